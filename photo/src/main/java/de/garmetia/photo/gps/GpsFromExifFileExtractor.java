package de.garmetia.photo.gps;

import de.garmetia.photo.Filters;
import de.garmetia.photo.PhotoException;
import de.garmetia.photo.Setting;
import de.garmetia.photo.show.ShowRec;
import de.garmetia.util.UtilException;
import de.garmetia.util.UtilFiles;
import de.garmetia.util.UtilProperties;
import de.garmetia.util.UtilReader;

import java.io.File;
import java.io.FileNotFoundException;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Optional;
import java.util.OptionalDouble;
import java.util.OptionalInt;
import java.util.OptionalLong;

import static java.util.logging.Level.INFO;
import static java.util.logging.Level.SEVERE;

/**
 * Extract GPS coordinates from a given EXIF file.
 */
final class GpsFromExifFileExtractor {
	/**
	 * @return /path/to/pathLine.exif
	 */
	private static File exifFile(String absolutePathString) {
		// Prefers the picture's own file with extension exif and otherwise falls back to the basis
		// name.
		String exifFileName = UtilFiles.changeExt(absolutePathString, "exif");
		File resultExifFile = new File(exifFileName);
		if (resultExifFile.exists()) {
			return resultExifFile;
		}

		String basis = ShowRec.getBasis(absolutePathString);
		if (basis.isBlank()) {
			// This is only logged; the constructor then throws unless a file ".exif" exists.
			PhotoException.log(SEVERE, null, " MISSING:%1$s", "basis pathLine");
		}
		return new File(basis + ".exif");
	}

	/**
	 * Converts a readable EXIF line to the exiftool form "-Key=value";
	 * GPS values are taken from the parentheses.
	 * @return the converted line, or null if it cannot be converted
	 */
	private static String toExiftoolFormat(String line) {
		// Lines already in exiftool form pass unchanged.
		if (line.startsWith("-")) {
			return line;
		}
		// For example, "GPSLatitude - 48 deg 8' N (48.1351)" becomes "-GPSLatitude=48 deg 8' N
		// (48.1351)", and below it becomes "-GPSLatitude=48.1351".
		// Only the first separator is the key's; a value may hold " - " or " = " itself.
		line = "-"+line.replaceFirst(" [-=] ", "=");
		int eqPos = line.indexOf('=');
		if (-1 == eqPos) {
			return null;
		}
		switch (line.substring(1, eqPos)) {
		case
		  "GPSLatitude"
		, "GPSLongitude"
		, "GPSAltitude"
				:
			int parBegPos = line.indexOf('(');
			// GPS lines without a parenthesised number are dropped.
			if (-1 == parBegPos) {
				return null;
			}
			int parEndPos = line.indexOf(')');
			if (-1 == parEndPos) {
				return null;
			}
			line = line.substring(0, eqPos+1) + line.substring(parBegPos+1, parEndPos); 
		default:
		}
		return line;
	}

	/**
	 * file to be extracted from
	 */
	private final File exifFile;

	GpsFromExifFileExtractor(File exifFile) throws UtilException {
		// Asserts run only with -ea; the existence check below always runs.
		assert Filters.exifFilter.accept(null, exifFile.getName())
			: "No EXIF file"+ exifFile;
		this.exifFile = exifFile;
		if (!exifFile.exists()) {
			throw new PhotoException(SEVERE, null, "EXIF_TO_BE_EXTRACTED:%1$s", exifFile);
		}
	}

	GpsFromExifFileExtractor(String absolutePathString) throws UtilException {
		this(exifFile(absolutePathString));
	}

