package de.garmetia.photo.gps;

import de.garmetia.photo.Filters;
import de.garmetia.photo.PhotoException;
import de.garmetia.photo.show.Show;
import de.garmetia.photo.show.ShowRec;
import de.garmetia.photo.show.TxtShow;
import de.garmetia.util.UtilException;
import de.garmetia.util.UtilFiles;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.Iterator;
import java.util.Locale;
import java.util.Optional;
import java.util.OptionalInt;

import static java.util.logging.Level.FINE;
import static java.util.logging.Level.INFO;
import static java.util.logging.Level.SEVERE;
import static java.util.logging.Level.WARNING;

/**
 * Generate additional file indicating location of photos taken.
 */
sealed abstract class Gps implements Runnable permits GpsGpx, GpsKml {
	// ==============================================================
	// instance members ...
	// ==============================================================
	/**
	 * One GpsRec per picture index, GPS coordinates only as found in EXIF or the show
	 */
	private final GpsRec[] deficientGpsRecs;
	/**
	 * One GpsRec per picture index, missing GPS coordinates interpolated from neighbours
	 */
	private final GpsRec[] interpolatedGpsRecs;
	/**
	 * File listing the pictures in show format.
	 */
	private final Show show;
	/**
	 * Source path: the show file or its directory
	 */
	private final Path srcPath;
	/**
	 * Path of gps file to be written
	 */
	private final Path targetPath;

	/**
	 * Builds the link target used for template arguments 4 and 5, the picture and its folder.
	 */
	private static String protocolName(String qualName) {
		return "file:///" + qualName;
	}

	/**
	 * Order matters: targetPath needs srcPath and the subclass extension, and interpolatedGpsRecs
	 * reads the deficientGpsRecs field, so that field must be assigned first.
	 */
	Gps(Path srcPath) throws UtilException {
		this.srcPath = srcPath;
		this.show = new TxtShow(srcPath);
		this.targetPath = targetPath();
		deficientGpsRecs = deficientGpsRecs();
		interpolatedGpsRecs = interpolatedGpsRecs();
	}

	/**
	 * Append the concatenated interpolatedGpsRecs.
	 */
	private final void appendGps(Appendable appendable) {
		// Each record is handled in its own try, so one bad record is logged and skipped without
		// losing the rest of the file. Null slots, where no EXIF file could be read, are skipped
		// silently.
		var iter = new GpsRecArrIter(interpolatedGpsRecs);
		while (iter.hasNext()) {
			try {
				var gpsRec = iter.next();
				if (gpsRec != null && !gpsRec.pathOpt.isEmpty()) {
					// Records still Unknown after interpolation are only logged and get no entry
					// in the file.
					switch (gpsRec.gpsConfidence) {
					case Unknown: // GPS not available
						PhotoException.log(WARNING, null, "GPS_NO_EXIF:%1$s", gpsRec.pathOpt.get());
						break;
					default: // Photo has GPS coordinates, or they may be interpolated quite reasonably
						appendable.append(appendGpsRec(gpsRec));
						break;
					}
				}
			}
			catch (UtilException ue) {
				ue.log();
			}
			catch (Exception cause) { 
				PhotoException.log(SEVERE, cause, "EXCEPTION:%1$s", "WriteGps");
			}
		} // while (iter.hasNext()) ...
	}

