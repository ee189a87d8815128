// Stand-in for the JSR-256 Mobile Sensor API javax.microedition.sensor.SensorManager (device API, not served by any registry)
package javax.microedition.sensor;

import javax.microedition.io.Connection;

import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.io.ConnectorAdapter;

public class SensorManager {
    public static final Accelerometer accelerometer = new Accelerometer();

    private static final SensorInfo accelerometerInfo = new SensorInfo("sensor:acceleration");

    static {
        // Connector.open("sensor:...") returns the accelerometer
        ImplFactory.registerGCF("sensor", new ConnectorAdapter() {
            public Connection open(String name, int mode, boolean timeouts) {
                return accelerometer;
            }
        });
    }

    public static SensorInfo[] findSensors(String quantity, String contextType) {
        if ("acceleration".equals(quantity))
            return new SensorInfo[] { accelerometerInfo };
        return new SensorInfo[0];
    }
}
