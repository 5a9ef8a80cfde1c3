/*
 * Launches the whole program as a user would, with a prepared settings file in a temporary home
 * and a typed command that writes a day directory's show. It then checks the show, the log and the
 * settings file as the program stores it again.
 */
package de.garmetia.photo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The start of the program with a settings file and a typed command, as a user starts it.
 */
class StartTest {
	@TempDir
	Path home;

	@Test
	void badSettingsAreResetAndATypedCommandWritesTheShowOfADayDirectory() throws Exception {
		final Path dayDir = Files.createDirectories(home.resolve("2024-12-25 X-Mas"));
		Files.write(dayDir.resolve("IMG_0001.jpg"), new byte[] { 1 });
		Files.write(dayDir.resolve("IMG_0002.jpg"), new byte[] { 2 });
		final Path show = dayDir.resolve("index.txt");
		final Path settings = home.resolve("de.garmetia.photo.properties");
		// One value MenuExifExtract does not take, a duration given as 1 hour, an unknown key and
		// one valid entry.
		Files.writeString(settings, "de.garmetia.photo.Setting.MenuExifExtract=Foo\nde.garmetia.photo.Setting.TimeLocDiff=1 hour\n"
				+ "de.garmetia.photo.Setting.NoSuchKey=1\nde.garmetia.photo.Setting.MenuCopyFollowUp=false\n");
		// Made only to point user.home here and clear the log before launch.
		new JobRunner(home);
		// Waits up to thirty seconds, 300 steps of 100 ms, for a line containing 0 filenames
		// violate before checking the show.
		final Thread launcher = JobRunner.launch("0 filenames violate", Setting.MenuShowCreateForOneDir.key(), dayDir.toString());
		try {
			assertEquals(List.of("\uFEFF; UTF-8", dayDir.resolve("IMG_0001.jpg").toString(),
					dayDir.resolve("IMG_0002.jpg").toString()), Files.readAllLines(show));
			assertEquals(1, JobRunner.logged("The ſhow contains 2 paths.").size());
			final String stored = Files.readString(settings);
			// The stored file keeps the valid entry, resets Foo to Unknown and 1 hour to 0ms, and
			// drops the unknown key.
			assertTrue(stored.contains("Setting.MenuExifExtract=Unknown\n") && stored.contains("Setting.TimeLocDiff=0ms\n")
					&& stored.contains("Setting.MenuCopyFollowUp=false\n") && !stored.contains("NoSuchKey"), stored);
			assertEquals(1, JobRunner.logged("The value Foo of de.garmetia.photo.Setting.MenuExifExtract").size());
		} finally {
			JobRunner.exit(launcher);
		}
	}
}
