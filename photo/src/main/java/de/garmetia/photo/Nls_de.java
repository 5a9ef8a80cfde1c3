/*
 * Supplies the German texts of the program as a ListResourceBundle: log messages whose keys carry
 * their format placeholders, menu and selection labels keyed by Setting constants, and HTML help
 * pages built from the text blocks below. The contents table is assembled during class
 * initialisation, where each help body passes through UtilNls.embedBodyInHtml and the maintenance
 * page is filled with the default Unix and Windows paths from UtilProperties.PROP, so it shows
 * whatever those properties hold at that moment and later changes do not reach it. The static
 * block then hands the finished table to UtilNls.toStringsWithPlaceholders.
 */
package de.garmetia.photo;

import de.garmetia.util.UtilNls;
import de.garmetia.util.UtilProperties;

import java.util.ListResourceBundle;

/**Nationalized Language Support in German.
*/
public final class Nls_de extends ListResourceBundle {
  /**
   * Each row is a key and a value. ListResourceBundle builds its lookup map from these rows when
   * the bundle is first read. A null key or value makes that step throw NullPointerException, so
   * every Setting constant used as a key, and every computed value, must be non-null.
   */
  static final Object[][] contents = {
/* 0*/  {"SHOW_FROM_DATE_TO_DATE:%1$s:%2$s",  "Das Ab-Datum %1$s liegt nach dem Bis-Datum %2$s."},
/* 1*/  {"SHOW_PATH_CNT:%1$d",                "Die Schau enthält %1$d Pfade."},
/* 2*/  {"SHOW_ONLY_SELECTED",                "Nur ausgewählte Fotos und Filme werden genommen."},
/* 3*/  {"SHOW_TXT_CNT:%1$d",                 "Die Schau enthält %1$d Zeilen, welche auf Schauen verweiſen."},
/* 4*/  {"SHOW_SAVED:%1$s",                   "Die Schau iſt unter dem Namen %1$s geſichert."},
/* 5*/  {"SHOW_UNSORTED",                     "Die Schau iſt unſortiert oder hat externe Verweiſe."},
/* 6*/  {"SHOW_EMPTY",                        "Die Schau iſt leer."},
/* 7*/  {"SHOW_SORTED",                       "Die Schau iſt ſortiert und hat keine externen Verweiſe."},
/* 8*/  {"SHOW_NOT_LOADED",                   "Die Schau iſt nicht geladen worden."},
/* 9*/  {"SHOW_FILTER_CNT:%1$d",              "Davon %1$d gefilterte."},
/*10*/  {"SHOW_EXIF_CNT:%1$d",                "Die Schau enthält %1$d EXIF-Optionen."},
/*11*/  {"SHOW_CNT_CAPTION",                  "Anz\tBas\tEx\tOk\tFilt\tGPS\tPfad"},
/*12*/  {"SHOW_DUPLICATE_DEL:%1$s",           "Duplikat %1$s iſt aus der Schau gelöſcht."},
/*13*/  {"SHOW_LINE_CNT:%1$d",                "Die Schau enthält %1$d Zeilen."},
/*14*/  {"SHOW_BLANK_CNT:%1$d",               "Die Schau enthält %1$d Zeilen, welche weder Pfad noch EXIF-Option ſind."},
/*15*/  {"SHOW_DANGLING_CNT:%1$d",            "Die Schau verweiſt auf %1$d nicht vorhandene Fotos oder Filme."},
/*16*/  {"SHOW_DIR_CNT:%1$d",                 "Die Schau enthält %1$d Zeilen, welche auf Verzeichniſſe verweiſen."},
/*17*/  {"SHOW_COMMENTS_IMPERILLED",          "Wenn die Schau in IrfanView verändert wird, geht EXIF Information verloren."},
/*18*/  {"SHOW_DUPLICATE_XOR_FILTER",         "Duplikate ſollten in einer Schau erlaubt ſein, wenn ein MenuFilter geſetzt iſt."},
/*19*/  {"SHOW_ADJUST_DAYDIR:%1$s",           "Der Pfadname %1$s in der Schau iſt an das Tagesverzeichnis angeglichen worden."},
/*20*/  {"SHOW_GPS_CNT:%1$d",                 "%1$d EXIF Dateien enthalten GPS-Info."},
/*21*/  {"SHOW_NEWEST_FILE_NOT_CORRECTED:%1$s","Die neueſte Datei %1$s iſt keine verbeſſerte."},
/*22*/  {"SHOW_WITH_SAME_BASIS",              "Die Schau enthält mehrere Dateinamen derſelben Baſis."},
/*23*/  {"SHOW_WITHOUT_SAME_BASIS",           "Die Schau enthält keine Fotos bzw. Filme derſelben Baſis."},
/*24*/  {"SHOW_NO_MEDIA:%1$s",                "Das Verzeichnis %1$s enthält weder Bilder noch Filme."},
/*25*/  {"SHOW_NOT_DAY_DIR:%1$s",             "Das Verzeichnis %1$s iſt kein Tagesverzeichnis."},
/*26*/  {"SHOW_FILTER_ALL",                   "Wenn kein Filter geſetzt iſt, gelten alle als gefiltert."},
/*27*/  {"SHOW_NAMECONVENTION_VIOLATIONS:%1$d","%1$d Dateinamen verletzen die Namenskonvention."},
/*28*/  {"COPIER_CONTENT", UtilNls.embedBodyInHtml(Nls_de.copierContent)},
/*29*/  {"EXIF_CONTENT", UtilNls.embedBodyInHtml(Nls_de.exifContent)},
/*30*/  {"EXIF_TO_BE_EXTRACTED:%1$s",         "EXIF-Dateien fehlen noch (%1$s); extrahiere ſie!"},
/*31*/  {"EXIF_EXTRACT_JPG:%1$s",             "EXIF-Daten werden aus %1$s entnommen."},
/*32*/  {"EXIF_CLEAN_UP",                     "EXIF-Datein ſollen erſt gelöſcht werden, wenn ſie nicht mehr zum Erzeugen der KML- oder GPX-Datei benötigt werden."},
/*33*/  {"FOLLOW_ON_OPERATION:%1$s",          "Die Folgeoperation %1$s wird automatiſch ausgeführt."},
/*34*/  {"FILTER_CONTENT", UtilNls.embedBodyInHtml(Nls_de.filterContent)},
/*35*/  {Setting.MenuPhoto,                   "Photo - Entladen, Schau erſtellen, GPS - © Erika Muster, DE-12345 Beispielstadt, erika.muster@mail.example"},
/*36*/  {Setting.MenuCopy,                    "\uD83D\uDCF8\u2192\uD83D\uDCBB\u2192\uD83D\uDCBEKopieren"},
/*37*/  {Setting.MenuCopyDeep,                "\uD83D\uDCBB\u2192\uD83D\uDCBEKopiere auf externen Speicher mit Beibehaltung der Unterverzeichniſſe"},
/*38*/  {Setting.MenuCopyFollowUp,            "Führe ſinnvolle Folgebefehle automatiſch aus"},
/*39*/  {Setting.MenuCopyShallow,             "\uD83D\uDCBB\u2192\uD83D\uDCBEKopiere auf externen Speicher ohne Beibehaltung der Unterverzeichniſſe"},
/*40*/  {Setting.MenuCopySourceTarget,        "\uD83D\uDCF8\u2192\uD83D\uDCBBEntlade die Camera ab dem Jahre %1$s F5"},
/*41*/  {Setting.MenuExif,                    "\uD83D\uDCDCExif"},
/*42*/  {Setting.MenuExifCleanUp,             "\uD83D\uDDD1\uFE0FLöſche EXIF-Dateien"},
/*43*/  {Setting.MenuExifExtract,             "\uD83D\uDCDC\u2190\uD83C\uDFDE\uFE0FExtrahiere EXIF-Daten aus Fotos mittels %1$s"},
/*44*/  {Setting.MenuExifHidden,              "\uD83C\uDF1AVerstecke EXIF-Dateien (nur Windows)"},
/*45*/  {Setting.MenuExifUpdate,              "\u270F\uFE0F\u2192\uD83C\uDFDE\uFE0FErgänze die EXIF-Daten im Foto mit Kommentaren der Schau"},
/*46*/  {Setting.MenuFilter,                  "\u25bcFilter"},
/*47*/  {Setting.MenuFilterClear,             "\u25bcLöſche den Filter"},
/*48*/  {Setting.MenuFilterDir,               "\u25bcFüge Dateien eines Verzeichniſſes zum Filter hinzu"},
/*49*/  {Setting.MenuFilterFile,              "\u25bcFüge Dateien einer Schau zum Filter hinzu"},
/*50*/  {Setting.MenuFilterIgnoreHidden,      "Ignoriere verſteckte Dateien beim Erzeugen des Filters"},
/*51*/  {Setting.MenuFilterList,              "\u25bcZeige den Inhalt des Filters"},
/*52*/  {Setting.MenuGps,                     "\uD83C\uDF0D\u00D6rter"},
/*53*/  {Setting.MenuGpsDisplay,              "\uD83D\uDCDCGPS Zeige Geodatei (kml, gpx) im Log an F9"},
/*54*/  {Setting.MenuGpsEdit,                 "\u270F\uFE0FBearbeite die Datei mit GPS-Daten (*.kml, *.gpx)"},
/*55*/  {Setting.MenuGpxExtract,              "\uD83C\uDF0D\u2190\uD83D\uDCDCGPX Aktualiſiere Dateien index.gpx in Unterverzeichniſſen"},
/*56*/  {Setting.MenuKmlCreateFromShow,      "\uD83C\uDF0D\u2190\uD83D\uDCDCKML Aktualiſiere Datei index.kml aus einer Schau eines Verzeichniſſes"},
/*57*/  {Setting.MenuKmlGoogleEarth,          "\uD83C\uDF0D\u2192\uD83D\uDCFAKML Zeige Datei *.kml in Google-Earth an F11"},
/*58*/  {Setting.MenuKmlRotation,             "\uD83D\uDD04KML Berückſichtige den Schwerkraftſenſor der Camera"},
/*59*/  {Setting.MenuMaintenance,             "\uD83D\uDD27Wartung"},
/*60*/  {Setting.MenuShow,                    "\uD83D\uDCFASchau"},
/*61*/  {Setting.MenuShowCountOccurrences,    "\uD83C\uDFB0Prüfe die Schau und paſſe den Namen des Tageserzeichniſſes an"},
/*62*/  {Setting.MenuShowCountOccurrencesCsv, "\uD83C\uDFB0dasſelbe mit CSV-Ausgabe"},
/*63*/  {Setting.MenuShowCreate,              "\uD83D\uDCC6\u2026\uD83D\uDCC6Erzeuge eine Schau zwiſchen Von- und Bis-Verzeichnis F7"},
/*64*/  {Setting.MenuShowCreateForOneDir,     "\uD83D\uDCC6Erzeuge eine Schau für ein einziges Verzeichnis"},
/*65*/  {Setting.MenuShowCreateOneForEachDay, "\uD83D\uDCC6Erzeuge für alle Unterverzeichniſſe je eine Schau"},
/*66*/  {Setting.MenuShowCreateRecursive,     "\uD83D\uDCC6Löſe eine Schau rekurſiv auf"},
/*67*/  {Setting.MenuShowIrfanview,         "\uD83D\uDCFA\uD83D\uDC68\u200D\uD83D\uDC69Öffne eine Fotoſchau in IrfanView F3"},
/*68*/  {Setting.MenuShowDisplay,             "\uD83D\uDCDCZeige die Schau im Log an"},
/*69*/  {Setting.MenuShowDuplicates,          "\uD83C\uDFDE\uFE0F\uD83C\uDF32Mehrere Varianten desſelben Fotos oder Films möglich"},
/*70*/  {Setting.MenuShowEdit,                "\u270F\uFE0FBearbeite die Fotoſchau mit dem Editor F4"},
/*71*/  {Setting.MenuShowNewestByName,        "Die neueſte Version iſt die mit dem längſten Namen"},
/*72*/  {Setting.MenuShowPathUnixWindows,     "Ändere Unix-Pfad in Windows-Pfad %1$s"},
/*73*/  {Setting.MenuShowPathWindowsUnix,     "Ändere Windows-Pfad in Unix-Pfad %1$s"},
/*74*/  {Setting.MenuShowReferenceCheck,      "Suche hängende Referenzen in einer *.txt-Datei"},
/*75*/  {Setting.MenuShowReferenceCheckTree,  "Suche hängende Referenzen in Unterverzeichniſſen"},
/*76*/  {Setting.MenuShowUpdate,              "\uD83C\uDFDE\uFE0F\u2192\uD83C\uDFDE\uFE0F\uD83C\uDF32Füge neue Varianten an richtiger Stelle der Schau eines Tagesverzeichniſſes ein"},
/*77*/  {Setting.MenuTimeLoc,                 "\u231A\uD83C\uDF0DErgänze index.txt mit Örtern aus index.timeLoc und aktualſiere EXIF-Daten in Fotos"},
/*78*/  {Setting.SelectDir,                   "Wähle das Verzeichnis"},
/*79*/  {Setting.ShowFirstSource,               "\uD83D\uDCC6\u2192Ab-Verzeichnis"},
/*80*/  {Setting.ShowLastSource,               "\u2192\uD83D\uDCC6Bis-Verzeichnis"},
/*81*/  {Setting.UnloadSelectSourceDir,       "\uD83D\uDCF8?Wähle das Quell-Verzeichnis (DCIM auf dem Speicherchip))"},
/*82*/  {Setting.UnloadSelectTargetDir,       "\uD83D\uDCBB?Wähle das Ziel-Verzeichnis, in welchem die Tagesverzeichiſſe anzulegen ſind"},
/*83*/  {Setting.CopierSelectSourceDir,       "Wähle Quellverzeichnis"},
/*84*/  {Setting.CopierSelectTargetDir,       "Wähle Zielverzeichnis"},
/*85*/  {"GPS_CONTENT", UtilNls.embedBodyInHtml(Nls_de.gpsContent)},
/*86*/  {"GPS_ADD",                        "GPS-Daten werden ergänzt."},
/*87*/  {"GPS_ALREADY:%1$s",               "GPS iſt ſchon vorhanden: %1$s."},
/*88*/  {"GPS_COPY:%1$s:%2$s",             "GPS iſt übertragen: %1$s → %2$s."},
/*89*/  {"GPS_INTERPOL:%1$s:%2$s:%3$s",    "GPS iſt interpoliert: %2$s → %1$s ← %3$s."},
/*90*/  {"GPS_NEIGHBOUR_WITHOUT_GPS:%1$s", "Nachbar %1$s hat kein GPS."},
/*91*/  {"GPS_NO_EXIF:%1$s",               "In %1$s fehlt GPS-Info."},
/*92*/  {"GPS_NO_NEIGHBOUR:%1$s",          "%1$s hat keinen Nachbarn."},
/*93*/  {"MAINTENANCE_CONTENT", UtilNls.embedBodyInHtml(Nls_de.maintenanceContent.formatted(
 UtilProperties.PROP.getProperty(Setting.DefaultPathUnix),
 UtilProperties.PROP.getProperty(Setting.DefaultPathWindows)
))},
/*94*/  {"UNLOAD_TODAY_AGAIN",           "Heute wurde ſchon entladen; Google Earth Daten ſind unvollſtändig."},
/*95*/  {"UNLOAD_SINCE:%1$s",            "Fotos und Filme jünger als %1$sms nach Anfang des Jahres 1970 werden kopiert."},
/*96*/  {"UNLOAD_MULT_DAY_DIRS:%1$s",    "Mehrere Tagesverzeichniſſe zum ſelben Tage: %1$s"},
/*97*/  {"UNLOAD_LAST_DAY_UNKNOWN:%1$s", "Das letzte Tagesdatum hat nicht aus dem Dateinamen %1$s beſtimmt werden können."},
/*98*/  {"UNLOAD_DIGIT_PREFIX",          "Den Dateinamen (ohne Datum darin) wird das Präfix %1$s vorangeſtellt."},
/*99*/  {"UNLOAD_RENAME",                "Du kannſt dem Namen des Tagesverzeichniſſes einen Kommentar anfügen und index.txt im Menü Schau anpaſſen!"},
/*100*/  {"UNLOAD_YEAR_SETTING",         "Man kann das Jahr, ab welchem Fotos und Filme zu entladen ſind, unter Einſtellungen/Bearbeite Einſtellungsdatei/MenuUnloadSourceTarget ändern."},
/*101*/  {"UNLOAD_DATE_FROM:%1$s",       "Das Aufnahmedatum wird aus %1$s ermittelt."},
/*102*/  {"UNLOAD_SOURCE_DIR",           "Wähle das Quell-Verzeichnis auf dem Camera-Chip."},
/*103*/  {"UNLOAD_TARGET_DIR",           "Wähle das Ziel-Verzeichnis, in welchem die Tagesverzeichniſſe anzulegen ſind."},
/*104*/  {"UNLOAD_YEAR_NOT_THIS",        "Es unterſcheidet ſich vom aktuellen Jahre."},
/*105*/  {"UNLOAD_YEAR_BEYOND_RANGE:%1$s:%2$s", "Das Jahr des Fotos bzw. Filmes %1$s unterſcheidet ſich vom aktuellen %2$s."},
/*106*/  {"SHOW_CONTENT", UtilNls.embedBodyInHtml(Nls_de.showContent)},
  };

