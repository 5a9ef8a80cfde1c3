/**
 * Declares the photo module; util is required transitively, and three photo packages are exported.
 */
module de.garmetia.photo {
	requires transitive de.garmetia.util;

	requires static lombok;
	requires java.logging;
	requires javafx.controls;
	requires javafx.graphics;
	requires javafx.base;
	requires java.base;

	exports de.garmetia.photo;
	exports de.garmetia.photo.gps;
	exports de.garmetia.photo.show;
}
