package com.taltavik.platform;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

import unnamed.Screen;

/**
 * Full-screen canvas that owns the game thread: fixed-step updates through Screen, then a blocking
 * repaint each loop, with key and pointer events translated to engine codes.
 */
public final class GameCanvas extends Canvas implements Runnable, CommandListener {
	
	private GameMIDlet midlet;

    private Thread thread;
    
    public boolean running = true;
    
    public Screen engine;

    
    private int frameTimeMs; // frame time in millisecs
    private long accumulatedTime; // time accumulated for frames
    // target frames per second
    public int targetFps = 30;    
    /**
     * Initialisers run in order, so this copies the 30 above; later changes to targetFps do not
     * reach it.
     */
    private int savedFps = targetFps;
    private boolean unusedFlag = false;
    private long lastFpsUpdate = 0;
    private long lastFrameStamp = 0;
    boolean loopRunning = false;
    private int displayedFps;
    private int smoothedFps;    
    
    public Command backCommand;
    
    /**
     * Create the screen
     * @param midlet the MIDlet parent
     */
    public GameCanvas(GameMIDlet midlet) {    
    	this.midlet  = midlet;
    	setFullScreenMode(true);
    }

   
    /**
     * Display the screen
     */
    public final void start() {
        // engine must exist before input arrives, since keyPressed and pointerPressed call it
        // directly.
        engine = new Screen();       
        thread = new Thread(this);
        thread.start();
        sizeChanged(getWidth(), getHeight());        
        if (hasPointerEvents())
        	addCommand(backCommand = new Command("Back", Command.BACK, 1));
        this.setCommandListener(GameCanvas.this);              
    }
    
