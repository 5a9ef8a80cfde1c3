/*
 * Checks the rules of the Exif and Places jobs. A show gets GPS assignment lines from a timeLoc
 * file. A GpsRec fills gaps by interpolation or copying and merges positions by confidence. The
 * exif extractor reads both line forms, and ShowRec resolves option abbreviations.
 */
package de.garmetia.photo.gps;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.garmetia.photo.Setting;
import de.garmetia.photo.show.ShowRec;
import de.garmetia.photo.show.TimeLocShow;
import de.garmetia.util.UtilProperties;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Optional;
import java.util.OptionalDouble;
import java.util.OptionalLong;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The rules of the Exif and Places jobs: time-location lines, interpolation and confidence, exif
 * lines, GPS option abbreviations.
 */
class ExifGpsRulesTest {
	@TempDir
	Path dir;

	@Test
	void timeLocTakesTheSettingsOffsetTheNearestLineWithinTheToleranceAndSkipsGps() throws Exception {
		final Path day = Files.createDirectories(dir.resolve("2024-12-25"));
		// The first photo already carries a GPSPosition, so no time-location line may be applied
		// to it.
		final String[] times = { "-GPSPosition=1 2\n-DateTimeOriginal=2024:12:25 10:00:00", "-DateTimeOriginal=2024:12:25 10:01:30",
				"-DateTimeOriginal=2024:12:25 12:00:00" };
		for (int i = 0; i < times.length; i++) {
			Files.write(day.resolve(i + "0.jpg"), new byte[0]);
			Files.writeString(day.resolve(i + "0.exif"), times[i]);
		}
		Files.writeString(day.resolve("index.txt"), day.resolve("00.jpg") + "\n" + day.resolve("10.jpg") + "\n" + day.resolve("20.jpg"));
		// With the 1h offset the photo times become 11:00, 11:01:30 and 13:00. The second is 90 s
		// from the 11:00 line and gets its place; the third, 3 min from 13:03, is expected to get
		// nothing.
		Files.writeString(day.resolve("index.timeLoc"), "11:00 45.5° S, 7.25° E\n13:03 1 2\n");
		UtilProperties.PROP.put(Setting.TimeLocDiff, "1h");
		final TimeLocShow show = new TimeLocShow(day.resolve("index.txt"));
		show.completeShowWithTimeLocs();
		// South keeps 45.5 positive and becomes a Ref line; the longitude lines come first.
		assertEquals(List.of(";-GPSLongitude=7.25", ";-GPSLongitudeRef=E", ";-GPSLatitude=45.5", ";-GPSLatitudeRef=S"),
				show.stream().map(ShowRec::line).filter(line -> line.startsWith(";-GPS")).toList());
		assertEquals(2, show.indexOf(ShowRec.exifAssign("GPSLongitude", "7.25")));
	}

	private static GpsRec rec(final long seconds, final double... latLon) {
		final GpsRec result = new GpsRec();
		result.pathOpt = Optional.of(Path.of(seconds + ".jpg"));
		result.dateTimeOptL = 0 == seconds ? OptionalLong.empty() : OptionalLong.of(seconds);
		if (0 < latLon.length) {
			result.gPSLatitudeOptD = OptionalDouble.of(latLon[0]);
			result.gPSLongitudeOptD = OptionalDouble.of(latLon[1]);
			result.gpsConfidence = GpsConfidence.Exact;
		}
		return result;
	}

	@Test
	void gapsAreInterpolatedInTimeOrCopiedAndShowPositionsOnlyFillGaps() {
		// between lies a quarter of the way from 1000 to 2000 s, so latitude is 50 + 0.25·1 =
		// 50.25 and longitude 10 + 0.25·2 = 10.5. last has a neighbour only before it and copies
		// its 51. timeless has no time and stays Unknown.
		final GpsRec before = rec(1000, 50, 10), after = rec(2000, 51, 12), between = rec(1250), last = rec(3000), timeless = rec(0);
		between.interpolate(Optional.of(before), Optional.of(after));
		last.interpolate(Optional.of(after), Optional.empty());
		timeless.interpolate(Optional.of(before), Optional.of(after));
		assertEquals(List.of(50.25, 10.5, 51.0, GpsConfidence.Interpolated, GpsConfidence.Unknown), List.of(between.gPSLatitudeOptD.getAsDouble(),
				between.gPSLongitudeOptD.getAsDouble(), last.gPSLatitudeOptD.getAsDouble(), between.gpsConfidence, timeless.gpsConfidence));

		final GpsRec shown = rec(0, 1, 2), exact = rec(0, 50, 10), without = rec(0);
		shown.gpsConfidence = GpsConfidence.ManuallyEntered;
		// An Exact position keeps its values; a record without one takes the shown position and
		// its ManuallyEntered confidence.
		exact.merge(shown);
		without.merge(shown);
		assertEquals(List.of(GpsConfidence.Exact, 50.0, GpsConfidence.ManuallyEntered, 1.0),
				List.of(exact.gpsConfidence, exact.gPSLatitudeOptD.getAsDouble(), without.gpsConfidence, without.gPSLatitudeOptD.getAsDouble()));
	}

	@Test
	void exifLinesOfBothFormsGiveDecimalDegreesTimeRotationAndConfidence() throws Exception {
		// Decimal degrees come from the parentheses, and an altitude with a unit is expected to
		// give no value.
		Files.writeString(dir.resolve("1.exif"), "[EXIF]\nGPSLatitude - 48 deg 8' N (48.1351)\nGPSLongitude = 11 deg 34' E (11.582)\n"
				+ "GPSAltitude - 520 m\nDateTimeOriginal - 2024:12:17 12:12:12\n-Orientation=8\n-UserComment=ManuallyEntered\n");
		final GpsRec rec = new GpsFromExifFileExtractor(dir.resolve("1.jpg").toString()).get(0);
		// 1734437532 is 2024-12-17 12:12:12 in UTC epoch seconds; Orientation 8 is expected as a
		// rotation of 90.
		assertEquals(List.of(48.1351, 11.582, OptionalDouble.empty(), 1734437532L, 90, GpsConfidence.ManuallyEntered),
				List.of(rec.gPSLatitudeOptD.getAsDouble(), rec.gPSLongitudeOptD.getAsDouble(), rec.gPSAltitudeOptD,
						rec.dateTimeOptL.getAsLong(), rec.rotationOptI.getAsInt(), rec.gpsConfidence));
	}

	@Test
	void gpsOptionAbbreviationsAreResolvedAndGpsCommasBecomePoints() {
		// The semicolon is dropped, and I, La/Lat and Lo/Lon resolve to full names. Commas become
		// points only in GPS values, so the description keeps its comma.
		assertEquals(List.of("-ImageDescription=Tree, big", "-GPSLatitude=48.1", "-GPSLatitude=-48.1", "-GPSLongitude=11.5", "-GPSLongitude=11.5",
				"-GPSAltitude=1.5"), Stream.of(";-I=Tree, big", ";-La=48,1", ";-Lat=-48,1", ";-Lo=11,5", ";-Lon=11.5", ";-GPSAltitude=1,5")
						.map(line -> new ShowRec(line).exiftoolOption()).toList());
		assertEquals("GPSLongitude=11.5", new ShowRec(";-Lo=11,5").exifKey() + "=" + new ShowRec(";-Lo=11,5").exifValue());
	}
}
