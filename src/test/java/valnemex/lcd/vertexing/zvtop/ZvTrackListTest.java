/*
 * Checks a ZvTrackList built from host tracks: swimming all its tracks to one point, its sums and
 * its invariant mass, and that a failed swim leaves a track in place. It also checks the list
 * operations and the counts and filters by each track's vertex info, and that track ids are
 * numbered from a start value in list order.
 */
package valnemex.lcd.vertexing.zvtop;

import static org.junit.Assert.*;

import hep.lcd.event.TrackList;
import hep.lcd.mc.fast.ReconTrack;
import java.util.Enumeration;
import java.util.Vector;
import org.junit.Before;
import org.junit.Test;

public class ZvTrackListTest {

    private static final double[] DECAY = { 0.2, -0.1, 0.5 };
    private Vector recon;

    @Before
    public void setUp() {
        Host.field(5.);
        recon = new Vector();
        recon.add(Host.recon(new double[] { 1.0, 0.2, 0.3 }, DECAY, 1.));
        recon.add(Host.recon(new double[] { -0.5, 0.8, -0.2 }, DECAY, -1.));
        recon.add(Host.recon(new double[] { 0.3, -1.1, 0.6 }, DECAY, -1.));
    }

    // a list made from the host's tracks, swum to their common point, with its sums
    @Test
    public void swimsAllTracksAndSums() {
        // The host track list is given as a lambda that returns a fresh enumeration of the three
        // tracks.
        TrackList host = () -> recon.elements();
        ZvTrackList list = new ZvTrackList(host);
        assertEquals(3, list.getNTracks());
        // The copy is taken before the swim, and the assertion below shows it is not moved in z.
        ZvTrackList copy = list.getCopy();
        list.swimTo(DECAY);
        for (int i = 0; i < 3; i++) {
            assertTrue(list.trackAt(i).getSwimStatus().success());
            assertArrayEquals(DECAY, list.trackAt(i).getZvTrackPos(), 1e-6);
            assertNotEquals(DECAY[2], copy.trackAt(i).getZvTrackPos()[2], 1e-3);
        }
        Enumeration orig = list.getOrigTracks();
        // getOrigTracks gives the host's own objects in their original order.
        for (int i = 0; i < 3; i++) assertSame(recon.get(i), orig.nextElement());

        // The charges are +1 - 1 - 1 = -1, and the momentum sum is (1.0 - 0.5 + 0.3, 0.2 + 0.8 -
        // 1.1, 0.3 - 0.2 + 0.6) = (0.8, -0.1, 0.7).
        assertEquals(-1., list.getSumQ(), 0.);
        assertArrayEquals(new double[] { 0.8, -0.1, 0.7 }, list.getSumMomentumVec(), 1e-9);
        assertEquals(Math.sqrt(0.64 + 0.01 + 0.49), list.getSumVecMomentum(), 1e-9);
        // Each track's energy is taken with mass 0.14, and |sum p|^2 = 0.64 + 0.01 + 0.49 = 1.14,
        // so the mass is sqrt(E^2 - 1.14).
        double e = 0., sumP = 0.;
        for (double[] p : new double[][] { { 1.0, 0.2, 0.3 }, { -0.5, 0.8, -0.2 }, { 0.3, -1.1, 0.6 } }) {
            double p2 = p[0]*p[0] + p[1]*p[1] + p[2]*p[2];
            sumP += Math.sqrt(p2);
            e += Math.sqrt(p2 + 0.14*0.14);
        }
        assertEquals(sumP, list.getSumAbsMomentum(), 1e-9);
        assertEquals(Math.sqrt(e*e - 1.14), list.getInvMass(), 1e-9);
        // An empty list has mass 0.
        assertEquals(0., new ZvTrackList().getInvMass(), 0.);
    }

    // a track that fails to swim stays in place with the failed status
    @Test
    public void failedSwimKeepsTrack() {
        ZvSwimmer small = new ZvSwimmer();
        small.setVolume(1., 1.);
        ZvTrackList list = new ZvTrackList(small);
        list.addReconTrackEnumeration(recon.elements());
        ZvTrack first = list.firstTrack();
        // z = 3 lies outside the 1, 1 volume of the list's swimmer, so each swim fails.
        list.swimTo(new double[] { 0., 0., 3. });
        // A failed swim keeps the same track object, now holding the failed status.
        assertSame(first, list.firstTrack());
        assertTrue(first.getSwimStatus().isOutside());
    }

    // holding, finding and filtering tracks by their vertex state
    @Test
    public void holdsAndFiltersTracks() {
        ZvTrackList list = new ZvTrackList(recon.elements());
        ZvTrack a = list.trackAt(0), b = list.trackAt(1), c = list.trackAt(2);
        ZvTrack d = new ZvTrack((ReconTrack) recon.get(0));
        // Inserting d gives a, d, b, c, and setTrackAt(d, 3) then overwrites c, giving a, d, b, d.
        list.insertTrackAt(d, 1);
        assertEquals(1, list.indexOf(d));
        list.setTrackAt(d, 3);
        assertEquals(3, list.lastIndexOf(d));
        assertFalse(list.contains(c));
        // removeTrack drops the first d, which gives a, b, d; setTrackAt then gives a, b, c, and
        // addTrack gives a, b, c, d. The counts below need b still in the list.
        list.removeTrack(d);
        list.setTrackAt(c, 2);
        list.addTrack(d);
        assertSame(d, list.lastTrack());

        // vtxInfo 0 counts as in a vertex and -2 as special, while the untouched c and d count as
        // isolated; b, c and d all count as in no vertex.
        a.setVtxInfo(0);
        b.setVtxInfo(-2);
        assertEquals(1, list.nInAnyVertex());
        assertEquals(3, list.nInNoVertex());
        assertEquals(1, list.nSpecial());
        assertEquals(2, list.nIsolated());
        assertSame(a, list.tracksInAnyVertex().firstTrack());
        assertSame(b, list.specialTracks().firstTrack());
        assertEquals(3, list.tracksInNoVertex().getNTracks());
        assertSame(c, list.isolatedTracks().firstTrack());

        // Removing d leaves a, b, c, so the ids from 10 give c the id 12.
        list.removeTrackAt(3);
        list.initTrackIds(10);
        assertEquals(12, c.trackId());
        // The copy of c keeps its id, so it is found at c's index.
        assertEquals(2, list.indexOfWithId(c.copy()));
        assertThrows(ZvException.class, () -> list.initTrackIds(-1));
        list.unsetTrackIds();
        // After the ids are unset, a lookup by id throws.
        assertThrows(ZvException.class, () -> list.containsWithId(a));
    }
}
