/*
 * Tests the filter, path change, reference check, tool, settings and NLS jobs by typing them as
 * commands through JobRunner against a fresh temporary home. Each test starts from a day directory
 * holding two visible pictures and one hidden one, all of one byte. Assertions read the files a
 * job writes and count matching lines in the log that JobRunner gathers. That log is cleared only
 * when a runner is made, so each count covers every job run since the test's set-up.
 */
package de.garmetia.photo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.garmetia.util.UtilProperties;
import de.garmetia.util.UtilSetting;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javafx.application.Platform;
import javafx.scene.input.KeyCode;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Filter, Maintenance, Tools and Settings jobs, typed as commands, and the rules they rest on.
 */
class MiscJobsTest {
	/**
	 * A new directory for each test, made user home by JobRunner and so the place of the settings
	 * file.
	 */
	@TempDir
	Path home;
	private Path day;
	private JobRunner runner;

	/** The settings clean-up takes its title from the menu bar, a JavaFX control. */
	@BeforeAll
	static void startToolkit() {
		// Starting the toolkit a second time in the same JVM throws IllegalStateException, so this
		// runs once for the class.
		Platform.startup(() -> { });
	}

	@BeforeEach
	void dayDirectory() throws Exception {
		day = Files.createDirectories(home.resolve("2024-01-02"));
		for (final String name : List.of("IMG_0001.jpg", "IMG_0002.jpg", ".IMG_0003.jpg")) {
			Files.write(day.resolve(name), new byte[] { 1 });
		}
		// Made after the files exist; its constructor sets user.home, reads the settings and
		// clears the show filter and the log, so the setting below lands in this test's settings.
		runner = new JobRunner(home);
		JobRunner.set(UtilSetting.Explorer, "true");
	}

	/**
	 * Creates the parent directories first, so callers can name nested paths such as sub/b.txt.
	 */
	private static Path write(final Path file, final String text) throws Exception {
		Files.createDirectories(file.getParent());
		return Files.writeString(file, text);
	}

	private static Path script(final Path file, final String body) throws Exception {
		// The shebang line and the executable bit let the program start the file directly.
		write(file, "#!/bin/sh\n" + body + "\n").toFile().setExecutable(true);
		return file;
	}

	@Test
	void filterFromDirectoryRestrictsShowAndCopyAndTakesHiddenFilesPerCheckItem() throws Exception {
		// The filter source holds one name the day also has, one hidden name and a file that is no
		// media.
		final Path filterDir = home.resolve("f");
		write(filterDir.resolve("sub/IMG_0001.jpg"), "");
		write(filterDir.resolve("sub/.IMG_0003.jpg"), "");
		write(filterDir.resolve("sub/b.txt"), "");
		final Path target = Files.createDirectories(home.resolve("t"));
		// With hidden files ignored the filter keeps only IMG_0001.jpg, so both the day's show and
		// the deep copy leave out IMG_0002.jpg.
		runner.run(Setting.MenuFilterIgnoreHidden, "true").run(Setting.MenuFilterDir, filterDir)
				.run(Setting.MenuShowCreateForOneDir, day).run(Setting.MenuCopyDeep, day, target);
		// An active filter sends the show to index_FILTER.txt instead of index.txt; its first line
		// is the byte-order mark and encoding comment.
		assertEquals(List.of("\uFEFF; UTF-8", day.resolve("IMG_0001.jpg").toString()),
				Files.readAllLines(day.resolve("index_FILTER.txt")));
		assertTrue(Files.exists(target.resolve("IMG_0001.jpg")));
		assertFalse(Files.exists(target.resolve("IMG_0002.jpg")));
		assertEquals(List.of(), JobRunner.logged(".IMG_0003.jpg"));
		// Second round: clear, stop ignoring hidden files, filter again and list. The counts span
		// both rounds: the visible name totals three lines, the hidden one appears only now,
		// twice.
		runner.run(Setting.MenuFilterClear, null).run(Setting.MenuFilterIgnoreHidden, "false")
				.run(Setting.MenuFilterDir, filterDir).run(Setting.MenuFilterList, null);
		assertEquals(3, JobRunner.logged("INFO  IMG_0001.jpg").size());
		assertEquals(2, JobRunner.logged("INFO  .IMG_0003.jpg").size());
		// Listing with no filter set logs the empty case once.
		runner.run(Setting.MenuFilterClear, null).run(Setting.MenuFilterList, null);
		assertEquals(1, JobRunner.logged("No file has been ſelected.").size());
	}

