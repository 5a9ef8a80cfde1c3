package de.garmetia.util;

import static de.garmetia.util.UtilProperties.PROP;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.function.Function;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.event.Event;
import javafx.geometry.Orientation;
import javafx.scene.Scene;
import javafx.scene.control.CheckMenuItem;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SplitPane;
import javafx.scene.control.TextArea;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.web.WebView;
import javafx.stage.Stage;

/**
 * The window of a program: its menu bar, a help view and a log view. The program's arguments are
 * typed commands, each a key's long name followed by up to two paths.
 */
public abstract class UtilAppl extends Application {
	protected UtilMenuBar menuBar;
	protected UtilInterpreter interpreter;
	Stage stage;
	private String helpContentKey;
	private WebView helpView;
	private boolean refreshNecessary;

	/**
	 * Builds the window, then runs the typed commands.
	 */
	@Override
	public void start(final Stage primaryStage) {
		stage = primaryStage;
		final TextArea logView = new TextArea();
		logView.setEditable(false);
		UtilException.lg.addHandler(new Handler() {
			@Override
			public void publish(final LogRecord logRecord) {
				if (!isLoggable(logRecord)) {
					return;
				}
				final Throwable thrown = logRecord.getThrown();
				final String text = logRecord.getLevel().getLocalizedName() + " " + logRecord.getMessage()
						+ (thrown == null ? "" : " (" + thrown + ")") + "\n";
				Platform.runLater(() -> logView.appendText(text));
			}

			@Override
			public void flush() {
				// Each record is shown when it is published.
			}

			@Override
			public void close() {
				// The log view goes with the window.
			}
		});
		initInterpreter();
		interpreter.initProperties(false);
		checkProperties();
		applSpecificUtilMenu();
		helpView = new WebView();
		final SplitPane splitPane = new SplitPane(helpView, logView);
		splitPane.setOrientation(Orientation.VERTICAL);
		final BorderPane root = new BorderPane(splitPane);
		root.setTop(getMenuBar());
		final Scene scene = new Scene(root, 1000, 700);
		scene.addEventHandler(KeyEvent.KEY_PRESSED, this::handleEvent);
		stage.setScene(scene);
		stage.setTitle(getTitle());
		stage.show();
		refresh();
		PROP.storeNecessary();
		final List<Cmd> cmds = typedCmds(getParameters().getRaw());
		final Thread typed = new Thread(() -> cmds.forEach(this::handleTyped), "typed commands");
		typed.setDaemon(true);
		typed.start();
	}

	/**
	 * Hands the typed command to the window and waits until it has been handled there and the
	 * background work it queued has ended, so the next one sees its results.
	 */
	private void handleTyped(final Cmd cmd) {
		try {
			CompletableFuture.runAsync(() -> handle(cmd), Platform::runLater).get();
			interpreter.perform(() -> {
				// Queued after the command's work, so it ends when that work has ended.
			}).get();
		} catch (final InterruptedException e) {
			Thread.currentThread().interrupt();
		} catch (final ExecutionException e) {
			UtilException.log(Level.SEVERE, e.getCause(), "EXCEPTION:%1$s", cmd);
		}
	}

	/**
	 * @param args each a key's long name followed by at most a source and a target path
	 */
	private List<Cmd> typedCmds(final List<String> args) {
		final List<Cmd> result = new ArrayList<>();
		KeyAble keyAble = null;
		final List<String> paths = new ArrayList<>();
		for (final String arg : args) {
			final KeyAble argKeyAble = getKeyAbleFromKey(arg);
			if (argKeyAble == null) {
				paths.add(arg);
				continue;
			}
			if (keyAble != null) {
				result.add(typedCmd(keyAble, paths));
			}
			keyAble = argKeyAble;
			paths.clear();
		}
		if (keyAble != null) {
			result.add(typedCmd(keyAble, paths));
		} else if (!paths.isEmpty()) {
			UtilException.log(Level.SEVERE, null, "MISSING:%1$s", "key " + paths);
		}
		return result;
	}

	private static Cmd typedCmd(final KeyAble keyAble, final List<String> paths) {
		if (2 < paths.size()) {
			UtilException.log(Level.WARNING, null, "VALUE:%1$s:%2$s:%3$s", keyAble.key(), "[source [target]]", paths);
		}
		return new Cmd(keyAble, paths.isEmpty() ? null : paths.get(0), 1 < paths.size() ? paths.get(1) : null);
	}

