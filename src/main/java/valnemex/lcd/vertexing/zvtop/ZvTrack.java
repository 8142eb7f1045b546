package valnemex.lcd.vertexing.zvtop;

import Jama.Matrix;

import hep.lcd.event.MCParticle;
import hep.lcd.event.Track;
import hep.lcd.mc.fast.DocaTrackParameters;
import hep.lcd.mc.fast.ReconTrack;
import hep.lcd.mc.fast.TrackParameters;
import hep.lcd.util.error.LCDException;
import hep.physics.Hep3Vector;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.NumberFormat;
import java.util.Vector;

public class ZvTrack implements Track{
    
  // Members:
  // vector of track parameters at (near the "intersection point")
  //--------------------------------------------------------------------
  // hlxPar[0] = phi0()   = track azimuth at point of closest 
  //                        approach to z axis (here, those are n.c. 
  //                        assigned to vertexing algorithm)
  // hlxPar[1] = kappa()  = 1 / pt()
  // hlxPar[2] = tanL()   = (track dip angle)
  // hlxPar[3] = ox()     = track x position 
  // hlxPar[4] = oy()     = track y position
  // hlxPar[5] = oz()     = track z position
  //
  // covariance matrix of track parameters
  //--------------------------------------------------------------------
  // dHlxPar ( hlxPar[1], hlxPar[2], hlxPar[0] ) - error on kappa etc.  
  //



private double[] hlxPar;
private double[][] dHlxPar;
private double charge;

    private ReconTrack tParam;

    //****************************************

   // default ZvTrack constructor
   public ZvTrack(){

      hlxPar    = new double[6];
      // The covariance is 5×5 while hlxPar has six entries, so one parameter has no error entry.
      dHlxPar   = new double[5][5];

      // New tracks start as not swum.
      swimStatus = new ZvSwimStatus(ZvSwimStatusWords.NOT_SWUM);
      
      assVertex = null;
      
      // The value -1 means isolated, values of 0 and above mean in a vertex, and values below -1
      // mean special. See isIsolated, isInAnyVertex and isSpecial.
      vtxInfo   = -1;
      trDi      = 0.;
      loDi      = 0.;
      
      // This stays (0,0,0) unless copied, so the field is always looked up at that point for the
      // conversions.
      xOrigin   = new double[3];
      
      // The value -1 means the Id is unset, and sameId() throws on it.
      trackId   = -1;
    
  }
   
 // ZvTrack constructor
   public ZvTrack(ReconTrack track){
       // this() must run first so the arrays exist before the conversion writes into them.
       this();
       setTrackParameters(track);
   }
   

 // ZvTrack constructor
 // hlx = array of double[6] with following entries:
//                            - phi
//                            - kappa
//                            - tanl
//                            - x
//                            - y
//                            - z
 // dhlx = covariance matrix
 // chrg = charge
 public ZvTrack (final double[] hlx, final double[][] dhlx, final double chrg)
   {
      this(hlx,chrg);
      
      setZvTrackError (dhlx);
  }

 // ZvTrack constructor
 // hlx = array of double[6] with following entries:
//                            - phi
//                            - kappa
//                            - tanl
//                            - x
//                            - y
//                            - z
 // chrg = charge
 public ZvTrack (final double[] hlx, final double chrg)
   {
      this();

      setZvTrackParam (hlx);

      setCharge(chrg);
   }


    /**
     * Set the track from a ReconTrack object
     */
    public void setTrackParameters(ReconTrack tParam) {
        this.tParam = tParam;
        convertToHlx(tParam.getSmearedTrack());
        convertToDHlx(tParam.getSmearedTrack());
    }
    
    /**
     * This does not touch tParam, so any ReconTrack stored earlier stays as the original.
     */
    public void setTrackParameters(TrackParameters tParam) {
        convertToHlx(tParam);
        convertToDHlx(tParam);
    }
    
    public TrackParameters getNewTrackParameters() {
        return convertFromDHlx(convertFromHlx());
    }
    
    public TrackParameters getOrigTrackParameters() {
        // tParam is only set from a ReconTrack or by copy(). Tracks built from arrays throw
        // NullPointerException here and in getOrigReconTrack users such as getMCParticle.
        return tParam.getSmearedTrack();
    }
    
