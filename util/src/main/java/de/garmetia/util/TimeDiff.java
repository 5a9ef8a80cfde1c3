package de.garmetia.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A signed duration in milliseconds; its text form is a number with one of the units h, min, s, ms.
 */
public record TimeDiff(long ms) {
	private static final Pattern pattern = Pattern.compile("\\s*([+-]?\\d+)\\s*(h|min|s|ms)\\s*");

	/**
	 * @param text e.g. "1h", "-30min", "90s", "120000ms"
	 * @throws IllegalArgumentException for any other text
	 */
	public static TimeDiff of(final String text) {
		final Matcher matcher = pattern.matcher(text);
		if (!matcher.matches()) {
			throw new IllegalArgumentException("TimeDiff " + text);
		}
		final long factor = switch (matcher.group(2)) {
		case "h" -> 3_600_000L;
		case "min" -> 60_000L;
		case "s" -> 1_000L;
		default -> 1L;
		};
		return new TimeDiff(Long.parseLong(matcher.group(1)) * factor);
	}

	@Override
	public String toString() {
		return ms + "ms";
	}
}
