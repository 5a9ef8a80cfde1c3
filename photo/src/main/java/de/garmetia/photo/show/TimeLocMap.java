package de.garmetia.photo.show;

import de.garmetia.photo.PhotoException;
import de.garmetia.photo.Setting;
import de.garmetia.util.TimeDiff;
import de.garmetia.util.UtilException;
import de.garmetia.util.UtilProperties;
import de.garmetia.util.UtilReader;

import java.nio.file.Path;
import java.util.TreeMap;
import java.util.logging.Level;

/**
 * Maps camera time of day in ms to a location. When two lines give the same key, the later line
 * replaces the earlier one.
 */
final class TimeLocMap extends TreeMap<Long,TimeLocRec> {
	private static final long serialVersionUID = 2480795638500903223L;

	// initialize a time -> location list from a file
	TimeLocMap(final Path timeLocPath) throws UtilException{
	    final var timeLocFile=timeLocPath.toFile();
	    // A missing file leaves the map empty, so the show later skips both completion and saving.
	    if(!timeLocFile.isFile()) {
	      PhotoException.log(Level.WARNING,null,"MISSING:%1$s","timeLocFile:"+timeLocPath);
	      return;
	    }	
	    var timeLocDiffMs = UtilProperties.PROP.getTimeDiff(Setting.TimeLocDiff).ms();		    
	    int lineNumber=0;
	    try {	        
	      try (var reader=new UtilReader(timeLocFile)){
	        String line;
	        final String timeLocCmd="timeLocDiff=";
	        final int timeLocCmdLength=timeLocCmd.length();
	        while( (line=reader.readLine())!=null) {
	          lineNumber=reader.getLineNumber();
	          // Blank lines and lines starting with ';' are comments.
	          if(line.isBlank()||line.startsWith(";"))  continue;
	          // A "timeLocDiff=" line changes the offset only for the lines after it, so it must
	          // come before the lines it applies to.
	          if(line.startsWith(timeLocCmd)) {
	            final var timeDiffWithUnit=line.substring(timeLocCmdLength);
	            timeLocDiffMs = TimeDiff.of(timeDiffWithUnit).ms();
	            PhotoException.log(Level.INFO,null," "+line+"="+timeLocDiffMs+"ms");
	          } else {
	            final TimeLocRec timeLoc=TimeLocRec.of(line, timeLocDiffMs);
	            // A line TimeLocRec cannot read gives null and is skipped; the other lines still count.
	            if(null==timeLoc) continue;
	            final long timeLocKey=timeLoc.ms();
	            PhotoException.log(Level.FINE,null," "+lineNumber+":"+line+" "+timeLocKey);
	            put(timeLocKey,timeLoc);
	          }
	        }
	      }
	    } catch(Exception exception) {
	      // Any other failure, such as a coordinate line without its colon, is reported with the
	      // file and the last line number read.
	      throw new UtilException(Level.SEVERE,exception,"EXCEPTION:%1$s",timeLocFile+" "+lineNumber);
	    }
	}

}
