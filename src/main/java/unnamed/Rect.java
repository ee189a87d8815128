/*
 * Holds a mutable float rectangle as an origin corner plus a size, with accessors that derive the
 * right and bottom edges and a readable string form.
 */
package unnamed;

public final class Rect {

    public float x;
    public float y;
    public float width;
    public float height;

    static {
        new Rect(0, 0, 0, 0);
    }

    public final float getX() {
        return x;
    
    }
    
    /**
     * Computed on each call from the public fields, so it follows later writes; for example, x=2
     * and width=3 give 5.
     */
    public final float getRight() {
        return x + width;
    
    }

    public final float getBottom() {
        return y + height;
    
    }
    public final float getY() {
        return y;
    
    }

    public Rect() { this.x = 0; this.y = 0; this.width = 0; this.height = 0; }
    public Rect(float x, float y, float width, float height) { this.x = x; this.y = y; this.width = width; this.height = height; }

    public final String toString() { return "(x=" + this.x + ", y=" + this.y + ", w=" + width + ", h=" + height + ")"; }
    

    
}
