package valnemex.lcd.vertexing.zvtop;

/**
 * A swimmer holds one starting track and moves it towards requested points, reporting each outcome
 * as a status.
 */
public interface Swimmer{  
   /** Sets a starting track. */
   public void setTrack(ZvTrack track); 
   /** Tries to swim the track to a given point. */
   public ZvSwimStatus swimTo(double[] position);  
   /** Returns swum track.*/
   public ZvTrack getSwumTrack(); 
   /** Returns swimming status for a last swimming.*/
   public ZvSwimStatus getStatus();
   /** Returns status copy.*/
   public ZvSwimStatus getStatusCopy();   
   /** returns a copy of yourself.*/
   public Swimmer copy();
    
}
