/*
 * Abstract drawable object holding an Animator and a position; subclasses supply drawing and
 * per-step updates.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import com.taltavik.platform.Animator;

public abstract class Entity {
    public Animator map;
    public Vec2 position;

    public abstract void render(Graphics g);
    public abstract void update();
}
