// Stand-in for the JSR-256 Mobile Sensor API javax.microedition.sensor.Data (device API, not served by any registry)
package javax.microedition.sensor;

public class Data {
    private ChannelInfo channelInfo;
    private double[] doubleValues;
    private int[] intValues;

    public Data(ChannelInfo channelInfo, double[] doubleValues, int[] intValues) {
        this.channelInfo = channelInfo;
        this.doubleValues = doubleValues;
        this.intValues = intValues;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    /**
     * Both getters return the field whatever the channel type, while JSR-256 throws
     * IllegalStateException on a type mismatch.
     */
    public double[] getDoubleValues() {
        return doubleValues;
    }

    public int[] getIntValues() {
        return intValues;
    }
}
