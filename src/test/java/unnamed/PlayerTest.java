package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.taltavik.platform.Bitmap;
import com.taltavik.platform.GameCanvas;

// Job 5: jump, slide and adrenaline by keys and by the on-screen buttons; a pick-up counts coins and diamonds.
public class PlayerTest {
    @BeforeClass
    public static void start() throws Exception {
        // Starts the game once for the whole class, so every test shares one running game.
        Game.start();
    }

    @Before
    public void freshLevel() throws Exception {
        // Each test gets a new level 2, so energy, the eagle or a held button left by one test
        // does not carry into the next.
        playLevel(2);
    }

    @Test
    public void jumpSlideAdrenalineAndPickUps() throws Exception {
        GamePlayView view = GamePlayView.instance;
        GameCanvas c = Game.canvas();

        // keys: UP jumps, DOWN slides, RIGHT boosts, through GamePlayView.onKeyPressed
        int up = c.getKeyCode(Canvas.UP), down = c.getKeyCode(Canvas.DOWN), right = c.getKeyCode(Canvas.RIGHT);
        // Every input waits for the player running on the ground first, because a jump or slide
        // does not start in the air.
        running();
        c.keyPressed(up);
        // While UP is held the jump is not yet in free fall; releasing the key is what sets
        // isFreeFall.
        assertTrue(p().isFreeFallState() && !Player2.onGround && view.isJumpHeld && !p().isFreeFall);
        c.keyReleased(up);
        assertTrue(!view.isJumpHeld && p().isFreeFall);
        running();
        c.keyPressed(down);
        assertTrue(p().isSwinging() && view.isSlideHeld);
        c.keyReleased(down);
        assertFalse(view.isSlideHeld);
        running();
        // Read before the press, so the drain can be measured against it.
        float full = view.energy;
        c.keyPressed(right);
        assertTrue(view.isEnergyDraining);
        // The boost doubles the score per tick.
        assertEquals(GameConstants.doubleScale, view.scorePerTick, 0.01f);
        Game.waitFor("the bar to drain", () -> view.energy < full);
        c.keyReleased(right);
        assertFalse(view.isEnergyDraining);

        // the on-screen buttons, through the canvas
        running();
        int[] jump = centre(view.jumpButtonPos, GameBitmaps.jumpButtonImage);
        touch(true, jump);
        assertTrue(p().isFreeFallState() && !Player2.onGround && view.isJumpHeld);
        touch(false, jump);
        assertFalse(view.isJumpHeld);
        running();
        int[] slide = centre(view.slideButtonPos, GameBitmaps.iconSlideImage);
        touch(true, slide);
        assertTrue(p().isSwinging() && view.isSlideHeld);
        touch(false, slide);
        assertFalse(view.isSlideHeld);
        running();
        int[] boost = centre(view.adrenalineButtonPos, GameBitmaps.adrenalineButtonImage);
        touch(true, boost);
        assertTrue(view.isEnergyDraining);
        touch(false, boost);
        assertFalse(view.isEnergyDraining);
        // pressed and lifted in the wider area around the button: the boost ends too
        running();
        // One button width right of the centre, i.e. half a width past the button's right edge.
        // For a 40 px button that is 20 px outside it.
        int[] edge = {boost[0] + GameBitmaps.adrenalineButtonImage.getWidth(), boost[1]};
        touch(true, edge);
        assertTrue(view.isEnergyDraining);
        touch(false, edge);
        assertFalse(view.isEnergyDraining);

        // a coin and a diamond, spawned on the player by the map's own dispatch, meet him in the collision pass:
        // each is counted and leaves the world (the level's own coins may count too)
        int coins = view.coinsAchieved, diamonds = view.diamondsInLevel, half = Config.tileSize / 2;
        // Half a tile up and left of the player's position, so the spawned tile overlaps him.
        GameActions.dispatchAction(31, (int) p().position.x - half, (int) p().position.y - half);
        // Taken right after the first dispatch and before the second one adds its object, so this
        // is the coin.
        Object coin = ObjectManager.foregroundObjects.get(ObjectManager.foregroundObjects.size() - 1);
        GameActions.dispatchAction(30, (int) p().position.x - half, (int) p().position.y - half);
        Game.waitFor("the pick-ups", () -> view.coinsAchieved > coins && view.diamondsInLevel > diamonds);
        // Compares by identity: the very coin object must be gone from the list.
        for (int i = 0; i < ObjectManager.foregroundObjects.size(); i++)
            assertTrue(ObjectManager.foregroundObjects.get(i) != coin);
    }

