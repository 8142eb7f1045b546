package valnemex.lcd.vertexing.zvtop;

import Jama.Matrix;

import hep.physics.Hep3Vector;
import hep.physics.VecOp;

/*!
 a class for the beam spot
 */



public class ZvBeamSpot{

  // default beam spot position:
  private double [] position = new double[3];

  // default beamspot error in x,y,z
  private double [][] errorMatrix  = {{7.e-7,0.,0.},{0.,7.e-7,0.},{0.,0.,9.e-6}};
  
  
  // default constructor
  public ZvBeamSpot(){
  }
  
  // constructor with a position
  public ZvBeamSpot(double[] inputPos){
	  setPosition(inputPos);
  }
  
  // constructor with a position and an error matrix
  public ZvBeamSpot(double[] inputPos,double[][] inputM){
	  setPosition(inputPos);
	  setErrorMatrix(inputM);
  }
  
  // constructor with a position and diagonal errors
  public ZvBeamSpot(double[] inputPos, double[] diagUncert){
    setPosition(inputPos);
	setDiagErrors(diagUncert);
  }
  
  
  // copy constructor
  public ZvBeamSpot(ZvBeamSpot inputSpot){
    setPosition(inputSpot.position);
	setErrorMatrix(inputSpot.errorMatrix);
  }
 
  // set the position
  public void setPosition(double[] inputPos){
    // Only the first three entries are read, so the input needs at least three elements; any extra
    // ones are ignored.
    for(int i=0;i<3;i++){
      position[i]=inputPos[i];
  	}
  }
  
  // set the error matrix, check if diagonal elements are != neg
  public void setErrorMatrix(double[][] inputM){
	// all diagonal elements are checked before any is copied
	for(int i=0;i<3;i++){
		if(inputM[i][i] < 0.){
		  throw new ZvException("ZvBeamSpot: neg. diag. in error matrix!");
		}
	}
	for(int i=0;i<3;i++){
	  for(int j=0;j<3;j++){
        errorMatrix[i][j]=inputM[i][j];
	  }
	}
  }
  
  // set the error matrix with the diagonal elements as errors
  public void setDiagErrors(double[] inputUnc){
	for(int i=0;i<3;i++){
	  for(int j=0;j<3;j++){
		if(i==j){
		  // Entries are errors, not variances; 0.001 stores 1.e-6, and the sign of a negative
		  // error is lost.
		  errorMatrix[i][j]=inputUnc[i]*inputUnc[i];
		}else{
		  errorMatrix[i][j]=0.;
		}
	  }
	}
  }

  // return the beam position
  public double[] position(){
	// Returns the internal array, so writes by the caller move this spot.
	return position;
  }
  
  // return the error matrix
  public double[][] errorMatrix(){
	return errorMatrix;
  }
  
  // return the diagonal errors, a huge value where the squared error is not positive
  public double[] diagErrors(){
	double[] errors=new double[3];
	for(int i=0;i<3;i++){
	  // A zero or negative variance is reported as 9.9999999E07, meaning unconstrained.
	  if(this.errorMatrix[i][i]>0.){errors[i]=Math.sqrt(this.errorMatrix[i][i]);}
	  else{errors[i]=9.9999999E07;}
	}
	return errors;
  }
  
  // probability to have a vertex at vtx
  public double prob(double[] inpVtx){
	// get offset
	Hep3Vector offset=VecOp.sub(ZvUtils.creVec(inpVtx),ZvUtils.creVec(this.position));
	
	// compute prob
	Matrix  err = new Matrix(this.errorMatrix);
	Matrix  voff  = new Matrix(offset.v(),3);
	// Computes the chi-square offset^T V^-1 offset; a singular error matrix makes the inverse
	// fail.
	Matrix m=voff.transpose().times(err.inverse()).times(voff);
    // This is an unnormalized Gaussian, equal to 1 at the beam position. For example, an x offset
    // of 1e-3 with variance 7e-7 gives chi2 of about 1.43 and a result of about 0.49.
    return Math.exp(-0.5*m.get(0,0));
  }
  
  //clone
  public ZvBeamSpot copy(){
	return new ZvBeamSpot(this);
  }
  
  
}
