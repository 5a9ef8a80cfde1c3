/*
 * Wraps one line of a show list and derives everything from its text on demand. type() classifies
 * the line, and the other methods give its path, name, parent, basis, .exif file or exiftool
 * option. A record holds nothing but the line, so every call classifies it again. The path
 * constructor, toString and adjustDayDir turn backslashes into forward slashes, which pickDate
 * asserts.
 */
package de.garmetia.photo.show;

import de.garmetia.photo.Filters;
import de.garmetia.photo.PhotoException;
import de.garmetia.util.UtilException;
import de.garmetia.util.UtilFiles;

import java.io.File;
import java.nio.file.Path;
import java.util.logging.Level;

public record ShowRec(String line) {

	/**
	 * Marks a comment line; ';-' followed by key=value makes an EXIF option.
	 */
	public static final String commentIndicator = ";";

	/**
	 * Replaces Windows separators so the stored line uses '/'.
	 */
	public ShowRec(final Path path) {
		this(path.toString().replace('\\', '/'));
	}

	/**
	 * Builds an EXIF comment line: key 'I' with value 'x' gives ';-I=x'.
	 */
	public static ShowRec exifAssign(final String key, final Object value) {
		return new ShowRec(commentIndicator + "-" + key + "=" + value);
	}

	@Override
	public boolean equals(final Object that) {
		// A null or non-ShowRec argument throws inside the try and gives false; otherwise only the
		// lines are compared.
		try {
			return this.line().equals(((ShowRec)that).line());
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Only picture lines are converted; other types come back unchanged.
	 */
	public ShowRec unixShowRec() {
		return switch (this.type()) {
		case Pic -> new ShowRec(unixSeparator(this.line()));
		default -> this;
		};
	}

	private static String unixSeparator(final String pathString) {
		return pathString.replace('\\', '/');
	}

	/**
	 *  Korrigiere .lst-Eintrag
	 *  Stimmt das Verzeichnis nicht mit dem realen überein, dann aktualisiere das Verzeichnis,
	 *  wenn dadurch das Datum nicht beschädigt wird.
	 */
	public ShowRec adjustDayDir(final Path realFilePath) throws UtilException {
		// When the real parent differs, the show's directory is replaced only if both agree up to
		// ten characters past their last slash. '/p/2015-04-08 Trip' and '/p/2015-04-08' both give
		// '/p/2015-04-08', so the real directory is taken; '/q/2015-04-08' differs, so the line is
		// kept. Exceptions are logged and the record returned as is.
		try {
			return switch (this.type()) {
			case Dir, Pic, Txt -> {
				final String
				realDayDir = unixSeparator(realFilePath.toAbsolutePath().getParent().toString()),
				showDayDir = unixSeparator(this.getParent());

				if (realDayDir.equals(showDayDir)) {
					yield this.unixShowRec();
				}
				final String realDayDate = pickDate(realDayDir), showDayDate = pickDate(showDayDir);
				yield (!realDayDate.equals(showDayDate)) ? this.unixShowRec() : new ShowRec(realDayDir + "/" + this.getName()); // show erfordert Unix-separators
			}
			default -> this;
			};
		} catch (Exception e) {
			UtilException.log(Level.SEVERE, e, "EXCEPTION:%1$s", "AdjustDayDir");
			return this;
		}
	}

	/**
	 * Keeps the directory up to ten characters after its last slash: in '/photos/2015-04-08 Trip'
	 * the slash is at index 7, endOfDate is 18, and the result is '/photos/2015-04-08'. Shorter
	 * names come back whole and are logged at FINE.
	 */
	private static String pickDate(final String dir) {
		assert !dir.contains("\\") : "Unix separators required " + dir;
		final int lastSlPos = dir.lastIndexOf('/');
		final int endOfDate = lastSlPos + 11;
		final int len = dir.length();
		if (endOfDate > len) {
			PhotoException.log(Level.FINE, null, " endOfDate>len " + dir);
		}
		return dir.substring(0, Math.min(len, endOfDate));
	}

	public ShowRecType type() {
		// Lines of three characters or fewer are Blank, which also keeps charAt(1) below in range.
		if (3 >= line.length()) {
			return ShowRecType.Blank;
		}

		if (';' == line.charAt(0)) {
			if ('-' == line.charAt(1)) {
				if (!line.contains("=")) {
					PhotoException.log(Level.WARNING, null, "MISSING:%1$s", "= in EXIF tool option " + line);
					return ShowRecType.Blank;
				}
				return ShowRecType.Exif;
			}
			return ShowRecType.Blank;
		}

		// A line with no dot is a directory; otherwise the text from the last dot decides,
		// case-insensitively, between Txt and Pic.
		final int lastDotPos = line.lastIndexOf('.');

		if (-1 == lastDotPos) {
			return ShowRecType.Dir;
		}

		if (".txt".equals(line.substring(lastDotPos).toLowerCase())) {
			return ShowRecType.Txt;
		}

		return ShowRecType.Pic;
	}

	/**
	 * @return  key of EXIF comment
	 */
	public String key() {
		if (ShowRecType.Exif != this.type()) {
			return null;
		}
		try {
			// Starts after ';-', so ';-I=x' gives 'I'; abbreviations are not expanded here, unlike
			// in exifKey.
			return line.substring(2, line.indexOf('='));
		} catch (Exception e) {
			UtilException.log(Level.SEVERE, e, "ShowRec " + line);
		}
		return null;
	}

	public String getBasis() {
		assert ShowRecType.Pic == type() : "getBasis for comment is not allowed:" + line;
		return getBasis(line());
	}

	/**
	 * Strips the extension, then scans back to the last digit and keeps everything up to it:
	 * 'dir/IMG_0042a.jpg' gives 'dir/IMG_0042'. A digit in the directory counts too, so
	 * '2015-04-08/photo.jpg' gives '2015-04-08'. With no digit the scan runs past the start and an
	 * empty string is returned.
	 */
	public static String getBasis(final String line) {
		final String
		result = UtilFiles.stripExt(line);
		int ind = result.length();

		try {
			do {
				ind--;
			} while (!Character.isDigit(result.charAt(ind)));
		} catch (IndexOutOfBoundsException ignored) {
			return "";
		}
		return result.substring(0, ind + 1);
	}

	boolean exists() {
		return new File(line()).exists();
	}

	/**
	 * Drops the ';' and expands short keys, so ';-Lat=48,1' becomes '-GPSLatitude=48.1'; in GPS
	 * options every comma becomes a dot.
	 */
	public String exiftoolOption() {
		assert ShowRecType.Exif == type();
		String result = line().substring(1); // remove ';' of comment

		result = resolveAbbreviation(result, "-I=", "-ImageDescription=");
		result = resolveAbbreviation(result, "-La=", "-GPSLatitude=");
		result = resolveAbbreviation(result, "-Lat=", "-GPSLatitude=");
		result = resolveAbbreviation(result, "-Lo=", "-GPSLongitude=");
		result = resolveAbbreviation(result, "-Lon=", "-GPSLongitude=");

		if (result.startsWith("-GPS")) {
			result = result.replace(",", ".");
		}

		return result;
	}

	private static String resolveAbbreviation(String result, final String abbr, final String full) {
		// Replaces every occurrence of abbr, but only when the option starts with it.
		if (result.startsWith(abbr)) {
			result = result.replace(abbr, full);
		}
		return result;
	}

	/**
	 * The expanded key without its leading '-': ';-I=x' gives 'ImageDescription'.
	 */
	public String exifKey() {
		final String eto = exiftoolOption();
		return eto.substring(1, eto.indexOf('='));
	}

	public String exifValue() {
		final String eto = exiftoolOption();
		return eto.substring(eto.indexOf('=') + 1);
	}

	String getParent() {
		return switch (this.type()) {
		case Dir, Pic, Txt -> new File(this.line()).getParent();
		default -> null;
		};
	}

	public String getName() {
		return new File(this.line).getName();
	}

	public String getExifPathString() {
		assert ShowRecType.Pic == this.type();
		// Derives the .exif path from the slash-normalised form of the line.
		return UtilFiles.changeExt(toString(), "exif");
	}

	public Path getExifPath() {
		return Path.of(this.getExifPathString());
	}

	private boolean matchesBasis(final ShowRec that) {
		return this.getBasis().equals(that.getBasis());
	}

	/**
	 * Compares only names that mediumExtFilter accepts, taking the basis of dir joined with name.
	 */
	boolean matchesBasis(final File dir, final String name) {
		if (Filters.mediumExtFilter.accept(dir, name)) {
			if (this.matchesBasis(new ShowRec(dir.toPath().resolve(name)))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Null for Blank and Exif lines.
	 */
	public Path getPath() {
		return switch (this.type()) {
		case Dir, Pic, Txt -> Path.of(this.line);
		default -> null;
		};
	}

	@Override
	public String toString() {
		return this.unixShowRec().line(); // to ensure Unix-Separators
	}
}
