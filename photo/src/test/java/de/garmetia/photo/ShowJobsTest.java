/*
 * Tests the Show jobs by typing commands through JobRunner on day directories built below a
 * temporary photos folder. Helpers make directories of one-byte media with a fixed modification
 * time, write shows that start with the byte-order-mark header, and count the numbered backups a
 * job leaves beside a show. Each assertion reads the show a job wrote, the number of backups, or
 * matching lines in the log gathered by JobRunner.
 */
package de.garmetia.photo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.garmetia.photo.show.ShowRec;
import de.garmetia.photo.show.ShowRecType;
import de.garmetia.util.UtilException;
import de.garmetia.util.UtilSetting;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

import javafx.application.Platform;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The jobs of the Show menu, as typed commands, on day directories made by the test.
 */
class ShowJobsTest {
	/**
	 * First line of every show the jobs write: a byte-order mark and an encoding comment.
	 */
	private static final String HEAD = "\uFEFF; UTF-8";

	@TempDir
	Path home;
	private Path photos;
	private JobRunner runner;

	@BeforeEach
	void setUp() {
		photos = home.resolve("photos");
		// Made for each test, so the log and the show filter start empty.
		runner = new JobRunner(home);
	}

	/** A directory below photos holding the files, each of one byte, all of the same age. */
	private Path dir(final String name, final String... files) throws Exception {
		final Path dir = Files.createDirectories(photos.resolve(name));
		for (final String file : files) {
			// Equal sizes and times leave only the name to tell files apart, unless a test sets
			// them otherwise.
			Files.write(dir.resolve(file), new byte[] { 1 }).toFile().setLastModified(1_000_000L);
		}
		return dir;
	}

	private static Path show(final Path path, final Object... lines) throws Exception {
		// Each argument is written by its toString, so a Path appears as its full path.
		final StringBuilder sb = new StringBuilder(HEAD + "\n");
		for (final Object line : lines) {
			sb.append(line).append('\n');
		}
		return Files.writeString(path, sb);
	}

	private static long originals(final Path show) throws Exception {
		try (var files = Files.list(show.getParent())) {
			// Counts backups named after the show plus _N_original, e.g. index.txt_1_original; the
			// show's name goes into the regex as it is, so its dot matches any character.
			return files.filter(f -> f.getFileName().toString().matches(show.getFileName() + "_\\d+_original")).count();
		}
	}

	@Test
	void createForOneDirListsTheMediaSortedAndKeepsTheOldShow() throws Exception {
		// Files are made out of order, with a .exif file that is no media.
		final Path day = dir("2024-12-25 X-Mas", "MVI_0003.mp4", "IMG_0002.jpg", "IMG_0001.jpg", "IMG_0001.exif");
		// On the second run index.txt already exists: it is kept as one backup and the same three
		// media are written sorted, without the .exif file.
		runner.run(Setting.MenuShowCreateForOneDir, day).run(Setting.MenuShowCreateForOneDir, day);
		final Path show = day.resolve("index.txt");
		assertEquals(List.of(HEAD, day + "/IMG_0001.jpg", day + "/IMG_0002.jpg", day + "/MVI_0003.mp4"), Files.readAllLines(show));
		assertEquals(1, originals(show));
		// Each run logs the path count, hence two lines.
		assertEquals(2, JobRunner.logged("The ſhow contains 3 paths.").size());
	}

	@Test
	void createOneForEachDayWritesAShowInEachSubdirectory() throws Exception {
		final Path a = dir("2024-12-25 X-Mas", "IMG_0001.jpg"), b = dir("2024-12-26", "IMG_0010.jpg");
		// Given the parent folder, the job writes one index.txt in each day directory.
		runner.run(Setting.MenuShowCreateOneForEachDay, photos);
		assertEquals(List.of(HEAD, a + "/IMG_0001.jpg"), Files.readAllLines(a.resolve("index.txt")));
		assertEquals(List.of(HEAD, b + "/IMG_0010.jpg"), Files.readAllLines(b.resolve("index.txt")));
	}

