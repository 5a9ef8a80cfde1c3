/*
 * Converts a show text file between Unix and Windows path conventions and writes the result to a
 * sibling file whose name carries the target system as a suffix. The constructor fixes the
 * direction and the two configured default path prefixes from the menu key. run then builds the
 * target name from the source path, copies the file line by line with each line rewritten, and
 * logs success or failure rather than throwing.
 */
package de.garmetia.photo.show;

import de.garmetia.photo.PhotoException;
import de.garmetia.photo.Setting;
import de.garmetia.util.KeyAble;
import de.garmetia.util.OpSysEnum;
import de.garmetia.util.UtilException;
import de.garmetia.util.UtilProperties;
import de.garmetia.util.UtilReader;

import java.io.File;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.logging.Level;

import lombok.SneakyThrows;

final public class ChangeOs implements Runnable {

	private final Path                          path;
	private final OpSysEnum                     fromOpSysEnum;
	private final OpSysEnum                     toOpSysEnum;
	private final String                        pathFrom;
	private final String                        pathTo;

	public ChangeOs(final KeyAble keyAble, final Path path)
			throws UtilException {
		super();
		String pathUnix    = UtilProperties.PROP.getProperty(Setting.DefaultPathUnix);
		String pathWindows = UtilProperties.PROP.getProperty(Setting.DefaultPathWindows);
		// Only the two path-conversion menu keys are accepted, and any other key throws, so run
		// never works with an unset direction or prefix.
		switch (keyAble) {
		case Setting.MenuShowPathUnixWindows:
			this.fromOpSysEnum = OpSysEnum.Unix;
			this.toOpSysEnum   = OpSysEnum.Windows;
			this.pathFrom      = pathUnix;
			this.pathTo        = pathWindows;
			break;
		case Setting.MenuShowPathWindowsUnix:
			this.fromOpSysEnum = OpSysEnum.Windows;
			this.toOpSysEnum   = OpSysEnum.Unix;
			this.pathFrom      = pathWindows;
			this.pathTo        = pathUnix;
			break;
		default:
			throw new UtilException(Level.SEVERE, null,
					"VALUE:%1$s:%2$s:%3$s", "cmd","KeyAble",keyAble);
		}
		this.path = path;
		
	}
	@Override
	@SneakyThrows
	public void run() {
		final File fromFile = this.path.toFile();
		assert fromFile.exists();
		final String   qualFromFileName = fromFile.getAbsolutePath();
		// The check covers the whole absolute path, not just the file name; a source already named
		// like "x_Windows.txt" is not converted to Windows again.
		if (qualFromFileName.contains("_"+toOpSysEnum.name())) {
			PhotoException.log(Level.WARNING, null, "FILE_EXISTS:%1$s", qualFromFileName);
			return;
		}
		// Both suffixes are removed from the file name before the target suffix is added; the
		// directory stays. Converting "show_Unix.txt" to Windows gives "show.txt" and then
		// "show_Windows.txt", not "show_Unix_Windows.txt".
		final String   qualFileName     = new File(fromFile.getAbsoluteFile().getParentFile(), fromFile.getName()
				.replace("_"+fromOpSysEnum.name(),"")
				.replace("_"+toOpSysEnum.name(),"")
		        ).getPath(); 
        final int      lastDotPos       = qualFileName.lastIndexOf('.');
		assert lastDotPos >= 0;
		// The suffix goes before the last dot, so "/a/show.txt" converted to Windows becomes
		// "/a/show_Windows.txt".
		final String   qualToFileName         = qualFileName.substring(0,lastDotPos)
				+ "_" + toOpSysEnum.name()
				+ qualFileName.substring(lastDotPos)
		        ; 
		// Declared outside the try so the catch can report the last line read.
		int lineNumber = 0;
		try (
			UtilReader   ur = new UtilReader(fromFile);
		    PrintWriter  pw = new PrintWriter(qualToFileName, StandardCharsets.UTF_8);
		){
			String line;			
			while ((line = ur.readLine()) != null) {
				lineNumber = ur.getLineNumber();
				PhotoException.log(Level.FINE,null, " "+line);
				// Backslashes become forward slashes first, and only then is the source default
				// prefix replaced by the target one.
				final String newLine = line
						.replace('\\','/')
						.replace(pathFrom,pathTo)
				        ;
				PhotoException.log(Level.FINE,null, " "+newLine);
				pw.print(newLine);
				// Lines always end with "\n", whatever the current platform's line separator is.
				pw.print("\n");
			}
			PhotoException.log(Level.INFO,null, "FILE_CREATED:%1$s", qualToFileName);
		} catch (Exception e) {
			PhotoException.log(Level.SEVERE, e, "EXCEPTION:%1$s", this.path+":"+ lineNumber);
		}
	}
}
