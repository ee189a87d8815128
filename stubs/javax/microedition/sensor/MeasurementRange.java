// Stand-in for the JSR-256 Mobile Sensor API javax.microedition.sensor.MeasurementRange (device API, not served by any registry)
package javax.microedition.sensor;

public class MeasurementRange {
    private double smallest;
    private double largest;

    /**
     * Takes no resolution and does no bounds check, unlike the JSR-256 constructor.
     */
    public MeasurementRange(double smallest, double largest) {
        this.smallest = smallest;
        this.largest = largest;
    }

    public double getSmallestValue() {
        return smallest;
    }

    public double getLargestValue() {
        return largest;
    }
}
