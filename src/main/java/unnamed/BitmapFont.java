/*
 * Loads a bitmap font from two resources that share a base name: a ".sprites" text listing named
 * glyph rectangles, and a ".png" sheet they are cropped from. Each glyph is stored under a
 * one-character string key, so text is laid out by looking up each character in turn. measureWidth
 * and drawText walk a string the same way, adding each glyph's advance and using defaultAdvance
 * for characters with no glyph. Vertical placement is relative to the "B" glyph's offset. The
 * constructor must run before the font is used.
 */
package unnamed;

import com.taltavik.platform.Bitmap;
import com.taltavik.platform.KeyValueStore;
import com.taltavik.platform.ResourceLoader;

import javax.microedition.lcdui.Graphics;

/**
 * BitmapFont renders text from a sprite sheet of glyph bitmaps.
 */
public final class BitmapFont {
    
    private KeyValueStore glyphs;

    /**
     * Glyphs parsed before an exception stay in the store, because the exception is caught only
     * after the whole parse and the message is printed rather than rethrown.
     */
    public BitmapFont(String spritesheetBase) {

        try {
            
            // Create list.
            glyphs = new KeyValueStore();

            // Create glyphs.
            String spriteInfo = ResourceLoader.loadText(spritesheetBase + ".sprites");
            // count is the number of "<spr" entries found, and it bounds the parsing loop below.
            int count = 0;
            int index = 0;

            // Get count.
            while ((index = spriteInfo.indexOf("<spr", index + 1)) != -1) { count++; }

            // Load spritesheet.
            Bitmap spritesheet = new Bitmap(spritesheetBase + ".png");

            String name;
            int x, y, w, h, fx, fy;
            int start, end;
            // Search position for the next sprite entry.
            int cursor = 0;
            
            for (int i = 0; i < count; i++) {

                // Get name.
                start = spriteInfo.indexOf("<spr name=\"", cursor) + "<spr name=\"".length();
                // cursor becomes the last quote before "x=", which closes the name. For example,
                // in <spr name="A" x="0"..., the name is "A".
                cursor = spriteInfo.lastIndexOf('"', spriteInfo.indexOf("x=", start));

                name = spriteInfo.substring(start, cursor);

                // An empty name is stored under the key for a double quote. A single-space name
                // creates no glyph, so spaces measure and draw with defaultAdvance.
                if (name.equals("")) name = "\"";
                else if (name.equals(" ")) continue;

                // Get X position.
                start = spriteInfo.indexOf("x=\"", start) + "x=\"".length();
                // Each search starts from the previous attribute's value, so within an entry the
                // attributes must appear in the order x, y, w, h, fx, fy.
                end = spriteInfo.indexOf("\"", start);

                x = Integer.parseInt(spriteInfo.substring(start, end));

                // Get Y position.
                start = spriteInfo.indexOf("y=\"", start) + "y=\"".length();
                end = spriteInfo.indexOf("\"", start);

                y = Integer.parseInt(spriteInfo.substring(start, end));

                // Get width.
                start = spriteInfo.indexOf("w=\"", start) + "w=\"".length();
                end = spriteInfo.indexOf("\"", start);

                w = Integer.parseInt(spriteInfo.substring(start, end));

                // Get height.
                start = spriteInfo.indexOf("h=\"", start) + "h=\"".length();
                end = spriteInfo.indexOf("\"", start);

                h = Integer.parseInt(spriteInfo.substring(start, end));

                // Get X offset.
                start = spriteInfo.indexOf("fx=\"", start) + "fx=\"".length();
                end = spriteInfo.indexOf("\"", start);

                fx = Integer.parseInt(spriteInfo.substring(start, end));

                // Get Y offset.
                start = spriteInfo.indexOf("fy=\"", start) + "fy=\"".length();
                // cursor is left on the closing quote of fy, so the next name search starts after
                // this entry.
                cursor = spriteInfo.indexOf("\"", start);

                fy = Integer.parseInt(spriteInfo.substring(start, cursor));

                // Create glyph if width and height are valid.
                if (w != 0 && h != 0) { 
                    
                    Glyph g = new Glyph();
                    g.image = Bitmap.cropRegion(spritesheet, x, y, w, h);
                    // fx is used as the horizontal advance and fy as the vertical draw offset.
                    g.advance = fx;
                    g.yOffset = fy;

                    glyphs.put(name, g);
                }
            }
        }
        
        catch (Exception ex) {

            String message = "Error In MyFont " + ex;
            System.out.println(message);
        }
        
        // Line metrics come from the "B" glyph: its width is the fallback advance, its height the
        // line height, and its yOffset the baseline.
        defaultAdvance = ((Glyph)glyphs.get("B")).image.getWidth();
        lineHeight = ((Glyph)glyphs.get("B")).image.getHeight();
        baseline = ((Glyph)glyphs.get("B")).yOffset;
    }

    private int defaultAdvance;

    /**
     * Returns the sum of the advances. For example, "AB?" where A advances 7, B advances 8 and "?"
     * has no glyph with defaultAdvance 9 gives 7 + 8 + 9 = 24.
     */
    public final int measureWidth(String text) {
    
        // Get total width.
        int totalWidth = 0;

        for (int i = 0; i < text.length(); i++) {

                // Get glyph.
                Glyph glyph = (Glyph)glyphs.get(String.valueOf(text.charAt(i)));

                // Check bounds.
                if (glyph == null) {

                    totalWidth += defaultAdvance;
                    continue;
                }

                totalWidth += glyph.advance;
        }

        return totalWidth;
    }

    public final int getLineHeight() { return lineHeight; }
    
    private int lineHeight;
    private int baseline;

    /**
     * The first pass resolves every character to a glyph or null. The second pass draws left to
     * right from x, so an unknown character leaves a gap of defaultAdvance.
     */
    public final void drawText(String str, Graphics g, int x, int y) {

        // Cache glyphs.
        Glyph[] cache = new Glyph[str.length()];

        for (int i = 0; i < str.length(); i++) {

            cache[i] = (Glyph)glyphs.get(String.valueOf(str.charAt(i)));
        }

        // Render text.
        int currentOffset = 0;
        
        for (int i = 0; i < cache.length; i++) {
            
            // Check bounds.
            if (cache[i] == null) {

                currentOffset += defaultAdvance;
                continue;
            }
            
            // Glyphs are shifted by their offset relative to the baseline. With baseline 3, a
            // glyph whose yOffset is 5 is drawn 2 pixels below y.
            Bitmap.draw(g,
                        cache[i].image,
                        x + currentOffset,
                        y + (cache[i].yOffset - baseline)
            );

            currentOffset += cache[i].advance;
        }
    }
    
    /**
     * Float coordinates are cast to int, which truncates toward zero (3.9 becomes 3, -0.5 becomes
     * 0). The three float variants behave the same.
     */
    public final void drawTextFloat(String str, Graphics g, float x, float y) { drawText(str, g, (int)x, (int)y); }
    
    public final void drawTextAnchored(String str, Graphics g, float x, float y) { drawText(str, g, (int)x, (int)y); }
    
    public final void drawTextPositioned(String str, Graphics g, float x, float y) { drawText(str, g, (int)x, (int)y); }
}
