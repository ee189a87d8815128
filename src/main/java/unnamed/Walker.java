/*
 * A falling stone hazard. Its position and a background anchor (screenX, screenY) both move with
 * the world scroll. Once the anchor comes within triggerDistance of the player, the stone drops by
 * velocity.y each tick until it meets a tile or a blocking object. It then snaps onto the surface,
 * switches to its still sequence and plays a warning sound. render draws a background column from
 * the anchor up past the top of the screen, then the stone frame.
 */
package unnamed;

import com.taltavik.platform.Animator;
import com.taltavik.platform.Bitmap;

import javax.microedition.lcdui.Graphics;

public class Walker extends GameObject {
    /**
     * screenX and screenY anchor the background column and scroll with the stone. The trigger
     * distance is measured from screenX, not from position.
     */
    float screenX, screenY, triggerDistance;

    public Walker() {
        position = new Vec2();
        velocity = new Vec2();
        sprite = new Animator(this);
        // Sequence 0 holds the falling frames and sequence 1 the still frames.
        this.sprite.addImages(GameBitmaps.stoneFallingImages, 100);
        this.sprite.addImages(GameBitmaps.stoneFallingStillImages, 10);
        this.frameWidth = 0;
        this.frameHeight = 0;
        bounds = new Bounds(this, frameWidth, frameHeight);
        drawMode = 38;
    }

    public final void update(float timeElapsed) {
        Vec2[] feet;

        position.y -= GamePlayView.tileMap.scrollY;
        position.x -= GamePlayView.instance.scorePerTick;
        screenY -= GamePlayView.tileMap.scrollY;
        screenX -= GamePlayView.instance.scorePerTick;
        // After landing the stone only animates and follows the scroll.
        if (sprite.sequenceIndex == 1) {
            sprite.update();
            bounds.update(this, this.frameWidth, this.frameHeight);
            return;
        }
        if (screenX - GamePlayView.playerController.position.x < triggerDistance) {
            position.y += velocity.y;
            // The probe sits half the bounds height below the centre, at the stone's lower edge.
            feet = new Vec2[]{new Vec2(position.x, position.y + bounds.height() / 2.0f)};
            SpriteFrame posGround;
            if ((posGround = GamePlayView.tileMap.findTile(feet, false)) == null) {
                TileInfo tileInfo;
                if ((tileInfo = GamePlayView.instance.gameObjectManager.findBlockingObject(this, feet)) != null) {
                    onLand();
                    // Bounds are refreshed before the snap so bounds.height() reflects the landed
                    // frame.
                    bounds.update(this, this.frameWidth, this.frameHeight);
                    // Places the centre so the lower edge sits 17% of a tile below the object's
                    // top; with an integer tileSize of 40 the offset is 6.
                    position.y = tileInfo.entity.bounds.top + Config.tileSize * 17 / 100 - bounds.height() / 2.0f;
                }
            } else if (posGround != null || bounds.top > Screen.height) {
                onLand();
                bounds.update(this, this.frameWidth, this.frameHeight);
                position.y = posGround.position.y + Config.tileSize * 17 / 100 - bounds.height() / 2.0f;
            }
            sprite.update();
            bounds.update(this, this.frameWidth, this.frameHeight);
            return;
        }
    }

    private void onLand() {
        velocity.y = 0.0f;
        this.sprite.setSequence(1, false, 1);
        SoundManager.playSound(GameConstants.eventIdWarning);
    }

    public final void render(Graphics graphics) {
        float lengthY = screenY;
        int imageSize = 0;
        // Counts how many upper images cover the space from screenY up to 0. For screenY 250 and
        // an image height of 100, lengthY goes 250, 150, 50, -50, giving 3 images drawn at 150, 50
        // and -50.
        while (lengthY >= 0) {
            lengthY -= GameBitmaps.stoneFallingBgUpperImage.getHeight();
            imageSize++;
        }
        for (int i = 1; i <= imageSize; i++)
            Bitmap.draw(graphics, GameBitmaps.stoneFallingBgUpperImage, (int) screenX,
                    (int) screenY - GameBitmaps.stoneFallingBgUpperImage.getHeight() * i);
        Bitmap.draw(graphics, GameBitmaps.stoneFallingBgLowerImage, (int) screenX, (int) screenY);
        Bitmap.drawFrame(graphics, sprite.frames[sprite.sequenceIndex][sprite.frameIndex], (position.x - sprite.getFrameWidth() / 2), (position.y - sprite.getFrameHeight() / 2));
    }

    public final boolean onCollide(GameObject gameObject) {
        return false;
    }

    public final void onEvent(int evendID) {
    }
}
