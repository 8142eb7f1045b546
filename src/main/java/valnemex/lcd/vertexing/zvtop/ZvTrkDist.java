/*
 * Measures how the line through a track's position along its momentum sits relative to the line
 * from x1 to x2. It finds the gap at their closest approach, where that point falls along the
 * axis, and the angle between the two lines.
 */
package valnemex.lcd.vertexing.zvtop;

import hep.physics.Hep3Vector;
import hep.physics.VecOp;

class ZvTrkDist {
    ZvTrack		track;
    double[]	x1;		// first and last point of a line
    double[]	x2;
    double		lodi;		// longitudinal distance from first  point
    double		trdi;		// transverse  distance to main axis
    double		ang;		// angle between line and track

    /**
     * Sets point1 = first point + znew·axis and point2 = track position + trf·momentum, with znew
     * and trf solved for the closest pair. If momentum or axis has zero length, nothing is
     * computed and all three results stay 0.
     */
    protected ZvTrkDist(ZvTrack aTrack, double[] aVec1, double[] aVec2) {
        track = aTrack; x1 = aVec1; x2 = aVec2;

        Hep3Vector momentum = ZvUtils.creVec(track.getMomentum() );
        Hep3Vector firstPnt = ZvUtils.creVec(x1);
        Hep3Vector lastPnt  = ZvUtils.creVec(x2);
        Hep3Vector trckPnt  = ZvUtils.creVec(track.getZvTrackPos() );
        Hep3Vector axis = VecOp.sub(lastPnt,firstPnt);
        Hep3Vector trdiv = VecOp.sub(trckPnt,firstPnt);
        
        if( momentum.mag()*axis.mag() != 0.0 ) {
            double cosAngle =  VecOp.dot(momentum,axis) / (momentum.mag()*axis.mag() ); 
            double trf;
            double znew;
            double momDotAxis = VecOp.dot(momentum,axis);
            // dsq equals −|axis×momentum|²/|momentum|², so it is zero only for parallel lines. In
            // that case point1 is the first point itself and lodi gets the marker value -1000.
            double dsq = momDotAxis * momDotAxis / momentum.mag2() - axis.mag2();
            if( dsq == 0.0 ) {
                znew = 0.0;
                trf = -VecOp.dot(trdiv,momentum) / momentum.mag2();
            } else {
                znew = ( VecOp.dot(trdiv,momentum) * VecOp.dot(momentum,axis) /
                        momentum.mag2() - VecOp.dot(trdiv,axis) ) / dsq;
                trf = ( znew * VecOp.dot(momentum,axis) - VecOp.dot(trdiv,momentum) ) / momentum.mag2();
            }
            Hep3Vector point1 =  VecOp.add(firstPnt,VecOp.mult(znew,axis));
            Hep3Vector point2 =  VecOp.add(trckPnt,VecOp.mult(trf,momentum));
            Hep3Vector diffld = VecOp.sub(point1,point2);
            trdi = Math.abs(diffld.mag());
            if( dsq == 0.0 ) {
                lodi = -1000.;
            } else {
                lodi = Math.abs(VecOp.sub(point1,firstPnt).mag());
                // The sign is negative when point1 lies before the first point, against the axis
                // direction.
                lodi = ( VecOp.dot(VecOp.sub(point1,firstPnt),axis) < 0.0 ) ? -lodi : lodi;
            }
            ang = Math.acos(cosAngle);
        }
    }
    
    protected double transDist() {
        return trdi;
    }
    
    protected double longDist() {
        return lodi;
    }
    
    protected double angle() {
        return ang;
    }

}
