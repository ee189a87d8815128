package unnamed;

import com.taltavik.platform.Animator;
import com.taltavik.platform.Bitmap;

import javax.microedition.lcdui.Graphics;

//Bouncy element (spring); Player2 expands it (sequence 1) when landing on it.
public class BouncyElement extends GameObject {

    public BouncyElement() {
        drawMode = 34;
        position = new Vec2();
        sprite = new Animator(this);
        sprite.addImages(new Bitmap[]{GameBitmaps.bouncyElementNormalImage}, 100);
        sprite.addImages(new Bitmap[]{GameBitmaps.bouncyElementExpandImage}, 300);
        frameWidth = 0;
        frameHeight = 0;
        bounds = new Bounds(this, frameWidth, frameHeight);
    }

    public final void init(int x, int y) {
        // The sprite's bottom sits on the tile's bottom edge.
        sprite.setSequence(0, true, -1);
        position.x = x + Config.tileSize / 2;
        position.y = y + Config.tileSize - sprite.getFrameHeight() / 2;
        bounds.update(this, frameWidth, frameHeight);
    }

    public final void update(float timeElapsed) {
        // Moves with the map scroll and the horizontal run speed on every tick.
        position.y -= GamePlayView.tileMap.scrollY;
        position.x -= GamePlayView.instance.scorePerTick;
        sprite.update();
        bounds.update(this, frameWidth, frameHeight);
    }

    public final void render(Graphics graphics) {
        Bitmap.drawFrame(graphics, sprite.frames[sprite.sequenceIndex][sprite.frameIndex], (int) position.x - sprite.getFrameWidth() / 2, (int) position.y - sprite.getFrameHeight() / 2);
    }

    public final boolean onCollide(GameObject other) {
        return false;
    }

    public final void onEvent(int eventId) {
        if (eventId == 1) {
            // The bottom edge is kept while the bounds change size, so a size change grows the
            // element upward from its base.
            float bottom = bounds.bottom;
            sprite.setSequence(0, false, -1);
            bounds.update(this, frameWidth, frameHeight);
            position.y = bottom - bounds.height() / 2.0f;
        }
    }
}
