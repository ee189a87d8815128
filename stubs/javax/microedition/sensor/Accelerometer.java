// Stand-in for a JSR-256 accelerometer connection (device API, not served by any registry)
package javax.microedition.sensor;

// The one accelerometer; Connector.open of its url returns it.
public class Accelerometer implements SensorConnection {
    private DataListener listener;

    public synchronized void setDataListener(DataListener listener, int bufferSize) {
        this.listener = listener;
    }

    public synchronized void close() {
        listener = null;
    }

    // Delivers the data to the listener, if one is set.
    public void deliver(Data[] data) {
        DataListener target;
        synchronized (this) {
            target = listener;
        }
        if (target != null)
            target.dataReceived(this, data, false);
    }
}
