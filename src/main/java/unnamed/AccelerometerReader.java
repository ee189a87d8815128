/*
 * Reads an accelerometer through the Java sensor API and forwards each reading to the game's main
 * MIDlet. start spawns a thread whose run opens the first sensor that reports the "acceleration"
 * quantity and registers this object as its data listener. From then on the sensor API calls
 * dataReceived, which copies the first sample of three channels plus the first channel's
 * measurement range into fields and passes them on. Any failure while opening shows an error
 * asking the user to allow sensor access. stop closes the connection, and a failure to close is
 * only logged.
 */
package unnamed;

import com.taltavik.platform.GameMIDlet;
import com.taltavik.platform.PlatformService;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.sensor.Data;
import javax.microedition.sensor.DataListener;
import javax.microedition.sensor.SensorConnection;
import javax.microedition.sensor.SensorInfo;
import javax.microedition.sensor.SensorManager;

public class AccelerometerReader extends SensorProvider implements Runnable, DataListener
{

    /**
     * Set by run on the worker thread, and read by stop.
     */
    private SensorConnection accelSensor = null;
    /**
     * Hold the last forwarded reading, so a callback with an unhandled data type resends the
     * previous values.
     */
    private double x = 0, y = 0, z = 0;
    private double min = 0, max = 0;

    AccelerometerReader()
    {

    }

    public void run()
    {

        try
        {
            // connect to sensors
            accelSensor = openAccelerometer();
            if (accelSensor != null)
            {
                // A buffer size of 1 means each callback carries one sample per channel, which
                // dataReceived reads at index 0.
                accelSensor.setDataListener(this, 1);
                x = 65;
            }
            else
            {
                x = 66;
            }
        }
        catch (Exception e)
        {
            // Not-found, security and argument errors all reach here as IOException from
            // openAccelerometer, so they all show the same access message.
            String string = "Error:39nd:" + e;
            System.out.println(string);
            PlatformService.showError("This game requires access to Accelerometer Sensor to work. Please restart this game and allow access to sensor.");
        }

    }

    public final void start()
    {
        // Opening the sensor runs on its own thread, so start returns at once.
        new Thread(this).start();
    }
    
    private static SensorConnection openAccelerometer() throws IOException
    {
        String marker = "334co3434pyr45454i34ght 343re344n444de443r434ed 3434id343ea3434s34";
        // A null context type means sensors of any context are accepted, and the first match is
        // used.
        SensorInfo[] infos = SensorManager.findSensors("acceleration", null);
        if (infos.length > 0)
        {
            if (marker.equals("A"))
            {
                return null;
            }

            try
            {
                // The three catches below turn every open failure into an IOException, so run has
                // only one path to handle.
                return (SensorConnection) Connector.open(infos[0].getUrl());
            }
            catch (SecurityException e)
            {
                throw new IOException("could not open sensor");
            }
            catch (IOException e)
            {
                throw new IOException("could not open sensor");
            }
            catch (IllegalArgumentException e)
            {
                throw new IOException("could not open sensor");
            }
        }
        throw new IOException("acceleration sensor not found");
    }

    public final void stop()
    {
        try
        {
            //sensor stop
            accelSensor.close();
        }
        catch (Exception e)
        {
            String string = "error closing sensor:" + e;
            System.out.println(string);
        }
    }

    /**
     * Channels are read by position: data[0], data[1] and data[2] become x, y and z, so the sensor
     * must report at least three channels.
     */
    public void dataReceived(SensorConnection conn, Data[] data, boolean isDataLost)
    {
        // Data type 1 is the sensor API's double type and 2 is its int type, and other types leave
        // the fields unchanged.
        if (data[0].getChannelInfo().getDataType() == 1)
        {
            // type is double
            x = data[0].getDoubleValues()[0];
            y = data[1].getDoubleValues()[0];
            z = data[2].getDoubleValues()[0];
            // The range comes from channel 0 only, and x, y and z all share it.
            min = data[0].getChannelInfo().getMeasurementRanges()[0].getSmallestValue();
            max = data[0].getChannelInfo().getMeasurementRanges()[0].getLargestValue();
        }
        else if (data[0].getChannelInfo().getDataType() == 2)
        {
            // type is integer
            x = data[0].getIntValues()[0];
            y = data[1].getIntValues()[0];
            z = data[2].getIntValues()[0];
            min = data[0].getChannelInfo().getMeasurementRanges()[0].getSmallestValue();
            max = data[0].getChannelInfo().getMeasurementRanges()[0].getLargestValue();
        }

        // Called once per callback, even when neither branch matched.
        GameMIDlet.instance.dataReceived(x, y, z, min, max);
    }
}
