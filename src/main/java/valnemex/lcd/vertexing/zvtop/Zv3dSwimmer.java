/*
 * Moves a charged track's helix parameters and error matrix, step by step through the magnetic
 * field, to the point nearest a target position. The swimmer's status is shared state: setTrack
 * must come before swimTo, and each swimTo resets the status before it sets it again. MasterLoop
 * projects the target offset onto the current direction and leaps that distance with ZvLeap in
 * pieces of at most stepSize, until the projection drops to stepMin. swimTo can also test points a
 * half or full turn away (±π, ±2π) to escape a local minimum, then rebuilds the helix from the end
 * point and moves the error matrix by R·E·Rᵀ.
 */
package valnemex.lcd.vertexing.zvtop;

import Jama.Matrix;

import hep.physics.BasicHep3Vector;
import hep.physics.Hep3Vector;
import hep.physics.VecOp;

//Class to do step-by-step swimming

public class Zv3dSwimmer implements Swimmer{
  /**
   * The status starts as NO_TRACK, so swimTo returns at once until setTrack is called.
   */
  public Zv3dSwimmer(){status = new ZvSwimStatus(ZvSwimStatusWords.NO_TRACK);}
  public Zv3dSwimmer(ZvTrack track){
      // The status must exist before setTrack, which writes into it.
      status = new ZvSwimStatus(ZvSwimStatusWords.NO_TRACK);
      setTrack(track);
  }
  //Copy constructor
  public Zv3dSwimmer(Zv3dSwimmer swimmer){
      // This placeholder status is replaced at the end by a copy of the source swimmer's status.
      status = new ZvSwimStatus(ZvSwimStatusWords.NO_TRACK);
      //copying the cutoffs
      maxSinLambda = swimmer.maxSinLambda;
      maxRadius   = swimmer.maxRadius;
      maxZ        = swimmer.maxZ;
      nMaxTry     = swimmer.nMaxTry;
      nMaxTryGlobal = swimmer.nMaxTryGlobal;
      stepMin       = swimmer.stepMin;
      stepSize      = swimmer.stepSize;
      checkExact    = swimmer.checkExact;
      distMinRes    = swimmer.distMinRes;
      //copying the tracks & matices dimentions
      orgTrack = swimmer.orgTrack;
      // Both track fields share references with the source swimmer, while the arrays below are
      // copied element by element into this swimmer's own arrays.
      swumTrack = swimmer.swumTrack;
      for(int i=0; i<6; i++){
          hlxPar[i] = swimmer.hlxPar[i];
          orgHlxPar[i] = swimmer.orgHlxPar[i];
      }
      for(int i=0; i<5; i++){
          for(int j=0; j<5; j++){
              dHlxPar[i][j] = swimmer.dHlxPar[i][j];
              orgDHlxPar[i][j] = swimmer.orgDHlxPar[i][j];  
          }        
      }
      // sgnq is not copied, because swimTo recomputes it from the track charge before any use.
      sgnq = 0;
      for(int i=0; i<3; i++){
          targetPos[i] = swimmer.targetPos[i];
          pUnit[i]     = swimmer.pUnit[i];
          mUnit[i]     = swimmer.mUnit[i];
          nUnit[i]     = swimmer.nUnit[i];
          //---
          bdUnit[i]    = swimmer.bdUnit[i];
          pUnitOrg[i]  = swimmer.pUnitOrg[i];
          mUnitOrg[i]  = swimmer.mUnitOrg[i];
          nUnitOrg[i]  = swimmer.nUnitOrg[i];
      }
      //copying the status
      status = swimmer.getStatusCopy();      
  }      
  //---------------------------------------------------------------------------
  public void setTrack(ZvTrack track){
      // Both the swimmer status and the stored track's own swim status become NOT_SWUM, marking
      // the track as ready to swim.
      orgTrack = track.copy(); //All tracks should be original i.e. not-swum tracks!
      if(orgTrack != null){
          status.setStatus(ZvSwimStatusWords.NOT_SWUM);
          orgTrack.setSwimStatus(new ZvSwimStatus(ZvSwimStatusWords.NOT_SWUM));
      }else{
          status.setStatus(ZvSwimStatusWords.NO_TRACK);          
      }
  }
  //----------------------------------------------------------------------------
  public void setBeamDirection(double[] direction){
      // The direction is normalised, so a vector of any nonzero length gives the same result; the
      // default is +z.
      bdUnit = VecOp.unit(ZvUtils.creVec(direction)).v();
  }
  public double[] getBeamDirection(){return bdUnit;}  
  //----------------------------------------------------------------------------
  public void setMaxTry(int nMaxTry){
      if(nMaxTry <= 0) throw new ZvException("Zv3dSwimmer: maxTry should be > 0!");
      this.nMaxTry = nMaxTry;
  }
  //----------------------------------------------------------------------------
  public void setMaxTryGlobal(int nMaxTryGlobal){
      if(nMaxTryGlobal <= 0) throw new ZvException("Zv3dSwimmer: maxTryGlobal should be > 0!");
      this.nMaxTryGlobal = nMaxTryGlobal;
  }
  //----------------------------------------------------------------------------
  public void setCheckExact(int checkExact){
      // 0 compares only the main swum point. 1 also compares four points shifted by ±π and ±2π. 2
      // also re-swims each shifted point that is not already better.
      if(checkExact < 0 || checkExact > 2) throw new ZvException("Zv3dSwimmer: checkExact out of range!"); 
      this.checkExact = checkExact;
  }
  //----------------------------------------------------------------------------
  public void setStepMin(double stepMin){
      if(stepMin <= 0.) throw new ZvException("Zv3dSwimmer: swimStepMin should be > 0.!"); 
      this.stepMin = stepMin;
  }
  //----------------------------------------------------------------------------
  public void setStepSize(double stepSize){
      if(stepSize <= 0.) throw new ZvException("Zv3dSwimmer: swimStepSize should be > 0.!");
      this.stepSize = stepSize;
  }
  //----------------------------------------------------------------------------
  public void setVolume(double maxRadius, double maxZ){
      if(maxRadius <= 0.) throw new ZvException("Zv3dSwimmer: maxRadius should be > 0.!");
      if(maxZ <= 0.) throw new ZvException("Zv3dSwimmer: maxZ should be > 0.!");
      this.maxRadius = maxRadius;
      this.maxZ = maxZ;
  } 
  //----------------------------------------------------------------------------
  public void setMaxSinL(double maxSinLambda){
      if(maxSinLambda <= 0.) throw new ZvException("Zv3dSwimmer: maxSinL should be > 0.!");
      this.maxSinLambda = maxSinLambda;
  }
  //----------------------------------------------------------------------------
  public void setDistMinRes(double distMinRes){
      // This is the margin by which a candidate must beat the best distance so far; unlike the
      // other setters, it is not range-checked.
      this.distMinRes = distMinRes;
  }  
  //----------------------------------------------------------------------------
  public ZvSwimStatus swimTo(double[] position){
      // With no track set, the same status object comes back unchanged.
      if(status.noTrackSet()) return status; //no input track!            
      // Without this reset, an earlier swim's outcome would leak into this one.
      status.setStatus(ZvSwimStatusWords.NOT_SWUM); //an earlier swim's outcome does not count
      // setPosition copies the target and marks the status POS_OUT_OF_VOLUME when the target lies
      // outside the cylinder.
      targetPos = setPosition(position); //defines target position
      if(status.isOutside()) return status; //target outside volume
      status.setStatus(ZvSwimStatusWords.OK);
      //------------------------------------------------------- 
      //Copy parameters & matrices & set initial values
      //-------------------------------------------------------     
      hlxPar = orgTrack.getZvTrackParamCopy();
      // These are fresh copies, so orgHlxPar and orgDHlxPar keep the starting values while hlxPar
      // and dHlxPar are overwritten.
      dHlxPar = orgTrack.getZvTrackErrorCopy();
      orgHlxPar = orgTrack.getZvTrackParamCopy();
      orgDHlxPar = orgTrack.getZvTrackErrorCopy();
      double theCharge = orgTrack.getCharge();
      sgnq = theCharge/Math.abs(theCharge);
      double ptot = orgTrack.getPtot(); 
      // helixVec supplies the starting unit tangent, field and normal directions.
      ZvHelixVec helixVec = new ZvHelixVec(hlxPar);
      pUnit = helixVec.getUnitTangent();
      mUnit = helixVec.getUnitMagnet();
      nUnit = helixVec.getUnitNormal();    
      pUnitOrg = helixVec.getUnitTangent();
      mUnitOrg = helixVec.getUnitMagnet();
      nUnitOrg = helixVec.getUnitNormal();        
      Hep3Vector pVec  = ZvUtils.creVec(pUnit);
      Hep3Vector mVec  = ZvUtils.creVec(mUnit);
      Hep3Vector bdVec = ZvUtils.creVec(bdUnit);
      // These starting field and normal directions project the displacement in rows 3 and 4 of R.
      Hep3Vector mUnitOrgVector = ZvUtils.creVec(mUnit);
      Hep3Vector nUnitOrgVector = ZvUtils.creVec(nUnit);            
      Hep3Vector finalPos = ZvUtils.creVec(targetPos);
      //---------------------------------------------------      
      //  Check for a maximum dip angle   
      //---------------------------------------------------    
      if(Math.abs(pUnit[2]) > maxSinLambda){
          return status.setStatus(ZvSwimStatusWords.TOO_BIG_DIP_ANGLE);
      }
      //---------------------------------------------------  
      //  Starting position
      //---------------------------------------------------          
      Hep3Vector curPos = ZvUtils.crePosVec(hlxPar);
      //---------------------------------------------------
      // Swimming to destination point
      //---------------------------------------------------
      //Array of angles to perform additional check over four nearby angles:
      double angle_arr[] = {-2.*Math.PI, -Math.PI, Math.PI, 2.*Math.PI};
      //Swim one step with MasterLoop and check for a global minimum over 5 possible
      //final position: theFinalPosition + four points with angular shift around...
      boolean foundLocalMin = true;
      // This holds the signed arc length summed over every pass, including the angle jumps to
      // selected shifted points.
      double totalArcLen = 0.;      
      ZvLeap leapObj = new ZvLeap();
      // nTry counts only the passes in which a shifted point won.
      int nTry = 0;
      nearbyPositions:
      while(true){
          // Each pass starts out assuming a local minimum; the flag is cleared only when a shifted
          // point beats the main point by more than distMinRes.
          foundLocalMin = true;
          MasterLoopOut out = MasterLoop(curPos, pVec, bdVec, finalPos, ptot, sgnq);
          if(!out.status().success()){
              // On failure, MasterLoop's status object replaces the swimmer's status, carrying
              // TOO_MANY_ITERATIONS or TOO_BIG_DIP_ANGLE.
              status = out.status(); 
              return status; //no tracking coverage
          }
          Hep3Vector[] vPos   = new BasicHep3Vector[5];
          Hep3Vector[] vpUnit = new BasicHep3Vector[5];
          double[] arc        = new double[5];
          double[] dist       = new double[5];
          //main swum point
          vPos[4]   = out.vCurPos();
          vpUnit[4] = out.vpUnit(); 
          arc[4]    = out.sumArc();
          dist[4] = dist(vPos[4], finalPos);
          double min = dist[4];
          //select the best point out of five points
          int mSel = 4;
          //if checkExact>0 take additional 4 points
          boolean avalCheck = checkExact > 0;
          if(avalCheck) for(int m=0; m<4; m++){
              // Each shifted point is reached by turning along the helix through the given angle
              // from the main point, and its arc length is recorded for that point.
              leapObj.doLeapAngle(angle_arr[m], vPos[4], vpUnit[4], ptot, sgnq);
              vPos[m]   = leapObj.getNewPosition(); 
              vpUnit[m] = leapObj.getPVec();
              arc[m]    = leapObj.getArcLen();
              dist[m]   = dist(vPos[m], finalPos);
              // For example, if the main distance is 0.3 and a shifted point is 0.1 away, the
              // shifted point is chosen and another pass starts from it.
              if(dist[m] < min - distMinRes){           
                  min = dist[m];
                  mSel = m;
                  foundLocalMin = false;
              } else if(checkExact == 2){
                  // A failed re-swim is ignored, and the shifted point keeps its unswum values.
                  MasterLoopOut out2 = MasterLoop(vPos[m], vpUnit[m], bdVec, finalPos, ptot, sgnq);
                  if(out2.status().success()){
                      vPos[m] = out2.vCurPos();
                      vpUnit[m] = out2.vpUnit();
                      arc[m] = arc[m] + out2.sumArc();
                      dist[m] = dist(vPos[m], finalPos);
                      if(dist[m] < min - distMinRes){
                          min = dist[m];
                          mSel = m;
                          foundLocalMin = false;
                      }
                  }
              }
          }
          // When mSel is still 4, this is simply the main point and the loop then stops.
          curPos = vPos[mSel];
          pVec   = vpUnit[mSel];
          //---------------------------------------------
          if(foundLocalMin) totalArcLen += arc[4];
          else              totalArcLen += arc[4] + arc[mSel];
          //---------------------------------------------
          if(!foundLocalMin){ 
              // With the default of 5, there are at most five passes. If the fifth pass still
              // finds a better shifted point, the loop ends with foundLocalMin false.
              nTry++; 
              if(nTry < nMaxTryGlobal) continue nearbyPositions;          
          }
          break nearbyPositions;
      }
      //-------------------------------
      //Error result = no local minimum
      if(!foundLocalMin){
          // No swum track is built here, so getSwumTrack still returns the result of any earlier
          // successful swim.
          return status.setStatus(ZvSwimStatusWords.TOO_MANY_ITERATIONS);
      }
      //-------------------------------
      //calculation new Helix Parameters       
      //setting parameters
      double phi = Math.atan2(pVec.y(), pVec.x());
      // atan2 gives (-π, π], and this maps it into [0, 2π).
      if(phi<0.) phi = phi + 2.*Math.PI;
      hlxPar[0] = phi;
      // cosL comes from the z component of the unit direction; the dip checks in MasterLoop bound
      // that component for points reached by stepping.
      double cosL = Math.sqrt(1.-pVec.z()*pVec.z());
      // hlxPar ends up as [phi, 1/(ptot·cosL), tan of the dip, x, y, z].
      double curv = 1./(ptot*cosL);
      hlxPar[1] = curv;
      hlxPar[2] = pVec.z()/cosL;
      hlxPar[3] = curPos.x();
      hlxPar[4] = curPos.y();
      hlxPar[5] = curPos.z();
      // The returned copy is discarded; only the side effect of the volume check is wanted.
      setPosition(curPos.v()); //check final position
      if(status.isOutside()) return status; //final position was outside volume
      //---------------------------------------------
      //calculating new error matrix, using result of swim     
      //I actually ignore the non-linear effects...
      //---------------------------------------------  
      if(Math.abs(totalArcLen)>0.){
          //Calculate par-matrix at the end 
          double a = -totalArcLen/Math.abs(totalArcLen);
          // a is -1 for a forward swim and +1 for a backward one, and totalLen is the unsigned
          // length. When totalArcLen is zero, dHlxPar stays the original error copy.
          double totalLen = Math.abs(totalArcLen);
          //actual magn. field, at final position = mUnit
          //    and actual B-matrix:  
          Hep3Vector dir = VecOp.sub(curPos, ZvUtils.crePosVec(orgHlxPar));
          // r12 is the transverse distance from the starting point to the final point.
          double r12 = Math.sqrt(dir.x()*dir.x()+dir.y()*dir.y());
          // ZvBField gives only a z field, so the magnitude and unit vector here come from that
          // one component.
          double bmag = ZvBField.getBMag(curPos.v());       
          mUnit = ZvBField.getBUnitVec(curPos.v());
          mVec = ZvUtils.creVec(mUnit);
          // mxntUni is the unit vector along p×B at the end point. Row 3 of R projects the
          // displacement onto it, and row 4 projects onto B.
          Hep3Vector mxntUni = VecOp.unit(VecOp.cross(pVec, mVec));
          Matrix R = new Matrix(5,5,0.0);
          R.set(0,0, 1.);
          // Through a, this term couples the angle to the curvature in proportion to the swum
          // length and the field strength.
          R.set(0,1, (totalLen*vc*bmag*cosL*sgnq*a));
          R.set(1,1, 1.); 
          R.set(2,2, 1.);      
          R.set(3,0, (dir.x()*mxntUni.y() - dir.y()*mxntUni.x()));
          R.set(3,1, sgnq*0.5*r12*vc*bmag*(pVec.y()*mxntUni.x() - pVec.x()*mxntUni.y())/cosL);
          R.set(3,2, (-a*totalLen*cosL*mxntUni.z()));
          R.set(3,3, (VecOp.dot(mxntUni, nUnitOrgVector)));
          R.set(3,4, (VecOp.dot(mxntUni, mUnitOrgVector)));       
          R.set(4,0, (dir.x()*mUnit[1]-dir.y()*mUnit[0]));
          R.set(4,1, sgnq*0.5*r12*vc*bmag*(pVec.y()*mVec.x() - pVec.x()*mVec.y())/cosL);
          R.set(4,2, (-a*totalLen*cosL*mUnit[2]));
          R.set(4,3, (VecOp.dot(mVec, nUnitOrgVector)));
          R.set(4,4, (VecOp.dot(mVec, mUnitOrgVector)));       
          //move error matrix along the trajectory:
          Matrix E = new Matrix(orgDHlxPar);
          // This is linear propagation, E' = R·E·Rᵀ, applied to the original error matrix rather
          // than to any intermediate one.
          E = R.times(E.times(R.transpose()));
          dHlxPar = E.getArrayCopy();
      }
      //-----------------------------------------------
      status.setDist(totalArcLen);      
      //-----------------------------------------------
      swumTrack = orgTrack.copy(); 
      // The new track copies the original and then replaces its parameters, errors and swim
      // status.
      swumTrack.setZvTrackParam(hlxPar);
      swumTrack.setZvTrackError(dHlxPar);         
      swumTrack.setSwimStatus(new ZvSwimStatus(status));
      return status;
  }  
  //--------------------------------------------------------------------------
  public ZvTrack getSwumTrack(){
      return swumTrack;
  }
  public double[] getDistVec(){
      // The result is the target minus the current helix position. Before any swim, hlxPar holds
      // zeros, so the result is the target itself.
      return VecOp.sub(ZvUtils.creVec(this.targetPos), 
                     new BasicHep3Vector(hlxPar[3], hlxPar[4], hlxPar[5])).v();
  }
  public double getDist(){
      return ZvUtils.creVec(getDistVec()).mag();
  }
  //--------------------------------------------------------------------------
  public ZvSwimStatus getStatus(){
      return status;
  }
  //---------------------------------------------------------------------------
  public ZvSwimStatus getStatusCopy(){      
      // A copy, so later swims cannot change what the caller holds.
      return new ZvSwimStatus(status);
  }  
  //---------------------------------------------------------------------------
  public Swimmer copy(){
      return new Zv3dSwimmer(this);
  }  
//----------------end of public part --------------------  
    // Checks the position against the volume ranges;
    // if it is outside, the status is set to POS_OUT_OF_VOLUME
    private ZvSwimStatus checkPosition(double[] position){
        // The volume is a cylinder: the radius in x-y is checked against maxRadius and |z| against
        // maxZ.
        double r = Math.sqrt(position[0]*position[0] + position[1]*position[1]);
        if(r > maxRadius || Math.abs(position[2]) > maxZ){
              // The status is only ever set to outside here, never cleared, which is why swimTo
              // resets it before the check.
              status.setStatus(ZvSwimStatusWords.POS_OUT_OF_VOLUME);
      }
        return status;
    }
    //---------------------------------------------------------------------------
    private double[] setPosition(double[] position){
        checkPosition(position);
        double[] theTarget = new double[3];
        for(int i=0; i<3; i++) theTarget[i] = position[i];              
        return theTarget;
    }       
    //---------------------------------------------------------------------------
    private double dist(Hep3Vector v1, Hep3Vector v2){
        return (VecOp.sub(v1, v2)).mag();
    }
    /**
     * This carries MasterLoop's status together with its end position, direction and signed arc
     * length; the position fields stay null on failure.
     */
    private class MasterLoopOut{
       MasterLoopOut(ZvSwimStatus status){this.status = status;}
       MasterLoopOut(ZvSwimStatus status, 
            Hep3Vector vCurPos, 
            Hep3Vector vpUnit, 
            double sumArc)
       {
           this.status = status;
           this.vCurPos = vCurPos;
           this.vpUnit  = vpUnit;
           this.sumArc  = sumArc;
       }
       protected ZvSwimStatus status(){return status;}
       protected Hep3Vector vCurPos(){return vCurPos;}
       protected Hep3Vector vpUnit(){return vpUnit;}
       protected double     sumArc(){return sumArc;}
       protected MasterLoopOut setStatus(ZvSwimStatus status){
           this.status = status;
           return this;
       }
       protected void setVCurPos(Hep3Vector vCurPos){this.vCurPos = vCurPos;}
       protected void setVpUnit(Hep3Vector vpUnit){this.vpUnit = vpUnit;}
       protected void setSumArc(double sumArc){this.sumArc = sumArc;}
       private ZvSwimStatus status = new ZvSwimStatus();
       private Hep3Vector vCurPos;
       private Hep3Vector vpUnit;
       private double     sumArc;
    }   
    private MasterLoopOut MasterLoop(Hep3Vector vPos, Hep3Vector vpUnit,
                                     Hep3Vector vBDir, Hep3Vector vFin,
                                     double ptot, double s){                      
        // A fresh status per call, so a failing inner swim does not touch the swimmer's own status
        // until swimTo copies it over.
        MasterLoopOut out = new MasterLoopOut(new ZvSwimStatus(ZvSwimStatusWords.OK));                              
        boolean finished = false;
        double sumArc = 0.0;
        Hep3Vector curPos = vPos;
        Hep3Vector pVec = vpUnit;
        int nTry = 0;
        // Each iteration re-aims by projecting the remaining offset onto the current direction,
        // because a straight leap along a curving track overshoots or undershoots the target.
        while(!finished){ //do a loop to reach the vicinity of the minimum...
            nTry++;
            // With the default of 7, an eighth iteration fails with TOO_MANY_ITERATIONS.
            if(nTry > nMaxTry){
                 out.setStatus(new ZvSwimStatus(ZvSwimStatusWords.TOO_MANY_ITERATIONS));
                 return out;
            }
            Hep3Vector dist_vec  = VecOp.sub(vFin, curPos);        
            double val           = VecOp.dot(dist_vec, pVec);
            // sign is ±1 and sets the direction of travel. When val is zero, the inner loop is
            // skipped and the iteration finishes.
            double sign          = val/Math.abs(val);
            //do swimming (step about stepSize until find proper position)
            ZvLeap leapObj = new ZvLeap(); 
            double leap_val = val;
            // For example, with val 0.5 and stepSize 0.2, the steps are 0.2, 0.2 and 0.1, after
            // which leap_val reaches 0.
            while(Math.abs(leap_val) > 0.){
                double step;
                if(Math.abs(leap_val) > stepSize) step = sign*stepSize;
                else                              step = leap_val;
                leapObj.doLeap(step, curPos, pVec, ptot, s);
                curPos = leapObj.getNewPosition();
                pVec   = leapObj.getPVec();
                //checking for the dip angle                
                if(Math.abs(pVec.z()) > maxSinLambda){
                     ZvSwimStatus dipStatus = new ZvSwimStatus(ZvSwimStatusWords.TOO_BIG_DIP_ANGLE);
                     out.setStatus(dipStatus);
                     return out;
                }
                // sumArc is signed, so backward steps subtract.
                sumArc = sumArc + step;
                leap_val = leap_val - step;
            }
            // The loop ends only after an iteration whose starting projection was already within
            // stepMin, so a last small leap is still taken.
            if(Math.abs(val) <= stepMin) finished = true;
        }         
        out.setVCurPos(curPos);
        out.setVpUnit(pVec);
        out.setSumArc(sumArc);
        return out;
    }   
   // Data members  
   private double maxSinLambda = 0.99;
   private double maxRadius    = 999999.;
   private double maxZ         = 999999.;   
   /**
    * vc scales the field magnitude in the transport terms of R.
    */
   private final static double vc = 0.0029978984731703078;
   //parameters for the swimming
   private int nMaxTry      = 7; //7
   private int nMaxTryGlobal= 5; //5
   private double stepMin   =0.005; //5e-3
   private double stepSize  =0.2; //2e-1
   //param for checking 1 more point
   private int checkExact   = 1;
   private double distMinRes= 1E-5; // 1e-5
   //Tracks 
   private ZvTrack orgTrack;  //Input track
   private ZvTrack swumTrack; //Swum track
   //Tmp data sets for swimming
   private double hlxPar[]    = new double[6];
   /**
    * dHlxPar is 5×5 while hlxPar has six entries, so the error matrix does not have one row per
    * stored parameter.
    */
   private double dHlxPar[][] = new double[5][5]; 
   private double sgnq = 0.0;  // = sign(qTrk)
   private double orgHlxPar[] = new double[6];
   private double orgDHlxPar[][] = new double[5][5]; 
   //Parameters needed for MasterLoop algorithm
   private double targetPos[]  = new double[3];
   private double pUnit[]  = new double[3];
   private double mUnit[]  = new double[3];
   private double nUnit[]  = new double[3];
   /**
    * The beam direction defaults to +z until setBeamDirection is called.
    */
   private double bdUnit[]  = {0.,0.,1.};
   private double pUnitOrg[]  = new double[3];
   private double mUnitOrg[]  = new double[3];
   private double nUnitOrg[]  = new double[3];
   /**
    * This field is package-visible and is replaced by object, not only updated, when MasterLoop
    * fails.
    */
   ZvSwimStatus status;
  
}