	@Test
	void createRangeWritesTheDaysFromTo() throws Exception {
		final Path a = dir("2024-12-25 X-Mas", "IMG_0001.jpg"), b = dir("2024-12-26", "IMG_0010.jpg");
		dir("2024-12-27", "IMG_0020.jpg");
		// From and to directories give a range show named after both and placed in their parent;
		// 2024-12-27 lies past the range and is left out.
		runner.run(Setting.MenuShowCreate, a, b);
		assertEquals(List.of(HEAD, a + "/IMG_0001.jpg", b + "/IMG_0010.jpg"),
				Files.readAllLines(photos.resolve("2024-12-25 X-Mas_2024-12-26.txt")));

		// Days named without their folder lie in the working directory.
		photos = Path.of("").toAbsolutePath();
		// The bare names are resolved against the working directory, so everything made there is
		// removed afterwards, each directory after its file.
		final Path c = dir("2024-12-27", "IMG_0020.jpg"), d = dir("2024-12-28", "IMG_0030.jpg"), show = photos.resolve("2024-12-27_2024-12-28.txt");
		try {
			runner.run(Setting.MenuShowCreate, c.getFileName(), d.getFileName());
			assertEquals(List.of(HEAD, c + "/IMG_0020.jpg", d + "/IMG_0030.jpg"), Files.readAllLines(show));
		} finally {
			for (final Path path : List.of(c.resolve("IMG_0020.jpg"), c, d.resolve("IMG_0030.jpg"), d, show)) {
				Files.deleteIfExists(path);
			}
		}
	}

	@Test
	void createRangeRejectsReversedRangesAndDirectoriesThatAreNoDaysWithMedia() throws Exception {
		final Path a = dir("2024-12-25", "IMG_0001.jpg"), b = dir("2024-12-26", "IMG_0010.jpg");
		// Three bad calls: b before a is reversed, holiday has no date name, and 2024-12-24 holds
		// no media; each logs one SEVERE line.
		runner.run(Setting.MenuShowCreate, b, a).run(Setting.MenuShowCreate, a, dir("holiday", "IMG_0005.jpg"))
				.run(Setting.MenuShowCreate, dir("2024-12-24"), b);
		assertEquals(1, JobRunner.logged("SEVERE From-date " + b + " is greater than to-date " + a).size());
		assertEquals(1, JobRunner.logged("SEVERE The directory " + photos.resolve("holiday") + " is not a day").size());
		assertEquals(1, JobRunner.logged("SEVERE The directory contains neither pictures nor films.").size());
		// Only directories remain in photos, so no rejected call wrote a show.
		try (var files = Files.list(photos)) {
			assertTrue(files.allMatch(Files::isDirectory));
		}
	}

	@Test
	void createRecursiveResolvesShowsAndDirectories() throws Exception {
		final Path a = dir("2024-12-25", "IMG_0001.jpg"), c = dir("2024-12-27", "IMG_0020.jpg"),
				b = dir("2024-12-26", "IMG_0011.jpg", "IMG_0013.jpg", "IMG_0010.jpg", "IMG_0012.jpg", "notes.doc");
		show(a.resolve("index.txt"), a + "/IMG_0001.jpg");
		// best.txt mixes a nested show, a day directory, an exif option line and two pictures, one
		// of them missing.
		final Path best = show(photos.resolve("best.txt"), a + "/index.txt", b, ";-I=Tree", c + "/IMG_0020.jpg", c + "/IMG_0099.jpg");
		// Each resolved show or directory is kept as a comment line with its path, a nested show's
		// header becomes "; UTF-8", b's four pictures come sorted without notes.doc, and the
		// option line stays in place.
		runner.run(Setting.MenuShowCreateRecursive, best);
		// The resolved show replaces its source; the missing picture is dropped.
		assertEquals(List.of(HEAD, ";" + best, "; UTF-8", ";" + a + "/index.txt", "; UTF-8", a + "/IMG_0001.jpg", ";" + b,
				b + "/IMG_0010.jpg", b + "/IMG_0011.jpg", b + "/IMG_0012.jpg", b + "/IMG_0013.jpg", ";-I=Tree", c + "/IMG_0020.jpg"),
				Files.readAllLines(best));
		assertEquals(1, originals(best));
	}

