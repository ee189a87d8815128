package unnamed;

import static unnamed.Game.field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.net.BindException;

import javax.microedition.lcdui.Alert;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.sun.net.httpserver.HttpServer;
import com.taltavik.platform.GameMIDlet;

import server.StandInServer;

// Job 10: Exit asks, shows the exit ad when nothing was bought, then the MIDlet quits. Quitting ends the game, so it runs last.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ExitTest {
    /**
     * Shared by all tests in the class; null when another run already holds the port.
     */
    static HttpServer server;

    @BeforeClass
    public static void startGame() throws Exception {
        try {
            // A BindException leaves server null, so stopServer does not stop a server this run
            // did not start.
            server = StandInServer.start(8765);
        } catch (BindException e) { // another run's stand-in serves the port
        }
        Game.start();
        Game.waitFor("the title to end", () -> !(Boolean) field(MainMenuScreen.class, null, "showingTitle"));
    }

    @AfterClass
    public static void stopServer() {
        if (server != null)
            server.stop(0);
    }


    static void tapMenu(String pos) throws Exception {
        Vec2 p = (Vec2) field(MainMenuScreen.class, Screen.currentScreen, pos);
        Game.tap(p.x, p.y);
    }

    static Alert waitForQuestion() throws Exception {
        Game.waitFor("the exit question", () -> Game.current() instanceof Alert);
        Alert question = (Alert) Game.current();
        assertEquals("Exit", question.getTitle());
        assertEquals("Are you too afraid to run ?", question.getString());
        return question;
    }

    // the Back key asks the same question; "no" keeps the menu and the game running
    @Test
    public void a_backAsksAndNoKeepsTheMenu() throws Exception {
        GameState menu = Screen.currentScreen;
        // Sends the Back command straight to the canvas, as the device would.
        Game.canvas().commandAction(Game.canvas().backCommand, Game.canvas());
        waitForQuestion();
        Game.answer("no");
        // The canvas must be current again before the menu is checked.
        Game.waitFor("the game back", () -> Game.current() == Game.canvas());
        Game.frames(5);
        assertSame(menu, Screen.currentScreen);
        assertFalse((Boolean) field(MainMenuScreen.class, menu, "exitRequested"));
        assertTrue(Game.canvas().running);
    }

    @Test
    public void b_exitShowsTheAdThenQuits() throws Exception {
        // The exit ad is expected only when nothing was bought.
        assertFalse(GameMIDlet.iap);
        tapMenu("exitPos");
        waitForQuestion();
        Game.answer("yes");
        Game.waitFor("the exit ad", () -> Screen.currentScreen instanceof AdView && ((AdView) Screen.currentScreen).state == 2);
        AdView ad = (AdView) Screen.currentScreen;
        assertEquals(102, ad.adType);
        assertTrue(ad.ad.text, ad.ad.text.startsWith("middle ad"));
        assertNotNull(ad.ad.bannerImage); // the stand-in sends the banner with no length
        assertTrue(Game.canvas().running);
        Game.waitFor("Skip", () -> (Boolean) field(AdView.class, ad, "skipEnabled"));
        int buttonHeight = (Integer) field(AdView.class, ad, "buttonHeight");
        // Taps the left end of the bottom button strip, at half the button height from the bottom.
        Game.tap(5, Screen.height - buttonHeight / 2);
        Game.waitFor("the game loop to stop", () -> !Game.canvas().running);
        // After quitting, the emulator no longer holds this MIDlet as current.
        assertNotSame(GameMIDlet.instance, org.microemu.MIDletBridge.getCurrentMIDlet());
    }
}
