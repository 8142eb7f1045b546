package valnemex.lcd.vertexing.zvtop;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

public class Zv3dSwimmerTest {

    // transverse radius of a 0.3 GeV track in 5 T
    private static final double R = 0.3/(0.0029978984731703078*5.);
    private ZvTrack track;

    @Before
    public void setUp() {
        Host.field(5.);
        track = Host.track(new double[] { 1.0, 0.5, 0.6 }, new double[] { 0.1, -0.05, 0.3 }, 1.);
    }

    /** A 0.3 GeV track from the origin along +x with tanL 0.1, and its point 1.25 turns on. */
    private static ZvTrack lowMomentum() {
        return Host.track(new double[] { 0.3, 0., 0.03 }, new double[3], 1.);
    }
    private static final double[] TURN_AND_A_QUARTER = { R, -R, 2.5*Math.PI*R*0.1 };

    // the swum point is where the helix passes closest to the target itself
    @Test
    public void swimsToClosestApproachOfPoint() {
        double[] target = { 2.0, 1.5, 7.0 };
        Zv3dSwimmer s = new Zv3dSwimmer(track);
        assertTrue(s.swimTo(target).success());
        ZvTrack swum = s.getSwumTrack();
        assertArrayEquals(track.getTrackParameters(), swum.getTrackParameters(), 1e-9);
        double[] x = swum.getZvTrackPos();
        double[] d = s.getDistVec();
        assertArrayEquals(new double[] { target[0] - x[0], target[1] - x[1], target[2] - x[2] }, d, 1e-12);
        double[] t = new ZvHelixVec(swum.getZvTrackParam()).getUnitTangent();
        assertEquals(0., d[0]*t[0] + d[1]*t[1] + d[2]*t[2], 1e-5);
        assertTrue(s.getStatus().getDist() > 1.);
    }

    // checkExact 1 finds the target more than a turn further on, checkExact 0 stops a turn short
    @Test
    public void checkExactReachesTargetTurnsAway() {
        Zv3dSwimmer s = new Zv3dSwimmer(lowMomentum());
        assertTrue(s.swimTo(TURN_AND_A_QUARTER).success());
        assertEquals(0., s.getDist(), 1e-9);
        assertEquals(2.5*Math.PI*R*Math.sqrt(1.01), s.getStatus().getDist(), 1e-6);

        s.setCheckExact(2);
        assertTrue(s.swimTo(TURN_AND_A_QUARTER).success());
        assertEquals(0., s.getDist(), 1e-9);

        s.setCheckExact(0);
        s.swimTo(TURN_AND_A_QUARTER);
        assertEquals(2.*Math.PI*R*0.1/Math.sqrt(1.01), s.getDist(), 1e-4);
    }

    // a copy swims with the same cutoffs: a least gain of 100 cm keeps it a turn short
    @Test
    public void copyKeepsDistMinRes() {
        Zv3dSwimmer s = new Zv3dSwimmer(lowMomentum());
        s.setDistMinRes(100.);
        Zv3dSwimmer c = (Zv3dSwimmer) s.copy();
        assertTrue(c.swimTo(TURN_AND_A_QUARTER).success());
        assertEquals(2.*Math.PI*R*0.1/Math.sqrt(1.01), c.getDist(), 1e-4);
    }

    // the status words on input that causes each, and the refused settings
    @Test
    public void statusWordsAndSettings() {
        assertTrue(new Zv3dSwimmer().swimTo(new double[3]).noTrackSet());

        Zv3dSwimmer s = new Zv3dSwimmer(track);
        s.setVolume(1., 1.);
        assertTrue(s.swimTo(new double[] { 0., 0., 5. }).isOutside());
        assertTrue(s.swimTo(new double[] { 0.2, 0., 0.5 }).success());

        s = new Zv3dSwimmer(track);
        s.setMaxSinL(0.1);
        assertEquals(ZvSwimStatusWords.TOO_BIG_DIP_ANGLE, s.swimTo(new double[3]).getStatus());

        s = new Zv3dSwimmer(track);
        s.setMaxTry(1);
        assertEquals(ZvSwimStatusWords.TOO_MANY_ITERATIONS, s.swimTo(new double[] { 5., 5., 0. }).getStatus());

        s = new Zv3dSwimmer(lowMomentum());
        s.setMaxTryGlobal(1);
        assertEquals(ZvSwimStatusWords.TOO_MANY_ITERATIONS, s.swimTo(TURN_AND_A_QUARTER).getStatus());
        assertNull(s.getSwumTrack());

        Zv3dSwimmer z = new Zv3dSwimmer();
        Runnable[] bad = { () -> z.setCheckExact(3), () -> z.setCheckExact(-1), () -> z.setMaxTryGlobal(0),
                           () -> z.setMaxTry(0), () -> z.setStepMin(0.), () -> z.setStepSize(0.),
                           () -> z.setVolume(1., 0.), () -> z.setMaxSinL(-1.) };
        for (Runnable r : bad) assertThrows(ZvException.class, r::run);
    }
}
