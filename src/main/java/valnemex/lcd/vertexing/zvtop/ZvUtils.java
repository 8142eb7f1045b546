/*
 * Static helpers that build new BasicHep3Vector objects, either from a double array (indices 0 to
 * 2, or 3 to 5) or from another vector's components.
 */
package valnemex.lcd.vertexing.zvtop;

import hep.physics.BasicHep3Vector;
import hep.physics.Hep3Vector;

public class ZvUtils {
    
    public static Hep3Vector creVec( double[] aVec ) {
        return new BasicHep3Vector( aVec[0],aVec[1],aVec[2]);
    }
    
    protected static Hep3Vector copy( Hep3Vector aVec ) {
        return new BasicHep3Vector( aVec.x(), aVec.y(), aVec.z() );
    }

    protected static Hep3Vector crePosVec( double[] aVec ) {
        return new BasicHep3Vector( aVec[3],aVec[4],aVec[5]);
    }
    
}
