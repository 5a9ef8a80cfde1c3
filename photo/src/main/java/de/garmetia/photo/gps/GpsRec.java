package de.garmetia.photo.gps;

import de.garmetia.photo.Filters;
import de.garmetia.photo.PhotoException;
import de.garmetia.photo.show.ShowRec;
import de.garmetia.util.UtilException;
import de.garmetia.util.UtilFiles;
import de.garmetia.util.UtilReader;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.NoSuchElementException;
import java.util.Optional;
import java.util.OptionalDouble;
import java.util.OptionalInt;
import java.util.OptionalLong;
import java.util.logging.Level;

/**
 * The GPS information found in one jpg or exif file.
 * Missing GPS information is interpolated from the information of the neigbours.
 * This happens in case the camera lost GPS receiver signal for a while.
 */
final class GpsRec {
	//TODO: change Optionals to primitives +NaN or Max_Value

	/** path of jpg file or corressponding exif file */
	Optional<Path> pathOpt;
	/** index in relative time sequence of picture, compare
	 * exif file = exif_time_stamp_index.
	 */
	OptionalInt indOptI;
	/** date and time of picture when it was photographed
	 */
	OptionalLong dateTimeOptL;
	/** WGS 84 decimal degrees
	 * one of the center =equator= lines of the reference ellipsoid.
	 * In degrees North of the equator =00 00 00 N
	 */
	OptionalDouble gPSLatitudeOptD;
	/** WGS 84 decimal degrees
	 * one of the center =in front of Ghana coast=
	 * lines of the reference ellipsoid.
	 * In degrees East of Greenwich =00 00 00 E.
	 */
	OptionalDouble gPSLongitudeOptD;
	/** in meters above (positive) or below (negative) sea level.
	 */
	OptionalDouble gPSAltitudeOptD;
	/** approximate rotation of the image in degrees measured in the
	 * clockwise direction with respect to the "top" of images.
	 */
	OptionalInt rotationOptI;
	/** Camera owner
	 */
	Optional<String> artistOpt;
	/** description of content of image
	 */
	Optional<String> imageDescriptionOpt;
	/** Did we determine how exact the GPS information is?
	 * GPS information not existent or wrong because of
	 * a senor failure,
	 * e.g. average of 01 12 30 before and 01 45 00 behind +- 5 minutes.
	 */
	GpsConfidence gpsConfidence;

	/**
	 * Linear interpolation between two coordinates.
	 * @param fract weight of the after coordinate
	 * @param befCoordOpt coordinate before
	 * @param aftCoordOpt coordinate after
	 * @return interpolated coordinate, empty if one of them is missing
	 */
	private static OptionalDouble interpol(
			final double fract,
			final OptionalDouble befCoordOpt,
			final OptionalDouble aftCoordOpt){
		// An empty coordinate on either side makes getAsDouble throw, so the result is empty
		// rather than partial. For example, fract 0.25 between 50.0 and 51.0 gives 50.25.
		try {
			final double befCoord=befCoordOpt.getAsDouble();
			final double aftCoord=aftCoordOpt.getAsDouble();
			return OptionalDouble.of(befCoord+fract*(aftCoord-befCoord));
		} catch (NoSuchElementException e) {
			return OptionalDouble.empty();
		}
	}

	GpsRec(){
		clear();
	}

	GpsRec(
			final Optional<Path> pathOpt,
			final OptionalInt indOptI,
			final OptionalLong dateTimeOptL,
			final OptionalDouble gPSLatitudeOptD,
			final OptionalDouble gPSLongitudeOptD,
			final OptionalDouble gPSAltitudeOptD,
			final OptionalInt rotationOptI,
			final Optional<String> artistOpt,
			final Optional<String> imageDescriptionOpt,
			final GpsConfidence gpsConfidence){
		this.pathOpt=pathOpt;
		this.indOptI=indOptI;
		this.dateTimeOptL=dateTimeOptL;
		this.gPSLatitudeOptD=gPSLatitudeOptD;
		this.gPSLongitudeOptD=gPSLongitudeOptD;
		this.gPSAltitudeOptD=gPSAltitudeOptD;
		this.rotationOptI=rotationOptI;
		this.artistOpt=artistOpt;
		this.imageDescriptionOpt=imageDescriptionOpt;
		this.gpsConfidence=gpsConfidence;
	}

	/**
	 * Get a single information piece for this camera.
	 *
	 * @param showRec data record of exif
	 */
	void addGps(final ShowRec showRec){
		// Keys not listed below are ignored. The GPS values must be plain decimals, because
		// parseDouble throws NumberFormatException otherwise. Nothing here changes gpsConfidence,
		// so hasGps stays false until the confidence is set elsewhere.
		final String val=showRec.exifValue();
		switch (showRec.exifKey()){
		case "Artist":
			artistOpt=Optional.of(val);
			break;
		case "ImageDescription":
			imageDescriptionOpt=Optional.of(val);
			break;
		/* case "GPSDateStamp" + "GPSTimeStamp" DateTime as GMT
		 * TODO: Is this now in LocalTime = "DateTime"?
		 */
		case "GPSLatitude":
			//TODO convert degree- minute- second= sexagesimal (base 60)
			gPSLatitudeOptD=OptionalDouble.of(Double.parseDouble(val));
			break;
		case "GPSLongitude":
			gPSLongitudeOptD=OptionalDouble.of(Double.parseDouble(val));
			break;
		case "GPSAltitude":
			//TODO compare second item "GPSAltitudeRef"
			gPSAltitudeOptD=OptionalDouble.of(Double.parseDouble(val));
			break;
		}
	}

