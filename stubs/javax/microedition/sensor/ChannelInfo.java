// Stand-in for the JSR-256 Mobile Sensor API javax.microedition.sensor.ChannelInfo (device API, not served by any registry)
package javax.microedition.sensor;

/**
 * A class with a public constructor here; in JSR-256 ChannelInfo is an interface.
 */
public class ChannelInfo {
    // 1 double, 2 int
    private int dataType;
    private MeasurementRange[] ranges;

    public ChannelInfo(int dataType, MeasurementRange[] ranges) {
        this.dataType = dataType;
        this.ranges = ranges;
    }

    public int getDataType() {
        return dataType;
    }

    public MeasurementRange[] getMeasurementRanges() {
        return ranges;
    }
}
