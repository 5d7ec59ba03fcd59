/*
 * Keeps one Brush1D per dimension and tests whether a normalized data point lies inside all of
 * them. Each indexed setter and getter checks the index and hands the call to that dimension's
 * Brush1D. An index outside the range does nothing, or returns -1, null or false. Until
 * setBrush1DNum runs, a brush made with the no-arg constructor has zero dimensions, so every
 * indexed call is rejected.
 */
package xmdv.dataproc;

// A multi-dimensional brush, which brushes a portion of the data points defined by the brush bounds in multiple dimensions. 
public class Brush {
	
	// brush1DNum specifies how many dimensions the brush is present in
	protected int brush1DNum = 0;
	protected Brush1D[] brushDims = null;

	public Brush() {}

	public Brush(int theBrush1DNum) {
		setBrush1DNum(theBrush1DNum);
	}

	/**
	 * Each Brush1D is copied, so later edits to the copy's bounds leave this brush unchanged.
	 */
	public Brush copy() {
		Brush newBrush = new Brush(brush1DNum);
		for (int i = 0; i < brush1DNum; i++) 
			newBrush.setBrush1D(i,brushDims[i].copy());
		return newBrush;
	}

	/**
	 * Any existing bounds are discarded; each fresh Brush1D starts at its default bounds of 0.25
	 * to 0.75.
	 */
	public void setBrush1DNum(int theBrush1DNum) {
		brush1DNum = theBrush1DNum;
		brushDims = new Brush1D[brush1DNum];
		for (int i = 0; i < brush1DNum; i++) {
			brushDims[i] = new Brush1D();
		}
	}
	
	/**
	 * The given object is stored as is, so the caller and this brush then share the same bounds.
	 */
	public boolean setBrush1D(int dimNum, Brush1D newBrush1D) {
		if ( dimNum < 0 || dimNum > brush1DNum-1) return false;
		
		brushDims[dimNum] = newBrush1D;
		
		return true;
	}
	
	public void setNorMax(int dimNum, double max) {
		if ( dimNum < 0 || dimNum > brush1DNum-1) return;
		
		brushDims[dimNum].setMax(max);		
	}

	public void setNorMin(int dimNum, double min) {
		if ( dimNum < 0 || dimNum > brush1DNum-1) return;
		
		brushDims[dimNum].setMin(min);		
	}

	public void setNorMinMax(int dimNum, double min, double max) {
		if ( dimNum < 0 || dimNum > brush1DNum-1) return;
		
		brushDims[dimNum].setMinMax(min, max);		
	}

	public int getBrush1DNum() {
      return brush1DNum;
	}

	public Brush1D getBrush1D(int dimNum) {
		if ( dimNum < 0 || dimNum > brush1DNum-1) return null;
		
		return brushDims[dimNum];
	}

	public double getNorMax(int dimNum) {
		if ( dimNum < 0 || dimNum > brush1DNum-1) return -1;
		
		return brushDims[dimNum].getMax();
	}

	public double getNorMin(int dimNum) {
		if ( dimNum < 0 || dimNum > brush1DNum-1) return -1;
		
		return brushDims[dimNum].getMin();
	}

	public double getNorCenter(int dimNum) {
		if ( dimNum < 0 || dimNum > brush1DNum-1) return -1;
		
		return brushDims[dimNum].getCenter();
	}

	public double getNorRadius(int dimNum) {
		if ( dimNum < 0 || dimNum > brush1DNum-1) return -1;
		
		return brushDims[dimNum].getRadius();
	}

	public void shift(int dimNum, double shiftValue) {
		if ( dimNum < 0 || dimNum > brush1DNum-1) return;
	
	    brushDims[dimNum].shift(shiftValue);
	}

	/**
	 * Bounds are inclusive: with bounds 0.25 to 0.75, a value of 0.75 is inside and 0.76 is
	 * outside. A point whose length differs from the dimension count is never inside.
	 */
	public boolean isDataWithinBrush(double[] data) {
        if ( data.length != brush1DNum ) return false;

		boolean isWithinBrush = true;
		for ( int i = 0; i < brush1DNum; i++ ) {
			if ( data[i] > getNorMax(i) || data[i] < getNorMin(i) ) {
				isWithinBrush = false;
				break;
			}
		}

		return isWithinBrush;
	}
}
