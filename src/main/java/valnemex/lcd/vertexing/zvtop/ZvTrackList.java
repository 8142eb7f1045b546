/*
 * Keeps an ordered Vector of ZvTrack objects together with one Swimmer, and offers it through the
 * TrackList interface. ReconTrack inputs are wrapped in a new ZvTrack, while ZvTrack inputs are
 * stored as given. swimTo moves each track to a point with the shared swimmer, and getCopy
 * duplicates both tracks and swimmer. Other methods count or select tracks by their vertex flags,
 * sum charge and momentum, or number tracks for the protected id lookups.
 */
package valnemex.lcd.vertexing.zvtop;

import hep.lcd.event.TrackList;
import hep.lcd.mc.fast.ReconTrack;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This Class handles a set of Tracks of class ZvTrack.
 * 
 */
public class ZvTrackList implements TrackList, Serializable {

    //__________________________________________________________  Constructors
    public ZvTrackList() {
    }
    
    /**
     * The given swimmer replaces the default ZvSwimmer, and the track Vector starts empty.
     */
    public ZvTrackList( Swimmer aSwimmer ) {
        setSwimmer(aSwimmer);
    }

    /**
     * Stores the caller's Vector itself, so changes made through either reference show in both.
     * Every element must be a ZvTrack for the casts elsewhere.
     */
    public ZvTrackList(Vector v) {
        this.v = v;
    }

    /**
     * Each element must be a ReconTrack and is wrapped in a new ZvTrack. The field initialiser has
     * already created v before this loop runs.
     */
    public ZvTrackList(Enumeration e) {
        while (e.hasMoreElements()) {
            v.addElement(new ZvTrack((ReconTrack) e.nextElement()));
        }
    }

    /**
     * Delegates to the Enumeration constructor, so every element of the given list is cast to
     * ReconTrack and wrapped anew.
     */
    public ZvTrackList(TrackList tracks) {
        this(tracks.getTracks());
    }

    public void setSwimmer(Swimmer aSwimmer) {
        swimmer = aSwimmer;
    }

    public Swimmer swimmer() {
        return swimmer;
    }
    
    /**
     * Loads each track in turn into the one shared swimmer and swims it to aPoint. On success the
     * swimmer's swum track takes the slot. On failure the original track stays, now carrying the
     * failed status, so the failure can be read from that track.
     */
    public void swimTo( double[] aPoint ) {
        for( int itrk = 0; itrk < v.size(); itrk++ ) {
            ZvTrack track = (ZvTrack)v.elementAt(itrk);
            swimmer.setTrack(track);
            ZvSwimStatus swimStatus = swimmer.swimTo(aPoint);
            if( swimStatus.success() ) {
                track = swimmer.getSwumTrack();    
            } else {
                track.setSwimStatus(swimStatus);
            }
            v.setElementAt(track,itrk);
        }
    }

    public int getNTracks() {
        return v.size();
    }
    
    /**
     * For a list that does not change in between, this count and nInNoVertex add up to getNTracks.
     */
    public int nInAnyVertex() { 
        int iTrk = 0; 
        for( Enumeration e = v.elements();e.hasMoreElements(); ) 
            if( ((ZvTrack)e.nextElement()).isInAnyVertex() ) iTrk++;
        return iTrk;
    }
    
    public int nInNoVertex() { 
        int iTrk = 0; 
        for( Enumeration e = v.elements();e.hasMoreElements(); ) 
            if( !((ZvTrack)e.nextElement()).isInAnyVertex() ) iTrk++;
        return iTrk;
    }
    
    public int nSpecial() { 
        int iTrk = 0; 
        for( Enumeration e = v.elements();e.hasMoreElements(); ) 
            if( ((ZvTrack)e.nextElement()).isSpecial() ) iTrk++;
        return iTrk;
    }
    
    public int nIsolated() { 
        int iTrk = 0; 
        for( Enumeration e = v.elements();e.hasMoreElements(); ) 
            if( ((ZvTrack)e.nextElement()).isIsolated() ) iTrk++;
        return iTrk;
    }
    
    /**
     * getCopy is called here for its copied swimmer, and its copied tracks are cleared at once.
     * The matching tracks added afterwards are this list's own ZvTrack objects, not copies, so
     * changes to them show in both lists. The other three selection methods follow the same
     * pattern.
     */
    public ZvTrackList tracksInAnyVertex() { 
        ZvTrackList inAnyVertex = this.getCopy();
        inAnyVertex.removeAllTracks();
        for( Enumeration e = v.elements();e.hasMoreElements(); ) {
            ZvTrack track = (ZvTrack) e.nextElement();
            if( track.isInAnyVertex() ) inAnyVertex.addTrack(track);
        }
        return inAnyVertex;
    }
    
    public ZvTrackList tracksInNoVertex() { 
        ZvTrackList inNoVertex = this.getCopy();
        inNoVertex.removeAllTracks();
        for( Enumeration e = v.elements();e.hasMoreElements(); ) {
            ZvTrack track = (ZvTrack) e.nextElement();
            if( !track.isInAnyVertex() ) inNoVertex.addTrack(track);
        }
        return inNoVertex;
    }
    
