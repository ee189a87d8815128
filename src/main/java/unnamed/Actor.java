/*
 * A game object that drifts left on every update by the play view's per-tick amount and draws its
 * current animation frame centred on its position. It never reports a collision and ignores
 * events.
 */
package unnamed;

import com.taltavik.platform.Animator;
import com.taltavik.platform.Bitmap;
import javax.microedition.lcdui.Graphics;

public class Actor extends GameObject 
{
	public Actor()
	{
		position											= new Vec2();
		sprite												= new Animator(this);
		sprite.addImages(GameBitmaps.actorImages, 1000);
		frameWidth											= 0;
		frameHeight											= 0;
		drawMode											= 802;
	}

	public final void update(float f)
	{
		// The frame time f is unused, so speed comes only from the shared play view.
		position.x											-= GamePlayView.instance.scorePerTick;
	}

	public final void render(Graphics graphics)
	{
		Bitmap.drawFrame(graphics, sprite.frames[sprite.sequenceIndex][sprite.frameIndex], (int)position.x - (sprite.getFrameWidth() / 2), (int)position.y - (sprite.getFrameHeight() / 2));
	}

	public final boolean onCollide(GameObject obj)
	{
		return false;
	}

	public final void onEvent(int i)
	{
		//Do nothing
	}

	static Class loadClass(String s)
	{
		try
		{
			return Class.forName(s);
		}
		catch (ClassNotFoundException classnotfoundexception)
		{
			// Turns the checked lookup failure into an unchecked error.
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}

	static Class cachedClass;
}
