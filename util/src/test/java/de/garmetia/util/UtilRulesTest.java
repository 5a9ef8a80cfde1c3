/*
 * Checks the rules the util jobs rest on: settings defaults and change-driven storing, time
 * difference parsing, byte order mark stripping, message lookup, and path texts. Each test gets
 * its own temporary directory.
 */
package de.garmetia.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The rules of the util module that the jobs rest on.
 */
class UtilRulesTest {
	@TempDir
	Path home;

	@Test
	void settingsAnswerDefaultsAndAreStoredOnlyWhenChanged() throws Exception {
		// load builds its path from user.home on each call, so test.properties lands in the
		// temporary directory.
		System.setProperty("user.home", home.toString());
		final Path file = home.resolve("test.properties");
		assertEquals(UtilSetting.Editor.getDefault(), UtilProperties.PROP.getProperty(UtilSetting.Editor));
		UtilProperties.PROP.load("test", true);
		UtilProperties.PROP.putDefaults(UtilSetting.values());
		// putDefaults stored "" for MenuTools2, so the first putIfEmpty writes gimp and the
		// second, finding text there, refuses.
		assertTrue(UtilProperties.PROP.putIfEmpty(UtilSetting.MenuTools2, "gimp"));
		assertFalse(UtilProperties.PROP.putIfEmpty(UtilSetting.MenuTools2, "other"));
		UtilProperties.PROP.storeNecessary();
		assertTrue(Files.readString(file).contains("de.garmetia.util.UtilSetting.MenuTools2=gimp"));

		// After the store changed is false; the same gimp and no new defaults keep it false, so
		// nothing is written and the file stays deleted.
		Files.delete(file);
		UtilProperties.PROP.put(UtilSetting.MenuTools2, "gimp");
		UtilProperties.PROP.putDefaults(UtilSetting.values());
		UtilProperties.PROP.storeNecessary();
		assertFalse(Files.exists(file), "nothing changed, nothing written");

		UtilProperties.PROP.put(UtilSetting.MenuTools2, "krita");
		UtilProperties.PROP.storeNecessary();
		UtilProperties.PROP.load("test", true);
		assertEquals("krita", UtilProperties.PROP.getProperty(UtilSetting.MenuTools2));
	}

	@Test
	void timeDiffTakesUnitsAndSigns() {
		// Units h, min, s and ms take an optional sign; toString parses back to the same value.
		assertEquals(3_600_000L, TimeDiff.of("1h").ms());
		assertEquals(-1_800_000L, TimeDiff.of("-30min").ms());
		assertEquals(90_000L, TimeDiff.of("+90s").ms());
		assertEquals(120L, TimeDiff.of("120ms").ms());
		assertEquals(7_200_000L, TimeDiff.of(TimeDiff.of("2h").toString()).ms());
		assertThrows(IllegalArgumentException.class, () -> TimeDiff.of("1 day"));
	}

	@Test
	void readerDropsTheByteOrderMarkOfTheFirstLineOnly() throws Exception {
		final File file = home.resolve("show.txt").toFile();
		// Both lines start with a mark, but readLine strips only while getLineNumber is 1, right
		// after the first line.
		Files.writeString(file.toPath(), "\uFEFF; UTF-8\n\uFEFFx.jpg\n", StandardCharsets.UTF_8);
		try (UtilReader reader = new UtilReader(file)) {
			assertEquals("; UTF-8", reader.readLine());
			assertEquals("\uFEFFx.jpg", reader.readLine());
			assertEquals(2, reader.getLineNumber());
			assertNull(reader.readLine());
		}
	}

	@Test
	void messagesAreLookedUpInTheBundleElseTakenAsTheyAre() {
		// The English locale fixes the bundle text found; non-key text comes back as it is, still
		// filled in when arguments are given.
		Locale.setDefault(Locale.ENGLISH);
		assertEquals("File a.txt exiſts already.", new UtilException(null, null, "FILE_EXISTS:%1$s", "a.txt").getLocalizedMessage());
		assertEquals(" 100% plain", new UtilException(null, null, " 100% plain").getLocalizedMessage());
		assertEquals(" x 7", new UtilException(null, null, " x %1$d", 7).getLocalizedMessage());
	}

	@Test
	void pathTextsKeepTheirDirectories() {
		// The dot in /a.b is no extension, so nothing is stripped; changeExt keeps /a.
		assertEquals("/a.b/c", UtilFiles.stripExt("/a.b/c"));
		assertEquals("/a/c.exif", UtilFiles.changeExt(Path.of("/a/c.JPG"), "exif"));
		// Each first occurrence stays in order: a,b,a,c,b becomes a,b,c.
		final List<String> list = new ArrayList<>(List.of("a", "b", "a", "c", "b"));
		UtilFiles.deleteDuplicates(list.listIterator());
		assertEquals(List.of("a", "b", "c"), list);
	}
}
