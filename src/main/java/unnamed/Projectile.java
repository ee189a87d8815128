package unnamed;

import com.taltavik.platform.Animator;
import com.taltavik.platform.Bitmap;

import javax.microedition.lcdui.Graphics;

/**
 * A straight-line mover: velocity is applied as is each update.
 */
public class Projectile extends GameObject {
    public float angle;
    public float scaleX;
    public float scaleY;

    public Projectile() {
        position = new Vec2();
        velocity = new Vec2();
        // The Animator is made once here, and spawn keeps it, unlike the objects that rebuild
        // theirs on set-up.
        sprite = new Animator(this);
    }

    public final void spawn(int x, int y, int velocityX, int velocityY, float angle) {
        position.x = x;
        position.y = y;
        velocity.x = velocityX;
        velocity.y = velocityY;
        this.angle = angle;
    }

    /**
     * Ignores delta and the map scroll, so speed is per update and not tied to the terrain.
     */
    public final void update(float delta) {
        position.x += velocity.x;
        position.y += velocity.y;
        sprite.update();
    }

    public final void render(Graphics graphics) {
        Bitmap.drawFrame(graphics, sprite.frames[sprite.sequenceIndex][sprite.frameIndex], position.x - sprite.getFrameWidth() / 2, position.y - sprite.getFrameHeight() / 2);
    }

    public final boolean onCollide(GameObject other) {
        return false;
    }

    public final void onEvent(int event) {
    }
}
