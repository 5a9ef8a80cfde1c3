package de.garmetia.photo;

import de.garmetia.photo.show.ShowRec;
import de.garmetia.photo.show.ShowRecType;
import de.garmetia.util.OpSysEnum;
import de.garmetia.util.UtilProperties;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.logging.Level;

public final class ExifFromJpgExtractor implements Runnable {
	/**
	* Recursion helper.
	* @param dir on which to operate.
	*/
	static void exifExtractRecursive(final File dir) {
		// Every non-directory entry is handed on; run() itself skips files that are not jpg. A
		// directory that cannot be read lists null and is skipped, so the walk goes on.
		final File[] files = dir.listFiles();
		if(null == files) return;
		for(File file : files) {
			if(file.isDirectory()) {
				exifExtractRecursive(file);
			}
			else {
				new ExifFromJpgExtractor(new ShowRec(file.getAbsolutePath())).run();
			}
		}
	}

	private final ShowRec showRec;

	/**
	* @param showRec_ denotes a jpg file to operate on.
	*/
	public ExifFromJpgExtractor(final ShowRec showRec_) {
		showRec = showRec_;
	}

	/**
	* Should ever be last step when extracting exif information.
	*/
	private void hide() {
		// Only picture records, only with the hidden setting on, and only on Windows, where the
		// dos attribute view exists.
		if(ShowRecType.Pic != showRec.type() || !UtilProperties.PROP.getBoolean(Setting.MenuExifHidden) || OpSysEnum.Windows != OpSysEnum.get()) return;
		final Path exifPath = showRec.getExifPath();
		try {
			Files.setAttribute(exifPath, "dos:hidden", Boolean.TRUE);
		}
		catch(final Exception exception) {
			PhotoException.log(Level.SEVERE, exception, "EXCEPTION:%1$s", "hide " + exifPath);
		}
	}

	/**
	* @see java.lang.Runnable#run()
	*/
	@Override
	public void run() {
		// Failures are logged, never rethrown, so a recursive walk goes on with the next file.
		try {
			// The directory argument is null; only the record's line is checked.
			if(!Filters.jpgFilter.accept(null, showRec.line())) return;
			PhotoException.log(Level.INFO, null, "EXIF_EXTRACT_JPG:%1$s", showRec);
			final int rc = ExifExtractorToolEnum.getInstance().extract(showRec);
			// Hiding runs only after extraction returned zero, which keeps hide() the last step.
			if(0 != rc) return;
			hide();
		}
		catch(final Exception e) {
			PhotoException.log(Level.SEVERE, e, " Irfanview %1$s.", showRec);
		}
	}
}
