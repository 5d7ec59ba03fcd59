package xmdv.dataproc;

/* AbstractDimension
 *
 *   A generic concept of a dimension that could potentially deal with not being
 *   just data of type Double.
 */
public abstract class AbstractDimension {
	// origMaxString and origMinString keep a record of the original max/min strings
	// as they were given, even when the pair is structurally legal but semantically illegal.
	protected String origMaxString = null;
	protected String origMinString = null;

	protected String name;
	protected int cardinality;

	public abstract void setMin(String min); // set min value of the dimension
	public abstract void setMax(String max); // set max value of the dimension

	public String getOrigMinString() {return origMinString;}
	public String getOrigMaxString() {return origMaxString;}

	public void setName(String dimName) { name = dimName; }
	public String getName() { return name; }

	public void setCardinality(int newCardinality) {
		// Cardinality is kept at least 1; zero or negative input becomes 1.
		if ( newCardinality < 1 ) newCardinality = 1;
		cardinality = newCardinality;
	}

	public int getCardinality() { return cardinality; }

	/**
	 * Widens the range set by setMin and setMax, so it must run after both of them.
	 */
	public abstract void addRim(); // add some blank space at the two end of the dimension.

	public abstract String getNamedValueMessage(double norValue); // return a string recording the actual value.
	public abstract String getValueMessage(double norValue); // return a string recording the actual value
	/**
	 * The result is measured against the current range, so it changes if addRim runs afterwards.
	 */
	public abstract double getNorValue(String origValue); // return a normalized double value according to the range of the dimension
} // end of class AbstractDimension
