/*
 * Holds one ZvTopStatusWords outcome for a vertexing fit, starting as NOT_FITTED, with
 * identity-based checks for common outcomes and a readable toString. setStatus returns this, so
 * calls can be chained.
 */
package valnemex.lcd.vertexing.zvtop;

public class ZvTopStatus
{
    public ZvTopStatus() { }
    public ZvTopStatus(ZvTopStatusWords stat) { setStatus(stat); }

    public ZvTopStatus(ZvTopStatus stat) 
    {
	status = stat.status;
    }


    public ZvTopStatus setStatus(ZvTopStatusWords stat) { status = stat; return this; }
    public ZvTopStatusWords getStatus() { return status; }

    public boolean success() { 
	if(status != ZvTopStatusWords.OK) { return false; }
	else                              { return true;  }
    }
    public boolean noTracks() { 
	if(status != ZvTopStatusWords.NO_TRACKS) { return false; }
	else                                     { return true;  }
    }
    public boolean invalidFitMode() { 
	if(status != ZvTopStatusWords.INVALID_FITMODE) { return false; }
	else                                           { return true;  }
    }
    public boolean unknownError() { 
	if(status != ZvTopStatusWords.UNKNOWN_ERROR) { return false; }
	else                                         { return true; }
    }

    /**
     * Four words get a phrase. Any other word, such as SWIM_FAILURE, prints its own name, and a
     * null status prints "null".
     */
    public String toString() 
    { 
	StringBuffer s = new StringBuffer("ZvTopStatus: \n"); 
	if(status == ZvTopStatusWords.OK) {
	    s.append("successfully fitted vertices ");
	} else if (status == ZvTopStatusWords.NOT_FITTED) {
	    s.append("no fit attempt yet ");
	} else if (status == ZvTopStatusWords.NO_TRACKS) {
	    s.append("no tracks to fit ");
	} else if (status == ZvTopStatusWords.INVALID_FITMODE) {
	    s.append("invalid fit mode ");
	} else {
	    s.append(status);
	}
	s.append("\n");

	return s.toString();
    }

    private ZvTopStatusWords status = ZvTopStatusWords.NOT_FITTED;
}
