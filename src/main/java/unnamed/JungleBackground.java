/*
 * Runs a jungle level scene: the constructor loads one background layer and starts music, update
 * advances the player, tile map and level objects each tick, and render paints everything back to
 * front. Most state lives in static fields of GamePlayView and ObjectManager, so this scene mostly
 * orders calls into them.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import com.taltavik.platform.Bitmap;
import com.taltavik.platform.MusicPlayer;

final class JungleBackground extends Scene {

    public JungleBackground(){
    	// Must be set before the background lookup, which is keyed by it.
    	kind = 706;
    	Bitmap background = GamePlayView.getBackgroundForLevel(kind);
        children = new Layer[3];
        byte layerIndex = 0;
        Layer layer = new Layer(background, 0, 0);
        children[layerIndex] = layer;

        try {
            ui = new MusicPlayer(80, "/audio/jungle/background/jungleMusic", -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }

    public final void update(float dt){

        // In this screen state the world is held still: the player and tile map get zero advance,
        // and collisions, energy and the exit check are skipped, but objects still update and the
        // background still follows vertical scroll.
        if(GamePlayView.screenState == 202){
           	// PLAYER
                GamePlayView.playerController.update(0f);

                GamePlayView.tileMap.update(0f);

            ObjectManager.updateObjects();

            //LAYERS
            scrollLayers(0,-GamePlayView.tileMap.scrollY);
            return;
        }

        // PLAYER
        GamePlayView.playerController.update(0f);

        // GAME
        GamePlayView.tileMap.update(GamePlayView.instance.scorePerTick);
        ObjectManager.updateObjects();
        ObjectManager.resolveCollisions();

        // GAME HUD
        GamePlayView.instance.updateEnergy();

        // BACKGROUND
        scrollLayers(GamePlayView.instance.scorePerTick,-GamePlayView.tileMap.scrollY);

        //finale end
        GamePlayView.checkPlayerReachedExit();
    }

    private void scrollLayers(float x, float y){
    	// Horizontal motion is cut to 30 percent, so a scorePerTick of 10 shifts the layer by 3,
    	// while vertical scroll is applied in full.
    	children[0].scroll(x*30/100, y);
    }

    public final void render(Graphics g) {

        children[0].render(g);

        // Only one of this branch and the one after drawStatic runs, so the player is drawn once,
        // under or over the tiles and objects; base drawing follows the same pattern.
        if(GamePlayView.instance.drawPlayerFirst){
        	GamePlayView.playerController.render(g);
        }

        if(GamePlayView.instance.drawBaseFirst)
        	ObjectManager.drawBase(g);

        ObjectManager.drawHazards(g);
        GamePlayView.tileMap.render(g, Screen.width, Screen.height);

        ObjectManager.drawMain(g);
        ObjectManager.drawStatic(g);

        if(!GamePlayView.instance.drawPlayerFirst){
        	GamePlayView.playerController.render(g);
        }

        if(!GamePlayView.instance.drawBaseFirst)
        	ObjectManager.drawBase(g);

        ObjectManager.drawFront(g);

        GamePlayView.instance.paintHud(g);
        GamePlayView.instance.paintOverlay(g);
    }

    public final void onPointerPressed(int key, int x, int y) {
    	GamePlayView.playerController.pointerPressed(x, y, key);
    }
    public final void onPointerReleased(int key, int x, int y) {
    	GamePlayView.playerController.pointerReleased(x, y, key);
    }

    public final void onKeyPressed(int key){
    	GamePlayView.playerController.keyPressed(key);
    }
    public final void show(){
    	children[0].offsetX = 0;
    	children[0].offsetY = 0;
    }
    public final void hide()
    {
        children[0].release();

        children = null;
    }
    
}
