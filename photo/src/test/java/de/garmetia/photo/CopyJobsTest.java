/*
 * Runs the Copy menu jobs through a JobRunner rooted at a temporary home, with a camera and an
 * album directory created fresh for each test. setUp installs a shell script as the Explorer
 * setting that appends its arguments to the file "opened", so assertOpened can check how often the
 * album was handed to it. Source files come from file with a chosen content and modification time.
 * Results are read back by listing directory names and by counting log lines that mark a copied
 * picture.
 */
package de.garmetia.photo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.garmetia.util.UtilSetting;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The jobs of the Copy menu as typed commands: unload the camera, copy deep and shallow, the
 * follow-up check item.
 */
class CopyJobsTest {
	/**
	 * One hour in milliseconds, used to make a target file older or newer than its source.
	 */
	private static final long HOUR = 3600_000L;
	/**
	 * A fixed past time in epoch milliseconds, so compared modification times do not depend on the
	 * clock.
	 */
	private static final long PAST = 1_700_000_000_000L;

	@TempDir
	Path home;
	private JobRunner runner;
	private Path camera;
	private Path album;
	private Path opened;

	@BeforeEach
	void setUp() throws IOException {
		runner = new JobRunner(home);
		camera = Files.createDirectories(home.resolve("camera"));
		album = Files.createDirectories(home.resolve("album"));
		opened = home.resolve("opened");
		final Path explorer = home.resolve("explorer");
		// Each call appends all arguments as one line; the single quotes keep the path one shell
		// word. Running it needs a POSIX shell.
		Files.writeString(explorer, "#!/bin/sh\necho \"$@\" >> '" + opened + "'\n");
		assertTrue(explorer.toFile().setExecutable(true));
		// The setting is set through a static method, so each setUp overwrites it with this test's
		// script.
		JobRunner.set(UtilSetting.Explorer, explorer);
	}

	private static Path file(final Path dir, final String name, final String content, final long modified) throws IOException {
		final Path path = Files.createDirectories(dir).resolve(name);
		Files.writeString(path, content);
		assertTrue(path.toFile().setLastModified(modified));
		return path;
	}

	private static Path file(final Path dir, final String name) throws IOException {
		// The content is the name itself and the modification time is now.
		return file(dir, name, name, System.currentTimeMillis());
	}

	/** The Explorer setting's program has been started on the album so many times. */
	private void assertOpened(final int times) throws Exception {
		// Polls up to 50 × 100 ms = 5 s, since the line may appear after run has returned. The
		// exact comparison that follows also fails on more lines than expected.
		for (int i = 0; i < 50 && (!Files.exists(opened) || Files.readAllLines(opened).size() < times); i++) {
			Thread.sleep(100);
		}
		assertEquals(Collections.nCopies(times, album.toString()), Files.readAllLines(opened));
	}

	private int copied() {
		// One log line with "jpg →" per copied picture, as the counts below expect.
		return JobRunner.logged("jpg \u2192").size();
	}

	@Test
	void unloadCopiesPicturesNewerThanTheNewestDayDirectoryOnce() throws Exception {
		JobRunner.set(Setting.MenuCopySourceTarget, "2024");
		JobRunner.set(Setting.UnloadPrefix, "P");
		final Path trip = Files.createDirectories(album.resolve("2024-03-10 Trip"));
		final Path ski = Files.createDirectories(album.resolve("2024-02-01 Ski"));
		assertTrue(trip.toFile().setLastModified(PAST) && ski.toFile().setLastModified(PAST));
		final String today = LocalDate.now() + " Home";
		Files.createDirectories(album.resolve(today));
		file(camera, "IMG_20240311_0900.jpg");
		file(camera, "IMG_20240305_0800.jpg");
		file(camera, "M0100.CTG");
		file(camera, "IMG_0042.jpg");
		// Expected: the 11 March picture gets a new day directory with its .exif and index.txt.
		// The 5 March one, which predates the Trip directory, is left out, and so is the CTG file.
		// IMG_0042 has no date in its name and goes to today's directory, renamed with the prefix
		// P.
		runner.run(Setting.MenuCopySourceTarget, camera, album);
		assertEquals(List.of("20240311_0900.exif", "20240311_0900.jpg", "index.txt"), names(album.resolve("2024-03-11")));
		assertEquals(List.of("P0042.exif", "P0042.jpg", "index.txt"), names(album.resolve(today)));
		assertEquals(List.of(), names(trip));
		assertEquals(List.of(), names(ski));
		// The three existing directories plus 2024-03-11.
		assertEquals(4, names(album).size());
		assertEquals(2, copied());
		assertOpened(1);
		// A second run copies nothing more, since the count stays 2, yet still opens the album
		// again.
		runner.run(Setting.MenuCopySourceTarget, camera, album);
		assertEquals(2, copied());
		assertOpened(2);
	}

