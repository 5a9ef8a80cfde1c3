/*
 * Holds the file-name filters and name patterns shared across the photo module, plus one global
 * ShowFilter that narrows which media files are accepted. ShowFilter is a sorted set of bare file
 * names, filled from a directory tree or from a txt show file. An empty set means no filter is
 * active, so every medium file passes. The static helpers clear, fill and list that single shared
 * instance, whose state MenuBar also reads to colour the filter menu.
 */
package de.garmetia.photo;

import de.garmetia.photo.show.TxtShow;
import de.garmetia.util.ExtensionIgnCaseFilenameFilter;
import de.garmetia.util.UtilException;
import de.garmetia.util.UtilProperties;

import java.io.File;
import java.io.FilenameFilter;
import java.nio.file.Path;
import java.util.Optional;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.regex.Pattern;

import javafx.stage.FileChooser;

/**
* Encapsulates some file name filters.
*/
public final class Filters {
	/**
	 * TreeSet keeps the names sorted and unique, so a name found twice while filling is stored
	 * once and list() logs names in alphabetical order.
	 */
	public static final class ShowFilter extends TreeSet<String> implements FilenameFilter {
		private static final long serialVersionUID = 8774370903209161800L;

		private ShowFilter() {
		}

		/**
		* @see java.io.FilenameFilter#accept(java.io.File, java.lang.String)
		*/
		@Override
		public boolean accept(final File dirFileIgnored, final String fileName) {
			final int lastSepPos = fileName.lastIndexOf(File.separatorChar);
			// Any path up to the last separator is dropped, so on a system using '/' the name
			// "a/b/IMG_1.jpg" is compared as "IMG_1.jpg".
			final String fileNameWithoutPath = -1 != lastSepPos ? fileName.substring(1 + lastSepPos) : fileName;
			if(!mediumExtFilter.accept(dirFileIgnored, fileNameWithoutPath)) return false;
			// No names loaded means no filter is selected, so every file that passed the medium
			// extension check is accepted.
			if(isEmpty()) return true;
			return contains(fileNameWithoutPath);
		}

		void duplicatesWarn() {
			// Warns only when a filter is active while the duplicates setting is off.
			if(!isEmpty() && !UtilProperties.PROP.getBoolean(Setting.MenuShowDuplicates)) PhotoException.log(Level.WARNING, null, "SHOW_DUPLICATE_XOR_FILTER");
		}

		void fill(Optional<Path> filterPathOpt) throws UtilException {
			// An empty Optional leaves the set as it is; filling adds to existing names and never
			// clears them, which clearShowFilter does.
			if(filterPathOpt.isEmpty()) return;
			final Path filterPath = filterPathOpt.get();
			final File filterFile = filterPath.toFile();
			if(filterFile.isDirectory()) {
				fillFromDirectory(filterFile);
				return;
			}
			assert(txtFilter.accept(null, filterFile.getName()));
			final TxtShow txtShow = new TxtShow(filterPath);
			// Only the bare name of each record is kept, matching the path-free comparison in
			// accept.
			txtShow.forEach(showRec -> add(showRec.getName()));
		}

		private void fillFromDirectory(final File filterFile) {
			// Read again on each recursive call, so one setting value applies to the whole walk.
			final boolean ignoreHidden = UtilProperties.PROP.getBoolean(Setting.MenuFilterIgnoreHidden);
			// A directory that cannot be read lists null and is skipped, so the walk goes on.
			final File[] files = filterFile.listFiles();
			if(null == files) return;
			for(final File file : files) {
				if(file.isDirectory()) {
					fillFromDirectory(file);
					continue;
				}
				if(!ignoreHidden || !file.isHidden()) {
					if(!mediumExtFilter.accept(null, file.getName()))
						continue;
					add(file.getName());
				}
			}
		}

		void list() {
			if(!isEmpty()) {
				for(final String name : this) PhotoException.log(Level.INFO, null, " " + name);
			}
			else {
				PhotoException.log(Level.INFO, null, "NO_FILE_SELECTED");
			}
		}
	}

	public static final FilenameFilter ctgFilter = new ExtensionIgnCaseFilenameFilter("ctg");
	/**
	* Pattern for a file name containing the date, e.g. "IMG_20140708_170628.jpg".
	*/
	public static final Pattern datePattern = Pattern.compile("([A-Z]{3}_|)(20\\d{6})_.*");
	/**
	 * Matches names that begin with a day such as "2014-07-08 trip"; unlike datePattern it has no
	 * capture groups.
	 */
	public static final Pattern dayPattern = Pattern.compile("\\d{4}\\-\\d{2}\\-\\d{2}.*");
	/**
	* Pattern for a some what edited file name.
	*/
	static final Pattern editedPattern = Pattern.compile("(^.+)([a-z])(\\..*)");
	public static final String exifExtension = "exif";
	public static final FilenameFilter exifFilter = new ExtensionIgnCaseFilenameFilter(exifExtension);
	/**
	 * Rejects exif names with a lowercase letter just before a dot, so "IMG_1a.exif" is refused
	 * while "IMG_1.exif" is accepted.
	 */
	public static final FilenameFilter exifFilterBase = (dir, fn) -> {
		return exifFilter.accept(dir, fn) && !editedPattern.matcher(fn).matches();
	};
	static final FileChooser.ExtensionFilter gpsFcExtFilter = new FileChooser.ExtensionFilter("Geo", "*.kml", "*.gpx");
	static final FileChooser.ExtensionFilter irfanviewFcExtFilter = new FileChooser.ExtensionFilter("IrfanView show (*.txt)", "*.txt");
	/**
	* Accepts jpeg files, only.
	*/
	public static final ExtensionIgnCaseFilenameFilter jpgFilter = new ExtensionIgnCaseFilenameFilter("jpg", "jpeg");
	/**
	* Accepts jpeg and/or video files.
	*/
	public static final ExtensionIgnCaseFilenameFilter mediumExtFilter = new ExtensionIgnCaseFilenameFilter("jpg", "jpeg", "mp4", "cs2");
	/**
	* If the filter is empty select all files as the filter. 
	*/
	public static final ShowFilter showFilter = new ShowFilter();
	/**
	 * Used only by the assert in ShowFilter.fill, which checks that a non-directory filter path
	 * has a txt extension.
	 */
	static final FilenameFilter txtFilter = new ExtensionIgnCaseFilenameFilter("txt");

	static void clearShowFilter() {
		showFilter.clear();
	}

	/**
	 * Lists right after filling so the resulting selection, or its absence, is logged.
	 */
	static void fillShowFilter(final Optional<Path> filterPathOpt) throws UtilException {
		Filters.showFilter.fill(filterPathOpt);
		Filters.showFilter.list();
	}

	static void listShowFilter() {
		Filters.showFilter.list();
	}

	private Filters() {
	}
}