    // a held jump rises higher than a tapped one; in the air neither jump nor slide starts again
    @Test
    public void jumpHeightAndAirborne() throws Exception {
        GameCanvas c = Game.canvas();
        int up = c.getKeyCode(Canvas.UP), down = c.getKeyCode(Canvas.DOWN);
        float tapped = rise(false), held = rise(true);
        // A held jump must rise more than twice as high as a tapped one.
        assertTrue(tapped > 0 && held > 2 * tapped);

        running();
        c.keyPressed(up);
        // In world y, down is positive, so a positive velocity means he has started to fall.
        Game.waitFor("the player falling", () -> p().velocity.y > 0);
        c.keyReleased(up);
        // A new jump would make velocity.y negative. So the value staying at least this high shows
        // the air presses were ignored.
        float vy = p().velocity.y;
        c.keyPressed(up);
        c.keyReleased(up);
        c.keyPressed(down);
        c.keyReleased(down);
        assertTrue(p().isFreeFallState() && !Player2.onGround && p().velocity.y >= vy);
    }

    // the boost stops by itself when the bar is empty and cannot start again until an adrenaline pick-up refills
    // it; dragging off the button ends the boost
    @Test
    public void adrenalineRunsOutAndRefills() throws Exception {
        GamePlayView view = GamePlayView.instance;
        GameCanvas c = Game.canvas();
        int right = c.getKeyCode(Canvas.RIGHT);
        running();
        // Sets the target too, so the bar does not move back up toward a higher target.
        view.energy = view.energyTarget = 1; // a nearly empty bar
        c.keyPressed(right);
        Game.waitFor("the bar to run out", () -> !view.isEnergyDraining);
        assertEquals(0, view.energy, 0);
        c.keyReleased(right);
        // Waits for scorePerTick to return from the boosted rate to the plain one.
        Game.waitFor("the normal speed", () -> view.scorePerTick == GameConstants.scale);
        running();
        c.keyPressed(right);
        // With an empty bar the key does not start the boost.
        assertFalse(view.isEnergyDraining);
        c.keyReleased(right);

        int half = Config.tileSize / 2;
        GameActions.dispatchAction(25, (int) p().position.x - half, (int) p().position.y - half);
        // The refill must reach at least 40% of maxEnergy; the 0.01 allows for float rounding.
        Game.waitFor("the bar refilled", () -> view.energy >= view.maxEnergy * 0.4f - 0.01f);
        running();
        int[] boost = centre(view.adrenalineButtonPos, GameBitmaps.adrenalineButtonImage);
        touch(true, boost);
        assertTrue(view.isEnergyDraining);
        int[] away = {Screen.width / 2, Screen.height / 2};
        // A drag to the screen centre, off the button, must end the boost. The release after it
        // keeps the pointer from staying down.
        touch(3, away);
        assertFalse(view.isEnergyDraining);
        touch(false, away);
    }