	@Test
	void updateTakesTheNewestVariantTheLongestNameOrAllVariants() throws Exception {
		final Path a = dir("2024-12-25", "IMG_0001.jpg", "IMG_0002_crop.jpg", "MVI_0003.mp4");
		// The plain file is the largest, the "a" variant the newest, the "_crop" one has the longest name.
		Files.write(a.resolve("IMG_0002.jpg"), new byte[3]).toFile().setLastModified(1_000_000L);
		Files.write(a.resolve("IMG_0002a.jpg"), new byte[] { 1 }).toFile().setLastModified(2_000_000L);
		final Path show = show(a.resolve("index.txt"), a + "/IMG_0001.jpg", a + "/IMG_0002.jpg", a + "/MVI_0003.mp4");
		// By default the newest variant, IMG_0002a.jpg, takes the place of IMG_0002.jpg although
		// the plain file is larger.
		runner.run(Setting.MenuShowUpdate, show);
		assertEquals(List.of(HEAD, a + "/IMG_0001.jpg", a + "/IMG_0002a.jpg", a + "/MVI_0003.mp4"), Files.readAllLines(show));
		// With MenuShowNewestByName the longest name wins, so the third line, after header and
		// IMG_0001, becomes the _crop variant.
		runner.run(Setting.MenuShowNewestByName, "true").run(Setting.MenuShowUpdate, show);
		assertEquals(a + "/IMG_0002_crop.jpg", Files.readAllLines(show).get(2));
		// With MenuShowDuplicates every variant is listed: header, IMG_0001, three IMG_0002 forms
		// and the film make six lines, compared as a set as their order is not checked.
		runner.run(Setting.MenuShowDuplicates, "true").run(Setting.MenuShowUpdate, show);
		final List<String> lines = Files.readAllLines(show);
		assertEquals(6, lines.size());
		assertEquals(Set.of(HEAD, a + "/IMG_0001.jpg", a + "/IMG_0002.jpg", a + "/IMG_0002a.jpg", a + "/IMG_0002_crop.jpg",
				a + "/MVI_0003.mp4"), Set.copyOf(lines));

		// A show that cannot be read is reported and not saved.
		runner.run(Setting.MenuShowUpdate, a.resolve("none.txt"));
		assertEquals(1, JobRunner.logged("SEVERE Exception at " + a.resolve("none.txt")).size());
		assertFalse(Files.exists(a.resolve("none.txt")));
	}

	@Test
	void countAdaptsTheDayDirectoryAndLeavesAGoodShowAlone() throws Exception {
		final Path a = dir("2024-12-25 X-Mas", "IMG_0001.jpg", "IMG_0002.jpg");
		final Path show = show(a.resolve("index.txt"), a + "/IMG_0001.jpg", a + "/IMG_0002.jpg");
		// A show whose paths match its directory is left alone: no backup, only the line count
		// logged.
		runner.run(Setting.MenuShowCountOccurrences, show);
		assertEquals(0, originals(show));
		assertEquals(1, JobRunner.logged("The show has 2 lines.").size());
		final Path old = photos.resolve("2024-12-25");
		// Rewrites the show with paths under 2024-12-25, which does not exist; the job turns them
		// into paths under 2024-12-25 X-Mas and keeps one backup.
		show(show, old + "/IMG_0001.jpg", old + "/IMG_0002.jpg");
		runner.run(Setting.MenuShowCountOccurrences, show);
		assertEquals(List.of(HEAD, a + "/IMG_0001.jpg", a + "/IMG_0002.jpg"), Files.readAllLines(show));
		assertEquals(1, originals(show));

		// A picture named without its folder is left as it is.
		runner.run(Setting.MenuShowCountOccurrences, show(a.resolve("names.txt"), "IMG_0001.jpg"));
		assertEquals(1, JobRunner.logged("The show has 1 lines.").size());
	}

