package de.garmetia.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.nio.charset.StandardCharsets;

/**
 * Reads a UTF-8 text file line by line, counting the lines; a leading byte order mark is dropped.
 */
public class UtilReader extends LineNumberReader {
	public UtilReader(final File file) throws FileNotFoundException {
		super(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
	}

	@Override
	public String readLine() throws IOException {
		final String line = super.readLine();
		return 1 == getLineNumber() ? UtilFiles.stripBom(line) : line;
	}
}