	/**
	 * Every field ends up empty and the confidence Unknown, which is the state hasGps reports as
	 * having no GPS.
	 */
	void clear(){
		pathOpt = Optional.empty();
		indOptI = OptionalInt.empty();
		dateTimeOptL = OptionalLong.empty();
		gPSLongitudeOptD = OptionalDouble.empty();
		gPSLatitudeOptD = OptionalDouble.empty();
		gPSAltitudeOptD = OptionalDouble.empty();
		rotationOptI = OptionalInt.empty();
		indOptI = OptionalInt.empty();
		artistOpt = Optional.empty();
		imageDescriptionOpt = Optional.empty();
		gpsConfidence = GpsConfidence.Unknown;
	}

	/**
	 * Are there GPS information in this records?
	 * @return does this item have GPS information?
	 */
	boolean hasGps(){
		// The answer depends only on the confidence, not on whether the coordinate fields are
		// present.
		return GpsConfidence.Unknown != gpsConfidence;
	}

	/**
	 * find one neigbour to the south,  east, west ,north
	 * in relative time with geographigal coordinates
	 * and then copy this coordinates.
	 *
	 * @param withGpsOpt
	 */
	private void interpolate(final Optional<GpsRec> withGpsOpt){
		// Copies the neighbour's latitude, longitude and altitude unchanged, but not its rotation.
		// The log calls use pathOpt.get(), so this record needs a path.
		if (hasGps()){
			return;
		} else if (withGpsOpt.isEmpty()){
			PhotoException.log(Level.INFO,null,"GPS_NO_NEIGHBOUR:%1$s",pathOpt.get());
			return;
		} else {
			final GpsRec withGps=withGpsOpt.get();
			if (! (withGps.hasGps()) ) {
				PhotoException.log(Level.WARNING,null,"GPS_NEIGHBOUR_WITHOUT_GPS:%1$s",pathOpt.get());
				return;
			} else {
				gPSLatitudeOptD=withGps.gPSLatitudeOptD	;
				gPSLongitudeOptD=withGps.gPSLongitudeOptD;
				gPSAltitudeOptD=withGps.gPSAltitudeOptD;
				gpsConfidence=GpsConfidence.Interpolated;
				PhotoException.log(Level.INFO,null,"GPS_COPY:%1$s:%2$s",withGps.pathOpt,pathOpt);
			} // withGps with GPS
		}
	} // end of interpolate copy neighbour information

	void interpolate(
		final Optional<GpsRec> beforeWithGpsOpt,
		final Optional<GpsRec> afterWithGpsOpt){
		// Records that already have GPS are never overwritten. With only one usable neighbour, its
		// coordinates are copied. Without a time of its own, the record stays unchanged.
		if (hasGps()){
			PhotoException.log(Level.INFO,null," GPS %1$s",pathOpt);
			return;
		} else if ((beforeWithGpsOpt.isEmpty())||! beforeWithGpsOpt.get().hasGps()){
			interpolate(afterWithGpsOpt);
		} else if ((afterWithGpsOpt.isEmpty())|| ! afterWithGpsOpt.get().hasGps()){
			interpolate(beforeWithGpsOpt);
		} else if (dateTimeOptL.isEmpty()) {
			return;
		} else {
			/* interpolation */
			final GpsRec befGps=beforeWithGpsOpt.get();
			final GpsRec aftGps=afterWithGpsOpt.get();
			// Both neighbours must carry a time, or getAsLong throws NoSuchElementException.
			final long befDateTimeL=befGps.dateTimeOptL.getAsLong();
			final long aftDateTimeL=aftGps.dateTimeOptL.getAsLong();
			final long curDateTimeL=dateTimeOptL.getAsLong();
			// Times outside the neighbours' range are only logged. The fraction then falls below 0
			// or above 1, and the coordinates are extrapolated.
			if (curDateTimeL>aftDateTimeL){
				PhotoException.log(Level.WARNING,null," curDateTimeL:%1$s>aftDateTimeL:%2$s exif:%3$s",
						curDateTimeL,aftDateTimeL,pathOpt);
			} /* confirm time of after GPS record is higher */
			if (curDateTimeL<befDateTimeL){
				PhotoException.log(Level.WARNING,null," curDateTimeL:%1$s<befDateTimeL:%2$s exif:%3$s",
						curDateTimeL, befDateTimeL, pathOpt);
			} /* confirm time of before GPS record is lower */
			// The span is converted to double before dividing, so the fraction is not truncated to
			// 0 or 1. For example, times 1000, 1250 and 2000 give 250/1000 = 0.25.
			final double difDateTimeL=(double) aftDateTimeL-befDateTimeL;
			if (0.0 == difDateTimeL){
				PhotoException.log(Level.WARNING,null," difDateTimeL==0L %1$s %2$s",befGps.pathOpt,aftGps.pathOpt);
			}
			final double fract;
			if (0.0 != difDateTimeL){
				fract=(curDateTimeL-befDateTimeL)/difDateTimeL;
			} else {
				// With a zero span, the before neighbour's coordinates are used unchanged.
				fract=0.0;
			}
			gPSLongitudeOptD=interpol(fract,befGps.gPSLongitudeOptD,aftGps.gPSLongitudeOptD);
			gPSLatitudeOptD=interpol(fract,befGps.gPSLatitudeOptD,aftGps.gPSLatitudeOptD);
			gPSAltitudeOptD=interpol(fract,befGps.gPSAltitudeOptD,aftGps.gPSAltitudeOptD);
			PhotoException.log(Level.INFO,null,"GPS_INTERPOL:%1$s:%2$s:%3$s",pathOpt,befGps.pathOpt,aftGps.pathOpt);
			gpsConfidence=GpsConfidence.Interpolated;

		} //else neighbours with GPS
	}

