package unnamed;

import com.taltavik.platform.GameMIDlet;
import com.taltavik.platform.KeyValueStore;
import com.taltavik.platform.PlatformService;

/**
 * Sends AnalyticsData requests to the "Analytics-URL" app property; the visit
 * times and the session count are kept in the "analytics" record store.
 */
public final class AnalyticsTracker {
	public String account;
	private int sessionId;
	private int domainHash;
	private long initialVisit;
	private long previousVisit;
	private long currentVisit;
	private int sessionCount;

	public AnalyticsTracker(final String account) {
		this.account = account;
		RecordStorage storage = new RecordStorage("analytics");
		currentVisit = System.currentTimeMillis() / 1000L;
		initialVisit = storage.getLong("initialVisit");
		if (initialVisit == Long.MIN_VALUE) {
			initialVisit = currentVisit;
			previousVisit = currentVisit;
			sessionCount = 1;
		} else {
			previousVisit = storage.getLong("currentVisit");
			sessionCount = storage.getInt("sessionCount") + 1;
		}
		storage.putLong("initialVisit", initialVisit);
		storage.putLong("currentVisit", currentVisit);
		storage.putInt("sessionCount", sessionCount);
		storage.save();
		sessionId = Math.abs(PlatformService.randomInt());
		domainHash = ("" + GameMIDlet.instance.getAppProperty("MIDlet-Name")).hashCode() & 0x7fffffff;
	}

	public final void track(final AnalyticsData request) {
		request.setAccount(account);
		request.setSessionId(sessionId);
		request.setDomainHash(domainHash);
		request.setInitialVisit(initialVisit);
		request.setPreviousVisit(previousVisit);
		request.setCurrentVisit(currentVisit);
		request.setSessionCount(sessionCount);
		request.setScreenWidth(Screen.width);
		request.setScreenHeight(Screen.height);
		request.setColorDepth(GameMIDlet.instance.display.numColors());
		KeyValueStore params = request.buildParams();
		StringBuffer url = new StringBuffer().append(GameMIDlet.instance.getAppProperty("Analytics-URL")).append("?utmn=").append(Math.abs(PlatformService.randomInt()));
		Object[] keys = params.getKeys();
		for (int i = 0; i < keys.length; i++) {
			url.append("&").append(keys[i]).append("=").append(params.get(keys[i]));
		}
		PlatformService.fetchText(url.toString(), null);
	}
}
