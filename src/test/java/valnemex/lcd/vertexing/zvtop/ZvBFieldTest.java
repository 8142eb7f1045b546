/*
 * Checks that ZvBField takes the field from the host detector at call time, as a vector along z
 * whose magnitude is |Bz| and whose unit vector flips with the sign of Bz.
 */
package valnemex.lcd.vertexing.zvtop;

import static org.junit.Assert.*;

import org.junit.Test;

public class ZvBFieldTest {

    // the field is read from the host's detector on every call, along z
    @Test
    public void fieldFromDetector() {
        double[] x = { 1., 2., 3. };
        Host.field(4.);
        assertArrayEquals(new double[] { 0., 0., 4. }, ZvBField.getBVec(x), 0.);
        assertEquals(4., ZvBField.getBfield(), 0.);
        // Only the detector entry changes here, so the new values show that ZvBField keeps no copy
        // of the old field.
        Host.field(-3.5);
        assertEquals(0., ZvBField.getBX(x) + ZvBField.getBY(x), 0.);
        assertEquals(-3.5, ZvBField.getBZ(x), 0.);
        assertEquals(3.5, ZvBField.getBMag(x), 0.);
        assertArrayEquals(new double[] { 0., 0., -1. }, ZvBField.getBUnitVec(x), 0.);
    }
}
