/*
 * Holds one glyph's cropped bitmap, advance width and vertical offset for BitmapFont.
 */
package unnamed;

import com.taltavik.platform.Bitmap;

final class Glyph {

    Bitmap image;
    int advance;
    int yOffset;

}
