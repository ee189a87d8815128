/*
 * Keeps the device backlight at full level from a background thread while running is set.
 */
package unnamed;

import com.nokia.mid.ui.DeviceControl;

public class FlashLightTask extends BaseTask implements Runnable {
	private boolean running = false;

	FlashLightTask() {

	}

	public void run() {
		// Keep the backlight on while running
		while (running) {
			DeviceControl.setLights(0, 100);

			try {
				// The light is reapplied every 10 seconds, so after stop the thread may live up to
				// 10 more seconds.
				Thread.sleep(10 * 1000);
			} catch (Exception e) {
			}

		}

	}

	public final void start() {
		this.running = true;
		new Thread(this).start();
	}

	public final void stop() {
		this.running = false;
	}
}
