package hep.lcd.mc.fast;

import hep.lcd.event.MCParticle;

/**
 * Stand-in for the host framework's fast-simulation track: the smeared helix parameters and the
 * particle they came from, as the host made them.
 */
public class ReconTrack {
    public ReconTrack(TrackParameters smeared, MCParticle particle) {
        this.smeared = smeared;
        this.particle = particle;
    }

    public TrackParameters getSmearedTrack() { return smeared; }

    public MCParticle getMCParticle() { return particle; }

    private final TrackParameters smeared;
    private final MCParticle particle;
}
