package unnamed;

public final class StringUtil {
	public static boolean isEmpty(final String text) {
		return text == null || text.trim().length() == 0;
	}
}