    public ReconTrack getOrigReconTrack() {
        return tParam;
    }
    
    
    // setters

   public void setZvTrackParam (final double[] hlx, final double chrg)
   {
       setZvTrackParam ( hlx );
       charge = chrg;
   }





   public void setZvTrackParam (final double[] hlx) 
   {
	   // hlx must hold at least six values, or an ArrayIndexOutOfBoundsException is thrown.
	   for (int i = 0; i < hlxPar.length; i ++) hlxPar[i] = hlx[i];
   }

   /** Set 1 zv track parameter.
    * <br> TrackParameter i := val.
    *
    * @param i parameter index
    * @param val new parameter value.
    *
    * @throws LCDException if the index is out of range
    */
   public void setZvTrackParam (final int i, final double val)
   {
      if ( i < 0 || i > 5 )
         throw new LCDException("Index out of range: " + i);
      
      hlxPar[i] = val;
   }


  // Set position portion of hlxPar vector (xOrigin is untouched !)
   public void setZvTrackPos    (final double[] pos) 
   {
	   // This writes pos[0..2] into slots 3..5, so pos needs at least three entries.
	   for (int i = 3; i < 6; i ++) hlxPar[i] = pos[i-3];
  }

 // set the charge
 public void setCharge (final double chrg)
 {
    charge = chrg;
 }

  // Set hlxPar[0] portion of hlxPar vector
   public void setZvTrackPhi (final double phi) 
   {
	   hlxPar[ 0 ] = phi;
  }

  // Set hlxPar[1] portion of hlxPar vector
   public void setZvTrackKappa (final double kappa) 
   {
	   hlxPar[ 1 ] = kappa;
  }

  // Set hlxPar[2] portion of hlxPar vector
   public void setZvTrackTanL                (final double tanl) 
   {
       hlxPar[ 2 ] = tanl;
  }


  // Access methods
   // Returns parameters
   public double[] getZvTrackParam() { 
	   // This returns the internal array, so writes to it change this track.
	   return hlxPar;
   }

   // Returns copy-parameters
   public double[] getZvTrackParamCopy() {
	   double[] pars = new double[6];
	   for (int i = 0; i < hlxPar.length; i ++) pars[i] = hlxPar[i];
	   return pars;
   }  
   
   /** Get 1 track parameter.
    * return track parameter.
    *
    * @param i parameter index
    *
    * @throws LCDException if the index is out of range
    */
   public double getZvTrackParam(final int i) {
      if ( i < 0 || i > 5 )
         throw new LCDException("Wrong parameter number: " + i);
      
      return hlxPar[i];
   }

   // Returns origin
    public double[] getZvTrackPos() {
        double[] pos = new double[3];
        for ( int i = 3; i < 6; i ++ )
            pos[i-3] = hlxPar[i];
        return pos;
   }




   // Set covariance matrix of kappa, tanL, phi
   public void setZvTrackError (final double[][]  dhlx) 
   {
      // Only the leading 5×5 block of dhlx is read. A smaller array throws.
      for(int i=0;i<5;i++)
	 for(int j=0;j<5;j++)
	    dHlxPar[i][j]=dhlx[i][j];
   }

 // Access methods
  // Returns the charge
   public int getCharge() {
	   // The cast truncates toward zero.
	   return (int)charge;
   }

  // Returns hlxPar[0]
   public double getZvTrackPhi() {
	   return hlxPar[0];
   }

  // Returns hlxPar[1]
   public double getZvTrackKappa() {
	   return hlxPar[1];
   }

  // Returns hlxPar[2]
   public double getZvTrackTanL() {
	   return hlxPar[2];
   }

  // Returns pt
   public double getPt() {
	   // The absolute value keeps pt positive even for the -1 marker, which gives pt 1. A kappa of
	   // 0 gives Infinity.
	   return  Math.abs(1/hlxPar[1]);
   }

  // Returns px
   public double getPX() {
	   return  getPt()*Math.cos(hlxPar[0]);
   }

  // Returns py
   public double getPY() {
	   return  getPt()*Math.sin(hlxPar[0]);
   }

