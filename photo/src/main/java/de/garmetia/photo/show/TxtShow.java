package de.garmetia.photo.show;

import de.garmetia.photo.ExifExtractorToolEnum;
import de.garmetia.photo.ExifFromJpgExtractor;
import de.garmetia.photo.Filters;
import de.garmetia.photo.PhotoException;
import de.garmetia.photo.Setting;
import de.garmetia.util.UtilException;
import de.garmetia.util.UtilFiles;
import de.garmetia.util.UtilProperties;
import de.garmetia.util.UtilReader;

import java.io.File;
import java.io.FilenameFilter;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Optional;
import java.util.Set;
import java.util.logging.Level;

public sealed class TxtShow extends Show permits TimeLocShow {

    private static final long serialVersionUID = -5972356298896051014L;

    private final Path filePath;

    private boolean toBeAdjusted;

    // Compare.. related
    // ----------------

    /**
     * Compare file alteration time
     */
    private static int compareLastModified(File f1,
            File f2) {
        // Arguments are swapped so the newest file sorts first; e.g. f1 modified at 2000 and f2 at
        // 1000 gives a negative result, putting f1 ahead.
        int diff = Long.valueOf(f2.lastModified())
                .compareTo(f1.lastModified());
        if (0 == diff) {
            // On equal modification time, a name containing _crop sorts ahead of the other file.
            if (f1.getName().contains("_crop")) {
                return -1;
            } else if (f2.getName().contains("_crop")) {
                return 1;
            }
        }
        return diff;
    }

    /**
     * Find newest photo variant for the specified photo record.
     * <p>
     * &rarr; {@link Optional#isEmpty()}, if no duplicate photos with same name begin exist, which differ only
     * in their suffix. Keep in mind, that our photos may be endowed with name tails describing the source and
     * being derived by forms like
     * {@code <basis><tail>.jpg} or {@code <basis><tail>.CR2} or {@code <basis><tail>.png}.
     * <br>
     * For &gt; 1 duplicate photo, we prefer the newest one; on equal alteration time a {@code _crop} variant
     * is preferred.
     */
    private static Optional<ShowRec> findNewestVariant(ShowRec aShowRec) {
        // Non-picture records and pictures named without their folder are never replaced.
        if (null == aShowRec || ShowRecType.Pic != aShowRec.type() || null == aShowRec.getParent()) {
            return Optional.empty();
        }

        File dirFile = new File(aShowRec.getParent());
        if (!dirFile.isDirectory()) {
            // leave file unprocessed !
            return Optional.empty();
        }

        File[] newestVariants = dirFile.listFiles((FilenameFilter) aShowRec::matchesBasis);
        // Zero or one match means the record has no sibling variant, so there is nothing to
        // replace.
        if (1 >= newestVariants.length) {
            return Optional.empty();
        }

        // After sorting, index 0 holds the newest variant, or the _crop one on a tie.
        Arrays.sort(newestVariants, TxtShow::compareLastModified);
        return Optional.of(new ShowRec(newestVariants[0].getAbsolutePath()));
    }

    private static boolean flushExif(ShowRec picShowRec,
            List<ShowRec> exifShowRecList,
            Set<String> exifKeySet) {

        if (null == picShowRec) {
            return false;
        }

        assert ShowRecType.Pic == picShowRec.type();
        // A coordinate without its reference direction gets the configured default reference.
        if (exifKeySet.contains("GPSLongitude") && !exifKeySet.contains("GPSLongitudeRef")) {
            String def = UtilProperties.PROP.getProperty(Setting.GPSLongitudeRefDefault);
            PhotoException.log(Level.WARNING, null, " " + Setting.GPSLongitudeRefDefault.name() + " " + def);
            exifShowRecList.add(ShowRec.exifAssign("GPSLongitudeRef",
                    UtilProperties.PROP.getProperty(Setting.GPSLongitudeRefDefault)));
        }
        if (exifKeySet.contains("GPSLatitude") && !exifKeySet.contains("GPSLatitudeRef")) {
            String def = UtilProperties.PROP.getProperty(Setting.GPSLatitudeRefDefault);
            PhotoException.log(Level.WARNING, null, " " + Setting.GPSLatitudeRefDefault.name() + " " + def);
            exifShowRecList.add(ShowRec.exifAssign("GPSLatitudeRef",
                    UtilProperties.PROP.getProperty(Setting.GPSLatitudeRefDefault)));
        }
        // The set and list are reused for the next picture, so they are cleared after each flush.
        exifKeySet.clear();

        boolean result = false;
        try {
            result = ExifExtractorToolEnum.Exiftool.update(picShowRec, exifShowRecList);
            if (result && UtilProperties.PROP.getBoolean(Setting.MenuCopyFollowUp)) {
                PhotoException.log(Level.FINE, null, "FOLLOW_ON_OPERATION:%1$s", ExifFromJpgExtractor.class);
                new ExifFromJpgExtractor(picShowRec).run();
            }

        } catch (UtilException e) {
            e.log();
        }
        exifShowRecList.clear();
        return result;
    }

