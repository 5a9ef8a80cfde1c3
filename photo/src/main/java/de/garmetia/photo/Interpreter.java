/*
 * Runs the photo application's menu commands. Each command arrives as a Cmd whose key is a Setting
 * value, and interpretKern dispatches it to a handler. Most handlers ask for a directory or file
 * with chooseDir or chooseFile, record the choice in the shared PROP properties so the next
 * chooser can start from it, and pass the work to perform as a Runnable-like task. Group menu
 * entries only switch the help text, and a few entries only mark the application for refresh.
 * Failures are logged inside interpretKern, and a command that ran is then followed by
 * appl.refresh.
 */
package de.garmetia.photo;

import static de.garmetia.util.UtilProperties.PROP;

import de.garmetia.photo.gps.GpsGpx;
import de.garmetia.photo.gps.GpsKml;
import de.garmetia.photo.show.ChangeOs;
import de.garmetia.photo.show.RangeShow;
import de.garmetia.photo.show.RecursiveShow;
import de.garmetia.photo.show.ReferenceCheckerTree;
import de.garmetia.photo.show.Show;
import de.garmetia.photo.show.ShowEntryCounter;
import de.garmetia.photo.show.ShowEntryCounterCsv;
import de.garmetia.photo.show.ShowRec;
import de.garmetia.photo.show.ShowRecType;
import de.garmetia.photo.show.SingleShow;
import de.garmetia.photo.show.TimeLocShow;
import de.garmetia.photo.show.TxtShow;
import de.garmetia.util.Cmd;
import de.garmetia.util.KeyAble;
import de.garmetia.util.UtilAppl;
import de.garmetia.util.UtilException;
import de.garmetia.util.UtilFiles;
import de.garmetia.util.UtilInterpreter;
import de.garmetia.util.UtilSetting;
import de.garmetia.util.copy.DeepCopier;
import de.garmetia.util.copy.FileNewerFilter;
import de.garmetia.util.copy.ShallowCopier;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.NoSuchElementException;
import java.util.Optional;
import java.util.logging.Level;

import javafx.stage.FileChooser;

/** Command Interpreter for photo. */
final class Interpreter extends UtilInterpreter {

    /**
     * Starts the program configured under Setting.GoogleEarth on a KML file and does not wait for
     * it to finish. An IOException is logged instead of thrown, so a caller such as
     * timeLocRecursive carries on after a failed launch.
     */
    private static void kmlGoogleEarthKern(Path kmlPath) {
        try {
            if (kmlPath.toFile().isDirectory()) {
                // A day directory such as /photos/day is turned into /photos/day/index.kml;
                // whether that file exists is not checked here.
                kmlPath = kmlPath.resolve("index.kml");
            }
            // The array form of exec passes the path as a single argument, so spaces in the path
            // do not split it.
            Runtime.getRuntime().exec(new String[] {
                    PROP.getProperty(Setting.GoogleEarth), kmlPath.toString() });
        } catch (IOException cause) {
            PhotoException.log(Level.SEVERE, cause, "EXCEPTION:%1$s",
                    "GoogleEarth " + kmlPath);
        }
    }

    /** Save selection of directory to properties. */
    private static void setSelectDir(Path path) {
        File file = path.toFile();
        // A path that does not exist leaves the stored SelectDir unchanged.
        if (!file.exists()) {
            return;
        }
        // For a file, its parent directory is stored, so the next chooser opens beside it; a file
        // named without its folder lies in the working directory.
        if (!file.isDirectory()) {
            file = file.getAbsoluteFile().getParentFile();
        }
        // Later display, show, exif and KML commands pass Setting.SelectDir to their choosers.
        PROP.put(Setting.SelectDir, file.getPath());
    }

    /** CTOR */
    Interpreter(UtilAppl appl) {
        super(appl);
    }

