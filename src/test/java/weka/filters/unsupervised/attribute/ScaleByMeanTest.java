/*
 * Runs ScaleByMean over iris in two batches and checks that each batch is centred on its own
 * means, while the nominal last attribute passes through unchanged.
 */
package weka.filters.unsupervised.attribute;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.FileReader;

import org.junit.Test;

import weka.core.Instances;
import weka.filters.Filter;

public class ScaleByMeanTest {

	/** Pushes one batch through the filter, as Filter.batchFilterFile does, and collects it. */
	private static Instances batch(Filter filter, Instances data) throws Exception {
		// No new input format is set between calls, so the second batch reuses the filter set up
		// on the full iris.
		for (int i = 0; i < data.numInstances(); i++) filter.input(data.instance(i));
		filter.batchFinished();
		Instances out = filter.getOutputFormat();
		while (filter.numPendingOutput() > 0) out.add(filter.output());
		return out;
	}

	@Test
	public void eachBatchWithoutAClassIsCentredOnItsOwnMeans() throws Exception {
		Instances iris = new Instances(new BufferedReader(new FileReader("../shared/data/iris.arff")));
		Instances second = new Instances(iris, 0, 10);
		ScaleByMean filter = new ScaleByMean();
		filter.setInputFormat(iris);

		Instances first = batch(filter, iris);
		assertEquals(150, first.numInstances());
		for (int j = 0; j < 4; j++) assertEquals(0, first.meanOrMode(j), 1e-9);
		assertEquals(iris.instance(70).value(4), first.instance(70).value(4), 0);
		assertEquals(iris.instance(0).value(0) - iris.meanOrMode(0), first.instance(0).value(0), 1e-9);

		// The second batch of ten rows is compared with its own mean, not with the mean of all
		// 150.
		Instances again = batch(filter, second);
		assertEquals(10, again.numInstances());
		assertEquals(second.instance(0).value(0) - second.meanOrMode(0), again.instance(0).value(0), 1e-9);
	}
}
