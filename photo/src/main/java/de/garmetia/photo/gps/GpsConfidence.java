/*
 * Labels how each photo's coordinates were obtained; its name and symbol go into every written GPS
 * entry.
 */
package de.garmetia.photo.gps;

public enum GpsConfidence {
	/**
	 * Names matter: EXIF user comments are searched for the text of ManuallyEntered.
	 */
	Exact("\ud83d\udc4c")
	, Interpolated("\ud83e\udd37")
	, ManuallyEntered("\u270d")
	, Unknown("\ud83e\udd26")
	;

	private final String emoji;

	private GpsConfidence(String emoji) {
		this.emoji = emoji;
	}

	String emoji() {
		return emoji;
	}
}
