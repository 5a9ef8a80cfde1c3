package de.garmetia.util.copy;

import java.io.File;

/**
 * Accepts a copy when the target is missing or older than the source.
 */
public final class FileNewerFilter {
	public static final FileNewerFilter instance = new FileNewerFilter();

	private FileNewerFilter() {
	}

	public boolean accept(final File sourceFile, final File targetFile) {
		return !targetFile.exists() || sourceFile.lastModified() > targetFile.lastModified();
	}
}
