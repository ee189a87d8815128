/*
 * Runs one gameplay scene: a scrolling background layer, music, and a list of bubble effects drawn
 * between the background and the world. While GamePlayView.screenState is 202 only movement and
 * vertical scrolling run; otherwise the full frame of scrolling, collisions, energy, exit check
 * and bubble updates runs. Input goes straight to the player, and hide tears the scene down, after
 * which update and render must not be called on this instance.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import com.taltavik.platform.Bitmap;
import com.taltavik.platform.GameManager;
import com.taltavik.platform.MusicPlayer;

final class JungleScene extends Scene {
  public GameManager particles;
  
  public JungleScene() {
    kind = 0x2c3;
    Bitmap bg = GamePlayView.getBackgroundForLevel(kind);
    children = new Layer[3];
    children[0] = new Layer(bg, 0, 0);
    try {
      // A failure to open the music is printed and the scene carries on without assigning ui.
      ui = new MusicPlayer(80, "/audio/jungle/background/jungleMusic", -1);
    } catch (Exception e) {
      e.printStackTrace();
    }
    
    particles = new GameManager();
  }
  
  @Override
  public final void update(float dt) {
    // In state 202 the world does not scroll horizontally and there are no collisions, energy
    // changes, exit check or bubble updates.
    if (GamePlayView.screenState == 202) {
      GamePlayView.playerController.update(0.0f);
      GamePlayView.tileMap.update(0.0f);
      ObjectManager.updateObjects();
      scrollBackground(0.0f, -GamePlayView.tileMap.scrollY);
    } else {
      GamePlayView.playerController.update(0.0f);
      GamePlayView.tileMap.update(GamePlayView.instance.scorePerTick);
      ObjectManager.updateObjects();
      ObjectManager.resolveCollisions();
      GamePlayView.instance.updateEnergy();
      scrollBackground(GamePlayView.instance.scorePerTick, -GamePlayView.tileMap.scrollY);
      GamePlayView.checkPlayerReachedExit();
      
      for (int i = 0; i < particles.size(); i++) {
        BubbleEffect bubble = (BubbleEffect) particles.get(i);
        bubble.update();
        // Bubbles more than 50 pixels past the left edge go back to the pool; i-- keeps the
        // element that shifts into slot i from being skipped.
        if (bubble.position.x < -50.0f) {
          GamePlayView.instance.objectPool.release(bubble);
          particles.remove(bubble);
          i--;
        }
      }
    }
  }
  
  private void scrollBackground(float scoreDelta, float scrollY) {
    // The background moves at 30% of the world's horizontal rate for parallax: scorePerTick 10
    // shifts it by 3.
    children[0].scroll(scoreDelta * 30.0f / 100.0f, scrollY);
  }
  
  @Override
  public final void render(Graphics g) {
    children[0].render(g);
    
    for (int i = 0; i < particles.size(); i++) {
      ((BubbleEffect) particles.get(i)).render(g);
    }
    
    // These flags decide whether the player and base objects are drawn behind hazards and the tile
    // map or on top of static objects.
    if (GamePlayView.instance.drawPlayerFirst) {
      GamePlayView.playerController.render(g);
    }
    if (GamePlayView.instance.drawBaseFirst) {
      ObjectManager.drawBase(g);
    }
    
    ObjectManager.drawHazards(g);
    GamePlayView.tileMap.render(g, Screen.width, Screen.height);
    ObjectManager.drawMain(g);
    ObjectManager.drawStatic(g);
    
    if (!GamePlayView.instance.drawPlayerFirst) {
      GamePlayView.playerController.render(g);
    }
    if (!GamePlayView.instance.drawBaseFirst) {
      ObjectManager.drawBase(g);
    }
    
    ObjectManager.drawFront(g);
    GamePlayView.instance.paintHud(g);
    GamePlayView.instance.paintOverlay(g);
  }
  
  @Override
  public final void onPointerPressed(int pointerId, int x, int y) {
    GamePlayView.playerController.pointerPressed(x, y, pointerId);
  }
  
  @Override
  public final void onPointerReleased(int pointerId, int x, int y) {
    GamePlayView.playerController.pointerReleased(x, y, pointerId);
  }
  
  @Override
  public final void onKeyPressed(int keyCode) {
    GamePlayView.playerController.keyPressed(keyCode);
  }
  
  @Override
  public final void show() {
    children[0].offsetX = 0.0f;
    children[0].offsetY = 0.0f;
  }
  
  @Override
  public final void hide() {
    children[0].release();
    children = null;
    particles.clear();
    particles = null;
  }
}
