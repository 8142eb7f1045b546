package hep.lcd.event;

import java.util.Enumeration;

/**
 * Stand-in for the host framework's list of tracks.
 */
public interface TrackList {
    public Enumeration getTracks();
}
