/*
 * Animated pickup placed on a tile, moved each tick with the scrolling tile map, and drawn centred
 * on its current animation frame; it reports no collision response of its own.
 */
package unnamed;

import com.taltavik.platform.Animator;
import com.taltavik.platform.Bitmap;

import javax.microedition.lcdui.Graphics;

public class Coin extends GameObject {
    public Coin() {
        position = new Vec2();
        drawMode = 6;
    }

    public final void spawn(int atX, int atY, Bitmap[] image) {
        this.sprite = new Animator(this);
        this.sprite.addImages(image, 100);
        position.x = atX + Config.tileSize / 2;
        position.y = atY + Config.tileSize - this.sprite.getFrameHeight() / 2;
        bounds = new Bounds(this, this.frameWidth, this.frameHeight);
        // Recomputes y from the bounds height, replacing the value set above, so the bounds'
        // bottom edge sits on the tile's bottom: with tileSize 32 and height 10, y becomes atY +
        // 27.
        position.y = atY + Config.tileSize - bounds.height() / 2.0f;
    }

    public final void update(float timeElapsed) {
        position.y -= GamePlayView.tileMap.scrollY;
        position.x -= GamePlayView.instance.scorePerTick;
        this.sprite.update();
        // Bounds are refreshed after the move so collision checks see the new position.
        bounds.update(this, this.frameWidth, this.frameHeight);
    }

    public final void render(Graphics graphics) {
        Bitmap.drawFrame(graphics, this.sprite.frames[this.sprite.sequenceIndex][this.sprite.frameIndex], (int) position.x - this.sprite.getFrameWidth() / 2, (int) position.y + Config.tileSize * 17 / 100 - this.sprite.getFrameHeight() / 2);
    }

    public final boolean onCollide(GameObject gameObject) {
        return false;
    }

    public final void onEvent(int evendID) {
    }
}
