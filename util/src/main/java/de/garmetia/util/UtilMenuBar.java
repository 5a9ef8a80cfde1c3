package de.garmetia.util;

import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.control.CheckMenuItem;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;

/**
 * Menu bar whose menus and items carry their KeyAble as user data and send it as a command.
 */
public abstract class UtilMenuBar extends MenuBar {
	/**
	 * A menu of KeyAble items; a Boolean default makes a check item showing the setting. When the
	 * menu opens, its own key is sent as a command.
	 */
	public static class UtilMenu extends Menu {
		public UtilMenu(final UtilMenuBar menuBar, final KeyAble menu, final KeyAble... items) {
			setUserData(menu);
			setId(menu.name());
			menuBar.setText(this);
			setOnShowing(menuBar.eventHandler);
			for (final KeyAble item : items) {
				final MenuItem menuItem = item.getDefault() instanceof Boolean ? new CheckMenuItem() : new MenuItem();
				menuItem.setUserData(item);
				menuItem.setId(item.name());
				menuItem.setOnAction(menuBar.eventHandler::handle);
				getItems().add(menuItem);
			}
			refresh(menuBar);
		}

		private void refresh(final UtilMenuBar menuBar) {
			for (final MenuItem menuItem : getItems()) {
				menuBar.setText(menuItem);
				if (menuItem instanceof CheckMenuItem checkMenuItem) {
					checkMenuItem.setSelected(UtilProperties.PROP.getBoolean((KeyAble) menuItem.getUserData()));
				}
			}
		}
	}

	private final EventHandler<Event> eventHandler;

	protected UtilMenuBar(final EventHandler<Event> eventHandler) {
		this.eventHandler = eventHandler;
	}

	protected UtilMenu makeToolsMenu() {
		return new UtilMenu(this, UtilSetting.MenuTools, UtilSetting.MenuTools2, UtilSetting.MenuTools3,
				UtilSetting.MenuTools4, UtilSetting.MenuTools6);
	}

	protected UtilMenu makeSettingsMenu() {
		return new UtilMenu(this, UtilSetting.MenuSettings, UtilSetting.MenuSettingsEdit, UtilSetting.MenuSettingsCleanUp);
	}

	/**
	 * Colours the title of the menu of the key, e.g. "#FF0000".
	 */
	protected void colorMenu(final KeyAble menu, final String colour) {
		for (final Menu m : getMenus()) {
			if (menu == m.getUserData()) {
				m.setStyle("-fx-background-color: " + colour + ";");
			}
		}
	}

	/**
	 * Sets the texts and check states of all menus again.
	 */
	protected void refresh() {
		for (final Menu menu : getMenus()) {
			setText(menu);
			if (menu instanceof UtilMenu utilMenu) {
				utilMenu.refresh(this);
			}
		}
	}

	/**
	 * The label of the item's KeyAble, its placeholders filled with the default.
	 */
	protected void setText(final MenuItem menuItem) {
		final KeyAble keyAble = (KeyAble) menuItem.getUserData();
		menuItem.setText(nls(keyAble.keyWithPlaceholders(), keyAble.getDefault()));
	}

	/**
	 * @return the localized text of the key.
	 */
	protected abstract String nls(String keyFormat, Object... parms);
}
