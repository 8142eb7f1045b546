package valnemex.lcd.vertexing.zvtop;

import hep.lcd.event.MCParticle;
import hep.lcd.geometry.Detector;
import hep.lcd.geometry.component.Field_Strength;
import hep.lcd.mc.fast.DocaTrackParameters;
import hep.lcd.mc.fast.ReconTrack;

/** The host's part in the tests: the field in the detector, and fast-MC tracks. */
class Host {
    static void field(double bz) {
        Detector.instance().put("Field_Strength", new Field_Strength(bz));
    }

    /** A track through x with momentum p and charge q, with small diagonal errors. */
    static ReconTrack recon(double[] p, double[] x, double q) {
        DocaTrackParameters tp = new DocaTrackParameters(p, x, q);
        double[][] err = new double[5][5];
        for (int i = 0; i < 5; i++) err[i][i] = 1.e-6*(i + 1);
        err[0][3] = err[3][0] = 2.e-7;
        tp.fillErrorMatrix(err);
        return new ReconTrack(tp, new MCParticle() {});
    }

    static ZvTrack track(double[] p, double[] x, double q) {
        return new ZvTrack(recon(p, x, q));
    }
}
