/*
 * Builds three fast-MC tracks from one displaced decay point in a 5 T field and swims them back to
 * that point twice: once with the list's own swimmer, and once with a Zv3dSwimmer on a copy of the
 * list. It prints where each track ended. The 3D-swum copy then forms a vertex, and that vertex's
 * position is scored against a beam spot at the origin.
 */
import hep.lcd.geometry.Detector;
import hep.lcd.geometry.component.Field_Strength;
import hep.lcd.mc.fast.DocaTrackParameters;
import hep.lcd.mc.fast.ReconTrack;

import valnemex.lcd.vertexing.zvtop.Zv3dSwimmer;
import valnemex.lcd.vertexing.zvtop.ZvBeamSpot;
import valnemex.lcd.vertexing.zvtop.ZvSwimStatus;
import valnemex.lcd.vertexing.zvtop.ZvTrack;
import valnemex.lcd.vertexing.zvtop.ZvTrackList;
import valnemex.lcd.vertexing.zvtop.ZvVertex;

/**
 * Does the host's part (a 5 T field, three fast-MC tracks from a displaced vertex), then swims
 * the tracks to that vertex and makes a vertex of them.
 */
public class ZvTopExample {
    public static void main(String[] args) {
        // ZvBField reads the field from the detector on each call, so the field has to be in place
        // before any swim.
        Detector.instance().put("Field_Strength", new Field_Strength(5.));

        double[] decay = { 0.05, 0.02, 0.1 };
        double[][] momenta = { { 2., 0.5, 1. }, { -0.3, 1.5, 0.4 }, { 1., -1., -0.5 } };
        double[] charges = { 1., -1., 1. };
        ZvTrackList list = new ZvTrackList();
        for (int i = 0; i < 3; i++) {
            DocaTrackParameters tp = new DocaTrackParameters(momenta[i], decay, charges[i]);
            double[][] err = new double[5][5];
            for (int j = 0; j < 5; j++) err[j][j] = 1.e-6;
            tp.fillErrorMatrix(err);
            list.addTrack(new ReconTrack(tp, null));
        }
        // The parameters are (phi, kappa, tanL, x, y, z), so pt = 1/0.5 = 2, ptot = 2*sqrt(1 +
        // 0.04) ≈ 2.04 and cosTheta = 0.2/sqrt(1.04) ≈ 0.196.
        ZvTrack fromArrays = new ZvTrack(new double[] { 0.3, 0.5, 0.2, 0., 0., 0. }, -1.);
        System.out.println("track from arrays: pt " + fromArrays.getPt() + " ptot " + fromArrays.getPtot()
                + " cosTheta " + fromArrays.cosTheta());
        ZvTrack first = list.firstTrack();
        System.out.println("first track at its DOCA: d0 " + first.getTrackParameter(0)
                + " z0 " + first.getTrackParameter(3) + " pt " + first.getPt());

        // The copy is taken before the first swim because swimming moves the tracks of the list it
        // is called on, and this copy must start from the unswum tracks.
        ZvTrackList list3d = list.getCopy();
        list.swimTo(decay);
        report("ZvSwimmer", list);
        list3d.setSwimmer(new Zv3dSwimmer());
        list3d.swimTo(decay);
        report("Zv3dSwimmer", list3d);

        double[][] vtxErr = { { 1.e-6, 0., 0. }, { 0., 1.e-6, 0. }, { 0., 0., 1.e-6 } };
        // The sum charge is +1 - 1 + 1 = 1.
        ZvVertex vertex = new ZvVertex(decay, vtxErr, list3d);
        System.out.println("vertex: " + vertex.getNumTracks() + " tracks, charge " + vertex.getSumCharge()
                + ", mass " + vertex.getMass() + " GeV");
        ZvBeamSpot spot = new ZvBeamSpot(new double[3], new double[] { 0.05, 0.05, 0.2 });
        // With diagonal errors 0.05, 0.05, 0.2 and the vertex at the decay point, prob =
        // exp(-0.5*((0.05/0.05)^2 + (0.02/0.05)^2 + (0.1/0.2)^2)) = exp(-0.705) ≈ 0.49.
        System.out.println("beam spot probability of the vertex: " + spot.prob(vertex.getVertexPos()));
    }

    private static void report(String name, ZvTrackList list) {
        for (int i = 0; i < list.getNTracks(); i++) {
            ZvTrack t = list.trackAt(i);
            ZvSwimStatus s = t.getSwimStatus();
            double[] pos = t.getZvTrackPos();
            System.out.printf("%s track %d: %s, swum %.4f cm to (%.4f, %.4f, %.4f)%n",
                    name, i, s.getStatus(), s.getDist(), pos[0], pos[1], pos[2]);
        }
    }
}
