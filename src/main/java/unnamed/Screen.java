package unnamed;

import com.taltavik.platform.GameMIDlet;
import com.taltavik.platform.SoundPlayer;
import com.taltavik.platform.Storage;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;

/**
 * Static holder of the active GameState. Every input and lifecycle call is forwarded to it, and
 * each is skipped while none is set.
 */
public class Screen {
    public static int width;
    public static int height;
    public static int floorY;
    public static int maxSoundPlayers;
    public static GameState currentScreen;
    public static GameState nextScreen;

    // keypad cursor
    public static Vec2 pointer = new Vec2();
    public static boolean inputEnabled;
    private static boolean cursorVisible;
    private static float cursorSpeed;
    private static float cursorDx;
    private static float cursorDy;

    public static boolean uuidReady;
    private static StringBuffer uuid = new StringBuffer();

    public Screen() {
    }

    public static void init() {
        width = GameMIDlet.instance.gameCanvas.getWidth();
        height = GameMIDlet.instance.gameCanvas.getHeight();
        floorY = height;
        maxSoundPlayers = SoundPlayer.countMaxPlayers("/audio/click.wav");
        // The keypad cursor is enabled only on devices without touch.
        inputEnabled = !GameMIDlet.instance.isTouchSupported();
        // Integer division. Example: width 240 gives 4 px per update; widths under 60 give 0 and
        // the cursor cannot move.
        cursorSpeed = width / 60;
        uuidReady = Storage.get("UUID") != null;
        centerCursor();
        AudioState.init();
        // Runs the tracking request on its own thread so start-up does not wait on the network.
        new Thread() {
            public void run() {
                GameMIDlet.tracker.track(new PageTrackingRequest("/start"));
            }
        }.start();
    }

    /**
     * Screens change only here, at the start of an update. currentScreen must be non-null when
     * nextScreen is set, because it is disposed. It is cleared first so paint and input skip the
     * screen while it is disposed.
     */
    public static void update() {
        if (nextScreen != null) {
            GameState previousScreen = currentScreen;
            currentScreen = null;
            previousScreen.dispose();
            currentScreen = nextScreen;
            nextScreen = null;
        }

        // Keeps the cursor inside 0 to width-1 and 0 to height-1.
        pointer.x = Math.min(Math.max(pointer.x + cursorDx, 0), width - 1);
        pointer.y = Math.min(Math.max(pointer.y + cursorDy, 0), height - 1);

        // Copied to a local so a swap between the null check and the call cannot null it.
        GameState screen = currentScreen;
        if (screen != null)
            screen.update(1F / GameMIDlet.instance.gameCanvas.targetFps);
    }

    public static void paint(Graphics g) {
        GameState screen = currentScreen;
        if (screen != null)
            screen.render(g);

        if (inputEnabled && cursorVisible) {
            int x = (int) pointer.x;
            int y = (int) pointer.y;
            g.setColor(0xFFFFFF);
            // A 10 by 14 px arrow with its tip on the pointer.
            g.fillTriangle(x, y, x, y + 14, x + 10, y + 10);
            g.setColor(0x000000);
            g.drawLine(x, y, x, y + 14);
            g.drawLine(x, y + 14, x + 10, y + 10);
            g.drawLine(x + 10, y + 10, x, y);
        }
    }

    public static void keyPressed(int keyCode) {
        GameState screen = currentScreen;
        if (screen != null)
            screen.onKeyPressed(keyCode);
    }

    public static void keyReleased(int keyCode) {
        GameState screen = currentScreen;
        if (screen != null)
            screen.onKeyReleased(keyCode);
    }

    public static void keyRepeated(int keyCode) {
        GameState screen = currentScreen;
        if (screen != null)
            screen.onKeyRepeated(keyCode);
    }

    public static void pointerPressed(int pointerId, int x, int y) {
        GameState screen = currentScreen;
        if (screen != null)
            screen.onPointerPressed(pointerId, x, y);
    }

    public static void pointerReleased(int pointerId, int x, int y) {
        GameState screen = currentScreen;
        if (screen != null)
            screen.onPointerReleased(pointerId, x, y);
    }

    public static void pointerDragged(int pointerId, int x, int y) {
        GameState screen = currentScreen;
        if (screen != null)
            screen.onPointerDragged(pointerId, x, y);
    }

    // swipe codes: 118 left, 119 right, 120 up, 121 down
    public static void handleSwipe(int keyCode) {
        // Swipes arrive as key repeats carrying codes 118 to 121.
        keyRepeated(keyCode);
    }

    // app hidden
    public static void pause() {
        GameState screen = currentScreen;
        if (screen != null)
            screen.hide();
    }

    // app shown again
    public static void resume() {
        GameState screen = currentScreen;
        if (screen != null)
            screen.onAppShown();
    }

    public static void onBack() {
        GameState screen = currentScreen;
        if (screen != null)
            screen.onBack();
    }

    public static void commandAction(Command command) {
        GameState screen = currentScreen;
        if (screen != null)
            screen.onCommand(command);
    }

    public static void pressLeft() {
        cursorDx = -cursorSpeed;
    }

    public static void pressRight() {
        cursorDx = cursorSpeed;
    }

    public static void pressUp() {
        cursorDy = -cursorSpeed;
    }

    public static void pressDown() {
        cursorDy = cursorSpeed;
    }

    public static void releaseHorizontal() {
        cursorDx = 0;
    }

    public static void releaseVertical() {
        cursorDy = 0;
    }

    // gameplay: no cursor
    public static void beginLayout() {
        cursorVisible = false;
        // Also stops any held direction, so the hidden cursor does not keep drifting.
        cursorDx = cursorDy = 0;
    }

    // a dialog: show the cursor
    public static void endLayout() {
        cursorVisible = true;
    }

    // a menu: centre the cursor and show it
    public static void centerCursor() {
        pointer.x = width / 2;
        pointer.y = height / 2;
        cursorDx = cursorDy = 0;
        cursorVisible = true;
    }

    // collects random points into the "UUID" key
    public static void addUuidDigit(int x, int y) {
        // One hex digit per point, from the low 4 bits. Example: x 10, y 3 gives 313 & 15 = 9, so
        // "9" is appended.
        uuid.append(Integer.toHexString((x * 31 + y) & 15));
        // Saved only at exactly 32 digits; later calls keep appending but never save again.
        if (uuid.length() == 32) {
            Storage.put("UUID", uuid.toString());
            uuidReady = true;
        }
    }
}
