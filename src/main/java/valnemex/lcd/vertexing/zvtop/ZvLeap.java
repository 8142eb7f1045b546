package valnemex.lcd.vertexing.zvtop;

import hep.physics.Hep3Vector;
import hep.physics.VecOp;

/**
 * One leap along the exact helix in the field at the start position, with
 * dt/ds = (sgnq * vc / ptot) t x B: a positive charge in a positive Bz turns clockwise seen from
 * +z. The results stay in this object until the next leap.
 */
public class ZvLeap
{
    /** Leaps by the signed arc length step. */
    public void doLeap(double step, Hep3Vector position, Hep3Vector unitDirection,
		       double ptot, double sgnq)
    {
	Hep3Vector b = ZvUtils.creVec(ZvBField.getBVec(position.v()));
	Hep3Vector bUnit = VecOp.unit(b);
	double k = sgnq*vc*b.mag()/ptot;
	// t = tPar + tPerp turns about B by -k*s: t(s) = tPar + tPerp cos(ks) - (B x t) sin(ks)
	Hep3Vector tPar  = VecOp.mult(VecOp.dot(unitDirection, bUnit), bUnit);
	Hep3Vector tPerp = VecOp.sub(unitDirection, tPar);
	Hep3Vector bxt   = VecOp.cross(bUnit, unitDirection);
	double c = Math.cos(k*step);
	double s = Math.sin(k*step);
	newPosition = VecOp.add(position,
		      VecOp.add(VecOp.mult(step, tPar),
		      VecOp.add(VecOp.mult(s/k, tPerp), VecOp.mult((c - 1.)/k, bxt))));
	pVec = VecOp.add(tPar, VecOp.sub(VecOp.mult(c, tPerp), VecOp.mult(s, bxt)));
	arcLen = step;
    }

    /** Leaps by the arc length that turns the direction by angle about the field. */
    public void doLeapAngle(double angle, Hep3Vector position, Hep3Vector unitDirection,
			    double ptot, double sgnq)
    {
	doLeap(angle*ptot/(vc*ZvBField.getBMag(position.v())), position, unitDirection, ptot, sgnq);
    }

    public Hep3Vector getNewPosition() { return newPosition; }
    /** The unit direction after the leap. */
    public Hep3Vector getPVec()        { return pVec; }
    /** The signed arc length of the last leap. */
    public double getArcLen()          { return arcLen; }

    private static final double vc = 0.0029978984731703078;
    private Hep3Vector newPosition;
    private Hep3Vector pVec;
    private double arcLen;
}
