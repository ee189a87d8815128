// Stand-in for the JSR-256 Mobile Sensor API javax.microedition.sensor.SensorInfo (device API, not served by any registry)
package javax.microedition.sensor;

/**
 * A class here; in JSR-256 SensorInfo is an interface.
 */
public class SensorInfo {
    private String url;

    SensorInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
