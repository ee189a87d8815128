/*
 * Turns drag gestures on the game canvas into calls to Screen.handleSwipe with one of four codes.
 * The constructor registers a drag-only zone on the canvas and sets this object as its listener.
 * unregister removes every zone from that same canvas. Each drag event is classified by its larger
 * axis and its sign.
 */
package unnamed;

import com.nokia.mid.ui.gestures.GestureEvent;
import com.nokia.mid.ui.gestures.GestureInteractiveZone;
import com.nokia.mid.ui.gestures.GestureListener;
import com.nokia.mid.ui.gestures.GestureRegistrationManager;
import com.taltavik.platform.GameMIDlet;

/**
 Translates drag gestures on the game canvas into key presses.
 */

class GestureController extends GestureSupport implements GestureListener 
{        
    /**
     * Uses the canvas held by GameMIDlet.instance, so that instance must exist before
     * construction.
     */
    GestureController() {
        GestureInteractiveZone giz = new GestureInteractiveZone(GestureInteractiveZone.GESTURE_DRAG);
        GestureRegistrationManager.register(GameMIDlet.instance.gameCanvas, giz);
        GestureRegistrationManager.setListener(GameMIDlet.instance.gameCanvas, this);
    }
    
    /**
     * Removes all zones registered on the canvas, not only the one added here.
     */
    public void unregister() {
        GestureRegistrationManager.unregisterAll(GameMIDlet.instance.gameCanvas);
    }
    
    //called whenever a gesture event fires
    public void gestureAction(Object source, GestureInteractiveZone zone, GestureEvent event) {
    
        // Map the dominant drag direction to a key code.
        if (Math.abs(event.getDragDistanceX()) > Math.abs(event.getDragDistanceY())) {
            // Movements of 10 pixels or less on the dominant axis are ignored. A drag of dx = -25,
            // dy = 4 is horizontal and negative, so code 118 is sent.
            if (Math.abs(event.getDragDistanceX()) > 10) {
                if (event.getDragDistanceX() > 0) {
                    Screen.handleSwipe(119);
                } else {
                    Screen.handleSwipe(118);
                }
            }
        } else {
            // Ties between the axes fall here and are treated as vertical. For example, dx = 12,
            // dy = 12 sends 121.
            if (Math.abs(event.getDragDistanceY()) > 10) {
                if (event.getDragDistanceY() > 0) {
                    Screen.handleSwipe(121);
                } else {
                    Screen.handleSwipe(120);
                }
            }
        }
    }
}
