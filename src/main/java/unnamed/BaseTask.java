/*
 * Defines a start/stop task. create instantiates FlashLightTask by reflection only when the
 * DeviceControl class can be loaded.
 */
package unnamed;

public abstract class BaseTask {
    public abstract void start();

    public abstract void stop();

    public static BaseTask create() throws ClassNotFoundException {
        BaseTask task;
        try {
            Class.forName("com.nokia.mid.ui.DeviceControl");
            task = (BaseTask) Class.forName("unnamed.FlashLightTask").newInstance();
        } catch (Exception e) {
            throw new ClassNotFoundException("No API");
        }
        return task;
    }
}
