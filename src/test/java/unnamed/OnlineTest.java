package unnamed;

import static unnamed.Game.field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.ui.Message;

import com.sun.net.httpserver.HttpServer;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.GameCanvas;
import com.taltavik.platform.Storage;

import server.StandInServer;

// Jobs 9, 11, 12: global high scores, feedback and the rate prompt, analytics, against the local stand-in server.
public class OnlineTest {
    static HttpServer server;
    // what the device was asked to open through platformRequest
    static final List<String> deviceRequests = new Vector<String>();

    @BeforeClass
    public static void startGame() throws Exception {
        // a phone opens a new connection a request; the JDK would reuse ones the restarted stand-in has closed
        System.setProperty("http.keepAlive", "false");
        server = startServer();
        // Records the text of every emulator message, so checks look for a URL with contains
        // rather than equality.
        Message.addListener((level, title, text, e) -> deviceRequests.add(text));
        Game.start();
        Game.waitFor("the title to end", () -> !(Boolean) field(MainMenuScreen.class, null, "showingTitle"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    // the stand-in on the port the app properties name (waits while another test run holds it)
    static HttpServer startServer() throws Exception {
        // Retries every 100 ms and rethrows on the 601st failed bind, about a minute in.
        for (int i = 0;; i++) {
            try {
                return StandInServer.start(8765);
            } catch (BindException e) {
                if (i == 600)
                    throw e;
                Thread.sleep(100);
            }
        }
    }


    static Vec2 menuPos(String name) throws Exception {
        return (Vec2) field(MainMenuScreen.class, Screen.currentScreen, name);
    }

    static Object scores(String name) throws Exception {
        return field(HighScoreScreen.class, Screen.currentScreen, name);
    }

    static void openScores() throws Exception {
        Vec2 scores = menuPos("scoresPos");
        Game.tap(scores.x, scores.y);
        Game.waitFor("the scores screen", () -> Screen.currentScreen instanceof HighScoreScreen);
    }

    static void backToMenu() throws Exception {
        Bitmap back = (Bitmap) scores("backButton");
        Game.tap(back.getWidth() / 2, Screen.height - back.getHeight() / 2);
        Game.waitFor("the menu", () -> Screen.currentScreen instanceof MainMenuScreen);
    }

    // another player's game submitting its best score
    static void submit(String uuid, String name, String score) throws Exception {
        // Port 8765 must match the one startServer binds.
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:8765/scores").openConnection();
        c.setDoOutput(true);
        OutputStream out = c.getOutputStream();
        // Values are joined raw, without URL encoding, so callers pass only characters that need
        // none.
        out.write(("UUID=" + uuid + "&fname=" + name + "&score=" + score).getBytes("ISO-8859-1"));
        out.close();
        // Reading the code and closing the stream completes the exchange before the game asks for
        // the list.
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }

    // Job 9: Scores sends the player's UUID, name and best score and lists the server's top scores with the rank
    @Test
    public void scoresListTheServersPlayersWithTheRank() throws Exception {
        submit("other-1", "Ann", "500.0");
        submit("other-2", "Bob", "50.0");
        // The local player's best, which Scores sends along with the UUID.
        Storage.put("topName", "Zed");
        Storage.put("topScore", "120.0");
        openScores();
        Game.waitFor("the list", () -> (Boolean) scores("showingScores"));
        String[] names = (String[]) scores("names");
        String[] points = (String[]) scores("scores");
        // names has at least four entries and the fourth is empty, giving the trailing space; only
        // three scores are compared.
        assertEquals("Ann Zed Bob ", names[0] + " " + names[1] + " " + names[2] + " " + names[3]);
        assertEquals("500.0 120.0 50.0", points[0] + " " + points[1] + " " + points[2]);
        // Zed's 120.0 lies between Ann's 500.0 and Bob's 50.0.
        assertEquals("2", scores("rank"));
        assertEquals(32, Storage.get("UUID").length());
        String[] mine = StandInServer.scores.get(Storage.get("UUID"));
        assertEquals("Zed 120.0", mine[0] + " " + mine[1]);
        backToMenu();
    }

    // Job 9: with no server the screen offers a retry; Retry (the right button) fails again while the server is down,
    // and fetches the list once it is up
    @Test
    public void noServerShowsConnectionFailedAndRetryRefetches() throws Exception {
        server.stop(0);
        try {
            openScores();
            // Also waits for loading to finish, so the check is not made on a flag left from
            // before the request.
            Game.waitFor("the failure", () -> (Boolean) scores("connectionFailed") && !(Boolean) scores("loading"));
            assertFalse((Boolean) scores("showingScores"));
            retry();
            Game.waitFor("the failure again", () -> (Boolean) scores("connectionFailed") && !(Boolean) scores("loading"));
        } finally {
            server = startServer();
        }
        retry();
        Game.waitFor("the list", () -> (Boolean) scores("showingScores"));
        assertFalse((Boolean) scores("connectionFailed"));
        assertTrue(StandInServer.scores.containsKey(Storage.get("UUID")));
        backToMenu();
    }

    static void retry() throws Exception {
        Bitmap yes = (Bitmap) scores("yesButton");
        // The Yes button sits in the bottom-right corner; its centre is tapped.
        Game.tap(Screen.width - yes.getWidth() / 2, Screen.height - yes.getHeight() / 2);
    }

    // Job 11: the feedback form's text reaches the stand-in, encoded so that & = % and accents survive; Cancel sends nothing
    @Test
    public void feedbackReachesTheStandIn() throws Exception {
        Vec2 more = menuPos("morePos");
        Game.tap(more.x, more.y);
        // The drawer counts as open once Feedback reaches three times More's y.
        Game.waitFor("the drawer open", () -> menuPos("feedbackPos").y == more.y * 3);
        Vec2 feedback = menuPos("feedbackPos");
        Game.tap(feedback.x, feedback.y);
        Game.waitFor("the form", () -> Game.current() instanceof Form);
        ((TextField) ((Form) Game.current()).get(0)).setString("Fun & fast = 100% süper");
        Game.answer("Send");
        Game.waitFor("the feedback", () -> StandInServer.feedback.contains("Fun & fast = 100% süper"));
        // Sending returns the display to the game canvas.
        assertTrue(Game.current() instanceof GameCanvas);

        int sent = StandInServer.feedback.size();
        Game.tap(feedback.x, feedback.y);
        Game.waitFor("the form", () -> Game.current() instanceof Form);
        ((TextField) ((Form) Game.current()).get(0)).setString("never sent");
        Game.answer("Cancel");
        Game.waitFor("the game", () -> Game.current() instanceof GameCanvas);
        // Allows half a second for a stray request to arrive before the count is compared.
        Thread.sleep(500);
        assertEquals(sent, StandInServer.feedback.size());
        // Closes the More drawer, so the menu is left as found.
        Game.tap(more.x, more.y);
    }

    // Job 11: leaving a level sets the rate prompt; it shows on the next screen change and Rate opens the store page
    @Test
    public void leavingALevelAsksToRate() throws Exception {
        Vec2 play = menuPos("playPos");
        // In the Play submenu the scoresPos slot is Survival.
        Vec2 survival = menuPos("scoresPos");
        Game.tap(play.x, play.y);
        Game.tap(survival.x, survival.y);
        Game.waitFor("survival playing", () -> GamePlayView.screenState == 203);
        // -7 is the right soft key, which pauses.
        Game.press(-7);
        Game.waitFor("the pause menu", () -> GamePlayView.screenState == 204 && GameBitmaps.pauseQuitPos != null);
        Game.tap(GameBitmaps.pauseQuitPos.x, GameBitmaps.pauseQuitPos.y);
        Game.waitFor("the rate prompt", () -> Game.current() instanceof Alert);
        assertTrue(Screen.currentScreen instanceof MainMenuScreen);
        // The pending flag is already cleared once the prompt is up.
        assertFalse(AudioState.rateAppPending);
        Game.answer("Rate");
        Game.waitFor("the store page asked for", () -> deviceRequests.toString().contains("http://localhost:8765/page/rate"));
        Game.waitFor("the game", () -> Game.current() instanceof GameCanvas);
    }

    // Job 12: the game's page view at start reaches the stand-in with the account, visit cookie, screen and colours
    @Test
    public void analyticsRequestsReachTheStandIn() throws Exception {
        // The start page view may still be in flight when this test begins, so it is awaited.
        Game.waitFor("the start page view", () -> StandInServer.analytics.toString().contains("utmp=%2Fstart"));
        String start = null;
        for (String request : StandInServer.analytics)
            if (request.contains("utmp=%2Fstart"))
                start = request;
        assertTrue(start, start.contains("utmac=UA-00000000-1"));
        assertTrue(start, start.contains("utmsr=" + Screen.width + "x" + Screen.height));
        // The __utma cookie: a domain hash and a visitor id, then three equal timestamps (first,
        // previous and current visit) and a visit count of 1, as on a first visit.
        assertTrue(start, start.matches(".*utmcc=__utma%3D\\d+\\.\\d+\\.(\\d+)\\.\\1\\.\\1\\.1;.*"));
        // The colour depth as a number of bits, such as 24-bit.
        assertTrue(start, start.matches(".*utmsc=\\d+-bit.*"));
    }
}
