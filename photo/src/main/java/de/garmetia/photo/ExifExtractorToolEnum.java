package de.garmetia.photo;

import de.garmetia.photo.show.ShowRec;
import de.garmetia.util.UtilException;
import de.garmetia.util.UtilProperties;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

/**
 * The external tools that extract EXIF data into an exif file and write it into a picture.
 */
public enum ExifExtractorToolEnum {
	Exiftool, Unknown;

	/**
	 * @return the tool of the setting MenuExifExtract; for Unknown exiftool is looked for and, if
	 *         it answers, stored in the setting.
	 */
	public static ExifExtractorToolEnum getInstance() {
		final ExifExtractorToolEnum result = valueOf(UtilProperties.PROP.getProperty(Setting.MenuExifExtract));
		if (Unknown != result) {
			return result;
		}
		try {
			if (0 == run(List.of("exiftool", "-ver"), null)) {
				UtilProperties.PROP.put(Setting.MenuExifExtract, Exiftool);
				return Exiftool;
			}
		} catch (final UtilException e) {
			PhotoException.log(Level.FINE, e, "MISSING:%1$s", "exiftool");
		}
		return Unknown;
	}

	/**
	 * Runs the command, its output into the exif file of outputFile unless null, waiting at most ExifExtractTimeoutMs.
	 *
	 * @return the exit code
	 */
	private static int run(final List<String> command, final ShowRec outputFile) throws UtilException {
		try {
			final ProcessBuilder processBuilder = new ProcessBuilder(command)
					.redirectOutput(outputFile == null ? ProcessBuilder.Redirect.DISCARD
							: ProcessBuilder.Redirect.to(outputFile.getExifPath().toFile()))
					.redirectError(ProcessBuilder.Redirect.INHERIT);
			final Process process = processBuilder.start();
			final long timeoutMs = Long.parseLong(UtilProperties.PROP.getProperty(Setting.ExifExtractTimeoutMs));
			if (!process.waitFor(timeoutMs, TimeUnit.MILLISECONDS)) {
				process.destroy();
				throw new UtilException(Level.SEVERE, null, "VALUE:%1$s:%2$s:%3$s", Setting.ExifExtractTimeoutMs.key(),
						command, timeoutMs);
			}
			return process.exitValue();
		} catch (final IOException | InterruptedException e) {
			throw new UtilException(Level.SEVERE, e, "EXCEPTION:%1$s", command);
		}
	}

	/**
	 * Writes the EXIF data of the picture in the exiftool form "-Key=value", decimal degrees, into
	 * its exif file; GPSPosition comes first.
	 *
	 * @return the exit code of the tool
	 */
	public int extract(final ShowRec showRec) throws UtilException {
		if (Unknown == this) {
			PhotoException.log(Level.SEVERE, null, "MISSING:%1$s", "exiftool");
			return 1;
		}
		return run(List.of("exiftool", "-args", "-n", "-GPSPosition", "-all", showRec.toString()), showRec);
	}

	/**
	 * Writes the options (";-Key=value" records) into the picture; exiftool keeps the former file as
	 * …_original.
	 *
	 * @return true when there were options and they have been written
	 */
	public boolean update(final ShowRec picture, final List<ShowRec> options) throws UtilException {
		if (Unknown == this || options.isEmpty()) {
			return false;
		}
		final List<String> command = new ArrayList<>(List.of("exiftool"));
		for (final ShowRec option : options) {
			command.add(option.exiftoolOption());
		}
		command.add(picture.toString());
		PhotoException.log(Level.INFO, null, "WORKING_ON:%1$s", command);
		return 0 == run(command, null);
	}
}
