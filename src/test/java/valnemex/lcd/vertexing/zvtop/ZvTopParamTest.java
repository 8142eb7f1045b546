/*
 * Checks the range rules of ZvTopParam: a refused value throws ZvException and the previous value
 * stays. It also checks that a copy is independent of the original, down to the jet momentum
 * array.
 */
package valnemex.lcd.vertexing.zvtop;

import static org.junit.Assert.*;

import org.junit.Test;

public class ZvTopParamTest {

    // checked setters refuse out-of-range values and keep the old ones; a copy is its own
    @Test
    public void rangeChecksAndCopy() {
        ZvTopParam p = new ZvTopParam();
        p.setMode(3);
        // 1 for the resolution cut and 0 for the track chi2 cut are accepted edges, while 1.01 and
        // -1 are refused.
        p.setResolCut(1.);
        p.setChi2TrackCut(0.);
        p.setJetMomentum(new double[] { 1., 2., 3. });
        Runnable[] bad = { () -> p.setMode(4), () -> p.setMode(-1), () -> p.setResolCut(1.01),
                           () -> p.setResolCut(-0.1), () -> p.setResolNSteps(1),
                           () -> p.setChi2TrackCut(-1.), () -> p.setGuessDistMax(-0.1),
                           () -> p.setResolMin(-0.001) };
        for (Runnable r : bad) assertThrows(ZvException.class, r::run);
        assertEquals(3, p.getMode());
        assertEquals(1., p.getResolCut(), 0.);
        // resolMin, resolNSteps and guessDistMax were never set successfully, so these are their
        // starting values.
        assertEquals(.001, p.getResolMin(), 0.);
        assertEquals(16, p.getResolNSteps());
        assertEquals(0., p.getChi2TrackCut(), 0.);
        assertEquals(4., p.guessDistMax(), 0.);

        ZvTopParam c = p.copy();
        // Changing the copy's jet momentum and mode leaves p with {1, 2, 3} and mode 3.
        c.setJetMomentum(new double[] { 0., 0., 0. });
        c.setMode(1);
        assertArrayEquals(new double[] { 1., 2., 3. }, p.getJetMomentum(), 0.);
        assertEquals(3, p.getMode());
        assertEquals(1., c.getResolCut(), 0.);
    }
}
