package valnemex.lcd.vertexing.zvtop;

/**
 * doFit starts from a given vertex position and its error matrix packed into one array, and
 * returns the fit status.
 */
public interface VtxFitter{ 
  /** Sets a starting track list. */
  public void setTrackList(ZvTrackList trackList);
  /** Defines should an original track list be modified during fit or not. */  
  public void takeNewTrackList(boolean take);  
  /** Method returns the fitted vertex.*/
  public ZvVertex getFittedVertex();
  /** Method returns a new track list, made by an original track list. */
  public ZvTrackList getNewTrackList();  
  /** Returns the fitter status.*/
  public ZvFitStatus getStatus();  
  /** Returns a copy of the fitter status*/
  public ZvFitStatus getStatusCopy();  
  /** The main fit method */
  /** args - vector with starting vertex position, theErrorMatrixAsan array.*/
  public ZvFitStatus doFit(double[] vertexPos, double[] matrix);
  /** Returns a new object with the same fitter settings. */
  public VtxFitter copy();
    
}
