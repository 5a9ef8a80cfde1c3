package de.garmetia.photo.show;

public enum ShowRecType {
	Blank, // short line, plain comment or invalid EXIF option
	Dir, // e.g. 2015-04-08
	/**
	 * A ";-" line that contains "=".
	 */
	Exif,
	/**
	 * A dotted line not ending in .txt in any case.
	 */
	Pic,
	Txt;
}
