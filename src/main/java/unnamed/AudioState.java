/*
 * Loads and keeps the game's global state: player name, best score, unlocked levels, diamonds,
 * fonts, sound flags and a shared click sound. init reads each value from key/value Storage,
 * writing a default back when a key is missing, then builds unlockQueue, shows the first screen
 * and loads the click sound. It should run before the other methods, because they rely on the
 * fonts, the click sound and a current screen that init sets up. changeView disposes the current
 * screen and builds the next one from a numeric code.
 */
package unnamed;

import com.taltavik.platform.GameManager;
import com.taltavik.platform.GameMIDlet;
import com.taltavik.platform.SoundPlayer;
import com.taltavik.platform.Storage;

public final class AudioState {
    /**
     * Empty from the static block until init replaces it with the stored name or the default
     * "Player".
     */
    public static String topName;
    public static float topScore;
    public static int unlockedLevels;
    /**
     * After a successful init both names refer to the same BitmapFont. Both stay null if loading
     * throws.
     */
    public static BitmapFont fonts, font;
    public static boolean ready;
    public static boolean soundEnabled;
    /**
     * When set, the next changeView clears it and calls rateMyApp once, after the previous screen
     * is disposed.
     */
    public static boolean rateAppPending;
    public static boolean introDone;

    /**
     * Created lazily and set back to null when unloaded. playClick does nothing while it is null.
     */
    private static SoundPlayer clickSound;
    private static boolean hasEnteredGame = false;
    /**
     * Persisted under the "Diamonds" key every time addDiamonds changes it.
     */
    public static int diamonds;
    /**
     * Filled by init with sixty Integer entries, added in a fixed order.
     */
    public static GameManager unlockQueue;

    static {
        topName = "";
    }

    public static void init() {
        soundEnabled = true;
        try {
            fonts = new BitmapFont("images/gameworld/fonts/fonts");
            font = fonts ;
        } catch (Exception e3) {
            e3.printStackTrace();
        }

        String save;
        // Each stored value follows the same pattern: use it if present, otherwise set a default
        // and save it so the next launch finds it.
        save = Storage.get("topName");
        if (save != null)
            topName = save;
        else {
            topName = "Player";
            Storage.put("topName", topName);
        }
        save = Storage.get("topScore");
        // A malformed stored value makes parseFloat throw NumberFormatException, and nothing here
        // catches it.
        if (save != null)
            topScore = Float.parseFloat(save);
        else {
            topScore = 0;
            // Concatenating the float stores the text "0.0".
            Storage.put("topScore", topScore + "");
        }

        // The key is spelled "unLockedLevels" and must match the key written by
        // saveUnlockedLevels.
        save = Storage.get("unLockedLevels");
        if (save != null)
            unlockedLevels = Integer.parseInt(save);
        else {
            unlockedLevels = 1;
            saveUnlockedLevels();
        }
        save = Storage.get("Diamonds");
        if (save == null) {

            Storage.put("Diamonds", "30");
            diamonds = 30;
        } else {
            diamonds = Integer.parseInt(save);
        }

        // first takes the values 1, 11, 21, 31, 41 and 51, giving six keys from "starData_1_10" to
        // "starData_51_60". Each default holds ten characters, one per number in the key's range.
        for (int first = 1; first <= 51; first += 10) {
            String key = new StringBuffer().append("starData_").append(first).append("_").append(first + 9).toString();
            // Only missing keys are written, so existing saved data is kept.
            if (Storage.get(key) == null)
                Storage.put(key, "0000000000");
        }

        unlockQueue = new GameManager();
        unlockQueue.add((Object) (new Integer(708)));
        unlockQueue.add((Object) (new Integer(703)));
        unlockQueue.add((Object) (new Integer(703)));
        unlockQueue.add((Object) (new Integer(703)));
        unlockQueue.add((Object) (new Integer(703)));
        unlockQueue.add((Object) (new Integer(701)));
        unlockQueue.add((Object) (new Integer(701)));
        unlockQueue.add((Object) (new Integer(701)));
        unlockQueue.add((Object) (new Integer(703)));
        unlockQueue.add((Object) (new Integer(707)));
        unlockQueue.add((Object) (new Integer(703)));
        unlockQueue.add((Object) (new Integer(703)));
        unlockQueue.add((Object) (new Integer(703)));
        unlockQueue.add((Object) (new Integer(707)));
        unlockQueue.add((Object) (new Integer(707)));
        unlockQueue.add((Object) (new Integer(707)));
        unlockQueue.add((Object) (new Integer(706)));
        unlockQueue.add((Object) (new Integer(706)));
        unlockQueue.add((Object) (new Integer(706)));
        unlockQueue.add((Object) (new Integer(706)));
        unlockQueue.add((Object) (new Integer(706)));
        unlockQueue.add((Object) (new Integer(706)));
        unlockQueue.add((Object) (new Integer(701)));
        unlockQueue.add((Object) (new Integer(704)));
        unlockQueue.add((Object) (new Integer(703)));
        unlockQueue.add((Object) (new Integer(704)));
        unlockQueue.add((Object) (new Integer(706)));
        unlockQueue.add((Object) (new Integer(706)));
        unlockQueue.add((Object) (new Integer(706)));
        unlockQueue.add((Object) (new Integer(706)));
        unlockQueue.add((Object) (new Integer(706)));
        unlockQueue.add((Object) (new Integer(706)));
        unlockQueue.add((Object) (new Integer(707)));
        unlockQueue.add((Object) (new Integer(707)));
        unlockQueue.add((Object) (new Integer(706)));
        unlockQueue.add((Object) (new Integer(706)));
        unlockQueue.add((Object) (new Integer(701)));
        unlockQueue.add((Object) (new Integer(703)));
        unlockQueue.add((Object) (new Integer(703)));
        unlockQueue.add((Object) (new Integer(706)));
        unlockQueue.add((Object) (new Integer(706)));
        unlockQueue.add((Object) (new Integer(706)));
        unlockQueue.add((Object) (new Integer(707)));
        unlockQueue.add((Object) (new Integer(701)));
        unlockQueue.add((Object) (new Integer(704)));
        unlockQueue.add((Object) (new Integer(704)));
        unlockQueue.add((Object) (new Integer(704)));
        unlockQueue.add((Object) (new Integer(704)));
        unlockQueue.add((Object) (new Integer(704)));
        unlockQueue.add((Object) (new Integer(704)));
        unlockQueue.add((Object) (new Integer(704)));
        unlockQueue.add((Object) (new Integer(704)));
        unlockQueue.add((Object) (new Integer(704)));
        unlockQueue.add((Object) (new Integer(704)));
        unlockQueue.add((Object) (new Integer(703)));
        unlockQueue.add((Object) (new Integer(706)));
        unlockQueue.add((Object) (new Integer(707)));
        unlockQueue.add((Object) (new Integer(704)));
        unlockQueue.add((Object) (new Integer(703)));
        unlockQueue.add((Object) (new Integer(703)));

        // The first screen is set before the click sound loads, so a sound failure does not stop
        // the screen from appearing.
        Screen.currentScreen = new CompanyLogoScreen();

        try {
            loadClickSound();
        } catch (Exception e2) {
            e2.printStackTrace();
        }

    }

