/*
 * Runs the jungle level as a paused, paged tutorial: the constructor builds an ordered list of
 * text pages, each pairing lines of text with a rectangle to outline. Touch devices get
 * button-position rectangles; other devices get mostly empty ones. nextPage moves the next page
 * into visibleTexts and sets scorePerTick to zero. While a page is visible, update only counts
 * frames, and render draws the page over the frozen scene. advanceIfReady removes the page after
 * more than 60 counted frames, resumes sounds and restores scorePerTick, so the world runs until
 * the next nextPage call.
 */
package unnamed;

import com.taltavik.platform.Bitmap;
import com.taltavik.platform.GameManager;
import com.taltavik.platform.GameMIDlet;
import com.taltavik.platform.MusicPlayer;

import javax.microedition.lcdui.Graphics;

/**
 * Delegates gameplay to the static GamePlayView, ObjectManager and player controller, and keeps
 * only its background layer, page lists and display timer.
 */
final class TutorialScene extends Scene
{
    // Display info.
    private GameManager visibleTexts;
    // Tutorial pages.
    private GameManager textPages; 

    /**
     * Starts at -1 so the first nextPage call shows page 0.
     */
    private int pageIndex = -1;

    /**
     * Taken from AudioState.font in the constructor, and used for measuring and drawing page text.
     */
    private BitmapFont font;
    // Timing.
    private int frameCount;
    
