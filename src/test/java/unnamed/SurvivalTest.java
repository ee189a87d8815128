package unnamed;

import static unnamed.Game.field;
import static unnamed.Game.waitLong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import javax.microedition.lcdui.TextBox;

import org.junit.Test;

import com.taltavik.platform.Storage;

// Job 7, survival: the distance score, save-me when caught, the survival result, the name entry and the best score.
public class SurvivalTest {


    @Test
    public void survivalSaveMeNameEntryAndBestScore() throws Exception {
        // Starts the game here, in the test itself.
        Game.start();
        Game.waitFor("the menu buttons", () -> !((Boolean) field(MainMenuScreen.class, "showingTitle")));
        Vec2 play = (Vec2) field(Screen.currentScreen, "playPos");
        Game.tap(play.x, play.y); // Play
        // In the menu Play opens, Survival sits at scoresPos.
        Vec2 survival = (Vec2) field(Screen.currentScreen, "scoresPos");
        Game.tap(survival.x, survival.y); // Survival
        Game.waitFor("survival playing", () -> GamePlayView.screenState == 203);
        GamePlayView view = GamePlayView.instance;
        assertEquals(901, GamePlayView.currentMode);
        assertTrue(view.levelLogic instanceof JungleLevel);
        float early = view.score;
        Game.frames(30);
        // Thirty frames of running must raise the score.
        assertTrue(view.score > early);

        // caught with 30 diamonds in the account: save-me (10 diamonds); a tap outside the box does nothing
        waitLong("save-me", () -> GamePlayView.screenState != 203);
        assertEquals(213, GamePlayView.screenState);
        int diamonds = AudioState.diamonds;
        // A tenth of the way in from the top-left corner, outside the save-me box.
        Game.tap(Screen.width / 10, Screen.height / 10);
        assertEquals(213, GamePlayView.screenState);
        Game.tap(Screen.width / 2, Screen.height / 2);
        assertEquals(diamonds - 10, AudioState.diamonds);
        // The lowered count is stored at once, as a decimal string.
        assertEquals(diamonds - 10 + "", Storage.get("Diamonds"));
        assertEquals(203, GamePlayView.screenState);
        assertTrue(TribeChaser.isChasing); // the chasers are stunned behind the screen's edge
        // The first overlay object is a chaser, pushed off the left of the screen.
        assertTrue(((TribeChaser) ObjectManager.overlayObjects.get(0)).position.x < 0);
        float scoreAtSave = view.score;

        // caught again: save-me now costs twice as much; let it run out, then the caught screen and, while the
        // name is still "Player", the name entry
        waitLong("save-me again", () -> GamePlayView.screenState != 203);
        assertEquals(213, GamePlayView.screenState);
        // The second save-me costs 20, twice the first.
        assertEquals(20, ((Integer) field(view, "diamondsRequired")).intValue());
        // Save-me is left to run out, which leads to the caught screen (211) and then the name
        // entry (209).
        Game.waitFor("the caught screen", () -> GamePlayView.screenState == 211);
        Game.waitFor("the name entry", () -> Game.current() instanceof TextBox);
        assertEquals(209, GamePlayView.screenState);
        ((TextBox) Game.current()).setString("Tarzan");
        Game.answer("OK");
        Game.waitFor("the survival result", () -> GamePlayView.screenState == 208);
        // The run went on after the save-me, so the final score is above the one saved at.
        assertTrue(view.score > scoreAtSave);
        assertEquals("Tarzan", AudioState.topName);
        assertEquals(view.score, AudioState.topScore, 0.001f);
        assertEquals("Tarzan", Storage.get("topName"));
        assertEquals(view.score, Float.parseFloat(Storage.get("topScore")), 0.001f);

        // Retry: a shorter run; with a name given, no name entry, and the best score is kept
        float best = AudioState.topScore;
        Vec2 retry = (Vec2) field(view, "leftButtonPos");
        Game.tap(retry.x, retry.y);
        Game.waitFor("survival again", () -> GamePlayView.screenState == 203);
        waitLong("the survival result again", () -> GamePlayView.screenState == 208);
        // The retry ends lower, so the best score must stay unchanged.
        assertTrue(view.score < best);
        assertEquals(best, AudioState.topScore, 0.001f);
        assertEquals(best, Float.parseFloat(Storage.get("topScore")), 0.001f);

        // tapping the name on the result asks for it again; Cancel keeps the name and the best score
        Vec2 name = (Vec2) field(view, "optionPosE");
        // Tapped at optionPosE's x, halfway between optionPosC's and optionPosE's y.
        Game.tap(name.x, (((Vec2) field(view, "optionPosC")).y + name.y) / 2);
        Game.waitFor("the name entry again", () -> Game.current() instanceof TextBox);
        Game.answer("Cancel");
        Game.waitFor("the survival result", () -> GamePlayView.screenState == 208);
        assertEquals("Tarzan", AudioState.topName);
        assertEquals(best, AudioState.topScore, 0.001f);

        // a new name after the shorter run keeps the best score
        Game.tap(name.x, (((Vec2) field(view, "optionPosC")).y + name.y) / 2);
        Game.waitFor("the name entry again", () -> Game.current() instanceof TextBox);
        ((TextBox) Game.current()).setString("Jane");
        Game.answer("OK");
        Game.waitFor("the survival result", () -> GamePlayView.screenState == 208);
        assertEquals("Jane", Storage.get("topName"));
        // The rename changes only the name; the best score stays.
        assertEquals(best, AudioState.topScore, 0.001f);
        assertEquals(best, Float.parseFloat(Storage.get("topScore")), 0.001f);
    }
}
