package de.garmetia.photo.show;

import de.garmetia.photo.PhotoException;
import de.garmetia.util.UtilException;

import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.logging.Level;

/**
 * Builds an Show of a range of days.
 *
 */
final public class RangeShow extends Show {

	private static final long serialVersionUID = 8357291099905326649L;

	private final String fromDirQualName;
	private final String toDirQualName;
	
	/**
	 * Compares full path strings lexically, inclusive at both ends. This matches date order
	 * because day directory names begin with a fixed-width year-month-day form.
	 */
	private static boolean inRange(String dirQualName, String fromDirQualName
			, String toDirQualName
			) {
		return (fromDirQualName.compareTo(dirQualName) <= 0
				&&
				dirQualName.compareTo(toDirQualName) <= 0)
				;
	}

	/**
	 * Builds an Show of a range
	 * @param fromDayDirPath path of the range.
	 * @param toDayDirPath   inclusive upper bound of range, may be null
	 * @throws UtilException if a day directory is invalid or the range is reversed
	 */
	public RangeShow(Path fromDayDirPath, Path toDayDirPath) throws UtilException {
		super();
		assertDayDir(fromDayDirPath);
		// Absolute names, so a day given without its folder still has the parent listed below.
		this.fromDirQualName = fromDayDirPath.toAbsolutePath().toString();
		String toDirQualName;
		if (toDayDirPath != null) {
			assertDayDir(toDayDirPath);
			toDirQualName      = toDayDirPath.toAbsolutePath().toString();
			// A reversed range is rejected before any directory is listed.
			if (0 < this.fromDirQualName.compareTo(toDirQualName)) {
				throw new PhotoException(Level.SEVERE, null, 
						"SHOW_FROM_DATE_TO_DATE:%1$s:%2$s",this.fromDirQualName, toDirQualName);
			}
		} else {
			// Without an upper bound, the range is the single from day.
			toDirQualName      = this.fromDirQualName;
		}
		this.toDirQualName = toDirQualName;
		// Only directories beside the from day, in the same parent, are candidates.
		File[] dayDirFiles = dirPath().toFile()
				.listFiles((dirFile) -> 
					dirFile.isDirectory() 
					&&
					inRange(dirFile.toString(),fromDirQualName,toDirQualName)
				);
		// listFiles returns no guaranteed order, so sorting keeps the days in ascending order.
		Arrays.sort(dayDirFiles);
		for (File dayDirFile : dayDirFiles) {
			addAll(new SingleShow(dayDirFile.toPath()));
		}
	}

	@Override
	public Path dirPath() {
		return Path.of(fromDirQualName).getParent();
	}
	
	@Override
	String filePathKern() {
		StringBuffer sb = new StringBuffer(fromDirQualName);
		if (! fromDirQualName.equals(toDirQualName) ) {
			// Only the part after the last file separator of the upper bound is appended. The result
			// is the from path, "_", and that last name.
			int lastBsl = toDirQualName.lastIndexOf(File.separatorChar);
			sb.append("_").append(toDirQualName.substring(lastBsl+1));
		}
		return sb.toString();
	}

}
