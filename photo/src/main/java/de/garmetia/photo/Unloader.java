package de.garmetia.photo;

import de.garmetia.photo.show.Show;
import de.garmetia.photo.show.ShowEntryCounter;
import de.garmetia.photo.show.ShowRec;
import de.garmetia.photo.show.SingleShow;
import de.garmetia.util.UtilException;
import de.garmetia.util.UtilProperties;
import de.garmetia.util.copy.AbstractCopier;
import de.garmetia.util.copy.FileNewerFilter;

import java.io.File;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.logging.Level;
import java.util.regex.Matcher;

/**
 * Needs to know what has already been unloaded. <br>
 * Extends {@link AbstractCopier}. <br>
 * Directories have name of the following form:
 * yyyy-mm-dd-targetDirString, e.g. 2022-04-03Cambo. <br>
 * targetDirString is possibly appended with a "nnn", indicates the order of copied-in-batches. <br>
 * <br>
 * Search for the date with the latest date in yyyy-mm-dd-targetDirString under targetDir.
 */
public final class Unloader extends AbstractCopier {
    private final long sinceMilliSec;                          // files older than this are skipped
    private final String sinceYyyy;                            // yyyy of sinceMilliSec
    private final String unloadPrefix =                        // addition if filename starts with digit
        UtilProperties.PROP.getProperty(Setting.UnloadPrefix);
    private final String[] prefixesToRemove;

    /**
     * A matching name yields midnight UTC of its basic ISO date in group 2, e.g. 20220403 gives
     * 1648944000000. Any other name falls back to lastModified.
     */
    private static long milliSecFromFile(File file) {
        Matcher matcher = Filters.datePattern.matcher(file.getName());
        if (!matcher.matches()) {
            long lastModified = file.lastModified();
            PhotoException.log(Level.FINE, null, "UNLOAD_DATE_FROM:%1$s",
                "lastModified " + lastModified);
            return lastModified;
        }
        String dateStr = matcher.group(2);
        PhotoException.log(Level.FINE, null, "UNLOAD_DATE_FROM:%1$s", dateStr);
        LocalDate ld = LocalDate.parse(dateStr, DateTimeFormatter.BASIC_ISO_DATE);
        return 1000L * ld.toEpochSecond(LocalTime.MIN, ZoneOffset.UTC);
    }

    public Unloader(Path sourceDirPath, Path targetDirPath) throws UtilException {
        super(sourceDirPath, targetDirPath, Filters.showFilter, null, FileNewerFilter.instance);
        // An all-digit prefix is logged as INFO, any other non-empty prefix as WARNING.
        if (unloadPrefix != null && unloadPrefix.length() != 0) {
            PhotoException.log(unloadPrefix.matches("\\d+") ? Level.INFO : Level.WARNING,
                null, "UNLOAD_DIGIT_PREFIX", unloadPrefix);
        }
        prefixesToRemove =                            // remove these prefixes
            UtilProperties.PROP.getProperty(Setting.UnloadPrefixesToRemove).split(",");
        sinceYyyy =
            UtilProperties.PROP.getProperty(Setting.MenuCopySourceTarget);
        LocalDate sinceLocalDate = determineSinceLocalDate(targetDirPath);
        // Midnight UTC of the day after the last day directory. Callers skip files before it, so a
        // name dated exactly that day maps to this value and is unloaded.
        sinceMilliSec = sinceLocalDate.toEpochDay() * 86400_000L;
        PhotoException.log(Level.INFO, null, "UNLOAD_SINCE:%1$s",
            sinceLocalDate + " " + sinceMilliSec);
        PhotoException.log(Level.INFO, null, "UNLOAD_YEAR_SETTING");
        if (!Setting.MenuCopySourceTarget.getDefault().equals(sinceYyyy)) {
            PhotoException.log(Level.WARNING, null, "UNLOAD_YEAR_NOT_THIS");
        }

        PhotoException.log(Level.INFO, null, "COPIER_FILE:%1$s\u2192%2$s", this.sourceDirPath, this.targetDirPath);
    }

