/*
 * Checks, under English and German default locales, that every menu label and the window title
 * resolve to real texts, that messages come from the photo bundle, then the util bundle, else stay
 * as given, and that setting values are checked against the type of their default. The tests
 * change the default locale and leave it changed.
 */
package de.garmetia.photo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Locale;

import javafx.application.Platform;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuItem;

import org.junit.jupiter.api.Test;

/**
 * The texts of the window and the messages come from the bundles; settings are checked by type.
 */
class TextsAndSettingsTest {
	@Test
	void everyMenuEntryIsLabelledFromTheBundlesInEnglishAndGerman() {
		// JavaFX controls need the started platform; the runnable is empty.
		Platform.startup(() -> {
		});
		for (final Locale locale : List.of(Locale.ENGLISH, Locale.GERMAN)) {
			// Set before the menu bar is built, so its labels come from this locale's bundles.
			Locale.setDefault(locale);
			final MenuBar menuBar = new MenuBar(event -> {
			});
			assertEquals(8, menuBar.getMenus().size());
			for (final Menu menu : menuBar.getMenus()) {
				assertLabelled(menu);
				menu.getItems().forEach(TextsAndSettingsTest::assertLabelled);
			}
			assertLabelled(new MenuItem(new Main().getTitle()));
		}
	}

	private static void assertLabelled(final MenuItem menuItem) {
		// A blank text, a key's package prefix or a template's % would mean an unresolved key or
		// placeholder got through.
		assertFalse(menuItem.getText().isBlank() || menuItem.getText().contains("de.garmetia") || menuItem.getText().contains("%"),
				menuItem.getId() + ": " + menuItem.getText());
	}

	@Test
	void messagesComeFromThePhotoBundleThenTheUtilBundleElseTheTemplate() {
		Locale.setDefault(Locale.ENGLISH);
		assertEquals("The ſhow contains 3 paths.", PhotoException.nls("SHOW_PATH_CNT:%1$d", 3));
		assertEquals("No file has been ſelected.", PhotoException.nls("NO_FILE_SELECTED"));
		// It is in no bundle and has no parameters, so it is expected back unchanged, although its
		// % is no valid format.
		assertEquals(" 5% left", PhotoException.nls(" 5% left"));
		Locale.setDefault(Locale.GERMAN);
		assertEquals("Die Schau iſt leer.", PhotoException.nls("SHOW_EMPTY"));
		assertEquals("Es fehlt: exiftool", PhotoException.nls("MISSING:%1$s", "exiftool"));
	}

	@Test
	void settingValuesAreCheckedAgainstTheTypeOfTheDefault() {
		assertTrue(Setting.TimeLocDiff.checkValueType("-1h"));
		assertFalse(Setting.TimeLocDiff.checkValueType("1 hour"));
		assertFalse(Setting.MenuCopyFollowUp.checkValueType("yes"));
		assertFalse(Setting.ExifExtractTimeoutMs.checkValueType("3s"));
		assertTrue(Setting.UnloadPrefix.checkValueType("any text"));
		assertEquals("de.garmetia.photo.Setting.MenuShowPathUnixWindows:%1$s", Setting.MenuShowPathUnixWindows.keyWithPlaceholders());
	}
}
