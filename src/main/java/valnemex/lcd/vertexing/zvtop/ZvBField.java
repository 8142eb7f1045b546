package valnemex.lcd.vertexing.zvtop;

import hep.lcd.geometry.Detector;
import hep.lcd.geometry.component.Field_Strength;

/**
 * Static access to the magnetic field.
 */
public final class ZvBField{
    
    //----------------------------------------------------------------------------
    /** Get a value of B-vector.
     */
    public static double[] getBVec(double[] position){
       // The array is new on each call, so the caller may change it.
       return getBVector(position);      
    }
    //----------------------------------------------------------------------------
    /** Get a X-value of B-vector. */
    public static double getBX(double[] position){
        return getBVector(position)[0];
    }
    //----------------------------------------------------------------------------
    /** Get a Y-value of B-vector. */
    public static double getBY(double[] position){
        return getBVector(position)[1];
    }
    //----------------------------------------------------------------------------
    /** Get a Z-value of B-vector. */
    public static double getBZ(double[] position){
        return getBVector(position)[2];
    }
    //----------------------------------------------------------------------------
    /** Get a B-Z value in origin (just to have one "real"
     * number about B-field).
     */
    public static double getBfield(){
        // xOrigin is all zeros; getBVector ignores its position anyway.
        return getBVector(xOrigin)[2];
    }
    //----------------------------------------------------------------------------
    /** Get the magnitude of the B-vector, at given position.
     */
    public static double getBMag(double[] position){
      double[] bvec = getBVector(position);
      // With the field set in getBVector, this is always |Bz|.
      return Math.sqrt(bvec[0]*bvec[0]+bvec[1]*bvec[1]+bvec[2]*bvec[2]);
    }
    //----------------------------------------------------------------------------
    /** Get unit B-vector at given position.
     */
    public static double[] getBUnitVec(double[] position){
      // The field lies only along z, so the result is (0, 0, +1) or (0, 0, -1). A zero field gives
      // NaN in every component.
      double[] bvec = getBVector(position);
      double bMag = getBMag(position);
      double theUnitB[] = new double[3];
      theUnitB[0] = bvec[0]/bMag;
      theUnitB[1] = bvec[1]/bMag;
      theUnitB[2] = bvec[2]/bMag;      
      return theUnitB;
    }
    //----------------------------------------------------------------------------
    // The field is taken along z, with the detector's field strength
    private static double[] getBVector(double[] position){
        // The field is read from the detector on every call. The position is ignored and only the
        // z component is set, so the field is uniform and along z.
        Field_Strength fs = (Field_Strength) Detector.instance().get("Field_Strength");
        double[] bvec = new double[3];
        bvec[2] = fs.getField();
        return bvec;
    }
    private static final double[] xOrigin  = new double[3];     
}
