package unnamed;

import com.taltavik.platform.Animator;
import com.taltavik.platform.Bitmap;

import javax.microedition.lcdui.Graphics;

//A bird sitting on the nest (Hazard 37); it flies off once the nest is touched.
public class NestBird extends GameObject {
    public boolean triggered;
    private int direction;
    private float riseDistance;
    private float risen;

    public NestBird() {
        position = new Vec2();
    }

    // facing 201 = the sheet as drawn, otherwise mirrored; direction 201 = fly off to the left, otherwise to the right
    public final void setup(int x, int y, int facing, int direction, int distance) {
        sprite = new Animator(this);
        if (facing == 201) {
            sprite.addFrames(GameBitmaps.birdStillRawAnim, 300);
            sprite.addFrames(GameBitmaps.birdFlyRawAnim, 300);
        } else {
            sprite.addFrames(GameBitmaps.birdStillObstacleAnim, 300);
            sprite.addFrames(GameBitmaps.birdFlyObstacleAnim, 300);
        }
        this.direction = direction;
        riseDistance = distance;
        risen = 0;
        triggered = false;
        position.x = x;
        position.y = y;
    }

    public final void update(float timeElapsed) {
        position.y -= GamePlayView.tileMap.scrollY;
        position.x -= GamePlayView.instance.scorePerTick;
        // Switches to the fly sequence only once. Without the check the sequence would restart
        // every update.
        if (triggered && sprite.sequenceIndex != 1) {
            sprite.setSequence(1, false, -1);
        }
        if (sprite.sequenceIndex == 1) {
            // Moves one scale unit sideways per update. It also rises one unit per update until
            // riseDistance is covered, so it can overshoot by less than one step.
            position.x += direction == 201 ? -GameConstants.scale : GameConstants.scale;
            if (risen < riseDistance) {
                position.y -= GameConstants.scale;
                risen += GameConstants.scale;
            }
        }
        sprite.update();
        // Off the left edge always removes the bird. Past the right edge or above the top removes
        // it only while flying.
        if (position.x + sprite.getFrameWidth() / 2 < 0 || sprite.sequenceIndex == 1 && (position.x - sprite.getFrameWidth() / 2 > Screen.width || position.y + sprite.getFrameHeight() / 2 < 0)) {
            ObjectManager.shouldRemove = true;
        }
    }

    public final void render(Graphics graphics) {
        Bitmap.drawFrame(graphics, sprite.frames[sprite.sequenceIndex][sprite.frameIndex], (int) position.x - sprite.getFrameWidth() / 2, (int) position.y - sprite.getFrameHeight() / 2);
    }

    public final boolean onCollide(GameObject other) {
        return false;
    }

    public final void onEvent(int eventId) {
    }
}
