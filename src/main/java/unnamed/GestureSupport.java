/*
 * Detects an optional gesture API at runtime and, when it is present, creates
 * unnamed.GestureController by reflection as the shared instance. initialize reports whether that
 * worked, and subclasses implement unregister.
 */
package unnamed;

public abstract class GestureSupport
{
    public static GestureSupport instance;
    
    public static boolean initialize() {
        GestureSupport.instance = createGestureHandler();
        return GestureSupport.instance != null;
    }
    
    public abstract void unregister();
    
    private static GestureSupport createGestureHandler() {
        GestureSupport handler = null;
        try {
            // The API class is loaded first, so a device without it fails here, falls to the catch
            // and leaves instance null.
            Class.forName("com.nokia.mid.ui.gestures.GestureInteractiveZone");
            final Class adapterClass = Class.forName("unnamed.GestureController");
            handler = (GestureSupport)adapterClass.newInstance();
        }
        catch (Exception e) {
            System.out.println("No Gesture API");
        }
        return handler;
    }
}
