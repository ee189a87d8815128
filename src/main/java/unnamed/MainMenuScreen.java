/*
 * Runs the main menu: a title splash first, then a column of four buttons on a bamboo image whose
 * labels and actions switch when storyMode is set. Alongside are an exit button, a Facebook link,
 * and a "more" toggle that slides three extra buttons down from behind it. Button positions are
 * centres; drawCentered and hitTest both measure images from them, so drawing and tapping line up.
 * Input handlers only set flags or change views. The exit dialog and the slide animation run in
 * update(). A static music player is shared through playMenuMusic, stopMenuMusic, resumeMenuMusic
 * and disposeMenuMusic, which HighScoreScreen also calls.
 */
package unnamed;

import com.taltavik.platform.Bitmap;
import com.taltavik.platform.GameMIDlet;
import com.taltavik.platform.MusicPlayer;
import com.taltavik.platform.PlatformService;

import javax.microedition.lcdui.Graphics;

public final class MainMenuScreen extends GameState {

    /**
     * All Vec2 positions are image centres, not top-left corners.
     */
    private Vec2 diamondPos;
    private Vec2 scorePos;
    private Vec2 buttonOrigin;
    private Vec2 playPos;
    private Vec2 scoresPos;
    private Vec2 helpPos;
    private Vec2 creditsPos;
    private Vec2 exitPos;
    private Vec2 morePos;
    private Vec2 moreGamesPos;
    private Vec2 feedbackPos;
    private Vec2 soundPos;
    private Vec2 facebookPos;
    private Bitmap diamondImage;
    private Bitmap backImage;
    private Bitmap bambooImage;
    private Bitmap creditsImage;
    private Bitmap exitImage;
    private Bitmap facebookImage;
    private Bitmap feedbackImage;
    private Bitmap helpImage;
    private Bitmap menuBackgroundImage;
    private Bitmap moreImage;
    private Bitmap moreFlippedImage;
    private Bitmap moreGamesImage;
    private Bitmap playImage;
    private Bitmap scoresImage;
    private Bitmap soundOffImage;
    private Bitmap soundOnImage;
    private Bitmap storyImage;
    private Bitmap survivalImage;
    private Bitmap titleImage;
    private boolean moreOpen;
    /**
     * When true, the four column buttons show the story, survival, help and back labels and act on
     * them.
     */
    private boolean storyMode;
    /**
     * Static and set true at class load. update() clears it after 90 calls, and this class never
     * sets it back.
     */
    private static boolean showingTitle;
    /**
     * Pixels each extra button moves per update() call while sliding.
     */
    private float scrollSpeed;
    /**
     * Shared across screens. It is created lazily and kept until disposeMenuMusic.
     */
    private static MusicPlayer menuMusic;
    /**
     * Set by input handlers. The dialog itself is shown from update().
     */
    private boolean exitRequested;
    private int titleTimer;

    static {
        MainMenuScreen.showingTitle = true;
        MainMenuScreen.menuMusic = null;
    }