	private final String appendGpsRec(GpsRec gpsRec) throws UtilException {
		var path = gpsRec.pathOpt.orElseThrow(()->new UtilException(SEVERE, null, "MISSING:%1$s", "gpsRec path"));
		var name = path.getFileName().toString();
		var qualName = path.toString();
		var dateTimeOptL = gpsRec.dateTimeOptL;
		// The EXIF local time was stored as epoch seconds at offset Z, so converting back at Z
		// restores it unchanged. For example, 2024:12:17 12:12:12 becomes "2024-12-17T12:12:12".
		// The value is empty when no date was found.
		var dateTime = dateTimeOptL.isPresent() ? LocalDateTime.ofEpochSecond(dateTimeOptL.getAsLong(), 0, ZoneOffset.UTC).toString() : "";

		try {
			// Positions must match the subclass template: 1 name, 2 confidence, 3 emoji, 4 picture
			// link, 5 folder link, 6 latitude, 7 longitude, 8 elevation, 9 altitude mode, 10
			// rotation, 11 artist, 12 date, 13 description. Locale.ENGLISH keeps '.' as the
			// decimal separator. A missing coordinate makes getAsDouble throw, which ends up
			// below.
			return String.format(Locale.ENGLISH
								, getGpsFileTemplate()
								, name											// entry name: file name of the picture
								, gpsRec.gpsConfidence.name()				// Exact, Interpolated, ...
								, gpsRec.gpsConfidence.emoji()
								, protocolName(qualName)						// qualified name of the picture
								, protocolName(gpsRec.parent().toString())
								, gpsRec.gPSLatitudeOptD.getAsDouble() 			// GPS latitude
								, gpsRec.gPSLongitudeOptD.getAsDouble() 			// GPS longitude
								, 99.0								// elevation(?)
								, "relativeToGround"							// altitude mode
								, gpsRec.rotationOptI.orElse(0)				// rotation
								, gpsRec.artistOpt.orElse("")					// artist
								, dateTime										// date and time taken
								, gpsRec.imageDescriptionOpt.orElse("")			// image description
								);
		} catch (Exception cause) {
			throw new UtilException(SEVERE, cause, "EXCEPTION:%1$s", path);
		}
	}

	abstract String defaultExtension();

	public final String defaultFileName() {
		return "index." + defaultExtension();
	}

	/**
	 * @return one GpsRec per JPEG picture of the show, at the picture's index:
	 *         information extracted from its EXIF file, merged with the GPS entries
	 *         of the show; null where no EXIF file could be read
	 */
	private final GpsRec[] deficientGpsRecs() {
		// ind counts only JPEG Pic records, so a slot index is the picture's position among the
		// JPEGs. Slots stay null where extraction fails.
		GpsRec[] result = new GpsRec[show.sizeWithoutComments()];		// at most number of (jpg) pictures
		String pathLine = null;
		GpsRec showGpsRec = new GpsRec();
		int ind = -1;
		boolean nonJpg = false;
		Iterator<ShowRec> showIter = show.iterator();
		// One extra pass with showRec null flushes the last picture. Exif lines following a Pic
		// are collected first and only applied when the next picture or the end arrives.
		while (true) {
			ShowRec showRec = showIter.hasNext() ? showIter.next() : null;
			if (showRec != null) {
				switch (showRec.type()) {
				case Blank:
				case Dir:
				case Txt:
					continue;
				case Pic:
					// Exif lines following a picture that is no JPEG belong to it and are skipped.
					nonJpg = !Filters.jpgFilter.accept(null, showRec.line());
					if (nonJpg) {
						continue;
					}
					break;
				case Exif:
					if (!nonJpg) showGpsRec.addGps(showRec);	// AGGREGATED information
					continue;
				default:
				}
			}
			// a new picture or the end: complete the GpsRec of the previous pathLine
			if (-1 < ind) {
				if (pathLine != null) {
					try {
						showGpsRec.pathOpt = Optional.of(Paths.get(pathLine));
						showGpsRec.indOptI = OptionalInt.of(ind);
						showGpsRec.gpsConfidence =
								  showGpsRec.gPSLatitudeOptD.isPresent() && showGpsRec.gPSLongitudeOptD.isPresent()
								? GpsConfidence.ManuallyEntered
								: GpsConfidence.Unknown;
						GpsFromExifFileExtractor exifFileExtractor = new GpsFromExifFileExtractor(pathLine);
						GpsRec exifGpsRec = exifFileExtractor.get(ind);
						exifGpsRec.merge(showGpsRec);
						PhotoException.log(FINE, null, " GpsRec " + exifGpsRec.gpsConfidence + " " + ind + " " + exifGpsRec.pathOpt);
						result[ind] = exifGpsRec;
					} catch (Exception ex) {
						// there may be PicRecs without pure JPEG, e.g. only BMP, GIF, or TIFF
					}
				}
			}
			ind++;
			if (showRec == null) {
				return result;
			}
			pathLine = showRec.line();
			// showGpsRec is reused, so it must be cleared after completion, or the next picture
			// would inherit these Exif values.
			showGpsRec.clear();
		}
	}

