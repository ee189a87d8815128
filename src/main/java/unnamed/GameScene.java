package unnamed;

import javax.microedition.lcdui.Graphics;
import com.taltavik.platform.Animator;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.PlatformService;

public final class GameScene extends Scene {
    public static float layoutY2 = 82 * Screen.height / 100;
    public static float layoutX1 = 72 * Screen.height / 100;
    private Vec2 mapView;
    private int distance;
    private static float layoutY1 = 80 * Screen.height / 100;
    private static float layoutY5 = 89 * Screen.height / 100;
    private int spawnTimer;
    private static float layoutY3 = 74 * Screen.height / 100;
    private static float layoutY4 = 88 * Screen.height / 100;
    private int frameCounter;
    private boolean jumpHeld;
    private int jumpPointer;
    private int flashFrame;
    private int flashCount;
    private int duckPointer;
    private Vec2 cameraPosition;
    private boolean duckHeld;
    private Animator hudPosition;
    private Vec2 heroPosition;
    private static Class kClass;
    private static Class chClass;
    private static Class hClass;

    public final void update(float deltaTime) {
        if (GamePlayView.screenState == 202) {
            GamePlayView.playerController.update(0.0F);
            setLayerOffsets(0.0F, 0.0F);
            hudPosition.update();

        } else if (GamePlayView.screenState == 203) {
            GamePlayView.playerController.update(0.0F);
            distance++;

            if (distance <= 0) {
                spawnTimer++;

                if (spawnTimer > 151) {

                    int randomSpawn = PlatformService.randomBelow(12);

                    if (randomSpawn == 0) {
                        h actor = (h) GamePlayView.instance.objectPool.obtain(
                                (hClass == null ? (hClass = classForName("h"))
                                        : hClass));
                        float spawnX = Screen.width * 3 / 2;
                        float spawnY = Screen.height * 39 / 100;
                        actor.position.x = spawnX + actor.sprite.getFrameWidth() / 2;
                        actor.position.y = spawnY + actor.sprite
                                .getFrameHeight() / 2;
                        aw debris = (aw) GamePlayView.instance.objectPool.obtain(
                                (h.debrisClass == null
                                        ? (h.debrisClass = h.classForName(
                                                "aw"))
                                        : h.debrisClass));

                        debris.position.x = actor.position.x;
                        debris.position.y = actor.position.y;
                        ObjectManager.dispose.add(debris);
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
                        k hazard = (k) GamePlayView.instance.objectPool.obtain(
                                (kClass == null ? (kClass = classForName("k"))
                                        : kClass));
                        float spawnY = randomObstacleY();
                        hazard.setup(Screen.width * 3 / 2, spawnY, 0, 0, 0);

                        if (hazard != null) {
                            ObjectManager.foregroundObjects.add(hazard);
                        }

                    } else if (randomSpawn == 2) {
                        k hazard = (k) GamePlayView.instance.objectPool.obtain(
                                (kClass == null ? (kClass = classForName("k"))
                                        : kClass));
                        float spawnY = randomObstacleY();
                        hazard.setup(Screen.width * 3 / 2, spawnY, 1, 0, 0);

                        if (hazard != null) {
                            ObjectManager.foregroundObjects.add(hazard);
                        }

                    } else if (randomSpawn == 3) {
                        k hazard = (k) GamePlayView.instance.objectPool.obtain(
                                (kClass == null ? (kClass = classForName("k"))
                                        : kClass));
                        float spawnY = randomObstacleY();
                        hazard.setup(Screen.width * 3 / 2, spawnY, 2, 0, 0);

                        if (hazard != null) {
                            ObjectManager.foregroundObjects.add(hazard);
                        }

                    } else if (randomSpawn == 4) {
                        k hazard = (k) GamePlayView.instance.objectPool.obtain(
                                (kClass == null ? (kClass = classForName("k"))
                                        : kClass));
                        float spawnY = randomObstacleY();
                        hazard.setup(Screen.width * 3 / 2, spawnY, 3, 0, 0);

                        if (hazard != null) {
                            ObjectManager.foregroundObjects.add(hazard);
                        }

                    } else if (randomSpawn == 5) {
                        k hazard = (k) GamePlayView.instance.objectPool.obtain(
                                (kClass == null ? (kClass = classForName("k"))
                                        : kClass));
                        randomObstacleY();
                        hazard.setup(Screen.width * 3 / 2,
                                Screen.height - ((Bitmap) null).getHeight() / 2, 4, 30, 50);

                        if (hazard != null) {
                            ObjectManager.foregroundObjects.add(hazard);
                        }

                    } else if (randomSpawn == 6) {
                        k hazard = (k) GamePlayView.instance.objectPool.obtain(
                                (kClass == null ? (kClass = classForName("k"))
                                        : kClass));
                        float spawnY = randomObstacleY();
                        hazard.setup(Screen.width * 3 / 2, spawnY, 5, 0, 0);

                        if (hazard != null) {
                            ObjectManager.foregroundObjects.add(hazard);
                        }

                    } else if (randomSpawn == 7 || randomSpawn == 8 || randomSpawn == 9
                            || randomSpawn == 10 || randomSpawn == 11) {
                        int count = PlatformService.randomRange(5, 9);

                        for (int i = 0; i < count; i++) {
                            ch coin = (ch) GamePlayView.instance.objectPool.obtain(
                                    (chClass == null ? (chClass = classForName("ch"))
                                            : chClass));
                            float spawnY;
                            int frameIndex;

                            if (PlatformService.randomBelow(2) == 0) {
                                spawnY = layoutY3;
                                frameIndex = 301;
                            } else {
                                spawnY = layoutY4;
                                frameIndex = 302;
                            }

                            coin.setup(Screen.width * 3 / 2 + i * 48, (int) spawnY, 31, frameIndex);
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

                ObjectManager.update();
                ObjectManager.prepare();
                setLayerOffsets(GamePlayView.instance.scorePerTick, 0.0F);

            } else {
                ObjectManager.update();
                ObjectManager.prepare();
                setLayerOffsets(GamePlayView.instance.scorePerTick, 0.0F);

                if (ObjectManager.foregroundObjects.size() <= 0) {
                    GamePlayView.instance.onLevelCleared();
                }
            }

            hudPosition.update();

        } else if (GamePlayView.screenState == 206) {
            GamePlayView.playerController.update(0.0F);
            ObjectManager.reset();
            ObjectManager.recycle();
            hudPosition.update();
        }
    }

    private static float randomObstacleY() {
        float spawnY;

        if (PlatformService.randomBelow(2) == 0) {
            spawnY = layoutY1;
        } else {
            spawnY = layoutY5;
        }

        return spawnY;
    }

    private void setLayerOffsets(float parallaxFactor1, float parallaxFactor2) {
        children[0].setOffset(parallaxFactor1 * 30.0F / 100.0F, 0.0F);
        children[1].setOffset(parallaxFactor1 * 50.0F / 100.0F, 0.0F);
        children[2].setOffset(parallaxFactor1 * 100.0F / 100.0F, 0.0F);
        children[3].setOffset(parallaxFactor1 * 100.0F / 100.0F, 0.0F);
    }

    public final void render(Graphics g) {
        children[0].render(g);
        children[1].render(g);
        ObjectManager.drawBase(g);
        children[2].render(g);
        Bitmap.drawFrame(g,
                ((Animator) null).sequences[((Animator) null).animationIndex][((Animator) null).frameIndex],
                ((Vec2) null).x, ((Vec2) null).y);
        children[3].render(g);
        ObjectManager.drawHazards(g);
        ObjectManager.drawMain(g);
        GamePlayView.playerController.render(g);
        ObjectManager.drawFront(g);
        ObjectManager.drawStatic(g);
        Graphics graphics = g;
        GameScene gameScene = this;
        ((Runner2) GamePlayView.playerController).drawRunner(graphics);
        ObjectManager.drawEffects(graphics);
        GamePlayView.instance.drawCoinCounter(graphics);
        AudioState.font.drawText(new StringBuffer().append("")
                .append((int) ((0.0 - (gameScene.distance << 4)) / 1000.0))
                .append("m").toString(), graphics,
                GamePlayView.instance.coinLabelPosition.x, GamePlayView.instance.coinLabelPosition.y);

        if (GamePlayView.screenState != 204) {
            Bitmap.draw(graphics, (Bitmap) null,
                    ((Vec2) null).x - ((Bitmap) null).getWidth() / 2,
                    ((Vec2) null).y - ((Bitmap) null).getHeight() / 2);
            Bitmap.draw(graphics, (Bitmap) null,
                    ((Vec2) null).x - ((Bitmap) null).getWidth() / 2,
                    ((Vec2) null).y - ((Bitmap) null).getHeight() / 2);
        }

        GamePlayView.instance.paintOverlay(g);

        if (GamePlayView.screenState == 203) {
            if (GamePlayView.playerController.position.x < Runner.highestPosition.x) {
                gameScene.flashFrame++;

                if (gameScene.flashFrame > 2) {
                    Bitmap.fillScreenRgb(g, 0, 0, Screen.width, Screen.height, 200, 0, 0);
                    gameScene.flashCount++;

                    if (gameScene.flashCount > 3) {
                        gameScene.flashFrame = 0;
                        gameScene.flashCount = 0;
                    }
                }

                gameScene.frameCounter++;
                int seconds = gameScene.frameCounter / 60;
                AudioState.outlineFont
                        .drawText(new StringBuffer()
                                .append("").append(6 - seconds).toString(), graphics,
                                Screen.width / 2
                                        - AudioState.font
                                                .getTextWidth(
                                                        new StringBuffer()
                                                                .append("")
                                                                .append(seconds)
                                                                .toString())
                                                / 2,
                                Screen.height / 2
                                        - AudioState.font.getHeight() / 2);

                if (gameScene.frameCounter > 181) {
                    GamePlayView.instance.showSurvivalEnd();
                }

            } else {
                gameScene.flashFrame = 0;
                gameScene.flashCount = 0;
                gameScene.frameCounter = 0;
            }
        }
    }

    public final void onPointerPressed(int pointerId, int x, int y) {
        if (x > ((Vec2) null).x - ((Bitmap) null).getWidth() && x < ((Vec2) null).x
                - ((Bitmap) null).getWidth() / 2 + (((Bitmap) null).getWidth() << 1)
                && y > ((Vec2) null).y
                        - ((Bitmap) null).getHeight()
                && y < ((Vec2) null).y
                        - ((Bitmap) null).getHeight() / 2
                                + (((Bitmap) null).getHeight() << 1)) {

            duckHeld = true;
            System.out.println("duck ....");
            ((Runner2) GamePlayView.playerController).startDuck();
            duckPointer = pointerId;

        } else if (x > ((Vec2) null).x
                - ((Bitmap) null).getWidth() / 2
                && x < ((Vec2) null).x
                        - ((Bitmap) null).getWidth() / 2
                        + (((Bitmap) null).getWidth() << 1)
                && y > ((Vec2) null).y
                        - ((Bitmap) null).getHeight() * 3
                                / 2
                && y < ((Vec2) null).y
                        + (((Bitmap) null).getHeight()
                                << 1)) {

            ((Runner2) GamePlayView.playerController).duckTimer = 0;
            jumpHeld = true;
            jumpPointer = pointerId;
        }
    }

    public final void onPointerDragged(int pointerId, int x, int y) {
        if (duckHeld && pointerId == duckPointer) {
            duckHeld = false;
        } else if (jumpHeld && pointerId == jumpPointer) {
            jumpHeld = false;
        }
    }

    public final void onKeyPressed(int keyCode) {
        Runner2 playerObj = (Runner2) GamePlayView.playerController;

        if (playerObj.laneMode == 101 && keyCode == 121
                || playerObj.laneMode == 102 && keyCode == 120) {
            playerObj.jumpQueued = true;
        } else if (playerObj.laneMode == 103 && keyCode == 121) {
            playerObj.jumpQueued = true;
            playerObj.laneMode = 101;
        } else if (playerObj.laneMode == 103 && keyCode == 120) {
            playerObj.jumpQueued = true;
            playerObj.laneMode = 102;
        }
    }

    public final void show() {
        spawnTimer = -1;
        distance = 0;
        GamePlayView.instance.totalCoins = 0;
    }

    public final void hide() {
        children[0].release();
        children[1].release();
        children[2].release();
        children[3].release();
        children = null;
        mapView = null;
        hudPosition = null;
        heroPosition = null;
        cameraPosition = null;
        distance = 0;
    }

    private static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
