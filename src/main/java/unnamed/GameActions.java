/*
 * Turns a numeric spawn code and a position into live game objects. For most codes it takes an
 * instance of the matching class from GamePlayView.instance.objectPool, sets it up at (x, y), and
 * appends it to one of ObjectManager's lists: foregroundObjects, dispose or hazards. Several codes
 * produce the same object, and some pass a different code on to Hazard.initialize than the one
 * received, so the incoming code is not always the hazard type. Codes 48, 79 and 80 spawn nothing
 * and instead call into GamePlayView.instance.
 */
package unnamed;

import com.taltavik.platform.Animator;

public class GameActions
{
    /**
     * Called once per object with one code and one position. Cases that place an object themselves
     * add half of Config.tileSize to x, which centres the object in that tile column. Codes with
     * no case label fall through the switch and do nothing. GamePlayView.instance and its object
     * pool must already exist, and code 38 also needs GamePlayView.tileMap.
     */
    public static void dispatchAction(int type, int x, int y) {
        try {
            switch (type) {
                // Each pool acquire is cast straight to the requested class. Code 67 is passed on
                // as hazard type 1, so it gives the same hazard as code 1 below.
                case 67: {
                    final Hazard hazard = (Hazard) GamePlayView.instance.objectPool.acquire(Hazard.class);
                    hazard.initialize(x, y, 1);
                    ObjectManager.foregroundObjects.add(hazard);
                    break;
                }
                case 1: {
                    final Hazard hazard = (Hazard) GamePlayView.instance.objectPool.acquire(Hazard.class);
                    hazard.initialize(x, y, 1);
                    ObjectManager.foregroundObjects.add(hazard);
                    break;
                }
                // Code 70 is handed to Hazard.initialize as 47, so it yields the same hazard as
                // code 47 further down.
                case 70: {
                    final Hazard hazard = (Hazard) GamePlayView.instance.objectPool.acquire(Hazard.class);
                    hazard.initialize(x, y, 47);
                    ObjectManager.foregroundObjects.add(hazard);
                    break;
                }
                case 2: {
                    final Hazard hazard = (Hazard) GamePlayView.instance.objectPool.acquire(Hazard.class);
                    hazard.initialize(x, y, 2);
                    ObjectManager.foregroundObjects.add(hazard);
                    break;
                }
                // Code 71 maps to hazard type 10, the same result as code 10.
                case 71: {
                    final Hazard hazard = (Hazard) GamePlayView.instance.objectPool.acquire(Hazard.class);
                    hazard.initialize(x, y, 10);
                    ObjectManager.foregroundObjects.add(hazard);
                    break;
                }
                case 3: {
                    final Hazard hazard = (Hazard) GamePlayView.instance.objectPool.acquire(Hazard.class);
                    hazard.initialize(x, y, 3);
                    ObjectManager.foregroundObjects.add(hazard);
                    break;
                }
                // Code 72 maps to hazard type 9, the same result as code 9.
                case 72: {
                    final Hazard hazard = (Hazard) GamePlayView.instance.objectPool.acquire(Hazard.class);
                    hazard.initialize(x, y, 9);
                    ObjectManager.foregroundObjects.add(hazard);
                    break;
                }
                case 4: {
                    final Hazard hazard = (Hazard) GamePlayView.instance.objectPool.acquire(Hazard.class);
                    hazard.initialize(x, y, 4);
                    ObjectManager.foregroundObjects.add(hazard);
                    break;
                }
                case 5: {
                    final Hazard hazard = (Hazard) GamePlayView.instance.objectPool.acquire(Hazard.class);
                    hazard.initialize(x, y, 5);
                    ObjectManager.foregroundObjects.add(hazard);
                    break;
                }
                // Code 73 maps to hazard type 46, the same result as code 46.
                case 73: {
                    final Hazard hazard = (Hazard) GamePlayView.instance.objectPool.acquire(Hazard.class);
                    hazard.initialize(x, y, 46);
                    ObjectManager.foregroundObjects.add(hazard);
                    break;
                }
                // Two Coin objects are spawned at the same point from different image sets. The
                // inner trunk goes into foregroundObjects and the outer trunk into
                // ObjectManager.dispose, so the two halves live in separate lists. Code 78 repeats
                // this step for step.
                case 6: {
                    final Coin tree = (Coin) GamePlayView.instance.objectPool.acquire(Coin.class);
                    tree.spawn(x, y, GameBitmaps.treeTrunkInnerImages);
                    ObjectManager.foregroundObjects.add(tree);
                    final Coin tree2 = (Coin) GamePlayView.instance.objectPool.acquire(Coin.class);
                    tree2.spawn(x, y, GameBitmaps.treeTrunkOuterImages);
                    ObjectManager.dispose.add(tree2);
                    break;
                }
				case 78: {
                    final Coin tree = (Coin) GamePlayView.instance.objectPool.acquire(Coin.class);
                    tree.spawn(x, y, GameBitmaps.treeTrunkInnerImages);
                    ObjectManager.foregroundObjects.add(tree);
                    final Coin tree2 = (Coin) GamePlayView.instance.objectPool.acquire(Coin.class);
                    tree2.spawn(x, y, GameBitmaps.treeTrunkOuterImages);
                    ObjectManager.dispose.add(tree2);
                    break;
                }
				case 16: {
                    break;
                }
                // Codes 7, 75, 76 and 8 put their hazard in ObjectManager.dispose rather than
                // foregroundObjects. Code 75 maps to type 7 and code 76 to type 8.
                case 7: {
                    final Hazard hazard = (Hazard) GamePlayView.instance.objectPool.acquire(Hazard.class);
                    hazard.initialize(x, y, 7);
                    ObjectManager.dispose.add(hazard);
                    break;
                }
                case 75: {
                    final Hazard hazard = (Hazard) GamePlayView.instance.objectPool.acquire(Hazard.class);
                    hazard.initialize(x, y, 7);
                    ObjectManager.dispose.add(hazard);
                    break;
                }
                case 76: {
                    final Hazard hazard = (Hazard) GamePlayView.instance.objectPool.acquire(Hazard.class);
                    hazard.initialize(x, y, 8);
                    ObjectManager.dispose.add(hazard);
                    break;
                }
                case 8: {
                    final Hazard hazard = (Hazard) GamePlayView.instance.objectPool.acquire(Hazard.class);
                    hazard.initialize(x, y, 8);
                    ObjectManager.dispose.add(hazard);
                    break;
                }
                // Codes 9 to 14 pass their own value as the hazard type and go into
                // foregroundObjects.
                case 9: {
                    final Hazard hazard = (Hazard) GamePlayView.instance.objectPool.acquire(Hazard.class);
                    hazard.initialize(x, y, 9);
                    ObjectManager.foregroundObjects.add(hazard);
                    break;
                }
                case 10: {
                    final Hazard hazard = (Hazard) GamePlayView.instance.objectPool.acquire(Hazard.class);
                    hazard.initialize(x, y, 10);
                    ObjectManager.foregroundObjects.add(hazard);
                    break;
                }
                case 11: {
                    final Hazard hazard = (Hazard) GamePlayView.instance.objectPool.acquire(Hazard.class);
                    hazard.initialize(x, y, 11);
                    ObjectManager.foregroundObjects.add(hazard);
                    break;
                }
                case 12: {
                    final Hazard hazard = (Hazard) GamePlayView.instance.objectPool.acquire(Hazard.class);
                    hazard.initialize(x, y, 12);
                    ObjectManager.foregroundObjects.add(hazard);
                    break;
                }
                case 13: {
                    final Hazard hazard = (Hazard) GamePlayView.instance.objectPool.acquire(Hazard.class);
                    hazard.initialize(x, y, 13);
                    ObjectManager.foregroundObjects.add(hazard);
                    break;
                }
                // Code 69 maps to hazard type 13, the same result as code 13.
                case 69: {
                    final Hazard hazard = (Hazard) GamePlayView.instance.objectPool.acquire(Hazard.class);
                    hazard.initialize(x, y, 13);
                    ObjectManager.foregroundObjects.add(hazard);
                    break;
                }
                case 14: {
                    final Hazard hazard = (Hazard) GamePlayView.instance.objectPool.acquire(Hazard.class);
                    hazard.initialize(x, y, 14);
                    ObjectManager.foregroundObjects.add(hazard);
                    break;
                }
                // Code 15, like code 37 below, places its hazard in ObjectManager.dispose.
                case 15: {
                    final Hazard hazard = (Hazard) GamePlayView.instance.objectPool.acquire(Hazard.class);
                    hazard.initialize(x, y, 15);
                    ObjectManager.dispose.add(hazard);
                    break;
                }
                case 46: {
                    final Hazard hazard = (Hazard) GamePlayView.instance.objectPool.acquire(Hazard.class);
                    hazard.initialize(x, y, 46);
                    ObjectManager.foregroundObjects.add(hazard);
                    break;
                }
                // Code 77 maps to hazard type 33, the same result as code 33.
                case 77: {
                    final Hazard hazard = (Hazard) GamePlayView.instance.objectPool.acquire(Hazard.class);
                    hazard.initialize(x, y, 33);
                    ObjectManager.foregroundObjects.add(hazard);
                    break;
                }
                case 33: {
                    final Hazard hazard = (Hazard) GamePlayView.instance.objectPool.acquire(Hazard.class);
                    hazard.initialize(x, y, 33);
                    ObjectManager.foregroundObjects.add(hazard);
                    break;
                }
                case 37: {
                    final Hazard hazard = (Hazard) GamePlayView.instance.objectPool.acquire(Hazard.class);
                    hazard.initialize(x, y, 37);
                    ObjectManager.dispose.add(hazard);
                    break;
                }
                // In these grouped labels the received code itself is the hazard type. Each label
                // therefore gets its own hazard variant while sharing one body; the same holds for
                // the groups down to code 58.
                case 59:
                case 60:
                case 61:
                case 62:
                case 63:
                case 64:
                case 65: {
                    final Hazard hazard = (Hazard) GamePlayView.instance.objectPool.acquire(Hazard.class);
                    hazard.initialize(x, y, type);
                    ObjectManager.foregroundObjects.add(hazard);
                    break;
                }
                case 47:
                case 52: {
                    final Hazard hazard = (Hazard) GamePlayView.instance.objectPool.acquire(Hazard.class);
                    hazard.initialize(x, y, type);
                    ObjectManager.foregroundObjects.add(hazard);
                    break;
                }
                case 51:
                case 53: {
                    final Hazard hazard = (Hazard) GamePlayView.instance.objectPool.acquire(Hazard.class);
                    hazard.initialize(x, y, type);
                    ObjectManager.foregroundObjects.add(hazard);
                    break;
                }
                // Codes 25 to 29 become PowerUpItem objects, each initialized with its own code.
                case 26:
                case 27:
                case 28:
                case 29:
                case 25: {
                    final PowerUpItem powerUp = (PowerUpItem) GamePlayView.instance.objectPool.acquire(PowerUpItem.class);
                    powerUp.init(x, y, type);
                    ObjectManager.foregroundObjects.add(powerUp);
                    break;
                }
                case 55: {
                    final Hazard hazard = (Hazard) GamePlayView.instance.objectPool.acquire(Hazard.class);
                    hazard.initialize(x, y, type);
                    ObjectManager.foregroundObjects.add(hazard);
                    break;
                }
                case 56: {
                    final Hazard hazard = (Hazard) GamePlayView.instance.objectPool.acquire(Hazard.class);
                    hazard.initialize(x, y, type);
                    ObjectManager.foregroundObjects.add(hazard);
                    break;
                }
                case 57:
                case 58: {
                    final Hazard hazard = (Hazard) GamePlayView.instance.objectPool.acquire(Hazard.class);
                    hazard.initialize(x, y, type);
                    ObjectManager.foregroundObjects.add(hazard);
                    break;
                }
                // Codes 30 and 31 become Pickup objects initialized with that same code.
                case 30: {
                    final Pickup pickup = (Pickup) GamePlayView.instance.objectPool.acquire(Pickup.class);
                    pickup.initialize(x, y, 30);
                    ObjectManager.foregroundObjects.add(pickup);
                    break;
                }
                case 31: {
                    final Pickup pickup = (Pickup) GamePlayView.instance.objectPool.acquire(Pickup.class);
                    pickup.initialize(x, y, 31);
                    ObjectManager.foregroundObjects.add(pickup);
                    break;
                }
                // The Chaser2 is centred in the tile and given a vertical speed of half
                // GameConstants.scale, so a scale of 2 gives velocity.y 1.0. Its origin records
                // that starting centre. State is set directly to 10001 rather than through an init
                // call.
                case 32: {
                    final Chaser2 spider = (Chaser2) GamePlayView.instance.objectPool.acquire(Chaser2.class);
                    spider.position.x = x + Config.tileSize / 2;
                    spider.position.y = y + Config.tileSize / 2;
                    spider.velocity.y = GameConstants.scale * 50.0f / 100.0f;
                    spider.origin.x = spider.position.x;
                    spider.origin.y = spider.position.y;
                    spider.state = 10001;
                    ObjectManager.foregroundObjects.add(spider);
                    break;
                }
                case 54: {
                    // a cluster of twelve around the spawn point
                    for (int counter = 0; counter < 12; ++counter) {
                        // Each pass acquires a fresh HomingEnemy, and the counter picks one fixed
                        // offset written as a percentage of Config.tileSize using integer
                        // division. With a tile size of 40, 50% is 20 pixels, 25% is 10 and 60% is
                        // 24, so counter 5 lands at (x + 24, y).
                        final HomingEnemy homingEnemy = (HomingEnemy) GamePlayView.instance.objectPool.acquire(HomingEnemy.class);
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
                        // The add sits outside the offset branches, so all twelve enemies end up
                        // in foregroundObjects.
                        ObjectManager.foregroundObjects.add(homingEnemy);
                    }
                    break;
                }
                // Codes 68 and 34 both create the same BouncyElement from the position alone.
                case 68: {
                    final BouncyElement spring = (BouncyElement) GamePlayView.instance.objectPool.acquire(BouncyElement.class);
                    spring.init(x, y);
                    ObjectManager.foregroundObjects.add(spring);
                    break;
                }
                case 34: {
                    final BouncyElement spring = (BouncyElement) GamePlayView.instance.objectPool.acquire(BouncyElement.class);
                    spring.init(x, y);
                    ObjectManager.foregroundObjects.add(spring);
                    break;
                }
                case 35: {
                    final Waterfall waterfall = (Waterfall) GamePlayView.instance.objectPool.acquire(Waterfall.class);
                    waterfall.sprite.sequenceIndex = 0;
                    waterfall.sprite.frameIndex = 0;
                    waterfall.position.x = x + Config.tileSize / 2;
                    // The centre is set half a frame below y, so the waterfall's top edge sits at
                    // y. Bounds are refreshed at once so collision sees this position before the
                    // first update call.
                    waterfall.position.y = y + waterfall.sprite.getFrameHeight() / 2;
                    waterfall.bounds.update(waterfall, waterfall.frameWidth, waterfall.frameHeight);
                    ObjectManager.foregroundObjects.add(waterfall);
                    break;
                }
                case 36: {
                    // Codes 36 and 40 share FallingObstacle and differ only in the code passed to
                    // spawn. ScrollingObstacle (41) and Platform (49) take the position alone.
                    final FallingObstacle fallingObstacle = (FallingObstacle) GamePlayView.instance.objectPool.acquire(FallingObstacle.class);
                    fallingObstacle.spawn(x, y, 36);
                    ObjectManager.foregroundObjects.add(fallingObstacle);
                    break;
                }
                case 41: {
                    final ScrollingObstacle scrollingObstacle = (ScrollingObstacle) GamePlayView.instance.objectPool.acquire(ScrollingObstacle.class);
                    scrollingObstacle.init(x, y);
                    ObjectManager.foregroundObjects.add(scrollingObstacle);
                    break;
                }
                case 40: {
                    final FallingObstacle fallingObstacle = (FallingObstacle) GamePlayView.instance.objectPool.acquire(FallingObstacle.class);
                    fallingObstacle.spawn(x, y, 40);
                    ObjectManager.foregroundObjects.add(fallingObstacle);
                    break;
                }
                case 49: {
                    final Platform platform = (Platform) GamePlayView.instance.objectPool.acquire(Platform.class);
                    platform.place(x, y);
                    ObjectManager.foregroundObjects.add(platform);
                    break;
                }
                case 38: {
                    // The boulder is not placed at y. The loop below searches downward for the
                    // first tile beneath the spawn column, and the boulder's height is set
                    // relative to that tile.
                    final Walker boulder = (Walker) GamePlayView.instance.objectPool.acquire(Walker.class);
                    int yPos = y;
                    int xPos = x;
                    SpriteFrame spriteFrame = null;
                    xPos += Config.tileSize / 2;
                    // walk down until a tile is found below the spawn point
                    while (spriteFrame == null) {
                        // Each probe checks half a tile below the current yPos and then steps one
                        // full tile down. The loop ends only when findTile returns a frame.
                        spriteFrame = GamePlayView.tileMap.findTile(xPos, yPos + Config.tileSize / 2, false);
                        yPos += Config.tileSize;
                    }
                    // The rest height is seven and a half tiles above the found tile, clamped at
                    // 0. With tileSize 32 and a tile at y 320, restY is 320 - 224 - 16 = 80. A
                    // tile at y 200 gives -40, which is clamped to 0.
                    int restY = (int)spriteFrame.position.y - Config.tileSize * 7 - Config.tileSize / 2;
                    if (restY < 0) {
                        restY = 0;
                    }
                    boulder.position.x = x + Config.tileSize / 2;
                    boulder.position.y = restY + boulder.sprite.getFrameWidth() / 2;
                    boulder.sprite.sequenceIndex = 0;
                    boulder.sprite.frameIndex = 0;
                    boulder.frameWidth = 40;
                    boulder.frameHeight = 0;
                    // screenX sits left of the spawn x by a tenth of the stoneFallingBgLowerImage
                    // width, for example 20 pixels for a 200-pixel image. screenY matches restY,
                    // and triggerDistance is 70% of Screen.width.
                    boulder.screenX = x - GameBitmaps.stoneFallingBgLowerImage.getWidth() * 10 / 100;
                    boulder.screenY = restY;
                    boulder.triggerDistance = Screen.width * 70 / 100;
                    boulder.velocity.x = 1.0f;
                    boulder.velocity.y = 6.0f;
                    ObjectManager.foregroundObjects.add(boulder);
                    break;
                }
                case 42: {
                    // Codes 42 and 44 act only when the pool returned an instance and
                    // GamePlayView.currentLevel is 707. Otherwise the case just breaks.
                    final BubbleEffect bubbleEffect = (BubbleEffect) GamePlayView.instance.objectPool.acquire(BubbleEffect.class);
                    if (bubbleEffect != null && GamePlayView.currentLevel == 707) {
                        bubbleEffect.init(x, y);
                        break;
                    }
                    break;
                }
                case 44: {
                    final Effect fireflies = (Effect) GamePlayView.instance.objectPool.acquire(Effect.class);
                    if (fireflies != null && GamePlayView.currentLevel == 707) {
                        // A new Animator is built on every spawn and loaded with
                        // GameBitmaps.fireFliesAnim. The effect is then placed so the bottom of
                        // its frame meets the bottom of the tile, at y + tileSize - half the frame
                        // height, and is added to ObjectManager.hazards.
                        fireflies.map = new Animator(null);
                        fireflies.map.addFrames(GameBitmaps.fireFliesAnim, 1000);
                        fireflies.position.x = x + Config.tileSize / 2;
                        fireflies.position.y = y + Config.tileSize - fireflies.map.getFrameHeight() / 2;
                        ObjectManager.hazards.add(fireflies);
                        break;
                    }
                    break;
                }
                case 43: {
                    // Butterfly also goes into ObjectManager.hazards. It has a null check on the
                    // pool result but no level restriction.
                    final Butterfly butterfly = (Butterfly) GamePlayView.instance.objectPool.acquire(Butterfly.class);
                    if (butterfly != null) {
                        butterfly.init(x, y);
                        ObjectManager.hazards.add(butterfly);
                        break;
                    }
                    break;
                }
                case 45: {
                    // Codes 45 and 74 both create a Dog placed with initPosition and kept in
                    // ObjectManager.dispose.
                    final Dog bees = (Dog) GamePlayView.instance.objectPool.acquire(Dog.class);
                    bees.initPosition(x, y);
                    ObjectManager.dispose.add(bees);
                    break;
                }
                case 74: {
                    final Dog bees = (Dog) GamePlayView.instance.objectPool.acquire(Dog.class);
                    bees.initPosition(x, y);
                    ObjectManager.dispose.add(bees);
                    break;
                }
                case 80: {
                    // Codes 80, 48 and 79 create nothing. Code 80 calls applySurvivalRespawn and
                    // code 79 calls switchSurvivalBackground on the current GamePlayView.
                    GamePlayView.instance.applySurvivalRespawn();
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
            // Any exception from a spawn, such as a failed cast, is printed with its code on
            // standard output and not rethrown, so one bad entry does not stop the caller. An
            // object already added to a list before the failure stays there, for example the first
            // tree in code 6 or earlier enemies in code 54.
            final String msg = new StringBuffer().append("problem creating object ").append(type).toString();
            System.out.println(msg);
        }
    }
}
