// Stand-in for the Nokia UI API com.nokia.mid.ui.gestures.GestureInteractiveZone (device API, not served by any registry)
package com.nokia.mid.ui.gestures;

public class GestureInteractiveZone {
    public static final int GESTURE_DRAG = 0x4;

    private int gestures;

    public GestureInteractiveZone(int gestures) {
        this.gestures = gestures;
    }

    public int getGestures() {
        return gestures;
    }
}
