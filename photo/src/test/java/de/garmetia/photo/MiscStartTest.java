/*
 * Launches the whole program with a filter directory as typed command, then reads the Filter
 * menu's style on the JavaFX thread: red while a filter is set, green after its clear item fires.
 */
package de.garmetia.photo;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;

import javafx.application.Platform;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.stage.Window;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The started program's Filter menu shows the filter state.
 */
class MiscStartTest {
	@TempDir
	Path home;

	/** Runs on the JavaFX thread and gives the style of the Filter menu afterwards. */
	private static String filterMenuStyle(final String clickedItemId) throws Exception {
		// Runs through Platform.runLater, as JavaFX controls must be touched on that thread, and
		// fails after ten seconds.
		return CompletableFuture.supplyAsync(() -> {
			final MenuBar menuBar = (MenuBar) Window.getWindows().get(0).getScene().lookup("#MenuPhoto");
			final Menu filter = menuBar.getMenus().filtered(menu -> "MenuFilter".equals(menu.getId())).get(0);
			// An id that no item has, such as none, fires nothing and just reads the style.
			filter.getItems().filtered(item -> item.getId().equals(clickedItemId)).forEach(item -> item.fire());
			return filter.getStyle();
		}, Platform::runLater).get(10, SECONDS);
	}

	@Test
	void aFilterTurnsItsMenuRedUntilCleared() throws Exception {
		final Path filterDir = Files.createDirectories(home.resolve("f"));
		Files.write(filterDir.resolve("IMG_0001.jpg"), new byte[] { 1 });
		// Made for its side effect of pointing user.home at the test directory before launch.
		new JobRunner(home);
		final Thread launcher = JobRunner.launch("INFO  IMG_0001.jpg", Setting.MenuFilterDir.key(), filterDir.toString());
		try {
			assertTrue(filterMenuStyle("none").contains("#FF0000"));
			assertTrue(filterMenuStyle("MenuFilterClear").contains("#00CC00"));
		} finally {
			JobRunner.exit(launcher);
		}
	}
}
