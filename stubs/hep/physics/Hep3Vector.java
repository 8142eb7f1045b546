package hep.physics;

/**
 * Stand-in for the host framework's three-vector interface: only the members this library calls.
 */
public interface Hep3Vector {
    public double x();
    public double y();
    public double z();
    /** The components as a new array. */
    public double[] v();
    public double mag();
    public double mag2();
}
