package valnemex.lcd.vertexing.zvtop;

import hep.lcd.util.error.LCDException;

/*  This class is a zvtop derived class for exception handling
 */
public class ZvException extends LCDException {

	// constructor
    public ZvException(String mesg) {
        super(mesg);
    }
	   
	// constructor with a cause
    public ZvException(String mesg, Throwable cause) {
        // Keeps the cause so the original exception stays in the chain.
        super(mesg,cause);
    }
	
}
