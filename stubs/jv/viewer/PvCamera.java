// Stand-in for JavaView's display camera: it holds the view that the project sets.
package jv.viewer;

import jv.vecmath.PdVector;

public class PvCamera {
	private PdVector interest = new PdVector(0, 0, 0), viewDir = new PdVector(0, 0, 1);
	private double dist = 1, roll;

	public void setInterest(PdVector p) { interest = p; }
	public PdVector getInterest() { return interest; }
	public void setViewDir(PdVector d) { viewDir = d; }
	public PdVector getViewDir() { return viewDir; }
	public void setDist(double d) { dist = d; }
	public double getDist() { return dist; }
	public void setRoll(double r) { roll = r; }
}
