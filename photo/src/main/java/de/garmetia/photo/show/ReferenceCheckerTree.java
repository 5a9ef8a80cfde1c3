/*
 * Walks a directory tree and checks the picture references of every show text file in it. For each
 * file with a "txt" extension in any letter case, the visitor skips names meant for the other
 * operating system. Each remaining file is loaded as a TxtShow, adjusted, and checked for
 * references. A SEVERE exception, or an error while reading a directory, stops the whole walk;
 * other exceptions are logged and the walk goes on.
 */
package de.garmetia.photo.show;

import de.garmetia.util.ExtensionIgnCaseFilenameFilter;
import de.garmetia.util.OpSysEnum;
import de.garmetia.util.UtilException;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.logging.Level;

final public class ReferenceCheckerTree implements Runnable {

	private final Path path;

	private static class TxtVisitor extends SimpleFileVisitor<Path> {
		@Override
		public FileVisitResult postVisitDirectory(Path dirPath, IOException ioe) 
			throws IOException {
			if (ioe != null) {
				UtilException.log(Level.SEVERE, ioe, "EXCEPTION:%1$s", dirPath);
				return FileVisitResult.TERMINATE;
			} else {
				return FileVisitResult.CONTINUE;
			}
		}
		@Override
		public FileVisitResult visitFile(Path path, BasicFileAttributes attrs) 
			throws IOException {
			File file = path.toFile();
			File dir  = path.getParent().toFile();
			final String unix    = OpSysEnum.Unix.name();
			final String windows = OpSysEnum.Windows.name();
			final String os      = OpSysEnum.get().name();
			final String fileName = file.getName();
			// Only the extension decides here; names with other extensions are passed over without
			// logging.
			if   (! new ExtensionIgnCaseFilenameFilter("txt")
					   .accept(dir, fileName)) {
				return FileVisitResult.CONTINUE;
			} else if (fileName.contains(unix) 
					   || 
					   fileName.contains(windows)) {
				// OS specific files are only checked for the current OS
				if  (fileName.contains(os)) {
				} else {
					// On Windows, "index_Unix.txt" is skipped here, while "index_Windows.txt" and
					// "index.txt" are both checked.
					return FileVisitResult.CONTINUE;
				}
			}
			UtilException.log(Level.INFO, null, " "+fileName);
			try { 
				new TxtShow(path)
				.adjust()
				.checkReferences()
				;
			} catch (UtilException ue) {
				ue.log();
				// Only SEVERE ends the walk; warnings from one file do not stop the remaining
				// files from being checked.
				if (Level.SEVERE == ue.getLevel()) {
					return FileVisitResult.TERMINATE;
				}
			}
        	return FileVisitResult.CONTINUE;	
		}
	}

	public ReferenceCheckerTree(Path path) {
		this.path = path;
	}

	@Override
	public void run() {
		try {
			Files.walkFileTree(path, new TxtVisitor());
		} catch (IOException e) {
			// The walk's IOException is logged here, not rethrown, so run always returns normally.
			UtilException.log(Level.SEVERE, e, "EXCEPTION:%1$s", path);
		}
	}
}