    // constructor
    // -----------

    public TxtShow(Path aFilePath) throws UtilException {
        super();
        this.toBeAdjusted = false;
        this.filePath = aFilePath;

        int lineNumber = 0;
        try (UtilReader ur = new UtilReader(aFilePath.toFile())) {
            String line;
            while (null != (line = ur.readLine())) {
                lineNumber = ur.getLineNumber();
                ShowRec showRec = new ShowRec(line);
                ShowRec adjustedShowRec = showRec;
                switch (showRec.type()) {
                case Blank:
                    break;
                case Pic:
                    adjustedShowRec = showRec.adjustDayDir(aFilePath);
                    // adjustDayDir makes a new record even when nothing changed, so only a
                    // changed line marks a change. The OR keeps the flag true once any record was
                    // adjusted.
                    this.toBeAdjusted = this.toBeAdjusted | !showRec.equals(adjustedShowRec);
                    // intentionally no "break" statement!
                default:
                    // Blank lines are dropped and never reach the list.
                    add(adjustedShowRec);
                }
            }
            // inspect pic list and select for avoid duplicates
            loadNewestVariants();

        } catch (UtilException e) {
            // A show that cannot be read whole is not handed on, so no save writes a part of it back.
            throw e;

        } catch (Exception e) {
            throw new UtilException(Level.SEVERE, e, "EXCEPTION:%1$s", aFilePath + ":" + lineNumber);
        }
    }

    // public API
    // ----------

    public TxtShow adjust() throws UtilException {
        if (!toBeAdjusted()) {
            return this;
        }
        // The adjusted records are written first, so the new instance rereads the corrected file.
        save();
        return new TxtShow(this.filePath);
    }

    @Override
    public Path dirPath() {
        return this.filePath.getParent();
    }

    @Override
    String filePathKern() {
        return UtilFiles.stripExt(filePath);
    }

    /**
     * Keep only newest duplicate photo.
     */
    private void loadNewestVariants() {

        // process only, if duplicates are not to be shown
        if (UtilProperties.PROP.getBoolean(Setting.MenuShowDuplicates)) {
            return;
        }

        ListIterator<ShowRec> showRecIter = listIterator();
        while (showRecIter.hasNext()) {
            ShowRec showRec = showRecIter.next();
            Optional<ShowRec> newestShowRecOpt = findNewestVariant(showRec);
            if (newestShowRecOpt.isEmpty()) {
                continue;
            }

            ShowRec newestShowRec = newestShowRecOpt.get();
            // Iterator add inserts before the cursor, so the replacement keeps the original
            // position and is not visited again.
            showRecIter.remove();
            showRecIter.add(newestShowRec);
            PhotoException.log(Level.FINE, null, " %1$s\u2192%2$s", showRec, newestShowRec.getName());
        }

        // Several records may resolve to the same newest file, so repeats are removed afterwards.
        UtilFiles.deleteDuplicates(listIterator());
    }

    public boolean toBeAdjusted() {
        return this.toBeAdjusted;
    }

