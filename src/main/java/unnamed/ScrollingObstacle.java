/*
 * Bird obstacle that moves with the scrolling map and plays an idle animation until event 0 starts
 * it flying. init places it on a tile and picks one of four set-ups. update scrolls it with the
 * background each frame and, once running, adds its flight offset. render draws the current
 * animation frame centred on its position.
 */
package unnamed;

import com.taltavik.platform.Animator;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.PlatformService;

import javax.microedition.lcdui.Graphics;

/**
 * NOTES:
 * - Scrolls along with the background.
 * - Animator is updated and rendered.
 */
public class ScrollingObstacle extends GameObject
{
    // Constants.
    private static int
        STATE_IDLE = 0,
        STATE_RUN = 1;
 
    // Mutables.
    private Vec2 offset;

    // Construction.
    public final void init(int x, int y)
    {

        drawMode = 41;
        position = new Vec2();
        position.x = x;

        // All four branches load the same idle and fly frames. They differ only in flight offset:
        // 0 and 2 use (-1, -6), while 1 and 3 use (2, -6).
        int randTheme = PlatformService.randomBelow(4);
        if (randTheme == 0) {
            sprite = new Animator(this);
            // The idle frames are added before the fly frames, matching STATE_IDLE = 0 and
            // STATE_RUN = 1 as used by setSequence and render.
            sprite.addFrames(GameBitmaps.birdStillAnim, 300);
            sprite.addFrames(GameBitmaps.birdFlyAnim, 300);
            offset = new Vec2(-1, -6);

        } else if (randTheme == 1) {

            sprite = new Animator(this);
            sprite.addFrames(GameBitmaps.birdStillAnim, 300);
            sprite.addFrames(GameBitmaps.birdFlyAnim, 300);
            offset = new Vec2(2, -6);
        } else if (randTheme == 2) {
            sprite = new Animator(this);
            sprite.addFrames(GameBitmaps.birdStillAnim, 300);
            sprite.addFrames(GameBitmaps.birdFlyAnim, 300);
            offset = new Vec2(-1, -6);
        } else if (randTheme == 3) {
            sprite = new Animator(this);
            sprite.addFrames(GameBitmaps.birdStillAnim, 300);
            sprite.addFrames(GameBitmaps.birdFlyAnim, 300);
            offset = new Vec2(2, -6);
        }

        sprite.setSequence(STATE_IDLE, true, 1);
        // Sinks the bird into its tile by 30% of the frame height, using integer division. For
        // example, y = 100, tileSize 16 and frame height 20 give 100 + 16 - 6 = 110.
        position.y = y + Config.tileSize - (sprite.getFrameHeight() * 30 / 100);
    }

    public final boolean onCollide(GameObject other) { return false; }

    public final void onEvent(int eventId)
    {
        // Only event 0 has an effect. It plays the jump sound every time, and also the exit sound
        // when randomBelow(8) returns 2 and that sound is not already playing.
        if (eventId == 0) {
            // Switch to the run sequence.
            sprite.setSequence(STATE_RUN, false, -1);
            // Randomly play sound.
            SoundManager.playSound(GameConstants.eventIdJump);
            if (PlatformService.randomBelow(8) == 2 && !SoundManager.isPlaying(GameConstants.eventIdExit)) {

                SoundManager.playSound(GameConstants.eventIdExit);
            }
        }
    }

    public final void update(float deltaTime)
    {
        // Scrolling is applied on every update in both states. scorePerTick is truncated to a
        // whole number before being subtracted from x.
        position.y -= GamePlayView.tileMap.scrollY; // Scroll along with the background.
        // Move along with the map speed.
        position.x -= (float)(int)GamePlayView.instance.scorePerTick;

        if (sprite.sequenceIndex == STATE_RUN) {

            // Once running, the offset is added on every update, so a (2, -6) bird moves 2 right
            // and 6 up per update on top of the scrolling.
            this.position.x = this.position.x + offset.x;
            this.position.y = this.position.y + offset.y;
            sprite.update();
        } else {
            // While idle, the bird animates only when it is less than 40% of the screen width
            // ahead of the player (for example, 96 pixels on a 240-pixel-wide screen).
            if (((position.x - GamePlayView.playerController.position.x) < ((40 * Screen.width) / 100))) {
                sprite.update();
            }
        }
    }

    /**
     * Subtracting half the frame size centres the frame on position.
     */
    public final void render(Graphics g) {

        // Render frame based on settings.
        Bitmap.drawFrame(g,
                sprite.frames[sprite.sequenceIndex][sprite.frameIndex],
                position.x - (sprite.getFrameWidth() / 2),
                position.y - (sprite.getFrameHeight() / 2)
        );
    }
}
