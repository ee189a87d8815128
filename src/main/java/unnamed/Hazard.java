/*
 * Places one static level object at a tile and moves it with the level. It gives the object its
 * animation, a collision box and its reaction when the player touches it, all chosen by the mode
 * number passed to `initialize`. `initialize` must run first, since it creates the `sprite` and
 * `bounds` that `update`, `render` and `onCollide` all read. Each tick `update` shifts the object
 * by the map scroll and the view's horizontal step and then rebuilds its box. `render` draws the
 * current frame, plus ropes for modes 37 and 33. `onCollide` applies the mode's effect to the
 * player.
 */
package unnamed;

import com.taltavik.platform.Animator;
import com.taltavik.platform.Bitmap;
import javax.microedition.lcdui.Graphics;

/**
 * The constructor only creates `position`; sprite, bounds and the per-mode fields stay unset until
 * `initialize` runs.
 */
public class Hazard
        extends GameObject {

    /**
     * Frame size copied from the sprite in `initialize`, for modes 15, 7 and 60 only; the three
     * layout methods scale their boxes from it.
     */
    private float width;
    private float height;
    /**
     * The two `NestBird` objects exist only for mode 37; `onCollide` dereferences them in that
     * mode alone.
     */
    private NestBird leftPart;
    /**
     * One-shot flag for the fire modes 7 and 8: once set, later touches do nothing until
     * `initialize` clears it again.
     */
    private boolean consumed;
    private NestBird rightPart;

    public Hazard() {
        position = new Vec2();
        consumed = false;
    }

    /**
     * Assigns `drawMode`, builds the animation and box, then sets the vertical position; the later
     * steps depend on the earlier ones being done first.
     */
    public final void initialize(int x, int y, int type) {
        drawMode = type;
        // Centres the object horizontally in its tile. For example, with tileSize 64 and x 128,
        // position.x is 160; position.y here is only provisional and is replaced below.
        position.x = x + Config.tileSize / 2;
        position.y = y + Config.tileSize / 2;
        sprite = new Animator(this);

        // Modes 7, 8 and 15 add whole frame sequences. Mode 15 adds two sequences, so sequence 1
        // is the second set of frames that its collision switches to.
        if (drawMode == 7) {
            sprite.addFrames(GameBitmaps.woodFireAnim, 200);
        } else if (drawMode == 8) {
            sprite.addFrames(GameBitmaps.leavesFireAnim, 200);
        } else if (drawMode == 15) {
            sprite.addFrames(GameBitmaps.torchBurningAnim, 200);
            sprite.addFrames(GameBitmaps.torchBrokenAnim, 500);
        } else if (drawMode == 37) {
            // This is the y of the tile row below the given tile. The left bird uses it minus a
            // tile (the original y), and the right bird sits half a tile below it.
            int lowerFrameIndex = y + Config.tileSize;
            sprite.addImages(GameBitmaps.nestImages, 600);
            // Both birds come from the shared object pool and are added to
            // `ObjectManager.staticObjects`, so they are updated and drawn as objects in their own
            // right. The last setup argument is 10% and 20% of the screen height respectively.
            leftPart = (NestBird) GamePlayView.instance.objectPool.acquire(NestBird.class);
            leftPart.setup(x + Config.tileSize * 20 / 100, lowerFrameIndex - Config.tileSize, 201, 201, 10 * Screen.height / 100);
            ObjectManager.staticObjects.add(leftPart);

            rightPart = (NestBird) GamePlayView.instance.objectPool.acquire(NestBird.class);
            rightPart.setup(x + Config.tileSize * 78 / 100, lowerFrameIndex + Config.tileSize / 2, 203, 202, 20 * Screen.height / 100);
            ObjectManager.staticObjects.add(rightPart);

            String message = "TileMap.TILE_SIZE : " + Config.tileSize;
            System.out.println(message);
        } else if (drawMode == 12) {
            // Modes 12, 61 and 62 each get two one-image sequences: sequence 0 holds the first
            // image and sequence 1 the second. `onCollide` switches to sequence 1 at most once.
            Bitmap[] potAnimImages = new Bitmap[1];
            potAnimImages[0] = GameBitmaps.potAnim[0].image;
            sprite.addImages(potAnimImages, 500);

            potAnimImages = new Bitmap[1];
            potAnimImages[0] = GameBitmaps.potAnim[1].image;
            sprite.addImages(potAnimImages, 500);
        } else if (drawMode == 61) {
            Bitmap[] tortoiseAnimImages = new Bitmap[1];
            tortoiseAnimImages[0] = GameBitmaps.tortoiseAnim[0].image;
            sprite.addImages(tortoiseAnimImages, 500);

            tortoiseAnimImages = new Bitmap[1];
            tortoiseAnimImages[0] = GameBitmaps.tortoiseAnim[1].image;
            sprite.addImages(tortoiseAnimImages, 500);
        } else if (drawMode == 62) {
            Bitmap[] scarecrowAnimImages = new Bitmap[1];
            scarecrowAnimImages[0] = GameBitmaps.scarecrowAnim[0].image;
            sprite.addImages(scarecrowAnimImages, 500);

            scarecrowAnimImages = new Bitmap[1];
            scarecrowAnimImages[0] = GameBitmaps.scarecrowAnim[1].image;
            sprite.addImages(scarecrowAnimImages, 500);
        } else {
            // Every other mode picks one image set. Mode 6, and any mode not listed, passes null
            // to `addImages`.
            Bitmap[] hazardImages = drawMode == 6 ? null : drawMode == 63 ? GameBitmaps.obstacle63Images :
                    drawMode == 1 ? GameBitmaps.trapImages :
                            drawMode == 2 ? GameBitmaps.stoneForestImages :
                                    drawMode == 3 ? GameBitmaps.crateImages :
                                            drawMode == 4 ? GameBitmaps.stoneBeachImages :
                                                    drawMode == 5 ? GameBitmaps.moaiImages :
                                                            drawMode == 9 ? GameBitmaps.halfTreeTrunkImages :
                                                                    drawMode == 10 ? GameBitmaps.stoneClimbingImages :
                                                                            drawMode == 11 ? GameBitmaps.skullImages :
                                                                                    drawMode == 13 ? GameBitmaps.pillarImages :
                                                                                            drawMode == 14 ? GameBitmaps.trunkForestImages :
                                                                                                    drawMode == 33 ? GameBitmaps.bambooImages :
                                                                                                            drawMode == 53 ? GameBitmaps.obstacle53Images : drawMode == 52 ? GameBitmaps.obstacle52Images : drawMode == 51 ? GameBitmaps.obstacle51Images :
                                                                                                                    drawMode == 46 ? GameBitmaps.helicopterImages :
                                                                                                                            drawMode == 47 ? GameBitmaps.cageImages :
                                                                                                                                    drawMode == 57 ? GameBitmaps.brokenBoatBeachImages :
                                                                                                                                            drawMode == 55 ? GameBitmaps.boatImages :
                                                                                                                                                    drawMode == 56 ? GameBitmaps.shellImages :
                                                                                                                                                            drawMode == 58 ? GameBitmaps.barrelImages :
                                                                                                                                                                    drawMode == 59 ? GameBitmaps.woodenBoxImages :
                                                                                                                                                                            drawMode == 64 ? GameBitmaps.stoneBeach2Images :
                                                                                                                                                                                    drawMode == 65 ? GameBitmaps.stoneBeach3Images :
                                                                                                                                                                                            drawMode == 60 ? GameBitmaps.mudImages : null;

            sprite.addImages(hazardImages, 1000);
        }

        // These per-mode values go to the `Bounds` constructor here and to `bounds.update` on each
        // tick. A mode without a case gets 0 and 0.
        switch (drawMode) {
            case 11:
                frameWidth = 50;
                frameHeight = 10;
                break;
            case 2:
                frameWidth = 20;
                frameHeight = 0;
                break;
            case 4:
                frameWidth = 20;
                frameHeight = 0;
                break;
            case 5:
                frameWidth = 20;
                frameHeight = 0;
                break;
            case 9:
                frameWidth = 50;
                frameHeight = 10;
                break;
            case 12:
                frameWidth = 30;
                frameHeight = 10;
                break;
            case 13:
                frameWidth = 20;
                frameHeight = 10;
                break;
            case 8:
                frameWidth = 80;
                frameHeight = 0;
                break;
            case 7:
                frameWidth = 50;
                frameHeight = 0;
                break;
            // Mode 15 leaves `frameWidth` and `frameHeight` as they were. Its box is overwritten
            // by `layoutWide` right after, and again on every update, so these values never shape
            // its box.
            case 15:
                break;
            case 37:
                frameWidth = 10;
                frameHeight = 30;
                break;
            case 3:
                frameWidth = 30;
                frameHeight = 30;
                break;
            case 10:
                frameWidth = 10;
                frameHeight = 5;
                break;
            case 14:
                frameWidth = 20;
                frameHeight = 15;
                break;
            case 46:
                frameWidth = 35;
                frameHeight = 18;
                break;
            case 47:
                frameWidth = 25;
                frameHeight = 15;
                break;
            case 58:
                frameWidth = 30;
                frameHeight = 40;
                break;
            case 55:
                frameWidth = 20;
                frameHeight = 10;
                break;
            case 57:
                frameWidth = 10;
                frameHeight = 0;
                break;
            case 51:
                frameWidth = 40;
                frameHeight = 30;
                break;
            case 52:
                frameWidth = 40;
                frameHeight = 30;
                break;
            case 53:
                frameWidth = 40;
                frameHeight = 30;
                break;
            case 56:
                frameWidth = 40;
                frameHeight = 30;
                break;
            case 59:
                frameWidth = 25;
                frameHeight = 20;
                break;
            case 63:
                frameWidth = 10;
                frameHeight = 0;
                break;
            case 64:
                frameWidth = 20;
                frameHeight = 8;
                break;
            case 65:
                frameWidth = 20;
                frameHeight = 0;
                break;
            case 62:
                frameWidth = 20;
                frameHeight = 20;
                break;
            default:
                frameWidth = 0;
                frameHeight = 0;
                break;
        }
        // The box is built before the vertical placement because modes 33, 46 and 9 place
        // themselves from `bounds.height()`.
        bounds = new Bounds(this, frameWidth, frameHeight);

        // Modes 15, 7 and 60 store the frame size and set y first, then lay out their custom
        // boxes, since the layout reads the final `position.y`.
        if (drawMode == 15) {
            width = (float) sprite.getFrameWidth();
            height = (float) sprite.getFrameHeight();
            // With k percent of the frame height subtracted, the frame centre lies that far above
            // the tile bottom. For example, with y 128, tileSize 64, a frame height of 100 and
            // 45%, the centre is at 147 and the frame bottom at 197, 5 below the tile's bottom at
            // 192.
            position.y = y + Config.tileSize - 45 * sprite.getFrameHeight() / 100;
            layoutWide();
        } else if (drawMode == 7) {
            width = (float) sprite.getFrameWidth();
            height = (float) sprite.getFrameHeight();
            position.y = y + Config.tileSize - 48 * sprite.getFrameHeight() / 100;
            layoutNarrow();
        } else if (drawMode == 60) {
            width = (float) sprite.getFrameWidth();
            height = (float) sprite.getFrameHeight();
            position.y = y + Config.tileSize - 30 * sprite.getFrameHeight() / 100;
            layoutTall();
        } else if (drawMode == 33) {
            // Mode 33 rests its collision box, not its image, on the tile bottom: the centre sits
            // half the box height above it.
            position.y = y + Config.tileSize - bounds.height() / 2.0F;
        } else if (drawMode == 3) {
            position.y = y + Config.tileSize - 40 * sprite.getFrameHeight() / 100;
        } else if (drawMode == 46) {
            position.y = y + Config.tileSize - bounds.height() * 40.0F / 100.0F;
        } else if (drawMode == 9) {
            position.y = y + Config.tileSize - bounds.height() * 40.0F / 100.0F;
        } else if (drawMode == 58) {
            position.y = y + Config.tileSize - 40 * sprite.getFrameHeight() / 100;
        } else if (drawMode != 55 && drawMode != 57) {
            if (drawMode != 51 && drawMode != 52 && drawMode != 53) {
                if (drawMode != 56 && drawMode != 59) {
                    if (drawMode == 63) {
                        position.y = y + Config.tileSize - 40 * sprite.getFrameHeight() / 100;
                    } else if (drawMode == 64) {
                        position.y = y + Config.tileSize - 48 * sprite.getFrameHeight() / 100;
                    } else if (drawMode == 65) {
                        position.y = y + Config.tileSize - 40 * sprite.getFrameHeight() / 100;
                    } else if (drawMode == 60) {
                        position.y = y + Config.tileSize - 5 * sprite.getFrameHeight() / 100;
                    } else if (drawMode == 62) {
                        position.y = y + Config.tileSize - 40 * sprite.getFrameHeight() / 100;
                    } else if (drawMode == 47) {
                        position.y = y + Config.tileSize - 40 * sprite.getFrameHeight() / 100;
                    } else if (drawMode == 37) {
                        // Mode 37 is anchored one tile lower than the given tile, with the middle
                        // of its frame on the bottom of the tile below.
                        int tempY = y + Config.tileSize;
                        position.y = tempY + Config.tileSize - 50 * sprite.getFrameHeight() / 100;
                    } else {
                        // The default puts the frame's bottom edge exactly on the tile's bottom
                        // edge (centre = bottom minus half the height).
                        position.y = y + Config.tileSize - sprite.getFrameHeight() / 2;
                    }
                } else {
                    position.y = y + Config.tileSize - 40 * sprite.getFrameHeight() / 100;
                }
            } else {
                position.y = y + Config.tileSize - 43 * sprite.getFrameHeight() / 100;
            }
        } else {
            position.y = y + Config.tileSize - 46 * sprite.getFrameHeight() / 100;
        }

        // Clearing the flag here lets an object reused through `initialize` fire its fire-mode
        // effect again.
        consumed = false;
    }

    /**
     * Box 60% of the frame wide, centred on x, reaching from the centre down half a frame. For
     * example, with a frame of 100×80 at (300,200), this gives left 270, right 330, top 200,
     * bottom 240.
     */
    private void layoutWide() {
        bounds.left = position.x - 30.0F * width / 100.0F;
        bounds.right = position.x + 30.0F * width / 100.0F;
        bounds.top = position.y - 0.0F * height / 100.0F;
        bounds.bottom = position.y + 50.0F * height / 100.0F;
    }

    /**
     * Box half the frame wide, centred on x, from 2% of the height above the centre down to half a
     * frame below it.
     */
    private void layoutNarrow() {
        bounds.left = position.x - width / 4.0F;
        bounds.right = position.x + width / 4.0F;
        bounds.top = position.y - 2.0F * height / 100.0F;
        bounds.bottom = position.y + height / 2.0F;
    }

    /**
     * Box offset to the left: it reaches 45% of the width left and 10% right, 75% of the height
     * above the centre and 50% below.
     */
    private void layoutTall() {
        bounds.left = position.x - 45.0F * width / 100.0F;
        bounds.right = position.x + 10.0F * width / 100.0F;
        bounds.top = position.y - 75.0F * height / 100.0F;
        bounds.bottom = position.y + 50.0F * height / 100.0F;
    }

    /**
     * `deltaTime` is not read: movement is per call, by the map's `scrollY` vertically and by the
     * view's `scorePerTick` to the left. The box must be rebuilt afterwards because every layout
     * is an absolute position.
     */
    public final void update(float deltaTime) {
        position.y -= GamePlayView.tileMap.scrollY;
        position.x -= GamePlayView.instance.scorePerTick;
        // Advancing the sprite can change frames, so the box is rebuilt after it.
        sprite.update();

        if (drawMode == 15) {
            layoutWide();
        } else if (drawMode == 7) {
            layoutNarrow();
        } else if (drawMode == 60) {
            layoutTall();
        } else {
            // Modes without a custom layout rebuild their box from the same per-mode values given
            // to the constructor.
            bounds.update(this, frameWidth, frameHeight);
        }
    }

    public final void render(Graphics graphics) {
        // Draws the frame picked by the sprite's current sequence and frame indices, with its
        // top-left corner half a frame up and left of `position`, so the image is centred on the
        // object.
        Bitmap.drawFrame(graphics, sprite.frames[sprite.sequenceIndex][sprite.frameIndex],
                (int) position.x - sprite.getFrameWidth() / 2, (int) position.y - sprite.getFrameHeight() / 2);

        if (drawMode == 37) {
            // The rope hangs from 10% of the frame width right of centre, starting at the top edge
            // of the frame.
            float ropeX = position.x + 10 * sprite.getFrameWidth() / 100;
            float ropeYStart = position.y - 50 * sprite.getFrameHeight() / 100;
            float ropeY = ropeYStart;
            int ropeSegments = 0;

            // count the segments needed to reach the top of the screen
            while (ropeY >= 0.0F) {
                ropeSegments++;
                ropeY -= (float) GameBitmaps.ropeStartRef.getHeight();
            }

            for (int i = 1; i <= ropeSegments; i++) {
                Bitmap.draw(graphics, GameBitmaps.ropeStartRef, ropeX - (GameBitmaps.ropeStartRef.getWidth() / 2),
                        ropeYStart - GameBitmaps.ropeStartRef.getHeight() * i);
            }
        } else if (drawMode == 33) {
            // Mode 33 hangs two ropes, 30% of the box width left and right of centre. Each gets an
            // end image first, with segments stacked upward from that end image's top.
            float leftRopeX = position.x - 30.0F * bounds.width() / 100.0F;
            float leftRopeY = position.y - GameBitmaps.ropeEndImage.getHeight() + 28 * sprite.getFrameHeight() / 100;

            Bitmap.draw(graphics, GameBitmaps.ropeEndImage, leftRopeX - GameBitmaps.ropeEndImage.getWidth() / 2, leftRopeY);
            float tempY = leftRopeY;
            int leftRopeSegments = 0;

            // count the segments needed to reach the top of the screen
            while (tempY >= 0.0F) {
                leftRopeSegments++;
                tempY -= (float) GameBitmaps.ropeStartImage.getHeight();
            }

            for (int i = 1; i <= leftRopeSegments; i++) {
                Bitmap.draw(graphics, GameBitmaps.ropeStartImage, leftRopeX - GameBitmaps.ropeStartImage.getWidth() / 2,
                        leftRopeY - GameBitmaps.ropeStartImage.getHeight() * i);
            }

            float rightRopeX = position.x + 30.0F * bounds.width() / 100.0F;
            // `rightRopeY` uses the same formula as `leftRopeY`, so both ropes start at the same
            // height and the count from the left rope gives the right one the same length.
            float rightRopeY = position.y - GameBitmaps.ropeEndImage.getHeight() + 28 * sprite.getFrameHeight() / 100;

            Bitmap.draw(graphics, GameBitmaps.ropeEndImage, rightRopeX - GameBitmaps.ropeEndImage.getWidth() / 2, rightRopeY);

            for (int i = 1; i <= leftRopeSegments; i++) {
                Bitmap.draw(graphics, GameBitmaps.ropeStartImage, rightRopeX - GameBitmaps.ropeStartImage.getWidth() / 2,
                        rightRopeY - GameBitmaps.ropeStartImage.getHeight() * i);
            }
        }
    }

    public final boolean onCollide(GameObject other) {
        boolean hasCollision = false;
        // While the player is dead no hazard reacts. The method returns false here and in every
        // path except mode 1's.
        if (GamePlayView.playerController.isDead) {
            return hasCollision;
        }

        // Modes other than 7 and 8 react according to their mode below. The fire modes 7 and 8 use
        // the final else-branch, which needs `other` to have `drawMode` 0 and a nonzero
        // `trapTimer`, the player not to be in `seqEagle`, `other` not to be in `rowSlotAA`, and
        // the hazard to be unused.
        if ((drawMode != 8) && (drawMode != 7)) {
            // Mode 12 reacts once. `pushBack` switches it to sequence 1 while keeping its bottom
            // edge in place, it then shifts one tile right and plays the sound. Later touches find
            // sequence 1 and do nothing.
            if ((drawMode == 12) && (sprite.sequenceIndex != 1)) {
                pushBack(this, 1, false, 1);
                position.x += Config.tileSize;
                SoundManager.playSound(GameConstants.eventIdKey);
            } else if (drawMode == 15) {
                // Mode 15 is the same one-shot switch, but with half a tile of shift, and it is
                // skipped while the player is in the `seqEagle` sequence.
                if ((sprite.sequenceIndex != 1) && (GamePlayView.playerController.sprite.sequenceIndex != GameConstants.seqEagle)) {
                    SoundManager.playSound(GameConstants.eventIdKey);
                    pushBack(this, 1, false, 1);
                    position.x += Config.tileSize / 2;
                    // `other` is cast to `Player2`; if it were any other type, Java would throw
                    // `ClassCastException`. On the ground the player starts its rope state. In the
                    // air a negative vertical speed is turned positive, and a positive one is left
                    // as it is.
                    if (Player2.onGround) {
                        ((Player2) other).startRope();
                    } else if (((Player2) other).velocity.y < 0.0F) {
                        ((Player2) other).velocity.y = Math.abs(((Player2) other).velocity.y);
                    }
                    ((Player2) other).trapTimer = 0;
                }
            } else if (drawMode == 37) {
                // A nest triggers each bird that has not already reached sequence 1, so repeated
                // touches do not trigger it again.
                if (leftPart.sprite.sequenceIndex != 1) {
                    leftPart.triggered = true;
                }
                if (rightPart.sprite.sequenceIndex != 1) {
                    rightPart.triggered = true;
                }
            } else if (drawMode == 1) {
                // Mode 1 is the only case that reports a collision, and only when the player is
                // not in `seqEagle`. The trapped animation is played only if the running animation
                // is showing, but `ropeTimer` is cleared in both cases.
                if (GamePlayView.playerController.sprite.sequenceIndex != GameConstants.seqEagle) {
                    if (((Player2) other).isRunningAnimation()) {
                        ((Player2) other).playTrapped();
                    }
                    ((Player2) other).ropeTimer = 0;
                    SoundManager.playSound(GameConstants.eventIdCheckpoint);
                    return true;
                }
            } else if (drawMode == 60) {
                // Mode 60 acts only when the player is not running and not in `seqEagle`. It then
                // calls `landOn(-1)` after the sound.
                if ((!GamePlayView.playerController.isRunning()) && (GamePlayView.playerController.sprite.sequenceIndex != GameConstants.seqEagle)) {
                    SoundManager.playSound(GameConstants.eventIdCollect);
                    GamePlayView.playerController.landOn(-1);
                }
            } else if (drawMode == 61) {
                // Switching to the second image can change the box height. The old bottom is saved
                // first, and the centre is put half the new height above it. For example, with a
                // bottom of 200 and a new height of 60, position.y becomes 170, so the object
                // stays standing on the same line.
                if (sprite.sequenceIndex != 1) {
                    float tempY = bounds.bottom;
                    sprite.setSequence(1, false, 1);
                    bounds.update(this, frameWidth, frameHeight);
                    position.y = tempY - bounds.height() / 2.0F;
                }
            } else if (drawMode == 62) {
                if (sprite.sequenceIndex != 1) {
                    float tempY = bounds.bottom;
                    sprite.setSequence(1, false, 1);
                    bounds.update(this, frameWidth, frameHeight);
                    position.y = tempY - bounds.height() / 2.0F;
                    SoundManager.playSound(GameConstants.eventIdKey);
                }
            }
        } else if ((other.drawMode == 0) && (((Player2) other).trapTimer != 0) && (((Player2) other).sprite.sequenceIndex != GameConstants.rowSlotAA) && (GamePlayView.playerController.sprite.sequenceIndex != GameConstants.seqEagle) && (!consumed)) {
            // When grounded and running (not already waiting), the player is set to wait with its
            // timer at zero. When airborne, vertical speed is made non-negative. `trapTimer` is
            // reset in both cases.
            if (Player2.onGround) {
                if ((GamePlayView.playerController.isRunningAnimation()) && (!GamePlayView.playerController.isWaitingRelease)) {
                    GamePlayView.playerController.isWaitingRelease = true;
                    GamePlayView.playerController.waitTimer = 0;
                }
            } else {
                ((Player2) other).velocity.y = Math.abs(((Player2) other).velocity.y);
            }
            ((Player2) other).trapTimer = 0;
            // Setting `consumed` means each fire hazard applies this effect only once per
            // `initialize`.
            consumed = true;
        }
        return hasCollision;
    }

    /**
     * Shared one-shot switch for modes 12 and 15: it stores the box bottom, moves to sequence 1,
     * rebuilds the box and re-centres y so the bottom edge stays where it was.
     */
    private static void pushBack(GameObject object, int rot, boolean mir, int punchForce) {
        float baseY = object.bounds.bottom;
        object.sprite.setSequence(1, false, 1);
        object.bounds.update(object, object.frameWidth, object.frameHeight);
        object.position.y = baseY - object.bounds.height() / 2.0F;
    }

    /**
     * No event changes a hazard; all of its behaviour comes from `update` and `onCollide`.
     */
    public final void onEvent(int event) {
    }
}
