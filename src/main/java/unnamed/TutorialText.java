package unnamed;

final class TutorialText {
	public String[] urls;
	public Rect callback;

	public TutorialText(final String[] urls, final Rect callback) {
		this.urls = urls;
		this.callback = callback;
	}
}
