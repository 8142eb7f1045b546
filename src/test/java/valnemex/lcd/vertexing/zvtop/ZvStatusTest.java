/*
 * Checks that each fit, top-level and swim status reports true only for its own word and that its
 * text names the word. It also checks that the copy constructors take the word and distance at
 * that moment.
 */
package valnemex.lcd.vertexing.zvtop;

import static org.junit.Assert.*;

import org.junit.Test;

public class ZvStatusTest {

    // each status answers for its own word only, and prints it
    @Test
    public void statusWords() {
        ZvFitStatus f = new ZvFitStatus();
        assertFalse(f.success());
        assertTrue(f.toString().contains("no fit attempt yet"));
        // setStatus returns the status itself, so the set and the check chain in one expression.
        assertTrue(f.setStatus(ZvFitStatusWords.SINGULAR_MATRIX).isSingular());
        assertFalse(f.noTracks() || f.success() || f.unknownError());
        assertTrue(f.toString().contains("SINGULAR_MATRIX"));
        assertTrue(new ZvFitStatus(ZvFitStatusWords.NEG_SQR_ERR_IN_VTX).vtxErrHasNegElements());
        // f already holds INVALID_FITMODE after the set, and the constructor takes that word from
        // it.
        assertTrue(new ZvFitStatus(f.setStatus(ZvFitStatusWords.INVALID_FITMODE)).invalidFitMode());

        ZvTopStatus t = new ZvTopStatus(ZvTopStatusWords.NO_TRACKS);
        assertTrue(t.noTracks());
        assertFalse(t.success() || t.invalidFitMode() || t.unknownError());
        assertTrue(t.toString().contains("no tracks to fit"));
        assertTrue(new ZvTopStatus(t.setStatus(ZvTopStatusWords.OK)).success());
        assertTrue(t.setStatus(ZvTopStatusWords.SWIM_FAILURE).toString().contains("SWIM_FAILURE"));

        ZvSwimStatus s = new ZvSwimStatus(ZvSwimStatusWords.POS_OUT_OF_VOLUME);
        s.setDist(-2.5);
        ZvSwimStatus c = new ZvSwimStatus(s);
        // The copy was made before this set, so c keeps POS_OUT_OF_VOLUME and -2.5 while s
        // changes.
        s.setStatus(ZvSwimStatusWords.OK);
        assertTrue(c.isOutside());
        assertFalse(c.success() || c.noTrackSet());
        assertEquals(-2.5, c.getDist(), 0.);
        assertEquals(ZvSwimStatusWords.NOT_SWUM, new ZvSwimStatus().getStatus());
    }
}
