/*
 * Writes the ShowEntryCounter report to a UTF-8 CSV file beside the show file, with the extension
 * changed to csv. run opens the writer and keeps it in csvWriter, so writeCsv can use it while
 * super.run emits the report. Rows without problems drop to FINE here.
 */
package de.garmetia.photo.show;

import de.garmetia.photo.PhotoException;
import de.garmetia.util.UtilException;
import de.garmetia.util.UtilFiles;

import java.io.FileWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.logging.Level;

public final class ShowEntryCounterCsv extends ShowEntryCounter {

	/**
	 * Non-null only while run executes, which is the only time writeCsv has somewhere to write.
	 */
	private Writer csvWriter = null;

	public ShowEntryCounterCsv(final Show show) {
		super(show);
	}

	@Override
	Level level() {
		return Level.FINE;
	}

	@Override
	public void run() {
		final Path
		path = this.show.filePath(),
		csvPath = path.getParent().resolve(UtilFiles.changeExt(path.getFileName(), "csv"));
		try (Writer wr = new FileWriter(csvPath.toFile(), StandardCharsets.UTF_8); // utf-8 hard-coded !
		) {
			this.csvWriter = wr;
			// Written through the UTF-8 writer, U+FEFF becomes the byte order mark at the start of
			// the file.
			this.csvWriter.write(0xFEFF); // utf-8 BOM-mark
			super.run();
			PhotoException.log(Level.INFO, null, "FILE_CREATED:%1$s", csvPath);
		} catch (Exception e) {
			UtilException.log(Level.SEVERE, e, "EXCEPTION:%1$s", "ShowEntryCounterCsv.write");
		} finally {
			csvWriter = null;
		}
	}

	@Override
	void writeCsv(final String msg) {
		try {
			// Each report becomes one line; a write error is logged and the report goes on.
			this.csvWriter.write(msg + System.lineSeparator());
		} catch (Exception e) {
			PhotoException.log(Level.SEVERE, e, "EXCEPTION:%1$s", "writeMsg");
		}
	}
}
