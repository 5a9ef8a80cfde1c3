/*
 * Gathers statistics over a Show's records and reports them as log messages, with a CSV hook that
 * the subclass fills in. The constructor walks the records once. It counts each record type and,
 * for picture lines, how often each exact path and each basis occurs, and it notes whether any
 * basis repeats or the bases are out of order. run() then walks the records again and checks each
 * picture for existence, naming, filter match and GPS data in its .exif file. It emits one row per
 * printed picture, then the summary lines; rows and most summary lines pass through writeCsv
 * before they are logged.
 */
package de.garmetia.photo.show;

import de.garmetia.photo.Filters;
import de.garmetia.photo.PhotoException;
import de.garmetia.util.UtilException;
import de.garmetia.util.UtilReader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

public sealed class ShowEntryCounter implements Runnable permits ShowEntryCounterCsv {

	/**
	 * Level for picture rows with no problem; ShowEntryCounterCsv overrides it with FINE.
	 */
	Level level() {
		return Level.INFO;
	}

	/**
	 * Number of picture lines per basis, the path up to its last digit; a count above 1 marks the
	 * picture as sharing its basis and raises its row to WARNING.
	 */
	private final Map<String, Integer> basisCounterMap = new HashMap<>();
	/**
	 * Occurrences of each exact picture path, printed as the first column of each row.
	 */
	private final Map<String, Integer> differentPathCounterMap = new HashMap<>();

	private final int blankCounter, dirCounter, exifCounter, lineCounter, pathCounter, txtCounter;
	/**
	 * Set once any picture path contains a backslash, and reported at the end of run.
	 */
	private final boolean windowsFileSeparator;
	final Show show;

	/**
	 * Returns the text after '-ImageDescription=' on the first line that starts with it, or an
	 * empty string when no line matches or reading fails, which is logged. For a missing file it
	 * returns the localized MISSING message, so that text lands in the description column.
	 */
	private static String getImageDescription(final File exifFile) {
		if (exifFile.exists()) {
			int lineNumber = 0;
			final String nls = "gpsInExif:";

			try (UtilReader exifReader = new UtilReader(exifFile)) {
				String exifLine;

				while (null != (exifLine = exifReader.readLine())) {
					lineNumber = exifReader.getLineNumber();
					if (exifLine.startsWith("-ImageDescription=")) {
						return exifLine.substring("-ImageDescription=".length());
					}
				}
			} catch (Exception e) {
				PhotoException.log(Level.SEVERE, e, "EXCEPTION:%1$s", nls + lineNumber);
			}
			return "";
		}
		return new UtilException(Level.INFO, null, "MISSING:%1$s", exifFile
		).getLocalizedMessage();
	}

	/**
	 * Returns true as soon as a line starts with '-GPSPosition='; a missing file, no such line or
	 * a logged read error all give false.
	 */
	private static boolean gpsInExif(final File exifFile) {
		if (exifFile.exists()) {
			int lineNumber = 0;
			final String nls = "gpsInExif:";

			try (UtilReader exifReader = new UtilReader(exifFile)) {
				String exifLine;

				while (null != (exifLine = exifReader.readLine())) {
					lineNumber = exifReader.getLineNumber();
					if (exifLine.startsWith("-GPSPosition=")) {
						return true;
					}
				}
			} catch (Exception e) {
				PhotoException.log(Level.SEVERE, e, "EXCEPTION:%1$s", nls + lineNumber);
			}
		}
		return false;
	}