    /**
     * Load in place a list of pathnames pointing to photo files:
     * <ul>
     *   <li>replacing folder path by specified photo file qualified name, or</li>
     *   <li>adding suitable photos in that folder, or</li>
     *   <li>adding duplicates of photos in that folder.</li>
     * </ul>
     * For later use of printed lines, save modified file.
     *
     * @throws UtilException if an entry cannot be processed
     */
    public void update() throws UtilException {

        final boolean dupl = UtilProperties.PROP.getBoolean(Setting.MenuShowDuplicates);
        final boolean byName = UtilProperties.PROP.getBoolean(Setting.MenuShowNewestByName);

        String oldBasis = null;
        ListIterator<ShowRec> listIter = listIterator();

        while (listIter.hasNext()) {
            ShowRec showRec = listIter.next();
            File[] groupFiles;
            try {
                switch (showRec.type()) {
                case Pic:
                    String basis = showRec.getBasis();
                    // A picture with the same basis as the last expanded one is skipped and left
                    // unchanged in the list. Records of other types do not reset this basis.
                    if (basis.equals(oldBasis)) {
                        continue;
                    }

                    String parent = showRec.getParent();
                    assertDayDir(Path.of(parent));

                    // The original entry is removed before its group is inserted in its place.
                    // Inserted entries sit before the cursor and are not expanded again.
                    listIter.remove();
                    groupFiles = (new File(parent))
                            .listFiles((dir, name) -> Filters.mediumExtFilter.accept(null, name)
                                    && Paths.get(dir.toString(), name).toString().contains(basis));
                    int groupLength = groupFiles.length;

                    if (dupl) {
                        for (File f : groupFiles) {
                            String groupLine = f.toString();
                            ShowRec groupShowRec = new ShowRec(groupLine);
                            listIter.add(groupShowRec);
                            PhotoException.log(1 < groupLength ? Level.INFO : Level.FINE,
                                    null,
                                    " %1$s",
                                    groupShowRec);
                        }
                    } else {
                        // Starting at 0 means a file with value 0 is never chosen. If no file
                        // beats 0, nothing is added and the original entry stays removed. With the
                        // setting on, the longest name wins; on ties the first file listed wins.
                        long oldLastModified = 0;
                        File lastFile = null;
                        for (File f : groupFiles) {
                            long lastModified = byName ? f.getName().length() : f.lastModified();
                            if (lastModified > oldLastModified) {
                                lastFile = f;
                                oldLastModified = lastModified;
                            }
                        }
                        if (null != lastFile) {
                            String lastFileQName = lastFile.toString();
                            // Warns when several files exist but the winner is the plain basis
                            // file rather than a tailed variant.
                            if (1 < groupLength && UtilFiles.stripExt(lastFileQName).equals(basis)) {
                                PhotoException.log(Level.WARNING,
                                        null,
                                        "SHOW_NEWEST_FILE_NOT_CORRECTED:%1$s",
                                        lastFileQName);
                            }
                            listIter.add(new ShowRec(lastFileQName));
                        }
                        PhotoException.log(1 < groupLength ? Level.INFO : Level.FINE, null, " %1$s", lastFile);
                    }
                    oldBasis = basis;
                    break;
                default:
                    PhotoException.log(Level.FINE, null, " = %1$s", showRec.line());
                }
            } catch (UtilException e) {
                // Any failing entry aborts the whole update, and save is not reached.
                throw e;
            } catch (Exception e) {
                throw new UtilException(Level.SEVERE, e, "EXCEPTION:%1$s", "update");
            }
        }
        try {
            // A failed save is only logged, so the updated list stays in memory.
            save();
        } catch (UtilException e) {
            e.log();
        }
    }

    /**
     * Intentionally THROW NO error !
     */
    public void updateExifInPhotos() {
        LinkedList<ShowRec> optionList = new LinkedList<>();
        ShowRec pathShowRec = null;
        int count = 0;
        HashSet<String> exifKeySet = new HashSet<>();

        // Exif lines apply to the preceding picture. Lines before the first picture are kept,
        // because flushing with no picture returns before clearing, and they go to the first
        // picture.
        for (ShowRec showRec : this) {
            switch (showRec.type()) {
            case Pic:
                if (flushExif(pathShowRec, optionList, exifKeySet)) {
                    ++count;
                }
                pathShowRec = showRec;
                break;
            case Exif:
                switch (showRec.exifKey()) {
                case "GPSLatitude":
                case "GPSLatitudeRef":
                case "GPSLongitude":
                case "GPSLongitudeRef":
                    exifKeySet.add(showRec.exifKey());
                    break;
                }
                optionList.add(showRec);
                break;
            }
        }
        // Flushes the options collected for the last picture.
        if (flushExif(pathShowRec, optionList, exifKeySet)) {
            ++count;
        }
        // A warning is logged when no picture was updated.
        if (0 == count) {
            PhotoException.log(Level.WARNING, null, "MISSING:%1$s", "Exiftool option");
        }
    }

}
