package unnamed;

/**
 * Multi-touch support is found at run time, so devices without the Nokia API still run with
 * instance left null.
 */
public abstract class MultiTouchHandler2
{
    // Multi-touch handler, or null if not available.
    public static MultiTouchHandler2 instance;
    
    // Creation.
    public static boolean tryInit()
    {
        // Attempt to create instance.
        instance = createInstance();
        
        // Success if we have one.
        return (instance != null);
    }

    public abstract void unregister();

    // Returns multi-touch instance if possible.
    private static MultiTouchHandler2 createInstance()
    {
       
        // Try to create.
        MultiTouchHandler2 toReturn = null;
        
        // The Nokia API class is probed first. If it is absent, ClassNotFoundException skips
        // creating the handler.
        try
        {
            // First try checking the class exists.
            Class.forName("com.nokia.mid.ui.multipointtouch.MultipointTouch");
            
            // Load class, create and return.
            Class handlerClass = Class.forName("unnamed.MultiTouchHandler");
            // MultiTouchHandler needs a public no-argument constructor and must extend this class.
            // Otherwise the exception is caught and null is returned.
            Object obj = handlerClass.newInstance();
            toReturn = (MultiTouchHandler2)obj;
        }
        catch (Exception ex)
        {
            // Not available.
           System.out.println("No Multitouch API");
        }

        // Return.
        return toReturn;
    }
    
}
