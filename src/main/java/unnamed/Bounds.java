/*
 * An axis-aligned rectangle centred on a game object's position, sized from its sprite's frame and
 * shrunk by percentage insets. The no-argument constructor leaves every edge at -1 until update
 * runs.
 */
package unnamed;

public final class Bounds
{
	public float left;
	public float top;
	public float right;
	public float bottom = -1.0f;
	
	public Bounds(GameObject obj, float insetX, float insetY)
	{
		left = -1.0f;
		top = -1.0f;
		right = -1.0f;
		update(obj, insetX, insetY);
	}
	
	public Bounds()
	{
		left = -1;
		top = -1;
		right = -1;
	}
	
	public final float width()
	{
		return right - left;
	}
	
	public final float height()
	{
		return bottom - top;
	}
	
	public final void update(GameObject obj, float insetX, float insetY)
	{
		float w = obj.sprite.getFrameWidth();
		float h = obj.sprite.getFrameHeight();
		left = obj.position.x - w / 2.0f;
		right = obj.position.x + w / 2.0f;
		top = obj.position.y - h / 2.0f;
		bottom = obj.position.y + h / 2.0f;
		inset(insetX, insetY);
	}
	
	private void inset(float x, float y)
	{
		float w = right - left;
		float h = bottom - top;
		// The inset is a percentage of the full size, split between both sides: a width of 40 with
		// x=10 moves left and right in by 2 each, leaving 36.
		left += ((w * x) / 2.0f) / 100.0f;
		right -= ((w * x) / 2.0f) / 100.0f;
		top += ((h * y) / 2.0f) / 100.0f;
		bottom -= ((h * y) / 2.0f) / 100.0f;
	}
	
	public final String toString()
	{
		return new StringBuffer().append("Rect: ").append(left).append(",").append(right).append(",").append(top).append(",").append(bottom).toString();
	}
}
