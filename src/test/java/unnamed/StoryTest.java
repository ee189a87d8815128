package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import org.junit.Test;

import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Storage;

// Job 3: the story level select, the tutorial played to its end, stars saved and the next level unlocked.
public class StoryTest {
    static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    static void tapAt(Object screen, String pos) throws Exception {
        Vec2 p = (Vec2) field(screen, pos);
        Game.tap(p.x, p.y);
    }

    @Test
    public void levelSelectThenTutorialToTheEnd() throws Exception {
        Game.start();
        Object menu = Screen.currentScreen;
        tapAt(menu, "playPos");
        tapAt(menu, "playPos");
        Game.waitFor("the level select", () -> Screen.currentScreen instanceof ExtraScreen);
        ExtraScreen select = (ExtraScreen) Screen.currentScreen;
        Vec2[] cells = (Vec2[]) field(select, "cellPos");
        Game.tap(cells[1].x, cells[1].y);
        Game.frames(5);
        assertSame(select, Screen.currentScreen);
        Game.tap(cells[0].x, cells[0].y);
        Game.waitFor("the tutorial", () -> Screen.currentScreen instanceof GamePlayView && GamePlayView.screenState == 203);
        assertEquals(708, GamePlayView.currentLevel);
        for (int i = 0; i < 300; i++) {
            Player2 p = GamePlayView.playerController;
            System.out.println("PROBE state=" + GamePlayView.screenState + " pos=" + (p == null ? "" : p.position.x + "," + p.position.y) + " cam=" + (GamePlayView.tileMap == null ? 0 : GamePlayView.tileMap.cameraX));
            if (GamePlayView.screenState == 205) break;
            Game.frames(10);
        }
        System.out.println("PROBE stars=" + Storage.get("starData_1_10") + " unlocked=" + AudioState.unlockedLevels + " key=" + Storage.get("unLockedLevels"));
    }
}