	/**
	 * Turns a menu action, the opening of a menu or a function key into a command.
	 */
	protected void handleEvent(final Event event) {
		KeyAble keyAble = null;
		String sourcePath = null;
		if (event instanceof KeyEvent keyEvent) {
			keyAble = getKeyAbleFromKeyCode(keyEvent.getCode());
		} else if (event.getSource() instanceof MenuItem menuItem) {
			keyAble = (KeyAble) menuItem.getUserData();
			if (menuItem instanceof CheckMenuItem checkMenuItem) {
				sourcePath = Boolean.toString(checkMenuItem.isSelected());
			}
		}
		if (keyAble != null) {
			handle(new Cmd(keyAble, sourcePath, null));
		}
	}

	/**
	 * Interprets the command, then refreshes the window if necessary and stores the settings.
	 */
	void handle(final Cmd cmd) {
		UtilException.log(Level.FINE, null, "WORKING_ON:%1$s", cmd);
		interpreter.interpret(cmd);
		if (refreshNecessary) {
			refresh();
		}
		PROP.storeNecessary();
	}

	/**
	 * Checks each stored setting; a bad value is logged and reset to the default, an unknown key
	 * removed.
	 */
	void checkProperties() {
		for (final PropertyEntry entry : PROP.entries()) {
			if (checkProperty(entry)) {
				continue;
			}
			final KeyAble keyAble = getKeyAbleFromKey(entry.key());
			UtilException.log(Level.WARNING, null, "VALUE:%1$s:%2$s:%3$s", entry.key(),
					keyAble == null ? "KeyAble" : keyAble.getDefault(), entry.value());
			if (keyAble == null) {
				PROP.remove(entry.key());
			} else {
				PROP.put(keyAble, keyAble.getDefault());
			}
		}
	}

	/**
	 * @return is the key one of this module's, with a value of the type of its default?
	 */
	protected boolean checkProperty(final PropertyEntry propertyEntry) {
		final KeyAble keyAble = getKeyAbleFromKey(propertyEntry.key());
		return keyAble != null && keyAble.checkValueType(propertyEntry.value());
	}

	/**
	 * @return the KeyAble of a key's long name, e.g. de.garmetia.util.UtilSetting.Editor; null for
	 *         an unknown name
	 */
	protected KeyAble getKeyAbleFromKey(final String keyLongName) {
		return getKeyAbleFromKeyFunction(keyLongName, UtilSetting::valueOf);
	}

	/**
	 * @param valueOf gives the constant of a name, e.g. Setting::valueOf
	 * @return the constant whose long name is keyLongName; null for an unknown name
	 */
	protected KeyAble getKeyAbleFromKeyFunction(final String keyLongName, final Function<String, KeyAble> valueOf) {
		try {
			final KeyAble keyAble = valueOf.apply(keyLongName.substring(keyLongName.lastIndexOf('.') + 1));
			return keyAble.key().equals(keyLongName) ? keyAble : null;
		} catch (final IllegalArgumentException e) {
			return null;
		}
	}

	/**
	 * @return the KeyAble of a function key; this module binds none
	 */
	protected KeyAble getKeyAbleFromKeyCode(final KeyCode keyCode) {
		return null;
	}

	public String getHelpContentKey() {
		return helpContentKey;
	}

	/**
	 * Shows the help page of the key.
	 */
	public void setHelpContentKey(final String helpContentKey) {
		this.helpContentKey = helpContentKey;
		if (helpView != null) {
			helpView.getEngine().loadContent(getHelpContent());
		}
	}

	/**
	 * Marks that the window is to be refreshed after the current command.
	 */
	public void refreshNecessary() {
		refreshNecessary = true;
	}

	/**
	 * Sets the menu texts and check states again.
	 */
	public void refresh() {
		refreshNecessary = false;
		if (menuBar != null) {
			menuBar.refresh();
		}
	}

	/** Adds the program's own settings of this module's keys, e.g. the tools. */
	protected abstract void applSpecificUtilMenu();

	/** @return the HTML page of the help content key */
	public abstract String getHelpContent();

	protected abstract UtilMenuBar getMenuBar();

	protected abstract String getTitle();

	/** Creates the interpreter, once. */
	protected abstract void initInterpreter();
}
