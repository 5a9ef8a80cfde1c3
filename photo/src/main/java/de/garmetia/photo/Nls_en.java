/*
 * Supplies the English counterparts of the German bundle with the same kinds of rows: messages
 * keyed with their placeholders, labels keyed by Setting constants, and HTML help pages, grouped
 * by the editor-fold regions. For an English locale, keys missing here are looked up in the parent
 * bundle, the base Nls. During class initialisation each help text block is wrapped by
 * UtilNls.embedBodyInHtml, the maintenance page is formatted with the current default Unix and
 * Windows paths, and the finished table is passed to UtilNls.toStringsWithPlaceholders. The two
 * languages' key sets differ; SHOW_COUNT and GPS_FROM_NEIGHBOR_TO exist only here.
 */
package de.garmetia.photo;

import de.garmetia.util.UtilNls;
import de.garmetia.util.UtilProperties;

import java.util.ListResourceBundle;

/**
 * The help texts below are HTML fragments that start at <body> and have no <title>, so this
 * silences the IDE's HTML inspection for the whole class.
 */
@SuppressWarnings("HtmlRequiredTitleElement")
public final class Nls_en extends ListResourceBundle{

    /**
     * ResourceBundle.getBundle creates this class reflectively when it resolves the "_en" variant
     * of the base name Nls, so it needs a public no-argument constructor. Removing the constructor
     * or narrowing its access stops this bundle from loading.
     */
    public Nls_en(){
    }

