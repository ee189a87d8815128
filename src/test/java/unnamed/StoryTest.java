package unnamed;

import static unnamed.Game.field;

import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Alert;

import org.junit.BeforeClass;
import org.junit.Test;

import com.taltavik.platform.GameManager;
import com.taltavik.platform.Storage;

// Job 3: the story level select, the tutorial played to its end, stars saved and the next level unlocked.
public class StoryTest {
    @BeforeClass
    public static void startGame() throws Exception {
        // Set before the start so faults raised while the game starts are recorded too.
        Game.watchFaults();
        Game.start();
    }


    static void tapAt(Object screen, String pos) throws Exception {
        Vec2 p = (Vec2) field(screen, pos);
        Game.tap(p.x, p.y);
    }

    // Play > Story from the main menu
    static Vec2[] openLevelSelect() throws Exception {
        Game.waitFor("the menu", () -> Screen.currentScreen instanceof MainMenuScreen);
        if (Game.current() instanceof Alert)
            Game.answer("Later"); // the rate prompt, shown on leaving a level
        Game.waitFor("the menu buttons", () -> !(Boolean) field(MainMenuScreen.class, "showingTitle"));
        Object menu = Screen.currentScreen;
        tapAt(menu, "playPos");
        // The second tap at the same spot picks Story from what Play opened.
        tapAt(menu, "playPos");
        Game.waitFor("the level select", () -> Screen.currentScreen instanceof ExtraScreen);
        return (Vec2[]) field(Screen.currentScreen, "cellPos");
    }

    static boolean obstacleAhead(Player2 player) {
        GameManager objects = ObjectManager.foregroundObjects;
        for (int i = 0; i < objects.size(); i++) {
            if (objects.get(i) instanceof Hazard) {
                float d = ((Hazard) objects.get(i)).position.x - player.position.x;
                // Counts only hazards ahead of the player and closer than 3 tiles; passed ones
                // give d <= 0.
                if (d > 0 && d < Config.tileSize * 3)
                    return true;
            }
        }
        return false;
    }

    @Test
    public void levelSelectThenTutorialToTheEnd() throws Exception {
        AudioState.unlockedLevels = 1; // a new game
        Vec2[] cells = openLevelSelect();
        Object select = Screen.currentScreen;
        Game.tap(cells[1].x, cells[1].y); // level 2 is locked
        // Five frames give a locked level's tap time to act; the level select must still be
        // showing.
        Game.frames(5);
        assertSame(select, Screen.currentScreen);
        Game.tap(cells[0].x, cells[0].y);
        Game.waitFor("the tutorial", () -> GamePlayView.screenState == 203);
        assertEquals(708, GamePlayView.currentLevel);
        Player2 player = GamePlayView.playerController;
        Scene tutorial = GamePlayView.instance.levelLogic;
        Vec2 jump = GamePlayView.instance.jumpButtonPos;
        // The tutorial must finish within 150 seconds.
        long end = System.currentTimeMillis() + 150000;
        // tap on through the pages, jump (the on-screen button) over what lies ahead, until the level is complete
        while (GamePlayView.screenState != 205 && System.currentTimeMillis() < end) {
            // During the tutorial only states 203 and 206 are allowed.
            assertTrue("state " + GamePlayView.screenState, GamePlayView.screenState == 203 || GamePlayView.screenState == 206);
            if (((GameManager) field(tutorial, "visibleTexts")).size() > 0) {
                if ((Integer) field(tutorial, "frameCount") > 60)
                    Game.tap(Screen.width / 2, Screen.height / 2);
            } else if (obstacleAhead(player)) {
                Game.tap(jump.x + GameBitmaps.jumpButtonImage.getWidth() / 2, jump.y + GameBitmaps.jumpButtonImage.getHeight() / 2);
            }
            Game.frames(1);
        }
        assertEquals(205, GamePlayView.screenState);
        assertEquals(7, field(tutorial, "pageIndex")); // all eight pages were shown
        // One character per level, from 1 to 10; the first is level 1's stars.
        assertEquals('3', Storage.get("starData_1_10").charAt(0));
        assertEquals(3, AudioState.unlockedLevels); // finishing the newest level opens the next two
        assertEquals("3", Storage.get("unLockedLevels"));
        // No fault was recorded during the whole run.
        assertEquals(new Vector(), Game.faults);
        tapAt(GamePlayView.instance, "rightOptionPos"); // Menu
        cells = openLevelSelect();
        Game.tap(cells[1].x, cells[1].y);
        Game.waitFor("level 2", () -> GamePlayView.levelNumber == 2 && GamePlayView.screenState == 203);
        pause();
        Game.tap(GameBitmaps.pauseQuitPos.x, GameBitmaps.pauseQuitPos.y);
    }

    static void pause() throws Exception {
        Vec2 icon = (Vec2) field(GamePlayView.instance, "pauseIconPos");
        Game.tap(icon.x - 1, icon.y + 1);
        Game.waitFor("pause", () -> GamePlayView.screenState == 204);
    }

    // The finish column as the map hands it on, put just ahead of the player (while paused), with these coins taken.
    static void finishLevel(int coins) throws Exception {
        Game.waitFor("the level playing", () -> GamePlayView.screenState == 203);
        pause();
        // Set while paused, so the coin count is final before the finish is reached.
        GamePlayView.instance.coinsAchieved = coins;
        // The finish goes two tiles ahead of the player; resuming then runs into it.
        GameActions.dispatchAction(49, (int) GamePlayView.playerController.position.x + 2 * Config.tileSize, 0);
        Game.tap(GameBitmaps.pauseResumePos.x, GameBitmaps.pauseResumePos.y);
        Game.waitFor("the level complete", () -> GamePlayView.screenState == 205);
    }

    // The level before the newest unlocks the next; Next after level 58 goes on to 60; level 60 unlocks nothing past
    // it, and Next after it ends the story.
    @Test
    public void unlockingRules() throws Exception {
        AudioState.unlockedLevels = 59; // a saved game at level 59
        Vec2[] cells = openLevelSelect(); // opens on the page of levels 51-60
        // The page starts at level 51, so cell 7 is level 58.
        Game.tap(cells[7].x, cells[7].y);
        Game.waitFor("level 58", () -> GamePlayView.levelNumber == 58 && GamePlayView.screenState == 203);
        finishLevel(GamePlayView.instance.totalCoins);
        assertEquals(60, AudioState.unlockedLevels);
        assertEquals("60", Storage.get("unLockedLevels"));
        // One character per level from 51 to 60. The eighth, level 58, holds 3 stars for all coins
        // taken.
        assertEquals("0000000300", Storage.get("starData_51_60"));
        tapAt(GamePlayView.instance, "leftOptionPos"); // Next
        Game.waitFor("level 60", () -> GamePlayView.levelNumber == 60 && GamePlayView.screenState == 203);
        assertEquals(703, GamePlayView.currentLevel);
        finishLevel(0);
        // 60 is the last level, so finishing it unlocks nothing more.
        assertEquals(60, AudioState.unlockedLevels);
        tapAt(GamePlayView.instance, "leftOptionPos");
        // 214 is the story's end, reached by Next after the last level.
        Game.waitFor("the story's end", () -> GamePlayView.screenState == 214);
        Game.tap(Screen.width / 2, Screen.height / 2);
        Game.waitFor("the menu", () -> Screen.currentScreen instanceof MainMenuScreen);
        assertEquals(new Vector(), Game.faults);
    }
}