    /** Copy source directory to target directory, deep or shallow. */
    private void copy() throws UtilException {
        // The source and target choices are saved before copying, so the next copy offers the same
        // pair again.
        try {
            Path sourceDirPath = chooseDir(Setting.CopierSelectSourceDir,
                    cmd.getSourcePath(),
                    PhotoException.nls(Setting.CopierSelectSourceDir.key()));
            PROP.put(Setting.CopierSelectSourceDir, sourceDirPath.toString());
            Path targetDirPath = chooseDir(Setting.CopierSelectTargetDir,
                    cmd.getTargetPath(),
                    PhotoException.nls(Setting.CopierSelectTargetDir.key()));
            PROP.put(Setting.CopierSelectTargetDir, targetDirPath);
            final Runnable copier;
            // Only MenuCopyDeep and MenuCopyShallow are routed here by interpretKern. Both copiers
            // get the same show filter and the newer-file filter; they differ only in the copier
            // class.
            switch ((Setting) cmd.getKeyAble()) {
            case MenuCopyDeep:
                copier = new DeepCopier(sourceDirPath, targetDirPath,
                        Filters.showFilter, null, FileNewerFilter.instance);
                break;
            case MenuCopyShallow:
                copier = new ShallowCopier(sourceDirPath, targetDirPath,
                        Filters.showFilter, null, FileNewerFilter.instance);
                break;
            default:
                throw new UtilException(Level.SEVERE, null, "VALUE:%1$s:%2$s:%3$s",
                        "Enum", "UtilSetting", cmd.getKeyAble());
            }
            // The explorer opens only after copier.run returns. A failed launch is only logged, so
            // the copy still counts as done.
            perform(() -> {
                    copier.run();
                    String[] cmdarray = new String[] {
                            PROP.getProperty(UtilSetting.Explorer),
                            targetDirPath.toString() };
                    try {
                        Runtime.getRuntime().exec(cmdarray);
                    } catch (Exception cause) {
                        PhotoException.log(Level.SEVERE, cause, "EXCEPTION:%1$s",
                                cmdarray[1]);
                    }
            });
        } catch (UtilException ue) {
            // A UtilException is rethrown unchanged so its level and message survive. Any other
            // exception, including a runtime one from a chooser, is wrapped as SEVERE.
            throw ue;
        } catch (Exception cause) {
            throw new UtilException(Level.SEVERE, cause, "EXCEPTION:%1$s",
                    "copierSourceTarget");
        }
    }

    /** Display either KML or irfanview Show. */
    private void display(FileChooser.ExtensionFilter fcExtFilter) throws UtilException {
        // The chooser defaults to index.kml and filters by the given extension. The chosen file's
        // folder is remembered, and UtilFiles.list is then called on the file.
        Path path = chooseFile(Setting.SelectDir, "index.kml",
                cmd.getSourcePath(), PhotoException.nls(cmd.getKeyAble().key()),
                fcExtFilter);
        setSelectDir(path);
        UtilFiles.list(path.toFile());
    }

    private void exifCleanUp() throws UtilException {
        // Runs directly rather than through perform. It deletes or cleans files matched by
        // exifFilter under the chosen directory, as UtilFiles.cleanUp defines.
        var title = PhotoException.nls("EXIF_CLEAN_UP");
        Path dirPath = chooseDir(Setting.SelectDir, cmd.getSourcePath(), title);
        setSelectDir(dirPath);
        UtilFiles.cleanUp(dirPath.toFile(), Filters.exifFilter);
    }

    private void exifExtract() throws UtilException {
        // The command's placeholder key is filled with the value stored under MenuExifExtract to
        // build the chooser title.
        var title =
                PhotoException.nls(cmd.getKeyAble().keyWithPlaceholders(),
                        PROP.getProperty(Setting.MenuExifExtract));
        Path dirPath = chooseDir(Setting.SelectDir, cmd.getSourcePath(), title);
        setSelectDir(dirPath);
        perform(() -> ExifFromJpgExtractor.exifExtractRecursive(dirPath.toFile()));
    }

