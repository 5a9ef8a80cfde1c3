/*
 * Adds GPS coordinates to the picture records of a day-directory show by matching each picture's
 * capture time against a time-to-location list. The constructor loads index.timeLoc from the
 * show's directory into a TimeLocMap. completeShowWithTimeLocs then reads each picture's time of
 * day through msFromExif and picks the nearest entry within tolerance through bestTimeLocRec. It
 * inserts exif assignment records after the picture. save does nothing when the list is empty.
 */
package de.garmetia.photo.show;

import de.garmetia.photo.PhotoException;
import de.garmetia.photo.Setting;
import de.garmetia.photo.gps.GpsConfidence;
import de.garmetia.util.UtilException;
import de.garmetia.util.UtilProperties;
import de.garmetia.util.UtilReader;

import java.io.File;
import java.nio.file.Path;
import java.util.logging.Level;

final public class TimeLocShow extends TxtShow {
  private static final long serialVersionUID = 2480795638500903223L;
  public static final String timeLocExtension="timeLoc";
  /**
   * Keyed by milliseconds since midnight, and left empty when the list file is missing.
   */
  private final TimeLocMap timeLocMap;


  /**
   * Returns null when the exif file has no -DateTimeOriginal line, or when a -GPSPosition line
   * comes before it, so pictures that already have a position are left unchanged.
   */
  private static  Long msFromExif(final ShowRec showRec)throws UtilException{
	final var exifFile=new File(showRec.getExifPathString());
	String line=null;
	int lineNumber=-1;
	try(var reader=new UtilReader(exifFile);){
	  final var dateTimeTag="-DateTimeOriginal=";
	  while( (line=reader.readLine())!=null) {
	    lineNumber=reader.getLineNumber();
	    if(line.startsWith("-GPSPosition=")) {
	      PhotoException.log(Level.WARNING,null,"GPS_ALREADY:%1$s",line);
	      return null;
	    }
	    if(!line.startsWith(dateTimeTag)) continue;
	    final var time=line.substring(dateTimeTag.length()+11);  // skip the date "yyyy:MM:dd " before "HH:mm:ss"
	    // For example, "12:34:56" gives ((12*60+34)*60+56)*1000 = 45,296,000 ms; the date is
	    // dropped, so only the time of day is matched against the list.
	    return ((Long.parseLong(time.substring(0,2))*60+Long.parseLong(time.substring(3,5)))*60+Long.parseLong(time.substring(6,8)))*1000;
	  }
	}catch(Exception exception) {
	  throw new UtilException(Level.SEVERE,exception,"EXCEPTION:%1$s",exifFile+":"+lineNumber+"="+line);
	}
	return null;
  }

public TimeLocShow(final Path filePath) throws UtilException{
    super(filePath);
    final var dirPath=this.dirPath();
    TxtShow.assertDayDir(dirPath);
    final Path timeLocPath=dirPath.resolve("index."+TimeLocShow.timeLocExtension);
    var timeDiff=UtilProperties.PROP.getTimeDiff(Setting.TimeLocDiff);
    long timeDiffMs=timeDiff.ms();
    PhotoException.log(Level.INFO, null," TimeLocDiff[ms] %1$d", timeDiffMs);
    timeLocMap=new TimeLocMap(timeLocPath);
  }

