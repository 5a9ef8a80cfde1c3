package de.garmetia.photo;

import static java.util.concurrent.TimeUnit.SECONDS;

import de.garmetia.util.Cmd;
import de.garmetia.util.KeyAble;
import de.garmetia.util.UtilException;
import de.garmetia.util.UtilProperties;

import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import javafx.application.Application;
import javafx.application.Platform;

/**
 * Runs typed commands through the program's own interpreter, as the window hands them on, with
 * the settings file in a home of the test's own; collects the log.
 */
final class JobRunner {
	private static final List<String> log = new CopyOnWriteArrayList<>();

	static {
		UtilException.lg.setUseParentHandlers(false);
		UtilException.lg.addHandler(new Handler() {
			@Override
			public void publish(final LogRecord logRecord) {
				log.add(logRecord.getLevel() + " " + logRecord.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
	}

	final Interpreter interpreter;

	JobRunner(final Path home) {
		Locale.setDefault(Locale.ENGLISH);
		System.setProperty("user.home", home.toString());
		interpreter = new Interpreter(new Main());
		interpreter.initProperties(true);
		Filters.showFilter.clear();
		log.clear();
	}

	/**
	 * Interprets the command and waits until its background work has ended.
	 */
	JobRunner run(final KeyAble keyAble, final Object source, final Object target) throws Exception {
		interpreter.interpret(new Cmd(keyAble, source == null ? null : source.toString(), target == null ? null : target.toString()));
		interpreter.perform(() -> UtilProperties.PROP.storeNecessary()).get(60, SECONDS);
		return this;
	}

	JobRunner run(final KeyAble keyAble, final Object source) throws Exception {
		return run(keyAble, source, null);
	}

	/**
	 * @return the log lines holding the text
	 */
	static List<String> logged(final String text) {
		return log.stream().filter(line -> line.contains(text)).toList();
	}

	/**
	 * Starts the program with the arguments and waits until the log holds the text.
	 *
	 * @return the thread running the program, for {@link #exit(Thread)}
	 */
	static Thread launch(final String loggedText, final String... args) throws InterruptedException {
		final Thread launcher = new Thread(() -> Application.launch(Main.class, args));
		launcher.start();
		for (int i = 0; i < 300 && logged(loggedText).isEmpty(); i++) {
			Thread.sleep(100);
		}
		return launcher;
	}

	static void exit(final Thread launcher) throws InterruptedException {
		Platform.exit();
		launcher.join(10_000);
	}

	static void set(final KeyAble keyAble, final Object value) {
		UtilProperties.PROP.put(keyAble, value);
	}
}
