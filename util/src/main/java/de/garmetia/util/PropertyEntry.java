package de.garmetia.util;

/**
 * One line of the settings file.
 */
public record PropertyEntry(String key, String value) {
	/**
	 * @return the part of the key after its last dot, the name of the enum constant.
	 */
	public String name() {
		return key.substring(key.lastIndexOf('.') + 1);
	}
}