    public MainMenuScreen() {
        this.moreOpen = false;
        this.storyMode = false;
        this.exitRequested = false;
        this.bambooImage = new Bitmap("images/gui/menu/__bamboo.png");
        this.menuBackgroundImage = new Bitmap("images/gui/menu/__menu.png");
        this.diamondImage = new Bitmap("images/gameworld/iconDiamond.png");
        this.playImage = new Bitmap("images/gui/menu/__play.png");
        this.scoresImage = new Bitmap("images/gui/menu/__scores.png");
        this.helpImage = new Bitmap("images/gui/menu/__help.png");
        this.creditsImage = new Bitmap("images/gui/menu/__credits.png");
        this.storyImage = new Bitmap("images/gui/menu/__story.png");
        this.survivalImage = new Bitmap("images/gui/menu/__survival.png");
        this.backImage = new Bitmap("images/gui/menu/__back.png");
        this.exitImage = new Bitmap("images/gui/menu/__exit.png");
        this.moreImage = new Bitmap("images/gui/menu/__more.png");
        this.moreFlippedImage = new Bitmap("images/gui/menu/__more_flipped.png");
        this.facebookImage = new Bitmap("images/gui/menu/__facebook.png");
        this.feedbackImage = new Bitmap("images/gui/menu/__feeedback.png");
        this.moreGamesImage = new Bitmap("images/gui/menu/__more_games.png");
        this.soundOffImage = new Bitmap("images/gui/menu/__sound_off.png");
        this.soundOnImage = new Bitmap("images/gui/menu/__sound_on.png");
        this.titleImage = new Bitmap("images/gui/menu/__title.png");
        // Vertical centre of the top bar, at 5% of the height. A 320-pixel screen gives 16.
        final int spacing = 5 * Screen.height / 100;
        this.diamondPos = new Vec2(Screen.width * 30 / 100, spacing - this.diamondImage.getHeight() / 2);
        this.scorePos = new Vec2(this.diamondPos.x + this.diamondImage.getWidth() + 10.0f, spacing - AudioState.font.getLineHeight() / 2);
        // Centre of the bamboo image, at 20% of the width and 50% of the height.
        this.buttonOrigin = new Vec2(AudioState.percentWidth(20), AudioState.percentHeight(50));
        this.scrollSpeed = 6.0f;
        // Button offsets are percentages of the bamboo height. For a 200-pixel bamboo, play sits
        // 32 above buttonOrigin, scores 6 below, help 40 below and credits 70 below. All four
        // share buttonOrigin.x.
        this.playPos = new Vec2(this.buttonOrigin.x + this.bambooImage.getWidth() * 0 / 100, this.buttonOrigin.y - 16 * this.bambooImage.getHeight() / 100);
        this.scoresPos = new Vec2(this.buttonOrigin.x + this.bambooImage.getWidth() * 0 / 100, this.buttonOrigin.y + 3 * this.bambooImage.getHeight() / 100);
        this.helpPos = new Vec2(this.buttonOrigin.x + this.bambooImage.getWidth() * 0 / 100, this.buttonOrigin.y + 20 * this.bambooImage.getHeight() / 100);
        this.creditsPos = new Vec2(this.buttonOrigin.x + this.bambooImage.getWidth() * 0 / 100, this.buttonOrigin.y + 35 * this.bambooImage.getHeight() / 100);
        this.exitPos = new Vec2(this.buttonOrigin.x + 50 * this.bambooImage.getWidth() / 100 + 80 * this.exitImage.getWidth() / 100, 33 * this.bambooImage.getHeight() / 100 + this.buttonOrigin.y);
        // The more button sits one and a half of its widths from the right edge and one image
        // height from the top.
        this.morePos = new Vec2(AudioState.percentWidth(100) - 150 * this.moreImage.getWidth() / 100, this.moreImage.getHeight());
        // The three extra buttons start stacked exactly on morePos; update() later slides them
        // down.
        this.moreGamesPos = new Vec2(this.morePos);
        this.feedbackPos = new Vec2(this.morePos);
        this.soundPos = new Vec2(this.morePos);
        // The Facebook button shares morePos.x and sits one image height above the bottom.
        this.facebookPos = new Vec2(this.morePos.x, AudioState.percentHeight(100) - 100 * this.facebookImage.getHeight() / 100);
        this.titleTimer = 0;
        playMenuMusic();
        Screen.centerCursor();
        System.out.println("--------------------------");
        System.out.println(new StringBuffer().append("--------------------------").toString());
    }

