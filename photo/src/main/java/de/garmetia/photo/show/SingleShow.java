/*
 * Builds a show from one directory: each file that showFilter accepts becomes a ShowRec line, in
 * sorted order. Its file path core is the directory joined with 'index'.
 */
package de.garmetia.photo.show;

import de.garmetia.photo.Filters;
import de.garmetia.util.UtilException;

import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;

public final class SingleShow extends Show {

	private static final long serialVersionUID = 8357291099905326649L;

	private final Path dirPath;

	public SingleShow(final Path dirPath) throws UtilException {
		this.dirPath = dirPath;
		final File[] files = dirPath.toFile().listFiles(
			f -> Filters.showFilter.accept(null, f.toString())
		);
		// File's natural order compares the pathnames lexicographically, so the show follows
		// file-name order.
		Arrays.sort(files);

		for (File file : files) {
			add(new ShowRec(file.toString()));
		}
	}

	@Override
	public Path dirPath() {
		return dirPath;
	}

	@Override
	String filePathKern() {
		return dirPath.toString() + File.separator + "index";
	}
}
