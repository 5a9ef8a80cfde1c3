/*
 * Defines the named settings, each holding a fixed default value and a count of message
 * parameters. Constants given no arguments get an empty-string default and a count of zero.
 * getDefault fulfils the KeyAble contract.
 */
package de.garmetia.photo;

import de.garmetia.util.KeyAble;
import de.garmetia.util.TimeDiff;

import java.util.Calendar;
import java.util.GregorianCalendar;

public enum Setting implements KeyAble {
    CopierSelectSourceDir,
    CopierSelectTargetDir,
    DefaultPathUnix("/mnt/Windows/DATADRIVE0/"),
    DefaultPathWindows("D:/"),
    ExifExtractTimeoutMs(3_000),
    GoogleEarth("googleearth"),
    GPSLatitudeRefDefault("N"),
    GPSLongitudeRefDefault("E"),
    MenuCopy(),
    MenuCopyDeep(),
    MenuCopyFollowUp(Boolean.TRUE),
    MenuCopyShallow(),
    /**
     * The default is the current calendar year as a string, taken once when the enum class is
     * initialized.
     */
    MenuCopySourceTarget(Integer.toString(new GregorianCalendar().get(Calendar.YEAR))),
    MenuExif(),
    MenuExifCleanUp(),
    MenuExifExtract(1, ExifExtractorToolEnum.Unknown),
    MenuExifHidden(Boolean.FALSE),
    MenuExifUpdate(),
    MenuExplorer(),
    MenuFilter(),
    MenuFilterClear(),
    MenuFilterDir(),
    MenuFilterFile(),
    MenuFilterIgnoreHidden(Boolean.FALSE),
    MenuFilterList(),
    MenuGps(),
    MenuGpsDisplay(),
    MenuGpsEdit(),
    MenuGpsParentDir(Boolean.FALSE),
    MenuGpxExtract(),
    MenuKmlCreateFromShow(),
    MenuKmlGoogleEarth(),
    MenuKmlRotation(Boolean.TRUE),
    MenuMaintenance(),
    /**
     * This reads DefaultPathUnix's default, which is possible only because that constant is
     * declared, and so constructed, earlier; moving it below this line would throw a
     * NullPointerException during initialization.
     */
    MenuPathUnixWindows(DefaultPathUnix.getDefault()),
    MenuPathWindowsUnix(DefaultPathWindows.getDefault()),
    MenuPhoto(),
    MenuShow(),
    MenuShowAdjustDayDir(Boolean.TRUE),
    MenuShowCountOccurrences(),
    MenuShowCountOccurrencesCsv(),
    MenuShowCreate(),
    MenuShowCreateForOneDir(),
    MenuShowCreateOneForEachDay(),
    MenuShowCreateRecursive(),
    MenuShowDisplay(),
    MenuShowDuplicates(Boolean.FALSE),
    MenuShowEdit(),
    MenuShowIrfanview(),
    MenuShowNewestByName(Boolean.FALSE),
    /**
     * These are the only constants with a parameter count other than zero.
     */
    MenuShowPathUnixWindows(1, DefaultPathUnix.getDefault()),
    MenuShowPathWindowsUnix(1, DefaultPathWindows.getDefault()),
    MenuShowReferenceCheck(),
    MenuShowReferenceCheckTree(),
    MenuShowUpdate(),
    MenuTimeLoc(),
    /**
     * The home directory is read once, at class initialization.
     */
    SelectDir(System.getProperty("user.home")),
    ShowFirstSource(),
    ShowLastSource(),
    TimeLocDiff(TimeDiff.of("0min")),
    TimeLocTolerance(new TimeDiff(120_000L)),
    UnloadPrefix(),
    UnloadPrefixesToRemove("IMG_,MVI_,VID_"),

    UnloadSelectSourceDir(),
    UnloadSelectTargetDir(System.getProperty("user.home"));
    /**
     * Defaults have mixed types (String, Integer, Boolean, enum, TimeDiff), so callers must know
     * each setting's type.
     */
    private final Object defaultValue;
    private final int msgParmsCount;

    Setting(int msgParmsCount, Object defaultValue) {
        this.msgParmsCount = msgParmsCount;
        this.defaultValue = defaultValue;
    }

    Setting(Object initValue) {
        this(0, initValue);
    }

    /**
     * An empty string, not null, marks "no default".
     */
    Setting() {
        this(0, "");
    }

    @Override
    public Object getDefault() {
        return defaultValue;
    }

    public int msgParmsCount() {
        return msgParmsCount;
    }
}
