/*
 * Invisible column that scrolls with the level and ends it when hit during screen state 203. place
 * sets its position and width, then derives bounds. update shifts it and recomputes bounds each
 * tick.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class Platform extends GameObject {
    private float platformWidth;

    public Platform() {
        this.position = new Vec2();
        this.bounds = new Bounds();
    }

    public final void place(float x, float y) {
        this.drawMode = 49;
        this.position.x = x;
        this.position.y = y;
        // The width is one tile, centred on x.
        this.platformWidth = Config.tileSize;
        this.updateBounds();
    }

    public final void update(float delta) {
        // delta is unused; the shift comes from the view's per-tick amount and the tile map's
        // vertical scroll.
        this.position.x -= GamePlayView.instance.scorePerTick;
        this.position.y -= GamePlayView.tileMap.scrollY;
        this.updateBounds();
    }

    private void updateBounds() {
        this.bounds.left = this.position.x - this.platformWidth / 2.0F;
        this.bounds.right = this.position.x + this.platformWidth / 2.0F;
        // The vertical span is always 0 to the floor, whatever position.y is.
        this.bounds.top = 0.0F;
        this.bounds.bottom = Screen.floorY;
    }

    public final void render(Graphics graphics) {
    }

    public final boolean onCollide(GameObject other) {
        if (GamePlayView.screenState == 203) {
            GamePlayView.instance.onLevelFinished();
        }

        // Returns false in every case.
        return false;
    }

    public final void onEvent(int event) {
    }
}
