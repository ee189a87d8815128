/*
 * Plain holder pairing a tile id with a position and input flags.
 */
package unnamed;

public final class SpriteFrame {

	public int tileId;

	public Vec2 position =  new Vec2();

	public  InputFlags flags =  new InputFlags();

	public SpriteFrame() {
	}
}
