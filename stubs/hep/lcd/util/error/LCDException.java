package hep.lcd.util.error;

/**
 * Stand-in for the host framework's unchecked exception.
 */
public class LCDException extends RuntimeException {
    public LCDException(String message) { super(message); }
    public LCDException(String message, Throwable cause) { super(message, cause); }
}
