package unnamed;

import static unnamed.Game.field;
import static unnamed.Game.waitLong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.junit.Test;

// Job 7, story: the chasers catch the player in level 2 (no save-me in story), then the story game over; in the
// tutorial they make it start again.
public class CaughtTest {


    @Test
    public void caughtInStoryThenGameOverAndInTutorialARestart() throws Exception {
        Game.start();
        Game.waitFor("the menu buttons", () -> !((Boolean) field(MainMenuScreen.class, "showingTitle")));
        // Set before Play so the level select offers level 2.
        AudioState.unlockedLevels = 2; // a saved game with level 2 unlocked
        Vec2 play = (Vec2) field(Screen.currentScreen, "playPos");
        Game.tap(play.x, play.y); // Play
        // Story sits where Play was, so the same spot is tapped twice.
        Game.tap(play.x, play.y); // Story
        Game.waitFor("the level select", () -> Screen.currentScreen instanceof ExtraScreen);
        Vec2 level2 = ((Vec2[]) field(Screen.currentScreen, "cellPos"))[1];
        Game.tap(level2.x, level2.y);
        Game.waitFor("level 2 playing", () -> GamePlayView.screenState == 203);
        assertEquals(3, ObjectManager.overlayObjects.size());
        int diamonds = AudioState.diamonds;

        // no key pressed: the player stumbles over the obstacles until a chaser reaches him
        waitLong("the player caught", () -> GamePlayView.screenState != 203);
        // 211 is the caught state. The story game over, 207, follows it.
        assertEquals(211, GamePlayView.screenState);
        assertTrue(GamePlayView.playerController.isHanging()); // he was stumbling when they reached him
        // its buttons answer once its images are loaded, after the state is set
        Game.waitFor("the story game over", () -> GamePlayView.screenState == 207 && GameBitmaps.tribeImage != null);
        assertTrue(AudioState.diamonds >= diamonds); // the level's diamonds are banked, none paid

        Vec2 menu = (Vec2) field(GamePlayView.instance, "rightButtonPos");
        Game.tap(menu.x, menu.y);
        Game.waitFor("the main menu", () -> Screen.currentScreen instanceof MainMenuScreen);

        // in the tutorial (level 1) being caught starts the level again, with no caught screen
        play = (Vec2) field(Screen.currentScreen, "playPos");
        Game.tap(play.x, play.y);
        Game.tap(play.x, play.y);
        Game.waitFor("the level select", () -> Screen.currentScreen instanceof ExtraScreen);
        Vec2 level1 = ((Vec2[]) field(Screen.currentScreen, "cellPos"))[0];
        Game.tap(level1.x, level1.y);
        Game.waitFor("the tutorial playing", () -> GamePlayView.screenState == 203);
        // Taps for at most 100 seconds. The loop ends as soon as the state leaves 203.
        long end = System.currentTimeMillis() + 100000;
        while (GamePlayView.screenState == 203 && System.currentTimeMillis() < end) {
            Game.tap(Screen.width / 2, Screen.height / 2); // dismisses each tutorial page once it has been read
        }
        assertEquals(202, GamePlayView.screenState); // run-in again
        // A camera within the first screen width shows the level started over.
        assertTrue(GamePlayView.tileMap.cameraX < Screen.width);
        assertFalse(TribeChaser.isChasing);
    }
}
