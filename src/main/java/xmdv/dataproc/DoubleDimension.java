/*
 * Parses a numeric range from text and maps values linearly between that range and 0 to 1.
 */
package xmdv.dataproc;

// Records the range of a single dimension in the data set
public class DoubleDimension extends AbstractDimension {
	protected double max = Double.MAX_VALUE;
	protected double min = Double.MIN_VALUE;
	
	public void setMax(String origMaxString) {
		this.origMaxString = origMaxString;

		max = Double.parseDouble(origMaxString);
		// An inverted range is replaced: min 10 with max 5 gives max 210.
		if ( max < min ) max = min + 200;
	}

	public void setMin(String origMinString) {
		this.origMinString = origMinString;

		min = Double.parseDouble(origMinString);
		if ( min > max ) min = max - 200;
	}

	/**
	 * Widens the range by a twentieth on each side: 0 to 100 becomes -5 to 105.
	 */
	public void addRim() {
        double dimRim = (max-min)/20;
		max += dimRim;
		min -= dimRim;
	}

	public String getNamedValueMessage(double norValue) {
		return new StringBuffer().append(name).append(" = ").
			append(getValueMessage(norValue)).toString();
	}

	public String getValueMessage(double norValue) {
		double dataValue = norValue*(max-min)+ min;
		return new StringBuffer().append("").append(new Double(dataValue).floatValue()).toString();
	}
	
	/**
	 * With the range -5 to 105, the value 0 maps to 5/110, about 0.045.
	 */
	public double getNorValue(String origValue) {
		return (Double.parseDouble(origValue)-min)/(max-min); // normalize the original value to 0~1
	}	
} // end of class DoubleDimension