	@Test
	void filterFromShowRestrictsShow() throws Exception {
		// The filter can also come from a show file; only the listed IMG_0002.jpg then reaches the
		// day's show.
		final Path show = write(home.resolve("s.txt"), day.resolve("IMG_0002.jpg") + "\n");
		runner.run(Setting.MenuFilterFile, show).run(Setting.MenuShowCreateForOneDir, day);
		assertEquals(List.of("\uFEFF; UTF-8", day.resolve("IMG_0002.jpg").toString()),
				Files.readAllLines(day.resolve("index_FILTER.txt")));
	}

	@Test
	void filterPassesMediaOfTheNamesOnly() throws Exception {
		// The runner's constructor cleared the filter; empty, it passes any media name, even with
		// an upper-case extension, and rejects other files. Once filled from the day directory it
		// passes only names found there, so IMG_0004.jpg fails.
		assertTrue(Filters.showFilter.accept(null, "x/IMG_0001.JPG"));
		assertFalse(Filters.showFilter.accept(null, "a.txt"));
		Filters.fillShowFilter(Optional.of(day));
		assertTrue(Filters.showFilter.accept(null, day.resolve("IMG_0001.jpg").toString()));
		assertFalse(Filters.showFilter.accept(null, "IMG_0004.jpg"));
	}

	@Test
	void pathChangesSwapThePrefixesIntoSuffixedCopies() throws Exception {
		// With these prefixes the Windows-to-Unix change turns P:\2024-01-02\a.jpg into
		// /srv/photos/2024-01-02/a.jpg, with forward slashes, and the comment line passes
		// unchanged.
		JobRunner.set(Setting.DefaultPathUnix, "/srv/photos/");
		JobRunner.set(Setting.DefaultPathWindows, "P:/");
		final Path show = write(home.resolve("s.txt"), "P:\\2024-01-02\\a.jpg\n;-Comment=x\n");
		// Each change writes a copy whose suffix names the target system and replaces an existing
		// suffix: s.txt gives s_Unix.txt, that gives s_Windows.txt, and s_Windows.txt would give
		// itself, which exists, so the third run only logs.
		runner.run(Setting.MenuShowPathWindowsUnix, show)
				.run(Setting.MenuShowPathUnixWindows, home.resolve("s_Unix.txt"))
				.run(Setting.MenuShowPathUnixWindows, home.resolve("s_Windows.txt"));
		assertEquals(List.of("/srv/photos/2024-01-02/a.jpg", ";-Comment=x"),
				Files.readAllLines(home.resolve("s_Unix.txt")));
		assertEquals(List.of("P:/2024-01-02/a.jpg", ";-Comment=x"), Files.readAllLines(home.resolve("s_Windows.txt")));
		assertEquals(1, JobRunner.logged("s_Windows.txt exiſts already").size());
		assertFalse(Files.exists(home.resolve("s_Windows_Windows.txt")));
	}

	@Test
	void referenceCheckLogsEachDanglingPictureAndTheCount() throws Exception {
		// Three entries, of which IMG_0008 and IMG_0009 are missing: one line for each plus one
		// summary with the count 2.
		final Path show = write(home.resolve("s.txt"),
				day.resolve("IMG_0001.jpg") + "\n" + day.resolve("IMG_0008.jpg") + "\n" + day.resolve("IMG_0009.jpg") + "\n");
		runner.run(Setting.MenuShowReferenceCheck, show);
		assertEquals(2, JobRunner.logged("does not exiſt").size());
		assertEquals(1, JobRunner.logged("refers to 2 not exiſting").size());
	}

	@Test
	void referenceCheckTreeChecksTheShowsOfThisOsAndStopsCountingAtSix() throws Exception {
		// Seven missing pictures, IMG_010.jpg to IMG_016.jpg, in a Unix show two levels down.
		final StringBuilder seven = new StringBuilder();
		for (int i = 0; i < 7; i++) {
			seven.append(day.resolve("IMG_01" + i + ".jpg")).append('\n');
		}
		write(home.resolve("d/e/seven_Unix.txt"), seven.toString());
		// A Windows show in the same tree is passed over; only the _Unix show is checked here.
		write(home.resolve("d/s_Windows.txt"), day.resolve("IMG_0008.jpg") + "\n");
		runner.run(Setting.MenuShowReferenceCheckTree, home.resolve("d"));
		assertEquals(1, JobRunner.logged("INFO  seven_Unix.txt").size());
		assertEquals(List.of(), JobRunner.logged("s_Windows.txt"));
		// Counting stops at six of the seven, and a single ellipsis line marks the rest.
		assertEquals(1, JobRunner.logged("refers to 6 not exiſting").size());
		assertEquals(1, JobRunner.logged(" …").size());
	}

