package unnamed;

import com.taltavik.platform.Bitmap;
import com.taltavik.platform.MusicPlayer;

import javax.microedition.lcdui.Graphics;

final class JungleLevel2 extends Scene {
    public JungleLevel2() {
        kind = 703;
        Bitmap background = GamePlayView.getBackgroundForLevel(this.kind);
        children = new Layer[3];
        children[0] = new Layer(background, 0, 0);

        
          try {

              this.ui = new MusicPlayer(80, "/audio/jungle/background/jungleMusic", -1);
            } catch (Exception e) {
              e.printStackTrace();
            }
         
    }

    public final void update(float timeElapsed) {
        if (GamePlayView.screenState == 202) {
            GamePlayView.playerController.update(0.0f);
            GamePlayView.tileMap.update(0.0f);
            ObjectManager.update();
            moveBackground(0.0f, -GamePlayView.tileMap.scrollSpeed);
            return;
        }
        GamePlayView.playerController.update(0.0f);
        GamePlayView.tileMap.update(GamePlayView.instance.scorePerTick);
        ObjectManager.update();
        ObjectManager.refresh();
        GamePlayView.instance.updateEnergy();
        moveBackground(GamePlayView.instance.scorePerTick, -GamePlayView.tileMap.scrollSpeed);
        GamePlayView.checkPlayerReachedExit();
    }

    private void moveBackground(float horizontal, float vertical) {
        float value = (horizontal * (30)) / 100;
        children[0].scroll(value, vertical);
    }

    public final void render(Graphics graphics) {
        children[0].paint(graphics);

        if (GamePlayView.instance.playerDrawnFirst)
            GamePlayView.playerController.render(graphics);
        if (GamePlayView.instance.baseDrawnFirst)
            ObjectManager.drawBase(graphics);
        ObjectManager.drawHazards(graphics);
        GamePlayView.tileMap.render(graphics, Screen.screenWidth, Screen.screenHeight);
        ObjectManager.drawMain(graphics);
        ObjectManager.drawStatic(graphics);
        if (!GamePlayView.instance.playerDrawnFirst)
            GamePlayView.playerController.render(graphics);
        if (!GamePlayView.instance.baseDrawnFirst)
            ObjectManager.drawBase(graphics);
        ObjectManager.drawFront(graphics);

        GamePlayView.instance.paintHud(graphics);
        GamePlayView.instance.paintOverlay(graphics);
    }

    public final void onPointerPressed(int pointerID, int x, int y) {
        GamePlayView.playerController.onTouchDown(x, y, pointerID);

    }

    public final void onPointerDragged(int pointerID, int x, int y) {
        GamePlayView.playerController.onTouchUp(x, y, pointerID);

    }

    public final void onKeyPressed(int keyCode) {
        GamePlayView.playerController.onKeyPress(keyCode);
    }

    public final void show() {
        children[0].offsetX = 0.0f;
        children[0].offsetY = 0.0f;
    }

    public final void hide() {
        children[0].release();
        children = null;

    }
}
