package valnemex.lcd.vertexing.zvtop;

/*!
 a class for the vertex fit status
 */



public class ZvFitStatus{

  /**
   * A new status starts as NOT_FITTED, so success() is false until a fit sets OK.
   */
  private ZvFitStatusWords  status  = ZvFitStatusWords.NOT_FITTED;

  // default constructor
  public ZvFitStatus(){}

  // constructor with the status
  public ZvFitStatus( ZvFitStatusWords stat){
    this.setStatus(stat);
  }
  
  //copy constructor
  public ZvFitStatus(ZvFitStatus stat){
    this.status=stat.status;
  }

  //set the status
  public ZvFitStatus setStatus( ZvFitStatusWords stat){
    // Null is accepted; then every check is false and toString prints "null".
    this.status=stat;
	// Returns this so calls can be chained.
	return this;
  }
 
  // return the status
  public ZvFitStatusWords getStatus(){
    return this.status;
  }
  
  // compare result with OK
  public boolean success(){
    boolean r=false;
	// Identity comparison suffices because only the fixed ZvFitStatusWords constants can exist.
	if (this.status==ZvFitStatusWords.OK){
      r=true;
	}
    return r;
  }
  
  ////////  QUESTIONS RELATING TO THE FIT STATUS  //////////

  //compare result with NO_TRACKS
  public boolean noTracks(){
  boolean r=false;
  if (this.status==ZvFitStatusWords.NO_TRACKS){
	r=true;
  }
  return r;
  }

// compare result with SINGULAR_MATRIX
  public boolean isSingular(){
  boolean r=false;
  if (this.status==ZvFitStatusWords.SINGULAR_MATRIX){
	r=true;
  }
  return r;
  }

// check NEG_SQR_ERR_IN_VTX
  public boolean vtxErrHasNegElements(){
  boolean r=false;
  if (this.status==ZvFitStatusWords.NEG_SQR_ERR_IN_VTX){
	r=true;
  }
  return r;
  }

  public boolean invalidFitMode(){
    boolean r=false;
    if (this.status==ZvFitStatusWords.INVALID_FITMODE){
      r=true;
    }
    return r;
  }
  
  public boolean unknownError(){
    boolean r=false;
    if (this.status==ZvFitStatusWords.UNKNOWN_ERROR){
      r=true;
    }
    return r;
  }

  //print all
  public String toString(){
    StringBuffer sb= new StringBuffer("ZvFitStatus: \n");
    if (status==ZvFitStatusWords.OK){
		sb.append("successfully fitted vertex ");
    }else if (status==ZvFitStatusWords.NOT_FITTED){
		sb.append("no fit attempt yet ");
    }else if (status==ZvFitStatusWords.NO_TRACKS){
		sb.append("no tracks to fit ");
    }else if (status==ZvFitStatusWords.INVALID_FITMODE){
		sb.append("invalid fit mode ");
    }else{
		// Remaining statuses print their status word.
		sb.append(this.status);
    }
    sb.append("\n");
    return sb.toString();
  }
  

}