	@Test
	void toolsStartTheNamedPrograms() throws Exception {
		final Path args = home.resolve("args");
		// One script serves all four tools and appends its arguments as one line for each call.
		final Path tool = script(home.resolve("tool.sh"), "echo \"$@\" >> " + args);
		final List<UtilSetting> tools = List.of(UtilSetting.MenuTools2, UtilSetting.MenuTools3,
				UtilSetting.MenuTools4, UtilSetting.MenuTools6);
		for (final UtilSetting key : tools) {
			JobRunner.set(key, tool);
			runner.run(key, key.name());
		}
		// The tools run in their own processes, so wait up to ten seconds for four lines and
		// compare sorted, as the order they finish in is not fixed.
		for (int i = 0; i < 100 && (!Files.exists(args) || Files.readAllLines(args).size() < 4); i++) {
			Thread.sleep(100);
		}
		assertEquals(tools.stream().map(UtilSetting::name).sorted().toList(),
				Files.readAllLines(args).stream().sorted().toList());
	}

	@Test
	void settingsEditReadsTheFileAgainAndResetsABadValue() throws Exception {
		// The editor appends to the file it is given, the settings file: one valid GoogleEarth
		// entry and one value MenuExifExtract does not accept.
		JobRunner.set(UtilSetting.Editor, script(home.resolve("editor.sh"),
				"printf 'de.garmetia.photo.Setting.MenuExifExtract=Foo\\nde.garmetia.photo.Setting.GoogleEarth=ge\\n' >> \"$1\""));
		// After the editor returns the settings are read again; GoogleEarth takes ge, while Foo is
		// reset to Unknown and logged once.
		runner.run(UtilSetting.MenuSettingsEdit, null);
		assertEquals("ge", UtilProperties.PROP.getProperty(Setting.GoogleEarth));
		assertEquals("Unknown", UtilProperties.PROP.getProperty(Setting.MenuExifExtract));
		assertEquals(1, JobRunner.logged("The value Foo of de.garmetia.photo.Setting.MenuExifExtract").size());
	}

	@Test
	void settingsCleanUpDeletesTheBackupsBelowADirectory() throws Exception {
		// A backup named after the show with _1_original is deleted below the given directory; the
		// show itself stays.
		final Path backup = write(home.resolve("d/e/s.txt_1_original"), "");
		final Path show = write(home.resolve("d/e/s.txt"), "");
		runner.run(UtilSetting.MenuSettingsCleanUp, home.resolve("d"));
		assertFalse(Files.exists(backup));
		assertTrue(Files.exists(show));
	}

	@Test
	void functionKeysGiveTheirJobs() {
		// Seven keys have jobs; for F1, F2, F6, F10, F12 and A the map yields null, so they must
		// give none. The key name labels a failure.
		final Map<KeyCode, Setting> jobs = Map.of(KeyCode.F3, Setting.MenuShowIrfanview, KeyCode.F4,
				Setting.MenuShowEdit, KeyCode.F5, Setting.MenuCopySourceTarget, KeyCode.F7, Setting.MenuShowCreate,
				KeyCode.F8, Setting.MenuShowUpdate, KeyCode.F9, Setting.MenuGpsDisplay, KeyCode.F11,
				Setting.MenuKmlGoogleEarth);
		final Main main = new Main();
		for (final KeyCode key : List.of(KeyCode.F1, KeyCode.F2, KeyCode.F3, KeyCode.F4, KeyCode.F5, KeyCode.F6,
				KeyCode.F7, KeyCode.F8, KeyCode.F9, KeyCode.F10, KeyCode.F11, KeyCode.F12, KeyCode.A)) {
			assertEquals(jobs.get(key), main.getKeyAbleFromKeyCode(key), key.name());
		}
	}

	@Test
	void nlsMainListsTheKeysNoSourceBelowTheFolderUses() throws Exception {
		final Path src = home.resolve("src");
		// SHOW_EMPTY is used in a source file; SHOW_NOT_LOADED appears only in a file named
		// Nls_xx.java, which does not count as a use.
		write(src.resolve("de/A.java"), "log(\"SHOW_EMPTY\");");
		write(src.resolve("Nls_xx.java"), "\"SHOW_NOT_LOADED\"");
		// Nls.main prints to System.out, which is captured and restored in finally even if main
		// throws.
		final PrintStream out = System.out;
		final ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			Nls.main(new String[] { src.toString() });
		} finally {
			System.setOut(out);
		}
		final List<String> unused = printed.toString().lines().toList();
		assertFalse(unused.contains("unused:SHOW_EMPTY"));
		assertTrue(unused.contains("unused:SHOW_NOT_LOADED"));
		// A key with a format is printed with it after a colon.
		assertTrue(unused.contains("unused:SHOW_DANGLING_CNT:%1$d"));
	}
}
