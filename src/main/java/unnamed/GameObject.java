/*
 * Abstract base for things drawn and moved on screen, with a sprite, position, velocity, frame
 * size, bounds and draw mode. Subclasses supply the per-tick update, drawing, collision reaction
 * and event handling.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class GameObject {
    public com.taltavik.platform.Animator sprite;
    public Vec2 position;
    public Vec2 velocity;
    public int frameWidth;
    public int frameHeight;
    public Bounds bounds;
    public int drawMode;

    public abstract void update(float delta);

    public abstract void render(Graphics graphics);

    public abstract boolean onCollide(GameObject other);

    public abstract void onEvent(int event);
}