    /**
     * Does nothing while sound is off. The player is built once. If construction throws, menuMusic
     * stays null, playback is skipped, and the next call tries again.
     */
    public static void playMenuMusic() {
        if (!AudioState.soundEnabled) {
            return;
        }
        if (MainMenuScreen.menuMusic == null) {
            try {
                MainMenuScreen.menuMusic = new MusicPlayer(70, "/audio/menu", -1);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            System.out.println("menuMusic not null");
        }
        System.out.println("playing menuMusic-----------------------------");
        if (MainMenuScreen.menuMusic != null) {
            MainMenuScreen.menuMusic.playAsync();
        }
    }

    /**
     * Stops playback but keeps the player, so resumeMenuMusic can reuse it.
     */
    public static void stopMenuMusic() {
        if (MainMenuScreen.menuMusic != null) {
            System.out.println("stop menuMusic-----------------------------");
            MainMenuScreen.menuMusic.stopAsync();
        }
    }

    /**
     * Unloads and clears the player, so the next playMenuMusic builds a new one.
     */
    public static void disposeMenuMusic() {
        if (MainMenuScreen.menuMusic != null) {
            MainMenuScreen.menuMusic.unload();
            MainMenuScreen.menuMusic = null;
        }
    }

    /**
     * Reuses the existing player, or falls back to playMenuMusic when none exists.
     */
    public static void resumeMenuMusic() {
        if (!AudioState.soundEnabled) {
            return;
        }
        if (MainMenuScreen.menuMusic != null) {
            MainMenuScreen.menuMusic.playAsync();
        } else {
            playMenuMusic();
        }
    }

    @Override
    public final void update(final float dt) {
        // During the splash, each call counts one tick, and after 90 the splash ends. The early
        // return holds back the slide animation and the exit dialog until then.
        if (MainMenuScreen.showingTitle) {
            ++this.titleTimer;
            if (this.titleTimer >= 90) {
                this.titleTimer = 0;
                MainMenuScreen.showingTitle = false;
            }
            return;
        }
        // Each extra button moves by scrollSpeed and is clamped to a multiple of morePos.y. For
        // example, with morePos.y = 40 and speed 6, feedback heads for 120 and gets there on the
        // 14th update (40 + 84 is clamped to 120).
        if (this.moreOpen) {
            this.moreGamesPos.y += this.scrollSpeed;
            if (this.moreGamesPos.y >= this.morePos.y * 2.0f) {
                this.moreGamesPos.y = this.morePos.y * 2.0f;
            }
            this.feedbackPos.y += this.scrollSpeed;
            if (this.feedbackPos.y >= this.morePos.y * 3.0f) {
                this.feedbackPos.y = this.morePos.y * 3.0f;
            }
            this.soundPos.y += this.scrollSpeed;
            if (this.soundPos.y >= this.morePos.y * 4.0f) {
                this.soundPos.y = this.morePos.y * 4.0f;
            }
        } else {
            // When closing, all three slide back up and are clamped at morePos.y, behind the more
            // button.
            this.moreGamesPos.y -= this.scrollSpeed;
            if (this.moreGamesPos.y <= this.morePos.y) {
                this.moreGamesPos.y = this.morePos.y;
            }
            this.feedbackPos.y -= this.scrollSpeed;
            if (this.feedbackPos.y <= this.morePos.y) {
                this.feedbackPos.y = this.morePos.y;
            }
            this.soundPos.y -= this.scrollSpeed;
            if (this.soundPos.y <= this.morePos.y) {
                this.soundPos.y = this.morePos.y;
            }
        }
        if (this.exitRequested) {
            // The dialog is shown here in update(), not in the input handler.
            final int exitChoice = GameMIDlet.instance.showOptionsDialog("Exit", "Are you too afraid to run ?", "yes", "no");
            // A result of 1 leaves the menu. It opens AdView(102) as the next screen when
            // GameMIDlet.iap is false, and otherwise exits.
            if (exitChoice == 1) {
                if (!GameMIDlet.iap) {
                    Screen.nextScreen = new AdView(102);
                } else {
                    GameMIDlet.instance.exit();
                }
            }
            // Cleared whatever the answer, so each request shows the dialog once.
            this.exitRequested = false;
        }
    }

    @Override
    public final void render(final Graphics g) {
        // The background is drawn in every state. During the splash, only the title image is added
        // on top of it.
        Bitmap.draw(g, this.menuBackgroundImage, Screen.width / 2 - this.menuBackgroundImage.getWidth() / 2, Screen.height / 2 - this.menuBackgroundImage.getHeight() / 2);
        if (MainMenuScreen.showingTitle) {
            Bitmap.draw(g, this.titleImage, Screen.width / 2 - this.titleImage.getWidth() / 2, Screen.height / 2 - this.titleImage.getHeight() / 2);
            return;
        }
        drawCentered(g, this.bambooImage, this.buttonOrigin);
        Bitmap.draw(g, this.diamondImage, this.diamondPos.x, this.diamondPos.y);
        // Shows the diamond count next to its icon at the top.
        AudioState.font.drawTextAnchored(new StringBuffer().append(AudioState.diamonds).append("").toString(), g, this.scorePos.x, this.scorePos.y);
        if (this.storyMode) {
            drawCentered(g, this.storyImage, this.playPos);
            drawCentered(g, this.survivalImage, this.scoresPos);
            drawCentered(g, this.helpImage, this.helpPos);
            drawCentered(g, this.backImage, this.creditsPos);
        } else {
            drawCentered(g, this.playImage, this.playPos);
            drawCentered(g, this.scoresImage, this.scoresPos);
            drawCentered(g, this.helpImage, this.helpPos);
            drawCentered(g, this.creditsImage, this.creditsPos);
        }
        drawCentered(g, this.exitImage, this.exitPos);
        if (AudioState.soundEnabled) {
            drawCentered(g, this.soundOnImage, this.soundPos);
        } else {
            drawCentered(g, this.soundOffImage, this.soundPos);
        }
        // The extra buttons are drawn before the more button. When collapsed at morePos, they are
        // painted over by it.
        drawCentered(g, this.feedbackImage, this.feedbackPos);
        drawCentered(g, this.moreGamesImage, this.moreGamesPos);
        if (this.moreOpen) {
            drawCentered(g, this.moreFlippedImage, this.morePos);
        } else {
            drawCentered(g, this.moreImage, this.morePos);
        }
        drawCentered(g, this.facebookImage, this.facebookPos);
    }

    /**
     * Converts a centre position to the top-left corner that Bitmap.draw expects.
     */
    private static void drawCentered(final Graphics g, final Bitmap image, final Vec2 pos) {
        Bitmap.draw(g, image, pos.x - image.getWidth() / 2, pos.y - image.getHeight() / 2);
    }

    @Override
    public final void onKeyPressed(int k) {
        // Every key press is logged before the inputEnabled check.
        final String s = new StringBuffer().append("Pressed : ").append(k).toString();
        System.out.println(s);
        if (Screen.inputEnabled) {
            if (k == 116) {
                Screen.pressLeft();
            } else if (k == 117) {
                Screen.pressRight();
            } else if (k == 114) {
                Screen.pressUp();
            } else if (k == 115) {
                Screen.pressDown();
            } else if (k == 103) {
                // The select key acts as a tap at the cursor position.
                this.onPointerPressed(-1, (int) Screen.pointer.x, (int) Screen.pointer.y);
            }
        }
    }

    @Override
    public final void onKeyReleased(final int k) {
        final String s = new StringBuffer().append("Relesed : ").append(k).toString();
        System.out.println(s);
        if (Screen.inputEnabled) {
            if (k == 116) {
                Screen.releaseHorizontal();
            } else if (k == 117) {
                Screen.releaseHorizontal();
            } else if (k == 114) {
                Screen.releaseVertical();
            } else if (k == 115) {
                Screen.releaseVertical();
            } else if (k == 103) {
                this.onPointerReleased(-1, (int) Screen.pointer.x, (int) Screen.pointer.y);
            }
        }
    }

    @Override
    public final void onPointerPressed(final int id, final int x, final int y) {
        // Taps are ignored during the title splash.
        if (MainMenuScreen.showingTitle) {
            return;
        }
        // Regions are tested in a fixed order and the first hit returns, so an overlap resolves to
        // the earlier button. In normal mode, play only switches to story mode. In story mode, the
        // same slot sets mode 902 and opens view 606.
        if (hitTest(x, y, this.playPos, this.playImage)) {
            System.out.println("First ");
            AudioState.playClick();
            if (this.storyMode) {
                this.storyMode = false;
                GamePlayView.currentMode = 902;
                AudioState.changeView(606);
            } else {
                this.storyMode = true;
            }
            return;
        }
        if (hitTest(x, y, this.scoresPos, this.scoresImage)) {
            System.out.println("second ");
            AudioState.playClick();
            // In story mode this slot sets mode 901 and level 709 before opening view 602.
            // Otherwise it opens view 603.
            if (this.storyMode) {
                GamePlayView.currentMode = 901;
                GamePlayView.currentLevel = 709;
                AudioState.changeView(602);
            } else {
                AudioState.changeView(603);
            }
            return;
        }
        if (hitTest(x, y, this.helpPos, this.helpImage)) {
            System.out.println("Third ");
            AudioState.playClick();
            AudioState.changeView(604);
            return;
        }
        if (hitTest(x, y, this.creditsPos, this.creditsImage)) {
            System.out.println("forth ");
            AudioState.playClick();
            // In story mode this slot is the back button and restores the normal labels.
            if (this.storyMode) {
                this.storyMode = false;
            } else {
                AudioState.changeView(605);
            }
            return;
        }
        if (hitTest(x, y, this.exitPos, this.exitImage)) {
            System.out.println("exit");
            // Only a flag is set here. update() shows the confirmation dialog on its next call.
            this.exitRequested = true;
            AudioState.playClick();
            return;
        }
        if (hitTest(x, y, this.facebookPos, this.facebookImage)) {
            System.out.println("facebook ");
            AudioState.playClick();
            PlatformService.openURL(GameMIDlet.instance.getAppProperty("Facebook-URL"));
            return;
        }
        if (hitTest(x, y, this.morePos, this.moreImage)) {
            AudioState.playClick();
            // Toggling only changes the flag. update() animates the extra buttons towards their
            // new positions.
            this.moreOpen = !this.moreOpen;
            return;
        }
        // The extra buttons respond only while the menu is open. They are tested at their current
        // positions, even mid-slide.
        if (this.moreOpen) {
            if (hitTest(x, y, this.feedbackPos, this.feedbackImage)) {
                AudioState.playClick();
                GameMIDlet.instance.showFeedbackForm();
            } else if (hitTest(x, y, this.moreGamesPos, this.moreGamesImage)) {
                AudioState.playClick();
                PlatformService.openURL(GameMIDlet.instance.getAppProperty("MoreGames-URL"));
            } else if (hitTest(x, y, this.soundPos, this.soundOffImage)) {
                AudioState.playClick();
                AudioState.soundEnabled = !AudioState.soundEnabled;
                if (AudioState.soundEnabled) {
                    playMenuMusic();
                } else {
                    stopMenuMusic();
                }
            }
        }
    }

    @Override
    public final void onPointerDragged(final int id, final int x, final int y) {
    }

    @Override
    public final void onPointerReleased(final int id, final int x, final int y) {
    }

    @Override
    public final void onBack() {
        // Back is ignored during the splash. In story mode it restores the normal labels;
        // otherwise it asks for the exit dialog.
        if (MainMenuScreen.showingTitle) {
            return;
        }
        if (this.storyMode) {
            this.storyMode = false;
        } else {
            AudioState.playClick();
            this.exitRequested = true;
        }
    }

    @Override
    public final void onKeyRepeated(final int k) {
    }

    @Override
    public final void hide() {
        stopMenuMusic();
    }

    @Override
    public final void onAppShown() {
        resumeMenuMusic();
    }

    /**
     * The static menuMusic is left untouched, so music keeps playing into the next screen until
     * stopped or disposed.
     */
    @Override
    public final void dispose() {
        this.diamondPos = null;
        this.scorePos = null;
        this.buttonOrigin = null;
        this.helpPos = null;
        this.creditsPos = null;
        this.playPos = null;
        this.scoresPos = null;
        this.exitPos = null;
        this.morePos = null;
        this.soundPos = null;
        this.moreGamesPos = null;
        this.feedbackPos = null;
        this.facebookPos = null;
        this.diamondImage = null;
        this.backImage = null;
        this.bambooImage = null;
        this.creditsImage = null;
        this.exitImage = null;
        this.facebookImage = null;
        this.feedbackImage = null;
        this.helpImage = null;
        this.menuBackgroundImage = null;
        this.moreImage = null;
        this.moreFlippedImage = null;
        this.moreGamesImage = null;
        this.playImage = null;
        this.scoresImage = null;
        this.soundOffImage = null;
        this.soundOnImage = null;
        this.storyImage = null;
        this.survivalImage = null;
        this.titleImage = null;
    }

    /**
     * Inclusive bounds around a centre point. For example, pos (100, 50) with a 40×20 image
     * accepts x from 80 to 120 and y from 40 to 60. Odd sizes are halved with integer division, so
     * a 41-pixel width gives ±20.
     */
    private static boolean hitTest(final float x, final float y, final Vec2 pos, final Bitmap image) {
        return x >= pos.x - image.getWidth() / 2 && x <= pos.x + image.getWidth() / 2 && y >= pos.y - image.getHeight() / 2 && y <= pos.y + image.getHeight() / 2;
    }
}
