package de.garmetia.photo.show;

import de.garmetia.photo.Filters;
import de.garmetia.photo.PhotoException;
import de.garmetia.util.UtilException;
import de.garmetia.util.UtilFiles;

import java.io.File;
import java.io.PrintWriter;
import java.io.Serial;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.regex.Pattern;

import lombok.SneakyThrows;

/**
 * The parent of the different showsnapshot representations.
 * This is a list of the type ShowRec.
 *
 */
public sealed abstract class Show extends LinkedList<ShowRec> permits 
	RangeShow, SingleShow, TxtShow, RecursiveShow
{
	/**
	 * A day directory name starts with four, two and two digits joined by hyphens. Anything may
	 * follow.
	 */
	private static final Pattern       dayDirPattern      = Pattern.compile("^\\d{4}-\\d{2}-\\d{2}.*");
	public  static final String        defaultShowName    = "index";
	static final String                filterSuffix       = "_FILTER";
	@Serial
	private static final long serialVersionUID = 6487907136752413501L;
	
	public  static final String        showExt            = "txt";

	/*** 
	 * tests if a file is a day directory with media appropriate for a showsnapshot.
	 * @param dayDirPath possible directory to be checked
	 * @throws UtilException if not yes
	 */
	public static void assertDayDir(Path dayDirPath) 
			throws UtilException {
		File dayDirFile = dayDirPath.toFile();
		if (! dayDirFile.exists() || ! dayDirFile.isDirectory()) {
			throw new UtilException(
				Level.SEVERE, null, "DIR_DOES_NOT_EXIST:%1$s", dayDirPath
				);
		}
		String fileName = dayDirPath.getFileName().toString();
		if (! isDayDir(fileName)) {
			throw new PhotoException(
				Level.SEVERE, null, "SHOW_NOT_DAY_DIR:%1$s", dayDirPath
				);
		}
		// A day directory must hold at least one medium file, or it is rejected.
		File[] meds = dayDirPath.toFile()
				.listFiles(Filters.mediumExtFilter);
		if (meds.length == 0) {
			throw new PhotoException(
				Level.SEVERE, null, "SHOW_NO_MEDIA:%1$s", dayDirPath
				);
		}
	}
	
	/**
	 * Gives "index.txt", or "index_FILTER.txt" when a show filter is set.
	 */
	public static String getDefaultShowNameExt() {
		StringBuffer sb = new StringBuffer(defaultShowName);
		if (! Filters.showFilter.isEmpty()) {
			sb.append(Show.filterSuffix);
		}
		sb.append(".").append(showExt);
		return sb.toString();
	}

	public static boolean isDayDir(String dayDirCand) {
		return dayDirPattern.matcher(dayDirCand).matches();
	}
	
	/**
	 * Tests and logs an abnormal conditions in the number of referenced pictures.
	 * @return a higher number than 0 represents the number of dangling links.
	 */
	public int checkReferences() {
		int danglingCnt = 0;
		// Only Pic records are checked. The loop stops at the sixth dangling record, so the result
		// is at most 6.
		for (ShowRec showRec : this) {
			if (ShowRecType.Pic != showRec.type()) {
				continue;
			} else if (showRec.exists()) {
				continue;
			}
			danglingCnt++;
			PhotoException.log(Level.SEVERE,null, "FILE_DOES_NOT_EXIST:%1$s", " "+filePath()+":"+showRec);
			if (5 < danglingCnt) {
				PhotoException.log(Level.SEVERE,null, " …");
				break;
			}
		}
		PhotoException.log(danglingCnt != 0 ? Level.SEVERE : Level.INFO,null, 
				"SHOW_DANGLING_CNT:%1$d", danglingCnt);
		return danglingCnt;
	}
	
	public abstract Path dirPath();
	
	/**
	 * Calculates the showsnapshot file path with respect to a Filter.
	 * @return the path
	 */
	public final Path filePath() {
		// The kern, then "_FILTER" when a filter is set, then ".txt". Filtered and unfiltered
		// shows therefore go to different files.
		StringBuffer sb = new StringBuffer(filePathKern());
		if (! Filters.showFilter.isEmpty()) {
			sb.append(Show.filterSuffix);
		}
		sb.append(".").append(showExt);
		return Path.of(sb.toString());
	}
	
	abstract String filePathKern();

	/**
	 * Writes the show to its file path; an existing file is kept with a timestamp.
	 * @throws UtilException
	 */
	@SneakyThrows
	public void save() 
		throws UtilException {
		File file = filePath().toFile();
		assert file.getName().endsWith(showExt);
		PhotoException.log(Level.INFO, null, "FILE_PROCESSING:%1$s", file);
		// An existing file is kept under a timestamped name before it is overwritten. If that step
		// fails, the save stops and nothing is written.
		if (file.exists()) {
			PhotoException.log(Level.WARNING, null, "FILE_EXISTS:%1$s", file);
			try {
				UtilFiles.saveWithTimestamp(filePath());
			} catch (Exception e) {
				throw new UtilException(
					Level.SEVERE, e, "EXCEPTION:%1$s", "saveWithTimestamp"
					);
			}
		}
		try (
			PrintWriter pw = new PrintWriter(file, StandardCharsets.UTF_8);
		) {
			// The byte order mark comes first, followed by a comment line naming the charset.
			pw.write(0xFEFF); // byte order mark
			pw.print("; "+StandardCharsets.UTF_8+"\n");
			for (ShowRec showRec : this) {
				// The mark is stripped from each record so that it appears only at the start of
				// the file.
				pw.print(
					UtilFiles.stripBom(showRec.toString()+"\n")
					);
			}
			PhotoException.log(Level.INFO,null, "SHOW_SAVED:%1$s", file);
		} catch (Exception e) {
			throw new UtilException(
				Level.SEVERE, e, "EXCEPTION:%1$s", "PrintWriter "+file
				);
		}
	}

	/**
	 * Shows the number of entries together with the showsnapshot itself.
	 * @throws UtilException
	 */
	public void saveAndCount() 
		throws UtilException {
		// The file is written first, and the entries are counted afterwards.
		save();
		new ShowEntryCounter(this).run();
	}

	/**
	 * @return the number of pictures. 
	 */
	public int sizeWithoutComments() {
		int result = 0;
		for (ShowRec showRec : this) {
			if (ShowRecType.Pic == showRec.type()) {
				result++;
			}
		}
		return result;
	}
}
