/*
 * Holds the German texts of the util module's messages and menu entries as a ListResourceBundle
 * table. Message keys carry one ":%n$s" per parameter, and menu entries are keyed by UtilSetting
 * constants. The Nls base bundle builds its own table from this array, which is therefore
 * package-private.
 */
package de.garmetia.util;

import java.util.ListResourceBundle;

/**
 * Nationalized Language Support of the util module in German.
 */
public final class Nls_de extends ListResourceBundle {
	/**
	 * Texts refer to parameters by position, so the VALUE text can name %3$s first. MISSING:%1$s
	 * with exiftool gives "Es fehlt: exiftool".
	 */
	static final Object[][] contents = {
		{"COPIER_FILE:%1$s\u2192%2$s",          "Kopiert: %1$s \u2192 %2$s"},
		{"DIR_DOES_NOT_EXIST:%1$s",             "Das Verzeichnis %1$s exiſtiert nicht."},
		{"EXCEPTION:%1$s",                      "Fehler bei %1$s"},
		{"FILE_CREATED:%1$s",                   "Die Datei %1$s iſt erzeugt."},
		{"FILE_DELETED:%1$s",                   "Die Datei %1$s iſt gelöſcht."},
		{"FILE_DOES_NOT_EXIST:%1$s",            "Die Datei %1$s exiſtiert nicht."},
		{"FILE_EXISTS:%1$s",                    "Die Datei %1$s exiſtiert ſchon."},
		{"FILE_PROCESSING:%1$s",                "Die Datei %1$s wird verarbeitet."},
		{"MISSING:%1$s",                        "Es fehlt: %1$s"},
		{"NO_FILE_SELECTED",                    "Es iſt keine Datei ausgewählt."},
		{"VALUE:%1$s:%2$s:%3$s",                "Der Wert %3$s von %1$s paſſt nicht zu %2$s."},
		{"WORKING_ON:%1$s",                     "Bearbeite %1$s"},
		{UtilSetting.MenuSettings,              "\u2699\uFE0FEinſtellungen"},
		{UtilSetting.MenuSettingsCleanUp,       "\uD83D\uDDD1\uFE0FLöſche Sicherungsdateien (\u2026_original) in einem Verzeichnis"},
		{UtilSetting.MenuSettingsEdit,          "\u270F\uFE0FBearbeite die Einſtellungsdatei"},
		{UtilSetting.MenuTools,                 "\uD83D\uDEE0\uFE0FWerkzeuge"},
		{UtilSetting.MenuTools2,                "\uD83D\uDEE0\uFE0FProgramm der Einſtellung MenuTools2"},
		{UtilSetting.MenuTools3,                "\uD83D\uDEE0\uFE0FProgramm der Einſtellung MenuTools3"},
		{UtilSetting.MenuTools4,                "\uD83D\uDEE0\uFE0FProgramm der Einſtellung MenuTools4"},
		{UtilSetting.MenuTools6,                "\uD83D\uDEE0\uFE0FProgramm der Einſtellung MenuTools6"},
	};

	static {
		// Runs once at class initialization, which Nls reading this array also triggers, so both
		// bundles only see the array after this step.
		UtilNls.toStringsWithPlaceholders(contents);
	}

	@Override
	protected Object[][] getContents() {
		return contents;
	}
}