    private void exifUpdate() throws UtilException {
        // Unlike showChoose, the show is loaded without the toBeAdjusted check and save.
        var txtShow = txtShowLoad();
        perform(txtShow::updateExifInPhotos);
    }

    private void filterDir() throws UtilException {
        // The chooser is keyed by the command's own setting. Duplicates are reported before the
        // directory's entries are loaded, whereas filterFile reports them after loading.
        Path dirPath = chooseDir(cmd.getKeyAble(), cmd.getSourcePath(),
                PhotoException.nls(cmd.getKeyAble().key()));
        Filters.showFilter.duplicatesWarn();
        Filters.fillShowFilter(Optional.of(dirPath));
    }

    private void filterFile() throws UtilException {
        // The default show file name serves as both the suggested file name and the chooser title.
        var defSN = Show.getDefaultShowNameExt();
        Path path = chooseFile(cmd.getKeyAble(), defSN, cmd.getSourcePath(), defSN,
                Filters.irfanviewFcExtFilter);
        Filters.fillShowFilter(Optional.of(path));
        Filters.showFilter.duplicatesWarn();
    }

    private Path getShowPath() throws UtilException {
        // Shared by the GPX, KML, show and exif commands. The show's folder becomes the new
        // SelectDir, so these commands keep opening in the same place.
        String defaultShowName = Show.getDefaultShowNameExt();
        Path showPath = chooseFile(Setting.SelectDir, defaultShowName,
                cmd.getSourcePath(), PhotoException.nls(cmd.getKeyAble().key()),
                Filters.irfanviewFcExtFilter);
        setSelectDir(showPath);
        return showPath;
    }

    private void gpxExtractShow() throws UtilException {
        // Like kmlCreateFromShow, this logs GPS_ADD before the chooser opens and hands the whole
        // task object to perform.
        PhotoException.log(Level.INFO, null, "GPS_ADD");
        GpsGpx gpsGpx = new GpsGpx(getShowPath());
        perform(gpsGpx);
    }

    @Override
    protected void initProperties(boolean clear) {
        // The base defaults are set up first; then a default for every Setting value is added on
        // top.
        super.initProperties(clear);
        PROP.putDefaults(Setting.values());
    }

    @Override
    protected boolean interpret(Cmd cmd) {
        // The base interpreter gets the command first. Only if it declines does the photo dispatch
        // run, and appl.refresh follows only a command handled here.
        if (super.interpret(cmd)) {
            return true;
        }
        boolean result = interpretKern();
        if (result) {
            appl.refresh();
        }
        return result;
    }

