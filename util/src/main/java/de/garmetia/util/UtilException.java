package de.garmetia.util;

import java.util.Arrays;
import java.util.IllegalFormatException;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Exception whose message is a NLS key (template) with parameters; it may be logged instead of
 * thrown.
 */
public class UtilException extends Exception {
	private static final long serialVersionUID = -3036154624585233413L;

	/**
	 * The log of the program: the console, and the log view of the window.
	 */
	public static final Logger lg = Logger.getLogger("de.garmetia");

	/**
	 * Handles a logging before an exception may be thrown.
	 */
	public static void log(final Level level, final Throwable cause, final String msgTemplate, final Object... msgParms) {
		new UtilException(level, cause, msgTemplate, msgParms).log();
	}

	private final Level level;
	private final transient Object[] msgParms;

	/**
	 * @param level may be null;
	 * @param cause may be null;
	 * @param msgTemplate NLS key, or the message itself where no bundle holds it
	 */
	public UtilException(final Level level, final Throwable cause, final String msgTemplate, final Object... msgParms) {
		super(msgTemplate, cause);
		this.level = level;
		this.msgParms = msgParms;
	}

	public Level getLevel() {
		return level;
	}

	/**
	 * Looks the template up in {@link #getResourceBundle()}, then in the bundle of this module, else
	 * takes the template itself; it is formatted only when there are parameters.
	 */
	@Override
	public String getLocalizedMessage() {
		final String template = getMessage();
		String text = lookUp(getResourceBundle(), template);
		if (text == null) {
			text = lookUp(ResourceBundle.getBundle(Nls.class.getName()), template);
		}
		if (text == null) {
			text = template;
		}
		if (msgParms == null || msgParms.length == 0) {
			return text;
		}
		try {
			return String.format(text, msgParms);
		} catch (final IllegalFormatException e) {
			return text + " " + Arrays.toString(msgParms);
		}
	}

	private static String lookUp(final ResourceBundle bundle, final String template) {
		try {
			return bundle.containsKey(template) ? bundle.getString(template) : null;
		} catch (final MissingResourceException | NullPointerException e) {
			return null;
		}
	}

	/**
	 * Supplies the bundle of the module; overridden by the modules using this one.
	 */
	protected ResourceBundle getResourceBundle() {
		return ResourceBundle.getBundle(Nls.class.getName());
	}

	/**
	 * Logs the localized message with the level (INFO if none) and the cause.
	 */
	public void log() {
		lg.log(level == null ? Level.INFO : level, getLocalizedMessage(), getCause());
	}
}