	abstract String getGpsFileFoot();

	abstract String getGpsFileHead();

	abstract String getGpsFileTemplate();

	/**
	 * @return same number of entries as deficientGpsRecs, containing interpolated GPS coordinates.
	 */
	private final GpsRec[] interpolatedGpsRecs() {
		GpsRec[] result = new GpsRec[deficientGpsRecs.length];
		var deficientArrIter = new GpsRecArrIter(deficientGpsRecs);
		while (deficientArrIter.hasNext()) {
			GpsRec deficientGpsRec = deficientArrIter.next();
			if (deficientGpsRec == null) {
				PhotoException.log(WARNING, null, "MISSING:%1$s", "deficientGpsRec");
				continue;
			}
			int ind = deficientGpsRec.indOptI.getAsInt();
			if (deficientGpsRec.hasGps()) {
				PhotoException.log(INFO, null, "GPS_ALREADY:%1$s", deficientGpsRec.pathOpt);
				result[ind] = deficientGpsRec;
			} else {
				Optional<GpsRec> beforeWithGpsOpt = lookForNeighbourWithGps(ind, -1);
				Optional<GpsRec> afterWithGpsOpt = lookForNeighbourWithGps(ind, +1);
				// The same object sits in both arrays, so whatever interpolate changes is also
				// seen by later neighbour searches in deficientGpsRecs.
				deficientGpsRec.interpolate(beforeWithGpsOpt, afterWithGpsOpt);
				result[ind] = deficientGpsRec;
			}
		}
		return result;
	}

	/**
	 * @return the nearest GpsRec in direction inc having GPS coordinates;
	 *         empty if the GpsRec at ind already has them or none is found
	 */
	private final Optional<GpsRec> lookForNeighbourWithGps(int ind, int inc) {
		// Any failure, such as an index out of range or a null slot at ind, yields empty.
		try {
			GpsRec currGpsRec = deficientGpsRecs[ind];
			// no neighbour needed if the current GpsRec has GPS coordinates itself
			if (currGpsRec.hasGps()) {
				return Optional.empty();
			}
			// Walks from the adjacent slot in steps of inc, skipping null slots.
			var iter = new GpsRecArrIter(deficientGpsRecs, ind+inc, inc);
			while (iter.hasNext()) {
				var gpsRec = iter.next();
				if (gpsRec != null) {
					if (gpsRec.hasGps()) {
						return Optional.of(gpsRec);
					}
				}
			}
		} catch (Exception ex) {
		}
		return Optional.empty();
	}

	/**
	 * @return the target path to be written to, the GPS file.
	 */
	private final Path targetPath() throws UtilException {
		// The file goes next to the show, for example /photos/show.txt gives /photos/index.gpx; a
		// show named without its folder lies in the working directory.
		var parentPath = srcPath.toFile().isDirectory() ? srcPath : srcPath.toAbsolutePath().getParent();
		return parentPath.resolve(defaultFileName());
	}

	@Override
	public final void run() {
		var targetFile = targetPath.toFile();
		// An existing file is kept under a timestamped name. If that fails, nothing is written, so
		// the old file is not overwritten.
		if (targetFile.exists()) {
			try {
				PhotoException.log(WARNING, null, "FILE_EXISTS:%1$s", targetFile);
				UtilFiles.saveWithTimestamp(targetPath);
			} catch (IOException cause) {
				PhotoException.log(SEVERE, cause, "EXCEPTION:%1$s", targetPath);
				return;
			}
		}
		try (var pw = new PrintWriter(new FileWriter(targetFile, StandardCharsets.UTF_8));) {
			// The head's only placeholder gets the folder the file is written to.
			pw.append(getGpsFileHead().formatted(targetPath.getParent()));
			appendGps(pw);
			pw.append(getGpsFileFoot());
			// PrintWriter keeps a write failure to itself; checkError reports it.
			if (pw.checkError()) throw new IOException(targetFile.toString());
			PhotoException.log(INFO, null, "FILE_CREATED:%1$s", targetFile);
		} catch (Exception cause) { 
			PhotoException.log(SEVERE, cause, "EXCEPTION:%1$s", "PrintWriter");
		}
	}
}
