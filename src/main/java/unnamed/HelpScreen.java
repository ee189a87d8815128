/*
 * Shows a help screen with two page images that slide sideways between pages. Back and next
 * buttons, keys, repeated keys and the back action turn pages. Stepping before page 1 or past the
 * last page returns to the main menu (601). Page images load when a page is entered, and all other
 * pages are freed when a slide ends. Pages are numbered from 1, and the image at index pageIndex -
 * 1 belongs to the current page.
 */
package unnamed;

import com.taltavik.platform.Bitmap;
import com.taltavik.platform.GameMIDlet;

import javax.microedition.lcdui.Graphics;

public final class HelpScreen extends GameState {
    /**
     * Page numbers start at 1. When pageIndex drops to 0, the screen leaves for the menu.
     */
    private int pageIndex = 1;
    private Bitmap helpImages[];
    /**
     * slideStart holds each image's current x. slideTarget records where each image was when the
     * turn began.
     */
    private Vec2 slideStart[];
    private Vec2 slideTarget[];
    /**
     * While either turning flag is set, prevPage and nextPage ignore new requests.
     */
    private boolean turningRight;
    private boolean turningLeft;
    private Bitmap nextButton;
    private Bitmap yesButton;

    private Bitmap backButton;
    private Vec2 backPos, nextPos;

    public HelpScreen() {
        helpImages = new Bitmap[2];
        loadHelpImage(pageIndex);
        backButton = new Bitmap("/images/gui/back_button.png");
        nextButton = new Bitmap("images/selectMode/nextButton.png");
        yesButton = new Bitmap("images/gui/yes_button.png");
        slideStart = new Vec2[helpImages.length];
        slideTarget = new Vec2[helpImages.length];
        for (int i = 0; i < slideStart.length; i++) {
            // Page i sits i screen widths to the right, so page 1 is at 0 and page 2 at the screen
            // width.
            slideStart[i] = new Vec2(i * Screen.width, 0);
            slideTarget[i] = new Vec2(i * Screen.width, 0);
        }
        backPos = new Vec2(0, Screen.height - backButton.getHeight());
        nextPos = new Vec2(Screen.width - nextButton.getWidth(), Screen.height - nextButton.getHeight());
        // Gestures are turned on here and turned off again in dispose.
        GameMIDlet.instance.enableGestures() ;
    }

    public final void update(float timeElapsed) {
        if (turningRight) {
            slide(-1);
        } else if (turningLeft) {
            slide(1);
        }
    }

    public final void render(Graphics g) {
        for (int i = 0; i < helpImages.length; i++) {
            if (helpImages[i] != null)
                Bitmap.draw(g, helpImages[i], slideStart[i].x, slideStart[i].y);
        }
        Bitmap.draw(g, backButton, backPos.x, backPos.y);
        // On the last page the yes button is drawn at nextPos instead of next, but the hit test
        // still uses the next button's size.
        if (pageIndex < helpImages.length)
            Bitmap.draw(g, nextButton, nextPos.x, nextPos.y);
        else
            Bitmap.draw(g, yesButton, nextPos.x, nextPos.y);

        // Show current page num
        Bitmap.fillRectRgb(g, (int) (rightMargin(90) - 10), (int) (topMargin(5) - 10), 50, AudioState.font.getLineHeight()+20, 0,
                0, 0);
        // Shows the page counter, for example "1/2".
        AudioState.font.drawText(pageIndex + "/" + helpImages.length, g, (int) rightMargin(90), (int) topMargin(5));
    }

    private static float topMargin(int percent) {
        // Returns 5% of the screen height; a height of 320 gives 16.
        return Screen.height * 5 / 100;
    }

    private static float rightMargin(int percent) {
        // Returns 90% of the screen width; a width of 240 gives 216.
        return Screen.width * 90 / 100;
    }

    /**
     * Ignored while Screen.inputEnabled is false. 103 becomes a pointer press at the current
     * pointer position, and 101 and 102 turn pages directly.
     */
    public final void onKeyPressed(int keyCode) {
        if (Screen.inputEnabled) {
            if (keyCode == 116) {
                Screen.pressLeft();
            } else if (keyCode == 117) {
                Screen.pressRight();
            } else if (keyCode == 114) {
                Screen.pressUp();
            } else if (keyCode == 115) {
                Screen.pressDown();
            } else if (keyCode == 103) {
                // An id of -1 marks a press that came from a key rather than a touch.
                onPointerPressed(-1, (int) Screen.pointer.x, (int) Screen.pointer.y);
            } else if (keyCode == 101) {
                prevPage();
            } else if (keyCode == 102) {
                nextPage();
            }
        }
    }

