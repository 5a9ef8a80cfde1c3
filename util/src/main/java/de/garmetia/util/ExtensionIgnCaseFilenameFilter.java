/*
 * Accepts a name ending in a dot plus one of the given extensions, both compared in lower case, so
 * "a.JPG" passes for "jpg" but "xjpg" does not. The directory is ignored, and with no extensions
 * nothing passes.
 */
package de.garmetia.util;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Locale;

/**
 * Accepts file names with one of the given extensions, ignoring case.
 */
public class ExtensionIgnCaseFilenameFilter implements FilenameFilter {
	private final String[] dotExtensions;

	public ExtensionIgnCaseFilenameFilter(final String... extensions) {
		dotExtensions = new String[extensions.length];
		for (int i = 0; i < extensions.length; i++) {
			dotExtensions[i] = "." + extensions[i].toLowerCase(Locale.ROOT);
		}
	}

	@Override
	public boolean accept(final File dir, final String name) {
		final String lowerName = name.toLowerCase(Locale.ROOT);
		for (final String dotExtension : dotExtensions) {
			if (lowerName.endsWith(dotExtension)) {
				return true;
			}
		}
		return false;
	}
}
