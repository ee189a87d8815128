/*
 * Float 2D vector. scale and subtract build new vectors and leave their inputs unchanged.
 */
package unnamed;

public final class Vector2 {

    public float x;
    public float y;

    public Vector2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Vector2() {
        // Defaults to (1, 1), unlike Vec2; scale overwrites both fields.
        this.x = this.y = 1.0F;
    }

    public final String toString() {
        return "" + "x: " + this.x + " y: " + this.y;
    }

    public final float length() {
        // Euclidean length; for example, (3, 4) gives 5.
        return (float)Math.sqrt((double)(this.x * this.x + this.y * this.y));
    }

    public static Vector2 scale(float factor, Vector2 vector) {
        Vector2 result;
        (result = new Vector2()).x = vector.x * factor;
        result.y = vector.y * factor;
        return result;
    }

    public static Vector2 subtract(Vector2 first, Vector2 second) {
        return new Vector2(first.x - second.x, first.y - second.y);
    }
}
