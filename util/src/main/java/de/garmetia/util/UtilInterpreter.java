package de.garmetia.util;

import static de.garmetia.util.UtilProperties.PROP;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.logging.Level;

import javafx.application.Platform;
import javafx.stage.DirectoryChooser;
import javafx.stage.FileChooser;

/**
 * Command interpreter of the keys of this module; the programs extend it for their own keys.
 */
public abstract class UtilInterpreter {
	protected final UtilAppl appl;
	/** The command being interpreted. */
	protected Cmd cmd;
	/** One background worker, so the jobs run in the order they were given. */
	private final ExecutorService worker = Executors.newSingleThreadExecutor(runnable -> {
		final Thread thread = new Thread(runnable, "worker");
		thread.setDaemon(true);
		return thread;
	});

	protected UtilInterpreter(final UtilAppl appl) {
		this.appl = appl;
	}

	/**
	 * Reads the settings file and adds the defaults of this module.
	 *
	 * @param clear forget the settings held before
	 */
	protected void initProperties(final boolean clear) {
		PROP.load(appl.getClass().getPackageName(), clear);
		PROP.putDefaults(UtilSetting.values());
	}

	/**
	 * Remembers the command; stores the state a check item sends; handles the keys of this module.
	 *
	 * @return true when the command has been handled here
	 */
	protected boolean interpret(final Cmd cmd) {
		this.cmd = cmd;
		final KeyAble keyAble = cmd.getKeyAble();
		if (keyAble != null && keyAble.getDefault() instanceof Boolean && cmd.getSourcePath() != null) {
			PROP.put(keyAble, Boolean.valueOf(cmd.getSourcePath()));
			appl.refreshNecessary();
		}
		if (!(keyAble instanceof UtilSetting utilSetting)) {
			return false;
		}
		try {
			switch (utilSetting) {
			case MenuTools2, MenuTools3, MenuTools4, MenuTools6 -> start(PROP.getProperty(utilSetting), cmd.getSourcePath());
			case MenuSettingsEdit -> settingsEdit();
			case MenuSettingsCleanUp -> {
				final Path dirPath = chooseDir(utilSetting, cmd.getSourcePath(), appl.getMenuBar().nls(utilSetting.key()));
				PROP.put(utilSetting, dirPath);
				perform(() -> UtilFiles.cleanUp(dirPath.toFile(), (dir, name) -> name.endsWith("_original")));
			}
			default -> {
				// Explorer and Editor are settings only; opening a menu of this module starts nothing.
			}
			}
		} catch (final Exception e) {
			UtilException.log(Level.SEVERE, e, "EXCEPTION:%1$s", keyAble.key());
		}
		return true;
	}

	/**
	 * Starts a program without waiting for it; the arguments that are null are left out.
	 */
	private static Process start(final String program, final String... args) throws IOException {
		final List<String> command = new ArrayList<>(List.of(program));
		for (final String arg : args) {
			if (arg != null) {
				command.add(arg);
			}
		}
		UtilException.log(Level.INFO, null, "WORKING_ON:%1$s", command);
		return new ProcessBuilder(command).inheritIO().start();
	}

	/**
	 * Opens the settings file in the editor and, once the editor has ended, reads it again.
	 */
	private void settingsEdit() throws IOException {
		PROP.storeNecessary();
		final Process editor = start(PROP.getProperty(UtilSetting.Editor), PROP.getPath().toString());
		perform(() -> {
			try {
				editor.waitFor();
			} catch (final InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			initProperties(true);
			appl.checkProperties();
			Platform.runLater(appl::refresh);
		});
	}

	/**
	 * @return the source path, if given, else the directory chosen in a chooser opened at the
	 *         directory stored under keyAble
	 * @throws NoSuchElementException when the chooser is cancelled
	 * @throws UtilException when the source path is blank or no directory
	 */
	protected Path chooseDir(final KeyAble keyAble, final String sourcePath, final String title) throws UtilException {
		if (sourcePath != null) {
			if (sourcePath.isBlank() || !new File(sourcePath).isDirectory()) {
				throw new UtilException(Level.SEVERE, null, "DIR_DOES_NOT_EXIST:%1$s", sourcePath);
			}
			return Path.of(sourcePath);
		}
		final DirectoryChooser chooser = new DirectoryChooser();
		chooser.setTitle(title);
		final File initial = new File(PROP.getProperty(keyAble));
		if (initial.isDirectory()) {
			chooser.setInitialDirectory(initial);
		}
		return chosen(chooser.showDialog(appl.stage), title);
	}

	/**
	 * @return the source path, if given, else the file chosen in a chooser opened at the directory
	 *         stored under keyAble
	 * @throws NoSuchElementException when the chooser is cancelled
	 */
	protected Path chooseFile(final KeyAble keyAble, final String initialName, final String sourcePath,
			final String title, final FileChooser.ExtensionFilter... extensionFilters) {
		if (sourcePath != null) {
			return Path.of(sourcePath);
		}
		final FileChooser chooser = new FileChooser();
		chooser.setTitle(title);
		chooser.setInitialFileName(initialName);
		chooser.getExtensionFilters().addAll(extensionFilters);
		File initial = new File(PROP.getProperty(keyAble));
		if (initial.isFile()) {
			initial = initial.getParentFile();
		}
		if (initial.isDirectory()) {
			chooser.setInitialDirectory(initial);
		}
		return chosen(chooser.showOpenDialog(appl.stage), title);
	}

	private static Path chosen(final File file, final String title) {
		if (file == null) {
			throw new NoSuchElementException(title);
		}
		return file.toPath();
	}

	/**
	 * Chooses a file and opens it in the editor.
	 */
	protected void selectEdit(final FileChooser.ExtensionFilter extensionFilter) throws UtilException {
		final Path path = chooseFile(cmd.getKeyAble(), null, cmd.getSourcePath(),
				appl.getMenuBar().nls(cmd.getKeyAble().keyWithPlaceholders(), ""), extensionFilter);
		try {
			start(PROP.getProperty(UtilSetting.Editor), path.toString());
		} catch (final IOException e) {
			throw new UtilException(Level.SEVERE, e, "EXCEPTION:%1$s", path);
		}
	}

	/**
	 * Runs the work on the background worker, after the work given before.
	 */
	public Future<?> perform(final Runnable work) {
		return worker.submit(() -> {
			try {
				work.run();
			} catch (final Exception e) {
				UtilException.log(Level.SEVERE, e, "EXCEPTION:%1$s", work);
			}
		});
	}
}
