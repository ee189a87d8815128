/*
 * Runs one jungle gameplay scene: the constructor loads the background for kind 701 into the first
 * of three layer slots and starts looping jungle music. Each update ticks the player controller,
 * the tile map and the object manager, then scrolls the background from the tile map's vertical
 * scroll. Render draws in a fixed stack in which two flags move the player and base drawing
 * earlier or later. After hide the children array is null, so show, update and render need a fresh
 * instance.
 */
package unnamed;

import com.taltavik.platform.Bitmap;
import com.taltavik.platform.MusicPlayer;

import javax.microedition.lcdui.Graphics;

final class JungleBackgroundScene extends Scene
{
	public JungleBackgroundScene() 
	{	
		kind = 701;
	    // kind must be assigned first because the background lookup is keyed by it.
	    Bitmap bg = GamePlayView.getBackgroundForLevel(kind);	
    	children = new Layer[3];
    	children[0] = new Layer(bg,0,0);
		
    	try 
    	{
    		// If the player cannot be created, the error is only printed and ui stays unset.
    		ui = new MusicPlayer(80, "/audio/jungle/background/jungleMusic", -1);
		}catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	
	public final void update(float dt)
	{
		// In state 202 the world advances by zero, and collisions, energy and the exit check are
		// skipped, but the background still follows the vertical scroll.
		if (GamePlayView.screenState == 202 )
		{
			GamePlayView.playerController.update(0);
			GamePlayView.tileMap.update(0);
			ObjectManager.updateObjects();
			scrollLayers(0, -GamePlayView.tileMap.scrollY);
			return;
		}
		
		GamePlayView.playerController.update(0);
		GamePlayView.tileMap.update(GamePlayView.instance.scorePerTick);

		ObjectManager.updateObjects();
		ObjectManager.resolveCollisions();
		
		GamePlayView.instance.updateEnergy();
	
		scrollLayers(GamePlayView.instance.scorePerTick, -GamePlayView.tileMap.scrollY);
		GamePlayView.checkPlayerReachedExit();
	}
	
	
	
	
	private void scrollLayers(float offsetX, float offsetY)
	{
   		 // Horizontal parallax uses 30 percent of the advance, e.g. 10 gives 3, while vertical
   		 // offset tracks the map fully.
   		 children[0].scroll(offsetX*30/100,offsetY );
	}
	
	public final void render(Graphics g)
	{
		children[0].render(g);
		// When set, the player sits beneath hazards and tiles; otherwise it is drawn after static
		// objects.
		if (GamePlayView.instance.drawPlayerFirst)
		{
			GamePlayView.playerController.render(g);
		}
		if (GamePlayView.instance.drawBaseFirst)
		{
			ObjectManager.drawBase(g);
		}
		ObjectManager.drawHazards(g);
		GamePlayView.tileMap.render(g, Screen.width, Screen.height);
		ObjectManager.drawMain(g);
		ObjectManager.drawStatic(g);
		if (!GamePlayView.instance.drawPlayerFirst)
		{
			GamePlayView.playerController.render(g);
		}
		if (!GamePlayView.instance.drawBaseFirst)
		{
			ObjectManager.drawBase(g);
		}
		ObjectManager.drawFront(g);
		GamePlayView.instance.paintHud(g);
	    GamePlayView.instance.paintOverlay(g);
	}
	
	public final void onPointerPressed(int id, int x, int y) 
	{	
		GamePlayView.playerController.pointerPressed(x, y,id);
	}

	public final void onPointerReleased(int id, int x, int y) 
	{
		GamePlayView.playerController.pointerReleased(x, y,id);
	}
	

	public final void onKeyPressed(int keyCode) {
		GamePlayView.playerController.keyPressed(keyCode);
		
	}
	
	public final void show() 
	{	
		// Resetting offsets makes the background start at its origin on every showing.
		children[0].offsetX = 0;		
		children[0].offsetY = 0;
	}
	
	public final void hide() 
	{
	    children[0].release();
		children = null;
	}
}
