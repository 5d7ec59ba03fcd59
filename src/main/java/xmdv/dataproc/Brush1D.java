package xmdv.dataproc;

// Records the bounds of a single-dimensional brush, which brushes a portion
// of the points defined by the bounds in that single dimension.
public class Brush1D {
	/**
	 * Bounds are normalized and kept within 0 <= min <= max <= 1.
	 */
	protected double max = 0.75;
	protected double min = 0.25;

	public Brush1D copy() {
		Brush1D newBrush1D = new Brush1D();
		newBrush1D.setMinMax(min, max);
		return newBrush1D;
	}

	public double getMax() {
		return max;
	}

	public double getMin() {
		return min;
	}

	public double getCenter() {
		return ( max + min )/2;
	}

	public double getRadius() {
		return ( max - min )/2;
	}
	
	/**
	 * Clamped to [min, 1], so max can never fall below min.
	 */
	public void setMax(double newMax) {
		if ( newMax > 1 ) newMax = 1;
		if ( newMax < min ) newMax = min;
		max = newMax;
	}
	
	public void setMin(double newMin) {
		if ( newMin < 0 ) newMin = 0;
		if ( newMin > max ) newMin = max;
		min = newMin;
	}	
	
	public void setMinMax(double newMin, double newMax) {
		// Max is opened to 1 first so the new min is not clamped by the old max. For example,
		// going from 0.25~0.75 to 0.8~0.9 without this step would leave min at 0.75.
		setMax(1);
		setMin(newMin);
		setMax(newMax);
	}
	
	public void shift(double shiftValue) {
		// The shift is shortened at either end, so the width is kept and both bounds stay within
		// 0~1.
		if ( max + shiftValue > 1) shiftValue = 1 - max;
		if ( min + shiftValue < 0) shiftValue = 0 - min;
		
		max += shiftValue;
		min += shiftValue;
	}

}
