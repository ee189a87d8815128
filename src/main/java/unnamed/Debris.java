/*
 * Decorative object that draws its current animation frame centred on its position and drifts left
 * with the level scroll. It never reports a collision and ignores events.
 */
package unnamed;

import com.taltavik.platform.Animator;
import com.taltavik.platform.Bitmap;
import javax.microedition.lcdui.Graphics;

public class Debris extends GameObject
{
    public Debris() {
        this.position = new Vec2();
        (this.sprite = new Animator(this)).addImages(GameBitmaps.debrisImages, 10);
        this.frameWidth = 0;
        this.frameHeight = 0;
        this.drawMode = 803;
    }
    
    public final void update(final float deltaTime) {
        // Ignores deltaTime. It moves by the same per-tick value JungleLevel passes to the tile
        // map, so it keeps pace with the scrolling ground.
        this.position.x -= GamePlayView.instance.scorePerTick;
    }
    
    public final void render(final Graphics g) {
        // Subtracting half the frame size centres the frame on position instead of using position
        // as the top-left corner.
        Bitmap.drawFrame(g, this.sprite.frames[this.sprite.sequenceIndex][this.sprite.frameIndex], (int)this.position.x - this.sprite.getFrameWidth() / 2, (int)this.position.y - this.sprite.getFrameHeight() / 2);
    }
    
    public final boolean onCollide(final GameObject other) {
        // Always false, so contact with this object has no effect.
        return false;
    }
    
    public final void onEvent(final int event) {
    }
}
