/*
 * Checks how Dataset loads OKC text, normalizes and marks points, how brushing and multi-select
 * change marks, and how Brush keeps its bounds.
 */
package xmdv.dataproc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.Test;

public class DatasetTest {

	/**
	 * Each test writes its OKC text to a temporary file removed at exit: a line with dimension and
	 * row counts, the names, one range line per dimension, then the rows.
	 */
	private static String okc(String content) throws IOException {
		File file = File.createTempFile("dataset", ".okc");
		file.deleteOnExit();
		FileWriter writer = new FileWriter(file);
		writer.write(content);
		writer.close();
		return file.getPath();
	}

	@Test
	public void loadNormalizesAgainstTheWidenedRangeAndMarksAgainstTheDefaultBrush() throws IOException {
		Dataset dataset = new Dataset();
		// 0~100 widens to -5~105
		assertTrue(dataset.load(okc("2 3\nx\ny\n0 100 3\n0 100 3\n0 0\n50 45\n100 60\n")));
		assertEquals(3, dataset.getDataNum());
		assertEquals(2, dataset.getCurrDimNum());
		assertEquals("y", dataset.getCurrDims()[1].getName());
		// Value 0 lies 5 above the widened minimum -5, over a width of 110; the second row's 45
		// lies 50 above it.
		assertEquals(5.0 / 110, dataset.getCurrNorData(0)[0], 1e-9);
		assertEquals(50.0 / 110, dataset.getCurrNorData(1)[1], 1e-9);
		// the default brush holds 0.25~0.75 in each dimension
		assertEquals(BrushOper.REGULAR, dataset.getMark(0));
		// Row 1 normalizes to 0.5 and about 0.45, both inside; row 0 sits near 0.05 and row 2 near
		// 0.95.
		assertEquals(BrushOper.HIGHLIGHTED, dataset.getMark(1));
		assertEquals(BrushOper.REGULAR, dataset.getMark(2));
		assertEquals(-1, dataset.getMark(3));
	}

	@Test
	public void loadReturnsFalseForAFileThatIsNotAWellFormedOkc() throws IOException {
		assertFalse(new Dataset().load("no/such/file.okc"));
		// Rejected: a non-numeric range value, fewer rows than declared, and a row short of
		// values.
		assertFalse(new Dataset().load(okc("2 2\nx\ny\n0 1 1\n0 one 1\n0 0\n1 1\n")));
		assertFalse(new Dataset().load(okc("2 2\nx\ny\n0 1 1\n0 1 1\n0 0\n")));
		assertFalse(new Dataset().load(okc("2 2\nx\ny\n0 1 1\n0 1 1\n0 0\n1\n")));
	}

	@Test
	public void brushingKeepsOtherMarksAndMultiSelectDefinesTheBrush() throws IOException {
		Dataset dataset = new Dataset();
		assertTrue(dataset.load(okc("1 4\nx\n0 100 1\n10\n50\n60\n90\n")));
		// Values 10, 50, 60 and 90 normalize to about 0.14, 0.5, 0.59 and 0.86, so the default
		// brush highlighted points 1 and 2, which are now disabled.
		dataset.replaceMarks(BrushOper.HIGHLIGHTED, BrushOper.DISABLED);
		assertEquals(BrushOper.DISABLED, dataset.getMark(1));
		// a new brush over the top: the disabled points outside it stay disabled
		dataset.getCurrBrush().setNorMinMax(0, 0.8, 0.9);
		// Only point 3, at about 0.86, falls in 0.8 to 0.9.
		dataset.brush();
		assertEquals(BrushOper.DISABLED, dataset.getMark(1));
		assertEquals(BrushOper.HIGHLIGHTED, dataset.getMark(3));
		dataset.resetBrushMarks();
		assertEquals(BrushOper.REGULAR, dataset.getMark(1));

		// the brush becomes the bounding box of the selected points
		dataset.multiSelectSetState(true);
		dataset.multiSelectAddPoint(0);
		dataset.multiSelectAddPoint(2);
		// Ending the selection sets the brush to points 0 and 2, about 0.14 to 0.59, which takes
		// in point 1 and leaves point 3 out.
		dataset.multiSelectSetState(false);
		assertEquals(dataset.getCurrNorData(0)[0], dataset.getCurrBrush().getNorMin(0), 1e-9);
		assertEquals(dataset.getCurrNorData(2)[0], dataset.getCurrBrush().getNorMax(0), 1e-9);
		assertEquals(BrushOper.HIGHLIGHTED, dataset.getMark(1));
		assertEquals(BrushOper.REGULAR, dataset.getMark(3));
	}

	@Test
	public void brushBoundsStayOrderedWithinZeroToOne() {
		Brush brush = new Brush(2);
		brush.setNorMinMax(0, 0.8, 0.9);
		assertEquals(0.8, brush.getNorMin(0), 1e-9);
		// Shifting 0.8 to 0.9 up by 0.5 stops at 1 and keeps the width of 0.1.
		brush.shift(0, 0.5);
		assertEquals(0.9, brush.getNorMin(0), 1e-9);
		assertEquals(1.0, brush.getNorMax(0), 1e-9);
		// A minimum above the maximum of 0.75 is held at 0.75.
		brush.setNorMin(1, 0.9);
		assertEquals(0.75, brush.getNorMin(1), 1e-9);
		assertTrue(brush.isDataWithinBrush(new double[] { 0.9, 0.75 }));
		// Too few values for the brush's two dimensions.
		assertFalse(brush.isDataWithinBrush(new double[] { 0.9 }));
		assertEquals(-1, brush.getNorMax(2), 1e-9);
		// a copy keeps bounds below the default 0.25~0.75
		brush.setNorMinMax(1, 0.1, 0.2);
		assertEquals(0.2, brush.copy().getNorMax(1), 1e-9);
	}
}
