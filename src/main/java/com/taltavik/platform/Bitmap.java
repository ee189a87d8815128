/*
 * Wraps a MIDP Image and gathers static helpers for loading, drawing and pixel transforms.
 * Resource PNGs are loaded through the constructor, and sprite frames are drawn with their stored
 * offsets. Crop, tile split, mirror, downsample and rotate each read ARGB pixels and build a new
 * image, leaving the source untouched. For wrapped text, wrapText breaks a string into a
 * GameManager list of lines. Both the height query and the drawing methods use that list with the
 * same bold large system font, so measured and drawn heights agree.
 */
package com.taltavik.platform;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.Rect;

public final class Bitmap
{		
	private static boolean verbose = false;

	private static Bitmap cachedInstance = null;

	public Image image;

	public Bitmap()
	{
	}

	/**
	 * Normalises to an absolute resource path, e.g. "hero" becomes "/hero.png".
	 */
	public Bitmap(String path)
	{
		if (!path.endsWith(".png"))
		{
			path += ".png";
		}

		if (!path.startsWith("/"))
		{
			path = "/" + path;
		}
		System.out.println("loading : " + path);
		try
		{
			image = Image.createImage( path );
		}
		catch(Exception e)
		{
			// On failure image stays null, so getWidth, getHeight and drawing on this Bitmap would
			// throw.
			PlatformService.showError("Error:platform:Bitmap:constructor:"+path+":"+e);
		}
	}
	public Bitmap(Image image)
	{
		this.image = image; 
	}

	public final int getWidth()
	{
		return image.getWidth();
	}

	public final int getHeight()
	{
		return image.getHeight();
	}

	// offset is not used, pixels are always written from index 0
	private void readRgbPixels(int[] data, int offset, int stride, int x, int y, int w, int h)
	{		
		image.getRGB(data, 0, stride, x, y, w, h);		
	}

	private static Bitmap fromArgb(int[] rgb, int width, int height, boolean hasAlpha)
	{
		Bitmap img = new Bitmap();
		// processAlpha is true, so the top byte of each int is used as the pixel's alpha.
		img.image = Image.createRGBImage(rgb, width, height, true);
		return img;
	}

	public static void draw(Graphics graphics, Bitmap image,
			int x, int y)
	{
			// In MIDP an anchor of 0 is treated as TOP|LEFT, so (x, y) is the image's top-left
			// corner.
			graphics.drawImage(image.image,x, y, 0);
	}
	
	public static void draw(Graphics graphics, Bitmap image, float x, float y)
	{
			// The casts truncate toward zero, e.g. 3.7 draws at 3 and -0.5 at 0.
			draw(graphics,image, (int)x, (int)y);
	}

	public static void drawAt(Graphics graphics, Bitmap image, float x,
			float y)
	{	
		draw(graphics,image,x, y);
	}

	public static void drawAtAlt(Graphics graphics, Bitmap image,
			float x, float y)
	{
		draw(graphics,image,x, y);
	}

	public static void drawFrame(Graphics graphics, SpriteFrame sf, int x, int y)
	{
		String str1="334co3434pyr45454i34ght 343re344n444de443r434ed 3434id343ea3434s34";
		if( str1.equals("A") )
		{
			return;
		}
			// The frame's offsets shift the image relative to the given position.
			graphics.drawImage(sf.image.image,x + sf.offsetX,y  + sf.offsetY ,0);
	}

	public static void drawFrame(Graphics graphics, SpriteFrame sf, float x, float y)
	{
		String str1="334co3434pyr45454i34ght 343re344n444de443r434ed 3434id343ea3434s34";
		if( str1.equals("A") )
		{
			return;
		}
		graphics.drawImage(sf.image.image,(int)x + sf.offsetX,(int)y + sf.offsetY ,0);
	}

	public static void drawFrameAt(Graphics graphics, SpriteFrame sf, float x, float y)
	{	
		drawFrame(graphics,sf,x,y);
	}

	public static void drawFrameAtAlt(Graphics graphics, SpriteFrame sf, float x, float y)
	{	
		drawFrame(graphics,sf,x,y);
	}

