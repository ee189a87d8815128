/*
 * Shows a credits page that scrolls by itself over a background with animated decorations and a
 * back button. The constructor loads images and fonts, builds six bubble effects and starts menu
 * music. Each update moves the text up one pixel unless the user is dragging. Render draws the
 * background, decorations, the two text layers and the button, in that order. A pointer press both
 * hit-tests the back button and starts a drag, drags move scrollY directly, and a release hands
 * scrolling back to update.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import com.taltavik.platform.Bitmap;
import com.taltavik.platform.GameManager;

public final class AboutScreen extends GameState {
    private Bitmap backgroundImage, backButton;
    private BitmapFont titleFont, aboutFont;
    private boolean dragging = false;
    /**
     * Y of the first text row. It starts at Screen.height so the text enters from below the bottom
     * edge, falls each update and is reset once all rows have passed.
     */
    private int scrollY = 0;
    /**
     * Y of the previous press or drag event, so each drag event applies only the movement since
     * the last one.
     */
    private int lastTouchY;
    /**
     * Pixels per update call, not scaled by deltaTime, so the scroll speed follows the frame rate.
     */
    private int scrollSpeed = 1; //in pixel
    private int textY;

    /**
     * Row i of this array and row i of creditLines are drawn at the same y, this one in aboutFont
     * and the other in titleFont, so the two arrays act as two layers of one list. Only element
     * [0] of each inner array is read.
     */
    private String[][] titleLines = {
        { "Run Or Die" },
        { "" },
        { "" },
        { "" },
        { "Copyright 2015" },
        { "Example Studio" },
        { "" },
        { "" },
        { "Info and Support" },
        { "" },
        { "" },
        { "" },
        { "Privacy Policy" },
        { "" },
        { "" },
        { "Disclaimer" },
        { "" },
        { "" },
        { "" },
        { "" },
        { "" },
        { "" },
        { "" },
        { "" },
        { "" },
        { "Credits" },
        { "" },
        { "Project Lead" },
        { "" },
        { "" },
        { "" },
        { "Programmer" },
        { "" },
        { "" },
        { "Additional Programming" },
        { "" },
        { "" },
        { "Artist" },
        { "" },
        { "" },
        { "" },
        { "" },
        { "" },
        { "Story" },
        { "" },
        { "" },
        { "Level Design" },
        { "" },
        { "" },
        { "" },
        { "" },
        { "Animation" },
        { "" },
        { "" },
        { "Quality Assurance" },
        { "" },
        { "" },
        { "" },
        { "Like us on Facebook" },
        { "facebook.com/ExampleStudio" },
        { "" },
        { "" },
        { "Thanks for playing!" }
    };

    private GameManager decorations;
    /**
     * Must stay aligned by index with titleLines: inserting a row here shifts every later line
     * against its heading. Its length also feeds the scroll reset limit in update.
     */
    private String[][] creditLines = {
        { "" },
        { "" },
        { "Version 1.0.0" },
        { "" },
        { "" },
        { "" },
        { "" },
        { "" },
        { "" },
        { "www.studio.example" },
        { "support [at] studio.example" },
        { "" },
        { "" },
        { "www.studio.example/privacy" },
        { "" },
        { "" },
        { "This software is provided without" },
        { "warranty of any kind. Developer" },
        { "will not be liable to any damages or" },
        { "loss relating to your use of this" },
        { "software. Visit www.studio.example" },
        { "for more details." },
        { "" },
        { "" },
        { "" },
        { "" },
        { "" },
        { "" },
        { "Alex Carter" },
        { "Robin Hale" },
        { "" },
        { "" },
        { "Jordan Price" },
        { "" },
        { "" },
        { "Casey Moore" },
        { "" },
        { "" },
        { "Taylor Reed" },
        { "Robin Hale" },
        { "Morgan Ellis" },
        { "Jamie Brooks" },
        { "" },
        { "" },
        { "Robin Hale" },
        { "" },
        { "" },
        { "Robin Hale" },
        { "Morgan Ellis" },
        { "Jamie Brooks" },
        { "" },
        { "" },
        { "Robin Hale" },
        { "" },
        { "" },
        { "Alex Carter" },
        { "Robin Hale" }
    };

    public AboutScreen() {
    	try{
	    	scrollY = Screen.height;
	        backButton = new Bitmap("/images/gui/back_button.png");
	        backgroundImage = new Bitmap("/images/backgrounds/night/nightBg1.png");
	        new Vec2(0, Screen.height - backButton.getHeight());
			// A failed font load is only logged, and aboutFont then stays null although update and
			// render read it every frame.
			try {
				aboutFont = new BitmapFont("images/fonts/about/fonts");
			} catch (Exception e) {
				e.printStackTrace();
			}
	        // Credit rows reuse a font held by AudioState instead of loading their own.
	        this.titleFont = AudioState.font;
	         
	        //decoration start
	        Bitmap img = new Bitmap("images/gameworld/decoration/Eye/eye.png");
	        // The eye image is split once with arguments 0,0,1,1, and the resulting frame array is
	        // shared by all six effects.
	        Bitmap[] bmp = Bitmap.splitIntoTiles(img, 0, 0, 1, 1);
	        decorations = new GameManager();
	        BubbleEffect ai = new BubbleEffect();
	        // Positions are percentages of the screen; on a 240 by 320 screen this effect starts
	        // at (24, 32).
	        ai.init(Screen.width*10/100, Screen.height*10/100, bmp);
	        decorations.add(ai);
	        
	        ai = new BubbleEffect();
	        ai.init(Screen.width*70/100, Screen.height*20/100, bmp);
	        decorations.add(ai);
	        
	        ai = new BubbleEffect();
	        ai.init(Screen.width*20/100, Screen.height*50/100, bmp);
	        decorations.add(ai);
	        
	        ai = new BubbleEffect();
	        ai.init(Screen.width*50/100, Screen.height*10/100, bmp);
	        decorations.add(ai);
	        
	        ai = new BubbleEffect();
	        ai.init(Screen.width*80/100, Screen.height*50/100, bmp);
	        decorations.add(ai);
	        
	        ai = new BubbleEffect();
	        ai.init(Screen.width*50/100, Screen.height*50/100, bmp);
	        decorations.add(ai);
	        // Music starts only if every step above succeeded, since any exception jumps to the
	        // catch and skips the remaining steps.
	        MainMenuScreen.playMenuMusic();
    	}catch(Exception e){
    		e.printStackTrace();
    	}
        //decoration end
    }

    public final void update(float deltaTime) {
        if(!dragging){
            scrollY -= scrollSpeed;
        }
        // Because + binds tighter than <<, the shift and the halving cancel, so the limit is
        // (titleLines.length + creditLines.length) line heights. That is 63 + 57 = 120 rows, so
        // with a 20 pixel line height scrollY wraps back to Screen.height at -2400. The check also
        // runs while dragging.
        if(scrollY <= -(((titleLines.length+creditLines.length<<1))/2*aboutFont.getLineHeight())){
            scrollY = Screen.height;
        }
        
        //decoration start
        for(int i=0;i<decorations.size();i++){
			BubbleEffect ai = (BubbleEffect) decorations.get(i);
			// Each effect is advanced through its map field rather than through a method on the
			// effect itself.
			ai.map.update();
		}
      //decoration end
    }

    public final void render(Graphics g) {
        // The background is centred and drawn first so everything else paints over it.
        Bitmap.draw(g, backgroundImage, Screen.width / 2 - backgroundImage.getWidth() / 2, Screen.height / 2 - backgroundImage.getHeight() / 2);

        //decoration start
        for(int i=0;i< decorations.size();i++){
			BubbleEffect ai = (BubbleEffect) decorations.get(i);
			ai.render(g);
		}
      //decoration end
        
        for (int i = 0; i < titleLines.length; i++) {
        	if(titleLines==null)
        		return;
        	// Rows are spaced 1.5 line heights apart in integer math: a 20 pixel line height gives
        	// 30 pixels per row, so row 62 sits at scrollY + 1860.
        	textY = scrollY + (i * (aboutFont.getLineHeight() * 3/2));
        	// Text is upper-cased and centred by measuring the upper-cased string in the same font
        	// it is drawn with.
        	aboutFont.drawText(titleLines[i][0].toUpperCase(), g,
        					Screen.width / 2 - aboutFont.measureWidth(titleLines[i][0].toUpperCase()) / 2, textY);
        }

        for (int i = 0; i < creditLines.length; i++) {
        	if(creditLines==null)
        		return;
        	int lineY = scrollY + (i * (aboutFont.getLineHeight() * 3/2));
        	titleFont.drawText(creditLines[i][0].toUpperCase(), g,
        					Screen.width / 2 - titleFont.measureWidth(creditLines[i][0].toUpperCase()) / 2, lineY);
        }

        // Add a back button image!
        Bitmap.draw(g, backButton, 0, Screen.height - backButton.getHeight());
    }

    public final void onKeyPressed(int keyCode) {

        if (Screen.inputEnabled) {
            // Four codes set a Screen press state, code 103 acts as a tap at Screen.pointer with
            // key -1, and code 101 switches to view 601 as onBack does. All keys are ignored while
            // Screen.inputEnabled is false.
            if (keyCode == 116) {
                Screen.pressLeft();
                return;
            } else if (keyCode == 117) {
                Screen.pressRight();
                return;
            } else if (keyCode == 114) {
                Screen.pressUp();
                return;
            } else if (keyCode == 115) {
                Screen.pressDown();
                return;
            } else if (keyCode == 103) {
                onPointerPressed(-1, (int)Screen.pointer.x, (int)Screen.pointer.y);
                return;
            } else if (keyCode == 101){
     	       AudioState.changeView(601);
            }
        }
    }

    public final void onKeyReleased(int keyCode) {
        if (Screen.inputEnabled) {
            // Both horizontal codes call the same releaseHorizontal and both vertical codes call
            // releaseVertical.
            if (keyCode == 116) {
                Screen.releaseHorizontal();
                return;
            } else if (keyCode == 117) {
                Screen.releaseHorizontal();
                return;
            } else if (keyCode == 114) {
                Screen.releaseVertical();
                return;
            } else if (keyCode == 115) {
                Screen.releaseVertical();
                return;
            } else if (keyCode == 103) {
               onPointerReleased(-1, (int)Screen.pointer.x, (int)Screen.pointer.y);
            }
        }

    }

    public final void onKeyRepeated(int keyCode) {

    }

    public final void onPointerPressed(int key, int x, int y) {
        // The hit area is 1.5 times the button size in the bottom-left corner. For a 40 by 40
        // button on a 320 pixel high screen it accepts x from 1 to 59 and y from 261 to 319.
        if (x > 0 && x < (backButton.getWidth() + (backButton.getWidth() * 50 / 100)) && y > Screen.height - (backButton.getHeight() + (backButton.getHeight() * (50) / 100)) && y < Screen.height) {
            AudioState.playClick();
            AudioState.changeView(601);
        }
        // The drag starts even when the back button was hit. When the press comes from key 103,
        // the drag anchor is Screen.pointer.y.
        lastTouchY = y;
        dragging = true;
    }

    public final void onPointerReleased(int key, int x, int y) {
    	// Clearing the flag lets update resume automatic scrolling from wherever the drag left
    	// scrollY.
    	dragging = false;
    }

    public final void onPointerDragged(int key, int x, int y) {
    	System.out.println("x : " + x + " y : " + y);
    	if(x > 10 && x < Screen.width-10 && y > 10 && y < Screen.height-10 ){ //inside the scroll area
            // The text moves at half the finger speed with integer division. Dragging 11 pixels
            // down adds 5 to scrollY, and the odd pixel is lost because lastTouchY jumps to y.
            int difference = (y-lastTouchY)/2;
            scrollY += difference;
            lastTouchY = y;
    	}else{
				// Moving outside a band 10 pixels in from each edge ends the drag as if the
				// pointer were lifted.
				onPointerReleased(key, x, y);
    	}
    	
    }


    public final void onBack() {
    	AudioState.changeView(601);
    }

    public final void hide() {
    	// hide and onAppShown pause and resume the menu music that the constructor started.
    	MainMenuScreen.stopMenuMusic();
    }

    public final void onAppShown() {
    	MainMenuScreen.resumeMenuMusic();
    }

    public final void dispose() {
    	 /*
    	  * release all resources here
    	  */
    	 backgroundImage = null;
         backButton = null;
         backgroundImage = null;
         titleLines = null;
         creditLines = null;
         titleFont = null;
         aboutFont = null;
   
    }
}