	@Test
	void followUpOffLeavesTheDayDirectoriesWithoutShow() throws Exception {
		JobRunner.set(Setting.MenuCopySourceTarget, "2024");
		file(camera, "IMG_20240311_0900.jpg");
		// run returns the runner, so calls chain. With the follow-up off, only the jpg arrives,
		// with no .exif or index.txt.
		runner.run(Setting.MenuCopyFollowUp, "false").run(Setting.MenuCopySourceTarget, camera, album);
		assertEquals(List.of("20240311_0900.jpg"), names(album.resolve("2024-03-11")));
		assertOpened(1);
	}

	@Test
	void unloadStartsOnNewYearsDayOfTheYearSetting() throws Exception {
		JobRunner.set(Setting.MenuCopySourceTarget, "2024");
		JobRunner.set(Setting.MenuCopyFollowUp, false);
		Files.createDirectories(album.resolve("2023-12-30 Old"));
		// A folder named with the year that is no day directory does not count.
		Files.createDirectories(album.resolve("2024_Best of"));
		file(camera, "IMG_20231231_1200.jpg");
		file(camera, "IMG_20240101_1200.jpg");
		// IMG_20231231 is not copied even though it is newer than "2023-12-30 Old", because
		// unloading starts at 2024-01-01. IMG_20240101 gets the directory 2024-01-01.
		runner.run(Setting.MenuCopySourceTarget, camera, album);
		assertEquals(List.of("2023-12-30 Old", "2024-01-01", "2024_Best of"), names(album));
		assertOpened(1);
	}

	@Test
	void deepCopyKeepsSubfoldersAndReplacesOlderFilesOnly() throws Exception {
		file(camera, "a.jpg", "new", PAST);
		file(camera.resolve("sub"), "b.JPG", "new", PAST);
		file(camera.resolve("sub/deeper"), "c.mp4", "new", PAST);
		file(camera, "notes.txt");
		file(album, "a.jpg", "old", PAST - HOUR);
		file(album.resolve("sub"), "b.JPG", "newer", PAST + HOUR);
		// a.jpg replaces its older target and keeps the source time PAST. sub/b.JPG keeps its
		// newer target, c.mp4 arrives with both subfolders, and notes.txt is not copied.
		runner.run(Setting.MenuCopyDeep, camera, album);
		assertEquals("new", Files.readString(album.resolve("a.jpg")));
		assertEquals(PAST, album.resolve("a.jpg").toFile().lastModified());
		assertEquals("newer", Files.readString(album.resolve("sub/b.JPG")));
		assertEquals("new", Files.readString(album.resolve("sub/deeper/c.mp4")));
		assertFalse(Files.exists(album.resolve("notes.txt")));
		assertOpened(1);
	}

	@Test
	void shallowCopyFlattensAndTakesOnlyTheFilter() throws Exception {
		final Path filter = home.resolve("filter");
		file(filter, "a.jpg");
		file(filter, "c.mp4");
		file(camera, "a.jpg");
		file(camera.resolve("sub"), "c.mp4");
		file(camera.resolve("sub"), "d.jpg");
		// The filter holds a.jpg and c.mp4. These are taken from any depth and put straight into
		// the album, while d.jpg stays out.
		runner.run(Setting.MenuFilterDir, filter).run(Setting.MenuCopyShallow, camera, album);
		assertEquals(List.of("a.jpg", "c.mp4"), names(album));
		assertOpened(1);
	}

	private static List<String> names(final Path dir) throws IOException {
		// Files.list must be closed. The names are sorted so that comparisons do not depend on
		// listing order.
		try (var stream = Files.list(dir)) {
			return stream.map(path -> path.getFileName().toString()).sorted().toList();
		}
	}
}
