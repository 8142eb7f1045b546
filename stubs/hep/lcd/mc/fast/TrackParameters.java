package hep.lcd.mc.fast;

import hep.physics.Hep3Vector;

/**
 * Stand-in for the host framework's helix parameters at the point of closest approach (DOCA) to
 * the z axis, in the order (d0, phi0, omega, z0, tanL), with their 5x5 covariance in that order.
 * Units cm, GeV. The DOCA point (-d0 sin phi0, d0 cos phi0, z0) is the vector's x, y, z.
 */
public abstract class TrackParameters implements Hep3Vector {

    public double getD0()    { return par[0]; }
    public double getPhi0()  { return par[1]; }
    public double getOmega() { return par[2]; }
    public double getZ0()    { return par[3]; }
    public double getTanL()  { return par[4]; }

    public double getPX() { return pt*Math.cos(par[1]); }
    public double getPY() { return pt*Math.sin(par[1]); }

    /** +1 or -1. */
    public int getUnitCharge() { return unitCharge; }

    public double[] getTrackParameters() { return par.clone(); }
    public double getTrackParameter(int i) { return par[i]; }

    public double[][] getErrorMatrix() { return err; }
    public double getErrorMatrixElement(int i, int j) { return err[i][j]; }

    public void fillErrorMatrix(double[][] m) {
        for (int i = 0; i < 5; i++)
            for (int j = 0; j < 5; j++) err[i][j] = m[i][j];
    }

    public double x() { return -par[0]*Math.sin(par[1]); }
    public double y() { return par[0]*Math.cos(par[1]); }
    public double z() { return par[3]; }
    public double[] v() { return new double[] { x(), y(), z() }; }
    public double mag() { return Math.sqrt(mag2()); }
    public double mag2() { return par[0]*par[0] + par[3]*par[3]; }

    protected final double[] par = new double[5];
    protected final double[][] err = new double[5][5];
    protected double pt;
    protected int unitCharge;
}