    /**
     * GamePlayView.instance and the GameBitmaps images must already exist: the touch pages read
     * button positions and image sizes while being built.
     */
    public TutorialScene()
    {
    
        // The same value is passed just below to choose the background bitmap.
        this.kind = 703;

        // Background.
        Bitmap bgBitmap = GamePlayView.getBackgroundForLevel(this.kind);
        
        // Only slot 0 is filled; every other use of children in this class reads slot 0 alone.
        children = new Layer[3];
        children[0] = new Layer(bgBitmap, 0, 0);
        
        try {
            
            // A failure here is printed and construction continues, leaving ui as it was.
            ui = new MusicPlayer(80, "/audio/jungle/background/jungleMusic", -1);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        visibleTexts = new GameManager();
        textPages = new GameManager();

        // Text.
        String anyKey = "(Press ANY key to continue)";
        if (GameMIDlet.instance.isTouchSupported()) {
            anyKey = "(Tap to continue)";
        }

        // Both branches add eight pages in the same order, so the same pageIndex means the same
        // step on any device.
        if (GameMIDlet.instance.isTouchSupported()) {

            textPages.add(new TutorialText
                    (
                    new String[] 
                    {
                        "RULES TO SURVIVE IN JUNGLE.", "", anyKey
                    }, 
                    new Rect(0, 0, 0, 0)
                  ));

            // Touch pages outline the on-screen control they describe, using its stored position
            // and its image size.
            textPages.add(new TutorialText
                    (
                    new String[] 
                    {
                        "Press JUMP to jump over obstacles.", "", anyKey
                    }, 
                    new Rect(GamePlayView.instance.jumpButtonPos.x, GamePlayView.instance.jumpButtonPos.y, GameBitmaps.jumpButtonImage.getWidth(), GameBitmaps.jumpButtonImage.getHeight())
                  ));

            textPages.add(new TutorialText
                    (
                    new String[] 
                    {
                        "QUICKLY TAP jump button ",
                        "for short jump.", "HOLD for long jump.", "", anyKey
                    },
                    new Rect(GamePlayView.instance.jumpButtonPos.x, GamePlayView.instance.jumpButtonPos.y, GameBitmaps.jumpButtonImage.getWidth(), GameBitmaps.jumpButtonImage.getHeight())
                  ));

            textPages.add(new TutorialText
                    (
                    new String[] 
                    {
                        "Press SLIDE button to slide.", "", anyKey
                    },
                    new Rect(GamePlayView.instance.slideButtonPos.x, GamePlayView.instance.slideButtonPos.y, GameBitmaps.iconSlideImage.getWidth(), GameBitmaps.iconSlideImage.getHeight())
                  ));

            // The rectangle spans 44% of the screen width and 135% of the scared-player image
            // height; a 240-pixel screen gives 10560 / 100 = 105 pixels wide after integer
            // division.
            textPages.add(new TutorialText
                    (
                    new String[] 
                    {
                        "CHASE BAR indicates distance ",
                        "from angry Horde.", "", anyKey
                    },
                    new Rect(0, 0, (44 * Screen.width) / 100, ((GameBitmaps.playerScaredImage.getHeight() * 135) / 100))
                  ));

            textPages.add(new TutorialText
                    (
                    new String[] 
                    {
                        "ADRENALINE makes you move faster.", "", anyKey
                    },
                    new Rect(GamePlayView.instance.adrenalineButtonPos.x, GamePlayView.instance.adrenalineButtonPos.y, GameBitmaps.adrenalineButtonImage.getWidth(), GameBitmaps.adrenalineButtonImage.getHeight())
                  ));

            // The rectangle starts 10% of the bar image width to the left and one image height
            // above, and is 120% as wide and twice as tall. A 100×20 image gives x − 10, y − 20,
            // 120 wide and 40 tall, so it frames the bar with a margin.
            textPages.add(new TutorialText
                    (
                    new String[] 
                    {
                        "You have LIMITED adrenaline, ",
                        " use carefully.", "", anyKey
                    },
                    new Rect(GamePlayView.instance.energyBarPos.x - ((GameBitmaps.adrenalineBgImage.getWidth() * 10) / 100), 
                            GamePlayView.instance.energyBarPos.y - GameBitmaps.adrenalineBgImage.getHeight(), 
                            ((GameBitmaps.adrenalineBgImage.getWidth() * 120) / 100), 
                            GameBitmaps.adrenalineBgImage.getHeight() << 1)
                  ));

            textPages.add(new TutorialText
                    (
                    new String[] 
                    {
                        "Tutorial complete, Good Luck.", "", anyKey
                    },
                    new Rect(0, 0, 0, 0)
                  ));
        } else {

            // Key-driven pages mostly use an empty rectangle, because there are no on-screen
            // buttons to point at.
            textPages.add(new TutorialText
                    (
                    new String[] 
                    {
                        "RULES TO SURVIVE ",
                        "IN JUNGLE.", "", anyKey
                    }, 
                    new Rect(0, 0, 0, 0)
                  ));

            textPages.add(new TutorialText
                    (
                    new String[] 
                    {
                        "Press 1 or 2 or 3 to ",
                        "jump over obstacles.", "", anyKey
                    }, 
                    new Rect(0, 0, 0, 0)
                  ));

            textPages.add(new TutorialText
                    (
                    new String[] 
                    {
                        "QUICKLY Press ",
                        "1 or 2 or 3 button ",
                        "for short jump.", "HOLD for long jump.", "", anyKey
                    },
                    new Rect(0, 0, 0, 0)
                  ));

            textPages.add(new TutorialText
                    (
                    new String[] 
                    {
                        "Press 7 or 8 or 9 button ",
                        "to slide.", "", anyKey
                    },
                    new Rect(0, 0, 0, 0)
                  ));

            textPages.add(new TutorialText
                    (
                    new String[] 
                    {
                        "CHASE BAR indicates ",
                        "distance from angry Horde.", "", anyKey
                    },
                    new Rect(0, 0, (44 * Screen.width) / 100, ((GameBitmaps.playerScaredImage.getHeight() * 135) / 100))
                  ));

            // This page uses fixed coordinates instead of a position derived from the HUD.
            textPages.add(new TutorialText
                    (
                    new String[] 
                    {
                        "ADRENALINE makes you ",
                        "move faster", "Press 4 OR 5 OR 6 ",
                        "To activate Adrenaline.", "", anyKey
                    },
                    new Rect(0, 337, 146, 146)
                    ));

            textPages.add(new TutorialText
                    (
                    new String[] 
                    {
                        "You have LIMITED adrenaline,",
                        " use carefully.", "", anyKey
                    },
                    new Rect(GamePlayView.instance.energyBarPos.x - ((GameBitmaps.adrenalineBgImage.getWidth() * 10) / 100), 
                            GamePlayView.instance.energyBarPos.y - GameBitmaps.adrenalineBgImage.getHeight(), 
                            ((GameBitmaps.adrenalineBgImage.getWidth() * 120) / 100), 
                            GameBitmaps.adrenalineBgImage.getHeight() << 1)
                  ));

            textPages.add(new TutorialText
                    (
                    new String[] 
                    {
                        "Tutorial complete, ",
                        "Good Luck.", "", anyKey
                    },
                    new Rect(0, 0, 0, 0)
                  ));
        }
            
        // A failure here is printed and leaves font null, which render would then dereference.
        try { font = AudioState.font; }
        catch (Exception e) { e.printStackTrace(); }    
    }

    public final void update(float deltaTime) {
    
        // In screen state 202, the player, tiles and objects update at zero speed, and the
        // background follows only the tile map's vertical scroll. Collisions, energy and exit
        // checks are skipped.
        if (GamePlayView.screenState == 202) {
            
            GamePlayView.playerController.update(0);
            GamePlayView.tileMap.update(0);
            ObjectManager.updateObjects();
            scrollLayers(0, -GamePlayView.tileMap.scrollY);
            return;
        }

        // While a page is shown, the world is frozen. Counting frames here is what lets
        // advanceIfReady dismiss the page.
        if (visibleTexts.size() > 0) {

            frameCount++;
            return;
        }
        
        GamePlayView.playerController.update(0);
        GamePlayView.tileMap.update(GamePlayView.instance.scorePerTick);
        ObjectManager.updateObjects();
        ObjectManager.resolveCollisions();
        GamePlayView.instance.updateEnergy();

        // scrollLayers moves the background at 30% of the horizontal speed for parallax: a
        // scorePerTick of 10 scrolls it by 3. It moves the full amount vertically.
        scrollLayers(GamePlayView.instance.scorePerTick, -GamePlayView.tileMap.scrollY);
        GamePlayView.checkPlayerReachedExit();
    }

    // Scrolls the layers according to speed.
    private void scrollLayers(float scrollSpeed, float verticalScrollSpeed) {

        // Parallax offset.
        float parrallaxOffset = 30.0f;
        // Scale the layer by the parallax factor.
        scrollSpeed = (scrollSpeed * parrallaxOffset) / 100.0f;

            // Scroll vertically and horizontally.
            children[0].scroll(scrollSpeed, verticalScrollSpeed);
        
    }

    /**
     * Draw order decides overlap: background, then world, HUD and overlay, then the tutorial page
     * on top.
     */
    public final void render(Graphics g) {

        // Render layer 1.
        children[0].render(g);
        
        // Only one of the two player render calls runs each frame; the flag decides whether the
        // player is drawn before the tile map or after the static objects.
        if (GamePlayView.instance.drawPlayerFirst) GamePlayView.playerController.render(g);
 
        // Paired with the check after the player render, so the base is drawn once, either before
        // the hazards or after the player.
        if (GamePlayView.instance.drawBaseFirst) ObjectManager.drawBase(g);
        
        ObjectManager.drawHazards(g);

        GamePlayView.tileMap.render(g, Screen.width, Screen.height);
       
        ObjectManager.drawMain(g);
        ObjectManager.drawStatic(g);
       
        if (!GamePlayView.instance.drawPlayerFirst) GamePlayView.playerController.render(g);

        if (!GamePlayView.instance.drawBaseFirst) ObjectManager.drawBase(g);

        ObjectManager.drawFront(g);

        // HUD.
        GamePlayView.instance.paintHud(g);
        GamePlayView.instance.paintOverlay(g);
        
        if (visibleTexts.size() > 0) {

            // Only the oldest queued page is drawn.
            TutorialText curr = (TutorialText)visibleTexts.get(0);
 
            for (int i = 0; i < curr.lines.length; i++) {

                Vector2[] corners = new Vector2[]
                {
                            new Vector2(curr.rect.getX(), curr.rect.getBottom()),
                            new Vector2(curr.rect.getRight(), curr.rect.getBottom()),
                            new Vector2(curr.rect.getRight(), curr.rect.getY()),
                            new Vector2(curr.rect.getX(), curr.rect.getY())
                };

                Bitmap.drawRectOutline(g, curr.rect);

                // The last line, which is the continue prompt on every page, uses
                // drawTextPositioned; all other lines use drawText.
                if (i == (curr.lines.length - 1)) {

                    font.drawTextPositioned(
                            curr.lines[i],
                            g,
                            (Screen.width / 2) - (font.measureWidth(curr.lines[i]) / 2),
                            (Screen.height / 2) + (i * ((font.getLineHeight() * 150) / 100))
                        );

                } else {

                    font.drawText(
                            curr.lines[i],
                            g,
                            (Screen.width / 2) - (font.measureWidth(curr.lines[i]) / 2),
                            (Screen.height / 2) + (i * ((font.getLineHeight() * 150) / 100))
                    );
                }
            }
        }
    }

    /**
     * Only pointer presses can dismiss a page; key presses go straight to the player controller.
     */
    public final void onPointerPressed(int id, int x, int y)
    {
        // Dismisses the current page if it is ready.
        advanceIfReady();
        // The press is forwarded even when it has just dismissed a page, so the same tap also
        // reaches the player controller.
        GamePlayView.playerController.pointerPressed(x, y, id);
    }

    public final void onPointerReleased(int id, int x, int y)
    {
        GamePlayView.playerController.pointerReleased(x, y, id);
    }



    public final void onKeyPressed(int keyCode) {
        GamePlayView.playerController.keyPressed( keyCode);
    }

    /**
     * Makes the tutorial start again from its first page, with the background at its origin.
     */
    public final void show() {

        // Clear messages.
        visibleTexts.clear();

        // Background parallax layers.
        children[0].offsetX = 0;
        children[0].offsetY = 0;

        // Reset page index.
        pageIndex = -1;
    }

    /**
     * Leaves children null, so render, scrollLayers and show all fail on this instance afterwards.
     */
    public final void hide()
    {
        // Release resources.
        children[0].release();
        children = null;

    }

    // Advances to the next page.
    public final void nextPage()
    {
        // Stop playing sounds.
        GamePlayView.instance.stopSounds();
        // Advance.
        frameCount = 0;
        // Each call moves one page further through the eight-page list built in the constructor.
        pageIndex++;
        // The page is added to the queue without checking it, so calling this twice before a
        // dismissal queues two pages.
        visibleTexts.add(textPages.get(pageIndex));
        // Together with the early return in update, this keeps the world still until the page is
        // dismissed.
        GamePlayView.instance.scorePerTick = 0f;
    }

    // Dismisses the current page once it has been shown long enough.
    public final void advanceIfReady()
    {
        // If the timing is right.
        if (visibleTexts.size() > 0 && frameCount > 60) {
            // Play sounds.
            GamePlayView.instance.resumeSounds();
            // Resetting the counter here and in nextPage makes each page wait its own 61 counted
            // updates.
            frameCount = 0;
            // Pop current page.
            visibleTexts.removeAt(0);
            // Restores the normal speed that nextPage set to zero, so the next update runs the
            // full gameplay path.
            GamePlayView.instance.scorePerTick = GameConstants.scale;
        }
    }
}
