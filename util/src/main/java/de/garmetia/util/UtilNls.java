package de.garmetia.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.logging.Level;

/**
 * Helpers for the NLS bundles of the modules.
 */
public final class UtilNls {
	/**
	 * Replaces, in place, each KeyAble key by its {@link KeyAble#keyWithPlaceholders()}.
	 */
	public static void toStringsWithPlaceholders(final Object[][] contents) {
		for (final Object[] keyValue : contents) {
			if (keyValue[0] instanceof KeyAble keyAble) {
				keyValue[0] = keyAble.keyWithPlaceholders();
			}
		}
	}

	/**
	 * @return a new table whose values are the keys themselves.
	 */
	public static Object[][] setValToKey(final Object[][] contents) {
		final Object[][] result = new Object[contents.length][];
		for (int i = 0; i < contents.length; i++) {
			final Object key = contents[i][0] instanceof KeyAble keyAble ? keyAble.keyWithPlaceholders() : contents[i][0];
			result[i] = new Object[] { key, key };
		}
		return result;
	}

	/**
	 * @param body a fragment from &lt;body&gt; to &lt;/body&gt;
	 * @return an HTML page holding it
	 */
	public static String embedBodyInHtml(final String body) {
		return "<!DOCTYPE html>\n<html>\n<head>\n<meta charset=\"UTF-8\">\n</head>\n" + body + "</html>\n";
	}

	/**
	 * @return does any Java source file below dir, the NLS bundles (Nls*.java) left out, contain the
	 *         text?
	 */
	public static boolean findRecursive(final File dir, final String text) {
		final File[] files = dir.listFiles();
		if (files == null) {
			return false;
		}
		for (final File file : files) {
			if (file.isDirectory()) {
				if (findRecursive(file, text)) {
					return true;
				}
			} else if (file.getName().endsWith(".java") && !file.getName().startsWith("Nls")) {
				try {
					if (Files.readString(file.toPath()).contains(text)) {
						return true;
					}
				} catch (final IOException e) {
					UtilException.log(Level.SEVERE, e, "EXCEPTION:%1$s", file);
				}
			}
		}
		return false;
	}

	private UtilNls() {
	}
}