  /**
   * No indentation is stripped from these text blocks, because the content lines and the closing
   * delimiter all start in column 0. The leading \t escapes become tabs only after that step, so
   * they remain in the text. A doubled backslash yields a single one, so C:\\Fotos displays as
   * C:\Fotos. This text is the body of the COPIER_CONTENT page and goes through
   * UtilNls.embedBodyInHtml.
   */
  private static final String copierContent = """
\t<body>
\t\t<ul>
\t\t\t<li>Entladen aus einer Camera-Speicherkarte:
\t\t\t\t<ul>
\t\t\t\t\t<li>
\t\t\t\t\t\t<span>Leg einmalig ein Zielverzeichnis für Fotos und Filme an, z. B. </span>
\t\t\t\t\t\t<code>C:\\Fotos\\2022\\Cameraname</code>
\t\t\t\t\t</li>
\t\t\t\t\t<li>
\t\t\t\t\t\t<span>Wenn das Zielverzeichnis noch leer iſt, leg ein Unterverzeichnis </span>
\t\t\t\t\t\t<code>JJJJ-MM-DD</code>
\t\t\t\t\t\t<span> an, z. B. </span>
\t\t\t\t\t\t<code>2022-01-01</code>
\t\t\t\t\t\t<span>; nach dieſem Datum werden Fotos und Filme entladen werden.</span>
\t\t\t\t\t</li>
\t\t\t\t\t<li>
\t\t\t\t\t\t<span>Rufe den Menüeintrag </span>
\t\t\t\t\t\t<i>Entladen</i>
\t\t\t\t\t\t<span> auf. Du wirſt nach dem Quellverzeichnis auf der Speicherkarte (gewöhnlich </span>
\t\t\t\t\t\t<code>DCIM</code>
\t\t\t\t\t\t<span> oder deſſen Unterverzeichniſſe </span>
\t\t\t\t\t\t<span>) und nach dem Zielverzeichnis (z. B. </span>
\t\t\t\t\t\t<code>C:\\Fotos\\2022\\Cameraname</code>
\t\t\t\t\t\t<span>) gefragt.</span>
\t\t\t\t\t</li>
\t\t\t\t\t<li>
\t\t\t\t\t\t<span>Das Jahr, ab dem die Fotos oder Filme entladen werden </span>
\t\t\t\t\t\t<span>(gewöhnlich das aktuelle), wird unter </span>
\t\t\t\t\t\t<code>Einſtellungen/Bearbeite Einſtellungsdatei/MenuUnloadSourceTarget </code>
\t\t\t\t\t\t<span>feſtgelegt.</span>
\t\t\t\t\t</li>
\t\t\t\t\t<li>
\t\t\t\t\t\t<span>Vorgehensweiſe beim Entladen der Fotos:</span>
\t\t\t\t\t\t<ol>
\t\t\t\t\t\t\t<li>Entladen.</li>
\t\t\t\t\t\t\t<li>Erzeugte Tagesverzeichniſſe umbenennen: "2025-12-24" nach "2025-12-24 Heiligabend"</li>
\t\t\t\t\t\t\t<li>Für jedes neue Tagesverzeichnis im Menü <code>Schau</code> eine Schau <code>index.txt</code> erzeugen.</li>
\t\t\t\t\t\t\t<li>Nötigenfalls die Aufnahme-Zeiten und -Örter in einer Datei <code>index.timeLoc</code> bereitſtellen.</li>
\t\t\t\t\t\t\t<li>
\t\t\t\t\t\t\t\t<span>Menü <code>Örter/Ergänze index.txt</code> aufrufen. </span>
\t\t\t\t\t\t\t\t<span>Wenn ſinnvolle Folgeoperationen eingeſchaltet ſind (Menü <code>Exif</code>), </span>
\t\t\t\t\t\t\t\t<span>werden die Fotos in Google Earth angezeigt.</span>
\t\t\t\t\t\t\t</li>
\t\t\t\t\t\t</ol>
\t\t\t\t\t</li>
\t\t\t\t</ul>
\t\t\t</li>
\t\t\t<li>
\t\t\t\t<span>Kopieren auf externen Speicher (z. B. USB-Stick): </span>
\t\t\t\t<ul>
\t\t\t\t\t<li>
\t\t\t\t\t\t<span>Vor dem Kopieren kann man einen Filter im entſprechenden Menü ſetzen. </span>
\t\t\t\t\t\t<span>Dann werden nur die Fotos und Filme des Filters, </span>
\t\t\t\t\t\t<span>aber keine anderen Dateien (z. B. Schauen) kopiert. </span>
\t\t\t\t\t</li>
\t\t\t\t\t<li>
\t\t\t\t\t\t<span>Die Fotos und Filme werden entweder mit ihren Verzeichniſſen </span>
\t\t\t\t\t\t<span>oder nebeneinander in das Zielverzeichnis kopiert. </span>
\t\t\t\t\t</li>
\t\t\t\t</ul>
\t\t\t</li>
\t\t</ul>
\t</body>
""";
  /**
   * Body of the EXIF_CONTENT page. Like the other help blocks, it must remain a constant
   * expression so that the contents array above can read it before this declaration.
   */
  private static final String exifContent = """
\t<body>
\t\t\t<dl>
\t\t\t\t<dt>EXIF extrahieren</dt>
\t\t\t\t<dd>
\t\t\t\t\t<span>EXIF-Daten werden als Datei mit der Erweiterung ".exif" aus der JPG-Datei herausgezogen. </span>
\t\t\t\t\t<span>Mindeſtens eines zweier externer Werkzeuge muſs inſtalliert ſein: Exiftool oder Irfanview.</span>
\t\t\t\t</dd>
\t\t\t\t<dt>EXIF ins JPG einfügen</dt>
\t\t\t\t<dd>
\t\t\t\t\t<span>Beſondere Kommentare in einer Irfanview Schau (.txt) werden zum Bereichern der JPG-Datei genutzt. </span>
\t\t\t\t\t<span>Man kann ſie in der Schau </span>
\t\t\t\t\t<span>unter dem qualifizierten Dateinamen des Fotos im folgenden Format eingeben: </span><br/>
\t\t\t\t\t<code>;-Schlüſſel=Wert</code><br/>
\t\t\t\t\t<code>index.txt:</code><br/>
\t\t\t\t\t<code>D:\\Fotos\\...\\2024-12-25 X-Mas\\1234.jpg</code><br/>
\t\t\t\t\t<code>;-I=Weihnachtsbaum</code><br/>
\t\t\t\t\t<code>;-GPSLatitude=54.00</code>
\t\t\t\t\t<code>D:\\Fotos\\2024\\Canon\\2024-12-08 Gehlenbachtal\\6063.JPG</code><br/>
\t\t\t\t\t<code>;-ImageDescription=Forſthaus</code><br/>
\t\t\t\t\t<code>;-GPSLatitude=52.090442</code><br/>
\t\t\t\t\t<code>;-GPSLongitude=9.962278</code><br/>
\t\t\t\t\t<span>(Abkürzungen: -I,-La,-Lo)<br/>
\t\t\t\t\t<span>Wenn <code>exiftool</code> inſtalliert ist, werden ſie mit dem Menüeintrag </span>
\t\t\t\t\t<code>Ergänze die EXIF Daten</code>
\t\t\t\t\t<span> in das JPG-Foto geſchrieben.</span>
\t\t\t\t</dd>
\t\t\t\t<dt>EXIF-Dateien verſtecken</dt>
\t\t\t\t<dd>
\t\t\t\t\t<span>Erzeugte *exif-Dateien werden ſie als verſteckt (Attribut h) gekennzeichnet (nur unter Windows).</span>
\t\t\t\t</dd>
\t\t\t\t<dt>EXIF-Dateien löſchen</dt>
\t\t\t\t<dd>
\t\t\t\t\t<span>… nur wenn ſie ſtören; denn sie brauchen kaum Platz.</span><br/>
\t\t\t\t\t<span>Sicherungsdateien (z. B. <code>"..._1738161240382_original"</code>) laſſen ſich im Menü </span>
\t\t\t\t\t<code>Einſtellungen</code>
\t\t\t\t\t<span> löſchen.</span>
\t\t\t\t</dd>
\t\t\t\t<dt>Sinnvolle Folgeoperationen automatisch ausführen</dt>
\t\t\t\t<dd>
\t\t\t\t\t<span>Wenn die EXIF-Metadaten im Foto geändert worden ſind, </span>
\t\t\t\t\t<span>werden ſie automatiſch erneut extrahiert, und </span>
\t\t\t\t\t<span>die KML-Datei wird erzeugt und in Google Earth angezeigt.</span>
\t\t\t\t</dd>
\t\t\t</dl>
\t</body>
""";
  /**
   * Body of the FILTER_CONTENT page. This text is not passed through String.formatted, so a
   * percent sign here appears exactly as written.
   */
  private static final String filterContent = """
\t<body>
\t\t<ul>
\t\t\t<li>
\t\t\t\t<span>Wenn ein Filter geſetzt iſt, </span>
\t\t\t\t<span>werden nur ausgewählte Bilder in eine Foto-Schau übernommen. </span>
\t\t\t\t<span>Es gibt zwei Möglikeiten, den Filter zu ſetzen: </span>
\t\t\t\t<ol>
\t\t\t\t\t<li>
\t\t\t\t\t\t<span>Man wählt ein Verzeichnis mit Lieblingsfotos aus, </span>
\t\t\t\t\t\t<span>welche man aus dem Originalverzeichnis dorthin kopiert hat. </span>
\t\t\t\t\t\t<span>Man kann nun eine Schau aus dem Originalverzeichnis erſtellen, </span>
\t\t\t\t\t\t<span>die nur die gefilterten Fotos enthält. </span>
\t\t\t\t\t\t<span>Das Verzeichnis mit Lieblingsfotos wird danach zum Filtern nicht mehr gebraucht.</span>
\t\t\t\t\t</li>
\t\t\t\t\t<li>
\t\t\t\t\t\t<span>Statt mit den Fotos eines Verzeichniſſes </span>
\t\t\t\t\t\t<span>kann der Filter aus einer vorhandenen Schau gefüllt werden.</span>
\t\t\t\t\t</li>
\t\t\t\t</ol>
\t\t\t</li>
\t\t\t<li>
\t\t\t\t<span>Wenn ein Filter geſetzt iſt, erſcheint das Filter-Menü rot, </span>
\t\t\t\t<span>bis der Filter wieder gelöſcht wird.
\t\t\t</li>
\t\t\t<li>
\t\t\t\t<span>Der Inhalt des Filters, also die Namen der Fotos,</span>
\t\t\t\t<span>läſſt ſich im Log aufliſten.</span>
\t\t\t</li>
\t\t\t<li>
\t\t\t\t<span>Man kann feſtlegen, ob verſteckte Dateien in den Filter aufzunehmen ſind.</span>
\t\t\t</li>
\t\t</ul>
\t</body>
""";
  /**
   * Body of the GPS_CONTENT page. The TimeLocDiff key and the units h, min, s and ms are plain
   * text here, so renaming the setting or its units elsewhere does not update this help.
   */
  private static final String gpsContent = """
\t<body>
\t\t<dl>
\t\t\t<dt>Schau <code>index.txt</code> mit Zeit-Ort-Daten aus Datei <code>index.timeLoc</code> ergänzen</dt>
\t\t\t<dd>
\t\t\t\t<span>Beiſpiel für den Inhalt von <code>index.timeLoc</code>:</span><br/>
\t\t\t\t<code>9:57 43.76747° N, 11.25616° E</code><br/>
\t\t\t\t<code>9:57 43.76747 11.25616</code><br/>
\t\t\t\t<span>Dieſe in die Datei <code>index.txt</code> ergänzte Ortsinfo kann man im Menü </span>
\t\t\t\t<code>Schau</code>
\t\t\t\t<span> in die Fotos hineinſchreiben, Beiſpiel für </span>
\t\t\t\t<code>index.txt:</code><br/>
\t\t\t\t<code>D:\\Fotos\\...\\2024-12-25 Weihnachten\\1234.jpg</code><br/>
\t\t\t\t<code>;-I=Weihnachtsbaum</code><br/>
\t\t\t\t<code>;-GPSLatitude=54.00</code><br/>
\t\t\t\t<span>Normalerweiſe wird vorhandene GPS-Info in der EXIF-Datei nicht überſchrieben,</span><br/>
\t\t\t\t<span>außer die Zeile mit </span>
\t\t\t\t<code>-GPSPosition</code>
\t\t\t\t<span> ist gelöſcht.</span>
\t\t\t</dd>
\t\t\t<dt>KML-Datei aus einem Verzeichnis aktualiſieren</dt>
\t\t\t<dd>
\t\t\t\t<span>Aus allen <code>*.exif</code>-Dateien wird eine <code>index.kml</code>-Datei erzeugt. </span>
\t\t\t\t<span>Sie kann man ins Google Earth laden. </span>
\t\t\t\t<span>Wenn ein Foto keine GPS-Info enthält, wird ſie aus den Nachbarfotos interpoliert.</span>
\t\t\t</dd>
\t\t\t<dt>KML aus einer Schau aktualiſieren</dt>
\t\t\t<dd>
\t\t\t\t<span>Die KML/GPS-Datei kann auch ſtatt aus einem Verzeichniſſe aus einer Schau erzeugt werden. </span>
\t\t\t\t<span>In dieſem Falle werden die GPS-Daten aus den genormten Kommentaren <code>";-"</code> der Schau ergänzt. </span><br/>
\t\t\t\t<span>Beispiel:</span><br/>
\t\t\t\t<code>D:\\Fotos\\...\\2024-12-25 Weihnachten\\1234.jpg</code><br/>
\t\t\t\t<code>;-I=Weihnachtsbaum</code><br/>
\t\t\t\t<code>;-GPSLatitude=54.00</code><br/>
\t\t\t\t<span>(Abkürzungen: </span>
\t\t\t\t<code>La=GPSLatitude, Lo=GPSLongitude I=ImageDescription</code>)<br/>
\t\t\t\t<span>Beſſer iſt es, dieſe Angaben in die Fotodatei zu ſchreiben (ſiehe Menü <code>Schau</code>).</span>
\t\t\t</dd>
\t\t\t<dt>KML-Datei in Google Earth anzeigen</dt>
\t\t\t<dd>Datei mit Erweiterung <code>kml</code> auswählen.</dd>
\t\t\t<dt><code>index.txt</code> mit Zeiten und Örtern aus <code>index.timeLoc</code> ergänzen und in die Fotos ſchreiben,
<code>*.exif,</code> extrahieren,

\t\t\t\t<code>index.kml</code> aktualiſieren und in Google Earth anzeigen</dt>
\t\t\t<dd>Hier sind die Aktionen zusammengefaſſt. Der erſte Schritt erfolgt nur, wenn die Datei mit Zeiten und Örtern <code>index.timeLoc</code> exiſtiert.</dd>
\t\t\t<dt>Zeitdifferenz timeLoc-Datei - Camera</dt>
\t\t\t<dd>
\t\t\t\t<span>Dazu gibt es die Einſtellung </span>
\t\t\t\t<code>TimeLocDiff</code>
\t\t\t\t<span>. Wenn in der timeLoc-Datei Sommerzeit angegeben iſt, in der Camera aber nicht, </span>
\t\t\t\t<span>dann iſt als Einſtellung </span>
\t\t\t\t<code>de.garmetia.photo.Setting.TimeLocDiff=1h</code>
\t\t\t\t<span> anzugeben. </span>
\t\t\t\t<span>Folgende Einheiten möglich: </span>
\t\t\t\t<code>h min s ms</code>
\t\t\t</dd>
\t\t</dl>
\t</body>
""";
  /**
   * This is the only help text run through String.formatted. The Unix path fills the first table
   * cell (%1$s) and the Windows path fills the second (%2$s). Any literal percent sign added here
   * must be written as %%, otherwise formatting can throw while the class is being initialised and
   * the bundle will fail to load.
   */
  private static final String maintenanceContent = """
\t<body>
\t\t<p>Wenn Laufwerke unter Windows und Unix gemeinſam genutzt werden, ſind die Pfade anzupaſſen, z. B.</p>
\t\t<table border='1'>
\t\t\t<tr>
\t\t\t\t<th>Unix</th>
\t\t\t\t<th>Windows</th>
\t\t\t</tr>
\t\t\t<tr>
\t\t\t\t<td><code>%1$s</code></td>
\t\t\t\t<td><code>%2$s</code></td>
\t\t\t</tr>
\t\t</table>
\t\t<p>Unix-Dateitrenner ſollen auch unter Windows genutzt werden.</p>
\t</body>
""";
  /**
   * Body of the SHOW_CONTENT page, the last row of contents. In the example, 12340.jpg and
   * 12340autocorr.jpg share the base 12340 and differ only by trailing letters. Changing the last
   * digit, as in 123450auto.jpg and 123451ausſchnitt.jpg, gives each edited version its own base.
   */
  private static final String showContent = """
\t<body>
\t\t<ul>
\t\t\t<li>
\t\t\t\t<span>Eine Fotoſchau im Sinne von IrfanView </span>
\t\t\t\t<span>iſt eine <code>*.txt</code>-Datei </span>
\t\t\t\t<span>beſtehend aus Pfaden zu Fotodateien und Kommentaren <code>(";...")</code>. </span>
\t\t\t\t<span>Spezielle Kommentare (</span><br/>
\t\t\t\t<code>;-Schlüſſelwort=Wert</code><br/>
\t\t\t\t<span>) ſind Optionen für Exiftool. </span>
\t\t\t</li>
\t\t\t<li>
\t\t\t\t<span>Man wähle die Tagesverzeichniſſe aus, deren Inhalt in eine Fotoſchau aufzunehmen iſt.</span>
\t\t\t</li>
\t\t\t<li>
\t\t\t\t<span>Wenn Fotos der Schau bearbeitet </span>
\t\t\t\t<span>(z. B. freigeſtellt, autokorrigiert)  ſind, </span>
\t\t\t\t<span>kann ſie ſo aktualiſiert werden, </span>
\t\t\t\t<span>daſs nur die neueſte bearbeitete Verſion </span>
\t\t\t\t<span>jedes Fotos oder Filmes aufgenommen wird. </span>
\t\t\t\t<span>Ihr Name unterſcheidet sich vom Original </span>
\t\t\t\t<span>durch nachgeſtellte Buchſtaben, z. B. </span>
\t\t\t\t<code>12340.jpg, <b>12340autocorr</b>.jpg .</code>
\t\t\t\t<span>Durch eine entſprechende Option laſſen ſich aber auch alle Verſionen in die Schau aufnehmen. </span>
\t\t\t</li>
\t\t\t<li>
\t\t\t\t<span>Wenn man mehrere bearbeitete Verſionen des Fotos bzw. Filmes in die Schau aufnehmen will, </span>
\t\t\t\t<span>ändere man deren Namen in der letzten Ziffer ab: <span>
\t\t\t\t<code>12345<b>0</b>auto.jpg 12345<b>1</b>ausſchnitt.jpg</code>
\t\t\t</li>
\t\t</ul>
\t</body>
""";

  static {
    // Static initialisers run in textual order, so contents is fully built before this call. The
    // call receives the same array that getContents returns, and it finishes before any instance
    // exists, so whatever it does to the rows happens before the bundle is first read.
    UtilNls.toStringsWithPlaceholders(contents);
  }

  /**
   * Returns the shared static array itself, not a copy. Any change to its elements alters the
   * source of every later lookup built from this class.
   */
  @Override protected Object[][] getContents() {
    // ListResourceBundle takes column 0 of each row as a String key, and the rows are independent
    // of each other, so their order and the numbering in front of them do not affect lookups,
    // while a key repeated in two rows would keep only one of its values. Nls does not go through
    // this method: its static block reads Nls_de.contents directly, and because that read
    // initialises this class first, Nls sees the rows only after toStringsWithPlaceholders has run
    // on them.
    return contents;
  }
}
