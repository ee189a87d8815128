package unnamed;

import com.taltavik.platform.Animator;

public class GameActions
{
    static Class bxClass;
    static Class acClass;
    static Class lClass;
    static Class oClass;
    static Class iClass;
    static Class bpClass;
    static Class zClass;
    static Class chClass;
    static Class avClass;
    static Class ciClass;
    static Class ckClass;
    static Class beClass;
    static Class csClass;
    static Class nClass;
    static Class cfClass;
    static Class bcClass;

    public static void dispatchAction(int type, int x, int y) {
        try {
            switch (type) {
                case 67: {
                    final ac hazard = (ac) GamePlayView.instance.objectPool.get((GameActions.acClass == null) ? (GameActions.acClass = loadClass("ac")) : GameActions.acClass);
                    hazard.initialize(x, y, 1);
                    ObjectManager.foregroundObjects.add(hazard);
                    break;
                }
                case 1: {
                    final ac hazard = (ac) GamePlayView.instance.objectPool.get((GameActions.acClass == null) ? (GameActions.acClass = loadClass("ac")) : GameActions.acClass);
                    hazard.initialize(x, y, 1);
                    ObjectManager.foregroundObjects.add(hazard);
                    break;
                }
                case 70: {
                    final ac hazard = (ac) GamePlayView.instance.objectPool.get((GameActions.acClass == null) ? (GameActions.acClass = loadClass("ac")) : GameActions.acClass);
                    hazard.initialize(x, y, 47);
                    ObjectManager.foregroundObjects.add(hazard);
                    break;
                }
                case 2: {
                    final ac hazard = (ac) GamePlayView.instance.objectPool.get((GameActions.acClass == null) ? (GameActions.acClass = loadClass("ac")) : GameActions.acClass);
                    hazard.initialize(x, y, 2);
                    ObjectManager.foregroundObjects.add(hazard);
                    break;
                }
                case 71: {
                    final ac hazard = (ac) GamePlayView.instance.objectPool.get((GameActions.acClass == null) ? (GameActions.acClass = loadClass("ac")) : GameActions.acClass);
                    hazard.initialize(x, y, 10);
                    ObjectManager.foregroundObjects.add(hazard);
                    break;
                }
                case 3: {
                    final ac hazard = (ac) GamePlayView.instance.objectPool.get((GameActions.acClass == null) ? (GameActions.acClass = loadClass("ac")) : GameActions.acClass);
                    hazard.initialize(x, y, 3);
                    ObjectManager.foregroundObjects.add(hazard);
                    break;
                }
                case 72: {
                    final ac hazard = (ac) GamePlayView.instance.objectPool.get((GameActions.acClass == null) ? (GameActions.acClass = loadClass("ac")) : GameActions.acClass);
                    hazard.initialize(x, y, 9);
                    ObjectManager.foregroundObjects.add(hazard);
                    break;
                }
                case 4: {
                    final ac hazard = (ac) GamePlayView.instance.objectPool.get((GameActions.acClass == null) ? (GameActions.acClass = loadClass("ac")) : GameActions.acClass);
                    hazard.initialize(x, y, 4);
                    ObjectManager.foregroundObjects.add(hazard);
                    break;
                }
                case 5: {
                    final ac hazard = (ac) GamePlayView.instance.objectPool.get((GameActions.acClass == null) ? (GameActions.acClass = loadClass("ac")) : GameActions.acClass);
                    hazard.initialize(x, y, 5);
                    ObjectManager.foregroundObjects.add(hazard);
                    break;
                }
                case 73: {
                    final ac hazard = (ac) GamePlayView.instance.objectPool.get((GameActions.acClass == null) ? (GameActions.acClass = loadClass("ac")) : GameActions.acClass);
                    hazard.initialize(x, y, 46);
                    ObjectManager.foregroundObjects.add(hazard);
                    break;
                }
                case 6: {
                    final o tree = (o) GamePlayView.instance.objectPool.get((GameActions.oClass == null) ? (GameActions.oClass = loadClass("o")) : GameActions.oClass);
                    tree.initialize(x, y, GameBitmaps.treeTrunkInnerImages);
                    ObjectManager.foregroundObjects.add(tree);
                    final o tree2 = (o) GamePlayView.instance.objectPool.get((GameActions.oClass == null) ? (GameActions.oClass = loadClass("o")) : GameActions.oClass);
                    tree2.initialize(x, y, GameBitmaps.treeTrunkOuterImages);
                    ObjectManager.dispose.add(tree2);
                    break;
                }
				case 78: {
                    final o tree = (o) GamePlayView.instance.objectPool.get((GameActions.oClass == null) ? (GameActions.oClass = loadClass("o")) : GameActions.oClass);
                    tree.initialize(x, y, GameBitmaps.treeTrunkInnerImages);
                    ObjectManager.foregroundObjects.add(tree);
                    final o tree2 = (o) GamePlayView.instance.objectPool.get((GameActions.oClass == null) ? (GameActions.oClass = loadClass("o")) : GameActions.oClass);
                    tree2.initialize(x, y, GameBitmaps.treeTrunkOuterImages);
                    ObjectManager.dispose.add(tree2);
                    break;
                }
				case 16: {
                    break;
                }
                case 7: {
                    final ac hazard = (ac) GamePlayView.instance.objectPool.get((GameActions.acClass == null) ? (GameActions.acClass = loadClass("ac")) : GameActions.acClass);
                    hazard.initialize(x, y, 7);
                    ObjectManager.dispose.add(hazard);
                    break;
                }
                case 75: {
                    final ac hazard = (ac) GamePlayView.instance.objectPool.get((GameActions.acClass == null) ? (GameActions.acClass = loadClass("ac")) : GameActions.acClass);
                    hazard.initialize(x, y, 7);
                    ObjectManager.dispose.add(hazard);
                    break;
                }
                case 76: {
                    final ac hazard = (ac) GamePlayView.instance.objectPool.get((GameActions.acClass == null) ? (GameActions.acClass = loadClass("ac")) : GameActions.acClass);
                    hazard.initialize(x, y, 8);
                    ObjectManager.dispose.add(hazard);
                    break;
                }
                case 8: {
                    final ac hazard = (ac) GamePlayView.instance.objectPool.get((GameActions.acClass == null) ? (GameActions.acClass = loadClass("ac")) : GameActions.acClass);
                    hazard.initialize(x, y, 8);
                    ObjectManager.dispose.add(hazard);
                    break;
                }
                case 9: {
                    final ac hazard = (ac) GamePlayView.instance.objectPool.get((GameActions.acClass == null) ? (GameActions.acClass = loadClass("ac")) : GameActions.acClass);
                    hazard.initialize(x, y, 9);
                    ObjectManager.foregroundObjects.add(hazard);
                    break;
                }
                case 10: {
                    final ac hazard = (ac) GamePlayView.instance.objectPool.get((GameActions.acClass == null) ? (GameActions.acClass = loadClass("ac")) : GameActions.acClass);
                    hazard.initialize(x, y, 10);
                    ObjectManager.foregroundObjects.add(hazard);
                    break;
                }
                case 11: {
                    final ac hazard = (ac) GamePlayView.instance.objectPool.get((GameActions.acClass == null) ? (GameActions.acClass = loadClass("ac")) : GameActions.acClass);
                    hazard.initialize(x, y, 11);
                    ObjectManager.foregroundObjects.add(hazard);
                    break;
                }
                case 12: {
                    final ac hazard = (ac) GamePlayView.instance.objectPool.get((GameActions.acClass == null) ? (GameActions.acClass = loadClass("ac")) : GameActions.acClass);
                    hazard.initialize(x, y, 12);
                    ObjectManager.foregroundObjects.add(hazard);
                    break;
                }
                case 13: {
                    final ac hazard = (ac) GamePlayView.instance.objectPool.get((GameActions.acClass == null) ? (GameActions.acClass = loadClass("ac")) : GameActions.acClass);
                    hazard.initialize(x, y, 13);
                    ObjectManager.foregroundObjects.add(hazard);
                    break;
                }
                case 69: {
                    final ac hazard = (ac) GamePlayView.instance.objectPool.get((GameActions.acClass == null) ? (GameActions.acClass = loadClass("ac")) : GameActions.acClass);
                    hazard.initialize(x, y, 13);
                    ObjectManager.foregroundObjects.add(hazard);
                    break;
                }
                case 14: {
                    final ac hazard = (ac) GamePlayView.instance.objectPool.get((GameActions.acClass == null) ? (GameActions.acClass = loadClass("ac")) : GameActions.acClass);
                    hazard.initialize(x, y, 14);
                    ObjectManager.foregroundObjects.add(hazard);
                    break;
                }
                case 15: {
                    final ac hazard = (ac) GamePlayView.instance.objectPool.get((GameActions.acClass == null) ? (GameActions.acClass = loadClass("ac")) : GameActions.acClass);
                    hazard.initialize(x, y, 15);
                    ObjectManager.dispose.add(hazard);
                    break;
                }
                case 46: {
                    final ac hazard = (ac) GamePlayView.instance.objectPool.get((GameActions.acClass == null) ? (GameActions.acClass = loadClass("ac")) : GameActions.acClass);
                    hazard.initialize(x, y, 46);
                    ObjectManager.foregroundObjects.add(hazard);
                    break;
                }
                case 77: {
                    final ac hazard = (ac) GamePlayView.instance.objectPool.get((GameActions.acClass == null) ? (GameActions.acClass = loadClass("ac")) : GameActions.acClass);
                    hazard.initialize(x, y, 33);
                    ObjectManager.foregroundObjects.add(hazard);
                    break;
                }
                case 33: {
                    final ac hazard = (ac) GamePlayView.instance.objectPool.get((GameActions.acClass == null) ? (GameActions.acClass = loadClass("ac")) : GameActions.acClass);
                    hazard.initialize(x, y, 33);
                    ObjectManager.foregroundObjects.add(hazard);
                    break;
                }
                case 37: {
                    final ac hazard = (ac) GamePlayView.instance.objectPool.get((GameActions.acClass == null) ? (GameActions.acClass = loadClass("ac")) : GameActions.acClass);
                    hazard.initialize(x, y, 37);
                    ObjectManager.dispose.add(hazard);
                    break;
                }
                case 59:
                case 60:
                case 61:
                case 62:
                case 63:
                case 64:
                case 65: {
                    final ac hazard = (ac) GamePlayView.instance.objectPool.get((GameActions.acClass == null) ? (GameActions.acClass = loadClass("ac")) : GameActions.acClass);
                    hazard.initialize(x, y, type);
                    ObjectManager.foregroundObjects.add(hazard);
                    break;
                }
                case 47:
                case 52: {
                    final ac hazard = (ac) GamePlayView.instance.objectPool.get((GameActions.acClass == null) ? (GameActions.acClass = loadClass("ac")) : GameActions.acClass);
                    hazard.initialize(x, y, type);
                    ObjectManager.foregroundObjects.add(hazard);
                    break;
                }
                case 51:
                case 53: {
                    final ac hazard = (ac) GamePlayView.instance.objectPool.get((GameActions.acClass == null) ? (GameActions.acClass = loadClass("ac")) : GameActions.acClass);
                    hazard.initialize(x, y, type);
                    ObjectManager.foregroundObjects.add(hazard);
                    break;
                }
                case 26:
                case 27:
                case 28:
                case 29:
                case 25: {
                    final z bird = (z) GamePlayView.instance.objectPool.get((GameActions.zClass == null) ? (GameActions.zClass = loadClass("z")) : GameActions.zClass);
                    bird.initialize(x, y, type);
                    ObjectManager.foregroundObjects.add(bird);
                    break;
                }
                case 55: {
                    final ac hazard = (ac) GamePlayView.instance.objectPool.get((GameActions.acClass == null) ? (GameActions.acClass = loadClass("ac")) : GameActions.acClass);
                    hazard.initialize(x, y, type);
                    ObjectManager.foregroundObjects.add(hazard);
                    break;
                }
                case 56: {
                    final ac hazard = (ac) GamePlayView.instance.objectPool.get((GameActions.acClass == null) ? (GameActions.acClass = loadClass("ac")) : GameActions.acClass);
                    hazard.initialize(x, y, type);
                    ObjectManager.foregroundObjects.add(hazard);
                    break;
                }
                case 57:
                case 58: {
                    final ac hazard = (ac) GamePlayView.instance.objectPool.get((GameActions.acClass == null) ? (GameActions.acClass = loadClass("ac")) : GameActions.acClass);
                    hazard.initialize(x, y, type);
                    ObjectManager.foregroundObjects.add(hazard);
                    break;
                }
                case 30: {
                    final ch frameCounter = (ch) GamePlayView.instance.objectPool.get((GameActions.chClass == null) ? (GameActions.chClass = loadClass("ch")) : GameActions.chClass);
                    frameCounter.initialize(x, y, 30);
                    ObjectManager.foregroundObjects.add(frameCounter);
                    break;
                }
                case 31: {
                    final ch frameCounter = (ch) GamePlayView.instance.objectPool.get((GameActions.chClass == null) ? (GameActions.chClass = loadClass("ch")) : GameActions.chClass);
                    frameCounter.initialize(x, y, 31);
                    ObjectManager.foregroundObjects.add(frameCounter);
                    break;
                }
                case 32: {
                    final l coin = (l) GamePlayView.instance.objectPool.get((GameActions.lClass == null) ? (GameActions.lClass = loadClass("l")) : GameActions.lClass);
                    coin.position.x = x + Config.tileSize / 2;
                    coin.position.y = y + Config.tileSize / 2;
                    coin.velocity.y = GameConstants.scale * 50.0f / 100.0f;
                    coin.target.x = coin.position.x;
                    coin.target.y = coin.position.y;
                    coin.type = 10001;
                    ObjectManager.foregroundObjects.add(coin);
                    break;
                }
                case 54: {
                    // a cluster of twelve around the spawn point
                    for (int counter = 0; counter < 12; ++counter) {
                        final bp homingEnemy = (bp) GamePlayView.instance.objectPool.get((GameActions.bpClass == null) ? (GameActions.bpClass = loadClass("bp")) : GameActions.bpClass);
                        if (counter == 0) {
                            homingEnemy.spawnAt(x, y);
                        }
                        else if (counter == 1) {
                            homingEnemy.spawnAt(x - Config.tileSize * 50 / 100, y);
                        }
                        else if (counter == 2) {
                            homingEnemy.spawnAt(x - Config.tileSize * 25 / 100, y - Config.tileSize * 50 / 100);
                        }
                        else if (counter == 3) {
                            homingEnemy.spawnAt(x, y - Config.tileSize * 50 / 100);
                        }
                        else if (counter == 4) {
                            homingEnemy.spawnAt(x + Config.tileSize * 25 / 100, y - Config.tileSize * 25 / 100);
                        }
                        else if (counter == 5) {
                            homingEnemy.spawnAt(x + Config.tileSize * 60 / 100, y);
                        }
                        else if (counter == 6) {
                            homingEnemy.spawnAt(x + Config.tileSize * 50 / 100, y + Config.tileSize * 25 / 100);
                        }
                        else if (counter == 7) {
                            homingEnemy.spawnAt(x, y + Config.tileSize * 50 / 100);
                        }
                        else if (counter == 8) {
                            homingEnemy.spawnAt(x - Config.tileSize * 50 / 100, y + Config.tileSize * 25 / 100);
                        }
                        else if (counter == 9) {
                            homingEnemy.spawnAt(x + Config.tileSize * 50 / 100, y - Config.tileSize * 50 / 100);
                        }
                        else if (counter == 10) {
                            homingEnemy.spawnAt(x + Config.tileSize * 50 / 100, y + Config.tileSize * 50 / 100);
                        }
                        else if (counter == 11) {
                            homingEnemy.spawnAt(x - Config.tileSize * 50 / 100, y);
                        }
                        ObjectManager.foregroundObjects.add(homingEnemy);
                    }
                    break;
                }
                case 68: {
                    final ci spring = (ci) GamePlayView.instance.objectPool.get((GameActions.ciClass == null) ? (GameActions.ciClass = loadClass("ci")) : GameActions.ciClass);
                    spring.init(x, y);
                    ObjectManager.foregroundObjects.add(spring);
                    break;
                }
                case 34: {
                    final ci spring = (ci) GamePlayView.instance.objectPool.get((GameActions.ciClass == null) ? (GameActions.ciClass = loadClass("ci")) : GameActions.ciClass);
                    spring.init(x, y);
                    ObjectManager.foregroundObjects.add(spring);
                    break;
                }
                case 35: {
                    final av projectile = (av) GamePlayView.instance.objectPool.get((GameActions.avClass == null) ? (GameActions.avClass = loadClass("av")) : GameActions.avClass);
                    projectile.sprite.sequenceIndex = 0;
                    projectile.sprite.frameIndex = 0;
                    projectile.position.x = x + Config.tileSize / 2;
                    projectile.position.y = y + projectile.sprite.getFrameHeight() / 2;
                    projectile.bounds.setBounds(projectile, projectile.frameWidth, projectile.frameHeight);
                    ObjectManager.foregroundObjects.add(projectile);
                    break;
                }
                case 36: {
                    final be chaser = (be) GamePlayView.instance.objectPool.get((GameActions.beClass == null) ? (GameActions.beClass = loadClass("be")) : GameActions.beClass);
                    chaser.spawn(x, y, 36);
                    ObjectManager.foregroundObjects.add(chaser);
                    break;
                }
                case 41: {
                    final ck scrollingObstacle = (ck) GamePlayView.instance.objectPool.get((GameActions.ckClass == null) ? (GameActions.ckClass = loadClass("ck")) : GameActions.ckClass);
                    scrollingObstacle.init(x, y);
                    ObjectManager.foregroundObjects.add(scrollingObstacle);
                    break;
                }
                case 40: {
                    final be chaser = (be) GamePlayView.instance.objectPool.get((GameActions.beClass == null) ? (GameActions.beClass = loadClass("be")) : GameActions.beClass);
                    chaser.spawn(x, y, 40);
                    ObjectManager.foregroundObjects.add(chaser);
                    break;
                }
                case 49: {
                    final bx platform = (bx) GamePlayView.instance.objectPool.get((GameActions.bxClass == null) ? (GameActions.bxClass = loadClass("bx")) : GameActions.bxClass);
                    platform.place(x, y);
                    ObjectManager.foregroundObjects.add(platform);
                    break;
                }
                case 38: {
                    final i boulder = (i) GamePlayView.instance.objectPool.get((GameActions.iClass == null) ? (GameActions.iClass = loadClass("i")) : GameActions.iClass);
                    int yPos = y;
                    int xPos = x;
                    SpriteFrame spriteFrame = null;
                    xPos += Config.tileSize / 2;
                    // walk down until a tile is found below the spawn point
                    while (spriteFrame == null) {
                        spriteFrame = GamePlayView.tileMap.getTile(xPos, yPos + Config.tileSize / 2, false);
                        yPos += Config.tileSize;
                    }
                    int restY = (int)spriteFrame.bounds.y - Config.tileSize * 7 - Config.tileSize / 2;
                    if (restY < 0) {
                        restY = 0;
                    }
                    boulder.position.x = x + Config.tileSize / 2;
                    boulder.position.y = restY + boulder.sprite.getFrameWidth() / 2;
                    boulder.sprite.sequenceIndex = 0;
                    boulder.sprite.frameIndex = 0;
                    boulder.frameWidth = 40;
                    boulder.frameHeight = 0;
                    boulder.startX = x - GameBitmaps.stoneFallingBgLowerImage.getWidth() * 10 / 100;
                    boulder.restY = restY;
                    boulder.maxSpeed = Screen.width * 70 / 100;
                    boulder.velocity.x = 1.0f;
                    boulder.velocity.y = 6.0f;
                    ObjectManager.foregroundObjects.add(boulder);
                    break;
                }
                case 42: {
                    final bc bubbleEffect = (bc) GamePlayView.instance.objectPool.get((GameActions.bcClass == null) ? (GameActions.bcClass = loadClass("bc")) : GameActions.bcClass);
                    if (bubbleEffect != null && GamePlayView.currentLevel == 707) {
                        bubbleEffect.init(x, y);
                        break;
                    }
                    break;
                }
                case 44: {
                    final n dust = (n) GamePlayView.instance.objectPool.get((GameActions.nClass == null) ? (GameActions.nClass = loadClass("n")) : GameActions.nClass);
                    if (dust != null && GamePlayView.currentLevel == 707) {
                        dust.animator = new Animator(null);
                        dust.animator.addFrames(GameBitmaps.fireFliesAnim, 1000);
                        dust.position.x = x + Config.tileSize / 2;
                        dust.position.y = y + Config.tileSize - dust.animator.getFrameHeight() / 2;
                        ObjectManager.hazards.add(dust);
                        break;
                    }
                    break;
                }
                case 43: {
                    final cf trap = (cf) GamePlayView.instance.objectPool.get((GameActions.cfClass == null) ? (GameActions.cfClass = loadClass("cf")) : GameActions.cfClass);
                    if (trap != null) {
                        trap.init(x, y);
                        ObjectManager.hazards.add(trap);
                        break;
                    }
                    break;
                }
                case 45: {
                    final cs gust = (cs) GamePlayView.instance.objectPool.get((GameActions.csClass == null) ? (GameActions.csClass = loadClass("cs")) : GameActions.csClass);
                    gust.init(x, y);
                    ObjectManager.dispose.add(gust);
                    break;
                }
                case 74: {
                    final cs gust = (cs) GamePlayView.instance.objectPool.get((GameActions.csClass == null) ? (GameActions.csClass = loadClass("cs")) : GameActions.csClass);
                    gust.init(x, y);
                    ObjectManager.dispose.add(gust);
                    break;
                }
                case 80: {
                    GamePlayView.instance.applySurvivalSpawn();
                    break;
                }
                case 48: {
                    ((TutorialScene)GamePlayView.instance.levelLogic).nextPage();
                    break;
                }
                case 79: {
                    GamePlayView.instance.switchSurvivalBackground();
                    break;
                }
            }
        }
        catch (Exception e) {
            final String msg = new StringBuffer().append("problem creating object ").append(type).toString();
            System.out.println(msg);
        }
    }
    
    static Class loadClass(final String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException classNotFoundException) {
            throw new NoClassDefFoundError(classNotFoundException.getMessage());
        }
    }
}
