package hep.lcd.geometry.component;

/**
 * Stand-in for the host framework's detector component: the solenoid field along z, in Tesla.
 */
public class Field_Strength {
    public Field_Strength(double field) { this.field = field; }

    public double getField() { return field; }

    private final double field;
}
