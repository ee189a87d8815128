// Stand-in for the JSR-256 Mobile Sensor API javax.microedition.sensor.SensorConnection (device API, not served by any registry)
package javax.microedition.sensor;

import javax.microedition.io.Connection;

/**
 * Only setDataListener is declared here; the JSR-256 interface declares more.
 */
public interface SensorConnection extends Connection {
    void setDataListener(DataListener listener, int bufferSize);
}
