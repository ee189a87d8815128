package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.TextBox;

import org.junit.Test;

import com.taltavik.platform.GameMIDlet;

// Job 8: name, best score, unlocked levels and diamonds survive a restart. Each start is its own JVM (main below), with
// MicroEmulator's file record stores under a temporary user.home, as a phone keeps them between runs.
public class SaveTest {
    @Test
    public void valuesSurviveARestart() throws Exception {
        // One temporary home is shared by both child runs, so the second run reads the stores the
        // first wrote, apart from the real user's stores.
        File home = Files.createTempDirectory("jungle-run-home").toFile();
        try {
            List<String> first = start(home, "change");
            // In order: name, best score, unlocked levels, diamonds.
            assertEquals("START|Player|0.0|1|30", first.get(0)); // a new store is seeded with the defaults
            String[] changed = first.get(1).split("\\|");
            assertEquals("Tarzan", changed[1]);
            assertTrue(Float.parseFloat(changed[2]) > 0);
            assertEquals("7", changed[3]);
            // 30 diamonds seeded plus the 12 added gives at least 42.
            assertTrue(Integer.parseInt(changed[4]) >= 42);
            List<String> second = start(home, "read");
            // The second start must read back exactly what the first run saved, so all four values
            // survived.
            assertEquals(first.get(1).replace("CHANGED|", "START|"), second.get(0));
            assertTrue(new File(home, ".microemulator").isDirectory());
        } finally {
            delete(home);
        }
    }

    // one start of the game in a child JVM; returns its SAVED lines
    static List<String> start(File home, String what) throws Exception {
        ProcessBuilder pb = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Duser.home=" + home, "-Djava.awt.headless=true", "-cp", System.getProperty("java.class.path"),
                SaveTest.class.getName(), what);
        // Stderr is merged so the child's output arrives through one pipe, which is read to the
        // end below.
        pb.redirectErrorStream(true);
        Process p = pb.start();
        List<String> saved = new ArrayList<String>();
        BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream()));
        // Reads to end of stream before waiting, so the child cannot block on a full output pipe.
        for (String line; (line = out.readLine()) != null; ) {
            System.out.println(what + "> " + line);
            if (line.startsWith("SAVED|"))
                saved.add(line.substring(6));
        }
        // False if the child has not ended within 60 seconds.
        assertTrue(p.waitFor(60, TimeUnit.SECONDS));
        assertEquals(0, p.exitValue());
        return saved;
    }

    static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null)
            for (File c : children)
                delete(c);
        // Children are deleted first, since File.delete fails on a directory that is not empty.
        f.delete();
    }

    static void print(String when) {
        System.out.println("SAVED|" + when + "|" + AudioState.topName + "|" + AudioState.topScore + "|" + AudioState.unlockedLevels
                + "|" + AudioState.diamonds);
    }

    // the child: starts the game on file record stores; "change" sets the values through the game's own paths and quits
    public static void main(String[] args) throws Exception {
        // Stays 1 unless the end is reached, so any exception gives a nonzero exit code.
        int code = 1;
        try {
            // "--rms file" keeps record stores in files under user.home, where the next run finds
            // them.
            org.microemu.app.Headless.main(new String[] {"--usesystemclassloader", "--rms", "file", "--resizableDevice", "400",
                    "240", "--propertiesjad", "JungleRun.jad", "com.taltavik.platform.GameMIDlet"});
            Game.waitFor("the main menu", () -> Screen.currentScreen instanceof MainMenuScreen);
            print("START");
            if (args[0].equals("change")) {
                Game.waitFor("the title to end", () -> !(Boolean) Game.field(MainMenuScreen.class, null, "showingTitle"));
                MenuTest.tapMenu("playPos");
                MenuTest.tapMenu("scoresPos");
                Game.waitFor("survival playing", () -> GamePlayView.screenState == 203);
                AudioState.addDiamonds(12);
                AudioState.unlockedLevels = 7;
                AudioState.saveUnlockedLevels();
                GamePlayView.screenState = 209; // the name entry, as when caught with the name "Player"
                Game.waitFor("the name entry", () -> Game.current() instanceof TextBox);
                ((TextBox) Game.current()).setString("Tarzan");
                Game.answer("OK");
                Game.waitFor("the survival result", () -> GamePlayView.screenState == 208);
                print("CHANGED");
                GameMIDlet.instance.exit();
            }
            code = 0;
        } finally {
            // Exits explicitly, because the emulator's threads would otherwise keep the JVM alive.
            System.exit(code);
        }
    }
}
