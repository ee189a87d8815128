/*
 * A collectible power-up that bobs between one tile above and one tile below its spawn point while
 * drifting with the level. init picks the animation from the type code 25 to 29, which is kept in
 * drawMode. update shifts the item and its three reference heights by the map's vertical scroll
 * and by scorePerTick horizontally. When the colliding object has drawMode 0, onCollide plays the
 * coin sound, applies the effect for that type to shared game state, returns the item to the
 * object pool and removes it from the foreground list. resetCounters clears static state shared by
 * all items.
 */
package unnamed;

import com.taltavik.platform.Animator;
import com.taltavik.platform.Bitmap;

import javax.microedition.lcdui.Graphics;

public class PowerUpItem extends GameObject
{

    /**
     * Static, so the three counters are shared by every power-up instance until resetCounters
     * clears them.
     */
    private static int counter27 = 0;
    private static int counter26 = 0;
    private static int counter28 = 0;
    private float phase;
    private float yT;
    private float yM;
    private float yB;

    public final void init(int x, int y, int type)
    {
        position = new Vec2();
        // Centres the item in its tile, so a tile at (80, 40) with tileSize 40 puts the item at
        // (100, 60).
        position.x = x + Config.tileSize / 2;
        position.y = y + Config.tileSize / 2;
        drawMode = type;

        sprite = new Animator(this);
        switch (this.drawMode)
        {
        case 25:
            sprite.addFrames(GameBitmaps.adrenalinePowerupAnim, 500);
            break;
        case 26:
            sprite.addFrames(GameBitmaps.eaglePowerupAnim, 500);
            break;
        case 27:
            sprite.addImages(GameBitmaps.speedPowerupImages, 500);
            break;
        case 28:
            sprite.addFrames(GameBitmaps.lightningPowerupAnim, 500);
            break;
        case 29:
            sprite.addFrames(GameBitmaps.magnetPowerupAnim, 500);
            break;
        }

        frameWidth = 55;
        frameHeight = 55;

        bounds = new Bounds(this, frameWidth, frameHeight);

        // yT and yB are the bob limits one tile above and below the centre, and the item starts at
        // the top limit.
        yT = position.y - Config.tileSize;
        yM = position.y;
        yB = position.y + Config.tileSize;
        position.y = yT;

        // 101 means the item is moving down toward yB, and 102 means it is moving up toward yT.
        phase = 101;
    }

    public final void update(float time)
    {
        // The limits are shifted by the same scroll as the position, so the bob stays relative to
        // the scrolling level.
        position.y -= GamePlayView.tileMap.scrollY;
        position.x -= GamePlayView.instance.scorePerTick;
        yT -= GamePlayView.tileMap.scrollY;
        yM -= GamePlayView.tileMap.scrollY;
        yB -= GamePlayView.tileMap.scrollY;

        // bob between the top and bottom positions
        if (phase == 101)
        {
            // Each update blends the position toward yB by a factor of 0.05, so it slows as it
            // nears the limit.
            position.y = MathUtil.lerp(position.y, yB, 0.05f);
            // The direction flips within 15% of a tile of the target, so with tileSize 40 the flip
            // happens within 6 pixels of it.
            if (Math.abs(position.y - yB) < Config.tileSize * 15 / 100)
            {
                phase = 102;
            }
        }
        else
        {
            position.y = MathUtil.lerp(position.y, yT, 0.05f);
            if (Math.abs(position.y - yT) < Config.tileSize * 15 / 100)
            {
                phase = 101;
            }
        }

        bounds.update(this, frameWidth, frameHeight);
        sprite.update();
    }

    public final void render(Graphics g)
    {
        // Draws the current animation frame centred on the position.
        Bitmap.drawFrame(g, sprite.frames[sprite.sequenceIndex][sprite.frameIndex], ((int) position.x - sprite.getFrameWidth() / 2), ((int) position.y - sprite.getFrameHeight() / 2));
    }

