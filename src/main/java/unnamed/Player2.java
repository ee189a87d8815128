/*
 * Runs the player character each frame. update(float) chooses one branch from the screen state,
 * the current animation sequence and the state flags. It moves the player vertically and sets the
 * forward speed shared through GamePlayView.instance.scorePerTick, which the forward probes also
 * use as their look-ahead distance. Probe methods sample points around bounds against the object
 * manager and the tile map and set top, middle and bottom hit flags. handleGrab and
 * handleCollision turn those flags into crouches, ledge grabs, climbs or knock-backs, while
 * onEvent chains sequences when an animation finishes. Many transitions save bounds.bottom, switch
 * the sequence, refresh bounds and re-center position.y, so the feet stay put when the frame
 * height changes.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class Player2 extends GameObject {
    /**
     * Static, so it is shared by every Player2 instance. applyGravity sets it when a support is
     * found and clears it when none is, and update runs handleFalling only while it is true.
     */
    public static boolean onGround;
    // ==================================================================
    // ==================SPEED AND MOVEMENT CONFIGURATION================
    // ==================================================================

    // === HORIZONTAL SPEEDS ===
    private float slowSpeed = 50.0F * GameConstants.scale / 100.0F;
    /**
     * fastSpeed and slowSpeed are the two forward speeds setFlySpeed chooses between, depending on
     * isEnergyDraining; with a scale of 8 they come to 6.0 and 4.0.
     */
    private float fastSpeed = 75.0F * GameConstants.scale / 100.0F;
    /**
     * Lowest forward speed the crouch-walk branch of update allows when energy is not draining;
     * reduceSpeed raises anything below it straight up to it.
     */
    private float normalSpeed = 50.0F * GameConstants.scale / 100.0F;
    /**
     * Replaces normalSpeed as the crouch-walk minimum while energy is draining; with a scale of 8
     * it is 7.2.
     */
    private float runSpeed = 90.0F * GameConstants.scale / 100.0F;

    // === VERTICAL OFFSETS ===
    private float fallStep = 2.0F;
    /**
     * Although the names say fall, liftForClimb subtracts fallStep or fastFallStep from
     * position.y, which moves the player up, because y grows downward here.
     */
    private float fastFallStep = 4.0F;
    /**
     * Subtracted once per update call while the climb sequence is on frames 0 to 2, as long as the
     * bottom is still below the climb target.
     */
    private float climbStep = 3.5F;             // Movement per climb frame

    // === JUMPING ===
    private float jumpCap = GameConstants.scale + 26.0F * GameConstants.scale / 100.0F;

    public static float climbLimit = GameConstants.scale * 3.0F;

    /**
     * While a held jump is still rising, applyGravity subtracts this from velocity.y and then adds
     * 0.6, so the upward speed grows by 0.4 per frame: from jump(-4) it reaches -7 on the sixth
     * held frame, which ends the boost.
     */
    private float gravity = 1.0F;

    // ==================================================================
    // ===================== STATE FLAGS ================================
    // ==================================================================
    public boolean isStunned;
    public boolean isAttacking;
    /**
     * While false and airborne, applyGravity keeps boosting the climb. jump clears it, and a
     * button release, reaching -7 or most landing paths set it again. In the eagle sequence it
     * instead picks between rising 2 per frame (false) and normal gravity (true).
     */
    public boolean isFreeFall = true;
    public boolean isDead;
    /**
     * Set only by attachToHit; releaseJump acts only while it is true, and while it is set
     * applyGravity skips the held-jump boost.
     */
    private boolean isJumping;
    boolean isWalking;
    /**
     * Set by onEvent when a swing animation ends; the swing branch of update then lands the player
     * on the first frame with nothing overhead.
     */
    private boolean isReleasing;
    /**
     * Set by snapToLedge. It makes applyGravity skip a frame over a floor object of drawMode 6,
     * and makes land() shift the player right by half a width before clearing it.
     */
    private boolean isGrabbing;
    /**
     * True while something is overhead during a swing; while it holds, onJumpPressed does not
     * start a jump from the swing.
     */
    private boolean isHolding;
    // === STATE TIMERS ===
    public int fallTimer;
    /**
     * Counts frames while isStunned; update clears the stun when it passes its limit.
     */
    public int spinTimer;
    /**
     * Counts frames while isAttacking; past its limit the attack ends and the speed returns to
     * scale.
     */
    public int attackTimer;
    /**
     * -1 means idle. A value of 0 makes endAnimation, jump, handleFalling and startHardLanding
     * start the rowSlotAA sequence, during which update counts it up to 45 and then sets it back
     * to -1.
     */
    public int trapTimer = -1;
    /**
     * startBirdAttack sets it to 0, and the sequence-0 branch of update counts it up to 36 before
     * returning to the run animation.
     */
    public int deathTimer = -1;
    /**
     * When 0, endAnimation and jump start the bird attack and set it back to -1; reset also sets
     * it to -1.
     */
    private int wakeTimer = -1;
    /**
     * Same role as trapTimer but for the trapped sequence rowSlotAC: at 0, endAnimation or jump
     * calls playTrapped, and update counts it to 45.
     */
    public int ropeTimer = -1;

    // === COUNTERS ===
    private int hangStage = 0;
    /**
     * applyGravity starts rowSlotH when this equals 2 while the running sequence has support, then
     * sets it to -1 so the switch happens only once.
     */
    private int jumpCount = 0;
    /**
     * Chooses the vertical motion in the rowSlotAI branch: 1 moves up 10 per frame, 2 moves down 5
     * and 3 applies gravity. endAnimation, jump and reset set it to -1, which selects none of
     * them.
     */
    private int fallStage = 0;
    private int climbCount = 0;
    /**
     * -1 normally; applyGravity sets it to 1 when it starts rowSlotH, and onJumpPressed allows a
     * jump from a hanging sequence only at 3 or more.
     */
    private int grabState = -1;

    // ==================================================================
    // ===================== TEMP & RUNTIME VARIABLES ===================
    // ==================================================================
    private float bodyHeight;         // Height of the bounds at spawn
    /**
     * applyGravity adds 0.6 to velocity.y only while velocity.y is below this. update resets it to
     * 10 on most frames, and the eagle branch sets it to 2.
     */
    private float terminalSpeed;
    private float fallStartY;         // World Y where the current fall began
    /**
     * Fixed screen spot, 40% of the width across and 2% of the height down, where renderShadow
     * draws one of its two status images.
     */
    public Vec2 shadowPos;
    private GameObject lastTarget;
    /**
     * The ObjectManager handed to the constructor; object probes go through it, while tile probes
     * use the static GamePlayView.tileMap.
     */
    public ObjectManager tileMap;
    /**
     * Object the player is climbing or hanging from. The climb branch lifts the player while the
     * bottom is below its top, and onEvent uses that top to place the player when the climb ends.
     */
    private TileInfo attachedHit;
    /**
     * Tile frame being climbed. clampToCamera shifts its y by every vertical scroll so that it
     * stays comparable with the player's screen-space position.
     */
    private SpriteFrame climbTarget;
    /**
     * isWaitingRelease and waitTimer form a delay: update counts waitTimer while the flag is set
     * and starts the rope sequence once the count reaches 8, clearing both.
     */
    boolean isWaitingRelease;
    int waitTimer;
    /**
     * Player x from the previous rowSlotAJ frame; that branch sets the forward speed from the
     * distance moved since then.
     */
    private float lastX;
    /**
     * Makes the timer sound in the hanging branch play only once; onEvent clears it when the
     * rowSlotH animation finishes.
     */
    private boolean warnPlayed = false;

    // ==================================================================
    // ======================== CONSTRUCTOR =============================
    public Player2(ObjectManager objectManager) {
        position = new Vec2();
        velocity = new Vec2();
        terminalSpeed = 10.0F;
        velocity.y = terminalSpeed;
        tileMap = objectManager;
        shadowPos = new Vec2(40 * Screen.width / 100, 2 * Screen.height / 100);

        // position and velocity must be created first, because init ends in placeAtSpawn, which
        // writes both.
        init();
    }

    /**
     * Sequence rows are numbered in load order. frameDurations[1] and [4] are adjusted right after
     * the second and fifth loads, and sequence 0 (birdAttack) is the one startBirdAttack selects.
     */
    private void init() {
        GameConstants.resetRowSlots();

        System.out.println("Loading normal ");
        sprite = new com.taltavik.platform.Animator(this);
        sprite.addFrames(com.taltavik.platform.SpriteFrame.loadSprites("/images/gameworld/sprites/player/birdAttack"), 1000);
        sprite.addFrames(com.taltavik.platform.SpriteFrame.loadSprites("/images/gameworld/sprites/player/climbed"), 600);
        // Lengthens the first two climbed frames by 80 and fixes frames 2 to 4 at 80; the climbed
        // strip must therefore have at least five frames.
        sprite.frameDurations[1][0] += 80;
        sprite.frameDurations[1][1] += 80;
        sprite.frameDurations[1][2] = 80;
        sprite.frameDurations[1][3] = 80;
        sprite.frameDurations[1][4] = 80;
        sprite.addFrames(com.taltavik.platform.SpriteFrame.loadSprites("/images/gameworld/sprites/player/climbTrying"), 600);
        sprite.addFrames(com.taltavik.platform.SpriteFrame.loadSprites("/images/gameworld/sprites/player/crouchWalk"), 600);
        sprite.addFrames(com.taltavik.platform.SpriteFrame.loadSprites("/images/gameworld/sprites/player/fall"), 1000);
        // Holds frame 3 of the fall strip six times as long as the other frames.
        sprite.frameDurations[4][3] *= 6;
        sprite.addFrames(com.taltavik.platform.SpriteFrame.loadSprites("/images/gameworld/sprites/player/flyingEagle"), 600);
        sprite.addFrames(com.taltavik.platform.SpriteFrame.loadSprites("/images/gameworld/sprites/player/hanging"), 500);
        sprite.addFrames(com.taltavik.platform.SpriteFrame.loadSprites("/images/gameworld/sprites/player/inAir"), 500);
        sprite.addFrames(com.taltavik.platform.SpriteFrame.loadSprites("/images/gameworld/sprites/player/jumpWave"), 500);
        sprite.addFrames(com.taltavik.platform.SpriteFrame.loadSprites("/images/gameworld/sprites/player/land"), 300);
        sprite.addFrames(com.taltavik.platform.SpriteFrame.loadSprites("/images/gameworld/sprites/player/onfire"), 300);
        sprite.addFrames(com.taltavik.platform.SpriteFrame.loadSprites("/images/gameworld/sprites/player/rope"), 300);
        sprite.addFrames(com.taltavik.platform.SpriteFrame.loadSprites("/images/gameworld/sprites/player/run"), 300);
        sprite.addFrames(com.taltavik.platform.SpriteFrame.loadSprites("/images/gameworld/sprites/player/slide"), 1000);
        sprite.addFrames(com.taltavik.platform.SpriteFrame.loadSprites("/images/gameworld/sprites/player/trapped"), 300);

        // These zero sizes are passed to most bounds.update calls; a few calls pass a width of 20
        // or a height of 25 instead.
        frameWidth = 0;
        frameHeight = 0;

        bounds = new Bounds(this, frameWidth, frameHeight);

        placeAtSpawn();
    }

    /**
     * Without a spawn tile the position is left unchanged, but bodyHeight is still taken from the
     * current bounds.
     */
    private void placeAtSpawn() {
        if (GamePlayView.instance.worldSpawnTile == null) {
            System.out.println(" spawn Tile Missing ");
        } else {
            endAnimation();
            onGround = true;
            bounds.update(this, frameWidth, frameHeight);
            // Unary minus binds before the shift, so this is -8 tiles: with a tile size of 32 the
            // player starts at x = -256, left of the screen, and the intro run-in walks the player
            // in.
            position.x = -Config.tileSize << 3;
            // Converts the spawn tile's world y to screen space by subtracting cameraY, then moves
            // one tile down and half a body up, so the bottom of the bounds lands on the bottom
            // edge of the spawn tile.
            position.y = GamePlayView.instance.worldSpawnTile.y - GamePlayView.tileMap.cameraY + Config.tileSize - bounds.height() / 2.0F;
        }
        bodyHeight = bounds.height();
    }

    // ==================================================================
    // ============================ UPDATE ==============================
    // ==================================================================
    public void update(float dt) {
        // Moves right by scale each frame. When x reaches rightLimit the state becomes 203 and the
        // forward speed is set to scale. Gravity waits until x reaches 0, so the player keeps the
        // spawn height while still off screen.
        if (GamePlayView.screenState == 202) {       // intro run-in
            position.x += GameConstants.scale;
            if (position.x >= GamePlayView.instance.rightLimit) {
                GamePlayView.screenState = 203;
                GamePlayView.instance.scorePerTick = GameConstants.scale;
            }
            if (position.x >= 0.0F) {
                applyGravity();
            }

            if (onGround) {
                handleFalling();
            }
            finishFrame();
            return;

        } else if (GamePlayView.screenState == 206) { // run-out after the stage is cleared
            position.x += GameConstants.scale * 100.0F / 100.0F;
            // Once the player is three tiles past the right edge, the level-complete screen opens
            // as soon as no stage-clear sound is playing, or right away if there is none.
            if (position.x - Config.tileSize * 3 > Screen.width) {
                if (!(GamePlayView.instance.stageClearSound != null && GamePlayView.instance.stageClearSound.isPlaying())) {
                    GamePlayView.instance.showLevelComplete();
                }
            }
            GamePlayView.instance.scorePerTick = 0.0F;

            applyGravity();

            if (onGround) {
                handleFalling();
            }

            // While sprite.update runs, the player sits 17% of a tile lower (integer math: 32 * 17
            // / 100 = 5); the net position after the call is unchanged.
            position.y += Config.tileSize * 17 / 100;
            sprite.update();
            position.y -= Config.tileSize * 17 / 100;

            // Scrolling stops being clamped once the player has left the screen to the right.
            if (position.x < Screen.width) {
                clampToCamera();
            }
            bounds.update(this, frameWidth, frameHeight);
            return;
        }

        // A terminalSpeed of 2 makes gravity gentle during the eagle sequence. The flight lasts
        // until fallTimer reaches 243, and then the player falls with velocity.y of 2 because
        // terminalSpeed is still 2 on this frame.
        if (sprite.sequenceIndex == GameConstants.seqEagle) {
            terminalSpeed = 2.0F;
            onGround = false;
            fallTimer++;
            if (fallTimer > 242.42424242424244) {
                beginFall();
                sprite.update();
                isFreeFall = true;
                velocity.y = terminalSpeed;
            } else {
                // isFreeFall is false while the screen is pressed (pointerPressed clears it), so
                // the player rises 2 per frame; the clamp keeps the top of the bounds at or below
                // the top of the screen.
                if (!isFreeFall) {
                    position.y -= 2.0F;
                    // keep the top of the player on screen
                    if (position.y - bounds.height() / 2.0F <= 0.0F) {
                        position.y = bounds.height() / 2.0F;
                    }
                } else {
                    applyGravity();
                }
                // A wall ahead stops forward speed; otherwise the speed climbs back by 15% of
                // scaledWidth per frame, so it goes from 0 back to scaledWidth in 7 frames (7 x 15
                // = 105, capped at 100).
                if (findWallHit() != null) {
                    GamePlayView.instance.scorePerTick = 0.0F;
                    sprite.update();
                } else {
                    // Rolling back to normal speed
                    float n_s = GameConstants.scaledWidth;
                    if (GamePlayView.instance.scorePerTick <= n_s) {
                        GamePlayView.instance.scorePerTick += 15.0F * n_s / 100.0F;
                        if (GamePlayView.instance.scorePerTick >= n_s) {
                            GamePlayView.instance.scorePerTick = n_s;
                        }
                    }
                }

            }
            sprite.update();
            // The eagle uses the custom box from updateBounds instead of bounds.update.
            updateBounds();
            clampToCamera();
            return;
        } else if (isAttacking) {
            // Counts the attack frames; at 243 the attack ends and the forward speed returns to
            // scale. Gravity and landing checks still run during the attack.
            attackTimer++;
            if (attackTimer > 242.42424242424244) {
                isAttacking = false;
                GamePlayView.instance.scorePerTick = GameConstants.scale;
            }

            if (onGround) {
                handleFalling();
            }
            applyGravity();
            finishFrame();
            return;
        } else if (isStunned) {
            // After 182 frames the stun clears. There is no return here, so a stunned player still
            // goes through the normal branches below.
            spinTimer++;
            if (spinTimer > 181.8181818181818) {
                isStunned = false;
            }
        }
        // A dead player loses 0.16 of forward speed per frame and sinks 5 per frame. beginFall
        // runs every frame, so fallStartY keeps following the player.
        if (isDead) {

            decelerate();
            position.y += 5.0F;
            beginFall();
            if (bounds.top > Screen.height) {

                // Once the top of the bounds is below the screen, mode 901 opens name entry when
                // the stored top name, trimmed and lower-cased, is "player", and the top-score
                // screen otherwise; other modes show the story game-over screen.
                if (GamePlayView.currentMode == 901) {
                    if (AudioState.topName.trim().toLowerCase().equals("player")) {
                        GamePlayView.showEnterName();

                    } else {
                        GamePlayView.instance.showTopScore();

                    }
                } else {
                    GamePlayView.instance.showStoryGameOver();
                }

            }
            position.y += Config.tileSize * 17 / 100;
            sprite.update();
            position.y -= Config.tileSize * 17 / 100;
            bounds.update(this, frameWidth, frameHeight);
            // Cancels any vertical scroll requested this frame, so the camera does not follow the
            // dead player down.
            GamePlayView.tileMap.scrollY = 0.0F;

            return;
        }
        // Undoes the eagle's gentle gravity for every state handled below.
        terminalSpeed = 10.0F;
        // A leap gets no gravity (applyGravity also returns early for it), only grab checks, and
        // uses a narrow 20-unit-wide box.
        if (isLeaping()) {
            handleGrab();
            sprite.update();
            clampToCamera();
            bounds.update(this, 20.0F, frameHeight);
            return;
        } else if (sprite.sequenceIndex == GameConstants.seqClimb) {
            // With a tile target, frames 0 to 2 each lift the player by climbStep per update call
            // while the bottom, less 5% of the height, is still at or below the target's top;
            // frame 3 passes the test but moves nothing.
            if (climbTarget != null) {
                if (bounds.bottom - bounds.height() * 5.0F / 100.0F >= climbTarget.position.y && sprite.frameIndex <= 3) {
                    if (sprite.frameIndex == 0) {
                        position.y -= climbStep * 100.0F / 100.0F;
                    }

                    if (sprite.frameIndex == 1) {
                        position.y -= climbStep * 100.0F / 100.0F;
                    }

                    if (sprite.frameIndex == 2) {
                        position.y -= climbStep * 100.0F / 100.0F;
                    }

                }
            } else if (attachedHit != null) {
                // With an object target, the player rises by climbStep per call on frames 0 to 2
                // until the bottom is above the object's top.
                if (bounds.bottom >= attachedHit.entity.bounds.top && sprite.frameIndex < 3) {
                    position.y -= climbStep;
                }
            }

            onGround = true;
            finishFrame();
            return;
        } else if (sprite.sequenceIndex == GameConstants.seqHang) {
            finishFrame();
            return;
        } else if (sprite.sequenceIndex == GameConstants.rowSlotAA) {
            trapTimer++;
            GamePlayView.instance.scorePerTick = 0.0F;
            checkFloor();
            checkRightWall();
            if (trapTimer > 45) {
                endAnimation();
                refreshSpeed();
                // This runs after endAnimation, which reacts only when trapTimer is 0; at 46 it
                // does not restart the rope, and -1 disarms it for later calls.
                trapTimer = -1;
            }

            finishFrame();
            return;
        } else if (sprite.sequenceIndex == 0) {
            deathTimer++;
            applyGravity();
            GamePlayView.instance.scorePerTick = 0.0F;
            checkFloor();
            checkRightWall();
            if (deathTimer > 36) {
                endAnimation();
                refreshSpeed();
                deathTimer = -1;
            }

            finishFrame();
            return;
        } else if (sprite.sequenceIndex == GameConstants.rowSlotAC) {
            ropeTimer++;
            GamePlayView.instance.scorePerTick = 0.0F;
            checkFloor();
            checkRightWall();
            if (ropeTimer > 45) {
                endAnimation();
                refreshSpeed();
                ropeTimer = -1;
            }

            finishFrame();
            return;
        }

        // rowSlotAH slows the player by 0.15 per frame down to 60% of scale (4.8 with a scale of
        // 8).
        if (isRunning()) {
            reduceSpeed(0.15F, GameConstants.scale * 60.0F / 100.0F);
            applyGravity();
            handleGrab();
            finishFrame();
            return;
        }
        // A hanging player loses 0.1 of speed per frame down to 0. Anything overhead, whether an
        // object or a tile, switches to a crouch and resets grabState.
        if (isHanging()) {
            reduceSpeed(0.1F, 0.0F);
            applyGravity();

            TileInfo tiIn;

            if ((tiIn = findAttachTarget()) != null) {
                startCrouch();
                grabState = -1;
                // Object-probe results are handed back to objectPool once they have been used.
                GamePlayView.instance.objectPool.release(tiIn);

            } else if (findFrameAbove() != null) {
                startCrouch();
                grabState = -1;
            }

            // From frame 3 on, an obstacle ahead stops the forward speed, and an object ahead is
            // also passed to handleCollision.
            if (sprite.frameIndex >= 3) {
                if ((tiIn = findObjectAhead()) != null) {
                    GamePlayView.instance.scorePerTick = 0.0F;
                    if (sprite.frameIndex >= 3) {
                        handleCollision(tiIn);
                    }
                } else if (findWallHit() != null) {
                    GamePlayView.instance.scorePerTick = 0.0F;
                }
            }

            // Frames 0 to 2 always advance. After that the animation moves on only while the
            // player is grounded and not rising, so it holds in mid-air; the timer sound plays the
            // first time this happens.
            if (sprite.frameIndex > 2) {
                if (sprite.frameIndex >= 2 && velocity.y >= 0.0F && onGround) {
                    if (!warnPlayed) {
                        SoundManager.playSound(GameConstants.eventIdTimer);
                        warnPlayed = true;
                    }
                    sprite.update();
                }
            } else {
                sprite.update();
            }

            // From frame 5 on, the forward speed is held at zero.
            if (sprite.frameIndex >= 5) {
                GamePlayView.instance.scorePerTick = 0.0F;
            }

            clampToCamera();
            bounds.update(this, frameWidth, frameHeight);
            return;
        }
        // rowSlotL and rowSlotM are set by attachToHit through startFalling; once nothing is left
        // overhead, releaseJump drops the player.
        if (isGrabbingAnimation()) {
            if (findAttachTarget() == null) {
                releaseJump();
            }
            finishFrame();
            return;
        }
        if (sprite.sequenceIndex == GameConstants.rowSlotAJ) {
            Vec2 hangingLocation = (Vec2) ((com.taltavik.platform.GameManager) null).get(((com.taltavik.platform.GameManager) null).size() - 1);

            position.x = hangingLocation.x;
            position.y = hangingLocation.y + sprite.getFrameHeight() / 2;
            if (hangStage == 2) {
                position.x = hangingLocation.x + 25 * sprite.getFrameWidth() / 100;
                position.y = hangingLocation.y + sprite.getFrameHeight() / 2;
            }

            if (hangStage > 2) {
                position.x = hangingLocation.x + sprite.getFrameWidth() / 2;
                position.y = hangingLocation.y + sprite.getFrameHeight() / 2;
            }
            finishFrame();
            GamePlayView.instance.scorePerTick = Math.abs(lastX - position.x);
            if (position.x > GamePlayView.instance.rightLimit) {
                GamePlayView.instance.scorePerTick = Math.abs(GamePlayView.instance.rightLimit - position.x);
                position.x = GamePlayView.instance.rightLimit;
            }
            lastX = position.x;
            return;
        }

        // rowSlotAK is the sequence started by startBounce; it only needs gravity and grab checks.
        if (sprite.sequenceIndex == GameConstants.rowSlotAK) {
            applyGravity();
            handleGrab();
            finishFrame();
            return;
        }

        // Forward speed fades by 0.16 per frame while fallStage chooses the vertical motion.
        if (sprite.sequenceIndex == GameConstants.rowSlotAI) {
            decelerate();
            if (fallStage == 1) {
                position.y -= 10.0F;
            } else if (fallStage == 2) {
                position.y += 5.0F;
            } else if (fallStage == 3) {
                applyGravity();
            }

            finishFrame();
            return;
        }

        // This branch does not return, so a falling or boosted player also goes through the
        // crouch, gravity and grab logic below.
        if (isFreeFallState()) {

            // jumpCap is scale plus 26%: 8 + 2.08 = 10.08 with a scale of 8, so without drain the
            // speed gains 0.2 per airborne frame up to that value.
            float maxScore = jumpCap;
            if (!GamePlayView.instance.isEnergyDraining) {
                GamePlayView.instance.scorePerTick += 0.2F;
                if (GamePlayView.instance.scorePerTick > maxScore) {
                    GamePlayView.instance.scorePerTick = maxScore;
                }
            }
            TileInfo hit;
            // Only a drawMode-33 object hit while rising catches the player; any other overhead
            // object sends the player back down. With nothing overhead, releaseJump ends an
            // attached jump.
            if ((hit = findAttachTarget()) != null && ((GameObject) hit.entity).drawMode == 33 && velocity.y < 0.0F) {
                attachToHit(hit);
                GamePlayView.instance.objectPool.release(hit);
            } else if (hit != null) {
                // head hit an object from below: bounce back down
                position.y = hit.entity.bounds.bottom + bounds.height() / 2.0F;
                beginFall();
                // Flips the vertical speed, so a player rising at -5 moves down at 5 on the next
                // frame.
                velocity.y = -velocity.y;
                isFreeFall = true;
                GamePlayView.instance.objectPool.release(hit);
            } else {
                releaseJump();
            }
            SpriteFrame sFrame;
            if ((sFrame = findFrameAbove()) != null) {
                // sFrame.position.y plus one tile is the tile's lower edge, so the top of the
                // player's bounds is placed right under the tile before the speed flips.
                position.y = sFrame.position.y + Config.tileSize + bounds.height() / 2.0F;
                beginFall();
                velocity.y = -velocity.y;
                isFreeFall = true;
            }

        }

        // A crouch walk keeps the player grounded and moves the speed toward normalSpeed by 0.4
        // per frame, or toward runSpeed by 0.6 while energy drains.
        if (isCrouchWalking()) {
            applyGravity();
            handleGrab();
            onGround = true;

            float gain = 0.4F;
            float maxSpeed = normalSpeed;

            if (GamePlayView.instance.isEnergyDraining) {
                gain = 0.6F;
                maxSpeed = runSpeed;
                reduceSpeed(gain, maxSpeed);
            } else {
                reduceSpeed(gain, maxSpeed);
            }

            TileInfo tiIn;
            // The player stays crouched while anything is overhead. When the space is clear and
            // isWalking is set, land() stands the player up. isWalking becomes true once onEvent
            // restarts the crouch as a loop, so the player cannot stand before the first crouch
            // animation has finished.
            if ((tiIn = findAttachTarget()) != null) {
                GamePlayView.instance.objectPool.release(tiIn);
            } else if (findFrameAbove() == null) {
                if (!isWalking) {
                    System.out.println("hmmmmmmmmmmmmmmmmmmmmmmm");
                } else {
                    land();
                    isWalking = false;
                }
            }

            sprite.update();
            clampToCamera();
            // A crouched body is 25 units tall.
            bounds.update(this, frameWidth, 25.0F);
            return;
        }

        if (isWaitingRelease) {
            waitTimer++;
            // Passes on the eighth increment, when waitTimer is 8.
            if (waitTimer > 7.5007496F) {
                startRope();
                isWaitingRelease = false;
                waitTimer = 0;
            }
        }

        // The general path: gravity first, so grab checks see this frame's vertical position.
        applyGravity();
        handleGrab();

        // The player keeps holding while anything is overhead. Once onEvent has set isReleasing
        // and the space above is clear, the player lands and the release flag is cleared.
        if (isSwinging()) {
            TileInfo tiIn;

            if ((tiIn = findAttachTarget()) != null) {
                isHolding = true;
                GamePlayView.instance.objectPool.release(tiIn);

            } else if (findFrameAbove() != null) {
                isHolding = true;
            } else if (isReleasing) {
                isHolding = false;
                land();
                stopLandSound();
                isWalking = false;
                isReleasing = false;
            }

            sprite.update();
            clampToCamera();
            bounds.update(this, frameWidth, 25.0F);
            return;
        }
        // Turns a finished jump or fall into a landing sequence.
        if (onGround) {
            handleFalling();
        }

        // drift back inside the horizontal limits
        if (!isLeaping() && sprite.sequenceIndex != GameConstants.seqClimb && sprite.sequenceIndex != GameConstants.seqHang && sprite.sequenceIndex != GameConstants.rowSlotZ) {
            // The drift is one unit per frame, so a player pushed past a limit slides back
            // gradually instead of snapping.
            if (position.x > GamePlayView.instance.rightLimit) {
                position.x -= 1.0F;
            } else if (position.x < GamePlayView.instance.leftLimit) {
                position.x += 1.0F;
            }
        }

        finishFrame();

    }

    /**
     * Box for the eagle: 20% of the frame width, centered on x, from position.y down to 40% of the
     * frame height. A 50x60 frame gives x±5 and a bottom at y + 24.
     */
    public final void updateBounds() {
        bounds.left = position.x - sprite.getFrameWidth() * 10 / 100;
        bounds.right = position.x + sprite.getFrameWidth() * 10 / 100;
        bounds.top = position.y - sprite.getFrameHeight() * 0 / 100;
        bounds.bottom = position.y + sprite.getFrameHeight() * 40 / 100;
    }

    /**
     * Probes 30% of a tile past the right edge at the top, the center and 25% above the bottom.
     * Any tile or object there zeroes the forward speed. With a tile size of 32 the offset is 9.
     */
    private void checkRightWall() {
        Vec2[] p = {new Vec2(bounds.right + Config.tileSize * 30 / 100, bounds.top),
                new Vec2(bounds.right + Config.tileSize * 30 / 100, position.y),
                new Vec2(bounds.right + Config.tileSize * 30 / 100, bounds.bottom - bounds.height() * 25.0F / 100.0F)};
        if (GamePlayView.tileMap.findTile(p, false) == null) {
            if (tileMap.findObjectAtPoints(p) != null) {
                GamePlayView.instance.scorePerTick = 0.0F;
            }
            return;
        }
        GamePlayView.instance.scorePerTick = 0.0F;
    }

    private void checkFloor() {
        // Stops the forward speed when there is neither a tile half a body plus one tile ahead nor
        // a floor object under the feet.
        if (findHitAt(bounds.width() / 2.0F + Config.tileSize) == null && findFloorBelow() == null) {
            GamePlayView.instance.scorePerTick = 0.0F;
        }
    }

    /**
     * Animate, then clamp the scroll, then rebuild bounds, so the bounds use the final clamped
     * position.
     */
    private void finishFrame() {
        sprite.update();
        clampToCamera();
        bounds.update(this, frameWidth, frameHeight);
    }

    /**
     * Frames are centered on x. The frame top sits 40% of the frame height above position.y, or
     * 50% in the grabbing animation. In the eagle sequence the frame's bottom is aligned with
     * position.y plus the eagle box height.
     */
    public void render(Graphics g) {
        if (sprite.sequenceIndex != GameConstants.seqEagle) {
            if (isGrabbingAnimation()) {
                com.taltavik.platform.Bitmap.drawFrame(g, sprite.frames[sprite.sequenceIndex][sprite.frameIndex], position.x - sprite.getFrameWidth() / 2, position.y - sprite.getFrameHeight() * 50 / 100);
                return;
            }
            com.taltavik.platform.Bitmap.drawFrame(g, sprite.frames[sprite.sequenceIndex][sprite.frameIndex], position.x - sprite.getFrameWidth() / 2, position.y - sprite.getFrameHeight() * 40 / 100);
            return;
        }
        com.taltavik.platform.Bitmap.drawFrame(g, sprite.frames[sprite.sequenceIndex][sprite.frameIndex], position.x - sprite.getFrameWidth() / 2, position.y + bounds.height() - sprite.getFrameHeight());
    }

    public void renderShadow(Graphics g) {
        // The normal image appears only when the player is not within 30% of a screen width of
        // TribeChaser.furthestX, measured in world x (position plus cameraX), and is in none of
        // the listed states; otherwise the scared image is drawn.
        if (!(Math.abs(position.x + GamePlayView.tileMap.cameraX - TribeChaser.furthestX) < Screen.width * 30 / 100) && !isHanging() && !isDead && sprite.sequenceIndex != GameConstants.rowSlotAA && sprite.sequenceIndex != 0 && sprite.sequenceIndex != GameConstants.rowSlotAC && !isRunning()) {
            com.taltavik.platform.Bitmap.draw(g, GameBitmaps.playerNormalImage, (int) shadowPos.x, (int) shadowPos.y);
            return;
        }
        com.taltavik.platform.Bitmap.draw(g, GameBitmaps.playerScaredImage, (int) shadowPos.x, (int) shadowPos.y);
    }

    public boolean onCollide(GameObject other) {
        return false;
    }

    /**
     * The event id is compared with sequence indices. The recovering, crouch and swing checks look
     * at the current sequence instead of the id, and the recovering check is tested first.
     */
    public void onEvent(int eventId) {
        if (isRecovering()) {
            endAnimation();
            refreshSpeed();
            return;
        }
        if (eventId == GameConstants.rowSlotH) {
            endAnimation();
            refreshSpeed();
            warnPlayed = false;
            return;
        }
        if (eventId == GameConstants.seqClimb) {
            // Climb finished: the player returns to running and the animation advances twice.
            // velocity.y is set to 10 so the next applyGravity settles the player onto the
            // surface.
            refreshSpeed();
            endAnimation();
            sprite.update();
            sprite.update();
            if (!isFreeFall) {
                isFreeFall = true;
            }
            velocity.y = 10.0F;
            bounds.update(this, frameWidth, frameHeight);
            if (attachedHit != null) {
                // Centers the player 45% of its height above the object's top, so the bottom ends
                // 5% below it: with a height of 40, y = top - 18 and the bottom is at top + 2.
                position.y = attachedHit.entity.bounds.top - 45.0F * bounds.height() / 100.0F;
                attachedHit = null;
            } else if (climbTarget != null) {
                System.out.println("--------------------:::: " + position.y);
                climbTarget = null;
            }
            bounds.update(this, frameWidth, frameHeight);
            onGround = true;
            climbCount = 0;

            clearAttachments();
            System.out.println("climbed completed /..........");
            // Undoes the draw-order change that startClimbAnim and startLeap make.
            GamePlayView.instance.drawPlayerFirst = false;

            return;
        }

        if (eventId == GameConstants.seqHang) {
            startClimbAnim();
            return;
        }
        // Restarting the crouch as a loop with repeat -1 sets isWalking, which lets update stand
        // the player up once the space overhead is clear.
        if (isCrouchWalking()) {
            System.out.println("crouch completed ....");
            startCrouchWalk(true, -1, false);
            return;
        }
        if (isSwinging()) {
            // Loops the current swing sequence and flags the release, so the swing branch of
            // update lands the player when nothing is overhead.
            isReleasing = true;
            if (sprite.sequenceIndex == GameConstants.rowSlotU) {
                sprite.setSequence(GameConstants.rowSlotU, true, -1);
            } else if (sprite.sequenceIndex == GameConstants.seqSwing) {
                sprite.setSequence(GameConstants.seqSwing, true, -1);
            } else if (sprite.sequenceIndex == GameConstants.rowSlotW) {
                sprite.setSequence(GameConstants.rowSlotW, true, -1);
            }

            return;
        }

        if (eventId == GameConstants.rowSlotC2) {
            endAnimation();
            return;
        }
        if (eventId == GameConstants.rowSlotAI) {
            refreshSpeed();
        }
    }

    private void clearAttachments() {
        climbTarget = null;
        attachedHit = null;
    }

    // ==================================================================
    // PHYSICS & GRAB LOGIC

    private void handleGrab() {
        // Objects ahead take priority; only when none is found is the tile wall probe checked.
        TileInfo tiIn;
        if ((tiIn = findObjectAhead()) != null) {
            handleCollision(tiIn);
            return;
        }
        SpriteFrame sFrame;
        if ((sFrame = findWallHit()) != null) {
            // Only the top probe hits: the player crouches if grounded.
            if (sFrame.flags.hitTop && !sFrame.flags.hitMiddle && !sFrame.flags.hitBottom) {
                if (onGround) {
                    startCrouch();
                }
            } else if (sFrame.flags.hitTop && sFrame.flags.hitMiddle && !sFrame.flags.hitBottom) {
                if (onGround) {
                    startCrouch();
                } else {
                    grabLedge(sFrame);
                }
            } else if (sFrame.flags.hitTop && sFrame.flags.hitMiddle && sFrame.flags.hitBottom) {
                if (isSwinging()) {
                    stopLandSound();
                    grabLedge(sFrame);
                } else if (sprite.sequenceIndex != GameConstants.seqEagle) {
                    grabLedge(sFrame);
                }
            } else if (!sFrame.flags.hitTop && !sFrame.flags.hitMiddle && sFrame.flags.hitBottom) {
                if (onGround && isRunningAnimation()) {
                    landOn(sFrame.tileId);
                } else if (!onGround && !isHanging()) {
                    landOn(sFrame.tileId);
                }
            } else if (!sFrame.flags.hitTop && sFrame.flags.hitMiddle && sFrame.flags.hitBottom) {
                if (isLeaping()) {
                    playAnimationFor(sFrame);
                } else if (isFreeFallState()) {
                    GamePlayView.instance.scorePerTick = 0.0F;
                    playAnimationFor(sFrame);
                } else if (isRecovering()) {
                    landOn(-1);
                }
            } else if (!sFrame.flags.hitTop && sFrame.flags.hitMiddle && !sFrame.flags.hitBottom) {
                GamePlayView.instance.scorePerTick = 0.0F;
                playAnimationFor(sFrame);
            }
        }
    }

    private void handleCollision(TileInfo tiIn) {

        // Any of these drawModes knocks a grounded player back, passing the drawMode as the id; in
        // the air the object is skipped. Either way this returns before the pool release at the
        // end.
        if (tiIn.entity.drawMode == 34 || tiIn.entity.drawMode == 11 || tiIn.entity.drawMode == 36 || tiIn.entity.drawMode == 40 || tiIn.entity.drawMode == 12 || tiIn.entity.drawMode == 15 || tiIn.entity.drawMode == 38 || tiIn.entity.drawMode == 2 || tiIn.entity.drawMode == 4 || tiIn.entity.drawMode == 5 || tiIn.entity.drawMode == 9 || tiIn.entity.drawMode == 13 || tiIn.entity.drawMode == 14 || tiIn.entity.drawMode == 58 || tiIn.entity.drawMode == 51 || tiIn.entity.drawMode == 52 || tiIn.entity.drawMode == 53 || tiIn.entity.drawMode == 56 || tiIn.entity.drawMode == 59 || tiIn.entity.drawMode == 63 || tiIn.entity.drawMode == 65 || tiIn.entity.drawMode == 61 || tiIn.entity.drawMode == 62) {
            if (onGround) {
                landOn(((GameObject) tiIn.entity).drawMode);
            }
            return;
        }
        if (((GameObject) tiIn.entity).drawMode == 54) {
            return;
        }
        // Only the top row touches the object. A grounded player crouches unless the drawMode is
        // 33; an airborne player who is not hanging may grab it.
        if (tiIn.state.hitTop && !tiIn.state.hitMiddle && !tiIn.state.hitBottom) {
            if (onGround) {
                if (((GameObject) tiIn.entity).drawMode != 33) {
                    startCrouch();
                }
            } else {
                if (isHanging()) {
                    return;
                }
                // The player may hang from the object's left corner only if its left edge, less
                // 10% of its width, is left of the object's edge.
                if (bounds.left - bounds.width() * 10.0F / 100.0F < tiIn.entity.bounds.left) { // player is on left side of object
                    // Checks for another object 25% of the object's height to the left, at the
                    // object's center height (10 units for a height of 40); only when that spot is
                    // free does the player hang instead of attaching.
                    if (ObjectManager.findObjectAt((int) (tiIn.entity.bounds.left - tiIn.entity.bounds.height() * 25.0F / 100.0F), (int) tiIn.entity.position.y) == null) {
                        velocity.y = 0.0F;
                        attachedHit = tiIn;
                        sprite.setSequence(GameConstants.seqHang, false, 1);
                        bounds.update(this, frameWidth, frameHeight);
                        // Hangs the player 24% of a body width left of the object and 40% of a
                        // body height below its top.
                        position.x = tiIn.entity.bounds.left - 24.0F * bounds.width() / 100.0F;
                        position.y = tiIn.entity.bounds.top + bounds.height() * 40.0F / 100.0F;
                        GamePlayView.instance.scorePerTick = 0.0F;
                    } else {
                        System.out.println("left side found something ..... so attaching insted of hanging and climbing ......");
                        attachToHit(tiIn);
                    }
                } else if (((GameObject) tiIn.entity).drawMode == 33) {
                    attachToHit(tiIn);
                }
            }
        } else if (tiIn.state.hitTop && tiIn.state.hitMiddle && !tiIn.state.hitBottom) {
            if (onGround) {
                startCrouch();
            }
        } else if (tiIn.state.hitTop && tiIn.state.hitMiddle && tiIn.state.hitBottom) {
            // A full-height hit on drawMode 6 snaps the player to it. A swing drops onto any
            // object shorter than the player, and anything else is dropped onto except during the
            // eagle sequence.
            if (tiIn.entity.drawMode == 6 && sprite.sequenceIndex != GameConstants.seqEagle) {
                snapToLedge(tiIn);
            } else if (isSwinging() && tiIn.entity.bounds.height() < bounds.height()) {
                stopLandSound();
                dropOntoHit(tiIn);
            } else if (sprite.sequenceIndex != GameConstants.seqEagle) {
                stopLandSound();
                dropOntoHit(tiIn);
            }
        } else if (!tiIn.state.hitTop && !tiIn.state.hitMiddle && tiIn.state.hitBottom) {
            landOn(((GameObject) tiIn.entity).drawMode);
        } else if (!tiIn.state.hitTop && tiIn.state.hitMiddle && tiIn.state.hitBottom) {
            if (((GameObject) tiIn.entity).drawMode == 6) {
                snapToLedge(tiIn);
            } else {
                // Climb onto the object: the player is grounded, the speed is zeroed and the
                // player stands 25% of a width left of its edge.
                attachedHit = tiIn;
                startClimbAnim();
                onGround = true;
                GamePlayView.instance.scorePerTick = 0.0F;
                position.x = tiIn.entity.bounds.left - 25.0F * bounds.width() / 100.0F;
            }
        }

        GamePlayView.instance.objectPool.release(tiIn);
    }

    private void snapToLedge(TileInfo tiIn) {
        // A crouch starts unless the player is swinging. The player's bottom ends 15% of a height
        // above the object's bottom, and upward motion is turned into a fall at 10.
        if (!isSwinging()) {
            startCrouch();
        }
        isGrabbing = true;
        position.y = tiIn.entity.bounds.bottom - 65.0F * bounds.height() / 100.0F;
        if (velocity.y < 0.0F) {
            velocity.y = 10.0F;
        }
    }

    private void resetEnergyVelocity() {
        velocity.y = 0.0F;
        isFreeFall = true;
    }

    /**
     * No vertical movement at all while leaping.
     */
    private void applyGravity() {
        if (isLeaping()) {
            return;
        }

        TileInfo tiIn;
        // Looks for a floor object first, then a tile under the center. Standing on drawMode 54,
        // or grabbing over drawMode 6, skips this frame's vertical update completely.
        if ((tiIn = findFloorBelow()) == null) {
            tiIn = findHitAt(0.0F);
        } else if (isGrabbing && ((GameObject) tiIn.entity).drawMode == 6) {
            return;
        } else if (((GameObject) tiIn.entity).drawMode == 54) {
            return;
        }

        // Switches to rowSlotH when the running sequence has support and jumpCount is 2; grabState
        // 1 marks the switch.
        if (sprite.sequenceIndex != GameConstants.rowSlotG || tiIn == null || grabState != 1) {
            if (isRunning() && tiIn != null && jumpCount == 2) {
                grabState = 1;
                sprite.setSequence(GameConstants.rowSlotH, false, 1);

                SoundManager.playSound(GameConstants.eventIdTimer);

                jumpCount = -1;
            }
        }

        // walked off an edge: start falling
        if (tiIn == null && !onGround && velocity.y > 0.0F && !isFreeFallState() && !isHanging() && sprite.sequenceIndex != GameConstants.seqEagle && !isRunning() && sprite.sequenceIndex != GameConstants.rowSlotR) {
            // Stopping both sounds before beginFall keeps the landing and footstep loops from
            // playing through the fall; the two updates move the fall animation forward at once.
            stopLandSound();

            stopFootsteps();

            beginFall();
            sprite.update();
            sprite.update();
            bounds.update(this, frameWidth, frameHeight);
        }
        // A falling or hanging player reaching a drawMode-34 object that shows sequence 0 switches
        // it to sequence 1. Its bottom is kept in place, and the player does not move this frame.
        if (tiIn != null && tiIn.entity != null && !onGround && tiIn.entity.drawMode == 34 && tiIn.entity.sprite.sequenceIndex == 0 && (isFreeFallState() || sprite.sequenceIndex == GameConstants.rowSlotR || isHanging())) {
            SoundManager.playSound(GameConstants.eventIdLand);

            int temp = (int) tiIn.entity.bounds.bottom;
            tiIn.entity.sprite.setSequence(1, false, 1);
            tiIn.entity.bounds.update(tiIn.entity, tiIn.entity.frameWidth, tiIn.entity.frameHeight);
            tiIn.entity.position.y = temp - tiIn.entity.bounds.height() / 2.0F;
            return;
        }

        // Support is ignored while rising, and a drawMode-35 object supports the player only while
        // attacking.
        if (velocity.y < 0.0F || tiIn != null && tiIn.entity != null && ((GameObject) tiIn.entity).drawMode == 35 && !isAttacking) {
            tiIn = null;
        }
        // Held-jump boost: each frame the rise speeds up until velocity.y reaches -7, which ends
        // the boost and shows rowSlotP.
        if (!isJumping && !onGround && !isFreeFall) {
            velocity.y -= gravity;
            if (velocity.y <= -7.0F) {
                isFreeFall = true;
                sprite.setSequence(GameConstants.rowSlotP, false, 1);
            }
        }
        // Adds 0.6 per frame while below terminalSpeed, so the result can pass it by up to 0.6:
        // 9.8 becomes 10.4.
        if (velocity.y < terminalSpeed) {
            velocity.y = velocity.y + 0.6F;
        }

        if (tiIn != null) {
            // Sets the player on the support: the eagle's box hangs below position, so it rests a
            // full height above; other sequences rest their center half a height above.
            if (GamePlayView.tileMap.isTileOnTop(tiIn.tileId)) {
                if (sprite.sequenceIndex == GameConstants.seqEagle) {
                    position.y = tiIn.entity.bounds.top - bounds.height();
                } else {
                    position.y = tiIn.entity.bounds.top - bounds.height() / 2.0F;
                }
            } else if (sprite.sequenceIndex == GameConstants.seqEagle) {
                position.y = tiIn.position.y - bounds.height();
            } else {
                position.y = tiIn.position.y - bounds.height() / 2.0F;
            }
            onGround = true;
        } else {
            // With no support, the player moves by velocity.y and is no longer grounded.
            position.y = position.y + velocity.y;
            onGround = false;
        }
        bounds.update(this, frameWidth, frameHeight);
        if (GamePlayView.instance.objectPool != null && tiIn != null) {
            GamePlayView.instance.objectPool.release(tiIn);
        }
    }

    /**
     * Only rowSlotAH; isRunningAnimation is a different check that covers the four run sequences
     * A2 to D2.
     */
    public final boolean isRunning() {
        if (sprite.sequenceIndex == GameConstants.rowSlotAH) {
            return true;
        }
        return false;
    }

    private void beginFall() {
        sprite.setSequence(GameConstants.rowSlotR, false, 1);
        // Adding cameraY stores a world y, so the scroll shifts made by clampToCamera do not
        // change the measured fall distance in handleFalling.
        fallStartY = position.y + GamePlayView.tileMap.cameraY;
    }

    private void attachToHit(TileInfo tiIn) {
        // isJumping lets releaseJump and the free-fall branch drop the player again later. The
        // three updates move the grab animation forward at once.
        isJumping = true;
        startFalling();
        setFlySpeed();
        sprite.update();
        sprite.update();
        sprite.update();
        bounds.update(this, frameWidth, frameHeight);
        // Puts the player's top 15% of a height above the object's bottom, so the player hangs
        // just under it.
        position.y = tiIn.entity.bounds.bottom + 35.0F * bounds.height() / 100.0F;
        isFreeFall = true;
    }

    public final void startFalling() {
        // Picks the grabbing sequence for the drain state: rowSlotM while energy drains, rowSlotL
        // otherwise.
        if (GamePlayView.instance.isEnergyDraining) {
            sprite.setSequence(GameConstants.rowSlotM, false, -1);
            return;
        }
        sprite.setSequence(GameConstants.rowSlotL, false, -1);
    }

    public final void setFlySpeed() {
        if (GamePlayView.instance.isEnergyDraining) {
            GamePlayView.instance.scorePerTick = fastSpeed;
            return;
        }
        GamePlayView.instance.scorePerTick = slowSpeed;
    }

    public final void endAnimation() {
        // Priority order: an armed rope, then an armed trap, then a bird attack, and otherwise the
        // run loop. The fast loop (B2) uses the eventIdHit sound and the normal loop (A2) uses
        // eventIdSpawn; each stops the other's sound first.
        if (trapTimer == 0) {
            startRope();
        } else if (ropeTimer == 0) {
            playTrapped();
        } else if (wakeTimer == 0) {
            startBirdAttack();
            wakeTimer = -1;
        } else if (GamePlayView.instance.isEnergyDraining) {
            sprite.setSequence(GameConstants.rowSlotB2, true, -1);
            System.out.println("playing fast foot step sound ");
            if (!SoundManager.isPlaying(GameConstants.eventIdHit)) {
                stopRunSound();
                SoundManager.playSound(GameConstants.eventIdHit);
            }
        } else {
            sprite.setSequence(GameConstants.rowSlotA2, true, -1);
            stopFootsteps();
            if (!SoundManager.isPlaying(GameConstants.eventIdSpawn)) {
                SoundManager.playSound(GameConstants.eventIdSpawn);
            }
        }
        // Leaves fallStage at a value that selects no movement in the rowSlotAI branch.
        fallStage = -1;
    }

    public final void refreshSpeed() {
        // Only acts while the screen state is 203 and no attack is running; the speed becomes
        // doubleScale while energy drains and scale otherwise.
        if (!isAttacking && GamePlayView.screenState == 203) {
            if (GamePlayView.instance.isEnergyDraining) {
                GamePlayView.instance.scorePerTick = GameConstants.doubleScale;
                return;
            }
            GamePlayView.instance.scorePerTick = GameConstants.scale;
        }
    }

    public static void setDefaultSpeed() {
        GamePlayView.instance.scorePerTick = GameConstants.scaledWidth;
    }

    /**
     * Returns to running with the bottom kept in place. A grab then shifts the player forward by
     * half a width.
     */
    private void land() {
        float bottom = bounds.bottom;
        endAnimation();
        refreshSpeed();
        sprite.update();
        sprite.update();
        bounds.update(this, frameWidth, frameHeight);
        position.y = bottom - bounds.height() / 2.0F;
        if (isGrabbing) {
            isGrabbing = false;
            position.x = position.x + bounds.width() / 2.0F;
        }
    }

    // Probes ahead of the player at middle, lower and upper height and marks which parts hit.
    private TileInfo findObjectAhead() {
        // Each probe is a segment from the right edge to the right edge plus scorePerTick, where
        // the player will reach this frame. The middle row is tested first, then the row 10% above
        // the bottom, then the row 5% below the top.
        Vec2[] points = {new Vec2(bounds.right, position.y), new Vec2(bounds.right + GamePlayView.instance.scorePerTick, position.y)};
        TileInfo hit;
        // Flags go onto the first object found. If the middle misses but the bottom and top rows
        // hit, the bottom object comes back with hitBottom and hitTop set.
        if ((hit = tileMap.findObjectAtPoints(points)) != null) {
            hit.state.hitMiddle = true;
            points[0] = new Vec2(bounds.right, bounds.bottom - bounds.height() * 10.0F / 100.0F);
            points[1] = new Vec2(bounds.right + GamePlayView.instance.scorePerTick, bounds.bottom - bounds.height() * 10.0F / 100.0F);
            if (tileMap.findObjectAtPoints(points) != null) {
                hit.state.hitBottom = true;
            }
            points[0] = new Vec2(bounds.right, bounds.top + bounds.height() * 5.0F / 100.0F);
            points[1] = new Vec2(bounds.right + GamePlayView.instance.scorePerTick, bounds.top + bounds.height() * 5.0F / 100.0F);
            if (tileMap.findObjectAtPoints(points) != null) {
                hit.state.hitTop = true;
            }
        }
        if (hit == null) {
            points[0] = new Vec2(bounds.right, bounds.bottom - bounds.height() * 10.0F / 100.0F);
            points[1] = new Vec2(bounds.right + GamePlayView.instance.scorePerTick, bounds.bottom - bounds.height() * 10.0F / 100.0F);
            if ((hit = tileMap.findObjectAtPoints(points)) != null) {
                hit.state.hitBottom = true;
                points[0] = new Vec2(bounds.right, bounds.top + bounds.height() * 5.0F / 100.0F);
                points[1] = new Vec2(bounds.right + GamePlayView.instance.scorePerTick, bounds.top + bounds.height() * 5.0F / 100.0F);
                if (tileMap.findObjectAtPoints(points) != null) {
                    hit.state.hitTop = true;
                }
            }
        }
        if (hit == null) {
            points[0] = new Vec2(bounds.right, bounds.top + bounds.height() * 5.0F / 100.0F);
            if ((hit = tileMap.findObjectAtPoints(points)) != null) {
                hit.state.hitTop = true;
            }
        }
        return hit;
    }

    // Probes the tile map just right of the player at top, middle and lower height.
    private SpriteFrame findWallHit() {
        // Tile probes 15% of a width past the right edge, at 5% and 30% below the top and 30%
        // above the bottom, or 40% while hanging. A 20x40 box probes at right + 3, at top + 2, top
        // + 12 and bottom - 12.
        Vec2[] points = new Vec2[3];
        points[0] = new Vec2(bounds.right + bounds.width() * 15.0F / 100.0F, bounds.top + bounds.height() * 5.0F / 100.0F);
        points[1] = new Vec2(bounds.right + bounds.width() * 15.0F / 100.0F, bounds.top + bounds.height() * 30.0F / 100.0F);
        if (isHanging()) {
            points[2] = new Vec2(bounds.right + bounds.width() * 15.0F / 100.0F, bounds.bottom - bounds.height() * 40.0F / 100.0F);
        } else {
            points[2] = new Vec2(bounds.right + bounds.width() * 15.0F / 100.0F, bounds.bottom - bounds.height() * 30.0F / 100.0F);
        }
        SpriteFrame frame;
        // Returns the highest frame that hit and marks the lower rows that also hit, so the flag
        // pattern tells handleGrab how tall the obstacle is.
        if ((frame = GamePlayView.tileMap.findTile(points[0], false)) != null) {
            frame.flags.hitTop = true;
            if (GamePlayView.tileMap.findTile(points[1], false) != null) {
                frame.flags.hitMiddle = true;
            }
            if (GamePlayView.tileMap.findTile(points[2], false) != null) {
                frame.flags.hitBottom = true;
            }
        } else if ((frame = GamePlayView.tileMap.findTile(points[1], false)) != null) {
            frame.flags.hitMiddle = true;
            if (GamePlayView.tileMap.findTile(points[2], false) != null) {
                frame.flags.hitBottom = true;
            }
        } else if ((frame = GamePlayView.tileMap.findTile(points[2], false)) != null) {
            frame.flags.hitBottom = true;
        }
        return frame;
    }

    public final boolean isLeaping() {
        // Leap sequences: rowSlotE2 normally, rowSlotF while energy drains, as chosen in
        // startLeap.
        if (sprite.sequenceIndex != GameConstants.rowSlotE2 && sprite.sequenceIndex != GameConstants.rowSlotF) {
            return false;
        }
        return true;
    }

    public final boolean isCrouchWalking() {
        // Crouch sequences: rowSlotJ normally, rowSlotK while energy drains.
        if (sprite.sequenceIndex != GameConstants.rowSlotJ && sprite.sequenceIndex != GameConstants.rowSlotK) {
            return false;
        }
        return true;
    }

    private void playAnimationFor(SpriteFrame frame) {
        // Starts climbing a tile: the speed is zeroed, the player stands 25% of a width left of
        // the tile and vertical motion is reset.
        GamePlayView.instance.scorePerTick = 0.0F;
        startClimbAnim();
        onGround = true;
        climbTarget = frame;
        position.x = frame.position.x - bounds.width() * 25.0F / 100.0F;
        resetEnergyVelocity();
    }

    private void dropOntoHit(TileInfo tiIn) {
        GamePlayView.instance.scorePerTick = 0.0F;
        // Places the player 30% of a width left of the object and lifts it slightly. A leap starts
        // only if none is running, and the bottom is kept so the narrow leap frame starts from the
        // same floor.
        position.x = tiIn.entity.bounds.left - 30.0F * bounds.width() / 100.0F;
        liftForClimb();
        if (!isLeaping()) {
            float bottom = bounds.bottom;
            System.out.println(" prec bottom " + bottom);
            startLeap();
            position.x = tiIn.entity.bounds.left - 30.0F * bounds.width() / 100.0F;
            position.y = bottom - bounds.height() / 2.0F;
            bounds.update(this, 20.0F, frameHeight);
            resetEnergyVelocity();
            System.out.println(" new bottom " + bounds.bottom);
        }
    }

    private void grabLedge(SpriteFrame frame) {
        // Same steps as dropOntoHit for a tile, but 35% of a width left of it; the tile is kept as
        // climbTarget.
        climbTarget = frame;
        liftForClimb();
        GamePlayView.instance.scorePerTick = 0.0F;
        position.x = frame.position.x - 35.0F * bounds.width() / 100.0F;
        if (!isLeaping()) {
            float bottom = bounds.bottom;
            startLeap();
            position.x = frame.position.x - 35.0F * bounds.width() / 100.0F;
            position.y = bottom - bounds.height() / 2.0F;
        }
    }

    private void liftForClimb() {
        // Lifts by fastFallStep while energy drains, otherwise by fallStep.
        if (GamePlayView.instance.isEnergyDraining) {
            position.y -= fastFallStep;
            return;
        }
        position.y -= fallStep;
    }

    public final void startLeap() {
        // drawPlayerFirst stays set until onEvent or onJumpPressed clears it.
        GamePlayView.instance.drawPlayerFirst = true;
        stopFootsteps();
        if (GamePlayView.instance.isEnergyDraining) {
            sprite.setSequence(GameConstants.rowSlotF, false, -1);
        } else {
            sprite.setSequence(GameConstants.rowSlotE2, false, -1);
        }
        sprite.update();
        bounds.update(this, 20.0F, frameHeight);
    }

    public static void stopRunSound() {
        // Stops the normal run loop (eventIdSpawn); stopFootsteps also stops the fast loop
        // (eventIdHit).
        if (SoundManager.isPlaying(GameConstants.eventIdSpawn)) {
            SoundManager.stopSound(GameConstants.eventIdSpawn);
        }
    }

    public static void stopFootsteps() {
        if (SoundManager.isPlaying(GameConstants.eventIdHit)) {
            SoundManager.stopSound(GameConstants.eventIdHit);
        }
        stopRunSound();
    }

    private void startClimbAnim() {
        GamePlayView.instance.drawPlayerFirst = true;
        sprite.setSequence(GameConstants.seqClimb, false, 1);
    }

    public final void startBirdAttack() {
        // Setting deathTimer to 0 starts the count that the sequence-0 branch of update uses to
        // end the attack.
        deathTimer = 0;
        stopLandSound();
        stopFootsteps();
        setSequenceKeepBottom(0, false, 1);
    }

    public final void playTrapped() {
        System.out.println("play player trapped ");
        stopLandSound();
        stopFootsteps();
        System.out.println("in set trapped  bottom : " + bounds.bottom);
        // Plays eventIdCollect, then shows the trapped sequence with the bottom kept in place.
        SoundManager.playSound(GameConstants.eventIdCollect);
        setSequenceKeepBottom(GameConstants.rowSlotAC, false, -1);
        System.out.println(" in set trapped new bottom : " + bounds.bottom);
    }

    // Switches the sequence while keeping the bottom edge of the bounds in place.
    private void setSequenceKeepBottom(int sequence, boolean loop, int repeat) {
        // Example: a bottom at 200 and a new height of 30 give y = 185. The second bounds.update
        // makes the box match the moved position.
        float bottom = bounds.bottom;
        sprite.setSequence(sequence, false, repeat);
        sprite.update();
        bounds.update(this, frameWidth, frameHeight);
        position.y = bottom - bounds.height() / 2.0F;
        bounds.update(this, frameWidth, frameHeight);
    }

    private TileInfo findFloorBelow() {
        // Looks down from the feet by the current vertical speed, so a fast fall cannot skip a
        // thin floor. It tries a column 10% inside the right edge, then the center, then the left
        // edge.
        float probeY = bounds.bottom + Math.abs(velocity.y);
        Vec2[] points = {new Vec2(bounds.right - 10.0F * bounds.width() / 100.0F, probeY), new Vec2(bounds.right - 10.0F * bounds.width() / 100.0F, bounds.bottom)};
        TileInfo hit;
        if ((hit = tileMap.findObjectAtPoints(points)) == null) {
            Vec2[] centerPoints = {new Vec2(position.x, probeY), new Vec2(position.x, bounds.bottom)};
            hit = tileMap.findObjectAtPoints(centerPoints);
        }
        if (hit == null) {
            Vec2[] leftPoints = {new Vec2(bounds.left, probeY), new Vec2(bounds.left, bounds.bottom)};
            hit = tileMap.findObjectAtPoints(leftPoints);
        }
        return hit;
    }

    public static Vec2[] interpolatePoints(Vec2 from, Vec2 to, int count) {
        // Returns five points evenly spaced toward `to`, cut to whole numbers, and then `to`
        // itself: from (10,0) to (10,50) that gives y = 10, 20, 30, 40, 50 and the exact end.
        Vec2[] points = new Vec2[6];
        float x = from.x;
        float y = from.y;
        float dx = to.x - from.x;
        float dy = to.y - from.y;
        for (int i = 0; i < 5; i++) {
            x = x + dx / 5.0F;
            y = y + dy / 5.0F;
            points[i] = new Vec2((int) x, (int) y);
        }
        points[points.length - 1] = to;
        return points;
    }

    private TileInfo findHitAt(float offsetX) {
        // Tests a tile at x plus offsetX, first at the bottom and then 20% of a height below it,
        // and wraps the first tile frame found in a new TileInfo.
        int probeY = (int) (bounds.bottom + 20.0F * bounds.height() / 100.0F);
        Vec2[] points = {new Vec2(position.x + offsetX, bounds.bottom), new Vec2(position.x + offsetX, probeY)};
        for (int i = 0; i < points.length; i++) {
            SpriteFrame frame;
            if ((frame = GamePlayView.tileMap.findTile((int) points[i].x, (int) points[i].y, false)) != null) {
                TileInfo hit = new TileInfo();
                hit.position = frame.position;
                hit.tileId = frame.tileId;
                return hit;
            }
        }
        return null;
    }

    private TileInfo findAttachTarget() {
        TileInfo hit;
        // Most states test only the top center. Crouching, swinging or climbing scans from the top
        // up to where the top would be at full standing height, bottom - bodyHeight: with
        // bodyHeight 40 and a crouched bottom at 100, it scans from 75 up to 60.
        if (!isCrouchWalking() && !isSwinging() && sprite.sequenceIndex != GameConstants.seqClimb) {
            Vec2[] points = {new Vec2(position.x, bounds.top)};
            hit = tileMap.findObjectAtPoints(points);
        } else {
            float endY = bounds.bottom - bodyHeight;
            Vec2[] points = interpolatePoints(new Vec2(position.x, bounds.top), new Vec2(position.x, endY), 5);
            hit = tileMap.findObjectAtPoints(points);
        }
        return hit;
    }

    public final boolean isSwinging() {
        // Swing sequences; startSwing starts seqSwing, and onEvent loops whichever of the three is
        // showing.
        if (sprite.sequenceIndex != GameConstants.rowSlotU && sprite.sequenceIndex != GameConstants.seqSwing && sprite.sequenceIndex != GameConstants.rowSlotW) {
            return false;
        }
        return true;
    }

    private SpriteFrame findFrameAbove() {
        SpriteFrame frame;
        if (!isCrouchWalking() && !isSwinging() && sprite.sequenceIndex != GameConstants.seqClimb) {
            // Hanging tests just the top. Otherwise the probe moves by the truncated velocity.y,
            // so it looks above the player while rising and inside the body while falling.
            if (isHanging()) {
                Vec2[] points = {new Vec2(position.x, bounds.top)};
                frame = GamePlayView.tileMap.findTile(points, false);
            } else {
                float probeY = bounds.top + (int) velocity.y;
                Vec2[] points = {new Vec2(position.x, probeY)};
                frame = GamePlayView.tileMap.findTile(points, false);
            }
        } else {
            float endY = bounds.bottom - bodyHeight;
            Vec2[] points = interpolatePoints(new Vec2(position.x, bounds.top), new Vec2(position.x, endY), 5);
            frame = GamePlayView.tileMap.findTile(points, false);
        }
        return frame;
    }

    public final void jump(int jumpVelocity) {
        // Jumps are only taken from the ground. An armed rope or trap starts that sequence
        // instead; an armed bird attack starts the attack, and the jump still goes ahead.
        if (onGround) {
            if (trapTimer == 0) {
                startRope();
                return;
            }
            if (ropeTimer == 0) {
                playTrapped();
                return;
            }
            if (wakeTimer == 0) {
                startBirdAttack();
                wakeTimer = -1;
            }
            stopLandSound();
            stopFootsteps();
            SoundManager.playSound(GameConstants.eventIdDeath);
            // Keeps the bottom fixed across the switch to rowSlotQ before applying the launch
            // velocity, so the new frame does not pop up or down.
            float bottom = bounds.bottom;
            isFreeFall = false;
            onGround = false;
            sprite.setSequence(GameConstants.rowSlotQ, false, 1);
            sprite.update();
            bounds.update(this, frameWidth, frameHeight);
            position.y = bottom - bounds.height() / 2.0F;
            velocity.y = jumpVelocity;
            sprite.update();
            bounds.update(this, frameWidth, frameHeight);
            grabState = -1;
            fallStage = -1;
            return;
        }
        // In the air, a press only ends a jump started by attachToHit.
        if (isJumping) {
            releaseJump();
        }
    }

    private static void stopLandSound() {
        // eventIdResume is the sound startSwing starts.
        if (SoundManager.isPlaying(GameConstants.eventIdResume)) {
            SoundManager.stopSound(GameConstants.eventIdResume);
        }
    }

    private void startSwing() {
        // The swing keeps the feet in place with a box 25 units tall. tileMap.update(0) then
        // refreshes the map after the clamp without advancing time.
        SoundManager.playSound(GameConstants.eventIdResume);
        stopFootsteps();
        float bottom = bounds.bottom;
        sprite.setSequence(GameConstants.seqSwing, false, 1);
        sprite.update();
        bounds.update(this, frameWidth, 25.0F);
        position.y = bottom - bounds.height() / 2.0F;
        bounds.update(this, frameWidth, 25.0F);
        isReleasing = false;
        sprite.update();
        clampToCamera();
        GamePlayView.tileMap.update(0.0F);
    }

    private void startCrouch() {
        // Plays the crouch once (repeat 1), so isWalking is cleared until onEvent restarts it as a
        // loop.
        if (!isCrouchWalking()) {
            stopFootsteps();
            float bottom = bounds.bottom;
            startCrouchWalk(false, 1, false);
            sprite.update();
            bounds.update(this, frameWidth, 25.0F);
            position.y = bottom - bounds.height() / 2.0F;
            sprite.update();
            bounds.update(this, frameWidth, 25.0F);
        }
    }

    public final void startCrouchWalk(boolean loop, int repeat, boolean keepWalking) {
        System.out.println("setting crouch walk .......");
        // Dropping climb targets keeps a crouch from also moving the player as a climb.
        clearAttachments();
        if (GamePlayView.instance.isEnergyDraining) {
            sprite.setSequence(GameConstants.rowSlotK, loop, repeat);
        } else {
            sprite.setSequence(GameConstants.rowSlotJ, loop, repeat);
        }
        // With keepWalking false, isWalking is true only for a looping crouch (any repeat other
        // than 1).
        if (!keepWalking) {
            if (repeat == 1) {
                isWalking = false;
                return;
            }
            isWalking = true;
        }
    }

    private static void decelerate() {
        float speed;
        // Slows by 0.16 per call and never goes below 0: from 1.0, six calls leave 0.04 and the
        // seventh gives 0.
        if ((speed = GamePlayView.instance.scorePerTick - 0.16F) <= 0.0F) {
            GamePlayView.instance.scorePerTick = 0.0F;
            return;
        }
        GamePlayView.instance.scorePerTick = speed;
    }

    private static void reduceSpeed(float amount, float minSpeed) {
        // Effectively max(speed - amount, minSpeed): a speed of 3 with a minimum of 4 is raised to
        // 4 at once, not lowered.
        GamePlayView.instance.scorePerTick -= amount;
        if (GamePlayView.instance.scorePerTick <= minSpeed) {
            GamePlayView.instance.scorePerTick = minSpeed;
        }
    }

    public final boolean isFreeFallState() {
        // rowSlotQ is set by jump and rowSlotP when the held boost reaches -7.
        if (sprite.sequenceIndex != GameConstants.rowSlotQ && sprite.sequenceIndex != GameConstants.rowSlotP) {
            return false;
        }
        return true;
    }

    public final void pointerPressed(int x, int y, int pointerId) {
        // In the eagle sequence any touch clears isFreeFall to make the eagle rise, and the
        // buttons are ignored.
        if (sprite.sequenceIndex == GameConstants.seqEagle) {
            isFreeFall = false;
            return;
        }
        // The jump hit area is twice the button image in each direction. The slide area starts
        // half an image width left of slideButtonPos when pressed, but pointerReleased does not
        // use that margin.
        if (x > GamePlayView.instance.jumpButtonPos.x && x < GamePlayView.instance.jumpButtonPos.x + (GameBitmaps.jumpButtonImage.getWidth() << 1) && y > GamePlayView.instance.jumpButtonPos.y
                && y < GamePlayView.instance.jumpButtonPos.y + (GameBitmaps.jumpButtonImage.getHeight() << 1)) {
            onJumpPressed(pointerId);
            return;
        }
        if (x > GamePlayView.instance.slideButtonPos.x - GameBitmaps.jumpButtonImage.getWidth() / 2 && x < GamePlayView.instance.slideButtonPos.x + GameBitmaps.jumpButtonImage.getWidth() && y > GamePlayView.instance.slideButtonPos.y
                && y < GamePlayView.instance.slideButtonPos.y + (GameBitmaps.jumpButtonImage.getHeight() << 1)) {
            onActionPressed(pointerId);
        }
    }

    public final void onActionPressed(int pointerId) {
        // The action press swings from the run animation or ends an attached jump, and always
        // records the held pointer for the release check.
        if (isRunningAnimation()) {
            startSwing();
        } else if (isJumping) {
            releaseJump();
        }
        GamePlayView.instance.isSlideHeld = true;
        GamePlayView.instance.slidePointerId = pointerId;
    }

    public final void onJumpPressed(int pointerId) {
        // A jump happens only from a run, a grab, a swing with nothing held overhead, a recovery,
        // or a hang once grabState is 3 or more; otherwise only rowSlotAJ reacts, with a bounce.
        // jump itself still requires the player to be grounded.
        if (!isRunningAnimation() && !isGrabbingAnimation() && (!isSwinging() || isHolding) && !isRecovering() && (!isHanging() || grabState < 3)) {
            if (sprite.sequenceIndex == GameConstants.seqHang) {
            }
            if (sprite.sequenceIndex == GameConstants.rowSlotAJ) {
                startBounce();
            }
        } else {
            GamePlayView.instance.drawPlayerFirst = false;
            clearAttachments();
            jump(-4);
        }
        GamePlayView.instance.isJumpHeld = true;
        GamePlayView.instance.jumpPointerId = pointerId;
    }

    public final void pointerReleased(int x, int y, int pointerId) {
        // Any release ends the held-jump boost, and in the eagle sequence switches back to
        // gravity.
        if (!isFreeFall || sprite.sequenceIndex == GameConstants.seqEagle) {
            isFreeFall = true;
        }
        if (x > GamePlayView.instance.jumpButtonPos.x && x < GamePlayView.instance.jumpButtonPos.x + (GameBitmaps.jumpButtonImage.getWidth() << 1) && y > GamePlayView.instance.jumpButtonPos.y
                && y < GamePlayView.instance.jumpButtonPos.y + (GameBitmaps.jumpButtonImage.getHeight() << 1)) {
            releaseJumpButton();
        } else if (x > GamePlayView.instance.slideButtonPos.x && x < GamePlayView.instance.slideButtonPos.x + GameBitmaps.jumpButtonImage.getWidth() && y > GamePlayView.instance.slideButtonPos.y
                && y < GamePlayView.instance.slideButtonPos.y + (GameBitmaps.jumpButtonImage.getHeight() << 1)) {
            GamePlayView.instance.isSlideHeld = false;
        }
        // A pointer that slid off its button is still matched by its id, so the held state cannot
        // stick.
        if (GamePlayView.instance.isJumpHeld && pointerId == GamePlayView.instance.jumpPointerId) {
            releaseJumpButton();
            return;
        }
        if (GamePlayView.instance.isSlideHeld && pointerId == GamePlayView.instance.slidePointerId) {
            GamePlayView.instance.isSlideHeld = false;
        }
    }

    public static void releaseActionButton() {
        GamePlayView.instance.isSlideHeld = false;
    }

    public final void releaseJumpButton() {
        GamePlayView.instance.isJumpHeld = false;
        // Ends the upward boost in applyGravity.
        if (!isFreeFall) {
            isFreeFall = true;
        }
    }

    public final void keyPressed(int keyCode) {
        // Key 121 does what the action button does, without recording a held pointer.
        if (keyCode == 121) {
            if (isRunningAnimation()) {
                startSwing();
                return;
            }
            if (isJumping) {
                releaseJump();
            }
        }
    }

    public final boolean isRunningAnimation() {
        // Run sequences: A2 and B2 come from endAnimation; C2 and D2 count as running here too.
        if (sprite.sequenceIndex != GameConstants.rowSlotA2 && sprite.sequenceIndex != GameConstants.rowSlotB2 && sprite.sequenceIndex != GameConstants.rowSlotC2 && sprite.sequenceIndex != GameConstants.rowSlotD2) {
            return false;
        }
        return true;
    }

    public final boolean isGrabbingAnimation() {
        // Grabbing sequences from startFalling.
        if (sprite.sequenceIndex != GameConstants.rowSlotL && sprite.sequenceIndex != GameConstants.rowSlotM) {
            return false;
        }
        return true;
    }

    private boolean isRecovering() {
        // Landing sequences: rowSlotS for a soft landing and rowSlotT for a hard one, both set in
        // handleFalling.
        if (sprite.sequenceIndex != GameConstants.rowSlotS && sprite.sequenceIndex != GameConstants.rowSlotT) {
            return false;
        }
        return true;
    }

    private void releaseJump() {
        // Drops from an attached hold: the player falls from rest 20% of a tile lower (6 units for
        // a tile of 32) and the speed returns to scale.
        if (isJumping) {
            isJumping = false;
            beginFall();
            velocity.y = 0.0F;
            position.y += Config.tileSize * 20 / 100;
            sprite.update();
            bounds.update(this, frameWidth, frameHeight);
            GamePlayView.instance.scorePerTick = GameConstants.scale;
        }
    }

    public final void startBounce() {
        sprite.setSequence(GameConstants.rowSlotAK, false, 1);
        // A strong upward start; the rowSlotAK branch then applies gravity as usual.
        velocity.y = -15.0F;
        GamePlayView.instance.scorePerTick = GameConstants.scale;
        lastTarget = null;
        hangStage = -1;
    }

    private void handleFalling() {
        if (!isRunningAnimation()) {
            // Cancels the scroll for a player who has just landed from a jump.
            if (onGround && isFreeFallState()) {
                GamePlayView.tileMap.scrollY = 0.0F;
            }
            if (isRecovering()) {
                return;
            }
            if (sprite.sequenceIndex == GameConstants.rowSlotQ || sprite.sequenceIndex == GameConstants.rowSlotR) {
                // a fall of more than one and a half body heights ends in a hard landing
                if (position.y + GamePlayView.tileMap.cameraY - fallStartY > bodyHeight * 3.0F / 2.0F) {
                    startHardLanding();
                    return;
                }
                playLandSound();
                // An armed rope takes the place of the soft landing.
                if (trapTimer == 0) {
                    startRope();
                } else {
                    sprite.setSequence(GameConstants.rowSlotS, false, 1);
                }
                sprite.update();
                bounds.update(this, frameWidth, frameHeight);
                sprite.update();
                bounds.update(this, frameWidth, frameHeight);
                return;
            }
            if (sprite.sequenceIndex == GameConstants.rowSlotP) {
                // A boost that reached -7 always lands hard, however short the fall.
                startHardLanding();
            }
        }
    }

    private static void playLandSound() {
        if (!SoundManager.isPlaying(GameConstants.eventIdBonus)) {
            SoundManager.playSound(GameConstants.eventIdBonus);
        }
    }

    private void startHardLanding() {
        playLandSound();
        if (trapTimer == 0) {
            startRope();
        } else {
            // Without an armed rope, a hard landing shows rowSlotT, which isRecovering reports
            // until onEvent ends it.
            sprite.setSequence(GameConstants.rowSlotT, false, 1);
        }
        sprite.update();
        bounds.update(this, frameWidth, frameHeight);
    }

    public final void startRope() {
        stopLandSound();
        stopFootsteps();
        // The feet stay in place when the rope sequence's frame size differs.
        float bottom = bounds.bottom;
        sprite.setSequence(GameConstants.rowSlotAA, false, -1);
        bounds.update(this, frameWidth, frameHeight);
        position.y = bottom - bounds.height() / 2.0F;
        SoundManager.playSound(GameConstants.eventIdAnchor);
    }

    // Scrolls the map vertically instead of letting the player leave the scroll band.
    private void clampToCamera() {
        // scrollY is cleared first, so a scroll lasts only the frame it was requested in.
        // Crouching and swinging never scroll.
        GamePlayView.tileMap.scrollY = 0.0F;
        if (!isSwinging() && !isCrouchWalking()) {
            // Past the lower limit, as long as cameraY can still grow up to the map height minus
            // the screen height, the excess becomes scroll and y is pinned: a limit of 200 and y =
            // 212 give a scroll of 12 and y = 200.
            if (position.y > GamePlayView.instance.lowerScrollLimit && GamePlayView.tileMap.cameraY < Config.tilesHigh * Config.tileSize - Screen.height) {
                GamePlayView.tileMap.scrollY = (int) (position.y - GamePlayView.instance.lowerScrollLimit);
                position.y = (int) GamePlayView.instance.lowerScrollLimit;
            } else if (position.y < GamePlayView.instance.upperScrollLimit && GamePlayView.tileMap.cameraY > 0.0F) {
                GamePlayView.tileMap.scrollY = (int) (position.y - GamePlayView.instance.upperScrollLimit);
                position.y = (int) GamePlayView.instance.upperScrollLimit;
            }
            if (climbTarget != null) {
                climbTarget.position.y -= GamePlayView.tileMap.scrollY;
            }
        }
    }

    public final void landOn(int tileId) {
        clearAttachments();
        // Ignored in the eagle sequence and while already knocked back or hanging, so repeated
        // hits do not restart it.
        if (sprite.sequenceIndex != GameConstants.seqEagle && !isHanging()) {
            // tileIds 12, 62 and 34 skip the first hit sound, and 34 also skips the second; every
            // accepted hit counts toward hitCount.
            if (tileId != 12 && tileId != 62 && tileId != 34) {
                SoundManager.playSound(GameConstants.eventIdStart);
            }
            GamePlayView.instance.hitCount++;
            stopFootsteps();
            stopLandSound();
            if (tileId != 34) {
                SoundManager.playSound(GameConstants.eventIdPause);
            }
            float right = bounds.right;
            float bottom = bounds.bottom;
            // Keeps the right and bottom edges in place while switching to the knock-back frame,
            // then throws the player up at 7.
            sprite.setSequence(GameConstants.rowSlotG, true, 1);
            sprite.update();
            bounds.update(this, frameWidth, frameHeight);
            position.x = right - bounds.width() / 2.0F;
            position.y = bottom - bounds.height() / 2.0F;
            onGround = false;
            velocity.y = -7.0F;
            isFreeFall = true;
            grabState = -1;
        }
    }

    public final boolean isHanging() {
        // Hanging sequences: rowSlotG from landOn and rowSlotH from applyGravity.
        if (sprite.sequenceIndex != GameConstants.rowSlotG && sprite.sequenceIndex != GameConstants.rowSlotH) {
            return false;
        }
        return true;
    }

    public void reset() {
        isStunned = false;
        isAttacking = false;
        isFreeFall = true;
        isDead = false;
        isJumping = false;
        isWalking = false;
        isReleasing = false;
        isGrabbing = false;
        isHolding = false;
        fallTimer = -1;
        spinTimer = -1;
        attackTimer = -1;
        trapTimer = -1;
        deathTimer = -1;
        ropeTimer = -1;
        wakeTimer = -1;
        hangStage = 0;
        climbCount = 0;
        grabState = -1;
        fallStage = -1;
        // placeAtSpawn runs before velocity is set to 10, so the player starts falling onto the
        // spawn surface on the first frame.
        placeAtSpawn();
        velocity.y = 10.0F;
        isWaitingRelease = false;
        waitTimer = 0;
        climbTarget = null;
        attachedHit = null;
    }
}
