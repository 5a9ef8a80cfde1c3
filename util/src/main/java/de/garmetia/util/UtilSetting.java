package de.garmetia.util;

/**
 * Keys of the settings and menus that every program of this module has.
 */
public enum UtilSetting implements KeyAble {
	/** File manager started on a copy or unload target. */
	Explorer(OpSysEnum.Windows == OpSysEnum.get() ? "explorer" : "xdg-open"),
	/** Editor for shows, geo files and the settings file. */
	Editor(OpSysEnum.Windows == OpSysEnum.get() ? "notepad" : "xdg-open"),
	MenuSettings(),
	MenuSettingsCleanUp(),
	MenuSettingsEdit(),
	MenuTools(),
	/** Each tool entry starts the program named by its setting. */
	MenuTools2(),
	MenuTools3(),
	MenuTools4(),
	MenuTools6();

	private final Object defaultValue;

	UtilSetting(final Object defaultValue) {
		this.defaultValue = defaultValue;
	}

	UtilSetting() {
		this("");
	}

	@Override
	public Object getDefault() {
		return defaultValue;
	}

	@Override
	public int msgParmsCount() {
		return 0;
	}
}
