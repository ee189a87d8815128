package unnamed;

import static unnamed.Game.field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;


import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.taltavik.platform.Bitmap;

// Job 2: the main menu's buttons lead where their code says. The job's own test ends in a level, so it runs last.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {
    /**
     * The game is started once for the class, so each test begins on the screen the previous one
     * left. The name order, a_ to z_, fixes that sequence, and only z_ may leave the menu for a
     * level.
     */
    @BeforeClass
    public static void startGame() throws Exception {
        Game.start();
    }

    static void menuReady() throws Exception {
        // showingTitle is static on MainMenuScreen, hence the null target.
        Game.waitFor("the title to end", () -> !(Boolean) field(MainMenuScreen.class, null, "showingTitle"));
        waitForScreen(MainMenuScreen.class);
    }



    // taps the middle of a main menu button, where MainMenuScreen's own hit test looks
    static void tapMenu(String pos) throws Exception {
        // The position is read from whichever screen is current, so the field must be declared on
        // that screen's own class.
        Vec2 p = (Vec2) field(Screen.currentScreen, pos);
        Game.tap(p.x, p.y);
    }

    static void waitForScreen(Class type) throws Exception {
        Game.waitFor(type.getSimpleName(), () -> type.isInstance(Screen.currentScreen));
    }

    static void back() throws Exception {
        // Sent straight to the canvas on the test thread, not through the display's event queue.
        Game.canvas().commandAction(Game.canvas().backCommand, Game.canvas());
        Game.frames(2);
    }

    // a finger moving across the screen over a tenth of a second
    static void swipe(int fromX, int toX) throws Exception {
        // Called directly on the test thread at a fixed height of 120, the middle of the 240 px
        // screen. The whole move takes about 80 ms.
        Game.canvas().pointerPressed(fromX, 120);
        Thread.sleep(40);
        Game.canvas().pointerDragged((fromX + toX) / 2, 120);
        Thread.sleep(40);
        Game.canvas().pointerReleased(toX, 120);
    }

    static void waitForHelpPage(int page) throws Exception {
        // The page counts only once both turning animations have ended, so the next swipe or tap
        // is not taken mid-turn.
        Game.waitFor("help page " + page, () -> Screen.currentScreen instanceof HelpScreen
                && (Integer) field(Screen.currentScreen, "pageIndex") == page
                && !(Boolean) field(Screen.currentScreen, "turningRight") && !(Boolean) field(Screen.currentScreen, "turningLeft"));
    }

    // while the title shows (its first three seconds), the menu ignores taps and Back
    @Test
    public void a_titleIgnoresInput() throws Exception {
        MainMenuScreen menu = (MainMenuScreen) Screen.currentScreen;
        // Must run right after start, within the title's first three seconds; this is why its name
        // sorts first.
        assertTrue((Boolean) field(MainMenuScreen.class, null, "showingTitle"));
        tapMenu("playPos");
        back();
        assertFalse((Boolean) field(menu, "storyMode"));
        assertFalse((Boolean) field(menu, "exitRequested"));
        menuReady();
        // Gives a delayed exit question time to appear before the display is checked.
        Game.frames(3);
        assertSame(menu, Screen.currentScreen);
        assertSame(Game.canvas(), Game.current());
    }

    // Play opens the Story/Survival submenu, whose fourth button is Back; the Back key closes it too, without the exit question
    @Test
    public void b_playSubmenuBack() throws Exception {
        menuReady();
        MainMenuScreen menu = (MainMenuScreen) Screen.currentScreen;
        tapMenu("playPos");
        assertTrue((Boolean) field(menu, "storyMode"));
        // In the submenu the creditsPos slot holds the fourth button, Back.
        tapMenu("creditsPos");
        assertFalse((Boolean) field(menu, "storyMode"));
        assertSame(menu, Screen.currentScreen);
        tapMenu("playPos");
        back();
        assertFalse((Boolean) field(menu, "storyMode"));
        assertFalse((Boolean) field(menu, "exitRequested"));
        Game.frames(3);
        assertSame(Game.canvas(), Game.current());
        assertSame(menu, Screen.currentScreen);
    }

    // the sound button sits under More: closed, a tap there opens More and leaves the sound; open, it toggles the sound flag
    @Test
    public void c_soundButtonUnderMore() throws Exception {
        menuReady();
        MainMenuScreen menu = (MainMenuScreen) Screen.currentScreen;
        // The two taps on the slid-out button toggle the flag and toggle it back, so the setting
        // ends as it was found.
        boolean sound = AudioState.soundEnabled;
        tapMenu("soundPos");
        assertTrue((Boolean) field(menu, "moreOpen"));
        assertEquals(sound, AudioState.soundEnabled);
        Vec2 more = (Vec2) field(menu, "morePos");
        // The tap is held off until the button's y is exactly four times More's y, the end of its
        // slide.
        Game.waitFor("the sound button to slide out", () -> ((Vec2) field(menu, "soundPos")).y == more.y * 4);
        tapMenu("soundPos");
        assertEquals(!sound, AudioState.soundEnabled);
        tapMenu("soundPos");
        assertEquals(sound, AudioState.soundEnabled);
        tapMenu("morePos");
        assertFalse((Boolean) field(menu, "moreOpen"));
    }

    // help pages turn by swipe too; Back on the first page returns to the menu
    @Test
    public void d_helpSwipeAndBack() throws Exception {
        menuReady();
        tapMenu("helpPos");
        waitForHelpPage(1);
        // Right to left turns forward; left to right turns back.
        swipe(300, 100);
        waitForHelpPage(2);
        swipe(100, 300);
        waitForHelpPage(1);
        back();
        waitForScreen(MainMenuScreen.class);
    }

    // the Back key leaves Scores, Credits and the level select for the menu
    @Test
    public void e_backKeyLeavesEachScreen() throws Exception {
        menuReady();
        tapMenu("scoresPos");
        waitForScreen(HighScoreScreen.class);
        back();
        waitForScreen(MainMenuScreen.class);
        tapMenu("creditsPos");
        waitForScreen(AboutScreen.class);
        back();
        waitForScreen(MainMenuScreen.class);
        // The first tap opens the submenu; the second, on Story in the playPos slot, opens the
        // level select.
        tapMenu("playPos");
        tapMenu("playPos");
        waitForScreen(ExtraScreen.class);
        back();
        waitForScreen(MainMenuScreen.class);
    }

    // the credits scroll up by themselves; a finger holds them and drags them by half its move
    @Test
    public void f_creditsScrollAndDrag() throws Exception {
        menuReady();
        tapMenu("creditsPos");
        waitForScreen(AboutScreen.class);
        AboutScreen about = (AboutScreen) Screen.currentScreen;
        int start = (Integer) field(about, "scrollY");
        // Five frames with no finger on the screen must lower scrollY.
        Game.frames(5);
        assertTrue((Integer) field(about, "scrollY") < start);
        Game.canvas().pointerPressed(200, 100);
        Game.frames(2);
        int held = (Integer) field(about, "scrollY");
        Game.frames(5);
        // While the finger is down, the scroll stays put.
        assertEquals(held, field(about, "scrollY"));
        Game.canvas().pointerDragged(200, 160);
        // A 60 px drag moves scrollY by 30. The handler is called directly, so the value is
        // checked without waiting.
        assertEquals(held + 30, field(about, "scrollY"));
        Game.canvas().pointerReleased(200, 160);
        Game.frames(5);
        // After release, the scroll runs on upward from where the drag left it.
        assertTrue((Integer) field(about, "scrollY") < held + 30);
        back();
        waitForScreen(MainMenuScreen.class);
    }

    @Test
    public void z_menuLeadsWhereItsButtonsSay() throws Exception {
        menuReady();
        tapMenu("scoresPos");
        waitForScreen(HighScoreScreen.class);
        Bitmap backButton = (Bitmap) field(Screen.currentScreen, "backButton");
        // The back button sits in the bottom-left corner; its centre is tapped.
        Game.tap(backButton.getWidth() / 2, Screen.height - backButton.getHeight() / 2);
        waitForScreen(MainMenuScreen.class);

        tapMenu("helpPos");
        waitForHelpPage(1);
        HelpScreen help = (HelpScreen) Screen.currentScreen;
        Vec2 next = (Vec2) field(help, "nextPos");
        Vec2 helpBack = (Vec2) field(help, "backPos");
        // Five pixels in from the button's top-left corner, inside its bounds.
        Game.tap(next.x + 5, next.y + 5);
        waitForHelpPage(2);
        Game.tap(helpBack.x + 5, helpBack.y + 5);
        waitForHelpPage(1);
        Game.tap(next.x + 5, next.y + 5);
        waitForHelpPage(2);
        // Next on page 2 leaves help for the menu.
        Game.tap(next.x + 5, next.y + 5);
        waitForScreen(MainMenuScreen.class);

        tapMenu("creditsPos");
        waitForScreen(AboutScreen.class);
        backButton = (Bitmap) field(Screen.currentScreen, "backButton");
        Game.tap(backButton.getWidth() / 2, Screen.height - backButton.getHeight() / 2);
        waitForScreen(MainMenuScreen.class);

        tapMenu("playPos");
        tapMenu("playPos");
        waitForScreen(ExtraScreen.class);
        // Story sets the mode to 902 before the level select shows.
        assertEquals(902, GamePlayView.currentMode);
        Vec2 selectBack = (Vec2) field(Screen.currentScreen, "backPos");
        Game.tap(selectBack.x + 5, selectBack.y + 5);
        waitForScreen(MainMenuScreen.class);

        tapMenu("playPos");
        // In the submenu the scoresPos slot is Survival, which goes straight into a level; this is
        // why z_ must stay last.
        tapMenu("scoresPos");
        waitForScreen(GamePlayView.class);
        assertEquals(901, GamePlayView.currentMode);
        assertEquals(709, GamePlayView.currentLevel);
    }
}
