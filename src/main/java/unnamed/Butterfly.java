package unnamed;

import com.taltavik.platform.Animator;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.PlatformService;

import javax.microedition.lcdui.Graphics;

//Butterfly decoration: scrolls with the level and flutters upward.
public class Butterfly extends Entity {
    private float riseSpeed;

    public Butterfly() {
        position = new Vec2();
    }

    public final void init(int x, int y) {
        // A new animator on each init restarts the animation when the object is reused.
        map = new Animator(null);
        map.addFrames(GameBitmaps.butterFlyAnim, 400);
        position.x = x + Config.tileSize / 2;
        position.y = y + Config.tileSize / 2;
        // The rise speed is about 0.5 to 1.0 per update, so butterflies drift at different rates.
        riseSpeed = PlatformService.randomRange(5, 10) / 10.0f;
    }

    public final void update() {
        // The rise is added on top of the map scroll, so the butterfly climbs relative to the
        // level.
        position.y -= GamePlayView.tileMap.scrollY + riseSpeed;
        position.x -= GamePlayView.instance.scorePerTick;
        map.update();
    }

    public final void render(Graphics g) {
        Bitmap.drawFrame(g, map.frames[map.sequenceIndex][map.frameIndex], (int) position.x - map.getFrameWidth() / 2, (int) position.y - map.getFrameHeight() / 2);
    }
}
