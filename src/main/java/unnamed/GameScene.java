/*
 * Runs one side-scrolling play scene. Each update advances the player, spawns pooled obstacles or
 * coin rows past the right edge on a fixed timer, moves and collides them through ObjectManager,
 * and scrolls four layers at different rates. Render draws those layers between the ObjectManager
 * draw groups, then the HUD, the touch buttons and, while the player is behind, a red flash with a
 * countdown to game over. State is shared through GamePlayView's statics (screenState,
 * playerController, instance) and ObjectManager's lists. show() must reset the counters before
 * play; after hide() nulls the layers, update and render can no longer run on this instance.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import com.taltavik.platform.Animator;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.MusicPlayer;
import com.taltavik.platform.PlatformService;

public final class GameScene extends Scene {
    /**
     * Layout rows as percentages of Screen.height; on a 320-pixel-high screen this one is about
     * 262 (82%).
     */
    public static float layoutY2 = 82 * Screen.height / 100;
    public static float layoutX1 = 72 * Screen.height / 100;
    private Vec2 mapView;
    /**
     * Starts at 0 in show() and drops by one each update in state 203, so it grows negative;
     * render turns its magnitude into the metre readout.
     */
    private int distance;
    /**
     * layoutY1 and layoutY5 are the two rows randomObstacleY picks between; layoutY3 and layoutY4
     * are the two coin rows.
     */
    private static float layoutY1 = 80 * Screen.height / 100;
    private static float layoutY5 = 89 * Screen.height / 100;
    /**
     * Counts updates between spawns; show() sets it to -1, so the first spawn comes one frame
     * later than the rest.
     */
    private int spawnTimer;
    private static float layoutY3 = 74 * Screen.height / 100;
    private static float layoutY4 = 88 * Screen.height / 100;
    /**
     * Frames spent behind the player's best position; drives the six-second countdown in render.
     */
    private int frameCounter;
    private boolean jumpHeld;
    /**
     * Pointer ids recorded on press so that a release only clears the button that the same pointer
     * pressed.
     */
    private int jumpPointer;
    /**
     * flashFrame and flashCount time the red flash cycle in render.
     */
    private int flashFrame;
    private int flashCount;
    private int duckPointer;
    private Vec2 duckButtonPos;
    private boolean duckHeld;
    private Animator hudPosition;
    private Vec2 jumpButtonPos;

    public GameScene() {
        kind = 705;
        Bitmap background = GamePlayView.getBackgroundForLevel(703);
        // the art of the other layers and of the animation is not in this build
        Bitmap blank = new Bitmap(Image.createRGBImage(new int[1], 1, 1, true));
        // Index order fixes both the scroll rate each layer gets in setLayerOffsets and where it
        // is drawn in render.
        children = new Layer[4];
        children[0] = new Layer(background, 0, 0);
        children[1] = new Layer(blank, 0, 0);
        children[2] = new Layer(blank, 0, 0);
        children[3] = new Layer(blank, 0, 0);
        hudPosition = new Animator(null);
        hudPosition.addImages(new Bitmap[] { blank }, 100);
        mapView = new Vec2();
        // Buttons sit at 15% and 85% of the width, one image height above the bottom; since they
        // are drawn centred, half an image height of margin stays below them.
        duckButtonPos = new Vec2(Screen.width * 15 / 100, Screen.height - GameBitmaps.iconSlideImage.getHeight());
        jumpButtonPos = new Vec2(Screen.width * 85 / 100, Screen.height - GameBitmaps.jumpButtonImage.getHeight());
        try {
            // If the player cannot be created, the trace is printed and ui keeps its previous
            // value, so construction still completes.
            ui = new MusicPlayer(80, "/audio/jungle/background/jungleMusic", -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches on GamePlayView.screenState; states other than 202, 203 and 206 leave the scene
     * untouched.
     */
    public final void update(float deltaTime) {
        // In state 202 the player is updated with zero delta and the layers get zero scroll, so
        // the view holds still while the animator keeps running.
        if (GamePlayView.screenState == 202) {
            GamePlayView.playerController.update(0.0F);
            setLayerOffsets(0.0F, 0.0F);
            hudPosition.update();

        } else if (GamePlayView.screenState == 203) {
            GamePlayView.playerController.update(0.0F);
            // One step per frame of play; the metre readout adds 16/1000 m per step, so about 62.5
            // frames make one metre.
            distance--;

            // While distance is at or below zero, new objects keep spawning; otherwise only the
            // existing objects run down, and the level ends once none are left.
            if (distance <= 0) {
                spawnTimer++;

                // After a reset to 0 the timer counts 1 to 152 and fires on 152, so one spawn roll
                // happens every 152 frames.
                if (spawnTimer > 151) {

                    // The twelve values map as follows: 0 spawns an actor with blocks, 1 to 6
                    // spawn Hazard2 variants, and 7 to 11 spawn a coin row, so coins get five of
                    // the twelve outcomes.
                    int randomSpawn = PlatformService.randomBelow(12);

                    if (randomSpawn == 0) {
                        Actor actor = (Actor) GamePlayView.instance.objectPool.acquire(Actor.class);
                        // 1.5 screen widths puts the spawn half a screen beyond the right edge, so
                        // the object scrolls into view.
                        float spawnX = Screen.width * 3 / 2;
                        float spawnY = Screen.height * 39 / 100;
                        // position is the sprite centre, so adding half the frame size puts the
                        // frame's top-left corner at (1.5 width, 39% height).
                        actor.position.x = spawnX + actor.sprite.getFrameWidth() / 2;
                        actor.position.y = spawnY + actor.sprite
                                .getFrameHeight() / 2;
                        // Debris starts at the actor's centre and goes into the dispose list, not
                        // into foregroundObjects.
                        Debris debris = (Debris) GamePlayView.instance.objectPool.acquire(Debris.class);

                        debris.position.x = actor.position.x;
                        debris.position.y = actor.position.y;
                        ObjectManager.dispose.add(debris);
                        // Two solid rectangles sized from the actor's frame; with a 100x100 frame
                        // this first one is placed 23 left and 17 up from the centre and is 27x20,
                        // and the second is 10 right and 38 down and is 30x16.
                        StaticBlock block = new StaticBlock(1001, actor.position.x
                                - (actor.sprite.getFrameWidth() * 23) / 100,
                                actor.position.y
                                        - (actor.sprite.getFrameHeight()
                                                * 17) / 100,
                                (actor.sprite.getFrameWidth() * 27) / 100,
                                (actor.sprite.getFrameHeight() * 20) / 100);
                        ObjectManager.foregroundObjects.add(block);
                        block = new StaticBlock(1002, actor.position.x
                                + (actor.sprite.getFrameWidth() * 10) / 100,
                                actor.position.y
                                        + (actor.sprite.getFrameHeight()
                                                * 38) / 100,
                                (actor.sprite.getFrameWidth() * 30) / 100,
                                (actor.sprite.getFrameHeight() * 16) / 100);
                        ObjectManager.foregroundObjects.add(block);

                        if (actor != null) {
                            ObjectManager.foregroundObjects.add(actor);
                        }

                    } else if (randomSpawn == 1) {
                        Hazard2 hazard = (Hazard2) GamePlayView.instance.objectPool.acquire(Hazard2.class);
                        float spawnY = randomObstacleY();
                        // The third argument selects variant 0 to 3 or 5 in cases 1 to 4 and 6;
                        // the last two arguments stay 0 except in case 5.
                        hazard.reset(Screen.width * 3 / 2, spawnY, 0, 0, 0);

                        if (hazard != null) {
                            ObjectManager.foregroundObjects.add(hazard);
                        }

                    } else if (randomSpawn == 2) {
                        Hazard2 hazard = (Hazard2) GamePlayView.instance.objectPool.acquire(Hazard2.class);
                        float spawnY = randomObstacleY();
                        hazard.reset(Screen.width * 3 / 2, spawnY, 1, 0, 0);

                        if (hazard != null) {
                            ObjectManager.foregroundObjects.add(hazard);
                        }

                    } else if (randomSpawn == 3) {
                        Hazard2 hazard = (Hazard2) GamePlayView.instance.objectPool.acquire(Hazard2.class);
                        float spawnY = randomObstacleY();
                        hazard.reset(Screen.width * 3 / 2, spawnY, 2, 0, 0);

                        if (hazard != null) {
                            ObjectManager.foregroundObjects.add(hazard);
                        }

                    } else if (randomSpawn == 4) {
                        Hazard2 hazard = (Hazard2) GamePlayView.instance.objectPool.acquire(Hazard2.class);
                        float spawnY = randomObstacleY();
                        hazard.reset(Screen.width * 3 / 2, spawnY, 3, 0, 0);

                        if (hazard != null) {
                            ObjectManager.foregroundObjects.add(hazard);
                        }

                    } else if (randomSpawn == 5) {
                        Hazard2 hazard = (Hazard2) GamePlayView.instance.objectPool.acquire(Hazard2.class);
                        // The random row is drawn and discarded, which still uses up one random
                        // number; this variant uses frame [4][0] to rest its centre half a frame
                        // above the screen bottom, with extra arguments 30 and 50.
                        randomObstacleY();
                        hazard.reset(Screen.width * 3 / 2,
                                Screen.height - hazard.sprite.frames[4][0].height / 2, 4, 30, 50);

                        if (hazard != null) {
                            ObjectManager.foregroundObjects.add(hazard);
                        }

                    } else if (randomSpawn == 6) {
                        Hazard2 hazard = (Hazard2) GamePlayView.instance.objectPool.acquire(Hazard2.class);
                        float spawnY = randomObstacleY();
                        hazard.reset(Screen.width * 3 / 2, spawnY, 5, 0, 0);

                        if (hazard != null) {
                            ObjectManager.foregroundObjects.add(hazard);
                        }

                    } else if (randomSpawn == 7 || randomSpawn == 8 || randomSpawn == 9
                            || randomSpawn == 10 || randomSpawn == 11) {
                        // A row of pickups (from PlatformService.randomRange(5, 9)), each randomly
                        // on the upper or lower coin row with a matching frame index 301 or 302.
                        int count = PlatformService.randomRange(5, 9);

                        for (int i = 0; i < count; i++) {
                            Pickup coin = (Pickup) GamePlayView.instance.objectPool.acquire(Pickup.class);
                            float spawnY;
                            int frameIndex;

                            if (PlatformService.randomBelow(2) == 0) {
                                spawnY = layoutY3;
                                frameIndex = 301;
                            } else {
                                spawnY = layoutY4;
                                frameIndex = 302;
                            }

                            // Coins sit 48 pixels apart; the fourth coin (i = 3) lands at 1.5
                            // width + 144.
                            coin.setup(Screen.width * 3 / 2 + i * 48, (int) spawnY, 31, frameIndex);
                            // Counts every coin spawned since show() reset the total, whether or
                            // not it is collected.
                            GamePlayView.instance.totalCoins++;

                            if (coin != null) {
                                ObjectManager.foregroundObjects.add(coin);
                            } else {
                                break;
                            }
                        }
                    }

                    spawnTimer = 0;
                }

                // Objects move first, then collisions are resolved, then the layers scroll by
                // scorePerTick.
                ObjectManager.updateObjects();
                ObjectManager.resolveCollisions();
                setLayerOffsets(GamePlayView.instance.scorePerTick, 0.0F);

            } else {
                ObjectManager.updateObjects();
                ObjectManager.resolveCollisions();
                setLayerOffsets(GamePlayView.instance.scorePerTick, 0.0F);

                if (ObjectManager.foregroundObjects.size() <= 0) {
                    GamePlayView.instance.onLevelFinished();
                }
            }

            hudPosition.update();

        } else if (GamePlayView.screenState == 206) {
            // In state 206 the player and objects keep moving and colliding, but nothing spawns
            // and the layers do not scroll.
            GamePlayView.playerController.update(0.0F);
            ObjectManager.updateObjects();
            ObjectManager.resolveCollisions();
            hudPosition.update();
        }
    }

    /**
     * Picks one of the two obstacle rows with equal odds from a two-way random draw.
     */
    private static float randomObstacleY() {
        float spawnY;

        if (PlatformService.randomBelow(2) == 0) {
            spawnY = layoutY1;
        } else {
            spawnY = layoutY5;
        }

        return spawnY;
    }

    /**
     * Only the first factor is used: with 10, layers 0 to 3 move 3, 5, 10 and 10, which gives the
     * depth effect.
     */
    private void setLayerOffsets(float parallaxFactor1, float parallaxFactor2) {
        children[0].scroll(parallaxFactor1 * 30.0F / 100.0F, 0.0F);
        children[1].scroll(parallaxFactor1 * 50.0F / 100.0F, 0.0F);
        children[2].scroll(parallaxFactor1 * 100.0F / 100.0F, 0.0F);
        children[3].scroll(parallaxFactor1 * 100.0F / 100.0F, 0.0F);
    }

    /**
     * Paint order places each ObjectManager group between layers, with the player above the main
     * group and the shadow, effects and HUD over everything.
     */
    public final void render(Graphics g) {
        children[0].render(g);
        children[1].render(g);
        ObjectManager.drawBase(g);
        children[2].render(g);
        // Draws the animator's current frame at mapView, between layers 2 and 3.
        Bitmap.drawFrame(g,
                hudPosition.frames[hudPosition.sequenceIndex][hudPosition.frameIndex],
                mapView.x, mapView.y);
        children[3].render(g);
        ObjectManager.drawHazards(g);
        ObjectManager.drawMain(g);
        GamePlayView.playerController.render(g);
        ObjectManager.drawFront(g);
        ObjectManager.drawStatic(g);
        Graphics graphics = g;
        GameScene gameScene = this;
        ((Runner2) GamePlayView.playerController).renderShadow(graphics);
        ObjectManager.drawEffects(graphics);
        GamePlayView.instance.paintCoinCounter(graphics);
        // distance is negative, so 0 minus distance*16 is positive; distance -1000 shows "16m".
        AudioState.font.drawTextFloat(new StringBuffer().append("")
                .append((int) ((0.0 - (gameScene.distance << 4)) / 1000.0))
                .append("m").toString(), graphics,
                GamePlayView.instance.timerPos.x, GamePlayView.instance.timerPos.y);

        // The duck and jump buttons are drawn centred on their positions in every state except
        // 204.
        if (GamePlayView.screenState != 204) {
            Bitmap.draw(graphics, GameBitmaps.iconSlideImage,
                    duckButtonPos.x - GameBitmaps.iconSlideImage.getWidth() / 2,
                    duckButtonPos.y - GameBitmaps.iconSlideImage.getHeight() / 2);
            Bitmap.draw(graphics, GameBitmaps.jumpButtonImage,
                    jumpButtonPos.x - GameBitmaps.jumpButtonImage.getWidth() / 2,
                    jumpButtonPos.y - GameBitmaps.jumpButtonImage.getHeight() / 2);
        }

        GamePlayView.instance.paintOverlay(g);

        // This countdown advances once per render call and only in state 203, while the player's x
        // is less than Runner.highestPosition.x.
        if (GamePlayView.screenState == 203) {
            if (GamePlayView.playerController.position.x < Runner.highestPosition.x) {
                // flashFrame counts 1 and 2 without a fill, then frames 3 to 6 fill red with
                // flashCount 1 to 4, and count 4 resets both, giving a six-frame cycle of two
                // clear and four red.
                gameScene.flashFrame++;

                if (gameScene.flashFrame > 2) {
                    Bitmap.fillRectRgb(g, 0, 0, Screen.width, Screen.height, 200, 0, 0);
                    gameScene.flashCount++;

                    if (gameScene.flashCount > 3) {
                        gameScene.flashFrame = 0;
                        gameScene.flashCount = 0;
                    }
                }

                gameScene.frameCounter++;
                // 30 frames make one counted second; the digit drawn is 6 minus that count, so it
                // shows 6 for frames 1 to 29 and 0 from frame 180.
                int seconds = gameScene.frameCounter / 30;
                AudioState.font
                        .drawText(new StringBuffer()
                                .append("").append(6 - seconds).toString(), graphics,
                                Screen.width / 2
                                        - AudioState.font
                                                .measureWidth(
                                                        new StringBuffer()
                                                                .append("")
                                                                .append(seconds)
                                                                .toString())
                                                / 2,
                                Screen.height / 2
                                        - AudioState.font.getLineHeight() / 2);

                // Game over comes at frame 182, about six seconds behind without catching up.
                if (gameScene.frameCounter > 181) {
                    GamePlayView.instance.showStoryGameOver();
                }

            } else {
                // Catching up clears the flash and countdown, so the next fall behind restarts
                // from 6.
                gameScene.flashFrame = 0;
                gameScene.flashCount = 0;
                gameScene.frameCounter = 0;
            }
        }
    }

    public final void onPointerPressed(int pointerId, int x, int y) {
        // The duck hit box is larger than the icon: x from pos.x - w to pos.x + 1.5w and y from
        // pos.y - h to pos.y + 1.5h; with w = 40 that spans 100 pixels across. Duck is tested
        // first, so a point in both boxes ducks.
        if (x > duckButtonPos.x - GameBitmaps.iconSlideImage.getWidth() && x < duckButtonPos.x
                - GameBitmaps.iconSlideImage.getWidth() / 2 + (GameBitmaps.iconSlideImage.getWidth() << 1)
                && y > duckButtonPos.y
                        - GameBitmaps.iconSlideImage.getHeight()
                && y < duckButtonPos.y
                        - GameBitmaps.iconSlideImage.getHeight() / 2
                                + (GameBitmaps.iconSlideImage.getHeight() << 1)) {

            duckHeld = true;
            System.out.println("duck ....");
            ((Runner2) GamePlayView.playerController).startDuck();
            duckPointer = pointerId;

        } else if (x > jumpButtonPos.x
                - GameBitmaps.jumpButtonImage.getWidth() / 2
                && x < jumpButtonPos.x
                        - GameBitmaps.jumpButtonImage.getWidth() / 2
                        + (GameBitmaps.jumpButtonImage.getWidth() << 1)
                && y > jumpButtonPos.y
                        - GameBitmaps.jumpButtonImage.getHeight() * 3
                                / 2
                && y < jumpButtonPos.y
                        + (GameBitmaps.jumpButtonImage.getHeight()
                                << 1)) {

            ((Runner2) GamePlayView.playerController).stuckCount = 0;
            // The jump box runs from pos.x - w/2 to pos.x + 1.5w and from pos.y - 1.5h to pos.y +
            // 2h; a press there clears the runner's stuckCount before the flag and pointer are
            // set.
            jumpHeld = true;
            jumpPointer = pointerId;
        }
    }

    public final void onPointerReleased(int pointerId, int x, int y) {
        // Duck is checked first, so if one pointer id holds both flags, a release clears only
        // duck.
        if (duckHeld && pointerId == duckPointer) {
            duckHeld = false;
        } else if (jumpHeld && pointerId == jumpPointer) {
            jumpHeld = false;
        }
    }

    public final void onKeyPressed(int keyCode) {
        Runner2 playerObj = (Runner2) GamePlayView.playerController;

        // Key 121 and key 120 each keep or select one of flight states 101 and 102: a matching key
        // sets moving, and from state 103 each key also switches to its state; every other pair
        // does nothing.
        if (playerObj.flightState == 101 && keyCode == 121
                || playerObj.flightState == 102 && keyCode == 120) {
            playerObj.moving = true;
        } else if (playerObj.flightState == 103 && keyCode == 121) {
            playerObj.moving = true;
            playerObj.flightState = 101;
        } else if (playerObj.flightState == 103 && keyCode == 120) {
            playerObj.moving = true;
            playerObj.flightState = 102;
        }
    }

    public final void show() {
        // Resets the spawn timer, the distance and the coin total; layers and buttons are not
        // rebuilt here.
        spawnTimer = -1;
        distance = 0;
        GamePlayView.instance.totalCoins = 0;
    }

    public final void hide() {
        // After the layers are released and the references nulled, render and update would
        // dereference null, so the scene must be rebuilt before it is shown again.
        children[0].release();
        children[1].release();
        children[2].release();
        children[3].release();
        children = null;
        mapView = null;
        hudPosition = null;
        jumpButtonPos = null;
        duckButtonPos = null;
        distance = 0;
    }
}
