/*
 * Defines the callbacks each game screen implements: a per-frame update with elapsed time,
 * rendering, key, pointer and back input, and the hide, show and dispose hooks. Only onCommand has
 * an empty default body, so subclasses override it only when they need it.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;

public abstract class GameState {
    public abstract void update(float delta);

    public abstract void render(Graphics graphics);

    public void onCommand(Command command) {
    }

    public abstract void onKeyPressed(int keyCode);

    public abstract void onKeyReleased(int keyCode);

    public abstract void onPointerPressed(int pointerId, int x, int y);

    public abstract void onPointerDragged(int pointerId, int x, int y);

    public abstract void onPointerReleased(int pointerId, int x, int y);

    public abstract void onBack();

    public abstract void onKeyRepeated(int keyCode);

    public abstract void hide();

    public abstract void onAppShown();

    public abstract void dispose();
}