    public final boolean onCollide(GameObject other)
    {
        // No effect while sprite sequence 1 is showing or while the screen state is not 203, and
        // every path returns false.
        if (sprite.sequenceIndex == 1 || GamePlayView.screenState != 203)
        {
            return false;
        }
        switch (drawMode)
        {
        case 25:
            if (other.drawMode == 0)
            {
                // Adds 40% of maxEnergy, capped at maxEnergy, so with maxEnergy 100 a target of 80
                // becomes 120 and is then set to 100.
                GamePlayView.instance.energyTarget += 40.0f * GamePlayView.instance.maxEnergy / 100.0f;
                if (GamePlayView.instance.energyTarget >= GamePlayView.instance.maxEnergy)
                {
                    GamePlayView.instance.energyTarget = GamePlayView.instance.maxEnergy;
                }
                // While energy is draining, the shown energy jumps straight to the new target.
                if (GamePlayView.instance.isEnergyDraining)
                {
                    GamePlayView.instance.energy = GamePlayView.instance.energyTarget;
                }
                SoundManager.playSound(GameConstants.eventIdCoin);

                GamePlayView.instance.objectPool.release(this);
                ObjectManager.foregroundObjects.remove(this);

            }
            break;
        case 26:
            if (other.drawMode == 0)
            {
                counter26++;
                // The counter is reset to 0 after each pickup, so the increment always makes it 1
                // and the effect runs on every pickup.
                if (counter26 > 0)
                {
                    counter26 = 0;
                    // Saves the player's bottom edge before the sequence change, so the player can
                    // be re-placed standing on the same line once the bounds change height.
                    int bottom = (int) other.bounds.bottom;
                    ((Player2) other).sprite.setSequence(GameConstants.seqEagle, false, -1);
                    ((Player2) other).updateBounds();
                    // The first updateBounds gives the new height, and the second applies the new
                    // position to the bounds.
                    other.position.y = bottom - ((Player2) other).bounds.height();
                    ((Player2) other).updateBounds();
                    GamePlayView.playerController.fallTimer = 0;
                    GamePlayView.playerController.isFreeFall = true;
                    ((GameObject) GamePlayView.playerController).velocity.y = 0;
                    Player2.setDefaultSpeed();
                    Player2.stopRunSound();
                }
                SoundManager.playSound(GameConstants.eventIdCoin);

                GamePlayView.instance.objectPool.release(this);
                ObjectManager.foregroundObjects.remove(this);

            }
            break;
        case 27:
            if (other.drawMode == 0)
            {
                counter27++;
                if (counter27 > 0)
                {
                    counter27 = 0;
                    GamePlayView.playerController.attackTimer = 0;
                    // scorePerTick is also what update subtracts from each item's x, so this also
                    // changes how fast items drift.
                    GamePlayView.instance.scorePerTick = Player2.climbLimit;
                    GamePlayView.playerController.isAttacking = true;
                }
                SoundManager.playSound(GameConstants.eventIdCoin);

                GamePlayView.instance.objectPool.release(this);
                ObjectManager.foregroundObjects.remove(this);
            }
            break;
        case 28:
            if (other.drawMode == 0)
            {
                counter28++;
                if (counter28 > 0)
                {
                    counter28 = 0;
                    TribeChaser.isChasing = true;
                    TribeChaser.idleTimer = 0;
                    // Starts the rock sound only when it is not already playing, so it does not
                    // overlap itself.
                    if (!SoundManager.isPlaying(GameConstants.eventIdRock))
                    {
                        SoundManager.playSound(GameConstants.eventIdRock);
                    }
                }
                SoundManager.playSound(GameConstants.eventIdCoin);

                GamePlayView.instance.objectPool.release(this);
                ObjectManager.foregroundObjects.remove(this);

            }
            break;
        case 29:
            if (other.drawMode == 0)
            {
                GamePlayView.playerController.spinTimer = 0;
                GamePlayView.playerController.isStunned = true;
                SoundManager.playSound(GameConstants.eventIdCoin);

                GamePlayView.instance.objectPool.release(this);
                ObjectManager.foregroundObjects.remove(this);

            }
            break;
        }
        return false;
    }

    public final void onEvent(int eventId)
    {
        switch (eventId)
        {
        case 0:
            break;
        case 1:
            // Event 1 removes the item the same way a pickup does, without applying an effect, and
            // event 0 does nothing.
            GamePlayView.instance.objectPool.release(this);
            ObjectManager.foregroundObjects.remove(this);
            break;
        }
    }

    public static void resetCounters()
    {
        // Clears the chase flag that the type-28 pickup sets.
        TribeChaser.isChasing = false;
        counter27 = 0;
        counter26 = 0;
        counter28 = 0;
    }
}
