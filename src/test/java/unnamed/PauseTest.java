package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.taltavik.platform.Bitmap;
import com.taltavik.platform.GameCanvas;
import com.taltavik.platform.Storage;

// Job 6: Back in a level opens the pause menu: resume, restart, quit to the menu; adjust controls.
public class PauseTest {
    /**
     * One game serves the whole class. Each test gets a fresh level from playLevel(2), so a test
     * may end anywhere, even back in the menu.
     */
    @BeforeClass
    public static void start() throws Exception {
        Game.start();
    }

    @Before
    public void freshLevel() throws Exception {
        PlayerTest.playLevel(2);
    }

    @Test
    public void backOpensThePauseMenu() throws Exception {
        GamePlayView view = GamePlayView.instance;
        // Opening the pause menu must freeze the world: the camera stays exactly put over 10
        // frames.
        back();
        float camera = GamePlayView.tileMap.cameraX;
        Game.frames(10);
        assertEquals(camera, GamePlayView.tileMap.cameraX, 0);

        // resume: the world runs again
        Game.tap(GameBitmaps.pauseResumePos.x, GameBitmaps.pauseResumePos.y);
        // tap waits two frames after the release, so the state can be checked right away.
        assertEquals(203, GamePlayView.screenState);
        Game.waitFor("the world to move", () -> GamePlayView.tileMap.cameraX > camera);

        // restart: the map, the player and the counters start over with the run-in, and the coins come again
        Game.waitFor("a coin", () -> view.coinsAchieved > 0);
        back();
        Game.tap(GameBitmaps.pauseRestartPos.x, GameBitmaps.pauseRestartPos.y);
        assertEquals(202, GamePlayView.screenState);
        // Restart puts the camera back at the spawn tile and the player left of x = 0.
        assertEquals(view.worldSpawnTile.x, GamePlayView.tileMap.cameraX, 0);
        assertTrue(PlayerTest.p().position.x < 0);
        assertEquals(0, view.coinsAchieved);
        Game.waitFor("the run-in to end", () -> GamePlayView.screenState == 203);
        Game.waitFor("a coin again", () -> view.coinsAchieved > 0);

        // adjust controls: drag the jump button, Back saves it and returns to the pause menu
        back();
        Game.tap(GameBitmaps.controlButtonPos.x + 4, GameBitmaps.controlButtonPos.y + 4);
        assertEquals(212, GamePlayView.screenState);
        // Taken near the button's top edge; see grip.
        int[] from = grip(view.jumpButtonPos, GameBitmaps.jumpButtonImage);
        PlayerTest.touch(1, from);
        // 50 px left and 40 px up.
        PlayerTest.touch(3, new int[] {from[0] - 50, from[1] - 40});
        PlayerTest.touch(2, new int[] {from[0] - 50, from[1] - 40});
        Game.tap(GameBitmaps.backButtonPos.x + 4, GameBitmaps.backButtonPos.y + 4);
        assertEquals(204, GamePlayView.screenState);
        // The saved value is the position's x and y joined by a comma, in their string forms.
        assertEquals(view.jumpButtonPos.x + "," + view.jumpButtonPos.y, Storage.get("JumpPoints"));

        // quit: the main menu, and the level is freed
        Game.tap(GameBitmaps.pauseQuitPos.x, GameBitmaps.pauseQuitPos.y);
        Game.waitFor("the menu", () -> Screen.currentScreen instanceof MainMenuScreen);
        // Quitting clears the static instance, and this is how the level is freed.
        assertNull(GamePlayView.instance);
    }

    // by keypad: the right soft key pauses; in the pause menu the cursor keys move the cursor and leave the player
    // alone, and FIRE picks the item under the cursor
    @Test
    public void pauseByKeypad() throws Exception {
        GameCanvas c = Game.canvas();
        c.keyPressed(-7);
        c.keyReleased(-7);
        assertEquals(204, GamePlayView.screenState);
        // An unchanged sprite sequence shows that the cursor keys did not reach the player.
        int seq = PlayerTest.p().sprite.sequenceIndex;
        Vec2 resume = GameBitmaps.pauseResumePos;
        // Horizontal first, then vertical, each until the cursor sits well inside Resume.
        steer(Canvas.LEFT, Canvas.RIGHT, () -> Screen.pointer.x - resume.x, GameBitmaps.pauseResumeImage.getWidth());
        steer(Canvas.UP, Canvas.DOWN, () -> Screen.pointer.y - resume.y, GameBitmaps.pauseResumeImage.getHeight());
        assertEquals(seq, PlayerTest.p().sprite.sequenceIndex);
        c.keyPressed(-5);
        c.keyReleased(-5);
        assertEquals(203, GamePlayView.screenState);
    }