    private boolean interpretKern() {
        // A command without a key is not a photo command, so false lets the caller treat it as
        // unhandled.
        if (cmd.getKeyAble() == null) {
            return false;
        }
        boolean result = true;
        // The cast sits outside the try. A non-null key of another KeyAble type would throw
        // ClassCastException out of this method instead of being logged.
        var cmdKa = (Setting) cmd.getKeyAble();
        try {
            // Every listed case leaves result true, and only the default case reports the command
            // as unhandled.
            switch (cmdKa) {
            case MenuCopy:
                appl.setHelpContentKey("COPIER_CONTENT");
                break;
            case MenuCopyDeep:
            case MenuCopyShallow:
                copy();
                break;
            case MenuCopyFollowUp:
                appl.refreshNecessary();
                break;
            case MenuCopySourceTarget:
                unload();
                break;
            case MenuExif:
                appl.setHelpContentKey("EXIF_CONTENT");
                break;
            case MenuExifCleanUp:
                exifCleanUp();
                break;
            case MenuExifExtract:
                exifExtract();
                break;
            case MenuExifHidden:
                appl.refreshNecessary();
                break;
            case MenuExifUpdate:
                exifUpdate();
                break;
            case MenuFilter:
                appl.setHelpContentKey("FILTER_CONTENT");
                break;
            case MenuFilterClear:
                Filters.clearShowFilter();
                break;
            case MenuFilterDir:
                filterDir();
                break;
            case MenuFilterFile:
                filterFile();
                break;
            case MenuFilterList:
                Filters.showFilter.list();
                break;
            case MenuGps:
                appl.setHelpContentKey("GPS_CONTENT");
                break;
            case MenuGpsDisplay:
                display(Filters.gpsFcExtFilter);
                break;
            case MenuGpsEdit:
                selectEdit(Filters.gpsFcExtFilter);
                break;
            case MenuGpxExtract:
                gpxExtractShow();
                break;
            case MenuKmlCreateFromShow:
                kmlCreateFromShow();
                break;
            case MenuKmlGoogleEarth:
                kmlGoogleEarth();
                break;
            case MenuKmlRotation:
                appl.refreshNecessary();
                break;
            case MenuMaintenance:
                appl.setHelpContentKey("MAINTENANCE_CONTENT");
                break;
            case MenuShow:
                appl.setHelpContentKey("SHOW_CONTENT");
                break;
            case MenuShowCountOccurrences:
                showCountOccurrences();
                break;
            case MenuShowCountOccurrencesCsv:
                showCountOccurrencesCsv();
                break;
            case MenuShowCreate:
                showCreateRange();
                break;
            case MenuShowCreateForOneDir:
                showCreateSingle();
                break;
            case MenuShowCreateOneForEachDay:
                showCreateOneForEachDay();
                break;
            case MenuShowCreateRecursive: {
                    showCreateRecursive();
                    break;
                }
            case MenuShowDisplay:
                display(Filters.irfanviewFcExtFilter);
                break;
            case MenuShowDuplicates:
                showDuplicates();
                break;
            case MenuShowEdit:
                selectEdit(Filters.irfanviewFcExtFilter);
                break;
            case MenuShowIrfanview:
                showIrfanView();
                break;
            case MenuShowPathUnixWindows:
                pathChangeOs();
                break;
            case MenuShowPathWindowsUnix:
                pathChangeOs();
                break;
            case MenuShowReferenceCheck:
                showReferenceCheck();
                break;
            case MenuShowReferenceCheckTree:
                showReferenceCheckTree();
                break;
            case MenuShowUpdate:
                showUpdate();
                break;
            case MenuTimeLoc:
                timeLoc();
                break;
            default:
                result = false;
            }
        } catch (UtilException ue) {
            ue.log();
        } catch (ArrayIndexOutOfBoundsException cause) {
            // Logged with the MISSING key and the command's key, not rethrown.
            PhotoException.log(Level.SEVERE, cause, "MISSING:%1$s",
                    "interpretKern " + cmdKa.key());
        } catch (Exception cause) {
            PhotoException.log(Level.SEVERE, cause, "EXCEPTION:%1$s",
                    "interpretKern " + cmdKa.key());
        }
        return result;
    }

    private void kmlCreateFromShow() throws UtilException {
        // Builds a KML from the chosen show; the GpsKml object itself is the task given to
        // perform.
        PhotoException.log(Level.INFO, null, "GPS_ADD");
        GpsKml gpsKml = new GpsKml(getShowPath());
        perform(gpsKml);
    }

    private void kmlGoogleEarth() throws UtilException {
        // Unlike display, the chosen file must exist. Otherwise a FILE_DOES_NOT_EXIST
        // UtilException is thrown, and interpretKern logs it.
        var keyAble = Setting.MenuKmlGoogleEarth;
        var kmlPath = chooseFile(Setting.SelectDir, "index.kml",
                cmd.getSourcePath(), PhotoException.nls(keyAble.key()),
                Filters.gpsFcExtFilter);
        File file = kmlPath.toFile();
        if (!file.exists()) {
            throw new UtilException(Level.SEVERE, null, "FILE_DOES_NOT_EXIST:%1$s",
                    kmlPath);
        }
        setSelectDir(kmlPath);
        PhotoException.log(Level.INFO, null, " " + file);
        kmlGoogleEarthKern(kmlPath);
    }

