package valnemex.lcd.vertexing.zvtop;

import hep.physics.Hep3Vector;
import hep.physics.VecOp;

/**
 * Unit vectors of a helix at its point: hlxPar = (phi, kappa, tanL, x, y, z). Each call returns a
 * new array.
 */
public class ZvHelixVec
{
    public ZvHelixVec(double[] hlxPar) { this.hlxPar = hlxPar; }

    /** (cosL cos phi, cosL sin phi, sinL). */
    public double[] getUnitTangent()
    {
	double cosL = 1./Math.sqrt(1. + hlxPar[2]*hlxPar[2]);
	return new double[] { cosL*Math.cos(hlxPar[0]), cosL*Math.sin(hlxPar[0]), cosL*hlxPar[2] };
    }

    /** The unit field vector at the helix point. */
    public double[] getUnitMagnet() { return ZvBField.getBUnitVec(ZvUtils.crePosVec(hlxPar).v()); }

    /** unit(tangent x magnet). */
    public double[] getUnitNormal()
    {
	Hep3Vector n = VecOp.cross(ZvUtils.creVec(getUnitTangent()), ZvUtils.creVec(getUnitMagnet()));
	return VecOp.unit(n).v();
    }

    private double[] hlxPar;
}
