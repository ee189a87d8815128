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
				AdView.setAd(request, AdCanvas.getStartAd());
			} else if (request.adType == 102) {
				AdView.setAd(request, AdCanvas.getMiddleAd());
			}
			if (AdView.getAd(request) == null) {
				AdView.onNoAd(request);
				return;
			}
			AdView.prepareAd(request, AdView.getAd(request));
			request.state = 2;
		} catch (Exception e) {
			if (AdView.getAd(request) != null) {
				GameMIDlet.tracker.track(new EventTrackingRequest("/Adview", "Exception", AdView.getAd(request).id, null));
			}
			e.printStackTrace();
			AdView.close(request);
		}
	}
}
