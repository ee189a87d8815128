package unnamed;

final class TutorialText {
	public String[] lines;
	public Rect rect;

	public TutorialText(final String[] lines, final Rect rect) {
		this.lines = lines;
		this.rect = rect;
	}
}
