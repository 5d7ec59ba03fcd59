package weka.filters.unsupervised.instance;

import weka.core.Capabilities;
import weka.core.Capabilities.Capability;
import weka.core.Instance;
import weka.core.Instances;
import weka.filters.Filter;
import weka.filters.UnsupervisedFilter;

/**
 * Lets through only the instances that have no missing value. The output format is the input
 * format.
 */
public class RemoveMissingValues extends Filter implements UnsupervisedFilter {

  /**
   * Takes data with or without a class attribute.
   */
  public Capabilities getCapabilities() {
    Capabilities result = super.getCapabilities();
    result.enable(Capability.NO_CLASS);
    return result;
  }

  public boolean setInputFormat(Instances instanceInfo) throws Exception {
    super.setInputFormat(instanceInfo);
    setOutputFormat(instanceInfo);
    return true;
  }

  /**
   * @return true if the instance has no missing value and may be collected with output()
   */
  public boolean input(Instance instance) {
    if (m_NewBatch) {
      resetQueue();
      m_NewBatch = false;
    }
    if (instance.hasMissingValue()) {
      return false;
    }
    push((Instance) instance.copy());
    return true;
  }
}
