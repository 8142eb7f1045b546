/*
 * Holds one vertex: its position and 3×3 error matrix, copied in and out element by element, fit
 * values set from outside, and a track list. The track count, summed charge, pion-mass invariant
 * mass and alphaDis are recomputed from that list whenever it is set or grows. alphaDis is
 * measured from xIP, which starts at the origin and is replaced by getAlphaDis(double[]).
 */
package valnemex.lcd.vertexing.zvtop;

import hep.physics.Hep3Vector;
import hep.physics.VecOp;

/**
 * Vertex with position, error matrix, fit results and the list of its tracks.
 */

public class ZvVertex {

    //______________________________________________  Constructors
    public	ZvVertex( double[] arrayPos ) {
        this.setVertexPos(arrayPos);
    }
    
    /**
     * Vertex constructor
     * @param arrayPos  array with position
     * @param arrayErr  double array [3][3] with 3*3 error matrix
     */
    public ZvVertex( double[] arrayPos, double[][] arrayErr ) {
        this.setVertexPos(arrayPos);
        this.setVertexErr(arrayErr);
    }
    
    public ZvVertex( double[] arrayPos, double[][] arrayErr, ZvTrackList tracklist ) {
        this(arrayPos, arrayErr);
        this.setVtxTracks(tracklist);		
    }
    
    //______________________________________________  Parameters
    public void setVertexPos(double[] arrayPos) {
        // Reads only the first three entries, so arrayPos needs at least three. The vertex keeps
        // its own array.
        for(int ii=0; ii<3; ii++) vtxPos[ii] = arrayPos[ii];
    }
    
    public void setVertexErr(double[][] arrayErr) {
        for(int ii=0; ii<3; ii++)
            for(int jj=0; jj<3; jj++)
                vtxErr[ii][jj] = arrayErr[ii][jj];
    }
    
    public void setVtxSig(double anSdist) {
        vtxSig = anSdist;
    }
    
    public void setChi2(double chisqu) {
        chi2 = chisqu;
    }
    
    public void setNumTracks(int ntrks) {
        nTracks = ntrks;
    }
    
    public void setSumCharge(double sumchg) {
        sumQ = sumchg;
    }
    
    public void setMass(double p4mass) {
        massHypo = p4mass;
    }
    
    public double[] getVertexPos() {
        double[] pos = new double[3];
        for (int i=0; i<3; i++) pos[i] = vtxPos[i];
        return pos;
    }
    
    public double getX() {
        return vtxPos[0];
    }

    public double getY() {
        return vtxPos[1];
    }

    public double getZ() {
        return vtxPos[2];
    }
    
    public double[][] getVertexErr() {
        double cov[][] = new double[3][3];
        for(int ii=0; ii<3; ii++)
            for(int jj=0; jj<3; jj++)
                cov[ii][jj] = vtxErr[ii][jj];
        return cov;
    }
    
    public double getVtxSig() {
        return vtxSig;
    }
    
    public double getChi2() {
        return chi2;
    }
    
    public int getNumTracks() {
        return nTracks;
    }
    
    public double getSumCharge() {
        return sumQ;
    }
    
    public double getMass() {
        return massHypo;
    }
    
    public double getAlphaDis() {
        return alphaDis;
    }
    
    public double getAlphaDis( double[] ip ) {
        // Keeps the caller's array, not a copy, as the reference point for every later
        // recalculation in setVtxTracks and addVtxTrack.
        xIP		= ip;
        alphaDis	= calcAlphaDis( xIP );
        return	alphaDis;
    }

    //__________________________________________________________  access to
    // vertex tracks
    public void setVtxTracks( ZvTrackList trackList ) {
        // Keeps the list itself, not a copy, and needs it non-null. Unlike addVtxTrack, it leaves
        // the fit status, chi2 and vtxSig as they are.
        vtxTracks = trackList;
        nTracks   = vtxTracks.getNTracks();
        sumQ      = vtxTracks.getSumQ();		
        massHypo  = vtxTracks.getInvMass();
        alphaDis  = calcAlphaDis( xIP );
    }
    
