package hep.lcd.event;

/**
 * Stand-in for the host framework's track interface; this library calls nothing through it.
 */
public interface Track {
}