    /**
     * Precondition: a current screen must exist, because previousScreen.dispose() is called
     * without a null check. currentScreen is cleared before dispose runs. A code other than 601 to
     * 606 leaves currentScreen null.
     */
    public static void changeView(int newState) {
        System.out.println("in change view " + newState);
        GameState previousScreen = Screen.currentScreen;
        Screen.currentScreen = null;
        previousScreen.dispose();
        if (rateAppPending) {
            rateAppPending = false;
            GameMIDlet.instance.rateMyApp();
        }
        // Codes map to screens: 601 main menu, 602 gameplay, 603 high scores, 604 help, 605 about,
        // 606 extra.
        if (newState == 601) {
            Screen.currentScreen = new MainMenuScreen();
        } else if (newState == 602) {
            if (!hasEnteredGame) {
                hasEnteredGame = true;
            }
            // Entering gameplay stops and releases the menu music.
            MainMenuScreen.stopMenuMusic();
            MainMenuScreen.disposeMenuMusic();

            // With sound off, the click sound is released. playClick then stays silent until
            // loadClickSound runs again.
            if (!soundEnabled)
                unloadClickSound();
            Screen.currentScreen = new GamePlayView();
        } else if (newState == 606) {
            Screen.currentScreen = new ExtraScreen();
        } else if (newState == 603) {
            Screen.currentScreen = new HighScoreScreen();
        } else if (newState == 604) {
            Screen.currentScreen = new HelpScreen();
        } else if (newState == 605) {
            Screen.currentScreen = new AboutScreen();
        }

    }

    /**
     * Stores the count as decimal text; for example, 5 is saved as "5".
     */
    public static void saveUnlockedLevels() {
        Storage.put("unLockedLevels", unlockedLevels + "");
    }

    public static void loadClickSound() {
        System.out.println("loading click sound ..");
        // Repeated calls reuse the existing player, so the file is loaded only once until
        // unloadClickSound clears it.
        if (clickSound == null)
            clickSound = new SoundPlayer(100, "/audio/click.wav", 1);

    }

    public static void playClick() {
        // Returns quietly when sound is off or the click sound is not loaded.
        if (!soundEnabled || clickSound == null)
            return;
        if (clickSound != null) {
            System.out.println("playing click sound ");
            clickSound.playAsync();
        }
    }

    public static void unloadClickSound() {
        if (clickSound != null) {
            System.out.println("unloading click sound");
            clickSound.unload();
            // Clearing the reference lets a later loadClickSound create a fresh player.
            clickSound = null;
        }
    }

    /**
     * The parameter hides the field, so the field is reached through the class name. Negative
     * amounts subtract and there is no lower bound. The new total is saved at once.
     */
    public static void addDiamonds(int diamonds) {
        AudioState.diamonds += diamonds;
        Storage.put("Diamonds", AudioState.diamonds + "");
    }

    /**
     * Multiplying before dividing keeps precision in integer math: a width of 240 at 70 gives
     * 240*70/100 = 168.
     */
    public static int percentWidth(int percentage) {
        return Screen.width * percentage / 100;
    }

    public static int percentHeight(int percentage) {
        return Screen.height * percentage / 100;
    }
}
