/*
 * Runs the Exif, position, KML and GPX jobs through JobRunner on four JPEGs that Jpeg.write puts
 * into one day directory. The Google Earth and Editor settings point to recorder scripts that
 * append their arguments to a .log file, which recorded waits for. The JavaFX toolkit is started
 * once for the class. The tests check .exif side files, index.txt show lines, exiftool readouts,
 * and KML and GPX lines picked out by lines.
 */
package de.garmetia.photo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.garmetia.util.UtilSetting;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import javafx.application.Platform;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Exif and Places jobs as typed commands, on pictures taken at 10, 10:30, 11 and 12 o'clock:
 * 1 and 3 with GPS, 3 rotated.
 */
class ExifGpsJobsTest {
	@TempDir
	Path home;
	Path day;
	JobRunner runner;

	@BeforeAll
	static void toolkit() {
		// The editor job titles its chooser through the menu bar, a JavaFX control.
		Platform.startup(() -> {
		});
	}

	@BeforeEach
	void pictures() throws Exception {
		day = Files.createDirectories(home.resolve("2024-12-25 X-Mas"));
		Jpeg.write(pic(1), "-DateTimeOriginal=2024:12:25 10:00:00", "-GPSLatitude=48", "-GPSLatitudeRef=N", "-GPSLongitude=11", "-GPSLongitudeRef=E");
		Jpeg.write(pic(2), "-DateTimeOriginal=2024:12:25 10:30:00");
		// Picture 3 lies south and west. Orientation#= writes the raw number 6.
		Jpeg.write(pic(3), "-DateTimeOriginal=2024:12:25 11:00:00", "-GPSLatitude=49", "-GPSLatitudeRef=S", "-GPSLongitude=12", "-GPSLongitudeRef=W", "-Orientation#=6");
		Jpeg.write(pic(4), "-DateTimeOriginal=2024:12:25 12:00:00");
		runner = new JobRunner(home);
		// Both settings are set through static methods and are overwritten for each test.
		JobRunner.set(Setting.GoogleEarth, recorder("earth"));
		JobRunner.set(UtilSetting.Editor, recorder("editor"));
	}

	private Path pic(final int i) {
		// The name pattern IMG_000i fits single-digit i only.
		return day.resolve("IMG_000" + i + ".jpg");
	}

	private String exif(final int i) throws Exception {
		return Files.readString(day.resolve("IMG_000" + i + ".exif"));
	}

	/** A stand-in program that writes its arguments into name.log. */
	private Path recorder(final String name) throws Exception {
		final Path script = Files.writeString(home.resolve(name), "#!/bin/sh\necho \"$@\" >> '" + home.resolve(name + ".log") + "'\n");
		script.toFile().setExecutable(true);
		return script;
	}

	private String recorded(final String name) throws Exception {
		final Path log = home.resolve(name + ".log");
		// Waits up to 100 × 100 ms = 10 s, but only for the log to exist and not for its content.
		// strip drops echo's trailing newline.
		for (int i = 0; i < 100 && !Files.exists(log); i++) {
			Thread.sleep(100);
		}
		return Files.readString(log).strip();
	}

	private static List<String> lines(final Path file, final String text) throws Exception {
		try (Stream<String> lines = Files.lines(file)) {
			// Keeps the lines containing the text, with indentation removed, so the KML and GPX
			// layout does not matter.
			return lines.filter(line -> line.contains(text)).map(String::strip).toList();
		}
	}

