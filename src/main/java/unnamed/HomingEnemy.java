/*
 * Moves one enemy through four numeric states: waiting while the world scrolls it left, homing on
 * the player, flying at a point locked near the top of the player's bounds, then leaving toward a
 * point off the upper left of the screen. Each update applies scrolling, recomputes both speeds
 * from the current scroll rate, moves by state, then runs the distance checks, so a state change
 * first affects movement on the next frame.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import com.taltavik.platform.Animator;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.PlatformService;

public class HomingEnemy extends GameObject {
  /**
   * Gap, 65% of screen width, that wakes a waiting enemy; the difference is signed, so an enemy
   * left of the player also triggers.
   */
  private float triggerDistance = Screen.width * 65 / 100;
  private float pounceDistance = Screen.width * 20 / 100;
  
  /**
   * 0x65 waiting, 0x66 homing, 0x67 pouncing, 0x68 leaving; spawnAt sets 0x65.
   */
  private int state;
  private Vec2 pounceTarget;
  private float chaseSpeed;
  private float retreatSpeed;
  
  public HomingEnemy() {
    position = new Vec2();
    sprite = new Animator(this);
    sprite.addFrames(GameBitmaps.batAnim, 150);
    frameWidth = 0;
    frameHeight = 0;
    bounds = new Bounds();
    // Value 54 is one that findObjectAt skips, so that point query never returns this enemy.
    drawMode = 0x36;
  }
  
  public final void spawnAt(float x, float y) {
    position.x = x + Config.tileSize / 2;
    position.y = y + Config.tileSize / 2;
    sprite.frameIndex = PlatformService.randomBelow(sprite.frames[0].length - 1);
    state = 0x65;
  }
  
  @Override
  public final void update(float dt) {
    HomingEnemy self = this;
    
    // Homing and pouncing enemies are not carried left with the world; vertical scroll always
    // applies.
    if (state != 0x66 && self.state != 0x67) {
      self.position.x -= GamePlayView.instance.scorePerTick;
    }
    self.position.y -= GamePlayView.tileMap.scrollY;
    
    // With scorePerTick 4, chaseSpeed is 5.2; when scrolling stops GameConstants.scale becomes the
    // base, and retreatSpeed is scale when stopped but half of scale while scrolling.
    chaseSpeed = (GamePlayView.instance.scorePerTick == 0.0f) ? 
        GameConstants.scale * 130.0f / 100.0f : 
        GamePlayView.instance.scorePerTick * 130.0f / 100.0f;
    retreatSpeed = (GamePlayView.instance.scorePerTick == 0.0f) ? 
        GameConstants.scale * 100.0f / 100.0f : 
        GameConstants.scale / 2.0f;
    
    HomingEnemy enemy = this;
    switch (state) {
      //state 0x66 - track player
      case 0x66: {
        HomingEnemy target = enemy;
        Vector2 selfPos = new Vector2(GamePlayView.tileMap.cameraX + target.position.x, GamePlayView.tileMap.cameraY + target.position.y);
        Vector2 playerPos = new Vector2(GamePlayView.tileMap.cameraX + GamePlayView.playerController.position.x, GamePlayView.tileMap.cameraY + GamePlayView.playerController.position.y);
        
        Vector2 dir = Vector2.subtract(playerPos, selfPos);
        float dist = dir.length();
        if (dist != 0.0f) {
          dir.x /= dist;
          dir.y /= dist;
        }
        
        Vector2 scaled = Vector2.scale(target.chaseSpeed, dir);
        // Truncation toward zero: speed 5.2 along (0.6, -0.8) moves (3, -4), and any component
        // under 1 in size moves nothing.
        target.position.x += (int) scaled.x;
        target.position.y += (int) scaled.y;
        break;
      }
      
      //state 0x67 - approach offset
      case 0x67: {
        HomingEnemy target = enemy;
        Vector2 selfPos = new Vector2(GamePlayView.tileMap.cameraX + target.position.x, GamePlayView.tileMap.cameraY + target.position.y);
        Vector2 targetPos = new Vector2(GamePlayView.tileMap.cameraX + target.pounceTarget.x, GamePlayView.tileMap.cameraY + target.pounceTarget.y);
        
        Vector2 dir = Vector2.subtract(targetPos, selfPos);
        float dist = dir.length();
        if (dist != 0.0f) {
          dir.x /= dist;
          dir.y /= dist;
        }
        
        Vector2 scaled = Vector2.scale(target.chaseSpeed, dir);
        target.position.x += (int) scaled.x;
        target.position.y += (int) scaled.y;
        
        // The pounce ends once x minus one frame width passes the player's left edge, or the
        // distance, measured before this frame's step, is under 10.
        if (target.position.x - target.sprite.getFrameWidth() < GamePlayView.playerController.bounds.left || dist < 10.0f) {
          int next = 0x68;
          HomingEnemy target2 = target;
          target.state = next;
        }
        break;
      }
      
      //state 0x68 - fly off to the left
      case 0x68: {
        HomingEnemy target = enemy;
        Vector2 selfPos = new Vector2(GamePlayView.tileMap.cameraX + target.position.x, GamePlayView.tileMap.cameraY + target.position.y);
        // The aim point is 30% of screen width beyond the left edge, at the top, in the same
        // camera-offset space as selfPos.
        Vector2 camPos = new Vector2(GamePlayView.tileMap.cameraX - Screen.width * 30 / 100, GamePlayView.tileMap.cameraY);
        
        Vector2 dir = Vector2.subtract(camPos, selfPos);
        float dist = dir.length();
        if (dist != 0.0f) {
          dir.x /= dist;
          dir.y /= dist;
        }
        
        Vector2 scaled = Vector2.scale(target.retreatSpeed, dir);
        target.position.x += (int) scaled.x;
        target.position.y += (int) scaled.y;
        break;
      }
    }
    
    //proximity checks
    HomingEnemy self2 = this;
    switch (state) {
      case 0x65: {
        HomingEnemy target = self2;
        if (target.position.x - GamePlayView.playerController.position.x <= target.triggerDistance) {
          int next = 0x66;
          HomingEnemy target2 = target;
          target.state = next;
        }
        break;
      }
      case 0x66: {
        HomingEnemy target = self2;
        if (target.position.x - GamePlayView.playerController.position.x <= target.pounceDistance) {
          // Locked once: the player's x and a height 20% down its bounds, so top 100 and height 50
          // give y 110.
          target.pounceTarget = new Vec2(GamePlayView.playerController.position.x, 
              GamePlayView.playerController.bounds.top + GamePlayView.playerController.bounds.height() * 20.0f / 100.0f);
          int next = 0x67;
          HomingEnemy target2 = target;
          target.state = next;
        }
        break;
      }
    }
    
    sprite.update();
    bounds.update(this, frameWidth, frameHeight);
  }
  
  @Override
  public final void render(Graphics g) {
    Bitmap.drawFrame(g, sprite.frames[sprite.sequenceIndex][sprite.frameIndex], 
        position.x - sprite.getFrameWidth() / 2, 
        position.y - sprite.getFrameHeight() / 2);
  }
  
  @Override
  public final boolean onCollide(GameObject other) {
    // Returning false means resolveCollisions never releases this enemy on contact, so it can hit
    // the player again on later frames.
    if (other.drawMode == 0 && GamePlayView.playerController.isRunningAnimation()) {
      GamePlayView.playerController.startBirdAttack();
    }
    return false;
  }
  
  @Override
  public final void onEvent(int eventId) {}
  
}
