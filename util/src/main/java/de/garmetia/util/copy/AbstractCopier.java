package de.garmetia.util.copy;

import de.garmetia.util.UtilException;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.logging.Level;

/**
 * Walks the source directory and copies each accepted file to the path that the subclass gives.
 */
public abstract class AbstractCopier implements Runnable {
	protected final Path sourceDirPath;
	protected final Path targetDirPath;
	private final FilenameFilter files;
	/** null: all directories */
	private final FileFilter dirs;
	private final FileNewerFilter newer;

	protected AbstractCopier(final Path sourceDirPath, final Path targetDirPath, final FilenameFilter files,
			final FileFilter dirs, final FileNewerFilter newer) {
		this.sourceDirPath = sourceDirPath;
		this.targetDirPath = targetDirPath;
		this.files = files;
		this.dirs = dirs;
		this.newer = newer;
	}

	/**
	 * @return the path the source file is copied to
	 */
	protected abstract Path getTargetFilePath(File sourceFile) throws UtilException;

	/**
	 * Copies the file when the target is missing or older, creating folders and keeping the time
	 * stamp.
	 */
	public void copy(final File sourceFile) throws UtilException {
		final Path targetFilePath = getTargetFilePath(sourceFile);
		if (!newer.accept(sourceFile, targetFilePath.toFile())) {
			return;
		}
		try {
			Files.createDirectories(targetFilePath.getParent());
			Files.copy(sourceFile.toPath(), targetFilePath, StandardCopyOption.REPLACE_EXISTING,
					StandardCopyOption.COPY_ATTRIBUTES);
		} catch (final IOException e) {
			throw new UtilException(Level.SEVERE, e, "EXCEPTION:%1$s", sourceFile);
		}
		UtilException.log(Level.INFO, null, "COPIER_FILE:%1$s\u2192%2$s", sourceFile, targetFilePath);
	}

	@Override
	public void run() {
		walk(sourceDirPath.toFile());
	}

	/**
	 * A failing file is logged and the walk goes on.
	 */
	private void walk(final File dir) {
		final File[] entries = dir.listFiles();
		if (entries == null) {
			UtilException.log(Level.SEVERE, null, "DIR_DOES_NOT_EXIST:%1$s", dir);
			return;
		}
		Arrays.sort(entries);
		for (final File entry : entries) {
			if (entry.isDirectory()) {
				if (dirs == null || dirs.accept(entry)) {
					walk(entry);
				}
			} else if (files.accept(dir, entry.getName())) {
				try {
					copy(entry);
				} catch (final UtilException e) {
					e.log();
				} catch (final Exception e) {
					UtilException.log(Level.SEVERE, e, "EXCEPTION:%1$s", entry);
				}
			}
		}
	}
}
