package de.garmetia.photo.gps;

import de.garmetia.util.UtilException;

import java.nio.file.Path;

/**
 * Generate a GPX file indicating location of photos taken.
 */
public final class GpsGpx extends Gps {
	// ==============================================================
	// class members ...
	// ==============================================================
	private static final String foot = "\t\t</trkseg>\n"
				+ "\t</trk>\n"
				+"</gpx>\n";

	/**
	 * Argument 6 fills lat, 7 lon, 8 elevation, and 1 with 3 the name. The CDATA keeps the link
	 * markup and the description from breaking the XML.
	 */
	private static final String gpsTemplate = "\t\t<trkpt lat=\"%6$f\" lon=\"%7$f\">\n"
			+ "\t\t\t<ele>%8$f</ele>\n"
			+ "\t\t\t<name>%1$s %3$s</name>\n"
			+ "\t\t\t<desc>\t"
				+ "<![CDATA[<a href=\"%4$s\">%4$s %3$s %9$s</a> %13$s]]>"
			+ "</desc>\n"
			+ "\t\t</trkpt>\n";

	/**
	 * run fills %1$s. The trk and trkseg opened here are closed by foot.
	 */
	private static final String head = "<?xml version=\"1.0\"?>\n"
					+"<gpx version=\"1.1\">\n"
					+"\t<metadata>\n"
					+"\t\t<name>%1$s</name>\n"
					+"\t</metadata>\n"
					+ "\t<trk>\n"
					+ "\t\t<trkseg>\n";

	// ==============================================================
	// methods ...
	// ==============================================================
	public GpsGpx(Path srcPath) throws UtilException {
		super(srcPath);
	}

	@Override
	String defaultExtension() {
		return "gpx";
	}

	@Override
	String getGpsFileFoot() {
		return foot;
	}

	@Override
	String getGpsFileHead() {
		return head;
	}

	@Override
	String getGpsFileTemplate() {
		return gpsTemplate;
	}
}
