package unnamed;

import com.taltavik.platform.GameMIDlet;

final class AdFetchTask implements Runnable {
	private final AdView request;

	AdFetchTask(final AdView request) {
		this.request = request;
	}

	public final void run() {
		try {
			if (request.adType == 101) {
				request.ad = AdCanvas.getStartAd();
			} else if (request.adType == 102) {
				request.ad = AdCanvas.getMiddleAd();
			}
			if (request.ad == null) {
				request.close();
				return;
			}
			request.prepareAd(request.ad);
			request.state = 2;
		} catch (Exception e) {
			if (request.ad != null) {
				GameMIDlet.tracker.track(new EventTrackingRequest("/Adview", "Exception", request.ad.id, null));
			}
			e.printStackTrace();
			request.close();
		}
	}
}
