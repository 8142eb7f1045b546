/*
 * Enumerates the possible outcomes of swimming a track as fixed constant instances. The private
 * constructor allows no other instances, so two words can be compared with ==, and toString gives
 * the word each one was built with.
 */
package valnemex.lcd.vertexing.zvtop;

public class ZvSwimStatusWords
{
    public String toString() { return statusWord; }

    /**
     * ZvSwimmer starts with NO_TRACK, moves to NOT_SWUM after setTrack, and ends with OK after a
     * finished swim; any other word names the check that stopped the swim.
     */
    public static final ZvSwimStatusWords OK                       = new ZvSwimStatusWords("OK");
    public static final ZvSwimStatusWords NOT_SWUM                 = new ZvSwimStatusWords("NOT_SWUM");
    public static final ZvSwimStatusWords NO_TRACK                 = new ZvSwimStatusWords("NO_TRACK");
    public static final ZvSwimStatusWords TOO_BIG_DIP_ANGLE        = new ZvSwimStatusWords("TOO_BIG_DIP_ANGLE");
    public static final ZvSwimStatusWords TOO_MANY_ITERATIONS      = new ZvSwimStatusWords("TOO_MANY_ITERATIONS");
    public static final ZvSwimStatusWords FAILED_ON_ENTRY          = new ZvSwimStatusWords("FAILED_ON_ENTRY");
    public static final ZvSwimStatusWords POS_OUT_OF_VOLUME        = new ZvSwimStatusWords("POS_OUT_OF_VOLUME");
    public static final ZvSwimStatusWords ZERO_B_FIELD             = new ZvSwimStatusWords("ZERO_B_FIELD");

    private ZvSwimStatusWords(String status) { statusWord = status; }
    private String statusWord;
}
