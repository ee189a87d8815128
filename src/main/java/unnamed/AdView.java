package unnamed;

import com.taltavik.platform.Bitmap;
import com.taltavik.platform.GameMIDlet;
import com.taltavik.platform.PlatformService;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Full-screen ad: 101 = start ad (then the menu), 102 = exit ad (then the app quits).
 */
public final class AdView extends GameState {
    int adType;
    int state;
    AdConfig ad;
    private boolean skipEnabled;
    private boolean closed;
    private int buttonWidth;
    private int buttonHeight;

    /**
     * State 1 shows "Loading" and ignores input until the fetch task sets state 2. Buttons are 30%
     * of the width by 12% of the height: 240x320 gives 72x38.
     */
    public AdView(int adType) {
        this.adType = adType;
        this.state = 1;
        buttonWidth = Screen.width * 30 / 100;
        buttonHeight = Screen.height * 12 / 100;
        new Thread(new AdFetchTask(this)).start();
    }

    /**
     * An image whose URL is null stays null. The banner falls back to title and text, and the
     * buttons fall back to drawn boxes.
     */
    void prepareAd(AdConfig ad) {
        if (ad.imgUrl != null) {
            ad.bannerImage = PlatformService.fetchImage(ad.imgUrl);
        }
        if (ad.positiveButtonImgUrl != null) {
            ad.positiveImage = PlatformService.fetchImage(ad.positiveButtonImgUrl);
        }
        if (ad.negativeButtonImgUrl != null) {
            ad.negativeImage = PlatformService.fetchImage(ad.negativeButtonImgUrl);
        }
        if (ad.bannerImage != null) {
            if ("true".equals(ad.isResize)) {
                int w = Screen.width;
                // Unless full screen, the button row height is kept free below the banner.
                int h = "true".equals(ad.showFullScreen) ? Screen.height : Screen.height - buttonHeight;
                if ("true".equals(ad.keepAspectRatio)) {
                    // Ratios are compared by cross-multiplying, so no floats are needed, and the
                    // limiting side keeps its length. Example: a 400x200 image into 240x282:
                    // 400*282 > 200*240, so h = 200*240/400 = 120, giving 240x120.
                    if (ad.bannerImage.getWidth() * h > ad.bannerImage.getHeight() * w) {
                        h = ad.bannerImage.getHeight() * w / ad.bannerImage.getWidth();
                    } else {
                        w = ad.bannerImage.getWidth() * h / ad.bannerImage.getHeight();
                    }
                }
                ad.bannerImage = Bitmap.downsample(ad.bannerImage, w, h);
            }
            // Scale is applied after the resize. parseFloat throws on text that is not a number.
            if (ad.scale != null && Float.parseFloat(ad.scale) != 1.0F) {
                float scale = Float.parseFloat(ad.scale);
                ad.bannerImage = Bitmap.downsample(ad.bannerImage, (int) (ad.bannerImage.getWidth() * scale), (int) (ad.bannerImage.getHeight() * scale));
            }
            if (ad.rotation != null && !ad.rotation.equals("0")) {
                ad.bannerImage = Bitmap.rotate(ad.bannerImage, Integer.parseInt(ad.rotation));
            }
        }
        // Prefetch, dismiss and ping each run on their own thread so rendering is not held up.
        new Thread(new ResourcePrefetchTask(this, ad)).start();
        new Thread(new DismissTask(this)).start();
        new Thread(new AdPingTask(this, ad)).start();
    }

    void onTimeout() {
        skipEnabled = true;
    }

    /**
     * The flag makes repeated presses or back act once. Type 102 quits the app; any other type
     * goes to view 601.
     */
    void close() {
        if (closed) {
            return;
        }
        closed = true;
        if (adType == 102) {
            GameMIDlet.instance.exit();
        } else {
            AudioState.changeView(601);
        }
    }

    public final void update(float dt) {
    }

