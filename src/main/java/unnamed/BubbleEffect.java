/*
 * Sets up an animated sprite centred on a tile and makes it blink: render draws it for a random
 * lifetime, hides it for a random delay, then starts over. It also picks a random colour. update
 * moves it with the map's vertical scroll and drifts it left at a rate set by scorePerTick. The
 * two-argument init loads the eye frames and adds the bubble to the jungle scene's particle list.
 * The overload loads the frames it is given and does not add the bubble to the list.
 */
package unnamed;

import com.taltavik.platform.Animator;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.PlatformService;

import javax.microedition.lcdui.Graphics;

public class BubbleEffect extends Entity{
    private float speed;
    private float scale;
    private int lifeTime;
    private int fadeDelay;
    private int frameTick=0;
    private int cycleTick=0;
    private int colorIndex;
    private int colorR;
    private int colorG;
    private int colorB;
    private int colorAlpha;
public final void init(int x, int y){
    this.position=new Vec2();
    this.map = new Animator(null);
    this.map.addImages(GameBitmaps.eyeImages,600);
    // Adding half a tile centres it horizontally; the y offset puts the frame's bottom edge on the
    // tile's bottom, e.g. tileSize 16 and frame height 10 give a centre at y+11.
    this.position.x=x+Config.tileSize/2;
    this.position.y = y+Config.tileSize-this.map.getFrameHeight()/2;
    this.randomizeTiming();
    this.pickColor();
    ((JungleScene) GamePlayView.instance.levelLogic).particles.add(this);
    this.frameTick=0;
    this.cycleTick=0;
}
    private void pickColor() {
    // randomBelow(5) selects one of the five cases below.
    this.colorIndex = PlatformService.randomBelow(5);
    switch (this.colorIndex) {
        case 0: {
            this.colorR = 165;
            this.colorG = 255;
            this.colorB = 0;
            this.colorAlpha = 255;
            return;
        }
        case 1: {
            this.colorR = 255;
            this.colorG = 255;
            this.colorB = 0;
            this.colorAlpha = 255;
            return;
        }
        case 2: {
            this.colorR = 255;
            this.colorG = 22;
            this.colorB = 2;
            this.colorAlpha = 255;
            return;
        }
        case 3: {
            this.colorR = 0;
            this.colorG = 255;
            this.colorB = 255;
            this.colorAlpha = 255;
            return;
        }
        case 4: {
            this.colorR = 25;
            this.colorG = 0;
            this.colorB = 255;
            this.colorAlpha = 255;
        }
    }
}
public final void init(int x, int y,Bitmap[] available){
    this.position=new Vec2();
    this.map = new Animator(null);
    this.map.addImages(available,600);
    this.position.x=x+Config.tileSize/2;
    this.position.y = y+Config.tileSize-this.map.getFrameHeight()/2;
    this.pickColor();
    this.randomizeTiming();
}
    private void randomizeTiming() {
        // The integer from randomRange(4,9) divided by 10 gives a scale in tenths, and speed
        // copies it.
        this.scale=PlatformService.randomRange(4,9)/10.0f;
        this.speed=this.scale;
        this.lifeTime= PlatformService.randomRange(800,1500);
        this.fadeDelay= PlatformService.randomRange(100,500);
    }

    public final void update(){
    this.position.y-=GamePlayView.tileMap.scrollY;
        // The drift scales with scorePerTick: a value of 100 moves the bubble 30 pixels left per
        // update.
        this.position.x-=30.0f*GamePlayView.instance.scorePerTick/100.0f;
        this.map.update();
    }
    public final void render(final Graphics g){
        ++frameTick;
        // The timers count render calls rather than milliseconds, so a lifeTime of 800 stays
        // visible for 24 renders.
        if (frameTick < this.lifeTime / 33) {
            Bitmap.drawFrameAt(g,this.map.frames[this.map.sequenceIndex][this.map.frameIndex], (int) this.position.x - this.map.getFrameWidth() / 2, (int) this.position.y - this.map.getFrameHeight() / 2);
        }
        else {
            // Hidden phase: wait fadeDelay before showing the bubble again
            ++cycleTick;
            // A fadeDelay of 100 to 500 hides the bubble for 3 to 15 renders. Resetting both
            // counters starts the next visible phase.
            if (cycleTick > this.fadeDelay / 33) {
                cycleTick = 0;
                frameTick = 0;
            }
        }
    }
}
