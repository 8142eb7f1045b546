package valnemex.lcd.vertexing.zvtop;

import static org.junit.Assert.*;

import org.junit.Test;

public class ZvTrkDistTest {

    private static final double[] ORIGIN = { 0., 0., 0. }, UP = { 0., 0., 1. };

    /** A track line through pos along p, and the axis from the origin to end. */
    private static ZvTrkDist dist(double[] pos, double[] p, double[] end) {
        double pt = Math.hypot(p[0], p[1]);
        double[] hlx = { Math.atan2(p[1], p[0]), 1./pt, p[2]/pt, pos[0], pos[1], pos[2] };
        return new ZvTrkDist(new ZvTrack(hlx, 1.), ORIGIN, end);
    }

    // transverse and signed longitudinal distance of a track from an axis, and the angle
    @Test
    public void distanceFromAxis() {
        ZvTrkDist d = dist(new double[] { -1., 0.5, 2. }, new double[] { 1., 0., 0. }, UP);
        assertEquals(0.5, d.transDist(), 1e-12);
        assertEquals(2., d.longDist(), 1e-12);
        assertEquals(Math.PI/2., d.angle(), 1e-12);

        d = dist(new double[] { 0., -3., -5. }, new double[] { 0., 1., 1. }, UP);
        assertEquals(0., d.transDist(), 1e-12);
        assertEquals(-2., d.longDist(), 1e-12);
        assertEquals(Math.PI/4., d.angle(), 1e-12);
    }

    // a track parallel to the axis has its transverse distance and no longitudinal one
    @Test
    public void parallelTrack() {
        ZvTrkDist d = dist(new double[] { 5., 1., 0. }, new double[] { 2., 0., 0. }, new double[] { 1., 0., 0. });
        assertEquals(1., d.transDist(), 1e-12);
        assertEquals(-1000., d.longDist(), 0.);
        assertEquals(0., d.angle(), 1e-12);
    }
}
