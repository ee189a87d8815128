/*
 * A plain holder for one tile: its id, its position, its state flags, and any game object placed
 * on it. toString gives a readable dump for debugging.
 */
package unnamed;

public class TileInfo
{
    public int tileId;
    public Vec2 position;
    public InputFlags state;
    public GameObject entity;
    
    public TileInfo() {
        // position and state start non-null. entity stays null until it is assigned.
        this.position = new Vec2(0.0f, 0.0f);
        this.state = new InputFlags();
    }
    
    public String toString() {
        return new StringBuffer().append("TileID :").append(this.tileId).append(", Position:").append(this.position.x).append(",").append(this.position.y).toString();
    }
}
