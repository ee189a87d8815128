/*
 * Builds sprite frames from two resources: path + ".sprites" holds the attribute text and path +
 * ".png" holds the sheet image. loadSprites counts "<spr" tags to size the array and reads an
 * optional percentage scale. It then reads each frame's attributes in order and crops its
 * rectangle from the sheet. mirror derives a horizontally flipped set of frames from a loaded one.
 */
package com.taltavik.platform;

public final class SpriteFrame {
    public Bitmap image;
    public int width;
    public int height;
    public int offsetX;
    public int offsetY;

    public static final SpriteFrame[] loadSprites(String path) {
        String xml = ResourceLoader.loadText(new StringBuffer()
                .append(path)
                .append(".sprites")
                .toString());

        int frameCount = 0;

        for (int pos = 0; (pos = xml.indexOf("<spr", pos + 1)) != -1;) {
            frameCount++;
        }

        int scale = 100;
        int scaleAttr = xml.indexOf("scale=\"");

        if (scaleAttr != -1) {
            // Adding 7, the length of scale=", leaves scaleAttr at the first digit, so the value
            // up to the next quote is a percentage that replaces the default 100.
            scaleAttr += 7;
            scale = Integer.parseInt(xml.substring(scaleAttr,
                    xml.indexOf("\"", scaleAttr + 1)));
        }

        SpriteFrame[] frames = new SpriteFrame[frameCount];
        Bitmap baseImage = new Bitmap(new StringBuffer()
                .append(path)
                .append(".png")
                .toString());

        int start = xml.indexOf("<spr", 0);
        int end;

        for (int i = 0; i < frameCount; i++) {
            frames[i] = new SpriteFrame();

            // Attributes must appear in the fixed order x, y, w, h, fx, fy, fw, fh, because each
            // search starts from the previous closing quote; the +3 or +4 steps past the name and
            // opening quote.
            start = xml.indexOf("x=\"", start) + 3;
            end = xml.indexOf("\"", start);
            int x = Integer.parseInt(xml.substring(start, end));

            start = xml.indexOf("y=\"", end) + 3;
            end = xml.indexOf("\"", start);
            int y = Integer.parseInt(xml.substring(start, end));

            start = xml.indexOf("w=\"", end) + 3;
            end = xml.indexOf("\"", start);
            int w = Integer.parseInt(xml.substring(start, end));

            start = xml.indexOf("h=\"", end) + 3;
            end = xml.indexOf("\"", start);
            int h = Integer.parseInt(xml.substring(start, end));

            start = xml.indexOf("fx=\"", end) + 4;
            end = xml.indexOf("\"", start);
            frames[i].offsetX = Integer.parseInt(xml.substring(start, end));

            start = xml.indexOf("fy=\"", end) + 4;
            end = xml.indexOf("\"", start);
            frames[i].offsetY = Integer.parseInt(xml.substring(start, end));

            start = xml.indexOf("fw=\"", end) + 4;
            end = xml.indexOf("\"", start);
            frames[i].width = Integer.parseInt(xml.substring(start, end));

            start = xml.indexOf("fh=\"", end) + 4;
            end = xml.indexOf("\"", start);
            frames[i].height = Integer.parseInt(xml.substring(start, end));

            // Only the crop rectangle is scaled; the offset and size fields keep the file's
            // values, so with scale 50, x 40 and w 30 the crop starts at 20 and is 15 wide.
            frames[i].image = Bitmap.cropRegion(baseImage, x * scale / 100, y * scale / 100,
                    w * scale / 100, h * scale / 100);
            // Searching from the last closing quote moves start to the next frame's tag, ready for
            // its x attribute.
            start = xml.indexOf("<spr", end);
        }

        return frames;
    }

    public static SpriteFrame[] mirror(SpriteFrame[] frames) {
        SpriteFrame[] mirrored = new SpriteFrame[frames.length];

        for (int i = 0; i < frames.length; i++) {
            mirrored[i] = new SpriteFrame();
            mirrored[i].image = Bitmap.mirrorHorizontal(frames[i].image);
            // The right-hand gap becomes the new left offset: width 32, offsetX 4 and image width
            // 20 give 32 - (4 + 20) = 8.
            mirrored[i].offsetX = frames[i].width - (frames[i].offsetX + frames[i].image.getWidth());
            mirrored[i].offsetY = frames[i].offsetY;
            mirrored[i].width = frames[i].width;
            mirrored[i].height = frames[i].height;
        }

        return mirrored;
    }
}
