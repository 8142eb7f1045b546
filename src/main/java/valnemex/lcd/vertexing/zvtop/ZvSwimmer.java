/*
 * Swims a charged track from its stored helix to the point nearest a target position, rebuilds the
 * helix parameters there, and carries the 5x5 error matrix along with a Jacobian. A track is set
 * first with setTrack, limits may be tuned through the validated setters, and then swimTo is
 * called. swimTo reads fresh copies of the original parameters on every call, so repeated swims
 * start from the unswum track. Each swim refines a straight-line estimate of the remaining
 * distance and walks it in ZvLeap steps until the estimate drops to stepMin or below. One
 * ZvSwimStatus object is updated in place by every method, including the volume checks.
 */
package valnemex.lcd.vertexing.zvtop;

import Jama.Matrix;

import hep.physics.BasicHep3Vector;
import hep.physics.Hep3Vector;
import hep.physics.VecOp;

public class ZvSwimmer implements Swimmer
{

    /**
     * The beam direction starts along +z and no track is set, so swimTo returns straight away
     * until setTrack is called.
     */
    public ZvSwimmer() 
    { 
	bdUnit   = new double[3]; bdUnit[2] = 1.;
	pUnitOrg = new double[3];
	mUnitOrg = new double[3];
	nUnitOrg = new double[3];
	status = new ZvSwimStatus(ZvSwimStatusWords.NO_TRACK);
    }

    public ZvSwimmer(ZvTrack track) 
    {
	bdUnit   = new double[3]; bdUnit[2] = 1.;
	pUnitOrg = new double[3];
	mUnitOrg = new double[3];
	nUnitOrg = new double[3];
	status = new ZvSwimStatus(ZvSwimStatusWords.NO_TRACK);

	setTrack(track);
    }

    /**
     * Limits, helix and error arrays are copied element by element into this swimmer's own arrays.
     * The orgTrack and swumTrack references are shared with sw, while the status is a separate
     * copy.
     */
    public ZvSwimmer(ZvSwimmer sw)
    {
	bdUnit   = new double[3]; bdUnit[2] = 1.;
	pUnitOrg = new double[3];
	mUnitOrg = new double[3];
	nUnitOrg = new double[3];
	status = new ZvSwimStatus(ZvSwimStatusWords.NO_TRACK);
	maxSinLambda = sw.maxSinLambda;
	maxRadius    = sw.maxRadius;
	maxZ         = sw.maxZ;
	nMaxTry      = sw.nMaxTry;
	stepMin      = sw.stepMin;
	stepSize     = sw.stepSize;
	orgTrack     = sw.orgTrack;
	swumTrack    = sw.swumTrack;
	for(int i = 0; i < 6; i++) {
	    hlxPar[i]    = sw.hlxPar[i];
	    orgHlxPar[i] = sw.orgHlxPar[i];
	}
	for (int i = 0; i < 5; i++) {
	    for (int j = 0; j < 5; j++) {
		dHlxPar[i][j]    = sw.dHlxPar[i][j];
		orgDHlxPar[i][j] = sw.orgDHlxPar[i][j];
	    }
	}
	sgnq = 0.;

	for (int i = 0; i < 3; i++) {
	    targetPos[i] = sw.targetPos[i];
	    xRef[i]      = sw.xRef[i];
	    pUnit[i]     = sw.pUnit[i];
	    mUnit[i]     = sw.mUnit[i];
	    nUnit[i]     = sw.nUnit[i];
	    bdUnit[i]    = sw.bdUnit[i];
	    pUnitOrg[i]  = sw.pUnitOrg[i];
	    mUnitOrg[i]  = sw.mUnitOrg[i];
	    nUnitOrg[i]  = sw.nUnitOrg[i];
	}
	status       = sw.getStatusCopy();
    }

    /**
     * A copy of the track becomes the unswum reference, and both this swimmer and that copy are
     * marked NOT_SWUM.
     */
    public void setTrack(ZvTrack track) 
    {
	orgTrack  = track.copy(); 

	if(orgTrack != null) {
	    status.setStatus(ZvSwimStatusWords.NOT_SWUM);
	    orgTrack.setSwimStatus(new ZvSwimStatus(ZvSwimStatusWords.NOT_SWUM));
	} else {
	    status.setStatus(ZvSwimStatusWords.NO_TRACK);
	}
    }

    /**
     * The direction is stored normalised, so any nonzero length may be passed; until this is
     * called the (0,0,1) set in the constructors is used.
     */
    public void setBeamDirection(double[] bd) 
    {
	bdUnit = VecOp.unit(ZvUtils.creVec(bd)).v();
    }

