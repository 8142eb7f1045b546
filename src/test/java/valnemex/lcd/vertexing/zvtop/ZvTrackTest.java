/*
 * Checks ZvTrack kinematics from the helix parameters (phi, kappa, tanL, x, y, z) and that copies
 * are independent. It checks the bounds on parameter and error indices, the link back to the
 * fast-MC track and its five parameters and errors, and that those parameters survive a swim along
 * the helix.
 */
package valnemex.lcd.vertexing.zvtop;

import static org.junit.Assert.*;

import hep.lcd.mc.fast.ReconTrack;
import hep.lcd.mc.fast.TrackParameters;
import hep.lcd.util.error.LCDException;
import org.junit.Before;
import org.junit.Test;

public class ZvTrackTest {

    @Before
    public void setUp() { Host.field(5.); }

    // kinematics from the helix parameters (phi, kappa, tanL, x, y, z)
    @Test
    public void kinematicsFromHelixParameters() {
        double[][] err = new double[5][5];
        err[1][1] = 4.e-6;
        // kappa = 1/3 gives pt = 3, and tanL = 4/3 gives pz = 4 and ptot = 3*sqrt(1 + 16/9) = 5,
        // so cosTheta = 4/5.
        ZvTrack t = new ZvTrack(new double[] { 0.5, 1./3., 4./3., 0.1, 0.2, 0.3 }, err, -1.);
        assertEquals(3., t.getPt(), 1e-12);
        assertEquals(5., t.getPtot(), 1e-12);
        assertArrayEquals(new double[] { 3*Math.cos(0.5), 3*Math.sin(0.5), 4. }, t.getMomentum(), 1e-12);
        assertEquals(0.8, t.cosTheta(), 1e-12);
        assertEquals(-1, t.getCharge());
        assertEquals(4.e-6, t.getZvTrackError(1, 1), 0.);

        ZvTrack c = t.copy();
        c.setZvTrackParam(3, 7.);
        // The copy's parameters and error matrix are changed through its own arrays, and t must
        // keep 0.1 and 4e-6.
        c.getZvTrackError()[1][1] = 1.;
        assertEquals(0.1, t.getZvTrackParam(3), 0.);
        assertEquals(4.e-6, t.getZvTrackError(1, 1), 0.);
        // The dump prints kappa to at least twelve decimals.
        assertTrue(t.dumpToString().contains("0.333333333333"));
    }

    // an index past the six parameters or the 5x5 errors is refused with LCDException
    @Test
    public void indexOutOfRange() {
        // Parameter indices run 0 to 5 and error indices 0 to 4.
        ZvTrack t = new ZvTrack(new double[6], 1.);
        Runnable[] bad = { () -> t.setZvTrackParam(6, 1.), () -> t.getZvTrackParam(6), () -> t.getZvTrackParam(-1),
                           () -> t.getZvTrackError(5, 0), () -> t.getZvTrackError(0, 5) };
        for (Runnable r : bad) assertThrows(LCDException.class, r::run);
    }

    // from a fast-MC track, and back to its parameters and errors
    @Test
    public void fromReconTrackAndBack() {
        ReconTrack rt = Host.recon(new double[] { 1.2, -0.4, 0.7 }, new double[] { 0.1, 0.05, -0.2 }, -1.);
        TrackParameters tp = rt.getSmearedTrack();
        ZvTrack t = new ZvTrack(rt);
        assertEquals(Math.hypot(1.2, 0.4), t.getPt(), 1e-12);
        assertEquals(-1, t.getCharge());
        assertArrayEquals(tp.getTrackParameters(), t.getTrackParameters(), 1e-12);
        assertEquals(tp.getZ0(), t.getTrackParameter(3), 1e-12);
        for (int i = 0; i < 5; i++)
            assertArrayEquals(tp.getErrorMatrix()[i], t.getErrorMatrix()[i], 1e-15);
        // This is the off-diagonal term Host puts between parameters 0 and 3.
        assertEquals(2.e-7, t.getErrorMatrixElement(0, 3), 1e-15);
        // The track keeps the host's own objects, not copies.
        assertSame(rt, t.getOrigReconTrack());
        assertSame(tp, t.getOrigTrackParameters());
        assertSame(rt.getMCParticle(), t.getMCParticle());
    }

    // swum along its helix, the track still gives the five parameters it was made from
    @Test
    public void swumTrackKeepsItsParameters() {
        ReconTrack rt = Host.recon(new double[] { 0.8, 0.6, 0.5 }, new double[] { 0.3, -0.1, 0.4 }, 1.);
        ZvSwimmer s = new ZvSwimmer(new ZvTrack(rt));
        assertTrue(s.swimTo(new double[] { 5., 3., 0. }).success());
        ZvTrack swum = s.getSwumTrack();
        // An x beyond 4 shows the point has moved toward the target at x = 5.
        assertTrue(swum.getZvTrackPos()[0] > 4.);
        assertArrayEquals(rt.getSmearedTrack().getTrackParameters(), swum.getTrackParameters(), 1e-9);

        ZvTrack back = new ZvTrack();
        // getNewTrackParameters from the swum point, set on an empty track, gives back the
        // original five parameters.
        back.setTrackParameters(swum.getNewTrackParameters());
        assertArrayEquals(rt.getSmearedTrack().getTrackParameters(), back.getTrackParameters(), 1e-9);
    }
}
