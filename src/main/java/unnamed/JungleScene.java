package unnamed;

import javax.microedition.lcdui.Graphics;

import com.taltavik.platform.Bitmap;
import com.taltavik.platform.GameManager;
import com.taltavik.platform.MusicPlayer;

final class JungleScene extends Scene {
  public GameManager particles;
  
  public JungleScene() {
    kind = 0x2c3;
    Bitmap bg = Game.getBackgroundForLevel(kind);
    children = new BackgroundLayer[3];
    children[0] = new BackgroundLayer(bg, 0, 0);
    try {
      ui = new MusicPlayer(80, "/audio/jungle/background/jungleMusic", -1);
    } catch (Exception e) {
      Exception ex = e;
      e.printStackTrace();
    }
    
    particles = new GameManager();
  }
  
  @Override
  public final void update(float dt) {
    if (Game.screenState == 202) {
      Game.playerController.update(0.0f);
      Game.tileMap.update(0.0f);
      ObjectManager.updateObjects();
      scrollBackground(0.0f, -Game.tileMap.scrollY);
    } else {
      Game.playerController.update(0.0f);
      Game.tileMap.update(Game.instance.scorePerTick);
      ObjectManager.updateObjects();
      ObjectManager.resolveCollisions();
      Game.instance.updateEnergy();
      scrollBackground(Game.instance.scorePerTick, -Game.tileMap.scrollY);
      Game.checkPlayerReachedExit();
      
      for (int i = 0; i < particles.size(); i++) {
        BubbleEffect bubble = (BubbleEffect) particles.get(i);
        bubble.update();
        if (bubble.position.x < -50.0f) {
          Game.instance.objectPool.recycle(bubble);
          particles.remove(bubble);
          i--;
        }
      }
    }
  }
  
  private void scrollBackground(float scoreDelta, float scrollY) {
    children[0].scroll(scoreDelta * 30.0f / 100.0f, scrollY);
  }
  
  @Override
  public final void render(Graphics g) {
    children[0].render(g);
    
    for (int i = 0; i < particles.size(); i++) {
      ((BubbleEffect) particles.get(i)).render(g);
    }
    
    if (Game.instance.playerInFront) {
      Game.playerController.render(g);
    }
    if (Game.instance.baseInFront) {
      ObjectManager.drawBase(g);
    }
    
    ObjectManager.drawHazards(g);
    Game.tileMap.render(g, Screen.width, Screen.height);
    ObjectManager.drawMain(g);
    ObjectManager.drawStatic(g);
    
    if (!Game.instance.playerInFront) {
      Game.playerController.render(g);
    }
    if (!Game.instance.baseInFront) {
      ObjectManager.drawBase(g);
    }
    
    ObjectManager.drawFront(g);
    Game.instance.paintHud(g);
    Game.instance.paintOverlay(g);
  }
  
  @Override
  public final void onPointerPressed(int x, int y, int dt) {
    Game.playerController.onPointerPressed(y, dt, x);
  }
  
  @Override
  public final void onPointerDragged(int x, int y, int dt) {
    Game.playerController.onPointerDragged(y, dt, x);
  }
  
  @Override
  public final void onKeyPressed(int keyCode) {
    Game.playerController.onKeyPressed(keyCode);
  }
  
  @Override
  public final void show() {
	  JungleScene jungle = this;
    jungle.children[0].scrollX = 0.0f;
    jungle.children[0].scrollY = 0.0f;
  }
  
  @Override
  public final void hide() {
    children[0].release();
    children = null;
    particles.clear();
    particles = null;
  }
}
