/*
 * Visual-only animation that drifts left at half the scroll speed, follows vertical map scroll,
 * and is drawn centred on its current frame.
 */
package unnamed;

import com.taltavik.platform.Bitmap;

import javax.microedition.lcdui.Graphics;

public class Effect extends Entity {
    public Effect() {
        position = new Vec2();
    }

    public final void update() {
        position.y -= GamePlayView.tileMap.scrollY;
        // At half speed, a scorePerTick of 10 moves it 5 units.
        position.x -= (50 * GamePlayView.instance.scorePerTick) / 100;
        map.update();
    }

    public final void render(Graphics graphics) {
        Bitmap.drawFrame(graphics, map.frames[map.sequenceIndex][map.frameIndex],
                (int) position.x - map.getFrameWidth() / 2,
                (int) position.y - map.getFrameHeight() / 2);
    }
}
