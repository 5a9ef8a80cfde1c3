/*
 * Builds the photo application's menu bar from Setting keys: each menu takes its own key first and
 * then its item keys. refresh tints the filter menu according to whether the shared show filter
 * holds any names. setText gives two items labels whose placeholders are filled from their current
 * property value, and leaves every other item to the base class.
 */
package de.garmetia.photo;

import de.garmetia.util.KeyAble;
import de.garmetia.util.UtilMenuBar;
import de.garmetia.util.UtilProperties;

import javafx.collections.ObservableList;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuItem;

final class MenuBar extends UtilMenuBar {
	MenuBar(final EventHandler<Event> eventHandler) {
		super(eventHandler);
		this.setId(Setting.MenuPhoto.name());
		final ObservableList<Menu> menus = this.getMenus();
		// The order of these adds is the order the menus appear in the bar.
		menus.add(makeCopierMenu());
		menus.add(makeShowMenu());
		menus.add(makeExifMenu());
		menus.add(makeFilterMenu());
		menus.add(makeGpsMenu());
		menus.add(makeMaintenanceMenu());
		menus.add(makeToolsMenu());
		menus.add(makeSettingsMenu());
	}

	private UtilMenu makeCopierMenu() {
		return new UtilMenu(this, Setting.MenuCopy, Setting.MenuCopySourceTarget, Setting.MenuCopyDeep, Setting.MenuCopyShallow, Setting.MenuCopyFollowUp);
	}

	private UtilMenu makeExifMenu() {
		return new UtilMenu(this, Setting.MenuExif, Setting.MenuExifExtract, Setting.MenuExifUpdate, Setting.MenuTimeLoc, Setting.MenuExifHidden, Setting.MenuExifCleanUp);
	}

	private UtilMenu makeFilterMenu() {
		return new UtilMenu(this, Setting.MenuFilter, Setting.MenuFilterDir, Setting.MenuFilterFile, Setting.MenuFilterClear, Setting.MenuFilterList, Setting.MenuFilterIgnoreHidden);
	}

	private UtilMenu makeGpsMenu() {
		return new UtilMenu(this, Setting.MenuGps, Setting.MenuKmlCreateFromShow, Setting.MenuKmlGoogleEarth, Setting.MenuGpxExtract, Setting.MenuGpsDisplay, Setting.MenuGpsEdit, Setting.MenuKmlRotation);
	}

	/**
	* Collection of operations that help to check / clean up the album.
	*/
	private UtilMenu makeMaintenanceMenu() {
		return new UtilMenu(this, Setting.MenuMaintenance, Setting.MenuShowPathUnixWindows, Setting.MenuShowPathWindowsUnix, Setting.MenuShowReferenceCheck, Setting.MenuShowReferenceCheckTree);
	}

	/**
	* Collection of operations on the slide show.
	*/
	private UtilMenu makeShowMenu() {
		return new UtilMenu(this, Setting.MenuShow, Setting.MenuShowIrfanview, Setting.MenuShowCreate, Setting.MenuShowCreateOneForEachDay, Setting.MenuShowCreateForOneDir, Setting.MenuShowCreateRecursive, Setting.MenuShowUpdate,
				Setting.MenuShowNewestByName, Setting.MenuShowDuplicates, Setting.MenuShowCountOccurrences, Setting.MenuShowCountOccurrencesCsv, Setting.MenuShowDisplay, Setting.MenuShowEdit);
	}

	protected String nls(final String keyFormat, final Object... parms) {
		// A PhotoException with no level or cause is built only to resolve the localized text from
		// this module's bundle.
		return new PhotoException(null, null, keyFormat, parms).getLocalizedMessage();
	}

	@Override
	protected void refresh() {
		// Green means the show filter is empty and every medium file passes; red means a filter is
		// limiting the selection.
		colorMenu(Setting.MenuFilter, Filters.showFilter.isEmpty() ? "#00CC00" : "#FF0000");
		super.refresh();
	}

	@Override
	protected void setText(final MenuItem menuItem) {
		final KeyAble keyAble = (KeyAble)menuItem.getUserData();
		// Only Setting values reach the inner switch; any other KeyAble falls through to the base
		// labelling.
		switch(keyAble) {
			case Setting setting:
				switch(setting) {
					case MenuCopySourceTarget:
					case MenuExifExtract: {
						// Fills the key's placeholders with the stored property value and returns
						// early, so super.setText does not overwrite the label.
						final String text = nls(keyAble.keyWithPlaceholders(), UtilProperties.PROP.getProperty(keyAble));
						menuItem.setText(text);
						return;
					}
					default:
				}
			default:
		}
		super.setText(menuItem);
	}
}
