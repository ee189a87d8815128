/*
 * Level scene holding one background layer plus music. Each tick it drives the player, the tile
 * map and the objects, and each frame it draws the background, objects, map, player and HUD in a
 * set order. When screenState is 202, the tick skips horizontal scrolling, collisions, energy and
 * the exit check. hide releases the background layer.
 */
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

              // Music setup failures are caught and printed, so the scene still builds without
              // audio.
              this.ui = new MusicPlayer(80, "/audio/jungle/background/jungleMusic", -1);
            } catch (Exception e) {
              e.printStackTrace();
            }
         
    }

    public final void update(float timeElapsed) {
        if (GamePlayView.screenState == 202) {
            GamePlayView.playerController.update(0.0f);
            GamePlayView.tileMap.update(0.0f);
            ObjectManager.updateObjects();
            // In this state only vertical scroll reaches the background, since the horizontal
            // input is 0.
            moveBackground(0.0f, -GamePlayView.tileMap.scrollY);
            return;
        }
        GamePlayView.playerController.update(0.0f);
        // The map scrolls by scorePerTick, the same amount that objects subtract from their x.
        GamePlayView.tileMap.update(GamePlayView.instance.scorePerTick);
        ObjectManager.updateObjects();
        ObjectManager.resolveCollisions();
        GamePlayView.instance.updateEnergy();
        moveBackground(GamePlayView.instance.scorePerTick, -GamePlayView.tileMap.scrollY);
        GamePlayView.checkPlayerReachedExit();
    }

    private void moveBackground(float horizontal, float vertical) {
        // Parallax: the background moves at 30 percent of horizontal speed, so 10 becomes 3, while
        // vertical scroll passes through unchanged.
        float value = (horizontal * (30)) / 100;
        children[0].scroll(value, vertical);
    }

    public final void render(Graphics graphics) {
        children[0].render(graphics);

        // These two flags decide whether the player and the base objects are drawn under the tile
        // map or above the main and static objects.
        if (GamePlayView.instance.drawPlayerFirst)
            GamePlayView.playerController.render(graphics);
        if (GamePlayView.instance.drawBaseFirst)
            ObjectManager.drawBase(graphics);
        ObjectManager.drawHazards(graphics);
        GamePlayView.tileMap.render(graphics, Screen.width, Screen.height);
        ObjectManager.drawMain(graphics);
        ObjectManager.drawStatic(graphics);
        if (!GamePlayView.instance.drawPlayerFirst)
            GamePlayView.playerController.render(graphics);
        if (!GamePlayView.instance.drawBaseFirst)
            ObjectManager.drawBase(graphics);
        ObjectManager.drawFront(graphics);

        GamePlayView.instance.paintHud(graphics);
        GamePlayView.instance.paintOverlay(graphics);
    }

    public final void onPointerPressed(int pointerID, int x, int y) {
        GamePlayView.playerController.pointerPressed(x, y, pointerID);

    }

    public final void onPointerReleased(int pointerID, int x, int y) {
        GamePlayView.playerController.pointerReleased(x, y, pointerID);

    }

    public final void onKeyPressed(int keyCode) {
        GamePlayView.playerController.keyPressed(keyCode);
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