    private String changePrefix(String fileName) {
        for (String prfRem : prefixesToRemove) {
            // replace removes every occurrence, not just a leading one.
            fileName = fileName.replace(prfRem, "");
        }
        // Throws StringIndexOutOfBoundsException if removing prefixes leaves the name empty. Names
        // beginning "20" are treated as already dated and keep no prefix.
        return Character.isDigit(fileName.charAt(0)) && !fileName.startsWith("20")
                ? unloadPrefix + fileName : fileName;
    }

    /**
     * Skips files accepted by the ctg filter and files not newer than the last unload.
     */
    @Override
    public void copy(File sourceFile) throws UtilException {
        // Files the ctg filter accepts are never copied.
        if (Filters.ctgFilter.accept(null, sourceFile.getName())) {
            return;
        }
        Filters.showFilter.duplicatesWarn();
        long creationMilliSec = milliSecFromFile(sourceFile);
        if (creationMilliSec < sinceMilliSec) {
            return;
        }
        Path targetPathYmt = findOrMakeTargetPathYmt(creationMilliSec);
        String photoYyyy = targetPathYmt.toString();
        // A plain substring test on the whole path, so the year may match anywhere in it.
        if (!photoYyyy.contains(sinceYyyy)) {
            PhotoException.log(Level.WARNING, null,
                "UNLOAD_YEAR_BEYOND_RANGE:%1$s:%2$s", photoYyyy, sinceYyyy);
        }
        super.copy(sourceFile);
    }

    /**
     * Determines the day after the latest day directory under targetDir,
     * at the earliest the first day of sinceYyyy.
     */
    private LocalDate determineSinceLocalDate(Path targetDirPath) throws UtilException, PhotoException {
        // December 31 of the year before, e.g. 2024 gives "2023-12-31", so the result is never
        // before 2024-01-01. A non-numeric year setting throws NumberFormatException.
        String silvesterString = Integer.toString(Integer.parseInt(sinceYyyy) - 1) + "-12-31";
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String lastDateString = silvesterString;
        File targetDirFile = targetDirPath.toFile();
        if (!targetDirFile.exists()) {
            throw new UtilException(Level.SEVERE, null, "MISSING:%1$s", targetDirFile);
        }
        for (File dir : targetDirFile.listFiles(File::isDirectory)) {
            try {
                String dirName = dir.getName();
                if ((dirName.startsWith("20") || dirName.startsWith("19")) && Show.isDayDir(dirName)) {
                    // Only day directories count, so the first ten characters are a yyyy-MM-dd
                    // date. The fixed-width form makes the string comparisons chronological.
                    String dateString = dir.getName().substring(0, 10);
                    if (silvesterString.compareTo(dateString) <= 0) {
                        // A directory for today is never taken as the latest, so today's files are
                        // unloaded again into it.
                        if (today.equals(dateString)) {
                            PhotoException.log(Level.WARNING, null, "UNLOAD_TODAY_AGAIN");
                        } else if (lastDateString.compareTo(dateString) < 0) {
                            lastDateString = dateString;
                        }
                    }
                }
            } catch (StringIndexOutOfBoundsException ignored) {
            } catch (Exception cause) {
                throw new PhotoException(Level.SEVERE, cause, "UNLOAD_LAST_DAY_UNKNOWN:%1$s", dir);
            }
        }
        return LocalDate.parse(lastDateString).plusDays(1L);
    }

    /**
     * Last directory reported as existing, so the warning appears once per run of files for the
     * same day.
     */
    private String alreadyExistingTargetDirName = null;

