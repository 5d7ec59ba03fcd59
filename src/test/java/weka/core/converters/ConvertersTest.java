/*
 * Checks the OKC loader and saver and the C4.5 saver against the iris and labor ARFF files from a
 * shared data folder, writing into a fresh temporary folder for each test. The tests cover batch
 * and incremental loading, loading without the .meta file, rows dropped for missing values, a
 * header written before the data, and the messages of the error paths.
 */
package weka.core.converters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import weka.core.Attribute;
import weka.core.Instance;
import weka.core.Instances;
import xmdv.dataproc.Dataset;

public class ConvertersTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The path depends on the working directory, with the shared folder beside it.
	 */
	private static Instances arff(String name) throws IOException {
		return new Instances(new BufferedReader(new FileReader("../shared/data/" + name)));
	}

	private File saveOkc(Instances data) throws Exception {
		File file = new File(folder.getRoot(), "saved.okc");
		OKCSaver saver = new OKCSaver();
		saver.setDestination(file);
		saver.saveDataSet(data);
		// endSave finishes the file; the tests then read both saved.okc and the saved.meta that
		// appears beside it.
		saver.endSave();
		return file;
	}

	private static List<String> lines(File file) throws IOException {
		List<String> lines = new ArrayList<String>();
		BufferedReader reader = new BufferedReader(new FileReader(file));
		for (String line = reader.readLine(); line != null; line = reader.readLine()) lines.add(line);
		reader.close();
		return lines;
	}

	@Test
	public void okcSavedAndLoadedInBatchGivesTheSameInstances() throws Exception {
		Instances iris = arff("iris.arff");
		OKCLoader loader = new OKCLoader();
		loader.setSource(saveOkc(iris));
		Instances loaded = loader.getDataSet();
		assertEquals(150, loaded.numInstances());
		// The class index and the nominal class attribute survive the round trip, and every value
		// must match to 1e-9.
		assertEquals(4, loaded.classIndex());
		assertEquals(iris.attribute(4).toString(), loaded.classAttribute().toString());
		for (int i = 0; i < 150; i++)
			for (int j = 0; j < 5; j++)
				assertEquals(iris.instance(i).value(j), loaded.instance(i).value(j), 1e-9);
		// the xmdv_light viewer reads the same file
		assertTrue(new Dataset().load(new File(folder.getRoot(), "saved.okc").getPath()));
	}

	@Test
	public void incrementalLoadingEndsWithNullAfterTheLastRow() throws Exception {
		OKCLoader loader = new OKCLoader();
		loader.setSource(saveOkc(arff("iris.arff")));
		Instances structure = loader.getStructure();
		int n = 0;
		Instance last = null;
		// getNextInstance yields rows one by one until it returns null after the 150th.
		for (Instance inst = loader.getNextInstance(structure); inst != null; inst = loader.getNextInstance(structure)) {
			last = inst;
			n++;
		}
		assertEquals(150, n);
		assertEquals("Iris-virginica", last.stringValue(4));
		assertNull(loader.getNextInstance(structure));
		// Once rows were read incrementally, a batch getDataSet must fail with this exact message.
		try {
			loader.getDataSet();
			fail();
		} catch (IOException e) {
			assertEquals("Cannot mix getting Instances in both incremental and batch modes", e.getMessage());
		}
	}

	@Test
	public void anOkcWithoutItsMetaHasOnlyNumericAttributes() throws Exception {
		File okc = saveOkc(arff("iris.arff"));
		// Without the .meta file every attribute loads as numeric, and the last iris row's class
		// reads as 2.0, the index of its value among the three declared.
		assertTrue(new File(folder.getRoot(), "saved.meta").delete());
		OKCLoader loader = new OKCLoader();
		loader.setSource(okc);
		Instances loaded = loader.getDataSet();
		assertEquals(150, loaded.numInstances());
		for (int j = 0; j < 5; j++)
			assertEquals(Attribute.NUMERIC, loaded.attribute(j).type());
		assertEquals(2.0, loaded.instance(149).value(4), 0);
	}

	@Test
	public void okcSaverLeavesOutRowsWithMissingValues() throws Exception {
		Instances labor = arff("labor.arff");
		int complete = 0;
		for (int i = 0; i < labor.numInstances(); i++)
			if (!labor.instance(i).hasMissingValue()) complete++;
		// Guards the test: labor must hold both complete and incomplete rows, or the dropping
		// would go unchecked.
		assertTrue(complete > 0 && complete < labor.numInstances());
		File okc = saveOkc(labor);
		List<String> rows = lines(okc);
		assertEquals("17 " + complete, rows.get(0));
		// One header line giving 17 attributes and the row count, then 17 name lines, 17 range
		// lines and one line per complete row.
		assertEquals(1 + 17 + 17 + complete, rows.size());
		assertTrue(lines(new File(folder.getRoot(), "saved.meta")).contains("\t<datapoints value=\"" + complete + "\" />"));
		OKCLoader loader = new OKCLoader();
		loader.setSource(okc);
		assertEquals(complete, loader.getDataSet().numInstances());
	}

	@Test
	public void okcHeaderAfterAnEmptyStructureDescribesTheRowsAndEveryDeclaredValue() throws Exception {
		Instances iris = arff("iris.arff");
		Instances setosaAndVirginica = new Instances(iris, 0);
		for (int i : new int[] { 0, 1, 148, 149 }) setosaAndVirginica.add(iris.instance(i));
		File file = new File(folder.getRoot(), "two.okc");
		OKCSaver saver = new OKCSaver();
		saver.setDestination(file);
		// An empty structure is saved before the four rows, yet the header still counts 4 rows and
		// the class range runs 0 to 2.
		saver.saveStructure(new Instances(iris, 0));
		saver.saveDataSet(setosaAndVirginica);
		saver.endSave();
		List<String> rows = lines(file);
		assertEquals("5 4", rows.get(0));
		// rows.get(6) is the first range line after the header and the five names: sepallength
		// over rows 0, 1, 148 and 149 runs 4.9 to 6.2.
		assertEquals("4.9 6.2 1", rows.get(6));
		assertEquals("0 2 1", rows.get(10));
		// The last line is row 149, its class written as the index 2.
		assertEquals("5.9 3.0 5.1 1.8 2.0", rows.get(14));
		assertTrue(lines(new File(folder.getRoot(), "two.meta")).contains("\t<datapoints value=\"4\" />"));
	}

	@Test
	public void c45SaverWritesTheClassFirstInNamesAndLastInEachRow() throws Exception {
		C45Saver saver = new C45Saver();
		saver.setDestination(new File(folder.getRoot(), "iris.names"));
		saver.saveDataSet(arff("iris.arff"));
		List<String> names = lines(new File(folder.getRoot(), "iris.names"));
		assertEquals("Iris-setosa, Iris-versicolor, Iris-virginica.", names.get(0));
		assertEquals("sepallength: continuous.", names.get(1));
		// The .data file is written beside the .names file under the same base name.
		List<String> data = lines(new File(folder.getRoot(), "iris.data"));
		assertEquals(150, data.size());
		assertEquals("5.1, 3.5, 1.4, 0.2, Iris-setosa.", data.get(0));
	}

	@Test
	public void theErrorPathsKeepTheirMessages() throws Exception {
		try {
			new OKCLoader().getStructure();
			fail();
		} catch (IOException e) {
			assertEquals("No source has been specified", e.getMessage());
		}
		try {
			new OKCSaver().saveDataSet(arff("iris.arff"));
			fail();
		} catch (IOException e) {
			assertEquals("No source has been specified", e.getMessage());
		}
		Instances iris = arff("iris.arff");
		// Making the numeric first attribute the class makes both saveStructure and saveDataSet
		// refuse with the same message.
		iris.setClassIndex(0);
		C45Saver saver = new C45Saver();
		saver.setDestination(new File(folder.getRoot(), "numeric.names"));
		try {
			saver.saveStructure(iris);
			fail();
		} catch (IOException e) {
			assertEquals("Class attribute must be nominal", e.getMessage());
		}
		try {
			saver.saveDataSet(iris);
			fail();
		} catch (Exception e) {
			assertEquals("Class attribute must be nominal", e.getMessage());
		}
		// The refused save leaves no non-empty data file.
		assertFalse(new File(folder.getRoot(), "numeric.data").length() > 0);
	}
}
