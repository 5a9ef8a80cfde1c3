package de.garmetia.photo.gps;

import de.garmetia.util.UtilException;

import java.nio.file.Path;

/**
 * Writes picture positions as KML: the head once, then the template once per picture, then the
 * foot.
 */
public final class GpsKml extends Gps {
	public static final String	defaultExtension = "kml";
	public static final String	defaultFileName = "index." + defaultExtension;

	public GpsKml(final Path gpsFilePath) throws UtilException {
		super(gpsFilePath);
	}

	/**
	 * Hard coded message
	 * arguments in Gps.getGpsFile:
	 * 1 = name of subdirectory = name of kml file.
	 */
	private static final String head = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<kml\n"
			+ "	xmlns=\"http://www.opengis.net/kml/2.2\"\n"
			+ "	xmlns:atom=\"http://www.w3.org/2005/Atom\"\n"
			+ "	xmlns:gx=\"http://www.google.com/kml/ext/2.2\"\n"
			+ ">\n"
			+ "	<Document>\n"
			+ "		<name>%1$s</name>\n";
	/**
	 * The head takes a single argument, the document name, as %1$s.
	 */
	@Override
	String getGpsFileHead() {return head;}

	@Override
	String defaultExtension() {
		return defaultExtension;
	}

	/**
	 * Create one pictures GPS info in kml/exif format.
	 * Comment contains relative path of picture.
	 * 1 ID
	 * 2 relative path of picture (compare zipname)
	 * 3 name of picture
	 * 6 latitude
	 *  default unit decimal degrees
	 *  alternative unit decimal minutes
	 *  alternative unit sexagesimal (base 60)
	 * 7 longitude
	 * 8 altitude = height = elevation above mean sea level
	 *  in metres.
	 * 9 altitudeMode = dependent of which horizontal plane of reference
	 *  A=absolute = from center of earth.
	 *  C= Clamp to ground.
	 *  R = Mean sea level.
	 *  G = Ground level.
	 * 10 rotation (degrees)
	 * 11 image author
	 * 12 image time and date as whenTimeStamp, ISO 8601 compatible
	 * 13 image descriptions
	*/
	private static final String gpsTemplate =
			"		<!-- %4$s %2$s -->\n"
					+ "		<PhotoOverlay id=\"%1$s\">\n"
					+ "			<name>%1$s %3$s</name>\n"
					+ "			<atom:author>%11$s</atom:author>\n"
					+ "			<description>%13$s</description>\n"
					+ "			<Camera>\n"
					+ "				<gx:TimeStamp>\n"
					+ "					<when>%12$s</when>\n"
					+ "				</gx:TimeStamp>\n"
					+ "				<longitude>%7$f</longitude>\n"
					+ "				<latitude>%6$f</latitude>\n"
					+ "				<altitude>%8$f</altitude>\n"
					+ "				<altitudeMode>%9$s</altitudeMode>\n"
					+ "				<tilt>60</tilt>\n"
					+ "			</Camera>\n"
					+ "			<Icon>\n"
					+ "				<href>%4$s</href>\n"
					+ "			</Icon>\n"
					+ "			<rotation>%10$d</rotation>\n"
					+ "			<ViewVolume>\n"
					+ "				<leftFov>-36.6666666667</leftFov>\n"
					+ "				<rightFov>36.6666666667</rightFov>\n"
					+ "				<bottomFov>-0</bottomFov>\n"
					+ "				<topFov>40</topFov>\n"
					+ "				<near>50</near>\n"
					+ "			</ViewVolume>\n"
					+ "			<Point>\n"
					+ "				<coordinates>%7$f,%6$f,%8$f</coordinates>\n"
					+ "			</Point>\n"
					+ "		</PhotoOverlay>\n";
	/**
	 * Arguments are positional: %4$s fills both the XML comment and the icon href, and %5$s is
	 * never used. %10$d needs an integral argument, because a floating value makes the formatter
	 * throw. Each %f prints six decimals, with the formatting locale choosing the decimal
	 * separator.
	 */
	@Override
	String getGpsFileTemplate() {
		return gpsTemplate;
	}

	/**
	 * Closes the Document and kml elements that the head opens.
	 */
	private static final String  foot = "	</Document>\n"
			+ "</kml>\n";
	@Override
	String getGpsFileFoot() {
		return foot;
	}
}
