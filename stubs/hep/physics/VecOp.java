/*
 * Static arithmetic on three-vectors, each result built from the operands' component calls.
 */
package hep.physics;

/**
 * Stand-in for the host framework's vector operations. Each returns a new BasicHep3Vector.
 */
public final class VecOp {
    public static Hep3Vector add(Hep3Vector a, Hep3Vector b) {
        return new BasicHep3Vector(a.x() + b.x(), a.y() + b.y(), a.z() + b.z());
    }
    public static Hep3Vector sub(Hep3Vector a, Hep3Vector b) {
        return new BasicHep3Vector(a.x() - b.x(), a.y() - b.y(), a.z() - b.z());
    }
    public static Hep3Vector mult(double s, Hep3Vector a) {
        return new BasicHep3Vector(s*a.x(), s*a.y(), s*a.z());
    }
    public static double dot(Hep3Vector a, Hep3Vector b) {
        return a.x()*b.x() + a.y()*b.y() + a.z()*b.z();
    }
    public static Hep3Vector cross(Hep3Vector a, Hep3Vector b) {
        return new BasicHep3Vector(a.y()*b.z() - a.z()*b.y(),
                                   a.z()*b.x() - a.x()*b.z(),
                                   a.x()*b.y() - a.y()*b.x());
    }
    public static Hep3Vector unit(Hep3Vector a) {
        return mult(1./a.mag(), a);
    }
}
