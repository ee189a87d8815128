/*
 * A looping waterfall obstacle that drifts with the tile map and sets the player's isDead flag on
 * contact while the player is airborne, unless the player is in the seqEagle sequence.
 */
package unnamed;

import com.taltavik.platform.Animator;
import com.taltavik.platform.Bitmap;
import javax.microedition.lcdui.Graphics;

public class Waterfall extends GameObject
{
    public Waterfall() {
        this.drawMode = 35;
        this.position = new Vec2();
        (this.sprite = new Animator(this)).addFrames(GameBitmaps.waterFallAnim, 200);
        this.frameWidth = 80;
        this.frameHeight = 0;
        this.bounds = new Bounds(this, this.frameWidth, this.frameHeight);
    }
    
    /**
     * Each frame the position follows the map's vertical scroll and the horizontal scorePerTick,
     * and the animation advances. Bounds are then rebuilt with a height argument of 2 on the
     * ground or -6 in the air.
     */
    public final void update(final float deltaTime) {
        this.position.y -= GamePlayView.tileMap.scrollY;
        this.position.x -= GamePlayView.instance.scorePerTick;
        this.sprite.update();
        if (Player2.onGround) {
            this.frameHeight = 2;
        }
        else {
            this.frameHeight = -6;
        }
        this.bounds.update(this, this.frameWidth, this.frameHeight);
    }
    
    public final void render(final Graphics g) {
        Bitmap.drawFrame(g, this.sprite.frames[this.sprite.sequenceIndex][this.sprite.frameIndex], (int)this.position.x - this.sprite.getFrameWidth() / 2, (int)this.position.y - this.sprite.getFrameHeight() / 2);
    }
    
    /**
     * Always returns false. The only effect is setting isDead on the player controller when other
     * has drawMode 0.
     */
    public final boolean onCollide(final GameObject other) {
        if (other.drawMode == 0) {
            if (!Player2.onGround && GamePlayView.playerController.sprite.sequenceIndex != GameConstants.seqEagle) {
                GamePlayView.playerController.isDead = true;
            }
            return false;
        }
        return false;
    }
    
    public final void onEvent(final int event) {
    }
}