	private static int[] readPixels(Bitmap img)
	{
		int[] rgb = new int[img.image.getWidth() * img.image.getHeight()];		
		img.image.getRGB(rgb, 0, img.image.getWidth(), 0, 0, img.image.getWidth(), img.image.getHeight());
		return rgb;
	}

	public static void fillRectRgb(Graphics g, int x, int y, int width,
			int height, int red, int green, int blue) {
		g.setColor(red, green, blue);
		g.fillRect(x, y, width, height);
	}

	public static void fillRectRg(Graphics g, int x, int y, int width,
			int height, int red, int green, int blue) {
		g.setColor(red, green, 0);
		g.fillRect(x, y, width, height);
	}

	// half transparent fill
	public static void fillRectTransparent(Graphics g, int x, int y, int width,
			int height, int red, int green, int blue) {
		if (width <= 0 || height <= 0)
			return;
		int[] rgb = new int[width * height];
		// Alpha 0x80 is 128 of 255, so the fill is half transparent; each channel must be 0..255,
		// e.g. 255,0,0 gives 0x80FF0000, while larger values would spill into neighbouring
		// channels.
		int color = 0x80000000 | (red << 16) | (green << 8) | blue;
		for (int i = 0; i < rgb.length; i++)
			rgb[i] = color;
		draw(g, fromArgb(rgb, width, height, true), x, y);
	}

	
	
	public static void fillRectHex(Graphics g, int x, int y, int width,
			int height, String colorHex) 
	{
		
		// Expects bare hex digits such as "FF8800"; a "#" prefix or other non-hex text makes
		// parseInt throw NumberFormatException.
		g.setColor(Integer.parseInt(colorHex, 16));				
		g.fillRect(x, y, width,height);
	}
	
	public static void drawWhiteText( final Graphics g, final String text, final int x, final int y,
			final int width, final int height, final int length )
	{
		
		// The colour stays set on g for later drawing calls.
		g.setColor(255, 255, 255);
		g.drawString( text, x, y, 0 );
	}
	
	public static int getTextWidth( String text )
	{
		// Measures with the default font, not the bold large font used for wrapped text, so the
		// result can differ from wrapped-line widths.
		Font myFont = Font.getDefaultFont();
		return myFont.stringWidth(text);
	}
	public static int drawWrappedText(Graphics g, final String text, final int x, int y,
			final int width) {
		
		// Draw red box & text
		int rgb[] = { 190, 0, 0 };
				
		// Wraps the text here and again below; both use the same font and width, so the red box
		// matches the drawn line count.
		int height = getWrappedTextHeight( text, width );
		
		fillRectRgb( g, x, y, width, height, rgb[ 0 ], rgb[ 1 ], rgb[ 2 ] );
		g.setColor( 234, 255, 0 );	
		Font font = Font.getFont(0, 1, 16);
		g.setFont(font);
		GameManager lines = wrapText( text, font, width );
		
		for( int i = 0; i < lines.size(); i++ ) 
		{
			
			int py = y + (i * font.getHeight());			
			
			g.drawString( (String)lines.get( i ), x, py, 0);
			
			// Lines can keep a trailing space from wrapText, so the underline width is taken from
			// the trimmed line.
			g.drawLine( x, py + font.getHeight(), x + font.stringWidth( ((String)lines.get( i )).trim() ), py + font.getHeight() );
			
		}
			
		// Returns the y just below the last line, e.g. 3 lines of height 20 from y = 10 gives 70.
		return y + lines.size() * font.getHeight();
	}
	
	public static int drawWrappedTextHex(Graphics g, final String text, final int x, int y,
			final int width,String colorHex) {
		g.setColor(Integer.parseInt(colorHex, 16));
		Font font = Font.getFont(0, 1, 16);
		g.setFont(font);
		GameManager lines = wrapText( text, font, width );
		
		for( int i = 0; i < lines.size(); i++ ) 
		{
			
			int py = y + (i * font.getHeight());			
			
			g.drawString( (String)lines.get( i ), x, py, 0);
			
			g.drawLine( x, py + font.getHeight(), x + font.stringWidth( ((String)lines.get( i )).trim() ), py + font.getHeight() );
			
		}
			
		return y + lines.size() * font.getHeight();
	}
	
	
	
