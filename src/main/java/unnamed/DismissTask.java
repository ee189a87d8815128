package unnamed;

import com.taltavik.platform.PlatformService;

final class DismissTask implements Runnable {
	private final AdView request;

	DismissTask(final AdView request) {
		this.request = request;
	}

	public final void run() {
		try {
			PlatformService.sleep(Integer.parseInt(request.ad.clickWait));
			request.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
