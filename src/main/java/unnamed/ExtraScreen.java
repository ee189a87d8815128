package unnamed;

import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Storage;

import javax.microedition.lcdui.Graphics;

/**
 * Story level select: 60 levels, ten a page, each page's stars read from its
 * "starData_first_last" entry (one '0'..'3' character a level).
 */
public final class ExtraScreen extends GameState {
    private Bitmap background;
    private Bitmap levelButton;
    private Bitmap lockedButton;
    private Bitmap starFull;
    private Bitmap starEmpty;
    private Bitmap nextButton;
    private Bitmap prevButton;
    private Bitmap backButton;
    private Vec2[] cellPos;
    private Vec2 backPos, prevPos, nextPos;
    private int page;
    private String stars;

    public ExtraScreen() {
        background = new Bitmap("/images/gui/menu/__menu.png");
        levelButton = new Bitmap("images/selectMode/levelButton.png");
        lockedButton = new Bitmap("images/selectMode/levelLocked.png");
        starFull = new Bitmap("images/selectMode/starFull.png");
        starEmpty = new Bitmap("images/selectMode/starEmpty.png");
        nextButton = new Bitmap("images/selectMode/nextButton.png");
        prevButton = Bitmap.mirrorHorizontal(nextButton);
        backButton = new Bitmap("/images/gui/back_button.png");
        cellPos = new Vec2[10];
        for (int i = 0; i < cellPos.length; i++) {
            // Five columns at 1/6 to 5/6 of the width, and two rows at 35% and 65% of the height.
            // A width of 240 gives x = 40, 80, 120, 160, 200.
            cellPos[i] = new Vec2(Screen.width * (i % 5 + 1) / 6, Screen.height * (35 + i / 5 * 30) / 100);
        }
        backPos = new Vec2(0, Screen.height - backButton.getHeight());
        prevPos = new Vec2(0, Screen.height / 2 - prevButton.getHeight() / 2);
        nextPos = new Vec2(Screen.width - nextButton.getWidth(), Screen.height / 2 - nextButton.getHeight() / 2);
        // Opens on the page holding the highest unlocked level, capped at 60. With 23 unlocked,
        // (23-1)/10 = 2, shown as page 3/6.
        page = (Math.min(AudioState.unlockedLevels, 60) - 1) / 10;
        loadStars();
        MainMenuScreen.playMenuMusic();
        Screen.centerCursor();
    }

    private void loadStars() {
        // Page 2 reads "starData_21_30". It is reloaded whenever the page changes.
        stars = Storage.get("starData_" + (page * 10 + 1) + "_" + (page * 10 + 10));
    }

    public final void update(float dt) {
    }

    public final void render(Graphics g) {
        Bitmap.draw(g, background, Screen.width / 2 - background.getWidth() / 2, Screen.height / 2 - background.getHeight() / 2);
        // Pages run 0..5, shown as 1..6.
        String title = "SELECT LEVEL " + (page + 1) + "/6";
        AudioState.font.drawText(title, g, Screen.width / 2 - AudioState.font.measureWidth(title) / 2, Screen.height * 5 / 100);
        for (int i = 0; i < cellPos.length; i++) {
            int level = page * 10 + i + 1;
            Vec2 pos = cellPos[i];
            if (level > AudioState.unlockedLevels) {
                Bitmap.draw(g, lockedButton, pos.x - lockedButton.getWidth() / 2, pos.y - lockedButton.getHeight() / 2);
                continue;
            }
            Bitmap.draw(g, levelButton, pos.x - levelButton.getWidth() / 2, pos.y - levelButton.getHeight() / 2);
            String number = "" + level;
            AudioState.font.drawText(number, g, (int) pos.x - AudioState.font.measureWidth(number) / 2, (int) pos.y - AudioState.font.getLineHeight() / 2);
            // Character i holds this level's star count, '0'..'3'. It is read only for unlocked
            // levels.
            int starCount = stars.charAt(i) - '0';
            int starY = (int) pos.y + levelButton.getHeight() / 2;
            for (int s = 0; s < 3; s++) {
                // Three stars centred under the button, at -1.5, -0.5 and +0.5 star widths from
                // its centre.
                Bitmap.draw(g, s < starCount ? starFull : starEmpty, pos.x + (s - 1) * starFull.getWidth() - starFull.getWidth() / 2, starY);
            }
        }
        if (page > 0) {
            Bitmap.draw(g, prevButton, prevPos.x, prevPos.y);
        }
        if (page < 5) {
            Bitmap.draw(g, nextButton, nextPos.x, nextPos.y);
        }
        Bitmap.draw(g, backButton, backPos.x, backPos.y);
    }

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
                onPointerPressed(-1, (int) Screen.pointer.x, (int) Screen.pointer.y);
            } else if (keyCode == 101) {
                onBack();
            } else if (keyCode == 102) {
                // This key only pages forward; paging back needs the pointer.
                turnPage(1);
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

    public final void onKeyRepeated(int keyCode) {
    }

    public final void onPointerPressed(int id, int x, int y) {
        // Back is tested before the page arrows and cells, so an overlapping tap resolves to back.
        if (inside(x, y, backPos, backButton)) {
            onBack();
            return;
        }
        if (page > 0 && inside(x, y, prevPos, prevButton)) {
            turnPage(-1);
            return;
        }
        if (page < 5 && inside(x, y, nextPos, nextButton)) {
            turnPage(1);
            return;
        }
        for (int i = 0; i < cellPos.length; i++) {
            int level = page * 10 + i + 1;
            Vec2 pos = cellPos[i];
            // Edges are excluded, and locked levels never respond.
            if (level <= AudioState.unlockedLevels && x > pos.x - levelButton.getWidth() / 2 && x < pos.x + levelButton.getWidth() / 2
                    && y > pos.y - levelButton.getHeight() / 2 && y < pos.y + levelButton.getHeight() / 2) {
                AudioState.playClick();
                GamePlayView.levelNumber = level;
                // unlockQueue maps level number to the level that is loaded, at index level-1.
                GamePlayView.currentLevel = ((Integer) AudioState.unlockQueue.get(level - 1)).intValue();
                AudioState.changeView(602);
                return;
            }
        }
    }

    public final void onPointerDragged(int id, int x, int y) {
    }

    public final void onPointerReleased(int id, int x, int y) {
    }

    private static boolean inside(int x, int y, Vec2 pos, Bitmap image) {
        return x > pos.x && x < pos.x + image.getWidth() && y > pos.y && y < pos.y + image.getHeight();
    }

    private void turnPage(int step) {
        // Keeps page within 0..5. A step out of range does nothing and plays no click.
        if (page + step < 0 || page + step > 5) {
            return;
        }
        AudioState.playClick();
        page += step;
        loadStars();
    }

    public final void onBack() {
        AudioState.playClick();
        AudioState.changeView(601);
    }

    public final void hide() {
        // Music stops when the view is hidden and resumes in onAppShown.
        MainMenuScreen.stopMenuMusic();
    }

    public final void onAppShown() {
        MainMenuScreen.resumeMenuMusic();
    }

    public final void dispose() {
        background = null;
        levelButton = null;
        lockedButton = null;
        starFull = null;
        starEmpty = null;
        nextButton = null;
        prevButton = null;
        backButton = null;
        cellPos = null;
        backPos = null;
        prevPos = null;
        nextPos = null;
        stars = null;
    }
}