    /**
     * This returns the internal array itself, so writing into it changes the direction used by
     * later swims.
     */
    public double[] getBeamDirection() { return bdUnit; }
    public void setMaxTry(int gM) { 
	if (gM > 0)  {nMaxTry  = gM;} 
	else  { throw new ZvException("ZvSwimmer: maxTry should be > 0!"); }
    }
    public void setStepMin(double sM) { 
	if (sM <= 0.) { throw new ZvException("ZvSwimmer: swimStepMin should be > 0.!"); }
	stepMin = sM;
    }
    public void setStepSize(double sS) { 
	if (sS <= 0.) { throw new ZvException("ZvSwimmer: swimStepSize should be > 0.!"); }
	stepSize = sS;
    }
    public void setVolume(double mR, double mZ) { 
	if (mR <= 0.) { throw new ZvException("ZvSwimmer: maxRadius should be > 0.!"); }
	if (mZ <= 0.) { throw new ZvException("ZvSwimmer: maxZ should be > 0.!"); }
	maxRadius = mR;
	maxZ = mZ;
    }
    public void setMaxSinL(double mL) { 
	if (mL <= 0.) { throw new ZvException("ZvSwimmer: maxSinL should be > 0.!"); }
	maxSinLambda = mL;
    }

    /**
     * The returned status is OK on success; otherwise it names the first check that failed: no
     * track, target or swum point outside the volume, dip angle above maxSinLambda, or more than
     * nMaxTry passes.
     */
    public ZvSwimStatus swimTo(double[] trackPos) 
    {
	// is there a proper track?

	if (status.noTrackSet()) { return status; }

	// check if the position to swim to is inside the "inner tracking volume"; an earlier swim's
	// outcome does not count for this one
	status.setStatus(ZvSwimStatusWords.NOT_SWUM);
	// setPosition copies the target, and its volume check can only set POS_OUT_OF_VOLUME, never
	// clear it; this is why the status is reset just above.
	targetPos = setPosition(trackPos);
	if (status.isOutside()) { return status; }

	// track swimming
	status.setStatus(ZvSwimStatusWords.OK);

	hlxPar     = orgTrack.getZvTrackParamCopy();
	dHlxPar    = orgTrack.getZvTrackErrorCopy();
	orgHlxPar  = orgTrack.getZvTrackParamCopy();
	orgDHlxPar = orgTrack.getZvTrackErrorCopy();

	double Q  = orgTrack.getCharge();
	// sgnq keeps only the sign of the charge; for example, Q = -2 gives -1.
	sgnq  = Q/Math.abs(Q);
	double ptot = orgTrack.getPtot();

	ZvHelixVec hV = new ZvHelixVec(hlxPar);
	pUnit   = hV.getUnitTangent();
	mUnit   = hV.getUnitMagnet();
	nUnit   = hV.getUnitNormal();
	pUnitOrg  = hV.getUnitTangent();
	mUnitOrg  = hV.getUnitMagnet();
	nUnitOrg  = hV.getUnitNormal();

	Hep3Vector tDir = ZvUtils.creVec(pUnit);
	Hep3Vector bDir = ZvUtils.creVec(bdUnit);
	Hep3Vector mMDir = ZvUtils.creVec(mUnit);
	Hep3Vector mNDir = ZvUtils.creVec(nUnit);
	Hep3Vector targetHep3Vec = ZvUtils.creVec(targetPos);

	// With the default beam direction (0,0,1), r in the loop equals sinLambda, so this cut also
	// keeps 1 - r*r in the xNorm formula away from zero.
	double sinLambda = tDir.z();
	if (Math.abs(sinLambda) > maxSinLambda) { 
	    return status.setStatus(ZvSwimStatusWords.TOO_BIG_DIP_ANGLE); }

	// initial helix vector and the associated unit vectors
	Hep3Vector xH = ZvUtils.crePosVec(hlxPar);
	double dList = 0.;
	double xNorm = 0.;

	int nTry = 0;

	// Each pass estimates the distance as if the track ran straight along tDir, while ZvLeap
	// follows the real path. The curvature leaves a residual that the next pass reduces, until
	// |xNorm| <= stepMin.
	do {
	    nTry++; 

	    if (nTry > nMaxTry) {
		return status.setStatus(ZvSwimStatusWords.TOO_MANY_ITERATIONS);
	    }

	    double r = VecOp.dot(tDir, bDir);

	    Hep3Vector xT = VecOp.sub(targetHep3Vec, xH); 

	    sinLambda = tDir.z();
	    // displacement vector along helix
	    xNorm = (VecOp.dot(xT, tDir) - r*(VecOp.dot(xT, bDir)))/
		(1 - r*r);


	    // xNorm is the straight step along tDir that brings the track closest to the target across
	    // the beam direction, (xT·t - r·xT·b)/(1 - r²). For example, t = (1,0,0), b = (0,0,1) and
	    // xT = (0.3,0,2) give r = 0 and xNorm = 0.3; the offset along the beam is ignored.
	    double dSign = xNorm/Math.abs(xNorm);

	    // step trough the prescribed path in steps of stepSize
	    double dS = xNorm;
	    ZvLeap leap = new ZvLeap();
	    // dS is walked down to exactly zero, using full steps of stepSize with xNorm's sign and
	    // then the remainder. For example, xNorm = 0.3 with stepSize 0.2 leaps 0.2 and then 0.1. A
	    // zero xNorm skips the walk and ends the outer loop.
	    while(Math.abs(dS) > 0.){
		double step = 0;
		if (Math.abs(dS) > stepSize) { step = dSign*stepSize;} 
		else { step = dS; }
		leap.doLeap(step,xH,tDir,ptot,sgnq);
		xH = leap.getNewPosition();
		tDir = leap.getPVec();
		dS -= step;

		sinLambda = tDir.z();
		if (Math.abs(sinLambda) > maxSinLambda) {  
		    return status.setStatus(ZvSwimStatusWords.TOO_BIG_DIP_ANGLE); }

		// dList adds up the signed steps of all passes, so it holds the net path length swum.
		dList += step;
	    }

	} while (Math.abs(xNorm) > stepMin);
    
	// helix vector at the place which is closest to the "target position"

	hlxPar[0] = Math.atan2(tDir.y(),tDir.x());
	// The azimuth is kept in [0, 2π); for example, tDir = (0,-1,0) gives atan2 = -π/2, which is
	// stored as 3π/2.
	if (hlxPar[0] < 0.)  { hlxPar[0] += 2.*Math.PI; }
	double cosLam = Math.sqrt(1 - tDir.z()*tDir.z());
	// hlxPar[1] is 1/(ptot·cosλ) and hlxPar[2] is tanλ; the momentum magnitude of the original
	// track is reused.
	hlxPar[1] = 1./(ptot*cosLam);
	hlxPar[2] = tDir.z()/cosLam;
	hlxPar[3] = xH.x();
	hlxPar[4] = xH.y();
	hlxPar[5] = xH.z();

	// check if the position we swam to is in side the inner tracking volume

	setPosition(xH.v());
	// This is a second volume check, on the swum point. Only the status matters here, so the copy
	// returned by setPosition is dropped.
	if (status.isOutside()) { return status; }

	// closest point of approach along the beam axis

	xRef =  VecOp.add(targetHep3Vec,
			  VecOp.mult(VecOp.dot(VecOp.sub(xH,targetHep3Vec),bDir), bDir)).v();

	// covariance matrix at the point of closest approach

	if (Math.abs(dList) > 0.){

	    // The Jacobian is built only when the track moved; with dList = 0, dHlxPar stays the copy
	    // of the original error matrix. s has the opposite sign of the path; for example, dList =
	    // 0.7 gives s = -1 and Ds = 0.7.
	    double s = -dList/Math.abs(dList);
	    double Ds = Math.abs(dList);

	    // xCTarget runs from the starting helix point to the swum point, and rho is its length
	    // transverse to z.
	    Hep3Vector xCTarget = VecOp.sub(xH, ZvUtils.crePosVec(orgHlxPar));
	    double rho = Math.sqrt(xCTarget.x()*xCTarget.x() + 
				   xCTarget.y()*xCTarget.y());

	    double bMag   = ZvBField.getBMag(xH.v());
	    // mUnit becomes the field direction at the swum point, while mMDir and mNDir still hold
	    // the unit vectors of the unswum helix; the Jacobian uses both sets.
	    mUnit         = ZvBField.getBUnitVec(xH.v()); // update mUnit
	    Hep3Vector mM = ZvUtils.creVec(mUnit);

	    Hep3Vector mU = VecOp.unit(VecOp.cross(tDir, mM));

	    // Rows 0 to 2 leave the angle parameters as they are, except for the path-length term in
	    // row 0. Rows 3 and 4 project onto mU and mM.
	    Matrix J = new Matrix(5, 5, 0.);

	    // leap parameter derivatives
	    J.set(0, 0,                // dPhi / dPhi0
		  1.);
	    J.set(0, 1,                // dPhi / dK 
		  s*vc*bMag*Ds*cosLam*sgnq); 
	    J.set(1, 1,                // dK / dK
		  1.);
	    J.set(2, 2,                // dt3 / dt 
		  1.);

	    // parallel (r 0u_m) derivatives

	    J.set(3, 0,                // dr_m / dPhi0,  phi0 = hlxPar[0]
		  xCTarget.x()*mU.y()  - xCTarget.y()*mU.x());
	    J.set(3, 1,                // dr_m / dK
		  sgnq*rho*vc*bMag/2.*(tDir.y()*mU.x() -  tDir.x()*mU.y())/cosLam);
	    J.set(3, 2,                // dR_m / dt 
		  -s*Ds*cosLam*mU.z());
	    J.set(3, 3,                // dR_m / dxRef 
		  (VecOp.dot(mU, mNDir))); 
	    J.set(3, 4,                // dR_m / dyRef 
		  (VecOp.dot(mU, mMDir)));

	    // perpendicular (r 0u_n) derivatives

	    J.set(4, 0,                // dr_n / dPhi0
		  xCTarget.x()*mM.y()  - xCTarget.y()*mM.x());
	    J.set(4, 1,                // dr_n / dK
		  sgnq*rho*vc*bMag/2.*(tDir.y()*mM.x() -  tDir.x()*mM.y())/cosLam);
	    J.set(4, 2,                // dR_n / dt 
		  -s*Ds*cosLam*mM.z());
	    J.set(4, 3,                // dR_n / dxRef 
		  (VecOp.dot(mM,mNDir)));
	    J.set(4, 4,                // dR_n / dyRef 
		  (VecOp.dot(mM,mMDir)));

	    // The swum error matrix is J·C·Jᵀ, which stays symmetric whenever C is.
	    Matrix dHP = new Matrix(orgDHlxPar);
    
	    // dHlx_swum = J*dHlx*J^T
	    dHlxPar = J.times(dHP.times(J.transpose())).getArrayCopy();

	}

	// The status records the net signed path length.
	status.setDist(dList);

	// The swum track is a new copy carrying the new parameters, errors and its own status copy, so
	// later swims do not change it.
	swumTrack = orgTrack.copy();
	swumTrack.setZvTrackParam(hlxPar);
	swumTrack.setZvTrackError(dHlxPar);
	swumTrack.setSwimStatus(new ZvSwimStatus(status));

	return status;
    }