	/**
	 * File format: EXIFTOOL format, one relevant non-blank line per relevant parameter.
	 * @return GpsRec with the GPS and further parameters found in the EXIF file;
	 * gpsConfidence Unknown if latitude or longitude is missing.
	 */
	GpsRec get(int ind) {
		final GpsRec resultGpsRec = new GpsRec();
		resultGpsRec.pathOpt = Optional.of(exifFile.toPath());
		int lineNumber = 0;
		try (UtilReader ur = new UtilReader(exifFile);) {
			PhotoException.log(INFO, null, "WORKING_ON:%1$s", exifFile);
			String l; // the line being processed
			DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy:MM:dd HH:mm:ss");
			boolean isKmlRotation = UtilProperties.PROP.getBoolean(Setting.MenuKmlRotation);
			GpsConfidence exactManuallyEnteredGpsConfidence = GpsConfidence.Exact;
			while ((l = ur.readLine()) != null) {
				lineNumber = ur.getLineNumber(); // for error messages
				// Skips section headers and the "- EXIF -" separator.
				if (l.isBlank() || l.charAt(0) == '[' || (2 < l.length() && l.charAt(2) == '[') || l.equals("- EXIF -")) {
					continue;
				}

				l = toExiftoolFormat(l);
				if (null == l) {
					// ignore this line
					continue;
				}
				// The line gets a ';' prefix before ShowRec splits it into key and value.
				ShowRec showRec = new ShowRec(";"+l);
				String exifValue = showRec.exifValue();
				switch(showRec.exifKey()) {
				case "Artist":
					resultGpsRec.artistOpt = Optional.of(exifValue);
					break;
				case "DateTime", "DateTimeOriginal":
					// ===================================
					// check for a complete value
					// ===================================
					if (exifValue.length() < "2024:12:17 12:12:12".length()) {
						break;
					}
					var ldt = LocalDateTime.parse(exifValue, formatter);
					resultGpsRec.dateTimeOptL = OptionalLong.of(ldt.toEpochSecond(ZoneOffset.UTC));
					break;
				case "GPSAltitude":
					resultGpsRec.gPSAltitudeOptD = OptionalDouble.of(Double.valueOf(exifValue));
					break;
				case "GPSLatitude":
					resultGpsRec.gPSLatitudeOptD = OptionalDouble.of(Double.valueOf(exifValue));
					break;
				case "GPSLongitude":
					resultGpsRec.gPSLongitudeOptD = OptionalDouble.of(Double.valueOf(exifValue));
					break;
				case "ImageDescription":
					resultGpsRec.imageDescriptionOpt = Optional.of(exifValue);
					break;
				case "Orientation":
					if (isKmlRotation) {
						// Only applied when the setting is on; appendGpsRec falls back to 0. For
						// example, "6" or "RIGHT TOP" gives 270.
						resultGpsRec.rotationOptI =
								OptionalInt.of(
										switch (exifValue.toUpperCase()) {            // rotation angle for the exiftool orientation
										case "LEFT BOTTOM", "8", "BOTTOM LEFT" -> 90;
										case "3", "BOTTOM RIGHT", "RIGHT BOTTOM" -> 180;
										case "6", "RIGHT TOP", "TOP RIGHT" -> 270;
										default -> 0;
								    	});
					}
					break;
				case "UserComment":
				    // A marker in the comment downgrades Exact to ManuallyEntered.
				    if (showRec.exifValue().contains(GpsConfidence.ManuallyEntered.toString())) {
				    	exactManuallyEnteredGpsConfidence = GpsConfidence.ManuallyEntered;
				    }
				}
			} // while...
			// Decided after all lines, so the order of UserComment and GPS lines does not matter.
			resultGpsRec.gpsConfidence =
					  resultGpsRec.gPSLatitudeOptD.isPresent() && resultGpsRec.gPSLongitudeOptD.isPresent()
					? exactManuallyEnteredGpsConfidence
					: GpsConfidence.Unknown;
		} catch (FileNotFoundException cause) {
			PhotoException.log(SEVERE, null, "MISSING:%1$s", cause.getLocalizedMessage());
		} catch (Exception cause) {
			PhotoException.log(SEVERE, cause, "EXCEPTION:%1$s ", exifFile.toString() +":"+ lineNumber);
		}
		// A record is always returned, even when reading failed.
		return resultGpsRec;
	}
}
