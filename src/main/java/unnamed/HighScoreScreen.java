/*
 * Shows an online high-score table fetched on a background thread. The constructor loads images,
 * completes the UUID, calls fetchScores, and works out how many table rows fit the screen. run()
 * sends the stored top name and score with the UUID to the server, parses the reply into names,
 * scores and rank, and then sets the three state flags. render() checks those flags in a fixed
 * order and draws a loading, retry or table view. Input returns to view 601, or retries the fetch
 * after a failure.
 */
package unnamed;

import com.taltavik.platform.Bitmap;
import com.taltavik.platform.GameMIDlet;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.Storage;

import javax.microedition.lcdui.Graphics;

public final class HighScoreScreen extends GameState implements Runnable {

    private BitmapFont font;
    private Bitmap backButton;
    private Bitmap yesButton;
    private Bitmap noButton;
    private Bitmap background;
    private int lineHeight;
    /**
     * These three flags are written by the fetch thread in run() and read by render(). render
     * tests loading first, then connectionFailed, then showingScores, so only the first true flag
     * decides what is drawn.
     */
    private boolean connectionFailed;
    private boolean loading;
    private boolean showingScores;
    /**
     * Filled by parseScores from the server reply; index i holds the entry shown with rank i + 1.
     */
    private String[] names;
    private String[] scores;
    /**
     * Shown as "NA" until a reply has been parsed.
     */
    private String rank;
    private int topY;
    /**
     * Number of table rows that fit between topY and bottomY; counted once in the constructor.
     */
    private int entryCount;
    /**
     * Equal to lineHeight, so each row advances by two line heights.
     */
    private int lineGap;
    private int bottomY;
    private int rankColumnX;
    private int nameX;
    private int scoreX;

    public HighScoreScreen() {
        this.font = AudioState.font;
        this.lineHeight = this.font.getLineHeight();
        this.connectionFailed = false;
        this.loading = true;
        this.showingScores = false;
        this.names = new String[50];
        this.scores = new String[50];
        this.rank = "NA";
        this.backButton = new Bitmap("/images/gui/back_button.png");
        this.yesButton = new Bitmap("/images/gui/yes_button.png");
        this.noButton = new Bitmap("/images/gui/no_button.png");
        this.background = new Bitmap("/images/backgrounds/village/villageBg1.png");
        new Vec2(0.0f, Screen.height - this.backButton.getHeight());
        new Vec2(Screen.width - this.yesButton.getWidth(), Screen.height - this.yesButton.getHeight());
        new Vec2(Screen.width / 2 - Screen.width / 2, Screen.height / 2 - Screen.height / 2);
        // Add random digits until the UUID is complete
        while (!Screen.uuidReady) {
            Screen.addUuidDigit(PlatformService.randomBelow(Screen.width), PlatformService.randomBelow(Screen.height));
        }
        this.fetchScores();
        Screen.centerCursor();
        // Layout in integer percentages of the screen. For example, with a 320-pixel height and a
        // lineHeight of 16, topY = 5440 / 100 = 54 and bottomY = 320 - (48 + 16) = 256.
        this.topY = 17 * Screen.height / 100;
        this.bottomY = Screen.height - (15 * Screen.height / 100 + this.lineHeight);
        this.rankColumnX = 3 * Screen.width / 100;
        this.nameX = 10 * Screen.width / 100;
        this.scoreX = 70 * Screen.width / 100;
        this.lineGap = this.lineHeight;
        // Counts row start positions below bottomY. Continuing the example with a step of 32, y
        // takes 54, 86, 118, 150, 182, 214 and 246, so entryCount is 7. It stays 0 if topY is not
        // above bottomY.
        for (int y = this.topY; y < this.bottomY; y += this.lineHeight + this.lineGap) {
            ++this.entryCount;
        }
        MainMenuScreen.playMenuMusic();
    }

    @Override
    public final void update(final float dt) {
    }

    @Override
    public final void render(final Graphics g) {
        // The background is drawn first in every state, with the title on top of it.
        Bitmap.draw(g, this.background, Screen.width / 2 - this.background.getWidth() / 2, Screen.height / 2 - this.background.getHeight() / 2);
        this.font.drawText("GLOBAL HIGH SCORES", g, Screen.width / 2 - this.font.measureWidth("GLOBAL HIGH SCORES") / 2, Screen.height * 5 / 100);
        if (this.loading) {
            this.font.drawText("Loading", g, Screen.width / 2 - this.font.measureWidth("Loading") / 2, Screen.height / 2 - this.font.getLineHeight() / 2);
            Bitmap.draw(g, this.backButton, 0, Screen.height - this.backButton.getHeight());
        } else if (this.connectionFailed) {
            final String text = "Connection failed.Retry?";
            this.font.drawText(text, g, Screen.width / 2 - this.font.measureWidth(text) / 2, Screen.height / 2);
            Bitmap.draw(g, this.noButton, 0, Screen.height - this.noButton.getHeight());
            Bitmap.draw(g, this.yesButton, Screen.width - this.yesButton.getWidth(), Screen.height - this.yesButton.getHeight());
        } else if (this.showingScores) {
            Bitmap.draw(g, this.backButton, 0, Screen.height - this.backButton.getHeight());
            for (int i = 0; i < this.entryCount; ++i) {
                // Row i sits at topY + i * (lineHeight + lineGap), the same step the constructor
                // used to count rows.
                this.font.drawText(new StringBuffer().append(i + 1).append(". ").toString(), g, this.rankColumnX, this.topY + (this.lineHeight + this.lineGap) * i);
                this.font.drawText(this.names[i], g, this.nameX, this.topY + (this.lineHeight + this.lineGap) * i);
                this.font.drawText(this.scores[i], g, this.scoreX, this.topY + (this.lineHeight + this.lineGap) * i);
            }
            // The rank line is placed one lineHeight below bottomY, under the last row that fits.
            this.font.drawText(new StringBuffer().append("Your rank: ").append(this.rank).toString(), g, Screen.width / 2 - this.font.measureWidth(new StringBuffer().append("Your rank: ").append(this.rank).toString()) / 2, this.bottomY + this.lineHeight);
        }
    }

