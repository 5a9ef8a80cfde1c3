package de.garmetia.util;

/**
 * The operating systems whose path forms the program knows.
 */
public enum OpSysEnum {
	Unix, Windows;

	/**
	 * @return the operating system running this program, from os.name.
	 */
	public static OpSysEnum get() {
		return System.getProperty("os.name").startsWith("Windows") ? Windows : Unix;
	}
}
