/*
 * Runs and draws the jungle level. Each tick it advances the shared player controller, tile map
 * and object manager held by GamePlayView, then scrolls a parallax background layer. In screen
 * state 202 the world only settles, with no horizontal scroll, collisions, energy update or exit
 * check. Rendering stacks the layers in a fixed order. Two flags choose whether the player and the
 * base objects sit below or above the tiles. Pointer and key input is forwarded to the player
 * controller.
 */
package unnamed;

import com.taltavik.platform.Bitmap;
import com.taltavik.platform.MusicPlayer;
import javax.microedition.lcdui.Graphics;

final class JungleLevel extends Scene
{
    public JungleLevel() {
        this.kind = 709;
        final Bitmap background = GamePlayView.getBackgroundForLevel(this.kind);
        // Three slots are allocated, but only slot 0, the background, is filled and used.
        this.children = new Layer[3];
        this.children[0] = new Layer(background, 0, 0);
        try {
            // A music load failure is only logged. The level still runs without music, and ui is
            // not assigned here.
            this.ui = new MusicPlayer(80, "/audio/jungle/background/jungleMusic", -1);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
}
    
    public final void update(final float deltaTime) {
        // Passing 0 to the tile map and background freezes horizontal scrolling. Vertical
        // background motion still follows the tile map's scrollY.
        if (GamePlayView.screenState == 202) {
            GamePlayView.playerController.update(0.0f);
            GamePlayView.tileMap.update(0.0f);
            ObjectManager.updateObjects();
            this.moveBackground(0.0f, -GamePlayView.tileMap.scrollY);
        }
        else {
            GamePlayView.playerController.update(0.0f);
            GamePlayView.tileMap.update(GamePlayView.instance.scorePerTick);
            ObjectManager.updateObjects();
            ObjectManager.resolveCollisions();
            GamePlayView.instance.updateEnergy();
            // The background moves at 30% of the scroll speed. Example: scorePerTick 10 moves the
            // tiles 10 and the background 3.
            this.moveBackground(GamePlayView.instance.scorePerTick, -GamePlayView.tileMap.scrollY);
            GamePlayView.checkPlayerReachedExit();
        }
    }
    
    private void moveBackground(final float scrollX, final float scrollY) {
        // the background scrolls at 30% of the horizontal speed
        this.children[0].scroll(scrollX * 30.0f / 100.0f, scrollY);
    }
    
    public final void render(final Graphics g) {
        this.children[0].render(g);
        // Each of the player and the base is drawn exactly once, either before the hazards and
        // tiles or after the static objects, depending on its flag.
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
        // The HUD and overlay are drawn last so they cover the whole scene.
        GamePlayView.instance.paintHud(g);
        GamePlayView.instance.paintOverlay(g);
    }
    
    public final void onPointerPressed(final int id, final int x, final int y) {
        // The controller takes the pointer id last, not first.
        GamePlayView.playerController.pointerPressed(x, y, id);
    }
    
    public final void onPointerReleased(final int id, final int x, final int y) {
        GamePlayView.playerController.pointerReleased(x, y, id);
    }
    
    public final void onKeyPressed(final int key) {
        GamePlayView.playerController.keyPressed(key);
    }
    
    public final void show() {
        if (GamePlayView.instance.survivalSwitchCounter != 0) {
            // A nonzero survival counter reloads the first jungle background. The counter is then
            // cleared.
            this.children[0].sprite = new Bitmap("/images/backgrounds/jungle/jungleBg1.png");
        }
        GamePlayView.instance.survivalSwitchCounter = 0;
        // Offsets are reset so the background starts at its origin each time the level is shown.
        this.children[0].offsetX = 0.0f;
        this.children[0].offsetY = 0.0f;
    }
    
    public final void hide() {
        this.children[0].release();
        // After this, children is null. show, update and render all read children[0].
        this.children = null;
    }
}
