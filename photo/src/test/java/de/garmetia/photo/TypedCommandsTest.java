package de.garmetia.photo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Typed commands run one after another: each sees what the work of the one before has written.
 */
class TypedCommandsTest {
	@TempDir
	Path home;

	@Test
	void eachTypedCommandSeesTheWorkOfTheOneBeforeAndABlankPathIsReported() throws Exception {
		final Path day = Files.createDirectories(home.resolve("2024-12-25"));
		Jpeg.write(day.resolve("IMG_0001.jpg"), "-DateTimeOriginal=2024:12:25 10:00:00", "-GPSLatitude=48",
				"-GPSLatitudeRef=N", "-GPSLongitude=11", "-GPSLongitudeRef=E");
		new JobRunner(home);
		// The last command logs that the filter is empty, once everything before it has ended.
		final Thread launcher = JobRunner.launch("No file has been ſelected.", Setting.MenuShowCreateForOneDir.key(), "",
				Setting.MenuShowCreateForOneDir.key(), day.toString(), Setting.MenuExifExtract.key(), day.toString(),
				Setting.MenuGpxExtract.key(), day.resolve("index.txt").toString(), Setting.MenuExifCleanUp.key(),
				day.toString(), Setting.MenuFilterList.key());
		try {
			assertEquals(1, JobRunner.logged("SEVERE The directory  does not exiſt.").size());
			assertTrue(Files.readString(day.resolve("index.gpx")).contains("<trkpt lat=\"48.000000\" lon=\"11.000000\">"));
			assertFalse(Files.exists(day.resolve("IMG_0001.exif")));
		} finally {
			JobRunner.exit(launcher);
		}
	}
}