    @Override
    public final void onKeyPressed(int k) {
        // Nothing is handled while Screen.inputEnabled is false.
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
                // This key acts as a tap at the cursor position, so cursor buttons and touch share
                // one path.
                this.onPointerPressed(-1, (int) Screen.pointer.x, (int) Screen.pointer.y);
            } else if (k==101) {
                AudioState.playClick();
                AudioState.changeView(601);
            } else if (k==102 && this.connectionFailed) {
                AudioState.playClick();
                this.retry();
            }
        }
    }

    @Override
    public final void onKeyReleased(final int k) {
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

    public final void onPointerPressed(final int id, final int x, final int y) {
        // Strict bounds on the bottom-left Back region, so edge pixels do not count. It is checked
        // in every state, including while loading.
        if (x > 0 && x < this.backButton.getWidth() && y > Screen.height - this.backButton.getHeight() && y < Screen.height) {
            AudioState.playClick();
            AudioState.changeView(601);
        }else if (this.connectionFailed && x > Screen.width - this.backButton.getWidth() && x < Screen.width && y > Screen.height - this.backButton.getHeight() && y < Screen.height){
            AudioState.playClick();
            this.retry();
        }
    }
    /**
     * fetchScores sets the same flags again before starting the thread.
     */
    private void retry(){
        this.loading = true;
        this.connectionFailed=false;
        this.fetchScores();
    }

    @Override
    public final void onPointerDragged(final int id, final int x, final int y) {
    }

    @Override
    public final void onPointerReleased(final int id, final int x, final int y) {
    }

    @Override
    public final void onBack() {
        AudioState.changeView(601);
    }

    @Override
    public final void onKeyRepeated(final int k) {
    }

    @Override
    public final void hide() {
        MainMenuScreen.stopMenuMusic();
    }

    @Override
    public final void onAppShown() {
        MainMenuScreen.resumeMenuMusic();
    }

    @Override
    public final void dispose() {
        this.backButton = null;
        this.yesButton = null;
        this.noButton = null;
        this.background = null;
        this.names = null;
        this.scores = null;
        this.rank = null;
        this.font = null;
    }

    /**
     * Each call starts a new Thread on this object. run() executes off the UI thread while
     * render() keeps showing "Loading".
     */
    private void fetchScores() {
        this.connectionFailed = false;
        this.showingScores = false;
        this.loading = true;
        final Thread thread = new Thread(this);
        thread.start();
    }

    @Override
    public final void run() {
        System.out.println(new StringBuffer().append(" ======  Submitting Score: ").append(Storage.get("topScore")).append(" with Username: ").append(AudioState.topName).toString());
        // Builds the query from Storage values, with only topName URL-encoded, and sends it to the
        // URL in the HighScore-URL app property. A null result is treated as a failed connection.
        String data = PlatformService.fetchText(GameMIDlet.instance.getAppProperty("HighScore-URL"), new StringBuffer().append("UUID=").append(Storage.get("UUID")).append("&fname=").append(UrlEncoder.encode(Storage.get("topName"))).append("&score=").append(Storage.get("topScore")).toString());
        System.out.println(data);
        try {
            if (data != null) {
                this.parseScores(data);
            } else {
                this.connectionFailed = true;
                this.loading = false;
                this.showingScores = false;
            }
        } catch (Exception e) {
            this.connectionFailed = true;
            this.loading = false;
            this.showingScores = false;
        }
        // The flags are reached here only after a successful parse, so the table replaces the
        // loading text.
        if (!this.connectionFailed) {
            this.showingScores = true;
            this.loading = false;
            this.connectionFailed = false;
        }
    }

    // The response is pipe-separated: 30 name|score pairs followed by the player's rank
    private void parseScores(String data) {
        // For example, "a|10|b|9|…": names[0] takes 0 to 1 ("a") and the index moves to 2, then
        // scores[0] takes 2 to 4 ("10") and the index moves to 5. Each field must end with '|'.
        int currentIndex = 0;
        for (int i = 0; i < 30; ++i) {
            this.names[i] = data.substring(currentIndex, data.indexOf("|", currentIndex));
            currentIndex = data.indexOf("|", currentIndex) + 1;
            this.scores[i] = data.substring(currentIndex, data.indexOf("|", currentIndex));
            currentIndex = data.indexOf("|", currentIndex) + 1;
        }
        // The rank also needs a trailing '|', or indexOf returns -1 and substring throws into
        // run()'s catch.
        this.rank = data.substring(currentIndex, data.indexOf("|", currentIndex));
    }
}