  // Returns pz
   public double getPZ() {
	   return  getPt()*hlxPar[2];
   }

   public double getPtot() {
	   // For example, pt 3 with tanL 4/3 gives 3·5/3 = 5.
	   return  getPt()*Math.sqrt(1+hlxPar[2]*hlxPar[2]);
   }

   public double[] getMomentum() {
       return new double[] { getPX(), getPY(), getPZ() };
   }
   
   public double getMomentumX() {
       return getPX();
   }
   
   public double getMomentumY() {
       return getPY();
   }
   
   public double getMomentumZ() {
       return getPZ();
   }

   // Returns const partial covariance matrix
   public double[][] getZvTrackError() {
	   // This returns the internal array, and writes change this track until the next
	   // convertToDHlx replaces it.
	   return dHlxPar;
      }

   // Returns copy partial covariance matrix
   public double[][] getZvTrackErrorCopy() {
	   double[][] derr = new double[5][5];
           for (int i = 0;i<5;i++)
	       for (int j = 0;j<5;j++)
		  derr[i][j] = dHlxPar[i][j];
	   return derr;
        }

    public double getZvTrackError(final int i, final int j) {
        if((i < 0) || (i > 4) || (j < 0) || (j > 4))  
	    throw new LCDException("Wrong parameter numbers: (" + i + "," + j + ")");
        return dHlxPar[i][j];
    }




  // Other methods
   public double[][]  getErrorMatrix() {
  	   // Each call below rebuilds TrackParameters from the current hlxPar and dHlxPar, so results
  	   // reflect later setter calls.
  	   return getNewTrackParameters().getErrorMatrix();
   }

   /**
    * Return the track parameters of the TrackParameters object
    * converted from this track.
    */
   public double[] getTrackParameters() {
   	return getNewTrackParameters().getTrackParameters();
   }
    
    public double getTrackParameter(int idx) {
        return getNewTrackParameters().getTrackParameter(idx);
    }
   
	public double getErrorMatrixElement(int i, int j) {
		return getNewTrackParameters().getErrorMatrixElement(i,j);
	}
	
	// swimming and vertexing methods
	
    public void setSwimStatus(ZvSwimStatus status) {
         swimStatus = status;
    }
    
    public ZvSwimStatus getSwimStatus() {
        return swimStatus;
    }
    
    
    /** Assign a vertex to track. */
    public void setAssignedVertex(ZvVertex av) {
        assVertex = av;
    }

    
    /** Assign a vertex to track, store chi2 contribution of track to vertex fit */
    public void setAssignedVertex(ZvVertex av, double chi2cont) {
        assVertex = av;
        chi2Cont = chi2cont;
    }
    
    public ZvVertex getAssignedVertex() {
        return assVertex;
    }

    
    /** Store the contribution of this track to the vertex Chi2. */
    public void setChi2Contribution(double  x) {
        chi2Cont = x;
    }

    
    /** get the chi2 contribution of this track to the vertex Chi2. */
    public double getChi2Contribution() {
        return chi2Cont;
    }    

    /** Store interim information on Chi2 contributions. */
    public void storeChi2Vec(Vector vec) {
        vChi2Cont = vec;
    }
    
    /** Retrieve interim information on Chi2 contributions. */
    public Vector getChi2Vec() {
        return vChi2Cont;
    }
    
    /** Store interim information on Vtx Significance. */
    public void storeVtxSigVec(Vector vec) {
        vVtxSig = vec;
    }
    
    /** Retrieve interim information on Vtx Significance. */
    public Vector getVtxSigVec() {
        return vVtxSig;
    }

    
    /** Set transverse distance to nearest PrimaryVertex . */
    public void setTransDist(double x){
        trDi = x;
    }
    
    
    /** Set longitudinal distance to nearest PrimaryVertex . */
    public void setLongDist(double x){
        loDi = x;
    }
	
    
    /** Get transverse distance to nearest PrimaryVertex . */
    public double getTransDist() {
        return trDi;
    }
    
    
    /** Get longitudinal distance to nearest PrimaryVertex . */
    public double getLongDist() {
        return loDi;
    }
    
    
    public boolean equals(ZvTrack t){
        // Identity only. This overload is picked only when the argument's static type is ZvTrack.
        if (this != t) return false;
        else return true;
    }
    
    
    // vertexing parameters
    