  private TimeLocRec bestTimeLocRec(final Long exifMs)  throws UtilException{
    try {
      if (null==exifMs) return null;
      final var floorKey=timeLocMap.floorKey(exifMs);
      final var ceilingKey=timeLocMap.ceilingKey(exifMs);
      if(null==floorKey && null==ceilingKey) return null;
      // A missing side gets an extreme key and the largest distance, so the other side wins.
      final var floorKeyActual=null==floorKey?Long.MIN_VALUE:floorKey;
      final var ceilingKeyActual=null==ceilingKey?Long.MAX_VALUE:ceilingKey;
      final var floorDiffMs=null==floorKey?Long.MAX_VALUE:Math.abs(exifMs-floorKeyActual);
      final var ceilingDiffMs=Math.abs(ceilingKeyActual-exifMs);
      final var toleranceMs=UtilProperties.PROP.getTimeDiff(Setting.TimeLocTolerance).ms();
      // For an actual key these lookups return that key's own entry; for an extreme value with no
      // key at or beyond it, they return null.
      final var floorEntry=timeLocMap.floorEntry(floorKeyActual);
      final var ceilingEntry=timeLocMap.ceilingEntry(ceilingKeyActual);
      if( null==floorEntry && null==ceilingEntry) return null;
      // The nearer neighbour wins and a tie goes to the ceiling: entries at 10:00 and 10:20 with a
      // picture at 10:08 give diffs of 8 and 12 minutes, so 10:00 is chosen.
      final var bestEntry=floorDiffMs<ceilingDiffMs?floorEntry:ceilingEntry;
      if( null==bestEntry) return null;
      final var bestVal=bestEntry.getValue();
      if( null==bestVal) return null;
      final var bestMs=bestVal.ms();
      final var exifMinusBestMs=exifMs-bestMs;
      // A nearest entry farther than the TimeLocTolerance setting, in either direction, gives
      // null, and the picture keeps no location.
      final boolean acceptable=toleranceMs>=Math.abs(exifMinusBestMs);
      if(floorEntry==null) PhotoException.log(Level.FINE,null," null==floorEnty");
      if(ceilingEntry==null) PhotoException.log(Level.FINE,null," null==ceilingEntry");
      PhotoException.log(Level.FINE,null," exifMs:%1$d, floorDiffMs:%2$d, ceilingDiffMs:%3$d,bestMs:%4$d, exifMinusBestMs:%5$d, acceptable:%6$b",
      exifMs,floorDiffMs,ceilingDiffMs,bestMs,exifMinusBestMs,acceptable);
      return acceptable
      ?bestVal
      :null;
    } catch (UtilException ue)  {
      throw ue;
    } catch(Exception e) {
      throw new UtilException(Level.SEVERE,e,"EXCEPTION:%1$s","bestTimeLocRec");
    }
  }

public void completeShowWithTimeLocs() {
	// Without list entries no picture can match, so the exif files are not read.
	if(timeLocMap.isEmpty()) return;
	final var iter=listIterator();
	while(iter.hasNext()){
	  // Errors are caught per record, so one unreadable exif file is logged and the remaining
	  // records are still processed.
	  try {
	    final var showRec=iter.next();
	    final Long exifMs;
	    switch (showRec.type()) {
            case Pic :
              exifMs=TimeLocShow.msFromExif(showRec);
              break;
            default:
              exifMs=null;
            }
	    if(null==exifMs) continue;
	    final var bestRec=bestTimeLocRec(exifMs);
	    if(null==bestRec) continue;
	    final var lo=bestRec.longitude();
	    // ListIterator.add places each record after the picture and before the cursor, so the loop
	    // never visits the inserted records. Coordinates are written as absolute values, and the
	    // sign moves into the E/W or N/S reference letter.
	    iter.add(ShowRec.exifAssign("GPSLongitude",Double.toString(Math.abs(lo))));
	    iter.add(ShowRec.exifAssign("GPSLongitudeRef",lo>=0?"E":"W"));
            final var la=bestRec.latitude();
            iter.add(ShowRec.exifAssign("GPSLatitude",Double.toString(Math.abs(la))));
            iter.add(ShowRec.exifAssign("GPSLatitudeRef",la>=0?"N":"S"));
            iter.add(ShowRec.exifAssign("UserComment",GpsConfidence.ManuallyEntered));
          } catch (final UtilException exception)   {
            exception.log();
          } catch (final Exception exception) {
            PhotoException.log(Level.SEVERE,exception,"EXCEPTION:%1$s","completeShowWithTimeLocs");
          }
        }
  }

@Override
public void save() throws UtilException{
	// An empty list means no records were added, so the show is not saved.
	if(timeLocMap.isEmpty()) return;
	super.save();
}



}
