package unnamed;

import com.taltavik.platform.KeyValueStore;

public final class EventTrackingRequest extends AnalyticsData {
	private String category;
	private String action;
	private String label;
	private Integer value;

	public EventTrackingRequest(final String category, final String action, final String label, final Integer value) {
		this.category = category;
		this.action = action;
		this.label = label;
		this.value = value;
	}

	final KeyValueStore buildParams() {
		final KeyValueStore map = super.buildParams();
		final StringBuffer event = new StringBuffer().append("5(").append(category).append("*").append(action);
		if (!StringUtil.isEmpty(label)) {
			event.append("*").append(label);
		}
		event.append(")");
		if (value != null) {
			event.append("(").append(value).append(")");
		}
		map.put("utmt", "event");
		map.put("utme", UrlEncoder.encode(event.toString()));
		return map;
	}
}