    private void pathChangeOs() throws UtilException {
        // Both path-conversion menu entries come here. The command's key, passed on to ChangeOs,
        // decides the direction, and the chooser has no default name or extension filter.
        var keyAble = cmd.getKeyAble();
        String title = PhotoException.nls(cmd.getKeyAble().keyWithPlaceholders(),
                PROP.getProperty(keyAble));
        Path path =
                chooseFile(keyAble, null, cmd.getSourcePath(), title);
        perform(new ChangeOs(keyAble, path));
    }

    private TxtShow showChoose() throws UtilException {
        // When the loaded show reports toBeAdjusted, it is saved at once, so callers get a show
        // whose file has already been rewritten.
        Path showPath = getShowPath();
        var result = new TxtShow(showPath);
        if (result.toBeAdjusted()) {
            result.save();
        }
        return result;
    }

    private void showCountOccurrences() throws UtilException {
        // Counting runs through perform on the show returned by showChoose.
        ShowEntryCounter showEntryCounter = new ShowEntryCounter(showChoose());
        perform(showEntryCounter);
    }

    private void showCountOccurrencesCsv() throws UtilException {
        // Same as showCountOccurrences, but with the CSV counter.
        ShowEntryCounterCsv showEntryCounterCsv =
                new ShowEntryCounterCsv(showChoose());
        perform(showEntryCounterCsv);
    }

    private Path showCreateDirPath(KeyAble sourceKeyAble, Object... objects)
            throws UtilException {
        // The title is the source key's placeholder text filled with the given objects. The chosen
        // directory becomes SelectDir.
        var title = PhotoException.nls(sourceKeyAble.keyWithPlaceholders(), objects);
        // A typed range command answers the chooser of the last source with its target.
        Path path = chooseDir(sourceKeyAble, Setting.ShowLastSource == sourceKeyAble
                ? cmd.getTargetPath() : cmd.getSourcePath(), title);
        setSelectDir(path);
        return path;
    }

    private void showCreateOneForEachDay() throws UtilException {
        try {
            // One SingleShow is created and counted for each immediate subdirectory of the chosen
            // folder; deeper levels are not visited. A UtilException in one subdirectory is logged
            // and the loop moves on.
            var path = chooseDir(Setting.SelectDir, cmd.getSourcePath(),
                    PhotoException.nls(Setting.SelectDir.key()));
            setSelectDir(path);
            var file = path.toFile();
            perform(() -> {
                for (var dirFile : file.listFiles(f -> f.isDirectory())) {
                    try {
                        new SingleShow(dirFile.toPath()).saveAndCount();
                    } catch (UtilException ue) {
                        ue.log();
                    }
                }
            });
        } catch (NoSuchElementException cause) {
            // Only a NoSuchElementException raised before perform returns is turned into the
            // NO_FILE_SELECTED warning.
            throw new UtilException(Level.WARNING, null, "NO_FILE_SELECTED");
        }
    }

    private void showCreateRange() throws UtilException {
        // The first source is chosen before the last source. Inside the task, the range show is
        // saved before its entries are counted, and a UtilException is only logged.
        Path fromPath = showCreateDirPath(Setting.ShowFirstSource);
        Path toPath = showCreateDirPath(Setting.ShowLastSource);
        perform(() -> {
            try {
                var show = new RangeShow(fromPath, toPath);
                show.save();
                new ShowEntryCounter(show).run();
            } catch (UtilException ue) {
                ue.log();
            }
        });
    }

    private Show showCreateRecursive() throws UtilException {
        // Runs directly, not through perform, and interpretKern ignores the returned show. The
        // RecursiveShow is built from a ShowRec made from the chosen path's text.
        Path showPath = getShowPath();
        var result = new RecursiveShow(new ShowRec(showPath.toString()));
        result.saveAndCount();
        return result;
    }

