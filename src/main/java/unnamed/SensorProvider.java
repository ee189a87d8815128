/*
 * Abstract start/stop sensor source whose factory loads AccelerometerReader reflectively, only
 * when the SensorManager API class exists, and turns any failure into ClassNotFoundException.
 */
package unnamed;

public abstract class SensorProvider
{
	public abstract void start();

	public abstract void stop();

	public static SensorProvider create()
		throws ClassNotFoundException
	{
		SensorProvider result;
		try
		{
			Class.forName("javax.microedition.sensor.SensorManager");
			result = (SensorProvider) (Class.forName("unnamed.AccelerometerReader").newInstance());
		}
		catch (Exception ex)
		{
			throw new ClassNotFoundException("No API");
		}
		return result;
	}
}