    public ZvTrackList isolatedTracks() { 
        ZvTrackList isolatedTracks = this.getCopy();
        isolatedTracks.removeAllTracks();
        for( Enumeration e = v.elements();e.hasMoreElements(); ) {
            ZvTrack track = (ZvTrack) e.nextElement();
            if( track.isIsolated() ) isolatedTracks.addTrack(track);
        }
        return isolatedTracks;
    }
    
    public ZvTrackList specialTracks() { 
        ZvTrackList specialTracks = this.getCopy();
        specialTracks.removeAllTracks();
        for( Enumeration e = v.elements();e.hasMoreElements(); ) {
            ZvTrack track = (ZvTrack) e.nextElement();
            if( track.isSpecial() ) specialTracks.addTrack(track);
        }
        return specialTracks;
    }
   
    //__________________________________________________________  TrackList
    // interface
    public Enumeration getOrigTracks() {
        // Builds a fresh Vector of each track's original ReconTrack in list order, so the returned
        // enumeration does not follow later changes to this list.
        Vector origTracks = new Vector();
        for( Enumeration e = v.elements();e.hasMoreElements(); ) {
            ZvTrack track = (ZvTrack) e.nextElement();
            origTracks.addElement(track.getOrigReconTrack());
        }
        return origTracks.elements();
    }

    /**
     * Enumerates the live backing Vector and yields ZvTrack objects rather than ReconTrack ones.
     */
    public Enumeration getTracks() {
        return v.elements();
    }

    //__________________________________________________________  add Tracks
    public void addTrack(ReconTrack track) {
        v.addElement(new ZvTrack(track));
    }

    public void addTrack(ZvTrack track) {
        v.addElement(track);
    }
    
    public void addReconTrackEnumeration(Enumeration tracks) {
        while (tracks.hasMoreElements()) {
            v.addElement(new ZvTrack((ReconTrack) tracks.nextElement()));
        }
    }
    
    /**
     * Java picks this overload or the ZvTrackList one by the argument's compile-time type. This
     * one casts every element to ReconTrack and wraps it, while the other appends the same ZvTrack
     * objects.
     */
    public void addTrackList(TrackList tracks) {
        for (Enumeration e = tracks.getTracks(); e.hasMoreElements(); ) {
            v.addElement(new ZvTrack((ReconTrack) e.nextElement()));
        }
    }

    public void addTrackList(ZvTrackList tracks) {
        this.addZvTrackEnumeration(tracks.getTracks());
    }
    
    public void addZvTrackEnumeration(Enumeration tracks) {
        while (tracks.hasMoreElements()) {
            v.addElement((ZvTrack)tracks.nextElement());
        }
    }
    
    //__________________________________________________________  get Tracks
    public ZvTrack trackAt(int i) {
        // elementAt throws ArrayIndexOutOfBoundsException for an index outside 0..size-1, and
        // firstTrack and lastTrack throw NoSuchElementException on an empty list.
        return (ZvTrack) v.elementAt(i);
    }

    public ZvTrack firstTrack() {
        return (ZvTrack) v.firstElement();
    }

    public ZvTrack lastTrack() {
        return (ZvTrack) v.lastElement();
    }

    //__________________________________________________________  set Tracks
    public void insertTrackAt(ReconTrack track, int i) {
        v.insertElementAt(new ZvTrack(track), i);
    }
    
    public void insertTrackAt(ZvTrack track, int i) {
        v.insertElementAt(track, i);
    }

    public void setTrackAt(ReconTrack track, int i) {
        v.setElementAt(new ZvTrack(track), i);
    }
    
    public void setTrackAt(ZvTrack track, int i) {
        v.setElementAt(track, i);
    }

    public void removeAllTracks() {
        v.removeAllElements();
    }

    //__________________________________________________________  remove Tracks
    public void removeTrack(ZvTrack track) {
        // Removes only the first element equal to track, so any later duplicates stay in place.
        v.removeElement(track);
    }

    public void removeTrackAt(int i) {
        v.removeElementAt(i);
    }

    //__________________________________________________________  misc
    public boolean contains(ZvTrack track) {
        // Scans the whole list without stopping early, calling equals on each stored track with
        // the argument.
        boolean status = false;
        for (Enumeration e = v.elements(); e.hasMoreElements(); ) {
            ZvTrack thisTrack = (ZvTrack) e.nextElement();
            if (thisTrack.equals(track)) status = true;
        }
        return status;
    }

    public int indexOf(ZvTrack track) {
        for (int i = 0; i < v.size(); i++) {
            ZvTrack thisTrack = (ZvTrack) v.elementAt(i);
            if (thisTrack.equals(track)) return i;
        }
        return -1;
    }

