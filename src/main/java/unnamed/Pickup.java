package unnamed;

import com.taltavik.platform.Animator;
import com.taltavik.platform.Bitmap;

import javax.microedition.lcdui.Graphics;

//Diamond (30) and coin (31) pick-ups.
public class Pickup extends GameObject {
    /**
     * Set back to 0 whenever a coin is collected.
     */
    public static int frameCount;

    public Pickup() {
        position = new Vec2();
    }

    public final void initialize(int x, int y, int type) {
        // Turns a tile corner into the tile centre, with lane 0.
        setup(x + Config.tileSize / 2, y + Config.tileSize / 2, type, 0);
    }

    public final void setup(int x, int y, int type, int lane) {
        drawMode = type;
        position.x = x;
        position.y = y;
        sprite = new Animator(this);
        if (drawMode == 30) {
            sprite.addFrames(GameBitmaps.diamondAnim, 600);
        } else {
            sprite.addFrames(GameBitmaps.coinAnim, 600);
        }
        bounds = new Bounds(this, frameWidth, frameHeight);
    }

    public final void update(float timeElapsed) {
        position.y -= GamePlayView.tileMap.scrollY;
        position.x -= GamePlayView.instance.scorePerTick;
        // magnet power-up: pull the pick-ups on screen toward the player
        if (GamePlayView.playerController.isStunned && position.x < Screen.width) {
            // Covers 5% of the remaining gap each update. Example: a 100 px gap becomes 95, then
            // 90.25.
            position.x = MathUtil.lerp(position.x, GamePlayView.playerController.position.x, 0.05f);
            position.y = MathUtil.lerp(position.y, GamePlayView.playerController.position.y, 0.05f);
        }
        sprite.update();
        bounds.update(this, frameWidth, frameHeight);
    }

    public final void render(Graphics graphics) {
        Bitmap.drawFrame(graphics, sprite.frames[sprite.sequenceIndex][sprite.frameIndex], (int) position.x - sprite.getFrameWidth() / 2, (int) position.y - sprite.getFrameHeight() / 2);
    }

    public final boolean onCollide(GameObject other) {
        // Only drawMode 0 collects. The method returns true only when something was counted.
        if (other.drawMode != 0) {
            return false;
        }
        if (drawMode == 30) {
            GamePlayView.instance.diamondsInLevel++;
            SoundManager.playSound(GameConstants.eventIdCloud);
        } else {
            GamePlayView.instance.coinsAchieved++;
            frameCount = 0;
            SoundManager.playSound(GameConstants.eventIdFlagX);
        }
        return true;
    }

    public final void onEvent(int eventId) {
    }
}