    // the pause icon pauses too, and Back while paused resumes; the app hidden pauses (and shown again stays
    // paused), and a pause taken during the run-in resumes to the run-in
    @Test
    public void otherWaysInAndOut() throws Exception {
        GameCanvas c = Game.canvas();
        // The pause icon sits in the top-right corner; its centre is tapped.
        Game.tap(Screen.width - GameBitmaps.pauseButtonImage.getWidth() / 2, GameBitmaps.pauseButtonImage.getHeight() / 2);
        assertEquals(204, GamePlayView.screenState);
        c.commandAction(c.backCommand, c);
        assertEquals(203, GamePlayView.screenState);

        back();
        Game.tap(GameBitmaps.pauseRestartPos.x, GameBitmaps.pauseRestartPos.y);
        assertEquals(202, GamePlayView.screenState);
        c.hideNotify();
        // Hidden during the run-in, the level pauses; being shown again must not resume it.
        assertEquals(204, GamePlayView.screenState);
        c.showNotify();
        assertEquals(204, GamePlayView.screenState);
        Game.tap(GameBitmaps.pauseResumePos.x, GameBitmaps.pauseResumePos.y);
        // Resume returns to 202, the state the restart left, not to 203.
        assertEquals(202, GamePlayView.screenState);
        Game.waitFor("the run-in to end", () -> GamePlayView.screenState == 203);
    }

    // holds the cursor key toward the target until the cursor is well inside the item's span
    static void steer(int less, int more, Callable<Float> offset, int size) throws Exception {
        GameCanvas c = Game.canvas();
        // offset is the cursor's position minus the target's, so a negative one means the cursor
        // falls short and the "more" key is pressed. getKeyCode turns the game action into this
        // device's key code.
        int key = c.getKeyCode(offset.call() < 0 ? more : less);
        c.keyPressed(key);
        // "Well inside" means within half the item's size less 8 px: for an item 100 px wide,
        // within 42 px of its position. The key is held, so the cursor must pass through that band
        // while it moves.
        Game.waitFor("the cursor on the item", () -> Math.abs(offset.call()) < size / 2 - 8);
        c.keyReleased(key);
    }

    // adjust controls: buttons stay on screen while dragged, Reset puts them back, and the saved places are
    // where the next level puts them
    @Test
    public void adjustedControlsResetAndKept() throws Exception {
        GamePlayView view = GamePlayView.instance;
        back();
        Game.tap(GameBitmaps.controlButtonPos.x + 4, GameBitmaps.controlButtonPos.y + 4);
        float slideX = view.slideButtonPos.x;
        PlayerTest.touch(1, grip(view.adrenalineButtonPos, GameBitmaps.adrenalineButtonImage));
        // Dragged to the corner, the adrenaline button ends at (0, 0), not at a negative place,
        // even though a dragged button is centred on the finger.
        PlayerTest.touch(3, new int[] {0, 0});
        PlayerTest.touch(2, new int[] {0, 0});
        assertEquals(0, view.adrenalineButtonPos.x, 0);
        assertEquals(0, view.adrenalineButtonPos.y, 0);
        // The slide button is measured with the jump image.
        int[] slide = PlayerTest.centre(view.slideButtonPos, GameBitmaps.jumpButtonImage);
        PlayerTest.touch(1, slide);
        PlayerTest.touch(3, new int[] {slide[0] - 60, slide[1] - 60});
        PlayerTest.touch(2, new int[] {slide[0] - 60, slide[1] - 60});
        // Allows 1 px for rounding.
        assertEquals(slideX - 60, view.slideButtonPos.x, 1);
        Game.tap(GameBitmaps.resetButtonPos.x + 4, GameBitmaps.resetButtonPos.y + 4);
        // The default height: on this 240 px screen a 64 px image would give 240 - 72 = 168.
        float y = Screen.height - GameBitmaps.jumpButtonImage.getHeight() * 4.5F / 4.0F;
        // Reset defaults scale with width: on the 400 px screen, slide at 260, jump at 320,
        // adrenaline at 8.
        assertEquals(Screen.width * 65 / 100, view.slideButtonPos.x, 0);
        assertEquals(Screen.width * 80 / 100, view.jumpButtonPos.x, 0);
        assertEquals(y, view.jumpButtonPos.y, 0);
        assertEquals(2 * Screen.width / 100, view.adrenalineButtonPos.x, 0);

        // a dragged button is centred on the finger
        PlayerTest.touch(1, grip(view.jumpButtonPos, GameBitmaps.jumpButtonImage));
        PlayerTest.touch(3, new int[] {200, 100});
        PlayerTest.touch(2, new int[] {200, 100});
        Game.tap(GameBitmaps.backButtonPos.x + 4, GameBitmaps.backButtonPos.y + 4);
        Game.tap(GameBitmaps.pauseQuitPos.x, GameBitmaps.pauseQuitPos.y);
        Game.waitFor("the menu", () -> Screen.currentScreen instanceof MainMenuScreen);
        PlayerTest.startLevel(3);
        // A button dropped at (200, 100) is centred there, and the next level keeps it there.
        assertEquals(200 - GameBitmaps.jumpButtonImage.getWidth() / 2, GamePlayView.instance.jumpButtonPos.x, 0);
        assertEquals(100 - GameBitmaps.jumpButtonImage.getHeight() / 2, GamePlayView.instance.jumpButtonPos.y, 0);
    }

    // where a button is taken in the adjust screen: near its top edge, since on this small screen the lower half
    // of the default jump and adrenaline buttons lies under the Reset and Back buttons
    static int[] grip(Vec2 pos, Bitmap image) {
        // Centred in x, 4 px below the top edge.
        return new int[] {(int) pos.x + image.getWidth() / 2, (int) pos.y + 4};
    }

    static void back() throws Exception {
        GameCanvas c = Game.canvas();
        c.commandAction(c.backCommand, c);
        // Waits until the pause menu is up before the caller taps it.
        Game.waitFor("the pause menu", () -> GamePlayView.screenState == 204);
    }
}
