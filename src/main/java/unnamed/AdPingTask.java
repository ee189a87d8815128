package unnamed;

import com.taltavik.platform.PlatformService;

final class AdPingTask implements Runnable {
	private final AdConfig config;
	private final AdView request;

	AdPingTask(final AdView request, final AdConfig config) {
		this.request = request;
		this.config = config;
	}

	public final void run() {
		PlatformService.sleep(Integer.parseInt(config.actionType));
		request.onTimeout();
	}
}
