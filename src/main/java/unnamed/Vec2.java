/*
 * Mutable float pair. The no-argument constructor gives (0, 0), and toString prints "(x, y)".
 */
package unnamed;

public final class Vec2 {
    public Vec2() {
        this.x = this.y = 0.0F;
    }

    public Vec2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Vec2(Vec2 other) {
        this.x = other.x;
        this.y = other.y;
    }

    public final String toString() {
        return "" + "(" + this.x + ", " + this.y + ")";
    }

    public float x;
    public float y;
}
