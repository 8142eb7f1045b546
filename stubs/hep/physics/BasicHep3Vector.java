/*
 * Holds three components fixed at construction, computing magnitude from them.
 */
package hep.physics;

/**
 * Stand-in for the host framework's plain three-vector.
 */
public class BasicHep3Vector implements Hep3Vector {
    public BasicHep3Vector(double x, double y, double z) {
        this.x = x; this.y = y; this.z = z;
    }
    public double x() { return x; }
    public double y() { return y; }
    public double z() { return z; }
    public double[] v() { return new double[] { x, y, z }; }
    public double mag() { return Math.sqrt(mag2()); }
    public double mag2() { return x*x + y*y + z*z; }

    private final double x, y, z;
}
