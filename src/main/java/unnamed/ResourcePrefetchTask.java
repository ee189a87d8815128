package unnamed;

import com.taltavik.platform.PlatformService;

final class ResourcePrefetchTask implements Runnable {
	private final AdConfig config;

	ResourcePrefetchTask(final AdView request, final AdConfig config) {
		this.config = config;
	}

	public final void run() {
		for (int i = 0; i < config.beaconList.length; i++) {
			try {
				if ((config.beaconList[i].indexOf(".jpg") == -1) && (config.beaconList[i].indexOf(".png") == -1)
						&& (config.beaconList[i].indexOf(".gif") == -1)) {
					PlatformService.fetchText(config.beaconList[i], null);
				} else {
					PlatformService.fetchImage(config.beaconList[i]);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
