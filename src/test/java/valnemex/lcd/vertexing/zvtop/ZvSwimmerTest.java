/*
 * Checks that ZvSwimmer swims a track to its closest transverse approach to a line along z through
 * the target, leaving the five track parameters as they were. It also checks which status word
 * each bad input gives and that the setters refuse values that are not above zero.
 */
package valnemex.lcd.vertexing.zvtop;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

public class ZvSwimmerTest {

    private ZvTrack track;

    @Before
    public void setUp() {
        Host.field(5.);
        track = Host.track(new double[] { 1.0, 0.5, 0.6 }, new double[] { 0.1, -0.05, 0.3 }, 1.);
    }

    // the swum point is where the helix passes closest to the line through the target along z
    @Test
    public void swimsToClosestApproachOfBeamLine() {
        double[] target = { 2.0, 1.5, 7.0 };
        ZvSwimmer s = new ZvSwimmer(track);
        ZvSwimStatus st = s.swimTo(target);
        assertEquals(ZvSwimStatusWords.OK, st.getStatus());
        ZvTrack swum = s.getSwumTrack();
        // Swimming moves the point along the helix but does not change the parameters it was built
        // from.
        assertArrayEquals(track.getTrackParameters(), swum.getTrackParameters(), 1e-9);

        double[] x = swum.getZvTrackPos();
        double phi = swum.getZvTrackPhi();
        double dx = x[0] - target[0], dy = x[1] - target[1];
        // The offset from the target, projected on the transverse direction phi, is zero only at
        // the point of closest transverse approach.
        assertEquals(0., dx*Math.cos(phi) + dy*Math.sin(phi), 1e-5);
        double arc = st.getDist();
        assertTrue(arc > 1.);
        assertEquals(swum.getSwimStatus().getDist(), st.getDist(), 0.);
        // getDist is the transverse distance to the line, not the 3D distance to the target.
        assertEquals(Math.hypot(dx, dy), s.getDist(), 1e-9);
        assertEquals(target[0], s.getRefPoint()[0], 1e-12);
        assertEquals(target[1], s.getRefPoint()[1], 1e-12);

        // The status copy is taken now, so the later swims below must leave its distance at arc.
        ZvSwimStatus kept = s.getStatusCopy();
        Swimmer c = s.copy();
        // The copy is given the track again before it swims, and it must then cover the same arc
        // as s to the origin.
        c.setTrack(track);
        c.swimTo(new double[] { 0., 0., 0. });
        s.swimTo(new double[] { 0., 0., 0. });
        assertEquals(arc, kept.getDist(), 0.);
        assertEquals(s.getStatus().getDist(), c.getStatus().getDist(), 0.);

        // a track with no dip, perpendicular to the beam: the reference point is on the line
        ZvSwimmer flat = new ZvSwimmer(Host.track(new double[] { 1.0, 0.5, 0. }, new double[] { 0.1, -0.05, 0.3 }, 1.));
        assertTrue(flat.swimTo(target).success());
        // A flat track keeps z = 0.3, so its reference point on the line is the target's x and y
        // at that z.
        assertArrayEquals(new double[] { target[0], target[1], 0.3 }, flat.getRefPoint(), 1e-9);
    }

    // the status words on input that causes each
    @Test
    public void statusWords() {
        assertTrue(new ZvSwimmer().swimTo(new double[3]).noTrackSet());

        ZvSwimmer s = new ZvSwimmer(track);
        s.setVolume(1., 1.);
        // z = 5 lies outside the volume set above, while (0.2, 0, 0.5) lies inside.
        assertTrue(s.swimTo(new double[] { 0., 0., 5. }).isOutside());
        assertTrue(s.swimTo(new double[] { 0.2, 0., 0.5 }).success());

        s = new ZvSwimmer(track);
        s.setMaxSinL(0.1);
        assertEquals(ZvSwimStatusWords.TOO_BIG_DIP_ANGLE, s.swimTo(new double[3]).getStatus());

        s = new ZvSwimmer(track);
        s.setMaxTry(1);
        assertEquals(ZvSwimStatusWords.TOO_MANY_ITERATIONS, s.swimTo(new double[] { 5., 5., 0. }).getStatus());
        // A failed swim leaves no swum track.
        assertNull(s.getSwumTrack());
    }

    @Test
    public void settersRefuseValuesNotAboveZero() {
        ZvSwimmer s = new ZvSwimmer();
        Runnable[] bad = { () -> s.setMaxTry(0), () -> s.setStepMin(0.), () -> s.setStepSize(-1.),
                           () -> s.setVolume(0., 1.), () -> s.setVolume(1., 0.), () -> s.setMaxSinL(0.) };
        for (Runnable r : bad) assertThrows(ZvException.class, r::run);
    }
}
