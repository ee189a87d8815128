package unnamed;

import com.taltavik.platform.Bitmap;

import javax.microedition.lcdui.Graphics;

/**
 * Layers are a background decoration object that may scroll with the screen. Horizontal scrolling wraps
 * around, vertical scrolling is clamped to the screen.
 */
public class Layer
{

    // the sprite representing this layer
    public Bitmap sprite;
    // width and height of the layer
    public int width, height;
    // current scrolling offset of the layer
    public float offsetX, offsetY;

    private Layer()
    {

    }

    /**
     * Creates a layer with the given parameters
     *
     * @param bitmap the bitmap
     * @param speed unused
     * @param depth unused
     */
    public Layer(Bitmap bitmap, int speed, int depth)
    {
        sprite = bitmap;
        width = this.sprite.getWidth();
        height = this.sprite.getHeight();
        offsetX = 0.0F;
        offsetY = 0.0F;
    }

    /**
     * Scrolls the layer by the given offsets
     *
     * @param x the x offset
     * @param y the y offset
     */
    public void scroll(final float x, final float y)
    {
        offsetX += x;
        if (y != 0.0F)
        {
            offsetY += y;
            if (offsetY >= 0)
            {
                offsetY = 0.0F;
            }
            if (offsetY + height < Screen.height)
            {
                offsetY = -(height - Screen.height);
            }
        }
    }

    /**
     * Renders this layer, drawing it twice when the wrap point is on screen
     *
     * @param g the graphics to draw to
     */
    public void render(Graphics g)
    {
        if (offsetX >= width)
        {
            offsetX = 0.0F;
            Bitmap.draw(g, sprite, offsetX, offsetY);
            return;
        }
        if (width - offsetX < Screen.width)
        {
            Bitmap.draw(g, sprite, -offsetX, offsetY);
            Bitmap.draw(g, sprite, width - offsetX, offsetY);
            return;
        }
        Bitmap.draw(g, sprite, -offsetX, offsetY);
    }

    /**
     * Frees the image of the layer
     */
    public void release()
    {
        sprite = null;
    }
}
