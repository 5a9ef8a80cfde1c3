/*
 * Holds the English texts of the util module's messages and menu entries, with the same keys as
 * the German table. For example, MISSING:%1$s formatted with exiftool gives "Miſſing: exiftool".
 */
package de.garmetia.util;

import java.util.ListResourceBundle;

/**
 * Nationalized Language Support of the util module in English.
 */
public final class Nls_en extends ListResourceBundle {
	/**
	 * Private, unlike the German table, because the Nls base bundle reads only the German array.
	 */
	private static final Object[][] contents = {
		{"COPIER_FILE:%1$s\u2192%2$s",          "Copied: %1$s \u2192 %2$s"},
		{"DIR_DOES_NOT_EXIST:%1$s",             "The directory %1$s does not exiſt."},
		{"EXCEPTION:%1$s",                      "Exception at %1$s"},
		{"FILE_CREATED:%1$s",                   "File %1$s has been created."},
		{"FILE_DELETED:%1$s",                   "File %1$s has been deleted."},
		{"FILE_DOES_NOT_EXIST:%1$s",            "File %1$s does not exiſt."},
		{"FILE_EXISTS:%1$s",                    "File %1$s exiſts already."},
		{"FILE_PROCESSING:%1$s",                "File %1$s is being proceſſed."},
		{"MISSING:%1$s",                        "Miſſing: %1$s"},
		{"NO_FILE_SELECTED",                    "No file has been ſelected."},
		{"VALUE:%1$s:%2$s:%3$s",                "The value %3$s of %1$s does not fit %2$s."},
		{"WORKING_ON:%1$s",                     "Working on %1$s"},
		{UtilSetting.MenuSettings,              "\u2699\uFE0FSettings"},
		{UtilSetting.MenuSettingsCleanUp,       "\uD83D\uDDD1\uFE0FDelete backup files (\u2026_original) in a directory"},
		{UtilSetting.MenuSettingsEdit,          "\u270F\uFE0FEdit the ſetting file"},
		{UtilSetting.MenuTools,                 "\uD83D\uDEE0\uFE0FTools"},
		{UtilSetting.MenuTools2,                "\uD83D\uDEE0\uFE0FProgram of ſetting MenuTools2"},
		{UtilSetting.MenuTools3,                "\uD83D\uDEE0\uFE0FProgram of ſetting MenuTools3"},
		{UtilSetting.MenuTools4,                "\uD83D\uDEE0\uFE0FProgram of ſetting MenuTools4"},
		{UtilSetting.MenuTools6,                "\uD83D\uDEE0\uFE0FProgram of ſetting MenuTools6"},
	};

	static {
		// Runs at class initialization, before the first getContents call, so the bundle serves
		// the array only in the state this step leaves it.
		UtilNls.toStringsWithPlaceholders(contents);
	}

	@Override
	protected Object[][] getContents() {
		// Hands out the shared array itself, not a copy.
		return contents;
	}
}