    public ZvTrack getSwumTrack()   { return swumTrack; }
    public double[] getRefPoint()   { return xRef;      }

    /**
     * xRef is the swum point projected onto the line through the target along the beam direction.
     * This difference is therefore the miss vector across that direction; it only has meaning
     * after a swim that set xRef.
     */
    public double[] getDistVec()    
    { 
	return VecOp.sub(ZvUtils.creVec(xRef), 
			 new BasicHep3Vector(hlxPar[3], hlxPar[4], hlxPar[5])).v();
    }

    public double getDist()         { return ZvUtils.creVec(getDistVec()).mag(); }

    public ZvSwimStatus getStatus() { return status;           }
    public ZvSwimStatus getStatusCopy() { return new ZvSwimStatus(status); }

    public Swimmer copy() { return new ZvSwimmer(this); }


    // Support methods

    private ZvSwimStatus checkPosition(double[] x)
    {
	// For example, x = (3,4,0) has a transverse radius of 5 and fails when maxRadius = 4, while a
	// point exactly on a boundary passes.
	if(Math.sqrt(x[0]*x[0] + x[1]*x[1]) > maxRadius || 
	   Math.abs(x[2]) > maxZ) {
	    status.setStatus(ZvSwimStatusWords.POS_OUT_OF_VOLUME);
	}
	return status;
    }


