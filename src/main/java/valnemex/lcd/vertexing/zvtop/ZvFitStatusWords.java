/*
 * Defines a closed set of fit-status constants; since only the static instances below exist,
 * ZvFitStatus compares them by reference with ==.
 */
package valnemex.lcd.vertexing.zvtop;

// class for the status of ZvFit
// -----------------------------



public class ZvFitStatusWords {
  /**
   * Label that ZvFitStatus.toString prints for statuses it has no text of its own for.
   */
  private String statusWord;

  
  /**
   * Private, so no other instances can exist and == comparisons stay valid.
   */
  private ZvFitStatusWords ( String sW) {
	statusWord = sW;
  }

  public String toString() { return statusWord; }

  /**
   * Each label equals its field name, so printed statuses read like the constants.
   */
  public static final ZvFitStatusWords
      OK                     =new ZvFitStatusWords("OK"),
      NOT_FITTED             =new ZvFitStatusWords("NOT_FITTED"),
      NO_TRACKS              =new ZvFitStatusWords("NO_TRACKS"),
      INVALID_FITMODE        =new ZvFitStatusWords("INVALID_FITMODE"),
      NOT_ENOUGH_INP_TRACKS  =new ZvFitStatusWords("NOT_ENOUGH_INP_TRACKS"),
      SINGULAR_MATRIX        =new ZvFitStatusWords("SINGULAR_MATRIX"),
      NEG_SQR_ERR_IN_TRACKS  =new ZvFitStatusWords("NEG_SQR_ERR_IN_TRACKS"),
      NEG_SQR_ERR_IN_VTX     =new ZvFitStatusWords("NEG_SQR_ERR_IN_VTX"),
      INPUT_TRACK_FAILURE    =new ZvFitStatusWords("INPUT_TRACK_FAILURE"),
      ERROR_INIT_FAILURE     =new ZvFitStatusWords("ERROR_INIT_FAILURE"),
      NAN_ERROR_IN_DIST      =new ZvFitStatusWords("NAN_ERROR_IN_DIST"),
      SWIM_FAILURE           =new ZvFitStatusWords("SWIM_FAILURE"),
      NO_CONVERGENCE         =new ZvFitStatusWords("NO_CONVERGENCE"),
      UNKNOWN_ERROR          =new ZvFitStatusWords("UNKNOWN_ERROR");
}
