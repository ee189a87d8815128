// Stand-in for the Nokia UI API com.nokia.mid.ui.gestures.GestureRegistrationManager (device API, not served by any registry)
package com.nokia.mid.ui.gestures;

import java.util.Hashtable;
import java.util.Vector;

public class GestureRegistrationManager {
    // container -> Vector of zones / its listener
    private static Hashtable zones = new Hashtable();
    private static Hashtable listeners = new Hashtable();

    public static synchronized boolean register(Object container, GestureInteractiveZone zone) {
        Vector containerZones = (Vector) zones.get(container);
        if (containerZones == null) {
            containerZones = new Vector();
            zones.put(container, containerZones);
        }
        containerZones.addElement(zone);
        return true;
    }

    public static synchronized void setListener(Object container, GestureListener listener) {
        listeners.put(container, listener);
    }

    public static synchronized void unregisterAll(Object container) {
        zones.remove(container);
        listeners.remove(container);
    }

    // Delivers the event to the container's listener, once per registered zone that takes its type.
    public static void deliver(Object container, GestureEvent event) {
        Vector containerZones;
        GestureListener listener;
        synchronized (GestureRegistrationManager.class) {
            containerZones = (Vector) zones.get(container);
            listener = (GestureListener) listeners.get(container);
        }
        if (containerZones == null || listener == null)
            return;
        for (int i = 0; i < containerZones.size(); i++) {
            GestureInteractiveZone zone = (GestureInteractiveZone) containerZones.elementAt(i);
            if ((zone.getGestures() & event.getType()) != 0)
                listener.gestureAction(container, zone, event);
        }
    }
}