    /** Set Vertex Information
        (i.e. state of track during vertex search). */
    public void setVtxInfo(int x) {
        vtxInfo = x;
    }
    
    
    /** Get Vertex Information
        (i.e. state of track during vertex search). */
    public int getVtxInfo() {
        return vtxInfo;
    }
    
    /** Return "true" if track is isolated (from vertex search) */ 
    public boolean isIsolated() {
        if ( vtxInfo != -1 ) return false;
        else return true;
    }
    
    /** Return "true" if track is in any found vertex */ 
    public boolean isInAnyVertex() {
        if ( vtxInfo >= 0 ) return true;
        else return false;
    }
    
    /** Return "true" if track is either an edge track or a  
        too badly modelled track (both not included in vertex 
        search). */ 
    public boolean isSpecial() {
        if ( vtxInfo < -1 ) return true;
        else return false;
    }
    

    /* Return "true" if track is in an ZvVertex object */ 
    public boolean isInVertex(ZvVertex v1) {
	// This compares by reference, not by track Id.
	if (assVertex != null)  {
	    if (assVertex != v1) return false;
	    else return true;
        }
	else return false;
    }
    
    
    /** Return true. */
    public boolean fitSuccess() {
    
        return true;
    }
    
    /* Return 0. */
    public double getChi2() {
     return 0.;
    }
    
    /** Return 0. */
    public double getNDF() {
    
        return 0.;
    }
    public MCParticle getMCParticle() {
        return getOrigReconTrack().getMCParticle();
    }
    
    public double[] getOrigin() {
        return getZvTrackPos();
    }
    
    public double getOriginX() {
        return getZvTrackPos()[0];
    }
    
    public double getOriginY() {
        return getZvTrackPos()[1];
    }
    
    public double getOriginZ() {
        return getZvTrackPos()[2];
    }
    
    /** Implemented for compatibility, should be used carefully, might
        not return what you may expect. */
    public double[] v() {
        return this.getMomentum();
    }
    
    /** Implemented for compatibility, should be used carefully, might
        not return what you may expect as it returns v() where e() should
        be expected.
        z.B.: abs (x().mag() - t.e()) > 0.01 */
    public double x() {
        return getMomentumX();
    }
    
    /** Implemented for compatibility, should be used carefully, might
        not return what you may expect as it returns v() where e() should
        be expected.
        z.B.: abs (x().mag() - t.e()) > 0.01 */
    public double y() {
        return getMomentumY();
    }
    
    /** Implemented for compatibility, should be used carefully, might
        not return what you may expect as it returns v() where e() should
        be expected.
        z.B.: abs (x().mag() - t.e()) > 0.01 */
    public double z() {
        return getMomentumZ();
    }
    
    /** Implemented for compatibility, should be used carefully, might
        not return what you may expect as it returns v() where e() should
        be expected.
        z.B.: abs (x().mag() - t.e()) > 0.01 */
    public double mag() {
        return Math.sqrt(mag2());
    }
    
    /** Implemented for compatibility, should be used carefully, might
        not return what you may expect as it returns v() where e() should
        be expected.
        z.B.: abs (x().mag() - t.e()) > 0.01 */
    public double mag2() {
        return (x()*x() + y()*y() + z()*z());
    }
    
    /** Uses pz()/ptot() to calculate cosTheta. */
    public double cosTheta() {
        // This equals tanL/sqrt(1+tanL²). For example, tanL 4/3 gives 0.8.
        return getPZ()/getPtot();
    }
    
