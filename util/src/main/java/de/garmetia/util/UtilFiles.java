package de.garmetia.util;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.ListIterator;
import java.util.Set;
import java.util.logging.Level;

/**
 * File helpers.
 */
public final class UtilFiles {
	private static final char BOM = '\uFEFF';

	/**
	 * Logs each line of a text file.
	 */
	public static void list(final File file) {
		UtilException.log(Level.INFO, null, "FILE_PROCESSING:%1$s", file);
		try (UtilReader reader = new UtilReader(file)) {
			String line;
			while (null != (line = reader.readLine())) {
				UtilException.log(Level.INFO, null, " " + line);
			}
		} catch (final IOException e) {
			UtilException.log(Level.SEVERE, e, "EXCEPTION:%1$s", file);
		}
	}

	/**
	 * Deletes the files below dir that the filter accepts, logging each.
	 */
	public static void cleanUp(final File dir, final FilenameFilter filter) {
		final File[] files = dir.listFiles();
		if (files == null) {
			UtilException.log(Level.SEVERE, null, "DIR_DOES_NOT_EXIST:%1$s", dir);
			return;
		}
		for (final File file : files) {
			if (file.isDirectory()) {
				cleanUp(file, filter);
			} else if (filter.accept(dir, file.getName())) {
				if (file.delete()) {
					UtilException.log(Level.INFO, null, "FILE_DELETED:%1$s", file);
				} else {
					UtilException.log(Level.SEVERE, null, "EXCEPTION:%1$s", "delete " + file);
				}
			}
		}
	}

	/**
	 * Keeps the file as &lt;name&gt;_&lt;epoch ms&gt;_original, so that it can be written anew.
	 */
	public static void saveWithTimestamp(final Path path) throws IOException {
		final Path target = path.resolveSibling(path.getFileName() + "_" + System.currentTimeMillis() + "_original");
		Files.move(path, target);
		UtilException.log(Level.INFO, null, "FILE_CREATED:%1$s", target);
	}

	/**
	 * @return the text without a leading byte order mark; null for null
	 */
	public static String stripBom(final String text) {
		return text != null && !text.isEmpty() && BOM == text.charAt(0) ? text.substring(1) : text;
	}

	/**
	 * @param path a String, Path or anything whose text is a path
	 * @return the text of the path without the extension of its last name
	 */
	public static String stripExt(final Object path) {
		final String text = path.toString();
		final int lastDot = text.lastIndexOf('.');
		final int lastSep = Math.max(text.lastIndexOf('/'), text.lastIndexOf('\\'));
		return lastDot > lastSep ? text.substring(0, lastDot) : text;
	}

	/**
	 * @return the text of the path with the extension ext instead of its own
	 */
	public static String changeExt(final Object path, final String ext) {
		return stripExt(path) + "." + ext;
	}

	/**
	 * @return does the file exist? A missing one is logged.
	 */
	public static boolean exists(final File file) {
		if (file.exists()) {
			return true;
		}
		UtilException.log(Level.WARNING, null, "FILE_DOES_NOT_EXIST:%1$s", file);
		return false;
	}

	/**
	 * Removes each element that is equal to an earlier one.
	 */
	public static <T> void deleteDuplicates(final ListIterator<T> iterator) {
		final Set<T> seen = new HashSet<>();
		while (iterator.hasNext()) {
			if (!seen.add(iterator.next())) {
				iterator.remove();
			}
		}
	}

	private UtilFiles() {
	}
}
