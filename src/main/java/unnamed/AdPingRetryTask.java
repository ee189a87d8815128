package unnamed;

import com.taltavik.platform.PlatformService;

final class AdPingRetryTask implements Runnable {
	private final AdConfig config;
	private final AdView request;

	AdPingRetryTask(final AdView request, final AdConfig config) {
		this.request = request;
		this.config = config;
	}

	public final void run() {
		PlatformService.sleep(Integer.parseInt(config.actionType));
		request.onTimeout();
	}
}
