package de.garmetia.util;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;

/**
 * The settings of the program, stored as a properties file in the user's home named after the
 * program. Defaults are answered before any file has been read.
 */
public enum UtilProperties {
	PROP;

	private final Properties properties = new Properties();
	/** Settings file; null until {@link #load(String, boolean)} */
	private Path path;
	/** Something has been changed since the file was read or written. */
	private boolean changed;

	/**
	 * Reads the settings file ~/&lt;programName&gt;.properties, if there is one.
	 *
	 * @param clear forget the settings held before
	 */
	void load(final String programName, final boolean clear) {
		path = Path.of(System.getProperty("user.home"), programName + ".properties");
		if (clear) {
			properties.clear();
		}
		changed = !Files.exists(path);
		if (changed) {
			return;
		}
		try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
			properties.load(reader);
		} catch (final IOException e) {
			UtilException.log(Level.SEVERE, e, "EXCEPTION:%1$s", path);
		}
	}

	/** @return the settings file; null before it has been loaded */
	Path getPath() {
		return path;
	}

	/** @return the stored entries, sorted by key */
	List<PropertyEntry> entries() {
		return properties.stringPropertyNames().stream().sorted()
				.map(key -> new PropertyEntry(key, properties.getProperty(key))).toList();
	}

	/**
	 * @return the stored value, else the default as text.
	 */
	public String getProperty(final KeyAble keyAble) {
		return properties.getProperty(keyAble.key(), String.valueOf(keyAble.getDefault()));
	}

	public boolean getBoolean(final KeyAble keyAble) {
		return Boolean.parseBoolean(getProperty(keyAble));
	}

	/**
	 * @throws UtilException when the value is no TimeDiff
	 */
	public TimeDiff getTimeDiff(final KeyAble keyAble) throws UtilException {
		final String value = getProperty(keyAble);
		try {
			return TimeDiff.of(value);
		} catch (final IllegalArgumentException e) {
			throw new UtilException(Level.SEVERE, e, "VALUE:%1$s:%2$s:%3$s", keyAble.key(), TimeDiff.class.getName(), value);
		}
	}

	public void put(final KeyAble keyAble, final Object value) {
		final String text = String.valueOf(value);
		changed |= !text.equals(properties.setProperty(keyAble.key(), text));
	}

	/**
	 * @return true when the value has been written, i.e. nothing but an empty text was there.
	 */
	public boolean putIfEmpty(final KeyAble keyAble, final String value) {
		if (!getProperty(keyAble).isEmpty()) {
			return false;
		}
		put(keyAble, value);
		return true;
	}

	/**
	 * Stores the default of each key that has no value yet.
	 */
	public void putDefaults(final KeyAble[] keyAbles) {
		for (final KeyAble keyAble : keyAbles) {
			if (!properties.containsKey(keyAble.key())) {
				put(keyAble, keyAble.getDefault());
			}
		}
	}

	void remove(final String key) {
		changed |= null != properties.remove(key);
	}

	/**
	 * Writes the settings file, but only when something has changed.
	 */
	public void storeNecessary() {
		if (!changed || path == null) {
			return;
		}
		try (Writer writer = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
			properties.store(writer, null);
			changed = false;
			UtilException.log(Level.FINE, null, "FILE_CREATED:%1$s", path);
		} catch (final IOException e) {
			UtilException.log(Level.SEVERE, e, "EXCEPTION:%1$s", path);
		}
	}
}
