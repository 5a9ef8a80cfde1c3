package de.garmetia.util;

/**
 * A setting key of an enum: its name, its default and the number of parameters of its message.
 */
public interface KeyAble {
	String name();

	Object getDefault();

	int msgParmsCount();

	/**
	 * @return the declaring class name and the constant name, e.g.
	 *         de.garmetia.photo.Setting.TimeLocDiff; also the key in the settings file.
	 */
	default String key() {
		return getClass().getName() + "." + name();
	}

	/**
	 * @return the key followed by ":%1$s" for each message parameter, the form of the NLS keys.
	 */
	default String keyWithPlaceholders() {
		final StringBuilder sb = new StringBuilder(key());
		for (int i = 1; i <= msgParmsCount(); i++) {
			sb.append(":%").append(i).append("$s");
		}
		return sb.toString();
	}

	/**
	 * @return true when the text parses as the type of the default.
	 */
	default boolean checkValueType(final String value) {
		try {
			switch (getDefault()) {
			case Boolean b -> {
				return "true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value);
			}
			case Integer i -> Integer.parseInt(value);
			case TimeDiff t -> TimeDiff.of(value);
			case Enum<?> e -> Enum.valueOf(e.getDeclaringClass(), value);
			default -> {
			}
			}
			return true;
		} catch (final RuntimeException e) {
			return false;
		}
	}
}
