/*
 * A hanging hazard that moves with the scrolling level and descends once the player comes near. In
 * state 10001 it waits until it is within chaseRange of the player, then in 10002 it falls by
 * velocity.y each tick until it meets a tile or a blocking object (10003). A matching collision
 * with the player makes the player fall, and state 10004 then disables further collisions. With
 * the default state of 0, none of the update branches run.
 */
package unnamed;

import com.taltavik.platform.Animator;
import com.taltavik.platform.Bitmap;

import javax.microedition.lcdui.Graphics;

public class Chaser2 extends GameObject {
    int state;
    Vec2 origin;
    /**
     * Computed once, when the object is built, from the screen width; for example, a width of 240
     * gives 168.
     */
    private float chaseRange = Screen.width * 70 / 100;

    public Chaser2() {
        drawMode = 32;
        position = new Vec2();
        velocity = new Vec2();
        origin = new Vec2();
        sprite = new Animator(this);
        sprite.addFrames(GameBitmaps.spiderAnim, 300);
        frameWidth = 70;
        frameHeight = 70;
        bounds = new Bounds(this, frameWidth, frameHeight);
    }

    public final void update(float timeElapsed) {
        Vec2[] feet;

        // Subtracting the world scroll each tick keeps the object fixed relative to the level.
        position.x -= GamePlayView.instance.scorePerTick;
        position.y -= GamePlayView.tileMap.scrollY;
        if (state == 10001) {
            // Only the signed horizontal gap is checked, so the object also triggers once it is
            // already left of the player.
            if (position.x - GamePlayView.playerController.position.x < chaseRange) {
                state = 10002;
            }

        } else if (state == 10002) {
            position.y += velocity.y;
            // The ground probe sits one tile below the current position.
            feet = new Vec2[]{new Vec2(position.x, position.y + Config.tileSize)};
            SpriteFrame posGround;

            if ((posGround = GamePlayView.tileMap.findTile(feet, false)) == null) {
                TileInfo tileInfo;
                if ((tileInfo = GamePlayView.instance.gameObjectManager.findBlockingObject(this, feet)) != null) {
                    state = 10003;
                }
            } else if (posGround != null || bounds.top > Screen.height) {
                // Reaching a tile, a blocking object or the bottom of the screen stops the
                // descent.
                state = 10003;
            }
        }
        sprite.update();
        bounds.update(this, frameWidth, frameHeight);
    }

    public final void render(Graphics graphics) {
        // The web is drawn from y 0 and centred horizontally on the object.
        Bitmap.drawAt(graphics, GameBitmaps.spiderWebImage, position.x - GameBitmaps.spiderWebImage.getWidth() / 2, 0.0f);

        Bitmap.drawFrame(graphics, sprite.frames[sprite.sequenceIndex][sprite.frameIndex], position.x - sprite.getFrameWidth() / 2, position.y - sprite.getFrameHeight() / 2);
    }

    public final boolean onCollide(GameObject gameObject) {
        if (this.state == 10004)
            return false;
        // Only a drawMode 0 object counts, and only while the player's sequence is neither 0 nor
        // the eagle sequence and a running animation is playing.
        if (gameObject.drawMode == 0 && GamePlayView.playerController.sprite.sequenceIndex != 0 && GamePlayView.playerController.sprite.sequenceIndex != GameConstants.seqEagle && GamePlayView.playerController.isRunningAnimation()) {
            GamePlayView.playerController.startFalling();
            this.state = 10004;
        }
        return false;
    }

    public final void onEvent(int evendID) {
    }
}
