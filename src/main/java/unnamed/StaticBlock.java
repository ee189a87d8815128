/*
 * Gives an invisible rectangle, centred on its position, that slides left each tick by the level's
 * scroll step and keeps its bounds in step.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

//Invisible rectangular block that scrolls with the level.
final class StaticBlock extends GameObject{
	private float width;
	private float height;

	public StaticBlock(int drawMode, float x, float y, float width, float height){
       this.drawMode = drawMode;
       position = new Vec2();
       position.x = x;
       position.y = y;
       this.width = width;
       this.height = height;
       bounds = new Bounds();
       updateBounds();
    }
   
    public final void update(float dt){
    	// Moving left by scorePerTick keeps it level with the scrolling world; bounds are
    	// recomputed right after.
    	position.x -= GamePlayView.instance.scorePerTick;
    	updateBounds();
    }
    
    private void updateBounds(){
    	// Position is the centre: x 100 with width 40 gives left 80 and right 120.
    	bounds.left   = position.x - width/2;
        bounds.right  = position.x + width/2;
        bounds.top    = position.y - height/2;
        bounds.bottom = position.y + height/2;
    }
    
    public final void render(Graphics g){
        //nothing to draw
    }
    public final boolean onCollide(GameObject other){return false;}
    public final void onEvent(int eventId){}
}