    private void showCreateSingle() throws UtilException {
        // The directory is chosen under SelectDir, and its single show is saved and counted inside
        // perform.
        Path dirPath = showCreateDirPath(Setting.SelectDir);
        perform(() -> {
            try {
                new SingleShow(dirPath).saveAndCount();
            } catch (UtilException ue) {
                ue.log();
            }
        });
    }

    /** Warn about duplicates in the show filter. */
    private void showDuplicates() {
        // The source path is stored under the command's own key before the warning.
        // refreshNecessary then marks the application for a later refresh.
        PROP.put(cmd.getKeyAble(), cmd.getSourcePath());
        Filters.showFilter.duplicatesWarn();
        appl.refreshNecessary();
    }

    private void showIrfanView() throws UtilException {
        // The warning is logged before the chooser opens.
        PhotoException.log(Level.WARNING, null, "SHOW_COMMENTS_IMPERILLED");
        PhotoException.nls(cmd.getKeyAble().key());
        try {
            Path showPath = getShowPath();
            // The chosen show path fills both the window title and the file list, so IrfanView
            // shows exactly the pictures listed in that file.
            String[] rtCmd = new String[] { "i_view64", "/one", "/fs", "/bf",
                    "/title=%s".formatted(showPath),
                    "/filelist=%s".formatted(showPath) };
            // Each argument is logged at FINE before launch; exec does not wait for the viewer.
            for (String c : rtCmd) {
                PhotoException.log(Level.FINE, null, " Irfanview show call %1$s", c);
            }
            Runtime.getRuntime().exec(rtCmd);
        } catch (UtilException ue) {
            throw ue;
        } catch (Exception cause) {
            throw new UtilException(Level.SEVERE, cause, "EXCEPTION:%1$s",
                    "showIrfanView");
        }
    }

    /** Check the references of the chosen, adjusted show. */
    private void showReferenceCheck() throws UtilException {
        // adjust is applied to the show returned by showChoose, which may already have been saved,
        // and its references are checked inside perform.
        var txtShow = showChoose().adjust();
        perform(txtShow::checkReferences);
    }

    /** Check references in the chosen directory tree. */
    private void showReferenceCheckTree() throws UtilException {
        // The chooser is keyed by the command's setting and titled with the literal text Dir.
        perform(new ReferenceCheckerTree(chooseDir(cmd.getKeyAble(), cmd.getSourcePath(), "Dir")));
    }

    /** Update the chosen show. */
    private void showUpdate() throws UtilException {
        // The show is loaded without adjustment, and a UtilException from update is logged inside
        // the task.
        var txtShow = txtShowLoad();
        perform(() -> {
            try {
                txtShow.update();
            } catch (UtilException ue) {
                ue.log();
            }
        });
    }

    /** Add GPS
     * <ul>
     * <li>show</li>
     * <li>kml file in each day directory of the selected directory and its subdirectories
     * <li>Google Earth display if not already called suppose KML files are loaded
     * </ul>
     */
    private void timeLoc() throws UtilException {
        // The recursion starts with false. Every deeper call passes true, so Google Earth is
        // launched only when the chosen directory is itself a day directory.
        Path dirPath = showCreateDirPath(Setting.SelectDir);
        perform(() -> timeLocRecursive(dirPath, false));
    }

