/*
 * Drops a coconut or a snake onto the ground or a blocking object once the player comes close,
 * then leaves it lying there. spawn finds the ground under the given tile column, places the
 * object seven and a half tiles above it, and picks images and trigger distance by drawMode. Each
 * update first applies the world scroll. It then animates a landed object, keeps waiting, or falls
 * 8 pixels and probes the point under the object's centre. Landing snaps the object to the surface
 * and switches to animation sequence 1.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import com.taltavik.platform.Animator;
import com.taltavik.platform.Bitmap;

//Falling coconuts and snakes.
//Instances are created by the object pool and reused, so all set-up happens in spawn().

public class FallingObstacle extends GameObject
{

    /**
     * Horizontal distance from the player at which falling starts, set in spawn as a share of the
     * screen width.
     */
    private float speedScale;

    public FallingObstacle(){
        position = new Vec2();
        velocity = new Vec2();
    }

    public final void spawn(int x, int y, int drawMode){
        this.drawMode=drawMode;

        // The search walks down one tile at a time from the centre of the spawn tile. It expects a
        // tile somewhere below, since the loop only ends when findTile returns one.
        int searchX = x+Config.tileSize/2; //start from the tile centre and search downward for the ground
        y = y+Config.tileSize/2;
            SpriteFrame frame = null;
            while(frame ==null){
                frame = GamePlayView.tileMap.findTile(searchX, y, false);
                y += Config.tileSize;
            }
            System.out.println("tileID : " + frame.tileId);
            System.out.println("pos : " + frame.position);
            // Places the object 7.5 tiles above the found tile: with 32 pixel tiles and a tile at
            // y 400 this gives 400 - 224 - 16 = 160.
            y = (int)(frame.position.y) - Config.tileSize*7 - Config.tileSize/2;

        sprite = new Animator(this);

        if(drawMode == 36){ //coconut
            // The second image set becomes sequence 1, the landed sequence chosen in onLand;
            // snakes reuse their falling images for it.
            sprite.addImages(GameBitmaps.fallingCoconutImages, 100);
            sprite.addImages(GameBitmaps.fallingCoconutCopyImages, 100);
            // On a 240 pixel wide screen, coconuts start falling 144 pixels from the player and
            // snakes 168 pixels.
            speedScale = 60*Screen.width/100;
        }else{
            sprite.addImages(GameBitmaps.snakeImages, 100);
            sprite.addImages(GameBitmaps.snakeImages, 100);
            speedScale = 70*Screen.width/100;
        }

        position.x = x + sprite.getFrameWidth()/2;
        position.y = y + sprite.getFrameHeight()/2;
        velocity.y = 8;

        bounds = new Bounds(this, frameWidth, frameHeight);
        // These assignments override the sprite-based position above, centring the object
        // horizontally in the spawn tile.
        position.x = x + Config.tileSize/2 ;
        position.y = y + bounds.height()/2;

    }

    private void positionHitbox(){
        if(drawMode == 36){ //coconut
                bounds.left   = position.x - bounds.width()/2;
                bounds.right  = position.x + bounds.width()/2;
                bounds.top    = position.y - bounds.height()/2;
                bounds.bottom = position.y + bounds.height()/2;
        }else{ //SNAKE
            // The snake box runs from half the bounds width left of centre to 35% of the frame
            // width right of it. It covers only half the frame height, starting at the bounds top.
            bounds.left   = position.x - bounds.width()*50/100;
            bounds.right  = position.x + sprite.getFrameWidth()*35/100;
            bounds.top    = position.y - bounds.height()/2;
            bounds.bottom = bounds.top + sprite.getFrameHeight()*50/100;
        }
    }

    public final void update(float dt) {
        // World scrolling is applied every tick before any other check, so landed and waiting
        // objects still move with the level.
        position.y -= GamePlayView.tileMap.scrollY;
        position.x -= GamePlayView.instance.scorePerTick;

        // Once landed, the object only animates and refreshes its hitbox.
        if(sprite.sequenceIndex == 1){
            sprite.update();
            bounds.update(this, frameWidth, frameHeight);
            positionHitbox();
            return;
        }


        if(position.x - GamePlayView.playerController.position.x >= speedScale){
            return; //only scroll until it is near the player
        } //if pos.x is near enough from player.pos.x then allow falling

        // Fall
        position.y += velocity.y;

        // Check for vertical collision against the terrain
        Vec2[] intersection = {new Vec2(position.x, bounds.bottom)};
        SpriteFrame hitTile = GamePlayView.tileMap.findTile(intersection, false);

        if (hitTile == null) { //no terrain hit, so check blocking objects

            TileInfo hitObject = GamePlayView.instance.gameObjectManager.findBlockingObject(this, intersection);

            if (hitObject != null) {
                onLand();

                bounds.update(this, frameWidth, frameHeight);
                if(drawMode == 36){ //coconut
                    positionHitbox();
                    // The centre is set so the bottom sits 17% of a tile below the surface top,
                    // for example 5 pixels into a 32 pixel tile.
                    position.y = hitObject.entity.bounds.top + Config.tileSize*17/100 - bounds.height()/2;
                }else{ //SNAKE
                    positionHitbox();
                    // The box is first placed directly on the surface, then the sprite centre is
                    // pushed down by 17% of a tile plus half the frame height.
                    bounds.top = hitObject.entity.bounds.top - bounds.height();
                    bounds.bottom = bounds.top + bounds.height();
                    position.y = bounds.top + Config.tileSize*17/100 + sprite.getFrameHeight()/2;
                }
            }

        } else {
            if(hitTile==null && bounds.top <= Screen.height){
                sprite.update();
                bounds.update(this, frameWidth, frameHeight);
                positionHitbox();
                return;
            }
            onLand();
            bounds.update(this, frameWidth, frameHeight);
            if(drawMode == 36){ //coconut
                positionHitbox();
                position.y = hitTile.position.y + Config.tileSize*17/100 - bounds.height()/2;
            }else{ //SNAKE
                positionHitbox();
                bounds.top = hitTile.position.y - bounds.height();
                bounds.bottom = bounds.top + bounds.height();
                position.y = bounds.top + Config.tileSize*17/100 + sprite.getFrameHeight()/2;
            }
        }

        sprite.update();
        bounds.update(this, frameWidth, frameHeight);
        positionHitbox();
    }

    private void onLand() {
        velocity.y = 0;
        // Sequence 1 sends every later update into the early landed branch, so landing and its
        // sound happen once.
        sprite.setSequence(1, false, 1); //landed sequence
        SoundManager.playSound(GameConstants.eventIdWarning);
    }

    public final void render(Graphics g) {
        // A landed snake is drawn from its hitbox, with its left edge at bounds.left and its
        // bottom at bounds.bottom; everything else is centred on position.
        if(drawMode == 40 && sprite.sequenceIndex == 1){ //landed snake
            Bitmap.drawFrame(g, sprite.frames[sprite.sequenceIndex][sprite.frameIndex], bounds.left, bounds.bottom - sprite.getFrameHeight());
        }else{
            Bitmap.drawFrame(g, sprite.frames[sprite.sequenceIndex][sprite.frameIndex], (int)position.x - sprite.getFrameWidth()/2, (int)position.y - sprite.getFrameHeight()/2);
        }
    }

    public final boolean onCollide(GameObject other) {
        return false;
    }
    public final void onEvent(int eventId) {


    }

}