	@Test
	void extractWritesExifFilesBelowADirectoryAndCleanUpDeletesThem() throws Exception {
		Files.writeString(day.resolve("notes.txt"), "no picture");
		// Extract searches below home and finds the day directory. Expected: the S and W
		// references become signs (49 S → -49, 12 W → -12), and notes.txt gets no .exif.
		runner.run(Setting.MenuExifHidden, "true").run(Setting.MenuExifExtract, home);
		assertTrue(exif(1).startsWith("-GPSPosition=48 11\n") && exif(1).contains("\n-DateTimeOriginal=2024:12:25 10:00:00\n"));
		assertTrue(exif(3).contains("\n-Orientation=6\n") && exif(3).contains("\n-GPSLatitude=-49\n-GPSLongitude=-12\n"));
		assertFalse(exif(2).contains("GPS") || Files.exists(day.resolve("notes.exif")));
		assertEquals(List.of(), JobRunner.logged("SEVERE"));

		// Five files are left, the four pictures and notes.txt, so every .exif file was deleted.
		runner.run(Setting.MenuExifCleanUp, home);
		try (Stream<Path> files = Files.list(day)) {
			assertEquals(5, files.count());
		}
	}

	@Test
	void updateWritesTheOptionsOfAShowIntoItsPictures() throws Exception {
		// Lines starting with ";-" belong to the picture above them, and decimal commas are read
		// as points (48,5 → 48.5). Picture 4 gets nothing, so its GPSPosition stays empty.
		final Path show = Files.write(day.resolve("index.txt"), List.of(pic(2).toString(), ";-I=Christmas tree", ";-La=48,5", ";-Lo=11,25", pic(4).toString()));
		runner.run(Setting.MenuExifUpdate, show);
		assertEquals("Christmas tree\n48.5\nN\n11.25\nE", Jpeg.exiftool(pic(2), "-n", "-s3", "-ImageDescription", "-GPSLatitude",
				"-GPSLatitudeRef", "-GPSLongitude", "-GPSLongitudeRef"));
		assertTrue(exif(2).startsWith("-GPSPosition=48.5 11.25\n"));
		assertEquals("", Jpeg.exiftool(pic(4), "-GPSPosition"));
	}

	@Test
	void timeLocGivesADayDirectoryPositionsKmlAndGoogleEarth() throws Exception {
		// The line lacking its longitude is skipped.
		Files.writeString(day.resolve("index.timeLoc"), "10:00 1.0 2.0\ntimeLocDiff=1h\n11:31 43.76747° N, 11.25616° W\n12:00 5.0\n13:01 43.5 -11.25\n");
		// Expected: pictures 1 and 3, which already have GPS, get no lines. Picture 2 (10:30)
		// takes the 11:31 position and picture 4 (12:00) the 13:01 one, each one hour plus a
		// minute later, matching timeLocDiff=1h. The show starts with a BOM line.
		runner.run(Setting.MenuTimeLoc, day);
		assertEquals(List.of("\uFEFF; UTF-8", pic(1).toString(), pic(2).toString(), ";-GPSLongitude=11.25616", ";-GPSLongitudeRef=W",
				";-GPSLatitude=43.76747", ";-GPSLatitudeRef=N", ";-UserComment=ManuallyEntered", pic(3).toString(), pic(4).toString(),
				";-GPSLongitude=11.25", ";-GPSLongitudeRef=W", ";-GPSLatitude=43.5", ";-GPSLatitudeRef=N", ";-UserComment=ManuallyEntered"),
				Files.readAllLines(day.resolve("index.txt")));
		assertEquals("48 11\n43.76747 -11.25616\n43.5 -11.25", Jpeg.exiftool(pic(1), "-n", "-s3", "-GPSPosition") + "\n"
				+ Jpeg.exiftool(pic(2), "-n", "-s3", "-GPSPosition") + "\n" + Jpeg.exiftool(pic(4), "-n", "-s3", "-GPSPosition"));
		assertTrue(exif(2).contains("\n-GPSLatitude=43.76747\n-GPSLongitude=-11.25616\n"));
		// One PhotoOverlay per picture.
		assertEquals(4, lines(day.resolve("index.kml"), "<PhotoOverlay").size());
		assertEquals(day.resolve("index.kml").toString(), recorded("earth"));
	}

