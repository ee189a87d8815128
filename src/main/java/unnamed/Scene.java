/*
 * Abstract screen holding a kind code, a MusicPlayer and child layers. Subclasses implement update
 * and render, pointer and key input, and show and hide.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Scene {
    public int kind;
    public com.taltavik.platform.MusicPlayer ui;
    public Layer[] children;

    public abstract void update(float delta);

    public abstract void render(Graphics graphics);

    public abstract void onPointerPressed(int pointerId, int x, int y);

    public abstract void onPointerReleased(int pointerId, int x, int y);

    public abstract void onKeyPressed(int keyCode);

    public abstract void show();

    public abstract void hide();
}