    // after an eagle pick-up the player flies: while a key or a touch is held he rises, released he sinks
    @Test
    public void eagleRisesWhileHeld() throws Exception {
        GameCanvas c = Game.canvas();
        int up = c.getKeyCode(Canvas.UP), half = Config.tileSize / 2;
        int[] sky = {Screen.width / 2, Screen.height / 3};
        running();
        GameActions.dispatchAction(26, (int) p().position.x - half, (int) p().position.y - half);
        Game.waitFor("the eagle", () -> p().sprite.sequenceIndex == GameConstants.seqEagle);
        float y = p().position.y;
        c.keyPressed(up);
        Game.frames(4);
        assertTrue(!p().isFreeFall && p().position.y < y);
        c.keyReleased(up);
        y = p().position.y;
        Game.frames(4);
        assertTrue(p().isFreeFall && p().position.y > y);
        touch(true, sky);
        y = p().position.y;
        Game.frames(4);
        assertTrue(!p().isFreeFall && p().position.y < y);
        touch(false, sky);
        // Checked without waiting a frame: lifting the touch switches to free fall at once.
        assertTrue(p().isFreeFall);
    }

    // how far the player rises (in world y) on a jump, with the key tapped or held until he lands
    static float rise(boolean hold) throws Exception {
        int up = Game.canvas().getKeyCode(Canvas.UP);
        running();
        // Adds cameraY so the position is in world y and camera scrolling does not count as rise.
        // y shrinks upward, so the top is a minimum.
        float ground = p().position.y + GamePlayView.tileMap.cameraY, top = ground;
        Game.canvas().keyPressed(up);
        if (!hold)
            Game.canvas().keyReleased(up);
        // Lets him leave the ground first; otherwise onGround would still be true and the loop
        // below would not run.
        Game.frames(3);
        // No time limit: this loop waits for as long as he stays off the ground.
        while (!Player2.onGround) {
            top = Math.min(top, p().position.y + GamePlayView.tileMap.cameraY);
            Thread.sleep(5);
        }
        // Releases the key held for the held jump; for a tap this is a second, harmless release.
        Game.canvas().keyReleased(up);
        return ground - top;
    }

    static Player2 p() {
        return GamePlayView.playerController;
    }

    static int[] centre(Vec2 pos, Bitmap image) {
        return new int[] {(int) pos.x + image.getWidth() / 2, (int) pos.y + image.getHeight() / 2};
    }

    static void touch(boolean down, int[] at) {
        // true presses (1), false releases (2).
        touch(down ? 1 : 2, at);
    }

    // a touch through the canvas: 1 press, 2 release, 3 drag
    static void touch(int state, int[] at) {
        if (state == 1) {
            Game.canvas().pointerPressed(at[0], at[1]);
        } else if (state == 2) {
            Game.canvas().pointerReleased(at[0], at[1]);
        } else {
            Game.canvas().pointerDragged(at[0], at[1]);
        }
    }

    static void running() throws Exception {
        // 203 is the state the waits here call playing.
        Game.waitFor("the player running", () -> GamePlayView.screenState == 203 && p().isRunningAnimation() && Player2.onGround);
    }

    // a fresh story level, after leaving the one played through the pause menu's Quit
    static void playLevel(int level) throws Exception {
        // Null only before the first level of the run; then there is no level to leave.
        if (GamePlayView.instance != null) {
            // The back command opens the pause menu (state 204).
            Game.canvas().commandAction(Game.canvas().backCommand, Game.canvas());
            Game.waitFor("the pause menu", () -> GamePlayView.screenState == 204);
            Game.tap(GameBitmaps.pauseQuitPos.x, GameBitmaps.pauseQuitPos.y);
            Game.waitFor("the menu", () -> Screen.currentScreen instanceof MainMenuScreen);
        }
        startLevel(level);
    }

    // as the level select starts a level
    static void startLevel(int level) throws Exception {
        GamePlayView.levelNumber = level;
        // unlockQueue is indexed from 0 by level number minus one and holds the map id of that
        // level.
        GamePlayView.currentLevel = ((Integer) AudioState.unlockQueue.get(level - 1)).intValue();
        AudioState.changeView(602);
        Game.waitFor("the level playing", () -> GamePlayView.screenState == 203);
    }
}