    /**
     * Find or create directory yyyy-mm-dd-targetDirString. Might have counter appended nnn.
     */
    private Path findOrMakeTargetPathYmt(long creationMilliSec)
        throws PhotoException {
        Path result = targetDirPath.resolve(lookForExistingDayDirectory(creationMilliSec));
        try {
            // An existing directory is normal when a day is unloaded again; it is only reported.
            Files.createDirectory(result);
        } catch (FileAlreadyExistsException cause) {
            String newName = result.toString();
            if (!newName.equals(alreadyExistingTargetDirName)) {
                PhotoException.log(Level.WARNING, null, "FILE_EXISTS:%1$s", result);
                alreadyExistingTargetDirName = newName;
            }
        } catch (Exception cause) {
            throw new PhotoException(Level.SEVERE, cause, " create target dir %1$s.", result);
        }
        return result;
    }

    @Override
    protected Path getTargetFilePath(File sourceFile)
        throws UtilException {
        long creationMilliSec = milliSecFromFile(sourceFile);
        if (creationMilliSec < sinceMilliSec) {
            // Files not newer than the last unload are rejected with an INFO-level exception
            // instead of a path.
            throw new UtilException(Level.INFO, null, " ");
        }
        Path targetPathYmt = findOrMakeTargetPathYmt(creationMilliSec);
        String photoYyyy = targetPathYmt.toString();
        if (!photoYyyy.contains(sinceYyyy)) {
            PhotoException.log(Level.WARNING, null,
                "UNLOAD_YEAR_BEYOND_RANGE:%1$s:%2$s", photoYyyy, sinceYyyy);
        }
        return targetPathYmt.resolve(changePrefix(sourceFile.getName()));
    }

    /**
     * @param creationMilliSec of the file to be copied
     * @return name of the existing targetDir directory of the file date, else yyyy-MM-dd
     */
    private String lookForExistingDayDirectory(long creationMilliSec) {
        // A dated name gives midnight UTC, so its day is taken in UTC; a file time keeps its local day.
        String ymt = LocalDate.ofInstant(Instant.ofEpochMilli(creationMilliSec),
            0 == creationMilliSec % 86400_000L ? ZoneOffset.UTC : ZoneId.systemDefault()).toString();
        File[] ymtDirs =
            targetDirPath.toFile().listFiles(f -> f.isDirectory() && f.getName().startsWith(ymt));
        // listFiles returns null when the target cannot be listed; the plain date name is used
        // then.
        if (ymtDirs == null) {
            return ymt;
        }
        return switch (ymtDirs.length) {
        case 0 -> ymt;
        case 1 -> ymtDirs[0].getName();
        // With several candidates none is reused and the plain date directory is used.
        default -> { // There should not be more than one
            PhotoException.log(Level.WARNING, null, "UNLOAD_MULT_DAY_DIRS:%1$s", ymt);
            yield ymt;
        }
        };
    }

    @Override
    public void run() {
        super.run();
        // Only day directories modified within the last hour, i.e. those just filled, get a show
        // rebuilt and EXIF extracted.
        if (UtilProperties.PROP.getBoolean(Setting.MenuCopyFollowUp)) {
            PhotoException.log(Level.FINE, null, "FOLLOW_ON_OPERATION:%1$s", SingleShow.class);
            long oneHourAgoMs =
                Instant.now().toEpochMilli() - 3600_000L;
            for (File file : targetDirPath.toFile().listFiles()) {
                try {
                    if (Show.isDayDir(file.getName())) {
                        long lastModifiedMs = file.lastModified();
                        if (lastModifiedMs >= oneHourAgoMs) {
                            SingleShow show = new SingleShow(file.toPath());
                            new ShowEntryCounter(show).run();
                            show.saveAndCount();
                            for (ShowRec showRec : show) {
                                new ExifFromJpgExtractor(showRec).run();
                            }
                        }
                    }
                } catch (Exception cause) {
                    // A failure in one directory is logged and the loop goes on with the next.
                    PhotoException.log(Level.WARNING, null, "EXCEPTION:%1$s", file);
                }
            }
        }
        PhotoException.log(Level.INFO, null, "UNLOAD_RENAME");
    }
}
