/*
 * A game object that moves through four states based on the player controller's x position. It
 * takes a Projectile from the pool each time it passes off the left edge and draws its current
 * sprite frame centred on its position. State 102 is forced whenever the player is left of the
 * threshold or the view's screenState is 206. The static highestPosition holds the position object
 * with the largest x seen in any Runner update.
 */
package unnamed;

import com.taltavik.platform.Bitmap;
import com.taltavik.platform.GameManager;

import javax.microedition.lcdui.Graphics;

public final class Runner extends GameObject {
    public static Vec2 highestPosition = new Vec2();
    private boolean spawned;
    private int animFrame;
    private int pendingCount;
    private int state;
    /**
     * 40% of the screen height in pixels; a 320-pixel screen gives 128.
     */
    private final float threshold;

    public Runner() {
        this.threshold = ((Screen.height * 40) / 100);
    }

    public final void update(float delta) {
        switch(this.state) {
            case 101:
                ++this.animFrame;
                break;
            case 102:
                // position stays as it is in this state
                this.position.x = this.position.x;
                break;
            case 103:
                ++this.pendingCount;
                break;
            case 104:
                // position stays as it is in this state
                this.position.x = this.position.x;
        }

        // advance through the states 101 -> 104 and back to 101
        switch(this.state) {
            case 101:
                // animFrame was just incremented above, so this test passes on the first update
                // spent in 101 and the state moves to 102.
                if (this.animFrame > 0L || GamePlayView.playerController.position.x < (float)((Screen.height * 20) / 100)) {
                    this.state = 102;
                    this.animFrame = 0;
                }
                break;
            case 102:
                if (this.position.x > 0.0F) {
                    this.state = 103;
                }
                break;
            case 103:
                // pendingCount was also just incremented, so in effect the player's x alone must
                // exceed threshold to reach 104.
                if (this.pendingCount > 0L && GamePlayView.playerController.position.x > this.threshold) {
                    this.state = 104;
                    this.pendingCount = 0;
                }
                break;
            case 104:
                if (this.position.x < 0.0F) {
                    this.state = 101;
                }
        }

        // Overrides the transitions above in the same update, so the state stays out of 102 only
        // while the player is at or right of threshold and screenState is not 206.
        if (this.state != 102 && (GamePlayView.playerController.position.x < this.threshold || GamePlayView.screenState == 206)) {
            this.state = 102;
        }

        // Re-arms spawning once the runner is back at a positive x.
        if (this.position.x > 0.0F) {
            this.spawned = false;
        }

        // Spawns once per exit, when the right half of the sprite has crossed x 0: at x -17 with a
        // 32-wide frame, -17 + 16 = -1, which is below 0.
        if (!this.spawned && this.position.x + this.sprite.getFrameWidth() / 2 < 0.0F) {
            Projectile effect = (Projectile)GamePlayView.instance.objectPool.acquire(Projectile.class);
            effect.sprite.sequenceIndex = 0;
            effect.sprite.frameIndex = 0;
            effect.angle = 0.0F;
            new GameManager();
            effect.scaleX = 1.0F;
            effect.scaleY = 1.0F;
            effect.spawn((int)this.position.x, (int)this.position.y, 9, -19, 0.0F);
            this.spawned = true;
        }

        this.sprite.update();
        float playerX = GamePlayView.playerController.position.x + Math.abs(0);
        Vec2 progressMarker = null;
        progressMarker.x = (int)((Math.abs(0) + this.position.x) * (40 * Screen.height / 100) / playerX);
        if (progressMarker.x < 0.0F * Config.tileSize) {
            progressMarker.x = 0.0F * Config.tileSize;
        } else if (progressMarker.x > GamePlayView.playerController.shadowPos.x) {
            progressMarker.x = GamePlayView.playerController.shadowPos.x;
        }

        if (this.position.x > highestPosition.x) {
            // Stores the same Vec2 object, not a copy, so the stored value follows this runner's
            // later moves.
            highestPosition = this.position;
        }

    }

    public final void render(Graphics graphics) {
        // The frame is picked by sequence and frame index and drawn with its centre at position.
        Bitmap.drawFrame(graphics, this.sprite.frames[this.sprite.sequenceIndex][this.sprite.frameIndex], (float)this.position.x - (float)(this.sprite.getFrameWidth() / 2), (float)this.position.y - (float)(this.sprite.getFrameHeight() / 2));
    }

    public final void renderSprite(Graphics graphics) {
        com.taltavik.platform.Animator iconSprite = null;
        Vec2 iconPosition = null;
        Bitmap.drawFrame(graphics, iconSprite.frames[iconSprite.sequenceIndex][iconSprite.frameIndex], iconPosition.x + GameBitmaps.adiImage.getWidth() / 2 - iconSprite.getFrameWidth() / 2, iconPosition.y + GameBitmaps.adiImage.getHeight() / 2 - iconSprite.getFrameHeight() / 2);
        // A drawMode of 100 draws adiImage and any other value draws manavImage, over an icon
        // frame centred on that image.
        if (drawMode == 100) {
            Bitmap.draw(graphics, GameBitmaps.adiImage, (int)iconPosition.x, (int)iconPosition.y);
        } else {
            Bitmap.draw(graphics, GameBitmaps.manavImage, (int)iconPosition.x, (int)iconPosition.y);
        }
    }

    /**
     * Never reports a collision.
     */
    public final boolean onCollide(GameObject other) {
        return false;
    }

    public final void onEvent(int event) {
    }
}
