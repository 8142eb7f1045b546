package hep.lcd.event;

/**
 * Stand-in for the host framework's generated particle; this library only hands it on.
 */
public interface MCParticle {
}
