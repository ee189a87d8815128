package unnamed;

public final class SpriteFrame {

	public int hitIndex;

	public Vec2 hitPoint =  new Vec2();

	public  InputFlags hitBox =  new InputFlags();

	public SpriteFrame() {
	}
}
