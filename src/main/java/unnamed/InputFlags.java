/*
 * Three hit flags for top, middle and bottom, all false until set.
 */
package unnamed;

final class InputFlags {
    public boolean hitTop;
    public boolean hitMiddle;
    public boolean hitBottom;

    public InputFlags() {
    }
}