    public void addVtxTrack(ZvTrack track) {
        if(vtxTracks == null) vtxTracks = new ZvTrackList();
        vtxTracks.addTrack(track);
        nTracks  = vtxTracks.getNTracks();
        sumQ     = vtxTracks.getSumQ();		
        massHypo = vtxTracks.getInvMass();
        alphaDis = calcAlphaDis( xIP );
        // Once a track is added, the stored fit no longer describes this track set, so status goes
        // back to NOT_FITTED and chi2 and vtxSig go back to 0.
        status   = new ZvFitStatus(ZvFitStatusWords.NOT_FITTED);
        chi2     = 0;
        vtxSig   = 0;
    }
    
    public void setFitStatus( ZvFitStatus aStatus ) {
        status = aStatus;
    }
    
    public ZvFitStatus getFitStatus() {
        return status;
    }
    
    public ZvTrackList getVtxTracks() {
        return vtxTracks;
    }
    
    public ZvTrackList getVtxTracksCopy() {
        return vtxTracks.getCopy();
    }
    
    public boolean hasTrack( ZvTrack track ) {
        if(vtxTracks == null ) return false;
        return vtxTracks.contains(track);
    }
    
    public void setHasBeamSpot( boolean hasBS ) {
        hasBeamSpot = hasBS;
    }
    
    public boolean hasBeamSpot() {
        return hasBeamSpot;
    }
    
    public ZvVertex copy() {
        // Position and error are fresh copies, but the track list and xIP are shared, so adding a
        // track through either vertex changes the list both hold. nTracks and sumQ come from that
        // list, not from this vertex's fields.
        ZvVertex cpy = new ZvVertex
                ( this.getVertexPos(), this.getVertexErr(), vtxTracks );
        cpy.chi2          = this.chi2;
        cpy.vtxSig        = this.vtxSig;
        cpy.massHypo      = this.massHypo;
        cpy.alphaDis      = this.alphaDis;
        cpy.xIP           = this.xIP;
        cpy.status        = this.status;
        cpy.hasBeamSpot   = this.hasBeamSpot;
        return cpy;
    }
    
    private double calcAlphaDis( double[] refp ) {
        // Splits the displacement from refp into momDis, along the unit summed momentum, and
        // divLen, across it. It shifts these by the fixed 0.01 and 0.005 and returns the angle of
        // (deltaZ, deltar) from the momentum axis. For a vertex at (0,0,1) from the origin with
        // momentum along z, deltaZ = 1.01, deltar = −0.005 and alphaDis ≈ 0.005 rad. An empty
        // track list gives 0.
        alphaDis = 0.;
        
        if( !vtxTracks.isEmpty() ) {
            Hep3Vector refPoint = ZvUtils.creVec(refp);
            Hep3Vector dispVec = VecOp.sub(ZvUtils.creVec(vtxPos), refPoint);
            double dispLen = dispVec.mag();
            Hep3Vector momSum = VecOp.unit(ZvUtils.creVec(vtxTracks.getSumMomentumVec()));
            double momDis = VecOp.dot(momSum, dispVec );		
            double divSqu = dispLen * dispLen - momDis * momDis ;
            double divLen = Math.sqrt( divSqu );
            double vtxRes = 0.005;
            double refRes = 0.01;
            double deltaZ = momDis + refRes;
            double deltar = divLen - vtxRes;
            alphaDis = Math.acos( deltaZ / Math.sqrt( deltaZ * deltaZ + deltar * deltar ) );
        }
        
        return alphaDis;
    }
    
    //______________________________________________  instance data elements
    // independent
    private double[]	vtxPos		= new double[3];
    private double[][]	vtxErr		= new double[3][3];
    private int		nTracks;
    private double	chi2;
    private double	vtxSig;
    private double	sumQ;
    private double	massHypo;
    private double	alphaDis;
    /**
     * Reference point for alphaDis, which stays at the origin until getAlphaDis(double[]) is
     * called.
     */
    private double[]	xIP = new double[3];
    // dependent
    ZvFitStatus status = new ZvFitStatus(ZvFitStatusWords.NOT_FITTED);
    private ZvTrackList	vtxTracks	= new ZvTrackList();
    private boolean	hasBeamSpot	= false;
}