	@Test
	void kmlAndGpxHoldEachPictureWithGapsInterpolatedAndRotation() throws Exception {
		final Path show = Files.write(day.resolve("index.txt"), List.of(pic(1).toString(), pic(2).toString(), pic(3).toString(), pic(4).toString()));
		final Path kml = day.resolve("index.kml");
		// Picture 2 at 10:30 sits midway between 1 (48, 11) and 3 (-49, -12): (48 - 49) / 2 = -0.5
		// and (11 - 12) / 2 = -0.5. Orientation 6 appears as rotation 270, and the other pictures
		// as 0.
		runner.run(Setting.MenuExifExtract, day).run(Setting.MenuKmlCreateFromShow, show).run(Setting.MenuGpxExtract, show);
		// 2 lies half way in time between 1 and 3; 4 has only 3 before it.
		assertEquals(List.of("<coordinates>11.000000,48.000000,99.000000</coordinates>", "<coordinates>-0.500000,-0.500000,99.000000</coordinates>",
				"<coordinates>-12.000000,-49.000000,99.000000</coordinates>", "<coordinates>-12.000000,-49.000000,99.000000</coordinates>"),
				lines(kml, "<coordinates>"));
		assertEquals(List.of("<trkpt lat=\"48.000000\" lon=\"11.000000\">", "<trkpt lat=\"-0.500000\" lon=\"-0.500000\">",
				"<trkpt lat=\"-49.000000\" lon=\"-12.000000\">", "<trkpt lat=\"-49.000000\" lon=\"-12.000000\">"), lines(day.resolve("index.gpx"), "<trkpt"));
		assertEquals(List.of("0", "0", "270", "0"), lines(kml, "<rotation>").stream().map(line -> line.replaceAll("\\D", "")).toList());

		// With rotation off, no 270 remains. Recreating the file leaves one backup named
		// index.kml_<digits>_original.
		runner.run(Setting.MenuKmlRotation, "false").run(Setting.MenuKmlCreateFromShow, show);
		assertEquals(List.of(), lines(kml, "<rotation>270"));
		assertEquals(1, day.toFile().list((dir, name) -> name.matches("index\\.kml_\\d+_original")).length);

		// A show named without its folder, beside the GPX file then; the Exif lines after a film are its own.
		final Path named = Files.write(Path.of("film.txt"), List.of(pic(1).toString(), pic(2).toString(), day.resolve("MVI_0005.mp4").toString(),
				";-GPSLatitude=1", ";-GPSLongitude=2", pic(3).toString(), pic(4).toString()));
		try {
			runner.run(Setting.MenuGpxExtract, named);
			assertEquals(lines(day.resolve("index.gpx"), "<trkpt"), lines(Path.of("index.gpx"), "<trkpt"));
			assertEquals(4, lines(Path.of("index.gpx"), "</desc>").size());
			assertEquals(List.of(), JobRunner.logged("SEVERE"));
		} finally {
			Files.delete(named);
			Files.deleteIfExists(Path.of("index.gpx"));
		}
	}

	@Test
	void aGeoFileIsListedEditedAndShownInGoogleEarth() throws Exception {
		final Path kml = Files.writeString(day.resolve("index.kml"), "<kml>\n<coordinates>11.0,48.0,99.0</coordinates>\n</kml>\n");
		// The calls chain. Display logs each line at INFO, while Edit and Google Earth pass the
		// path to their recorders.
		runner.run(Setting.MenuGpsDisplay, kml).run(Setting.MenuGpsEdit, kml).run(Setting.MenuKmlGoogleEarth, kml);
		assertEquals(List.of("INFO  <coordinates>11.0,48.0,99.0</coordinates>"), JobRunner.logged("<coordinates>"));
		assertEquals(kml.toString(), recorded("editor"));
		assertEquals(kml.toString(), recorded("earth"));

		// A missing file logs one SEVERE line. Matching on "does not exi" covers the rest of the
		// message.
		runner.run(Setting.MenuKmlGoogleEarth, day.resolve("none.kml"));
		assertEquals(1, JobRunner.logged("SEVERE File " + day.resolve("none.kml") + " does not exi").size());
	}
}
