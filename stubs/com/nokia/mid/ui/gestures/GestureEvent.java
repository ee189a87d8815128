// Stand-in for the Nokia UI API com.nokia.mid.ui.gestures.GestureEvent (device API, not served by any registry)
package com.nokia.mid.ui.gestures;

public class GestureEvent {
    private int type;
    private int dragDistanceX;
    private int dragDistanceY;

    public GestureEvent(int type, int dragDistanceX, int dragDistanceY) {
        this.type = type;
        this.dragDistanceX = dragDistanceX;
        this.dragDistanceY = dragDistanceY;
    }

    public int getType() {
        return type;
    }

    public int getDragDistanceX() {
        return dragDistanceX;
    }

    public int getDragDistanceY() {
        return dragDistanceY;
    }
}