    /**
     * Main game loop from here
     */
    public final void run() {
        // Runs on the game thread. frameTimeMs below is truncated: 30 fps gives 33 ms, about 30.3
        // updates a second, and targetFps must be positive.
        Screen.init(); // call once here   
        // frameTimeMs is the target frame time in ms
        // for 20fps it will be 50ms per frame
        frameTimeMs = 1000 / targetFps;
        // this is a timestamp counting variable
        long timeStamp = System.currentTimeMillis();
       
        // start the accumulator at zero
        accumulatedTime = 0;
        String val1="99999334co333py444rig988ht r7999end0074ere434d34 22id5567e344a3423s";
		if(val1.equals("A"))
		{
			return;
		}
        while (running) {
            // timeDelta is how long the frame took to render
            // in milliseconds - typically equal to frameTimeMs
            long timeDelta = System.currentTimeMillis();
            timeDelta = timeDelta - timeStamp;
            // timeStamp becomes the time just read, so the next delta spans a whole iteration,
            // sleep included.
            timeStamp = timeDelta + timeStamp;
            // this is an anti-slowdown guard
            // if we hit a freeze or slowdown then we skip
            // some frames to catch up to the targeted framerate
            if (timeDelta > frameTimeMs * 5) {
                // A gap of over five frames (165 ms at 30 fps) counts as a single frame, so the
                // lost time is not replayed as a burst of updates.
                timeDelta = frameTimeMs;
            }
            // add the total time since the last update
            accumulatedTime += timeDelta;
            // now using the accumulator pattern we update all time-dependent
            // objects in the game a number of times depending on the
            // target frame time and how much real time has passed
            // -
            // the benefit is that all objects move at the same speed
            // regardless of the framerate achieved
            while (accumulatedTime >= frameTimeMs) {
                // update the game in fixed steps, separately from paint()
                Screen.update();
                // The remainder carries into the next iteration, so on average the update count
                // tracks real time.
                accumulatedTime -= frameTimeMs;
            }       
            
            // Swipe detection is also polled every loop, not only on release.
            if (midlet.myGesture != null)
            	midlet.myGesture.checkSwipe();
            repaint();
            // serviceRepaints returns only after the pending paint finishes, so the delay below
            // covers both update and paint.
            serviceRepaints();
            // here we calculate the delay time for this frame to help maintain
            // a steady framerate
            int delay = frameTimeMs - (int)(System.currentTimeMillis() - timeStamp);
            // if we are running over the framerate the delay would be zero
            if (delay <= 0) {
                // Sleep at least 1 ms even when late, so other threads such as event delivery get
                // to run.
                delay = 1;
            }
            // delay the thread by a small amount
            try {
                Thread.sleep(delay);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Paints the screen
     * @param g the Graphics object for painting
     */
    public final void paint(Graphics g) {
        Screen.paint(g);
        
        if (midlet.isShowFps)
        {
	        long curTime =  System.currentTimeMillis();
			// Running average of half the old value plus half the instant rate: 30 and a 20 ms
			// frame give 40. max(1, …) avoids dividing by zero when two paints share a
			// millisecond.
			smoothedFps += 1000 / Math.max(1, curTime - lastFrameStamp);
			smoothedFps /= 2;
			
			// The shown value is refreshed at most once a second.
			if (System.currentTimeMillis() - lastFpsUpdate > 1000){
				displayedFps = smoothedFps;
				lastFpsUpdate = curTime;
			}
			
	    	g.drawString( "Fps:" + displayedFps, 0, 0, 0 );
	    	lastFrameStamp = curTime;
        }
    }
    
    protected final void sizeChanged(int w, int h) { 
    	  
    }
    /**
     * Handle keypresses
     * @param keyCode the key code
     */
    public final void keyPressed(int keyCode) {
    	// Game actions are tested first, so a key the device maps to a direction never reaches the
    	// key-code cases. Order matters: 53 and 49 are taken by the 101/102 branches, so the 108
    	// and 104 cases only see 'g' and 'r'.
    	int gameKey = getGameAction(keyCode);
    	
    	// engine key codes: 114-117 directions, 103 fire, 101/102 soft keys, 104-113 digits 1..0
    	if(gameKey == UP)
    		engine.keyPressed(114);
    	else if(gameKey == RIGHT)
    		engine.keyPressed(117);
    	else if(gameKey == LEFT)
    		engine.keyPressed(116);
    	else if(gameKey == DOWN)
    		engine.keyPressed(115);
    	
    	else if(keyCode == -5  )
    		engine.keyPressed(103);
    	
    	else if(keyCode == 53  || keyCode == -6 || keyCode == -10)
    		engine.keyPressed(101);
    	else if(keyCode == -7 || keyCode == 49 )
    		engine.keyPressed(102);   
    	 
    	// 1,2,3,4,5,6,7,8,9,0
    	else if(keyCode == 49 || keyCode == 'r' )
    		engine.keyPressed(104);
    	else if(keyCode == 50 || keyCode == 't' )
    		engine.keyPressed(105);
    	else if(keyCode == 51 || keyCode == 'y' )
    		engine.keyPressed(106);
    	else if(keyCode == 52 || keyCode == 'f' )
    		engine.keyPressed(107);
    	else if(keyCode == 53 || keyCode == 'g' )
    		engine.keyPressed(108);
    	else if(keyCode == 54 || keyCode == 'h' )
    		engine.keyPressed(109);
    	else if(keyCode == 55 || keyCode == 'v' )
    		engine.keyPressed(110);
    	else if(keyCode == 56 || keyCode == 'b' )
    		engine.keyPressed(111);
    	else if(keyCode == 57 || keyCode == 'n' )
    		engine.keyPressed(112);
    	else if(keyCode == 48 || keyCode == 'm' )
    		engine.keyPressed(113);      
    	
    	return;
    }
    /**
     * Handle key releases
     * @param keyCode the key code
     */
    public final void keyReleased(int keyCode) {
    	// Same mapping and branch order as keyPressed; the three handlers must stay in step.
    	int gameKey = getGameAction(keyCode);
    	
    	if(gameKey == UP)
    		Screen.keyReleased(114);
    	else if(gameKey == RIGHT)
    		Screen.keyReleased(117);
    	else if(gameKey == LEFT)
    		Screen.keyReleased(116);
    	else if(gameKey == DOWN)
    		Screen.keyReleased(115);
    	
    	else if(keyCode == -5  )
    		Screen.keyReleased(103);
    	
    	else if(keyCode == 53 || keyCode == -6 || keyCode == -10)
    		Screen.keyReleased(101);
    	else if(keyCode == -7 || keyCode == 49 )
    		Screen.keyReleased(102);
    	
    	// 1,2,3,4,5,6,7,8,9,0
    	else if(keyCode == 49 || keyCode == 'r' )
    		Screen.keyReleased(104);
    	else if(keyCode == 50 || keyCode == 't' )
    		Screen.keyReleased(105);
    	else if(keyCode == 51 || keyCode == 'y' )
    		Screen.keyReleased(106);
    	else if(keyCode == 52 || keyCode == 'f' )
    		Screen.keyReleased(107);
    	else if(keyCode == 53 || keyCode == 'g' )
    		Screen.keyReleased(108);
    	else if(keyCode == 54 || keyCode == 'h' )
    		Screen.keyReleased(109);
    	else if(keyCode == 55 || keyCode == 'v' )
    		Screen.keyReleased(110);
    	else if(keyCode == 56 || keyCode == 'b' )
    		Screen.keyReleased(111);
    	else if(keyCode == 57 || keyCode == 'n' )
    		Screen.keyReleased(112);
    	else if(keyCode == 48 || keyCode == 'm' )
    		Screen.keyReleased(113);  
    	
    	return;
    }

    /**
     * Handle holding keys
     * @param keyCode the key code
     */
    public final void keyRepeated(int keyCode) {

    	// Same mapping and branch order as keyPressed and keyReleased.
    	int gameKey = getGameAction(keyCode);
    	
    	if(gameKey == UP)
    		Screen.keyRepeated(114);
    	else if(gameKey == RIGHT)
    		Screen.keyRepeated(117);
    	else if(gameKey == LEFT)
    		Screen.keyRepeated(116);
    	else if(gameKey == DOWN)
    		Screen.keyRepeated(115);
    	
    	else if(keyCode == -5)
    		Screen.keyRepeated(103);
    	
    	else if(keyCode == 53  || keyCode == -6 || keyCode == -10)
    		Screen.keyRepeated(101);
    	else if(keyCode == -7 || keyCode == 49 )
    		Screen.keyRepeated(102);
    	
    	// 1,2,3,4,5,6,7,8,9,0 
    	else if(keyCode == 49 || keyCode == 'r' )
    		Screen.keyRepeated(104);
    	else if(keyCode == 50 || keyCode == 't' )
    		Screen.keyRepeated(105);
    	else if(keyCode == 51 || keyCode == 'y' )
    		Screen.keyRepeated(106);
    	else if(keyCode == 52 || keyCode == 'f' )
    		Screen.keyRepeated(107);
    	else if(keyCode == 53 || keyCode == 'g' )
    		Screen.keyRepeated(108);
    	else if(keyCode == 54 || keyCode == 'h' )
    		Screen.keyRepeated(109);
    	else if(keyCode == 55 || keyCode == 'v' )
    		Screen.keyRepeated(110);
    	else if(keyCode == 56 || keyCode == 'b' )
    		Screen.keyRepeated(111);
    	else if(keyCode == 57 || keyCode == 'n' )
    		Screen.keyRepeated(112);
    	else if(keyCode == 48 || keyCode == 'm' )
    		Screen.keyRepeated(113);
    	
    	return;

    }

    /**
     * Handle pointer presses
     * @param x the x point
     * @param y the y point
     */
    public final void pointerPressed(int x, int y) {
    	
		// When this property is set, its value is parsed as the pointer id and marks secondary
		// multitouch; otherwise pointer 0 is used. A non-numeric value throws
		// NumberFormatException.
		String str = System.getProperty( "com.nokia.pointer.number" );
		
		// With multitouch enabled, these events are not forwarded to the engine; only the gesture
		// tracker below sees them.
		if ( ! midlet.isMultitouchEnabled)
		{
			if( str != null)
			{
				midlet.isSecondaryMultitouchEnabled = true;
				engine.pointerPressed(Integer.parseInt(str), x, y);
			}
			else
			{
				engine.pointerPressed(0, x, y);
			}
		}

		if (midlet.myGesture != null)
        {
    		// A new press clears fired and starts feeding points for swipe detection.
    		midlet.myGesture.fired = false;
        	midlet.myGesture.addPoint (x, y);
        }
		
     }

    /**
     * Handle pointer releases
     * @param x the x point
     * @param y the y point
     */
    public final void pointerReleased(int x, int y) {
    	String str = System.getProperty( "com.nokia.pointer.number" );
		
		if ( ! midlet.isMultitouchEnabled)
		{
			if( str != null)
			{
				midlet.isSecondaryMultitouchEnabled = true;
				Screen.pointerReleased(Integer.parseInt(str), x, y);
			}
			else
			{
				Screen.pointerReleased(0, x, y);
			}
		}
		
		if (midlet.myGesture != null)
        {
        	midlet.myGesture.addPoint (x, y);
        	midlet.myGesture.checkSwipe();
        	
    		// After the final swipe check the tracker is reset, so the next press starts a new
    		// stroke.
    		midlet.myGesture.startIndex = 0;
    		midlet.myGesture.lastIndex = -1;
    		
    		midlet.myGesture.lastTime =0 ;
    		     
        }
		
    }

    /**
     * Handle pointer drags
     * @param x the x point
     * @param y the y point
     */
    public final void pointerDragged(int x, int y) {
    	
    	String str = System.getProperty( "com.nokia.pointer.number" );

    	if ( ! midlet.isMultitouchEnabled)
        {
			if( str != null)
			{
				midlet.isSecondaryMultitouchEnabled = true;
				Screen.pointerDragged(Integer.parseInt(str), x, y);
			}
			else
			{
				Screen.pointerDragged(0, x, y);
			}		
        }
		if (midlet.myGesture != null)
        {
			midlet.myGesture.addPoint(x, y);        
        }
    }
    

    /**
     * Handle when app is hidden
     */
    public final void hideNotify() {
        Screen.pause();
        // While hidden the step uses savedFps. run() sets frameTimeMs once, so a changed targetFps
        // takes effect only at the next showNotify.
        frameTimeMs = 1000 / savedFps;
    }

    /**
     * Handle when app is shown
     */
    public final void showNotify() {
        Screen.resume();
        frameTimeMs = 1000 / targetFps;
    }

    
    public final void commandAction(Command c, Displayable d) {
		if (c == backCommand)
			Screen.onBack();
		else
		{
			System.out.println("pass");
			Screen.commandAction(c);
		}
			
	}

}
