package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Storage;

import server.StandInServer;

// Jobs 9, 11, 12: global high scores, feedback and the rate prompt, analytics, against the local stand-in server.
public class OnlineTest {
    @BeforeClass
    public static void startGame() throws Exception {
        Game.start();
        Game.waitFor("the title to end", () -> !(Boolean) field(MainMenuScreen.class, null, "showingTitle"));
    }

    static Object field(Class type, Object target, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    static Vec2 menuPos(String name) throws Exception {
        return (Vec2) field(MainMenuScreen.class, Screen.currentScreen, name);
    }

    // the stand-in on the port the app properties name (waits while another test run holds it)
    static HttpServer startServer() throws Exception {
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

    // another player's game submitting its best score
    static void submit(String uuid, String name, String score) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:8765/scores").openConnection();
        c.setDoOutput(true);
        OutputStream out = c.getOutputStream();
        out.write(("UUID=" + uuid + "&fname=" + name + "&score=" + score).getBytes("ISO-8859-1"));
        out.close();
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }

    @Test
    public void scoresListTheServersPlayersWithTheRank() throws Exception {
        HttpServer server = startServer();
        try {
            submit("other-1", "Ann", "500.0");
            submit("other-2", "Bob", "50.0");
            Storage.put("topName", "Zed");
            Storage.put("topScore", "120.0");
            Vec2 scores = menuPos("scoresPos");
            Game.tap(scores.x, scores.y);
            Game.waitFor("the scores", () -> Screen.currentScreen instanceof HighScoreScreen
                    && (Boolean) field(HighScoreScreen.class, Screen.currentScreen, "showingScores"));
            GameState screen = Screen.currentScreen;
            String[] names = (String[]) field(HighScoreScreen.class, screen, "names");
            String[] points = (String[]) field(HighScoreScreen.class, screen, "scores");
            assertEquals("Ann Zed Bob ", names[0] + " " + names[1] + " " + names[2] + " " + names[3]);
            assertEquals("500.0 120.0 50.0", points[0] + " " + points[1] + " " + points[2]);
            assertEquals("2", field(HighScoreScreen.class, screen, "rank"));
            String[] mine = StandInServer.scores.get(Storage.get("UUID"));
            assertEquals("Zed 120.0", mine[0] + " " + mine[1]);
            assertEquals(32, Storage.get("UUID").length());
            Bitmap back = (Bitmap) field(HighScoreScreen.class, screen, "backButton");
            Game.tap(back.getWidth() / 2, Screen.height - back.getHeight() / 2);
            Game.waitFor("the menu", () -> Screen.currentScreen instanceof MainMenuScreen);
        } finally {
            server.stop(0);
        }
    }
}