    private double[] setPosition(double[] xIn)
    {
	// The copy lets the caller's array change later without affecting targetPos.
	double[] xVec = new double[3];

	checkPosition(xIn);
	for (int i = 0; i < 3; i++) {
	    xVec[i] = xIn[i];
	}
	return xVec;
    }

    /**
     * These are the defaults; the setters reject any value that is not positive.
     */
    private double maxSinLambda = 0.99;
    private double maxRadius    = 999999.;
    private double maxZ         = 999999.;

    private static final double vc = 0.0029978984731703078;
    /**
     * By default at most 7 outer passes run before TOO_MANY_ITERATIONS.
     */
    private int nMaxTry = 7;
    private double stepMin  = .005;
    private double stepSize  = .2;

    // track vectors
    private ZvTrack orgTrack;
    private ZvTrack swumTrack;
    private double[] hlxPar    = new double[6];
    private double[][] dHlxPar = new double[5][5];
    private double sgnq;

   
    // original unswum track vectors
    private double[] orgHlxPar = new double[6];
    private double[][] orgDHlxPar = new double[5][5];
 
    // The "inner" vectors

    // targetPos is the position the track is to be swum to
    // xRef is position vector of the closest approach to targetPos
    private double[] targetPos = new double[3];
    private double[] xRef      = new double[3];

    // courent track direction and moment
    private double[] pUnit  = new double[3];
    private double[] mUnit  = new double[3];
    private double[] nUnit  = new double[3];

    // beam direction vector (set by the user)
    private double[] bdUnit;

    // original track direction and moment
    private double[] pUnitOrg;
    private double[] mUnitOrg;
    private double[] nUnitOrg;

    /**
     * This single object is updated in place by every method, and getStatus hands out that same
     * object.
     */
    ZvSwimStatus status;
}