    public final void render(Graphics g) {
        if (state != 2) {
            Bitmap.fillRectRgb(g, 0, 0, Screen.width, Screen.height, 0, 0, 0);
            AudioState.font.drawText("Loading", g, Screen.width / 2 - AudioState.font.measureWidth("Loading") / 2, Screen.height / 2 - AudioState.font.getLineHeight() / 2);
            return;
        }
        // Defaults are white text on black.
        String textColor = ad.textColor != null ? ad.textColor : "ffffff";
        Bitmap.fillRectHex(g, 0, 0, Screen.width, Screen.height, ad.bgColor != null ? ad.bgColor : "000000");
        if (ad.bannerImage != null) {
            Bitmap.draw(g, ad.bannerImage, Screen.width / 2 - ad.bannerImage.getWidth() / 2, (Screen.height - buttonHeight) / 2 - ad.bannerImage.getHeight() / 2);
        } else {
            int y = Screen.height * 5 / 100;
            if (ad.title != null) {
                y = Bitmap.drawWrappedTextHex(g, ad.title, Screen.width * 5 / 100, y, Screen.width * 90 / 100, textColor) + buttonHeight / 2;
            }
            if (ad.text != null) {
                Bitmap.drawWrappedTextHex(g, ad.text, Screen.width * 5 / 100, y, Screen.width * 90 / 100, textColor);
            }
        }
        boolean flipped = "true".equals(ad.flipButtons);
        // Positive is on the right unless flipped. The negative button appears only once skip is
        // enabled.
        drawButton(g, ad.positiveImage, ad.positiveText != null ? ad.positiveText : ad.clickText, flipped ? 0 : Screen.width - buttonWidth);
        if (skipEnabled) {
            drawButton(g, ad.negativeImage, ad.negativeText != null ? ad.negativeText : ad.skipText, flipped ? Screen.width - buttonWidth : 0);
        }
    }

    private void drawButton(Graphics g, Bitmap image, String text, int x) {
        int y = Screen.height - buttonHeight;
        if (image != null) {
            Bitmap.draw(g, image, x + buttonWidth / 2 - image.getWidth() / 2, y + buttonHeight / 2 - image.getHeight() / 2);
            return;
        }
        Bitmap.fillRectRgb(g, x, y, buttonWidth, buttonHeight, 60, 60, 60);
        Font font = Font.getFont(0, 1, 16);
        g.setFont(font);
        g.setColor(255, 255, 255);
        g.drawString(text, x + buttonWidth / 2, y + buttonHeight / 2 - font.getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
    }

    private void pressButton(boolean right) {
        // True when the pressed side is the positive one: right when not flipped, left when
        // flipped. The click opens the URL and leaves the ad open.
        if (right != "true".equals(ad.flipButtons)) {
            AudioState.playClick();
            PlatformService.openURL(ad.clickUrl);
        } else if (skipEnabled) {
            AudioState.playClick();
            close();
        }
    }

    /**
     * Keys are ignored until the ad is shown. Keys 101 and 102 press the left and right buttons.
     */
    public final void onKeyPressed(int keyCode) {
        if (state != 2) {
            return;
        }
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
                pressButton(false);
            } else if (keyCode == 102) {
                pressButton(true);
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
            }
        }
    }

    public final void onKeyRepeated(int keyCode) {
    }

    public final void onPointerPressed(int id, int x, int y) {
        // Only touches in the bottom button row count; the gap between the buttons does nothing.
        if (state != 2 || y < Screen.height - buttonHeight) {
            return;
        }
        if (x < buttonWidth) {
            pressButton(false);
        } else if (x > Screen.width - buttonWidth) {
            pressButton(true);
        }
    }

    public final void onPointerDragged(int id, int x, int y) {
    }

    public final void onPointerReleased(int id, int x, int y) {
    }

    public final void onBack() {
        // Back closes only after the skip timeout.
        if (skipEnabled) {
            close();
        }
    }

    public final void hide() {
    }

    public final void onAppShown() {
    }

    public final void dispose() {
        ad = null;
    }
}
