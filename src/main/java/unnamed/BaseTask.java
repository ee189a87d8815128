package unnamed;

public abstract class BaseTask {
    public abstract void tick();

    public abstract void render();

    public static BaseTask create() throws ClassNotFoundException {
        BaseTask taskClass;
        try {
            Class.forName("com.nokia.mid.ui.DeviceControl");
            taskClass = (BaseTask) Class.forName("unnamed.FlashLightTask").newInstance();
        } catch (Exception e) {
            throw new ClassNotFoundException("No API");
        }
        return taskClass;
    }
}