    public final void onKeyReleased(int keyCode) {
        if (Screen.inputEnabled) {
            if (keyCode == 116) {
                Screen.releaseHorizontal();
            } else if (keyCode == 117) {
                Screen.releaseHorizontal();
            } else if (keyCode == 114) {
                Screen.releaseVertical();
            } else if (keyCode == 115) {
                Screen.releaseVertical();
            } else if (keyCode == 103) {
                onPointerReleased(-1, (int) Screen.pointer.x, (int) Screen.pointer.y);
            }
        }
    }

    /**
     * The bounds checks are strict, so a press exactly on a button edge misses. The back button is
     * checked first.
     */
    public final void onPointerPressed(int id, int x, int y) {
        // back
        if (x > backPos.x && y > backPos.y && x < backPos.x + backButton.getWidth() && y < backPos.y + backButton.getHeight()) {
            prevPage();
        }
        // next
        else if (x > nextPos.x && y > nextPos.y && x < nextPos.x + nextButton.getWidth() && y < nextPos.y + nextButton.getHeight()) {
            nextPage();
        }
    }

    public final void onPointerDragged(int id, int x, int y) {
    }

    public final void onPointerReleased(int id, int x, int y) {
    }

    /**
     * From page 1, going back leaves for the main menu.
     */
    public final void onBack() {
        prevPage();
    }

    public final void hide() {
        MainMenuScreen.stopMenuMusic();
    }

    public final void onAppShown() {
        MainMenuScreen.resumeMenuMusic();
    }

    public final void dispose() {
        GameMIDlet.instance.disableGestures();
        helpImages = null;
        slideStart = null;
        slideTarget = null;
        backButton = null;
        backPos = null;
        nextButton = null;
        yesButton = null;
        nextPos = null;
    }

    /**
     * Copies the current positions into the targets, so each slide moves exactly one screen width
     * from where the turn started.
     */
    private void syncSlides() {
        for (int i = 0; i < slideTarget.length; i++) {
            slideTarget[i].x = slideStart[i].x;
        }
    }

    private void prevPage() {
        if (turningRight || turningLeft)
            return;
        AudioState.playClick();
        // pageIndex is decremented first. On page 1 it becomes 0, loadHelpImage(0) returns early
        // and the menu is shown.
        pageIndex--;
        loadHelpImage(pageIndex);
        if (pageIndex <= 0) {
            AudioState.changeView(601);
        } else {
            // From page 2, the images at -width and 0 slide right to 0 and width.
            syncSlides();
            turningLeft = true;
        }
    }

    private void nextPage() {
        if (turningRight || turningLeft)
            return;
        AudioState.playClick();
        // Going from page 1 to 2 loads image 2 before sliding. On the last page, next returns to
        // the menu.
        if (pageIndex < helpImages.length) {
            pageIndex++;
            loadHelpImage(pageIndex);
            syncSlides();
            turningRight = true;
        } else {
            AudioState.changeView(601);
        }
    }

    private void loadHelpImage(int pageIndex) {
        // Page 1 maps to index 0 and the file "images/help/1.png".
        final int index = pageIndex - 1;
        if (index < 0)
            return;
        helpImages[index] = new Bitmap("images/help/" + pageIndex + ".png");
    }

    private void slide(int dir) {
        for (int i = 0; i < slideStart.length; i++) {
            // Each image steps toward its start x plus one screen width in dir, using a step of 32
            // in moveTowards.
            float t = slideTarget[i].x + Screen.width * (dir);
            slideStart[i].x = MathUtil.moveTowards(slideStart[i].x, t, 32);

            // The turn ends when the last image reaches its goal. The flags are then cleared,
            // every image except the current page is freed, and the targets are resynced.
            if (slideStart[slideStart.length - 1].x == slideTarget[slideStart.length - 1].x + Screen.width * (dir)) {
                turningRight = false;
                turningLeft = false;
                // free images
                final int index = pageIndex - 1;
                for (int j = 0; j < helpImages.length; j++) {
                    if (j != index)
                        helpImages[j] = null;
                }
                syncSlides();
            }
        }
    }

    /**
     * Holding 118 or 119 keeps turning pages forward or back.
     */
    public final void onKeyRepeated(int keyCode) {
        if (keyCode == 118) {
            nextPage();
        } else if (keyCode == 119) {
            prevPage();
        }
    }
}