    /** Part of timeLoc().
     * 
     * @param googleEarthAlreadyCalled
     *            Flag activating Google Earth only at first call. */
    private void timeLocRecursive(Path dirPath, boolean googleEarthAlreadyCalled) {
        try {
            var dirFile = dirPath.toFile();
            // A non-directory ends this branch of the recursion.
            if (!dirFile.isDirectory()) {
                return;
            }
            // Only directories that Show.isDayDir accepts by name are processed. Their index.txt
            // is first created from a SingleShow if it is missing.
            if (Show.isDayDir(dirFile.getName())) {
                var filePath = dirPath.resolve("index.txt");
                if (!filePath.toFile().exists()) {
                    new SingleShow(dirPath).save();
                    PhotoException.log(Level.INFO, null, "FILE_CREATED:%1$s",
                            filePath);
                }
                PhotoException.log(Level.INFO, null, "GPS_ADD");
                var timeLocShow = new TimeLocShow(filePath);
                // Only picture records are handled, and only those whose exif file is still
                // missing, so a repeated run does not extract again.
                for (ShowRec showRec : timeLocShow) {
                    if (ShowRecType.Pic != showRec.type()) {
                        continue;
                    }
                    File exifFile = showRec.getExifPath().toFile();
                    if (exifFile.exists()) {
                        continue;
                    }
                    new ExifFromJpgExtractor(showRec).run();
                }
                // After missing exif files are extracted, the show is completed with time and
                // location, saved and counted. The exif data is then written back to the photos,
                // and a KML is built from index.txt.
                timeLocShow.completeShowWithTimeLocs();
                timeLocShow.saveAndCount();
                timeLocShow.updateExifInPhotos();
                new GpsKml(filePath).run();
                if (!googleEarthAlreadyCalled) {
                    // The parent directory is passed, and kmlGoogleEarthKern resolves it to
                    // index.kml.
                    kmlGoogleEarthKern(filePath.getParent());
                }
            }
            // Every subdirectory is searched, including those inside a day directory. The loop
            // shares the try above, so a UtilException in this directory's processing also skips
            // its subtree. Failures in a subtree are caught within that subtree's own call.
            for (File subDirFile : dirFile.listFiles()) {
                if (subDirFile.isDirectory()) {
                    timeLocRecursive(subDirFile.toPath(), true);
                }
            }
        } catch (UtilException ue) {
            ue.log();
        }
    }

    /** Load and return TxtShow. */
    private TxtShow txtShowLoad() throws UtilException {
        // No adjustment or save is done here, unlike showChoose.
        return new TxtShow(getShowPath());
    }

    private void unload() throws UtilException {
        try {
            // The source is chosen and stored first. refreshNecessary is requested before the
            // target chooser opens.
            Path sourceDirPath = chooseDir(Setting.UnloadSelectSourceDir,
                    cmd.getSourcePath(), PhotoException.nls("UNLOAD_SOURCE_DIR"));
            PROP.put(Setting.UnloadSelectSourceDir, sourceDirPath.toString());
            appl.refreshNecessary();
            Path targetDirPath = chooseDir(Setting.UnloadSelectTargetDir,
                    cmd.getTargetPath(), PhotoException.nls("UNLOAD_TARGET_DIR"));
            PROP.put(Setting.UnloadSelectTargetDir, targetDirPath.toString());
            // The explorer opens on the target even if the Unloader failed, because that failure
            // is logged inside this task. The info message reuses the MenuShowCreateForOneDir
            // placeholder key.
            perform(() -> {
                try {
                    new Unloader(sourceDirPath, targetDirPath).run();
                } catch (UtilException ue) {
                    ue.log();
                }
                String[] cmdarray = new String[] {
                        PROP.getProperty(UtilSetting.Explorer),
                        targetDirPath.toString() };
                try {
                    Runtime.getRuntime().exec(cmdarray);
                    PhotoException.log(Level.INFO, null,
                            Setting.MenuShowCreateForOneDir.keyWithPlaceholders());
                } catch (IOException cause) {
                    PhotoException.log(Level.SEVERE, cause, "EXCEPTION:%1$s",
                            cmdarray[1]);
                }
            });
        } catch (UtilException ue) {
            // A UtilException passes through unchanged, and anything else is wrapped as SEVERE
            // under unloadSourceTarget.
            throw ue;
        } catch (Exception cause) {
            throw new UtilException(Level.SEVERE, cause, "EXCEPTION:%1$s",
                    "unloadSourceTarget");
        }
    }
}