	/**
	 * Convert Optional Path from exif to jpg.
	 *
	 * @return Optional of jpgPath
	 */
	Optional<Path> jpgPathOpt(){
		final Path path=pathOpt.get();
		final File file=path.toFile();
		// Paths without the .exif suffix are returned as they are. For exif files, the extension
		// is taken from the first line of the file, after its last dot.
		if (!path.toString().endsWith(".exif")){
			return pathOpt;
		} else {
			try (final UtilReader ur=new UtilReader(file);) {
				final String firstLine=ur.readLine();
				if (null==firstLine){
					PhotoException.log(Level.INFO, null, " first line empty");
					throw new UtilException(Level.SEVERE,null,"MISSING:%1$s",file);
				}
				final int lastDot=firstLine.lastIndexOf('.');
				//TODO extension could be in special sans export dir
				if (-1 == lastDot)
					throw new UtilException(Level.SEVERE,null,"MISSING:%1$s",file);
				final String newExt=firstLine.substring(lastDot+1,firstLine.length()-1);
				String newExtPathString=UtilFiles.changeExt(path,newExt);
				return Optional.of(Paths.get(newExtPathString));
			} catch (UtilException e) {
				e.log();
			} catch (Exception e) {
				PhotoException.log(Level.SEVERE, e, "EXCEPTION:%1$s", pathOpt);
			}
		} //if exif file
		return Optional.empty();
	}

	/**
	 *
	 * Field by field copy contents from another GpsRec, only for empty fields.
	 *
	 * @param that GpsRec of the merge
	 */
	void merge(final GpsRec that){
		// A jpg path from the other record always replaces this one. Every other field is filled
		// only where this record is empty, so this record's values win.
		if (that.pathOpt.isPresent()&&Filters.jpgFilter.accept(null,that.pathOpt.get().toString())){
			this.pathOpt=that.pathOpt;
		}
		if (this.pathOpt.isEmpty()) this.pathOpt=that.pathOpt;
		if (this.indOptI.isEmpty()) this.indOptI=that.indOptI;
		if (this.dateTimeOptL.isEmpty()) this.dateTimeOptL=that.dateTimeOptL;
		if (this.gPSLatitudeOptD.isEmpty()) this.gPSLatitudeOptD=that.gPSLatitudeOptD;
		if (this.gPSLongitudeOptD.isEmpty()) this.gPSLongitudeOptD=that.gPSLongitudeOptD;
		if (this.gPSAltitudeOptD.isEmpty()) this.gPSAltitudeOptD=that.gPSAltitudeOptD;
		if (this.rotationOptI.isEmpty()) this.rotationOptI=that.rotationOptI;
		if (this.artistOpt.isEmpty()) this.artistOpt=that.artistOpt;
		if (this.imageDescriptionOpt.isEmpty()) this.imageDescriptionOpt=that.imageDescriptionOpt;
		mergeGpsConfidence(that.gpsConfidence);
	}

	private void mergeGpsConfidence(GpsConfidence thatGpsConfidence) {
		// The confidence only rises, in the order Unknown, Interpolated, ManuallyEntered, Exact.
		// An Unknown record takes the other confidence, even if that is also Unknown.
		switch (this.gpsConfidence){
			case Unknown:
				this.gpsConfidence=thatGpsConfidence;
				break;
			case ManuallyEntered:
				switch (thatGpsConfidence){
					case Exact:
						this.gpsConfidence=thatGpsConfidence;
					default:
				}
				break;
			case Interpolated:
				switch (thatGpsConfidence){
					case ManuallyEntered:
					case Exact:
						this.gpsConfidence=thatGpsConfidence;
					default:
						break;
				}
				break;
			case Exact:
				break;
			default:
		}
	}

	/**
	 * @return The directory that the pathOpt is in
	 */
	Path parent(){
		// Throws NoSuchElementException when the record has no path.
		return pathOpt.get().getParent();
	}

}
