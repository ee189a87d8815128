/*
 * Animated object that scrolls left with play speed and, when sent any event, sets the shared
 * ObjectManager removal flag.
 */
package unnamed;

import com.taltavik.platform.Animator;
import com.taltavik.platform.Bitmap;

import javax.microedition.lcdui.Graphics;

public class Trigger extends GameObject {
    public Trigger() {
        position = new Vec2();
        sprite = new Animator(this);
        drawMode = 103;
    }

    public final void update(float timeElapsed) {
        // Moves only horizontally, unlike Coin, so vertical map scroll does not shift it.
        position.x -= GamePlayView.instance.scorePerTick;
        sprite.update();
    }

    public final void render(Graphics graphics) {
        Bitmap.drawFrame(graphics, sprite.frames[sprite.sequenceIndex][sprite.frameIndex], (int) position.x - sprite.getFrameWidth() / 2, (int) position.y - sprite.getFrameHeight() / 2);
    }

    public final boolean onCollide(GameObject gameObject) {
        return false;
    }

    public final void onEvent(int eventID) {
        System.out.println(" ");
        // The flag is a static field on ObjectManager, not a per-object field.
        ObjectManager.shouldRemove = true;
    }
}
