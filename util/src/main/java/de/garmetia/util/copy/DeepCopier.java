/*
 * Maps each source file to the same relative path below the target directory, so the copied tree
 * keeps the source's subfolders.
 */
package de.garmetia.util.copy;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.nio.file.Path;

/**
 * Copies keeping the subfolders of the source.
 */
public final class DeepCopier extends AbstractCopier {
	public DeepCopier(final Path sourceDirPath, final Path targetDirPath, final FilenameFilter files,
			final FileFilter dirs, final FileNewerFilter newer) {
		super(sourceDirPath, targetDirPath, files, dirs, newer);
	}

	@Override
	protected Path getTargetFilePath(final File sourceFile) {
		// E.g. source /s and file /s/a/x.jpg give a/x.jpg, resolved to /t/a/x.jpg.
		return targetDirPath.resolve(sourceDirPath.relativize(sourceFile.toPath()));
	}
}
