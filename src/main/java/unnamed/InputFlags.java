package unnamed;

final class InputFlags {
    public boolean leftHeld;
    public boolean rightHeld;
    public boolean fireHeld;

    public InputFlags() {
    }
}