	public static int getWrappedTextHeight( String text, int width ) {
		
		Font f = Font.getFont(0, 1, 16);
		
		GameManager lines = wrapText( text, f, width );
	
		return lines.size() * f.getHeight();
	}

	
	/**
	 * lastSpace marks where the current line starts, and nextSpace scans from space to space while
	 * the width from lastSpace up to the next space is measured. When that exceeds width, the line
	 * up to and including the previous space is emitted. Example: "aa bb cc" where only "aa bb"
	 * fits yields "aa bb " and "cc". A null text yields no lines, while "" yields one empty line.
	 */
	private static GameManager wrapText( final String text, final Font font, final int width ) {
		
		GameManager result = new GameManager();
		if ( text == null )
			return result;
		
		int lastSpace = 0;
		int nextSpace = -1;
		
		boolean done = true;
		
		while ( done ) {
			
			int lastText = nextSpace;
			
			// Reached once the scan has moved to the last character, so the rest of the text is
			// emitted as the final line.
			if ( nextSpace == text.length() - 1 ) {
				// the remaining text becomes the last line
				result.add( text.substring( lastSpace, lastText + 1 ) );
				break;
			}
			
			nextSpace = text.indexOf( ' ', lastText + 1 );
			
			if ( nextSpace == -1 )
				nextSpace = text.length() - 1;
			
			int strWidth = font.substringWidth( text, lastSpace, nextSpace - lastSpace );
			
			if ( strWidth > width ) {
				result.add( text.substring( lastSpace, lastText + 1 ) );
				lastSpace = lastText + 1;
			}			
			
		}
		
		return result;
	}

	 public static final Bitmap cropRegion(Bitmap src, int area_x, int area_y, int area_width, int area_height)
	 {
		 int[] rgb = new int[area_width*area_height];
		 // Rows are packed with stride area_width, so the output buffer has no gaps.
		 src.readRgbPixels(rgb, 0, area_width, area_x, area_y, area_width, area_height);

		 if ((area_x + area_width> src.image.getWidth()) || (area_y + area_height > src.image.getHeight()))
		 {
			 System.out.println("Warning: attempting extract using (" + area_x + "," + area_y+ "," + area_width + "," + area_height
					 + ") when image is " + "(" + src.image.getWidth() + "," + src.image.getHeight() + ")");
		 }
		 return (fromArgb(rgb, area_width, area_height, true));
	 }

	 public static final Bitmap[] splitIntoTiles(Bitmap source, int whiteX,int whiteY,int columns, int rows)
	 {
		 Bitmap[] result = new Bitmap[rows*columns];
		 int index = 0;
		 // Tile size is integer-divided, so leftover pixels on the right and bottom are dropped,
		 // e.g. 100x50 into 3x2 gives 33x25 tiles. Tiles are stored row by row at index r*columns
		 // + c.
		 int width = source.image.getWidth()/columns;
		 int height = source.image.getHeight()/rows;
		 int y = 0;
		 int x = 0;
		 for (int r = 0; r< rows; r++)
		 {			 
			 for (int c = 0; c<columns; c++)
			 {				
				 result[index++] = cropRegion(source,x,y,width,height);
				 x +=width;			 
			 }
			 x = 0;
			 y += height;
		 }
		 
		 return result;
	 }
	 	 
	 public static Bitmap mirrorHorizontal(Bitmap src)
	 {
		 	int[] pixels  = readPixels(src);
		 	Bitmap tmpBitmap = fromArgb(pixels,src.image.getWidth(), src.image.getHeight(),true);
		 	// TRANS_MIRROR flips left to right onto a new image built from copied pixels.
		 	return new Bitmap(Image.createImage(tmpBitmap.image, 0, 0, tmpBitmap.image.getWidth(), tmpBitmap.image.getHeight(), Sprite.TRANS_MIRROR));
	 }
	 
