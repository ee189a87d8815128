// Stand-in for the Nokia UI API com.nokia.mid.ui.gestures.GestureListener (device API, not served by any registry)
package com.nokia.mid.ui.gestures;

public interface GestureListener {
    void gestureAction(Object container, GestureInteractiveZone gestureInteractiveZone, GestureEvent gestureEvent);
}