    public int lastIndexOf(ZvTrack track) {
        // Overwrites lastIndex on each match, so after the full scan it holds the highest matching
        // index, or -1 if there is none.
        int lastIndex = -1;
        for (int i = 0; i < v.size(); i++) {
            ZvTrack thisTrack = (ZvTrack) v.elementAt(i);
            if (thisTrack.equals(track)) lastIndex = i;
        }
        return lastIndex;
    }

    public boolean isEmpty() {
        return v.isEmpty();
    }

    public ZvTrackList getCopy() {
        // The new list holds the results of ZvTrack.copy and Swimmer.copy in a new Vector.
        Vector vcpy = new Vector();
        for (int i = 0; i < v.size(); i++) {
            vcpy.addElement(((ZvTrack) v.elementAt(i)).copy());
        }
        ZvTrackList cpy = new ZvTrackList(vcpy);
        cpy.setSwimmer(swimmer.copy());
        return cpy;
    }
    
    //__________________________________________________________  momentum
    public double getSumQ() {
        double sumQ=0.0;
        if(!this.isEmpty()) {
            for(Enumeration e = v.elements();e.hasMoreElements(); ) {
                sumQ += ((ZvTrack)e.nextElement()).getCharge();
            }
        }
        return sumQ;
    }
    
    public double[] getSumMomentumVec() {
        // Sums px, py and pz component by component. An empty list returns {0, 0, 0} because a new
        // double array starts at zero.
        double[] totPvec = new double[3];
        if(!this.isEmpty()) {
            for(Enumeration e = v.elements();e.hasMoreElements(); ) {
                ZvTrack track = (ZvTrack)e.nextElement();
                totPvec[0] += track.getPX();
                totPvec[1] += track.getPY();
                totPvec[2] += track.getPZ();
            }
        }        
        return totPvec;
    }

    public double getSumAbsMomentum() {
        double totAbsP=0.0;
        if(!this.isEmpty()) {
            for(Enumeration e = v.elements();e.hasMoreElements(); ) {
                totAbsP += ((ZvTrack)e.nextElement()).getPtot();
            }
        }
        return totAbsP;
    }
    
    public double getSumVecMomentum() {
        double[] totPvec = this.getSumMomentumVec();
        // Takes the length of the vector sum, so opposite momenta cancel here.
        double totP = Math.sqrt(  totPvec[0] * totPvec[0] + totPvec[1] * totPvec[1] + totPvec[2] * totPvec[2] );
        return totP;
    }
    
    public double getInvMass() {
        // Gives every track the mass MPION, adds up the energies sqrt(p²+MPION²), and returns
        // sqrt(E² − |Σp|²). For one track with p = 1, and getPtot equal to the length of (px, py,
        // pz), E ≈ 1.0098 and the result is about 0.14. An empty list returns 0.
        double mass=0.0;
        if(!this.isEmpty()) {
            double energy=0.0;
            for(Enumeration e = v.elements();e.hasMoreElements(); ) {
                double p = ((ZvTrack)e.nextElement()).getPtot();
                energy += Math.sqrt( p*p + MPION*MPION );
            }
            double momentum = this.getSumVecMomentum();
            mass = Math.sqrt( energy * energy - momentum * momentum ); 
        }
        return mass;
    }
      
    //______________________________________________  resetTrackVtxInfo
    public void resetTrackVtxInfo() {
        for( int itrk=0; itrk<v.size(); itrk++ ) 
            this.trackAt(itrk).setVtxInfo(0);
    }
    
    //__________________________________________________________  trackId functions
    protected void initTrackIds() {
        this.initTrackIds(0);
    }

    protected void initTrackIds( int offset ) {
        // Numbers the tracks by position plus offset, so offset 5 over three tracks gives ids 5, 6
        // and 7. A negative offset throws ZvException before any id changes.
        if( offset < 0 ) 
            throw new ZvException("ZvTrackList: trackId offset < 0!");
        for( int itrk= 0; itrk<v.size(); itrk++) this.trackAt(itrk).setTrackId(itrk+offset);
    }
    
    protected void unsetTrackIds() {
        for( int itrk= 0; itrk<v.size(); itrk++) this.trackAt(itrk).unsetTrackId();
    }
    
    protected boolean containsWithId( ZvTrack aTrack ) {
        if(this.indexOfWithId(aTrack)<0) 
            return false;
        else 
            return true;
    }
    
    protected int indexOfWithId( ZvTrack aTrack ) {
        // Matches by sameId rather than equals and returns the first such index or -1.
        // containsWithId is true exactly when this result is not -1.
        for(int itrk=0; itrk<v.size(); itrk++ ) {
            if( this.trackAt(itrk).sameId(aTrack) ) return itrk;
        }
        return -1;
    }

    /**
     * Mass given to every track in getInvMass.
     */
    private static final double MPION = 0.14;
    private Vector v = new Vector();
    /**
     * Shared by all tracks in swimTo and replaced by setSwimmer.
     */
    private Swimmer swimmer = new ZvSwimmer();
}
