/*
 * Checks ZvVertex, which holds a position, an error matrix and tracks, and gives the charge and
 * mass of those tracks. It checks that adding a track resets the fit, checks the angle between
 * momentum and displacement, and checks the mean position of a ZvVertexList. It also checks
 * ZvBeamSpot's Gaussian probability of a point and its copies.
 */
package valnemex.lcd.vertexing.zvtop;

import static org.junit.Assert.*;

import hep.lcd.util.error.LCDException;
import org.junit.Before;
import org.junit.Test;

public class ZvVertexTest {

    private static final double[] DECAY = { 0.2, -0.1, 0.5 };
    private static final double[][] ERR = { { 1e-6, 0., 0. }, { 0., 2e-6, 0. }, { 0., 0., 3e-6 } };
    private ZvTrackList list;

    @Before
    public void setUp() {
        Host.field(5.);
        list = new ZvTrackList();
        list.addTrack(Host.recon(new double[] { 1.0, 0.2, 0.3 }, DECAY, 1.));
        list.addTrack(Host.recon(new double[] { -0.5, 0.8, -0.2 }, DECAY, 1.));
    }

    // a vertex of swum tracks, what follows from them, and a track added later
    @Test
    public void vertexOfTracks() {
        list.swimTo(DECAY);
        ZvVertex v = new ZvVertex(DECAY, ERR, list);
        assertEquals(2, v.getNumTracks());
        // Both tracks have charge +1, and the vertex mass equals the invariant mass of its list.
        assertEquals(2., v.getSumCharge(), 0.);
        assertEquals(list.getInvMass(), v.getMass(), 0.);
        assertTrue(v.hasTrack(list.trackAt(1)));
        assertArrayEquals(ERR[1], v.getVertexErr()[1], 0.);

        v.setFitStatus(new ZvFitStatus(ZvFitStatusWords.OK));
        v.setChi2(3.);
        ZvVertex c = v.copy();
        assertTrue(c.getFitStatus().success());
        assertEquals(3., c.getChi2(), 0.);
        ZvTrack t = Host.track(new double[] { 0., -1., 0. }, DECAY, -1.);
        // Adding a track brings the count to 3 and the charge to 2 - 1 = 1, and it resets the fit
        // status to NOT_FITTED and chi2 to 0.
        v.addVtxTrack(t);
        assertEquals(3, v.getNumTracks());
        assertEquals(1., v.getSumCharge(), 0.);
        assertTrue(v.hasTrack(t));
        assertEquals(ZvFitStatusWords.NOT_FITTED, v.getFitStatus().getStatus());
        assertEquals(0., v.getChi2(), 0.);
        // A vertex made from a position alone holds no tracks.
        assertFalse(new ZvVertex(DECAY).hasTrack(t));
    }

    // the angle between the momentum sum and the displacement from the reference point
    @Test
    public void alphaDisIsAngleToDisplacement() {
        ZvVertex v = new ZvVertex(new double[] { 1., 0., 0. });
        v.addVtxTrack(new ZvTrack(new double[] { 0., 0.5, 0., 0., 0., 0. }, 1.));
        assertEquals(Math.acos(1.01/Math.hypot(1.01, 0.005)), v.getAlphaDis(), 1e-12);
        ZvVertex w = new ZvVertex(new double[] { 1., 0., 0. });
        w.addVtxTrack(new ZvTrack(new double[] { Math.PI/2., 0.5, 0., 0., 0., 0. }, 1.));
        assertEquals(Math.acos(0.01/Math.hypot(0.01, 0.995)), w.getAlphaDis(), 1e-12);
        // The one-argument form measures the displacement from the given point instead.
        assertEquals(Math.acos(0.01/Math.hypot(0.01, 0.995)), v.getAlphaDis(new double[] { 1., -1., 0. }), 1e-12);
    }

    // the mean position of a vertex list; an empty list has none
    @Test
    public void meanPositionOfVertexList() {
        ZvVertexList vl = new ZvVertexList();
        // An empty list has no mean, so it throws.
        assertThrows(LCDException.class, vl::getMeanPosition);
        vl.addVertex(new ZvVertex(new double[] { 1., 2., 3. }));
        vl.addVertex(new ZvVertex(new double[] { 3., 0., -1. }));
        // The mean is ((1 + 3)/2, (2 + 0)/2, (3 - 1)/2) = (2, 1, 1).
        assertArrayEquals(new double[] { 2., 1., 1. }, vl.getMeanPosition(), 1e-12);
        ZvVertexList copy = vl.getCopy();
        // Moving the copy's first vertex to x = 5 gives the copy a mean x of 4 while vl stays at
        // 2.
        copy.vertexAt(0).setVertexPos(new double[] { 5., 2., 3. });
        assertArrayEquals(new double[] { 2., 1., 1. }, vl.getMeanPosition(), 1e-12);
        assertArrayEquals(new double[] { 4., 1., 1. }, copy.getMeanPosition(), 1e-12);
    }

    // the beam spot's probability of a vertex
    @Test
    public void beamSpotProbability() {
        ZvBeamSpot spot = new ZvBeamSpot();
        // The default spot sits at the origin, and a point there has probability 1.
        assertEquals(1., spot.prob(new double[3]), 1e-12);
        // diagErrors are sigmas, and the default x sigma is sqrt(7e-7), so 1 mm in x gives
        // exp(-0.5*1e-6/7e-7).
        assertEquals(Math.exp(-0.5*1e-6/7e-7), spot.prob(new double[] { 1e-3, 0., 0. }), 1e-12);

        spot = new ZvBeamSpot(new double[] { 0.1, 0., 0. }, new double[] { 0.05, 0.05, 0.2 });
        assertEquals(0.05, spot.diagErrors()[1], 1e-15);
        // The offsets 0.05 in x and 0.1 in z against sigmas 0.05 and 0.2 give exp(-0.5*(1 +
        // 0.25)).
        assertEquals(Math.exp(-0.5*(1. + 0.25)), spot.prob(new double[] { 0.15, 0., 0.1 }), 1e-12);
        double[][] neg = { { 1., 0., 0. }, { 0., -1., 0. }, { 0., 0., 1. } };
        // A negative diagonal element is refused.
        assertThrows(ZvException.class, () -> new ZvBeamSpot(new double[3], neg));
        double[][] zeroZ = { { 1., 0., 0. }, { 0., 1., 0. }, { 0., 0., 0. } };
        spot.setErrorMatrix(zeroZ);
        // A zero error on z is reported as 9.9999999E07.
        assertEquals(9.9999999E07, spot.diagErrors()[2], 0.);
    }

    // a copy of the beam spot moves and changes on its own
    @Test
    public void beamSpotCopyIsItsOwn() {
        ZvBeamSpot spot = new ZvBeamSpot(new double[] { 0.1, 0., 0. });
        // The copy's new position and errors leave spot at (0.1, 0, 0) with its default sigmas.
        ZvBeamSpot c = spot.copy();
        c.setPosition(new double[] { 0.5, 0.5, 0.5 });
        c.setDiagErrors(new double[] { 1., 1., 1. });
        assertArrayEquals(new double[] { 0.1, 0., 0. }, spot.position(), 0.);
        assertEquals(Math.sqrt(7.e-7), spot.diagErrors()[0], 1e-15);
        assertEquals(1., c.prob(new double[] { 0.5, 0.5, 0.5 }), 0.);
    }
}