    /** Copy Track. */
    public ZvTrack copy() {
       
        // Parameters and errors are copied element by element. Everything set below is shared with
        // this track, not duplicated.
        ZvTrack copy = new ZvTrack(getZvTrackParamCopy(), getZvTrackErrorCopy(), this.charge);
        copy.tParam = tParam;
        
        copy.setSwimStatus(swimStatus);
        
        copy.setAssignedVertex(assVertex, chi2Cont);
        copy.storeChi2Vec(vChi2Cont);
        copy.storeVtxSigVec(vVtxSig);
        
        copy.setTransDist(trDi);
        copy.setLongDist(loDi);
        
        // The field is assigned directly so an unset -1 carries over, where setTrackId would
        // throw.
        copy.trackId = trackId;     // copy Tracker Id
        
        copy.vtxInfo = vtxInfo;
        
        // Both tracks share the same origin array.
        copy.xOrigin = xOrigin;
        
        return copy;
    }
    
    
    /** Create a dump of this track as String. */
    public String dumpToString() {
        
        StringWriter os = new StringWriter();
        PrintWriter pw = new PrintWriter(os);
        
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMinimumFractionDigits(12);
        nf.setMaximumFractionDigits(12);
        nf.setMinimumIntegerDigits(1);
        // Integer parts are limited to three digits, so NumberFormat drops higher digits: 1234.5
        // prints as 234.500000000000.
        nf.setMaximumIntegerDigits(3);
        nf.setGroupingUsed(false);
        
        // This is a 1×6 row matrix.
        Matrix mHlxPar = new Matrix(hlxPar,1);
        Matrix mDHlxPar = new Matrix(dHlxPar);
        pw.println("HlxPar:");
        mHlxPar.print(pw,nf,16);
        pw.println("dHlxPar:");
        mDHlxPar.print(pw,nf,16);
        
        return os.toString();
    }
    
    
    /** Set Tracker Id. Id must be >= 0. */
    protected void setTrackId(int Id) {
        // A negative Id throws instead of being stored.
        if ( Id >= 0 ) trackId = Id;
        else throw new ZvException("ZvTrack: TrackId out of range!");
    }
    
    
    /** Unset Tracker Id. */
    protected void unsetTrackId() {
        trackId = -1;
    }
    
    /** Retrieve Tracker Id. Id must be >= 0. */
    protected int trackId() {
        return trackId;
    }
    
    
    /** Check if parameter (Track Id) of other Track is identical. */
    protected boolean sameId(ZvTrack v1) {
        // Both Ids must be set, or this throws even when they would differ.
        if ( trackId < 0 || v1.trackId() < 0 )
            throw new ZvException("ZvTrack: unset track Id in sameId()");
        else if ( trackId != v1.trackId() ) return false;
        
        return true;
    }
    
    
    
    /** Check if track is same (to this track) track. */
    protected boolean same(ZvTrack t) {
        // Identity is checked first so a track matches itself even without an Id.
        if ( this == t ) return true;
        return sameId(t);
    }
    
    
	//****************************************
    // vertexing parameters
	private ZvSwimStatus swimStatus;
	
    /** pointer to vertex the track belongs to. */
    private ZvVertex assVertex;
    
    /** chi2 contribution of track to vertex fit. */
    private double chi2Cont;
    
    /** chi2 contribution of track to ambigous vertex fit. */
    private Vector vChi2Cont;
    
    /** significance of track IP to ambigous vertex fit. */
    private Vector vVtxSig;
    
    /** transverse distance to nearest PrimaryVertex. */
    private double trDi;
        
    /** longitudinal distance to nearest PrimaryVertex. */
    private double loDi;
    
    /** Vertexing Information (i.e. track state during vertexing). */
    private int vtxInfo;
	
    /** Origin as three vector
     */
    private double[] xOrigin;
    
    /** Tracker Id.
     *  The value of this variable has to be >= 0 !
     */
    private int trackId;

    //****************************************
    
