package de.garmetia.photo;

import de.garmetia.util.UtilException;

import java.util.ResourceBundle;
import java.util.logging.Level;

/**
* Extends UtilException to handle the concrete bundle.
**/
public final class PhotoException extends UtilException {
	private static final long serialVersionUID = 5389109809477411285L;

	/**
	* Handles a logging before an exception may be thrown.
	*/
	public static void log(final Level level, final Throwable cause, final String msgTemplate, final Object... msgParms) {
		// The exception is only built to log; it is not thrown here.
		new PhotoException(level, cause, msgTemplate, msgParms).log();
	}

	/**
	* Returns the localized message for the template and parameters.
	*/
	public static String nls(final String msgTemplate, final Object... msgParms) {
		// Null level and cause; used only for the localized text.
		return new PhotoException(null, null, msgTemplate, msgParms).getLocalizedMessage();
	}

	/**
	* @param level may be null;
	* @param cause may be null;
	*/
	public PhotoException(final Level level, final Throwable cause, final String msgTemplate, final Object... msgParms) {
		super(level, cause, msgTemplate, msgParms);
	}

	/**
	* Supplies the bundle of this module.
	*/
	protected ResourceBundle getResourceBundle() {
		// Base name is the fully qualified name of Nls; locale-specific bundles are found by
		// ResourceBundle's naming rules.
		return ResourceBundle.getBundle(Nls.class.getName());
	}
}
