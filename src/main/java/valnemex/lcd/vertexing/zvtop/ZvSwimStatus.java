package valnemex.lcd.vertexing.zvtop;

/**
 * Holds one ZvSwimStatusWords value, NOT_SWUM until set, and the signed distance swum. The checks
 * compare by identity, which works because the word constants are the only instances.
 */
public class ZvSwimStatus
{
    public ZvSwimStatus() { }
    public ZvSwimStatus(ZvSwimStatusWords stat) { setStatus(stat); }

    public ZvSwimStatus(ZvSwimStatus stat) 
    {
	status = stat.status;
	dist   = stat.dist;
    }

    /**
     * Returns this so a status can be set and returned in one statement.
     */
    public ZvSwimStatus setStatus(ZvSwimStatusWords stat) { status = stat; return this; }
    public ZvSwimStatusWords getStatus() { return status; }

    // signed distance swum along the track
    public void setDist(double d) { dist = d; }
    public double getDist() { return dist; }

    public boolean success()    { return status == ZvSwimStatusWords.OK; }
    public boolean noTrackSet() { return status == ZvSwimStatusWords.NO_TRACK; }
    public boolean isOutside()  { return status == ZvSwimStatusWords.POS_OUT_OF_VOLUME; }

    private ZvSwimStatusWords status = ZvSwimStatusWords.NOT_SWUM;
    private double dist;
}
