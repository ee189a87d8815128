package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

// Job 1: company logo, then the title, then the main menu.
public class StartTest {
    @Test
    public void logoThenMenu() throws Exception {
        org.microemu.app.Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "400", "240",
                "--propertiesjad", "JungleRun.jad", "com.taltavik.platform.GameMIDlet"});
        Game.waitFor("the company logo", () -> Screen.currentScreen instanceof CompanyLogoScreen);
        long shown = System.currentTimeMillis();
        Game.waitFor("the main menu", () -> Screen.currentScreen instanceof MainMenuScreen);
        // The company logo must stay on screen for more than 3 seconds.
        assertTrue(System.currentTimeMillis() - shown > 3000);
        assertTrue(AudioState.font != null);
    }
}
