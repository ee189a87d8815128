/*
 * Keeps five static lists of live game objects and drives their per-frame update, pool release,
 * drawing, player collision and point queries. updateObjects updates each list in a fixed order
 * and releases objects that leave past the left edge or that set shouldRemove during their own
 * update; resolveCollisions then tests each against the player. Because the lists and world are
 * static, the constructor resets them for all callers. Removed objects go back to GamePlayView's
 * object pool, except in disposeAll, which only clears.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import com.taltavik.platform.GameManager;

public final class ObjectManager {
  public static GameManager foregroundObjects;
  public static GameManager overlayObjects;
  public static GameManager staticObjects;
  public static GameManager hazards;
  public static GameManager dispose;
  private static Container world;
  /**
   * Reset to false before each object's update; an object sets it during its update to ask to be
   * released.
   */
  public static boolean shouldRemove = false;
  
  public boolean enabled;
  
  /**
   * Objects are culled once their right edge passes 20% of screen width left of x = 0; hazards use
   * 5% and their position alone.
   */
  private static float leftBound = -(Screen.width * 20) / 100;
  private static float hazardBound = -(Screen.width * 5) / 100;
  /**
   * Count of overlay objects on screen during the current updateVisibility call; reset to 0 at its
   * end.
   */
  private static int visibleCount = 0;
  
  public static boolean wasIdle;
  /**
   * Counts updateVisibility calls while the bird sound plays with nothing visible; it is reset
   * only when it stops the sound, so counts from separate gaps add up.
   */
  private static int idleTimer;
  
  public ObjectManager() {
    foregroundObjects = new GameManager();
    world = new Container();
    overlayObjects = new GameManager();
    hazards = new GameManager();
    dispose = new GameManager();
    staticObjects = new GameManager();
    world = new Container();
  }
  
  public static void updateObjects() {
    for (int i = 0; i < foregroundObjects.size(); i++) {
      GameObject obj = (GameObject) foregroundObjects.get(i);
      shouldRemove = false;
      obj.update(0.0f);
      float halfWidth = 0.0f;
      if (obj.sprite != null) {
        halfWidth = obj.sprite.getFrameWidth() / 2;
      }
      // Uses the right edge: on a 240-pixel screen leftBound is -48, so x -40 with half width 10
      // gives -30 and the object stays.
      if (obj.position.x + halfWidth < leftBound || shouldRemove) {
        GamePlayView.instance.objectPool.release(obj);
        foregroundObjects.remove(obj);
        // The next object has shifted into slot i, so the index steps back to avoid skipping it.
        i--;
      }
    }
    
    if (SoundManager.isPlaying(GameConstants.eventIdFlagX)) {
      // Stops the sound once the counter passes 12, on the 13th update it is seen playing.
      if (++Pickup.frameCount > 12) {
        SoundManager.stopSound(GameConstants.eventIdFlagX);
        Pickup.frameCount = 0;
      }
    }
    
    updateVisibility();
    updateStatic();
    
    for (int i = 0; i < hazards.size(); i++) {
      Entity entity = (Entity) hazards.get(i);
      entity.update();
      // Hazards leave when x passes hazardBound or y goes negative; no sprite width is used.
      if (entity.position.x < hazardBound || entity.position.y < 0.0f) {
        GamePlayView.instance.objectPool.release(entity);
        hazards.remove(entity);
        i--;
      }
    }
    
    for (int i = 0; i < dispose.size(); i++) {
      GameObject obj = (GameObject) dispose.get(i);
      shouldRemove = false;
      obj.update(0.0f);
      float halfWidth = 0.0f;
      if (obj.sprite != null) {
        halfWidth = obj.sprite.getFrameWidth() / 2;
      }
      if (obj.position.x + halfWidth < leftBound || shouldRemove) {
        GamePlayView.instance.objectPool.release(obj);
        dispose.remove(obj);
        i--;
      }
    }
  }
  
  public static void updateVisibility() {
    for (int i = 0; i < overlayObjects.size(); i++) {
      GameObject obj = (GameObject) overlayObjects.get(i);
      obj.update(0.0f);
      int threshold = -(Screen.width * 10 / 100);
      // An overlay object counts as visible while x is at least -10% of screen width.
      if (obj.position.x >= threshold) {
        visibleCount++;
      }
    }
    
    // On level 705 wasIdle is never changed here.
    if (GamePlayView.currentLevel != 705) {
      //wasIdle is set while no overlay object is on screen
      if (visibleCount == 0) {
        if (!wasIdle && !TribeChaser.isChasing && GamePlayView.playerController.isRunningAnimation()) {
          wasIdle = true;
        }
      }
      if (visibleCount > 0) {
        if (wasIdle) {
          wasIdle = false;
        }
      }
    }
    
    if (visibleCount > 0) {
      if (!SoundManager.isPlaying(GameConstants.eventIdBird)) {
        if (GamePlayView.screenState == 203 || GamePlayView.screenState == 206) {
          SoundManager.playSound(GameConstants.eventIdBird);
        }
      }
    } else if (SoundManager.isPlaying(GameConstants.eventIdBird)) {
      if (++idleTimer >= 60) {
        SoundManager.stopSound(GameConstants.eventIdBird);
        idleTimer = 0;
      }
    }
    
    visibleCount = 0;
    if (TribeChaser.isChasing) {
      TribeChaser.tickGlobalTimer();
    }
  }
  
  public static void updateStatic() {
    // Static objects are never culled by position; only shouldRemove releases them.
    for (int i = 0; i < staticObjects.size(); i++) {
      GameObject obj = (GameObject) staticObjects.get(i);
      shouldRemove = false;
      obj.update(0.0f);
      if (shouldRemove) {
        GamePlayView.instance.objectPool.release(obj);
        staticObjects.remove(obj);
        i--;
      }
    }
  }
  
  public static void drawFront(Graphics g) {
    for (int i = 0; i < dispose.size(); i++) {
      GameObject obj = (GameObject) dispose.get(i);
      obj.render(g);
    }
  }
  
  public static void drawMain(Graphics g) {
    for (int i = 0; i < foregroundObjects.size(); i++) {
      GameObject obj = (GameObject) foregroundObjects.get(i);
      obj.render(g);
    }
  }
  
  public static void drawHazards(Graphics g) {
    for (int i = 0; i < hazards.size(); i++) {
      Entity entity = (Entity) hazards.get(i);
      entity.render(g);
    }
  }
  
  public static void drawBase(Graphics g) {
    for (int i = 0; i < overlayObjects.size(); i++) {
      GameObject obj = (GameObject) overlayObjects.get(i);
      obj.render(g);
    }
  }
  
  /**
   * Every overlay object must be a TribeChaser here, and a Runner in drawEffects, or the cast
   * throws ClassCastException.
   */
  public static void drawOverlays(Graphics g) {
    for (int i = 0; i < overlayObjects.size(); i++) {
      TribeChaser tribe = (TribeChaser) overlayObjects.get(i);
      tribe.renderHud(g);
    }
  }
  
  public static void drawEffects(Graphics g) {
    for (int i = 0; i < overlayObjects.size(); i++) {
      Runner runner = (Runner) overlayObjects.get(i);
      runner.renderSprite(g);
    }
  }
  
  public static void drawStatic(Graphics g) {
    for (int i = 0; i < staticObjects.size(); i++) {
      GameObject obj = (GameObject) staticObjects.get(i);
      obj.render(g);
    }
  }
  
  public static void resolveCollisions() {
    GameObject player = GamePlayView.playerController;
    
    for (int i = 0; i < foregroundObjects.size(); i++) {
      GameObject obj = (GameObject) foregroundObjects.get(i);
      if (player != obj && player.bounds != null && obj.bounds != null) {
        // Strict overlap of the two boxes: boxes that only share an edge do not collide.
        if (player.bounds.right > obj.bounds.left 
            && player.bounds.bottom > obj.bounds.top 
            && obj.bounds.right > player.bounds.left 
            && obj.bounds.bottom > player.bounds.top) {
          // If the object's handler returns true it is released and removed, yet the player's
          // handler still runs with it.
          if (obj.onCollide(player)) {
            GamePlayView.instance.objectPool.release(obj);
            foregroundObjects.remove(obj);
          }
          player.onCollide(obj);
        }
      }
    }
    
    for (int i = 0; i < dispose.size(); i++) {
      GameObject obj = (GameObject) dispose.get(i);
      if (player != obj && player.bounds != null && obj.bounds != null) {
        if (player.bounds.right > obj.bounds.left 
            && player.bounds.bottom > obj.bounds.top 
            && obj.bounds.right > player.bounds.left 
            && obj.bounds.bottom > player.bounds.top) {
          if (obj.onCollide(player)) {
            GamePlayView.instance.objectPool.release(obj);
            dispose.remove(obj);
          }
          player.onCollide(obj);
        }
      }
    }
    
    for (int i = 0; i < overlayObjects.size(); i++) {
      GameObject obj = (GameObject) overlayObjects.get(i);
      if (obj.bounds != null) {
        if (player.bounds.right > obj.bounds.left 
            && player.bounds.bottom > obj.bounds.top 
            && obj.bounds.right > player.bounds.left 
            && obj.bounds.bottom > player.bounds.top) {
          if (obj.onCollide(player)) {
            GamePlayView.instance.objectPool.release(obj);
            overlayObjects.remove(obj);
          }
          player.onCollide(obj);
        }
      }
    }
  }
  
  /**
   * Clears every list without releasing to the pool and drops world; clearAll and disposeAll then
   * fail on world.helper until the constructor runs again.
   */
  public static void disposeAll() {
    foregroundObjects.clear();
    world.helper.clear();
    overlayObjects.clear();
    staticObjects.clear();
    hazards.clear();
    dispose.clear();
    world = null;
  }
  
  /**
   * Returns every object to the pool before clearing each list, and keeps world so the manager
   * stays usable.
   */
  public static void clearAll() {
    for (int i = 0; i < foregroundObjects.size(); i++) {
      GamePlayView.instance.objectPool.release(foregroundObjects.get(i));
    }
    foregroundObjects.clear();
    
    for (int i = 0; i < overlayObjects.size(); i++) {
      GamePlayView.instance.objectPool.release(overlayObjects.get(i));
    }
    overlayObjects.clear();
    
    for (int i = 0; i < staticObjects.size(); i++) {
      GamePlayView.instance.objectPool.release(staticObjects.get(i));
    }
    staticObjects.clear();
    
    for (int i = 0; i < hazards.size(); i++) {
      GamePlayView.instance.objectPool.release(hazards.get(i));
    }
    hazards.clear();
    
    for (int i = 0; i < dispose.size(); i++) {
      GamePlayView.instance.objectPool.release(dispose.get(i));
    }
    dispose.clear();
    
    world.helper.clear();
  }
  
  /**
   * Returns the first foreground object, in list order, whose bounds strictly contain (x, y) and
   * whose drawMode is excluded neither by the listed values nor by the tile map; the TileInfo
   * carries that drawMode as tileId and the bounds' top-left as position. Returns null when
   * nothing matches.
   */
  public static TileInfo findObjectAt(int x, int y) {
    for (int i = 0; i < foregroundObjects.size(); i++) {
      GameObject obj = (GameObject) foregroundObjects.get(i);
      if (obj.drawMode != 100 && obj.drawMode != 35 && obj.drawMode != 101 
          && obj.drawMode != 30 && obj.drawMode != 31 && obj.drawMode != 41 
          && obj.drawMode != 1 && obj.drawMode != 49) {
        // Unlike findBlockingObject, a null tile map is allowed here and simply skips the
        // ignored-type check.
        if (GamePlayView.tileMap == null || !GamePlayView.tileMap.isIgnoredType(obj.drawMode)) {
          if (obj.drawMode != 103 
              && obj.drawMode != 8 
              && obj.drawMode != 7 
              && obj.drawMode != 32 
              && obj.drawMode != 54 
              && obj.bounds != null 
              && obj.bounds.left < x 
              && obj.bounds.right > x 
              && obj.bounds.top < y 
              && obj.bounds.bottom > y) {
            TileInfo tile = new TileInfo();
            tile.tileId = obj.drawMode;
            tile.position.x = obj.bounds.left;
            tile.position.y = obj.bounds.top;
            tile.entity = obj;
            return tile;
          }
        }
      }
    }
    return null;
  }
  
  /**
   * Tries points in array order and returns the hit for the first point that has one; no hit or an
   * empty array gives null.
   */
  public final TileInfo findObjectAtPoints(Vec2[] points) {
    for (int i = 0; i < points.length; i++) {
      TileInfo result = findObjectAt((int) points[i].x, (int) points[i].y);
      if (result != null) {
        return result;
      }
    }
    return null;
  }
  
  /**
   * Like findObjectAt but with a shorter exclusion list, never returning mover itself, and finding
   * nothing while mover has no bounds; the first point with any hit wins, and within a point the
   * first matching object in list order.
   */
  public final TileInfo findBlockingObject(GameObject mover, Vec2[] points) {
    for (int i = 0; i < points.length; i++) {
      int px = (int) points[i].x;
      int py = (int) points[i].y;
      
      TileInfo found = null;
      for (int j = 0; j < foregroundObjects.size(); j++) {
        GameObject obj = (GameObject) foregroundObjects.get(j);
        if (obj.bounds != null && mover.bounds != null) {
          if (obj.drawMode != 100 
              && obj.drawMode != 49 
              && obj.drawMode != 101 
              && obj.drawMode != 30 
              && obj.drawMode != 31 
              && obj.drawMode != 41) {
            if (!GamePlayView.tileMap.isIgnoredType(obj.drawMode)) {
              if (obj.drawMode != 103 && mover != obj) {
                if (obj.bounds.left < px 
                    && obj.bounds.right > px 
                    && obj.bounds.top < py 
                    && obj.bounds.bottom > py) {
                  found = new TileInfo();
                  found.tileId = obj.drawMode;
                  found.position.x = obj.bounds.left;
                  found.position.y = obj.bounds.top;
                  found.entity = obj;
                  // Stops scanning objects for this point; the outer loop then returns the hit at
                  // once.
                  break;
                }
              }
            }
          }
        }
      }
      
      if (found != null) {
        return found;
      }
    }
    return null;
  }
}