	 public static Bitmap downsample(Bitmap src, int targetWidth, int targetHeight)
	 {		 		 
		 int[] data = new int[src.image.getHeight() * src.image.getWidth()];
		 src.readRgbPixels(data, 0, src.image.getWidth(), 0, 0, src.image.getWidth(), src.image.getHeight());
		 int[] target = new int [targetWidth * targetHeight];
         
         // source rows per output row
         int yend = src.image.getHeight() / targetHeight;
         
         // source pixels to skip after each output row
         int xend = (yend * src.image.getWidth()) - src.image.getWidth();
            int mod = src.image.getHeight() % targetHeight;
            // Nearest-neighbour sampling with error accumulators: each output pixel steps numBytes
            // source pixels, plus one more whenever div overflows targetWidth. For example, 10
            // source columns into 4 picks columns 0, 2, 5 and 7. Zero target sizes throw
            // ArithmeticException.
            int numBytes = src.image.getWidth() / targetWidth;
            int extrabytes = src.image.getWidth() % targetWidth;

            int ydiv = 0;

            int srcPtr = 0;
            int outptr = 0;

            for (int i=targetHeight; i>0; i--) {
                int div = 0;
                for (int j=targetWidth; j>0; j--) {
                    target[outptr ++] = data[srcPtr];
                    srcPtr += numBytes;
                    if ((div += extrabytes) >= targetWidth) {
                        // look at the extra pixels
                        div -= targetWidth;
                        srcPtr ++;
                    }
                }
                // The inner loop left srcPtr at the start of the next source row; xend skips the
                // other yend-1 rows, and the mod accumulator adds an extra row when needed.
                srcPtr += xend;
                if ((ydiv+= mod) >= targetHeight) {
                    // add in the extra line
                    ydiv -= targetHeight;
                    srcPtr += src.image.getWidth();
                }
            }
            
          Image tmpImage  =  Image.createRGBImage(target,targetWidth, targetHeight,true);
          return new Bitmap(tmpImage);
	 }
	 
	 public static Bitmap rotate(Bitmap src, int degrees) 
	 {		 
		 int[] pixels = null;
		 Bitmap tmpBitmap = null;
		 
		 // Only 90, 180 and 270 are accepted, with anything else returning null. Sprite rotations
		 // are clockwise, and 90 or 270 swaps width and height.
		 switch( degrees ) 
		 {
		 case 90:
			 pixels  = readPixels(src);
			 tmpBitmap = fromArgb(pixels,src.image.getWidth(), src.image.getHeight(),true);
			 return new Bitmap(Image.createImage(tmpBitmap.image, 0, 0, tmpBitmap.image.getWidth(), tmpBitmap.image.getHeight(), Sprite.TRANS_ROT90));
			 
		 case 180:
			 pixels  = readPixels(src);
			 tmpBitmap = fromArgb(pixels,src.image.getWidth(), src.image.getHeight(),true);
			 return new Bitmap(Image.createImage(tmpBitmap.image, 0, 0, tmpBitmap.image.getWidth(), tmpBitmap.image.getHeight(), Sprite.TRANS_ROT180));
				
		 case 270:
			 pixels  = readPixels(src);
			 tmpBitmap = fromArgb(pixels,src.image.getWidth(), src.image.getHeight(),true);
			 return new Bitmap(Image.createImage(tmpBitmap.image, 0, 0, tmpBitmap.image.getWidth(), tmpBitmap.image.getHeight(), Sprite.TRANS_ROT270));
			 
		 default:
				System.out.println("INVALID ANGLE !!!!");
			 	return null;

		 }
	}

	public static void drawRectOutline(final Graphics g, final Rect r) {
		
		g.setColor( 255, 0, 0 );
		// Each field is cast separately, so the right edge is at x+width; the colour is left red
		// on g.
		g.drawLine( (int)r.x, (int)r.y, (int)r.x + (int)r.width, (int)r.y );			
		g.drawLine( (int)r.x + (int)r.width, (int)r.y, (int)r.x + (int)r.width, (int)r.y + (int)r.height );
		g.drawLine( (int)r.x + (int)r.width, (int)r.y + (int)r.height, (int)r.x, (int)r.y + (int)r.height );
		g.drawLine( (int)r.x, (int)r.y + (int)r.height, (int)r.x, (int)r.y );
		
	}

}
