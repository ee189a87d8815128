package unnamed;

import static unnamed.Game.field;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Vector;

import javax.microedition.lcdui.Alert;

import org.junit.Test;

import com.taltavik.platform.Bitmap;

// Job 4: a level of each theme loads and plays: jungle, rain, village, night, beach.
public class ThemesTest {
    @Test
    public void eachThemeLoadsAndPlays() throws Exception {
        Game.watchFaults();
        Game.start();
        // Map ids, index for index with the tile sheet names below; the two arrays must stay in
        // the same order.
        int[] themes = {703, 701, 706, 707, 704};
        String[] sheets = {"jungleTileImages", "jungleTileImages", "ruinsTileImages", "nightTiles", "beachTileImages"};
        for (int t = 0; t < themes.length; t++) {
            int level = 1;
            // Finds the first level whose map is this theme; a theme missing from unlockQueue ends
            // in an exception.
            while (((Integer) AudioState.unlockQueue.get(level - 1)).intValue() != themes[t])
                level++;
            // as the level select starts it
            GamePlayView.levelNumber = level;
            GamePlayView.currentLevel = themes[t];
            AudioState.changeView(602);
            Game.waitFor("level " + level + " playing", () -> GamePlayView.screenState == 203);
            Bitmap[] sheet = (Bitmap[]) GameBitmaps.class.getField(sheets[t]).get(null);
            // The level's foreground tile must come from its theme's sheet.
            assertTrue("level " + level, Arrays.asList(sheet).contains(GamePlayView.tileMap.foregroundTile));
            // run past the first coins, obstacles and diamond of the map
            long end = System.currentTimeMillis() + 20000;
            // Runs until the camera has passed 50 tiles, or at most 20 seconds; the check below
            // fails if it stopped short.
            while (GamePlayView.tileMap.cameraX < 50 * Config.tileSize && System.currentTimeMillis() < end) {
                assertEquals("level " + level, 203, GamePlayView.screenState);
                Game.frames(3);
            }
            assertTrue("level " + level + " stopped at " + GamePlayView.tileMap.cameraX, GamePlayView.tileMap.cameraX >= 50 * Config.tileSize);
            assertEquals("level " + level, new Vector(), Game.faults);
            Vec2 pause = (Vec2) field(GamePlayView.instance, "pauseIconPos");
            Game.tap(pause.x - 1, pause.y + 1);
            Game.waitFor("pause", () -> GamePlayView.screenState == 204);
            Game.tap(GameBitmaps.pauseQuitPos.x, GameBitmaps.pauseQuitPos.y);
            Game.waitFor("the menu", () -> Screen.currentScreen instanceof MainMenuScreen);
            if (Game.current() instanceof Alert)
                Game.answer("Later"); // the rate prompt, shown on leaving a level
        }
    }

}