	@Test
	void countCsvReportsDanglingUnsortedSameBasisAndNameConvention() throws Exception {
		// The show lists IMG_0002 before IMG_0001, holds IMG_0001 with its variant IMG_0001a,
		// names the missing IMG_0009, and, by the count asserted, one name breaks the naming rule.
		final Path a = dir("2024-12-25", "IMG_0001.jpg", "IMG_0001a.jpg", "IMG_0002.jpg", "IMG_5.jpg");
		JobRunner.set(Setting.MenuShowDuplicates, true);
		runner.run(Setting.MenuShowCountOccurrencesCsv, show(a.resolve("index.txt"), a + "/IMG_0002.jpg", a + "/IMG_0001.jpg",
				a + "/IMG_0001a.jpg", a + "/IMG_0009.jpg", a + "/IMG_5.jpg"));
		final String csv = Files.readString(a.resolve("index.csv"));
		assertTrue(csv.startsWith("\uFEFF"));
		for (final String text : List.of("SEVERE The ſhow refers to 1 not exiſting", "WARNING The ſhow is unſorted",
				"WARNING The ſhow contains multiple filenames of the ſame baſis.", "SEVERE 1 filenames violate")) {
			assertEquals(1, JobRunner.logged(text).size(), text);
			// Each message is split at its first space into level and text; in the CSV they stand
			// seven tabs apart, e.g. SEVERE, seven tabs, 1 filenames violate.
			final String[] levelMessage = text.split(" ", 2);
			assertTrue(csv.contains(levelMessage[0] + "\t".repeat(7) + levelMessage[1]), text);
		}
	}

	@Test
	void displayListsTheShowInTheLog() throws Exception {
		final Path a = dir("2024-12-25", "IMG_0001.jpg");
		runner.run(Setting.MenuShowDisplay, show(a.resolve("index.txt"), a + "/IMG_0001.jpg"));
		assertEquals(1, JobRunner.logged("INFO  " + a + "/IMG_0001.jpg").size());
	}

	@Test
	void editOpensTheShowInTheEditor() throws Exception {
		// The show holds only the header.
		final Path show = show(dir("2024-12-25").resolve("index.txt"));
		final Path args = home.resolve("editor.args");
		// The script writes the arguments it was started with into a file; the job must pass the
		// show's path alone.
		final Path editor = Files.writeString(home.resolve("editor"), "#!/bin/sh\necho \"$@\" > '" + args + "'\n");
		assertTrue(editor.toFile().setExecutable(true));
		JobRunner.set(UtilSetting.Editor, editor);
		Platform.startup(() -> {});
		try {
			runner.run(Setting.MenuShowEdit, show);
			// The editor runs in its own process, so wait up to ten seconds for its file.
			for (int i = 0; i < 100 && !Files.exists(args); i++) {
				Thread.sleep(100);
			}
			assertEquals(List.of(show.toString()), Files.readAllLines(args));
		} finally {
			Platform.exit();
		}
	}

	@Test
	void irfanviewGetsTheShowAfterAWarning() throws Exception {
		final Path show = show(dir("2024-12-25").resolve("index.txt"));
		// FINE is set only around the run so the call line is logged, then the old level is
		// restored for later tests.
		final Level level = UtilException.lg.getLevel();
		UtilException.lg.setLevel(Level.FINE);
		try {
			runner.run(Setting.MenuShowIrfanview, show);
		} finally {
			UtilException.lg.setLevel(level);
		}
		assertEquals(1, JobRunner.logged("WARNING If the ſhow is updated in IrfanView, EXIF info is loſt.").size());
		// The logged call gives the show's path after /filelist=.
		assertEquals(1, JobRunner.logged("FINE  Irfanview show call /filelist=" + show).size());
	}

	@Test
	void recordTypes() {
		// The record type follows the text: a plain name, the encoding comment and an option
		// without = are Blank, an option with = is Exif, a dated path a Dir, index.txt in any case
		// a Txt, and /p/2024.12/IMG_1 a Pic.
		assertEquals(ShowRecType.Blank, new ShowRec("a.b").type());
		assertEquals(ShowRecType.Blank, new ShowRec("; UTF-8").type());
		assertEquals(ShowRecType.Blank, new ShowRec(";-I Tree").type());
		assertEquals(ShowRecType.Exif, new ShowRec(";-I=Tree").type());
		assertEquals(ShowRecType.Dir, new ShowRec("/p/2024-12-25").type());
		assertEquals(ShowRecType.Txt, new ShowRec("/p/2024-12-25/INDEX.TXT").type());
		assertEquals(ShowRecType.Pic, new ShowRec("/p/2024.12/IMG_1").type());
	}
}