   private void convertToHlx(TrackParameters tParam) {

      final double bz = ZvBField.getBZ(xOrigin);

      final double pt = Math.sqrt(tParam.getPX()*tParam.getPX() + tParam.getPY()*tParam.getPY());
      charge = tParam.getUnitCharge();

      hlxPar[0] = tParam.getPhi0();
      // Kappa is stored unsigned, and the charge is kept separately. For example, pt = 2 gives
      // kappa 0.5. A track with zero transverse momentum gets kappa -1 as a marker.
      hlxPar[1] = pt > 0 ? 1.0/pt : -1.0;
      hlxPar[2] = tParam.getTanL();
      hlxPar[3] = ((Hep3Vector) tParam).x();
      hlxPar[4] = ((Hep3Vector) tParam).y();
      hlxPar[5] = ((Hep3Vector) tParam).z();
   }
   
   
   /** 
    * Converts the TrackParameters covariance matrix to the ZvTrack
    * covariance matrix.
    *
    * @param tParam reference to original TrackParameters object.
    */
   private void convertToDHlx(TrackParameters tParam ) {
       
       Matrix cov =new Matrix(tParam.getErrorMatrix());
       Matrix jac =new Matrix(5,5,0.0);
       
       double bz = ZvBField.getBZ(xOrigin);
       // A field of exactly zero counts as positive here.
       double sign = bz < 0 ? -1.0 : 1.0;
       double signOm = tParam.getOmega() < 0.0 ? -1.0 : 1.0;
       double secL = Math.sqrt(1.0+tParam.getTanL()*tParam.getTanL());
       
       jac.set(0,1,1.0);
       // If bz is zero, this entry becomes infinite, and so does every covariance element built
       // from it. The constant must stay consistent with the one in convertFromDHlx.
       jac.set(1,2, (333.567*signOm)/Math.abs(bz));
       jac.set(2,4,1.0);
       jac.set(3,0,-sign/secL);
       jac.set(3,4, sign*tParam.getD0()*tParam.getTanL()/Math.pow(secL,3.0));
       jac.set(4,3,sign/secL);
       jac.set(4,4,-sign*tParam.getZ0()*tParam.getTanL()/Math.pow(secL,3.0));
       // The result is J·C·Jᵀ, so row i of the new covariance takes its entries from the source
       // columns set in row i of jac above. The field is replaced by a new array, so arrays
       // obtained earlier from getZvTrackError() no longer track this object.
       this.dHlxPar = jac.times((cov.times(jac.transpose()))).getArrayCopy();
    }
    
    
    /**
     * Converts the hlxPar vector and the charge to
     * a DocaTrackParameters object. 
     */
    private DocaTrackParameters convertFromHlx() {
        
        double pos[] = new double[3];
        double mom[] = new double[3];

        pos[0] = hlxPar[3];
        pos[1] = hlxPar[4];
        pos[2] = hlxPar[5];

        double pt = 0;
        // Only a positive kappa yields momentum. The -1 marker or zero gives a zero momentum
        // vector. For example, kappa 0.25, phi 0 and tanL 0.5 give mom = (4, 0, 2).
        if (hlxPar[1] > 0) pt = 1./hlxPar[1];
        double px = pt*Math.cos(hlxPar[0]);
        double py = pt*Math.sin(hlxPar[0]);
        double pz = pt*hlxPar[2];
        
        mom[0] = px;
        mom[1] = py;
        mom[2] = pz;

        return new DocaTrackParameters(mom,pos,charge);
        
    }
    
    
    /**
     * Converts the ZvTrack error matrix back and fills it into the
     * given TrackParameters object, which is returned.
     */
    
    private TrackParameters convertFromDHlx(DocaTrackParameters orig) {

    	Matrix cov =new Matrix(dHlxPar);
        Matrix jac =new Matrix(5,5,0.0);
       
        double bz = ZvBField.getBZ(xOrigin);
        double sign = bz < 0 ? -1.0 : 1.0;
        double tanL = hlxPar[2];
        double secL = Math.sqrt(1.0+tanL*tanL);
       
        jac.set(0,2,orig.getD0()*tanL/(1+tanL*tanL));
        jac.set(0,3,-sign*secL);
        jac.set(1,0,1.0);
        // Here the charge takes the place of the omega sign used in convertToDHlx. The two entries
        // invert each other only when |charge| = 1 and the sign of the charge matches the sign of
        // omega.
        jac.set(2,1,-charge*Math.abs(bz)/333.567);
        jac.set(3,2,orig.getZ0()*tanL/(1+tanL*tanL));
        jac.set(3,4,sign*secL);
        jac.set(4,2,1.0);
        
        // This fills a fresh DocaTrackParameters built by convertFromHlx, so every call creates a
        // new object.
        orig.fillErrorMatrix( (jac.times((cov.times(jac.transpose()))).getArrayCopy()));
        
        return orig;
    }
    
     /** Store the original ReconTrack.
     */
    private void copyReconTrack(ReconTrack track) {
        this.tParam=track;
    }
    
    
}
