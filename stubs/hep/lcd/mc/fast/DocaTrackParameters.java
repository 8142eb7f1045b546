package hep.lcd.mc.fast;

import hep.lcd.geometry.Detector;
import hep.lcd.geometry.component.Field_Strength;

/**
 * Stand-in for the host framework's parameters made from a momentum and a point on the track:
 * the helix through the point, in the detector's field along z, carried along the helix to its
 * DOCA to the z axis. omega = -q vc Bz / pt, so a positive charge in a positive field turns
 * clockwise seen from +z. The error matrix starts at zero; fillErrorMatrix sets it.
 */
public class DocaTrackParameters extends TrackParameters {

    public DocaTrackParameters(double[] momentum, double[] position, double charge) {
        double bz = ((Field_Strength) Detector.instance().get("Field_Strength")).getField();
        pt = Math.sqrt(momentum[0]*momentum[0] + momentum[1]*momentum[1]);
        unitCharge = charge < 0 ? -1 : 1;
        double omega = -charge*vc*bz/pt;
        double phi = Math.atan2(momentum[1], momentum[0]);
        // centre of the circle, on the left of the direction for omega > 0
        double cx = position[0] - Math.sin(phi)/omega;
        double cy = position[1] + Math.cos(phi)/omega;
        double cMag = Math.sqrt(cx*cx + cy*cy);
        double sgn = Math.signum(omega);
        // at the DOCA the unit normal (-sin phi0, cos phi0) points along sgn * centre
        double phi0 = Math.atan2(-sgn*cx, sgn*cy);
        double dPhi = phi0 - phi;
        dPhi -= 2.*Math.PI*Math.rint(dPhi/(2.*Math.PI));
        double tanL = momentum[2]/pt;
        par[0] = sgn*cMag - 1./omega;
        par[1] = phi0;
        par[2] = omega;
        par[3] = position[2] + tanL*dPhi/omega;
        par[4] = tanL;
    }

    private static final double vc = 0.0029978984731703078;
}