    /**
     * The help bodies are referenced by qualified name, such as Nls_en.copierContent, which the
     * compiler accepts before their declarations. This works only while each one stays a constant
     * text block whose value is inlined. If one were computed at runtime, for instance by calling
     * strip or formatted in its own declaration, the reference would still compile but would read
     * null, because that field is assigned after this array. The eight-space code indentation
     * shared by the text blocks and their closing delimiters is removed, so the HTML keeps only
     * its tab indentation.
     */
    private static final Object[][] contents={
        {"COPIER_CONTENT",UtilNls.embedBodyInHtml(Nls_en.copierContent)},
        //<editor-fold defaultstate="collapsed" desc="Klasse EXif">
        {"EXIF_CLEAN_UP",
         "EXIF files should not be deleted before they are not necessary "
         .concat("anymore to create the KML oder GPX file.")},
        {"EXIF_CONTENT",UtilNls.embedBodyInHtml(Nls_en.exifContent)},
        {"EXIF_EXTRACT_JPG:%1$s",
         "EXIF data is extracted from %1$s."},
        {"EXIF_TO_BE_EXTRACTED:%1$s",
         "EXIF files are ſtill miſſing (%1$s); extract them!"},
        //</editor-fold>
        //<editor-fold defaultstate="collapsed" desc="Klasse Filter mit Zusatz für Klasse Copier">
        {"FILTER_CONTENT",UtilNls.embedBodyInHtml(Nls_en.filterContent)},
        {"FOLLOW_ON_OPERATION:%1$s",
         "The follow-on operation %1$s is automatically carried out."},
        //</editor-fold>
        //<editor-fold defaultstate="collapsed" desc="Klasse Time">
        {"GPS_ADD",
         "GPS data is added."},
        {"GPS_ALREADY:%1$s",
         "GPS exiſts already: %1$s."},
        {"GPS_CONTENT",UtilNls.embedBodyInHtml(Nls_en.gpsContent)},
        {"GPS_COPY:%1$s:%2$s",
         "GPS has been transferred: %1$s → %2$s."},
        {"GPS_FROM_NEIGHBOR_TO:%1$s:%2$s",
         "The neighbour %1$s of %2$s contains GPS info."},
        {"GPS_INTERPOL:%1$s:%2$s:%3$s",
         "GPS has been interpolated: %2$s → %1$s ← %3$s."},
        {"GPS_NEIGHBOUR_WITHOUT_GPS:%1$s",
         "Neighbour %1$s has no GPS."},
        {"GPS_NO_EXIF:%1$s",
         "%1$s lacks GPS info."},
        {"GPS_NO_NEIGHBOUR:%1$s",
         "%1$s has no neighbour."},
        //</editor-fold>
        //<editor-fold defaultstate="collapsed" desc="Klasse Maintenance">
        {"MAINTENANCE_CONTENT",
         UtilNls.embedBodyInHtml(Nls_en.maintenanceContent.formatted(
             UtilProperties.PROP.getProperty(Setting.DefaultPathUnix),
             UtilProperties.PROP.getProperty(Setting.DefaultPathWindows)))},
        //</editor-fold>
        //<editor-fold defaultstate="collapsed" desc="Klasse Show">
        {"SHOW_ADJUST_DAYDIR:%1$s",
         "The pathname %1$s in the ſhow has been adapted to the day directory."},
        {"SHOW_BLANK_CNT:%1$d",
         "The ſhow contains %1$d lines that are neither path nor EXIF option."},
        {"SHOW_CNT_CAPTION",
         "Cnt\tBas\tEx\tOk\tFilt\tGPS\tPath"},
        {"SHOW_COMMENTS_IMPERILLED",
         "If the ſhow is updated in IrfanView, EXIF info is loſt."},
        {"SHOW_CONTENT",UtilNls.embedBodyInHtml(Nls_en.showContent)},
        {"SHOW_COUNT:%1$d",
         "The ſhow contains %1$d photos and films."},
        {"SHOW_DANGLING_CNT:%1$d",
         "The ſhow refers to %1$d not exiſting photos or films."},
        {"SHOW_DIR_CNT:%1$d",
         "The ſhow contains %1$d lines that refer to directories."},
        {"SHOW_DUPLICATE_DEL:%1$s",
         "Duplicate %1$s has been deleted from ſhow."},
        {"SHOW_DUPLICATE_XOR_FILTER",
         "Duplicates ſhould be allowed in a ſhow only if a filter has been ſet."},
        {"SHOW_EMPTY",
         "The ſhow is empty."},
        {"SHOW_EXIF_CNT:%1$d",
         "The ſhow contains %1$s EXIF options."},
        {"SHOW_FILTER_ALL",
         "If no filter has been ſet, all are claſſified as filtered."},
        {"SHOW_FILTER_CNT:%1$d",
         "%1$d of them have been filtered."},
        {"SHOW_FROM_DATE_TO_DATE:%1$s:%2$s",
         "From-date %1$s is greater than to-date %2$s."},
        {"SHOW_GPS_CNT:%1$d",
         "%1$d EXIF-Files contain GPS Info."},
        {"SHOW_LINE_CNT:%1$d",
         "The show has %1$d lines."},
        {"SHOW_NAMECONVENTION_VIOLATIONS:%1$d",
         "%1$d filenames violate the name convention."},
        {"SHOW_NEWEST_FILE_NOT_CORRECTED:%1$s",
         "The neweſt file %1$s is not a corrected one."},
        {"SHOW_NOT_DAY_DIR:%1$s",
         "The directory %1$s is not a day directory."},
        {"SHOW_NOT_LOADED",
         "The ſhow has not been loaded."},
        {"SHOW_NO_MEDIA:%1$s",
         "The directory contains neither pictures nor films."},
        {"SHOW_ONLY_SELECTED",
         "Selected photos and films only are added to the ſhow."},
        {"SHOW_PATH_CNT:%1$d",
         "The ſhow contains %1$d paths."},
        {"SHOW_SAVED:%1$s",
         "The ſhow has been ſaved as %1$s."},
        {"SHOW_SORTED",
         "The ſhow is ſorted and has no external links."},
        {"SHOW_TXT_CNT:%1$d",
         "The ſhow contains %1$d lines that refer to ſhows."},
        {"SHOW_UNSORTED",
         "The ſhow is unſorted or has external links."},
        {"SHOW_WITHOUT_SAME_BASIS",
         "The ſhow contains no filenames of the ſame baſis."},
        {"SHOW_WITH_SAME_BASIS",
         "The ſhow contains multiple filenames of the ſame baſis."},
        //</editor-fold>
        //<editor-fold defaultstate="collapsed" desc="Klasse Unload">
        {"UNLOAD_DATE_FROM:%1$s",
         "The date of expoſure is determined by %1$s."},
        {"UNLOAD_DIGIT_PREFIX",
         "The filenames (without date in it) will begin with prefix %1$s."},
        {"UNLOAD_LAST_DAY_UNKNOWN:%1$s",
         "The date of the laſt day could not be determined from filename %1$s."},
        {"UNLOAD_MULT_DAY_DIRS:%1$s",
         "Multiple day directories for the ſame day: %1$s"},
        {"UNLOAD_RENAME",
         "You may add a comment to the name of the day directory and adapt index.txt in menu Show!"},
        {"UNLOAD_SINCE:%1$s",
         "Photos and films %1$sms after beginning of year 1970 are copied."},
        {"UNLOAD_SOURCE_DIR",
         "Select the ſource directory on the camera chip."},
        {"UNLOAD_TARGET_DIR",
         "Select the target directory where the day directories are to be created."},
        {"UNLOAD_TODAY_AGAIN",
         "Today camera was unloaded; Google Earth data is incomplete."},
        {"UNLOAD_YEAR_BEYOND_RANGE:%1$s:%2$s",
         "The year of the photo / film %1$s differs from the current year %2$s."},
        {"UNLOAD_YEAR_NOT_THIS",
         "It differs from the current year."},
        {"UNLOAD_YEAR_SETTING",
         "You may change the year ſince which photos and films are to be unloaded in Settings/Update ſetting file/MenuUnloadSourceTarget"},
        //</editor-fold>
        //<editor-fold defaultstate="collapsed" desc="Classes Copier,ExifTool mit Klammer,TieDir">
        {Setting.CopierSelectSourceDir,
         "Chooſe ſource directory"},
        {Setting.CopierSelectTargetDir,
         "Chooſe target directory"},
        {Setting.MenuCopy,
         "📸→💻→💾Copy"},
        {Setting.MenuCopyDeep,
         "💻→💾Copy to external ſtorage preſerving ſubdirectories"},
        {Setting.MenuCopyFollowUp,
         "Execute following commands automatically if they are meaningfull"},
        {Setting.MenuCopyShallow,
         "💻→💾Copy to external ſtorage not preſerving ſubdirectories"},
        {Setting.MenuCopySourceTarget,
         "📸→💻Unload the camera ſince year %1$s F5"},
        {Setting.MenuExif,
         "📜Exif"},
        {Setting.MenuExifCleanUp,
         "🗑️Delete EXIF files"},
        {Setting.MenuExifExtract,
         "📜←🏞️Extract EXIF from JPG by means of %1$s"},
        {Setting.MenuExifHidden,
         "🌚Hide EXIF files (Windows only)"},
        {Setting.MenuExifUpdate,
         "✏️→🏞️Supplement EXIF data in the photo with comments of the ſhow"},
        {Setting.MenuFilter,
         "▼Filter"},
        {Setting.MenuFilterClear,
         "▼Clear the filter"},
        {Setting.MenuFilterDir,
         "▼Add files of a directory to the filter"},
        {Setting.MenuFilterFile,
         "▼Add files of a show to the filter"},
        {Setting.MenuFilterIgnoreHidden,
         "Ignore hidden files when creating the filter"},
        {Setting.MenuFilterList,
         "▼Show the content of the filter"},
        {Setting.MenuGps, "🌍Places"},
        {Setting.MenuGpsDisplay,
         "📜GPS _Display geo file (kml, gpx) in the log"},
        {
            Setting.MenuGpsEdit,
            "✏️Edit the file containing GPS data (*.kml, *.gpx)"
        },
        {Setting.MenuGpxExtract,
         "🌍←📜GPX Update files index.gpx recurſively in ſubdirectories"},
        {Setting.MenuKmlCreateFromShow,
         "🌍←📜KML Update file index.kml from a ſhow of a ſingle directory"},
        {Setting.MenuKmlGoogleEarth,
         "🌍→📺KML Chooſe file and ſhow it in Google Earth F11"},
        {Setting.MenuKmlRotation,
         "🔄KML Take account of the gravity ſenſor of the camera"},
        {Setting.MenuMaintenance, "🔧Maintenance"},
        {Setting.MenuPhoto,
         "Photo - unload, create ſhow, GPS - © Max Sample, DE 12345 Sampletown, max.sample@mail.example"},
        {Setting.MenuShow, "📺Show"},
        {Setting.MenuShowCountOccurrences,
         "🎰Check the show and adapt the name of the day directory"},
        {Setting.MenuShowCountOccurrencesCsv,
         "🎰do the same with CSV output"},
        {Setting.MenuShowCreate,
         "📆…📆Create ſhow of all photos and films between from- and to-directory F7"},
        {
            Setting.MenuShowCreateForOneDir,
            "📆Create a ſhow of all photos and films of a ſingle directory"
        },
        {Setting.MenuShowCreateOneForEachDay,
         "📆Create a ſhow for each ſubdirectory"},
        {Setting.MenuShowCreateRecursive,
         "📆Resolve a ſhow recursively"},
        {Setting.MenuShowDisplay,
         "📜Display the ſhow in the log"},
        {Setting.MenuShowDuplicates,
         "🏞️🌲Multiple variants of the ſame photo / film is poſſible"},
        {Setting.MenuShowEdit,
         "📝Edit photo ſhow with text editor F4"},
        {Setting.MenuShowIrfanview,
         "📺\u200d👩\u200d👩\u200d\u200dOpen a photo ſhow in IrfanView F3"},
        {Setting.MenuShowNewestByName,
         "The neweſt version is that with the longeſt name"},
        {Setting.MenuShowPathUnixWindows,
         "Change Unix path to Windows path %1$s"},
        {Setting.MenuShowPathWindowsUnix,
         "Change Windows path to Unix path %1$s"},
        {Setting.MenuShowReferenceCheck,
         "Search for dangling references in a *.txt file"},
        {Setting.MenuShowReferenceCheckTree,
         "Search for dangling references in subdirectories"},
        {Setting.MenuShowUpdate,
         "🏞️→🏞️🌲Inſert new variants into the ſhow of a day directory at the correct place"},
        {Setting.MenuTimeLoc,
         "⌚🌍Complete index.txt with  locations from index.timeLoc and update EXIF data in photos"},
        {Setting.SelectDir, "Select the directory"},
        {Setting.ShowFirstSource, "📆→From-directory"},
        {Setting.ShowLastSource, "→📆To-directory"},
        {Setting.UnloadSelectSourceDir, "📸?Select the ſource directory (DCIM on the chip)"},
        {
            Setting.UnloadSelectTargetDir,
            "💻?Select the directory where the day directories are to be created in"
        },
    };
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Copier html help">
    private static final String copierContent = """
        	<body>
        		<ul>
        			<li>Unload from a camera chip:
        				<ul>
        					<li>
        						<span>Once create a target directory for photos and films, e. g. </span>
        						<code>C:\\Photos\\2022\\Cameraname</code>
        					</li>
        					<li>
        						<span>If the target directory is ſtill empty, create a ſubdirectory </span>
        						<code>YYYY-MM-DD</code>
        						<span>, e. g. </span>
        						<code>2022-01-01</code>
        						<span>; after this date photos and films ſhall be unloaded.</span>
        					</li>
        					<li>
        						<span>Call menu entry </span>
        						<i>Unload</i>
        						<span>. You will be aſked for the ſource directory on the camera chip (uſually </span>
        						<code>DCIM</code>
        						<span> or its ſubdirectories </span>
        						<span>) and for the target directory (e. g. </span>
        						<code>C:\\Photos\\2022\\Cameraname</code>
        						<span>).</span>
        					</li>
        					<li>
        						<span>The year ſince which photos or films are unloaded </span>
        						<span>(uſually the current year), is ſpecified under </span>
        						<code>Settings/Edit ſetting file/MenuUnloadSourceTarget.</code>
        					</li>
        					<li>
        						<span>Procedure when unloading photos</span>
        						<ol>
        							<li>Unload.</li>
        							<li>Rename created day directories: "2025-12-24" to "2025-12-24 Christmas Eve"</li>
        							<li>For every new day directory create a ſhow <code>index.txt</code> in menu <code>Show</code></li>
        							<li>Supply times and locations of photos in file <code>index.timeLoc</code> if necessary.</li>
        							<li>
        								<span>Call menu <code>Places/Complete index.txt</code>. </span>
        								<span>If meaningful following commands is ſwitched on (menu <code>Exif</code>), </span>
        								<span>the photos will be ſhown in Google Earth.</span>
        							</li>
        						</ol>
        					</li>
        				</ul>
        			</li>
        			<li>
        				<span>Copy to external ſtorage (e. g. USB ſtick): </span>
        				<ul>
        					<li>
        						<span>Before copying you may ſet a filter in the correſponding menu. </span>
        						<span>Then only photos and films liſted in the filter </span>
        						<span>but no other files (e. g. ſhows) are copied. </span>
        					</li>
        					<li>
        						<span>The photos and films are copied either with their directories </span>
        						<span>or into the target directory in juxtapoſition. </span>
        					</li>
        				</ul>
        			</li>
        		</ul>
        	</body>
        """;
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="EXIF html help">
    private static final String exifContent = """
        	<body>
        			<dl>
        				<dt>Extracting EXIF</dt>
        				<dd>
        					<span>EXIF data is extracted from JPG to a file with extenſion .\"exif\". </span>
        					<span>At leaſt one of two external tools has to be inſtalled: Exiftool or Irfanview.<span>
        				</dd>
        				<dt>Inſerting EXIF into JPG</dt>
        				<dd>
        					<span>Special comments in an Irfanview ſhow (.txt) are uſed to enrich the JPG. </span><br/>
        					<span>They can be entered </span>
        					<span>under the qualified filename of the photo in this format:</span><br/>
        					<code>;-Key=Value</code><br/>
        					<code>index.txt:</code><br/>
        					<code>D:\\Fotos\\...\\2024-12-25 X-Mas\\1234.jpg</code><br/>
        					<code>;-I=Christmas tree</code><br/>
        					<code>;-GPSLatitude=54.00</code><br/>
        					<code>D:\\Fotos\\2024\\Canon\\2024-12-08 Gehlenbachtal\\6063.JPG</code><br/>
        					<code>;-ImageDescription=Foreſter's house</code><br/>
        					<code>;-GPSLatitude=52.090442</code><br/>
        					<code>;-GPSLongitude=9.962278</code><br/>
        					<span>(Abbreviations: -I,-La,-Lo)<br/>
        					<span>If <code>exiftool</code> has been inſtalled, they are written by menu entry </span>
        					<code>Supplement EXIF data</code>
        					<span> into the JPG file.</span>
        				</dd>
        				<dt>Hiding EXIF files</dt>
        				<dd>
        					<span>Created *.exif files get the hidden attribute (Windows only).</span>
        				</dd>
        				<dt>Deleting EXIF files</dt>
        				<dd>
        					<span>… only if they are incommoding; for they do not need much ſpace.</span><br/>
        					<span>Backup files (e. g. <code>"..._1738161240382_original"</code>) may be deleted in menu </span>
        					<code>Settings.</code>
        				</dd>
        				<dt>Meaningful follow-up operations are executed automatically</dt>
        				<dd>
        					<span>After updating the EXIF metadata, </span>
        					<span>it is extracted again automatically and </span>
        					<span>the KML file is generated an preſented in Google Earth.</span>
        				</dd>
        			</dl>
        	</body>
        """;
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Filter and Copy html help">
    private static final String filterContent = """
        	<body>
        		<ul>
        			<li>
        				<span>If a filter has been ſet, </span>
        				<span>only ſelected photos are copied into the photo ſhow. </span>
        				<span>There are two poſſibilities to ſet the filter: </span>
        				<ol>
        					<li>
        						<span>By ſelecting a directory containing favorite photos </ſpan>
        						<span>which you have copied there from the original directory. </span>
        						<span>You can now create a ſhow from the original directory, </ſpan>
        						<span>which contains the filtered photos only. </span>
        						<span>The directory with favorite photos is then no longer needed for filtering.</span>
        					</li>
        					<li>
        						<span>Inſtead with the photos of a directory, </span>
        						<span>the filter may be filled from an exiſting ſhow. </span>
        					</li>
        				</ol>
        			</li>
        			<li>
        				<span>If a filter has been ſet, the filter menu is illuminated red </span>
        				<span>until the filter is cleared.
        			</li>
        			<li>
        				<span>You may liſt the content of the filter </span>
        				<span>(the names of the photos) in the log.</span>
        			</li>
        			<li>
        				<span>You can ſpecify if hidden files are to be added to the filter.</span>
        			</li>
        		</ul>
        	</body>
        """;
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="GPS html help">
    private static final String gpsContent = """
        	<body>
        		<dl>
        			<dt>Completing ſhow <code>index.txt</code> with time-location data from file <code>index.timeLoc</code></dt>
        			<dd>
        				<span>Example of the content of <code>index.timeLoc</code>:</span><br/>
        				<code>9:57 43.76747° N, 11.25616° E</code><br/>
        				<code>9:57 43.76747 11.25616</code><br/>
        				<span>This ſupplemented time location info can be written into the photos</span>
        				<span>, example of </span>
        				<code>index.txt:</code><br/>
        				<code>D:\\Fotos\\...\\2024-12-25 X-Mas\\1234.jpg</code><br/>
        				<code>;-I=Christmas tree</code><br/>
        				<code>;-GPSLatitude=54.00</code><br/>
        				<span>Normally exiſting GPS info is not overridden,</span><br/>
        				<span>unleſs the line containing </span>
        				<code>-GPSPosition</code>
        				<span> has been deleted.</span>
        			</dd>
        			<dt>Updating KML file from a directory</dt>
        			<dd>
        				<span>From all <code>*.exif</code> files a <code>index.kml</code>file is generated. </span>
        				<span>It may be loaded into Google. </span>
        				<span>If a photo lacks GPS info, it is interpolated from its neighbour photos.</span>
        			</dd>
        			<dt>Updating KML form a ſhow</dt>
        			<dd>
        				<span>The KML/GPS file may be created from a ſhow inſtead of a directory. </span>
        				<span>In this caſe the GPS data is completed from ſpecial comments <code>";-"</code> in the ſhow. </span><br/>
        				<span>Example:</span><br/>
        				<code>D:\\Fotos\\...\\2024-12-25 X-Mas\\1234.jpg</code><br/>
        				<code>;-I=X-Mas tree</code><br/>
        				<code>;-GPSLatitude=54.00</code><br/>
        				<span>(Abbreviations: </span>
        				<code>La=GPSLatitude, Lo=GPSLongitude I=ImageDescription</code>)<br/>
        				<span>It is recommended to write theſe info into the photo files themselves
         (cf. menu <code>Show</code>).</span>
        			</dd>
        			<dt>Show KML file-Datei in Google Earth</dt>
        			<dd>Select the file with extenſion <code>kml</code></dd>
        			<dt>Supplementing <code>index.txt</code> with times and locations from <code>index.timeLoc</code> and writing it into the photos,
        extracting <code>*.exif,</code>,

        				updating <code>index.kml</code> and displaying it in Google Earth</dt>
        			<dd>The firſt ſtep is performed only if the file with times and locations <code>index.timeLoc</code> exiſts.</dd>
        			</dd>
        			<dt>Time difference timeLoc file - camera</dt>
        			<dd>
        				<span>Use the ſetting </span>
        				<code>TimeLocDiff</code>
        				<span>. If the time is ſpecified as daylight ſaving time in the timeloc file but not in the camera, </span>
        				<span>uſe </span>
        				<code>de.garmetia.photo.Setting.TimeLocDiff=1h</code>
        				<span>Following time units are accepted: </span>
        				<code>h min s ms</code>
        			</dd>

        		</dl>
        	</body>
        """;
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Maintenance html help">
    private static final String maintenanceContent = """
        	<body>
        		<p>If volumes are uſed by Windows and Unix, the paths have to adapted, e. g.</p>
        		<table border='1'>
        			<tr>
        				<th>Unix</th>
        				<th>Windows</th>
        			</tr>
        			<tr>
        				<td><code>%1$s</code></td>
        				<td><code>%2$s</code></td>
        			</tr>
        		</table>
        		<p>Unix file separators ſhould be uſed even under Windows.</p>
        	</body>
        """;
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Show html help">
    private static final String showContent = """
        	<body>
        		<ul>
        			<li>
        				<span>A photo ſhow (as uſed by IrfanView) </span>
        				<span>is a *.txt file conſiſting of paths of photo files and comments.</span>
        				<span>Special comments (</span>
        				<code>;-key=value</code>
        				<span>) are options for Exiftool. </span>
        			</li>

        			<li>
        				<span>Select the day directories whoſe content is to be included in a photo ſhow.</span>
        			</li>
        			<li>
        				<span>When photos of the ſhow have been edited, </span>
        				<span>(e. g. cropping, autocorrection) </span>
        				<span>it may be ſo updated </span>
        				<span>that only the neweſt updated verſion </span>
        				<span>of each photo or film is included. </span>
        				<span>Its name differs from the original in appended letters, e. g. </span>
        				<code>123.jpg, 123<b>autocorr</b>.jpg .</code>
        				<span>But all verſions may be included in the ſhow by ſetting a correſponding option. </span>
        			</li>
        			<li>
        				<span>If you want to include multiple edited verſions of the photo / film in the ſhow, </span>
        				<span>change the laſt digit of its name: <span>
        				<code>12345<b>0</b>auto.jpg 12345<b>1</b>crop.jpg</code>
        			</li>
        		</ul>
        	</body>
        """;
    //</editor-fold>

    static{
        // Static initializers run in textual order, so this block runs after contents has been
        // assigned. Moving it above the field declaration would hand it null. It receives the very
        // array that getContents returns, so anything it changes in that array in place is what
        // lookups later see. Class initialization finishes before any instance is created, so this
        // always runs before ListResourceBundle first asks for the contents.
        UtilNls.toStringsWithPlaceholders(contents);
    }

    /**
     * ListResourceBundle calls this lazily, the first time a key is looked up on an instance, and
     * copies the pairs into its own map at that point. Entries are therefore checked for null only
     * then, not when the class loads.
     */
    @Override
    @SuppressWarnings("UseOfObsoleteCollectionType")
    protected Object[][] getContents(){
        // Every instance returns this same static array, not a copy. A change made to one of its
        // rows affects every bundle instance that builds its lookup table afterwards.
        return contents;
    }
}
