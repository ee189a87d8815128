// Stand-in for the JSR-256 Mobile Sensor API javax.microedition.sensor.DataListener (device API, not served by any registry)
package javax.microedition.sensor;

public interface DataListener {
    void dataReceived(SensorConnection sensor, Data[] data, boolean isDataLost);
}
