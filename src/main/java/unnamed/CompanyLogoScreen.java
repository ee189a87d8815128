/*
 * Shows a centred logo on a white screen and, once more than 5000 ms have passed since
 * construction, calls AudioState.changeView(601). Input, back, hide and app-shown events are all
 * ignored, so the user cannot skip the wait.
 */
package unnamed;

import com.taltavik.platform.Bitmap;

import javax.microedition.lcdui.Graphics;

/**
 * This GameState is the state where we show a company logo to the user. After
 * five seconds the next view is shown.
 */
public final class CompanyLogoScreen extends GameState
{

    private Bitmap logo; //bitmap to store the logo
    /**
     * The wall-clock time at construction, so the delay counts from when the screen is built and
     * not from the first update.
     */
    private long startTime;

    public CompanyLogoScreen()
    {
        logo = new Bitmap("/images/company_logo.png");
        startTime = System.currentTimeMillis();
    }

    public final void update(final float time)
    {
        // Measured from the clock rather than summed from the time argument, so the delay does not
        // depend on frame rate.
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 5000L)
        {
            AudioState.changeView(601);
        }
    }

    public final void render(Graphics g)
    {
        Bitmap.fillRectRgb(g, 0, 0, Screen.width, Screen.height, 255, 255, 255);
        // The logo is centred with integer halves, so a 240-pixel screen and a 100-pixel logo give
        // x = 120 - 50 = 70.
        Bitmap.draw(g, logo, (Screen.width / 2 - logo.getWidth() / 2), (Screen.height / 2 - logo.getHeight() / 2));
    }

    public final void onKeyPressed(int keyCodeButton)
    {
    }

    public final void onKeyReleased(int keyCodeButton)
    {
    }

    public final void onKeyRepeated(int keyCodeButton)
    {
    }

    public final void onPointerPressed(int id, int x, int y)
    {
    }

    public final void onPointerDragged(int id, int x, int y)
    {
    }

    public final void onPointerReleased(int id, int x, int y)
    {
    }

    public final void onBack()
    {

    }

    public final void hide()
    {

    }

    public final void onAppShown()
    {

    }

    public final void dispose()
    {
        // Drops the bitmap reference, so render must not run after dispose.
        logo = null;
    }
}
