package unnamed;

import com.taltavik.platform.Bitmap;
import com.taltavik.platform.MusicPlayer;

import javax.microedition.lcdui.Graphics;

final class JungleBackgroundScene extends GameScene
{
	public JungleBackgroundScene() 
	{	
		levelId = 701;
	    Bitmap bg = GamePlayView.getBackgroundForLevel(levelId);	
    	layers = new Layer[3];
    	layers[0] = new Layer(bg,0,0);
		
    	try 
    	{
    		music = new MusicPlayer(80, "/audio/jungle/background/jungleMusic", -1);
		}catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	
	public final void update(float dt)
	{
		if (GamePlayView.screenState == 202 )
		{
			GamePlayView.playerController.update(0);
			GamePlayView.tileMap.update(0);
			ObjectManager.update();
			scrollLayers(0, -GamePlayView.tileMap.scrollY);
			return;
		}
		
		GamePlayView.playerController.update(0);
		GamePlayView.tileMap.update(GamePlayView.instance.scorePerTick);

		ObjectManager.update();
		ObjectManager.updateHazards();
		
		GamePlayView.instance.updateEnergy();
	
		scrollLayers(GamePlayView.instance.scorePerTick, -GamePlayView.tileMap.scrollY);
		GamePlayView.checkPlayerReachedExit();
	}
	
	
	
	
	private void scrollLayers(float offsetX, float offsetY)
	{
   		 layers[0].scroll(offsetX*30/100,offsetY );
	}
	
	public final void render(Graphics g)
	{
		layers[0].render(g);
		if (GamePlayView.instance.playerBehind)
		{
			GamePlayView.playerController.render(g);
		}
		if (GamePlayView.instance.canScroll)
		{
			ObjectManager.drawBase(g);
		}
		ObjectManager.drawHazards(g);
		GamePlayView.tileMap.render(g, Screen.width, Screen.height);
		ObjectManager.drawMain(g);
		ObjectManager.drawStatic(g);
		if (!GamePlayView.instance.playerBehind)
		{
			GamePlayView.playerController.render(g);
		}
		if (!GamePlayView.instance.canScroll)
		{
			ObjectManager.drawBase(g);
		}
		ObjectManager.drawFront(g);
		GamePlayView.instance.paintHud(g);
	    GamePlayView.instance.paintOverlay(g);
	}
	
	public final void onPointerPressed(int id, int x, int y) 
	{	
		GamePlayView.playerController.onPointerPressed(x, y,id);
	}

	public final void onPointerDragged(int id, int x, int y) 
	{
		GamePlayView.playerController.onPointerDragged(x, y,id);
	}
	

	public final void onKeyPressed(int keyCode) {
		GamePlayView.playerController.onKeyPressed(keyCode);
		
	}
	
	public final void show() 
	{	
		layers[0].scrollX = 0;		
		layers[0].scrollY = 0;
	}
	
	public final void hide() 
	{
	    layers[0].release();
		layers = null;
	}
}
