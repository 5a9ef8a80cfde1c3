/*
 * Maps each source file to its bare name directly in the target directory, flattening any
 * subfolders the walk enters.
 */
package de.garmetia.util.copy;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.nio.file.Path;

/**
 * Copies all files into the target directory itself.
 */
public final class ShallowCopier extends AbstractCopier {
	public ShallowCopier(final Path sourceDirPath, final Path targetDirPath, final FilenameFilter files,
			final FileFilter dirs, final FileNewerFilter newer) {
		super(sourceDirPath, targetDirPath, files, dirs, newer);
	}

	@Override
	protected Path getTargetFilePath(final File sourceFile) {
		// E.g. /s/a/x.jpg gives /t/x.jpg, the same path as /s/b/x.jpg.
		return targetDirPath.resolve(sourceFile.getName());
	}
}