	public ShowEntryCounter(final Show show) {
		this.show = show;
		// Counts are gathered in locals and copied to the final fields after the loop, so run only
		// reads finished totals.
		int blankCounter = 0, dirCounter = 0, exifCounter = 0, lineCounter = 0, pathCounter = 0, txtCounter = 0;
		boolean windowsFileSeparator = false;

		String basisAntecessor = null;
		Integer basisCounter = null, differentPathCounter = null;
		String pathAntecessor = null;

		for (final ShowRec showRec:show) {
			lineCounter++;
			switch (showRec.type()) {
			default:
				continue;

			case Blank:
				blankCounter++;
				continue;

			case Dir:
				dirCounter++;
				continue;

			case Exif:
				exifCounter++;
				// An EXIF option before the first picture line has nothing to attach to; it is
				// warned about but still counted.
				if (null == pathAntecessor) {
					PhotoException.log(Level.WARNING, null, " Dangling EXIF option %1$s", showRec.line()); 
				}
				continue;

			case Txt:
				txtCounter++;
				continue;

			case Pic:
				// counted below
			}

			pathCounter++;
			final String path = showRec.line();
			windowsFileSeparator |= path.contains("\\");

			// Counts this exact path; for two identical lines the second stores 2.
			differentPathCounter = differentPathCounterMap.get(path);
			if (null == differentPathCounter) {
				differentPathCounter = 0;
			}
			differentPathCounterMap.put(path, differentPathCounter + 1);

			final String basis = showRec.getBasis();
			basisCounter = basisCounterMap.get(basis);
			if (null == basisCounter) {
				basisCounter = 0;
			} else {
				// The basis was seen before anywhere in the show, not only on the previous picture
				// line.
				withSameBasis = true;
			}
			basisCounterMap.put(basis, basisCounter + 1);

			if (null != basisAntecessor) {
				final int compInt = basis.compareTo(basisAntecessor);

				// A result of zero or less means this basis is not strictly greater than the
				// previous picture's, so an equal neighbour such as 'a/img1' after 'a/img1' also
				// marks the show unsorted.
				if (0 >= compInt) {
					unsorted = true;
				}
			}
			basisAntecessor = basis;
			// Only picture lines set pathAntecessor, so EXIF lines count as dangling only until
			// the first picture appears.
			pathAntecessor = path;
		}

		this.blankCounter = blankCounter;
		this.dirCounter = dirCounter;
		this.exifCounter = exifCounter;
		this.lineCounter = lineCounter;
		this.pathCounter = pathCounter;
		this.txtCounter = txtCounter;
		this.windowsFileSeparator = windowsFileSeparator;
	}

	/**
	 * Logs trueNlsKey at WARNING when the condition holds, otherwise falseNlsKey at INFO.
	 */
	private final void boolMsg(final boolean condition, final String trueNlsKey, final String falseNlsKey) {
		msg(condition ? Level.WARNING : Level.INFO, condition ? trueNlsKey : falseNlsKey);
	}

	/**
	 * Field initializers run before the constructor body whatever their position, so the true
	 * values set in the constructor are not reset here.
	 */
	private boolean unsorted = false, withSameBasis = false;

	/**
	 * Does nothing here; ShowEntryCounterCsv overrides it to append the line to its file.
	 */
	void writeCsv(final String msg) {}

	private void msg(final Level level, final String msgTemplate, final Object... parms) {
		final PhotoException phE = new PhotoException(level, null, msgTemplate, parms);
		// The level text plus seven tabs puts the message in the eighth column, the one that holds
		// the path in picture rows (level, two counts, four markers, path).
		writeCsv(new UtilException(null, null, level.toString()).getLocalizedMessage() + "\t".repeat(7) + phE.getLocalizedMessage());
		phE.log();
	}

