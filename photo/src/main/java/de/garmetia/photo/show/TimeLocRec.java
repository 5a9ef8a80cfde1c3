/*
 * Parses one line of a time-to-location list into milliseconds since midnight, shifted by an
 * offset, plus signed latitude and longitude. of() strips an optional "…oord…:" label, splits the
 * rest into fields, reads the time with ms() and each coordinate with assignCoord(), then applies
 * hemisphere signs. A null result means the line is skipped; an exception means it is malformed.
 */
package de.garmetia.photo.show;

import de.garmetia.util.UtilException;

import java.util.logging.Level;

record TimeLocRec ( long ms, double latitude, double longitude){

	static TimeLocRec of (String line,final long timeLocDiffMs) throws UtilException{
		try {
			// Double.MIN_VALUE and Long.MIN_VALUE mark a value not yet read, while a MAX_VALUE
			// from a helper marks a field that failed to parse.
			double latitude=Double.MIN_VALUE;
			double longitude=Double.MIN_VALUE;
			long exifMs=Long.MIN_VALUE;
      			
			var oordPos=line.indexOf("oord");
			if(-1!=oordPos) {
			  var colonPos=line.lastIndexOf(':');
		       	  if(-1==colonPos)
			    throw new UtilException(Level.SEVERE,null,"MISSING:%1$s","colon in "+line);
			  // Keeps the text before the character preceding "oord" and the text after the last
			  // colon, so "12:30 Coord: 48.1 N 11.5 E" becomes "12:30  48.1 N 11.5 E".
			  line=line.substring(0,oordPos-1)+line.substring(colonPos+1);
			}
      			
		        for(final var field: TimeLocRec.getFields(line)){
		          if(field.isBlank())  continue;
		          if(Long.MIN_VALUE==exifMs) {
		            final long ms=TimeLocRec.ms(field);
		            if(Long.MAX_VALUE==ms) return null;
		            // For example, 09:05 with a 60000 ms offset gives 32,700,000 - 60,000 =
		            // 32,640,000.
		            exifMs=ms-timeLocDiffMs;
		            continue;
                          }
                          if(Double.MIN_VALUE==latitude) {
                            latitude=TimeLocRec.assignCoord(field);
                            if(Double.MAX_VALUE==latitude) return null;
                            continue;
                          }
                          if(Double.MIN_VALUE==longitude) {
                            longitude=TimeLocRec.assignCoord(field);
                            if(Double.MAX_VALUE==longitude) return null;
                            break;
                          }
                        }
			if(Long.MIN_VALUE==exifMs || Double.MIN_VALUE==latitude || Double.MIN_VALUE==longitude) return null;
			// getFields turned the hemisphere letters into spaces, so the sign comes from the
			// whole line: any S negates latitude and any W negates longitude.
			if(line.contains("S")) latitude=-latitude;
			if(line.contains("W")) longitude=-longitude;
			return new TimeLocRec(exifMs,latitude,longitude);
		
		} catch(UtilException ue) {
                  throw ue;
                } catch(Exception e) {
                  throw new UtilException(Level.SEVERE,e,"EXCEPTION:%1$s",line);
                }
	}
  	
	private static double assignCoord(final String field) {
	    try {
	      return Double.parseDouble(field);
	    }catch (final Exception exception) {
	      return Double.MAX_VALUE;
	    }
	}

	private static  String[] getFields(final String line) {
	    final var pureLine=line.replaceAll("[\u00b0,NSEW]"," ");
	    return  pureLine.split(" ");
	}

	private static  long ms(String time) throws UtilException{
	    try {
	      // Accepts H:mm, HH:mm, Hmm or HHmm, so "9:05" becomes "0905" and gives (9*60+5)*60000 =
	      // 32,700,000 ms; any other length is logged and returns Long.MAX_VALUE.
	      time=time.replace(":","");
	      int length=time.length();
	      switch (length) {
	      case 4:  break;
	      case 3: time="0"+time; break;
	      default:
		UtilException.log(Level.SEVERE,null,"VALUE:%1$s:%2$s:%3$s","length","time",length);
		return  Long.MAX_VALUE ;
	      }
	      final int hourOfDay=Integer.parseInt(time.substring(0, 2));
	      final int minute=Integer.parseInt(time.substring(2, 4));
	      return (hourOfDay*60+minute)*60000L;
	    }catch (final Exception e) {
              throw new UtilException(Level.SEVERE,e,"EXCEPTION:%1$s",time);
	    }
	  }

	@Override
	public String toString() {
            return " timeLoc "+ms+" "+latitude+" "+longitude;      	
	}
}
