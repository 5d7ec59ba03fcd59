package weka.filters.unsupervised.attribute;

import weka.core.AttributeStats;
import weka.core.Capabilities;
import weka.core.Capabilities.Capability;
import weka.core.Instance;
import weka.core.Instances;
import weka.core.Utils;
import weka.filters.Filter;
import weka.filters.UnsupervisedFilter;

/** 
 * 
 * Centres all numeric attribute values by subtracting
 * the mean of the attribute.
 *
 */

public class ScaleByMean extends Filter implements UnsupervisedFilter {

    /**
     * Takes data with or without a class attribute.
     */
    public Capabilities getCapabilities() {
		Capabilities result = super.getCapabilities();
		result.enable(Capability.NO_CLASS);
		return result;
    }

    /**
	 * Sets the format of the input instances.
	 *
	 * @param instanceInfo an Instances object containing the input instance structure (any instances contained in the object are ignored - only the structure is required).
	 * @return true if the outputFormat may be collected immediately
	 * @exception Exception if the inputFormat can't be set successfully 
	 */
    
    public boolean setInputFormat(Instances instanceInfo) throws Exception {
	
		super.setInputFormat(instanceInfo);
		// Only values change, never attributes, so the output format equals the input and is
		// available immediately.
		setOutputFormat(instanceInfo);
		return true;
	    
    }
    /** 
     * Signifies that this batch of input to the filter is finished. Every
     * numeric value of the collected input instances has the attribute mean
     * subtracted, and the results are made available for output.
     * 
     * @return true if there are instances pending output
     * @exception IllegalStateException if no input format has been defined
     */
     
	
	public boolean batchFinished() throws Exception {
		
		
		if (getInputFormat() == null) {
			throw new IllegalStateException("No input instance format defined");
		}
		
		// Subtract the mean from all numeric values
		
		for (int i = 0; i < getInputFormat().numInstances(); i++) {			
			Instance instance = getInputFormat().instance(i);
						
			// Convert instances to doubles
			double[] values = instance.toDoubleArray();
			
			for (int j = 0; j < getInputFormat().numAttributes(); j++) {
				
				// Means are taken over all instances collected in this batch. For values 2, 4 and
				// 9 the mean is 5, giving -3, -1 and 4.
				AttributeStats stats = getInputFormat().attributeStats(j);

				if (stats.numericStats != null) {
					// Non-numeric attributes keep their internal values. A missing value stays NaN
					// after the subtraction.
					values[j] = values[j]-stats.numericStats.mean;				
				}
			}
			Instance inst = new Instance(instance.weight(), values);
			// The instance is attached to the original dataset so it keeps its attribute
			// definitions.
			inst.setDataset(instance.dataset());
			push(inst);

		}
		// the batch just pushed goes, so that the next one is centred on its own means
		flushInput();
		m_NewBatch = true;
		return (numPendingOutput() != 0);
	}
	
		public static void main(String[] argv) {
	
		try {
			if (Utils.getFlag('b', argv)) {
				Filter.batchFilterFile(new ScaleByMean(), argv);
			} else {
				Filter.filterFile(new ScaleByMean(), argv);
			}
		} catch (Exception ex) {
			System.out.println(ex.getMessage());
		}
	}
	
}