	@Override
	public void run() {
		// The caption is written once, just before the first picture row that is actually printed.
		boolean captionWritten = false;
		int danglingCnt = 0, nameConventionViolationCnt = 0, filterCnt = 0, gpsCnt = 0;

		msg(Level.INFO, "FILE_PROCESSING:%1$s", show.filePath());

		for (final ShowRec showRec:show) {
			if (ShowRecType.Pic != showRec.type()) {
				continue;
			}

			final String path = showRec.line();

			// Read from the constructor's map, so it holds the total for the whole show, not the
			// count so far.
			Integer basisCounter = basisCounterMap.get(showRec.getBasis());
			if (null == basisCounter) {
				basisCounter = 0;
			}

			final boolean exists = showRec.exists();
			final int dotPos = path.lastIndexOf('.');
			// Flags a missing dot, a dot at index 0 or 1, or exactly one digit before the dot:
			// 'x_5.jpg' violates, while 'img_0012.jpg' and 'photo.jpg' do not. The first test
			// keeps dotPos - 2 a valid index.
			final boolean nameConventionViolation = 2 > dotPos || (
				Character.isDigit(path.charAt(dotPos - 1))
				&&
				!Character.isDigit(path.charAt(dotPos - 2))
			);

			// A missing file gives SEVERE, a shared basis or a naming violation gives WARNING, and
			// any other picture gets level().
			final Level level = !exists ? Level.SEVERE : (1 >= basisCounter && !nameConventionViolation) ? level() : Level.WARNING;

			// Tested with the bare file name and a null directory.
			final boolean filter = Filters.showFilter.accept(null, showRec.getName());

			if (nameConventionViolation) {
				nameConventionViolationCnt++;
			}
			if (!exists) {
				danglingCnt++;
			}
			if (filter) {
				filterCnt++;
			}

			// The .exif file is read here for GPS and read again for the description when the row
			// is printed.
			final File exifFile = showRec.getExifPath().toFile();
			final boolean gps = gpsInExif(exifFile);
			if (gps) {
				gpsCnt++;
			}

			// The counters above change for every picture, but a row is printed and written only
			// when the logger accepts its level.
			if (UtilException.lg.isLoggable(level)) {

				if (!captionWritten) {
					final PhotoException phe = new PhotoException(level, null, "SHOW_CNT_CAPTION");
					writeCsv(level.toString() + "\t" + phe.getLocalizedMessage());
					phe.log();
					captionWritten = true;
				}

				Integer differentPathCounter = differentPathCounterMap.get(path);
				if (null == differentPathCounter) {
					differentPathCounter = 0;
				}

				final String descr = getImageDescription(exifFile);
				// Tab-separated columns: path count, basis count, exists, naming, filter, GPS,
				// path, description; each marker is one of two symbols chosen by its flag.
				final String msg = differentPathCounter +
					"\t" +
					basisCounter +
					"\t" +
					(exists ? "\u2203" : "\u2204") +
					"\t" +
					(nameConventionViolation ? "\uD83D\uDC4E" : "\uD83D\uDC4D") +
					"\t" +
					(filter ? "\u25BC" : "\u25AC") +
					"\t" +
					(gps ? "\uD83C\uDF0D" : "\uD83C\uDF0F") +
					"\t" +
					path +
					"\t" +
					descr;
				final PhotoException phe = new PhotoException(level, null, " " + msg);
				writeCsv(PhotoException.nls(level.toString()) + "\t" + msg);
				phe.log();
			}
		}
		// The line, blank, dir, path, txt and EXIF counts come from the constructor; the filter,
		// GPS, dangling and naming counts come from the loop above.
		msg(Level.INFO, "SHOW_LINE_CNT:%1$d", this.lineCounter);
		msg(Level.INFO, "SHOW_BLANK_CNT:%1$d", this.blankCounter);
		msg(Level.INFO, "SHOW_DIR_CNT:%1$d", this.dirCounter);
		msg(Level.INFO, "SHOW_PATH_CNT:%1$d", this.pathCounter);
		msg(Level.INFO, "SHOW_TXT_CNT:%1$d", this.txtCounter);
		msg(Level.INFO, "SHOW_FILTER_CNT:%1$d", filterCnt);
		msg(Level.INFO, "SHOW_GPS_CNT:%1$d", gpsCnt);
		if (Filters.showFilter.isEmpty()) {
			// Only logged, not passed to writeCsv.
			PhotoException.log(Level.INFO, null, "SHOW_FILTER_ALL");
		}
		// Raised to SEVERE as soon as one picture file is missing.
		msg(0 == danglingCnt ? Level.INFO : Level.SEVERE, "SHOW_DANGLING_CNT:%1$d", danglingCnt);
		msg(Level.INFO, "SHOW_EXIF_CNT:%1$d", this.exifCounter);
		boolMsg(unsorted, "SHOW_UNSORTED", "SHOW_SORTED");
		boolMsg(withSameBasis, "SHOW_WITH_SAME_BASIS", "SHOW_WITHOUT_SAME_BASIS");
		msg(0 == nameConventionViolationCnt ? Level.INFO : Level.SEVERE, "SHOW_NAMECONVENTION_VIOLATIONS:%1$d"
		, nameConventionViolationCnt);
		if (this.windowsFileSeparator) {
			msg(Level.WARNING, " Windows file separator.");
		}
	}
}
