/*
 * Defines the fixed set of vertex-fit outcome words as constant instances. Because the constructor
 * is private, no other instances exist, so ZvTopStatus can compare words with ==. toString returns
 * the word given at construction.
 */
package valnemex.lcd.vertexing.zvtop;

public class ZvTopStatusWords
{
    public String toString() { return statusWord; }

    /**
     * OK is the only word ZvTopStatus.success() accepts, and NOT_FITTED is ZvTopStatus's initial
     * value.
     */
    public static final ZvTopStatusWords OK                     = new ZvTopStatusWords("OK");
    public static final ZvTopStatusWords NOT_FITTED             = new ZvTopStatusWords("NOT_FITTED");
    public static final ZvTopStatusWords TRACK_DOUBLE_COUNTING  = new ZvTopStatusWords("TRACK_DOUBLE_COUNTING");
    public static final ZvTopStatusWords TRACK_NOT_FOUND_FINAL  = new ZvTopStatusWords("TRACK_NOT_FOUND_FINAL");
    public static final ZvTopStatusWords NO_TRACKS              = new ZvTopStatusWords("NO_TRACKS");
    public static final ZvTopStatusWords INVALID_FITMODE        = new ZvTopStatusWords("INVALID_FITMODE");
    public static final ZvTopStatusWords NOT_ENOUGH_TRACKS      = new ZvTopStatusWords("NOT_ENOUGH_TRACKS");
    public static final ZvTopStatusWords SINGULAR_MATRIX        = new ZvTopStatusWords("SINGULAR_MATRIX");
    public static final ZvTopStatusWords NEG_SQR_ERR_IN_TRACKS  = new ZvTopStatusWords("NEG_SQR_ERR_IN_TRACKS");
    public static final ZvTopStatusWords NEG_SQR_ERR_IN_VTX     = new ZvTopStatusWords("NEG_SQR_ERR_IN_VTX");
    public static final ZvTopStatusWords INPUT_TRACK_FAILURE    = new ZvTopStatusWords("INPUT_TRACK_FAILURE"); 
    public static final ZvTopStatusWords ERROR_INIT_FAILURE     = new ZvTopStatusWords("ERROR_INIT_FAILURE"); 
    public static final ZvTopStatusWords SWIM_FAILURE           = new ZvTopStatusWords("SWIM_FAILURE");
    public static final ZvTopStatusWords NO_CONVERGENCE         = new ZvTopStatusWords("NO_CONVERGENCE");
    public static final ZvTopStatusWords UNKNOWN_ERROR          = new ZvTopStatusWords("UNKNOWN_ERROR");

    /**
     * Instances are created only by the static fields above; each one keeps its own name string,
     * so toString needs no lookup.
     */
    private ZvTopStatusWords(String status) { statusWord = status; }
    private String statusWord;
}
