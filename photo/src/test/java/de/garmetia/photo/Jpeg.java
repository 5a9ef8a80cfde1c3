/*
 * Writes one fixed JPEG to a path and then tags it by running the exiftool command, which also
 * reads tags back, so tests can build pictures with known metadata and check what a job wrote.
 * Both methods start an exiftool process, so the command must be on the search path.
 */
package de.garmetia.photo;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * A tiny valid JPEG (8x8 red, no metadata), its tags set and read by exiftool.
 */
final class Jpeg {
	private static final byte[] bytes = Base64.getDecoder().decode("/9j/4AAQSkZJRgABAQAAAQABAAD/2wBDAAMCAgICAgMCAgIDAwMDBAYEBAQEBAgGBgUGCQgKCgkICQkKDA8MCgsOCwkJDRENDg8QEBEQCgwSExIQEw8QEBD/2wBDAQMDAwQDBAgEBAgQCwkLEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBD/wAARCAAIAAgDAREAAhEBAxEB/8QAFAABAAAAAAAAAAAAAAAAAAAACP/EABQQAQAAAAAAAAAAAAAAAAAAAAD/xAAVAQEBAAAAAAAAAAAAAAAAAAAHCf/EABQRAQAAAAAAAAAAAAAAAAAAAAD/2gAMAwEAAhEDEQA/ADoDFU3/2Q==");

	static void write(final Path path, final String... tags) throws Exception {
		Files.write(path, bytes);
		exiftool(path, tags);
	}

	/** @return what exiftool prints, e.g. for "-n", "-s3", "-GPSPosition" */
	static String exiftool(final Path path, final String... options) throws Exception {
		// The -q and -overwrite_original options come before the caller's, so writing tags leaves
		// no backup copy and reading prints only the values.
		final List<String> command = new ArrayList<>(List.of("exiftool", "-q", "-overwrite_original"));
		command.addAll(List.of(options));
		command.add(path.toString());
		final Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		// Output is read to its end before waitFor, and error text is merged into it, so
		// exiftool's error messages also come back in the returned string.
		final String out = new String(process.getInputStream().readAllBytes()).strip();
		process.waitFor();
		return out;
	}

	private Jpeg() {
	}
}
