package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import org.junit.Test;

// Job 7: caught by the chasers in a story level: the caught screen, then the story game over.
public class CaughtTest {
    static Object field(Object owner, String name) throws Exception {
        Class c = owner instanceof Class ? (Class) owner : owner.getClass();
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner instanceof Class ? null : owner);
    }

    @Test
    public void caughtInStory() throws Exception {
        Game.start();
        Game.waitFor("the menu buttons", () -> !((Boolean) field(MainMenuScreen.class, "showingTitle")));
        AudioState.unlockedLevels = 2;
        Vec2 play = (Vec2) field(Screen.currentScreen, "playPos");
        Game.tap(play.x, play.y);
        Game.tap(play.x, play.y);
        Game.waitFor("the level select", () -> Screen.currentScreen instanceof ExtraScreen);
        Vec2 cell = ((Vec2[]) field(Screen.currentScreen, "cellPos"))[1];
        Game.tap(cell.x, cell.y);
        Game.waitFor("level 2 playing", () -> GamePlayView.screenState == 203);
        for (int i = 0; i < 300; i++) {
            Game.frames(3);
            GamePlayView v = GamePlayView.instance;
            System.out.println("T state=" + GamePlayView.screenState + " px=" + GamePlayView.playerController.position.x
                + " cam=" + GamePlayView.tileMap.cameraX + " seq=" + GamePlayView.playerController.sprite.sequenceIndex
                + " chasers=" + ObjectManager.overlayObjects.size()
                + (ObjectManager.overlayObjects.size() > 0 ? " c0x=" + ((TribeChaser) ObjectManager.overlayObjects.get(0)).position.x : ""));
            if (GamePlayView.screenState == 207) break;
        }
    }
}
