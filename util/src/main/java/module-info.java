/**
 * Exports both packages; javafx.controls is transitive, so requiring modules read it too.
 */
module de.garmetia.util {
	requires transitive javafx.controls;
	requires javafx.web;
	requires java.logging;

	exports de.garmetia.util;
	exports de.garmetia.util.copy;
}
