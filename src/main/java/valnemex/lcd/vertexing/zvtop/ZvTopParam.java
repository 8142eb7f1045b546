package valnemex.lcd.vertexing.zvtop;

/**
 * Settings for the vertex finder. Setters with checks throw ZvException and keep the old value;
 * the others accept any value.
 */
public class ZvTopParam
{
    public ZvTopParam() {}

    public ZvTopParam(ZvTopParam orig)
    {
	// Copied element by element so the copy and the original never share the jet array.
	for(int i = 0; i < 3; i++) { pJet[i] = orig.pJet[i]; }
	mode         = orig.mode;
	resolCut     = orig.resolCut;
	resolMin     = orig.resolMin;
	resolNSteps  = orig.resolNSteps;
	chi2TrackCut = orig.chi2TrackCut;
	cang         = orig.cang;
	pwid         = orig.pwid;
	ipw          = orig.ipw;
	scaleFac     = orig.scaleFac;
	fwdCutoff    = orig.fwdCutoff;
	bkwdCutoff   = orig.bkwdCutoff;
	guessDistMax = orig.guessDistMax;
	vSigMin      = orig.vSigMin;
	vSigMinFrac  = orig.vSigMinFrac;
	useJetAxis   = orig.useJetAxis;
	strongBeamSpot = orig.strongBeamSpot;
    }

    // set the (boosted) momentum of the jet
    public void setJetMomentum(double[] g) { 
	// Copies the first three elements of g, so later changes to g do not reach this object.
	for(int i = 0; i < 3; i++) { pJet[i] = g[i]; }
    }
    // get the (boosted) momentum of the jet
    public double[] getJetMomentum() {
	// Returns a new array, so callers cannot change the stored momentum through it.
	double[] g = new double[3];
	for (int i = 0; i < 3; i++) { g[i] = pJet[i]; }
	return g;
    }
   
   
    // set the vertexing mode
    public void setMode(int imode) { 
	// Valid modes are 0 to 3; the default is 0.
	if(imode >= 0 && imode <= 3) { mode = imode; }
	else { throw new ZvException("ZvTopParam: Non existing mode chosen!"); }
    }
    // get the vertexing mode
    public int getMode() { return mode; }

    // set the resolution cut
    public void setResolCut(double g) { 
	// The allowed range is 0 to 1, both ends included.
	if(g < 0. || g > 1.)  { 
	    throw new ZvException("ZvTopParam: resolCut out of range!"); 
	}
	else { resolCut = g; }
    }
    // get the resolution cut
    public double getResolCut() { return resolCut; }

    // set the minimum resolution cut
    public void setResolMin(double g) { 
	if(g < 0.) { 
	    throw new ZvException("ZvTopParam: resolMin negative!");
	} else {
	    resolMin = g; 
	}
    }
    // get the minimum resolution cut
    public double getResolMin() { return resolMin; }

    // set the number of steps
    public void setResolNSteps(int g) { 
	// At least two steps are required.
	if(g < 2)  {
	    throw new ZvException("ZvTopParam: resolNSteps too small!");
	} else {
	    resolNSteps = g; 
	}
    }

    // get the number of steps
    public int getResolNSteps() { return resolNSteps; }

    // set a cut on the maximum chi^2 contribution from a track 
    // to the total vertex chi^2

    public void setChi2TrackCut(double g) { 
	// Zero is allowed; only negative values throw.
	if (g < 0.) {
	    throw new ZvException("ZvTopParam: negative value not allowed!");
	} else {
	    chi2TrackCut = g;
	}
    }
    // get the chi^2 cut for tracks
    public double getChi2TrackCut() { return chi2TrackCut; }

    // set the cone size for track candidates inside the jet cone
    public void setCang (double g) { cang = g; }
    // get the cone size for track candidates inside the jet cone
    public double getCang () { return cang; }

    // set the width of the calculated vertex planes
    public void setPlaneWidth(double g) { pwid = g; }
    //get
    public double getPlaneWidth() { return pwid; }

    // set the impact parameter weight
    public void setIPWeight(double g) { ipw = g; }
    // get
    public double getIPWeight() { return ipw; }
   
    // set strong beam spot constraint
    public void setUseStrongBeamSpot(boolean val) {
	strongBeamSpot = val;
    }
    // get
    public boolean useStrongBeamSpot() { return strongBeamSpot; }

    // set the tube scale factor
    public void setTubeScaleFac(double g) { scaleFac = g; }
    public double getTubeScaleFac() { return scaleFac; }

    public void setForwardCutoff(double g) { fwdCutoff = g; }
    public double getForwardCutoff() { return fwdCutoff; }

    public void setBackwardCutoff(double g) { bkwdCutoff = g; }
    public double getBackwardCutoff() { return bkwdCutoff; }


    // maximum dList distance for trying to guess additional vertices
    public void setGuessDistMax(double g) { 
	// Zero is allowed; only negative values throw.
	if(g < 0.) {
	    throw new ZvException("ZvTopParam: guessDistMax out of bounds!");
	} else {
	    guessDistMax = g;
	}
    }
    // get
    public double guessDistMax() { return guessDistMax; }

    // Minimum value allowed for a vertex significance of the secondary
    // vertex.  Checks will be performed on vertices which are below this
    // significance.
    public void setVSigMin(double g) { vSigMin = g; }
    public double getVSigMin() { return vSigMin; }


    // Minimum fraction of the vertex significance wrt to the significance
    // of the fitted vertex.
    public void setVSigMinFrac(double g) { vSigMinFrac = g; }
    public double getVSigMinFrac() { return vSigMinFrac; }

    // use the jet axis instead of thrust direction to sign the decay length
    public void setUseJetAxis(boolean val) {
	useJetAxis = val;
    }
    public boolean useJetAxis() { return useJetAxis; }


    public ZvTopParam copy() { return new ZvTopParam(this); }


    // momentum of the jet at decay point
    private double pJet[] = new double[3];         
    // mode
    private int mode;
    // resolCut is the minimum chi2 resolution allowed
    private double resolCut      = .6; 
    // minimum chi2 resolution at which fit is stopped
    private double resolMin      = .001;
    private int    resolNSteps   = 16;
    // maximum chi^2 contribution from a track to the total vertex chi^2
    private double chi2TrackCut  = 10.;
    // cone size for track candidates inside the jet cone
    private double cang          = 5.; 
    // width of the calculated vertex planes
    private double pwid          = .01;
    // impact parameter weight
    private double ipw           = 1.;
    /**
     * No initial value is given, so it is 0.0 until setTubeScaleFac is called.
     */
    private double scaleFac;
    private boolean strongBeamSpot = false;
    private boolean useJetAxis   = false;
    // maximum dList distance for trying to guess additional vertices
    private double guessDistMax  = 4.;
    private double vSigMin       = .001;
    private double vSigMinFrac   = .1;
    private double fwdCutoff     = 10.;
    /**
     * The backward cutoff defaults to a small negative value, -0.01.
     */
    private double bkwdCutoff    = -0.01;

}
