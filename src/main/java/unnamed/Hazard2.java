/*
 * Obstacle sprite reused through reset, which places it on a tile, picks an animation sequence and
 * sets its collision size. Each tick it only moves left with play speed: it does not follow
 * vertical scroll or advance its animation.
 */
package unnamed;

import com.taltavik.platform.Animator;
import com.taltavik.platform.Bitmap;

import javax.microedition.lcdui.Graphics;

public class Hazard2 extends GameObject {

    public Hazard2() {
        position = new Vec2();
        sprite = new Animator(this);
        // The same image set is registered six times, giving the sequences that reset's col
        // selects from.
        this.sprite.addImages(GameBitmaps.hazard2Images, 10);
        this.sprite.addImages(GameBitmaps.hazard2Images, 10);
        this.sprite.addImages(GameBitmaps.hazard2Images, 10);
        this.sprite.addImages(GameBitmaps.hazard2Images, 10);
        this.sprite.addImages(GameBitmaps.hazard2Images, 10);
        this.sprite.addImages(GameBitmaps.hazard2Images, 10);
        this.frameWidth = 0;
        this.frameHeight = 10;
        // Placeholder size of 0 by 10 until reset supplies the real width and height.
        bounds = new Bounds(this, frameWidth, frameHeight);
    }

    public final void reset(float tileX, float tileY, int col, int width, int height) {
        drawMode = 801;
        position.x = tileX + Config.tileSize / 2;
        position.y = tileY;
        // Rewound to the first frame before the sequence is switched.
        this.sprite.sequenceIndex = 0;
        this.sprite.frameIndex = 0;
        this.sprite.setSequence(col, false, -1);
        // The collision size comes from the caller and can differ from the sprite frame size used
        // when drawing.
        this.frameWidth = width;
        this.frameHeight = height;
        bounds.update(this, this.frameWidth, this.frameHeight);
    }

    public final void update(float timeElapsed) {
        position.x -= GamePlayView.instance.scorePerTick;
        // Bounds follow the move so collision checks use the new x.
        bounds.update(this, frameWidth, frameHeight);
    }

    public final void render(Graphics graphics) {
        Bitmap.drawFrame(graphics, this.sprite.frames[this.sprite.sequenceIndex][this.sprite.frameIndex], position.x - this.sprite.getFrameWidth() / 2, position.y - this.sprite.getFrameHeight() / 2);
    }

    public final boolean onCollide(GameObject gameObject) {
        return false;
    }

    public final void onEvent(int evendID) {
    }
}
