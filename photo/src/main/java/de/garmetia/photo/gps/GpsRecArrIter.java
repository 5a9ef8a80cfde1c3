/*
 * Walks a GpsRec array one element per next call, forward or backward from a given start index,
 * and stops once the index leaves the array.
 */
package de.garmetia.photo.gps;

import de.garmetia.photo.PhotoException;

import java.util.Iterator;
import java.util.logging.Level;

final class GpsRecArrIter implements Iterator<GpsRec> {
	private int ind;
	private final GpsRec[] gpsRecs;
	private final int inc;

	GpsRecArrIter(final GpsRec[] gpsRecs){
		// Defaults to a forward walk from index 0.
		this(gpsRecs,0,1);
	}

	GpsRecArrIter(final GpsRec[] gpsRecs,int ind, int inc) {
		assert 1==Math.abs(inc):"Increment must be 1 or -1";
		this.gpsRecs=gpsRecs;
		this.inc=inc;
		this.ind=ind;
		PhotoException.log(Level.FINE,null," Iterator %1$s",this.getClass().getName());
	}

	@Override
	public boolean hasNext() {
		// Both bounds are checked, so a backward walk from length-1 ends after index 0 when ind
		// reaches -1.
		if ((-1 < ind) && (ind < gpsRecs.length)) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public GpsRec next() {
		final GpsRec resultGpsRec=gpsRecs[ind];
		this.ind+=inc;
		return resultGpsRec;
	}

}
