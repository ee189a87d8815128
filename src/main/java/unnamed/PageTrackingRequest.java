package unnamed;

import com.taltavik.platform.KeyValueStore;

public final class PageTrackingRequest extends AnalyticsData {
	private String pageTitle;
	private String pagePath;

	public PageTrackingRequest(final String path) {
		this(null, path);
	}

	private PageTrackingRequest(final String pageTitle, final String path) {
		if (StringUtil.isEmpty(path)) {
			throw new IllegalArgumentException("URI must not be empty.");
		}
		this.pageTitle = pageTitle;
		pagePath = !path.startsWith("/") ? "/" + path : path;
	}

	final KeyValueStore buildParams() {
		final KeyValueStore map = super.buildParams();
		map.put("utmp", UrlEncoder.encode(pagePath));
		if (!StringUtil.isEmpty(pageTitle)) {
			map.put("utmdt", UrlEncoder.encode(pageTitle));
		}
		return map;
	}
}
