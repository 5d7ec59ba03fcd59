/*
 * Paints each display into an image and counts or samples pixel colours to check point marks, the
 * dimensional stacking layout, scrolling, and brushing by a drag along a parallel coordinates
 * axis.
 */
package xmdv.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JScrollBar;
import javax.swing.JTextArea;

import org.junit.Test;

import xmdv.dataproc.BrushOper;
import xmdv.dataproc.Dataset;

public class DisplaysTest {

	private static Dataset iris() {
		Dataset dataset = new Dataset();
		assertTrue(dataset.load("data/iris.okc"));
		return dataset;
	}

	/** How many pixels of the canvas, painted into an image, have the colour. */
	private static int count(grCanvas canvas, Color color) {
		BufferedImage image = new BufferedImage(canvas.getWidth(), canvas.getHeight(), BufferedImage.TYPE_INT_RGB);
		// Paints the whole canvas, background included, at its current size; only exact RGB
		// matches count.
		canvas.paint(image.getGraphics());
		int n = 0;
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < image.getHeight(); y++)
				if (image.getRGB(x, y) == color.getRGB()) n++;
		return n;
	}

	@Test
	public void eachDisplayDrawsThePointsInTheColourOfTheirMark() {
		ColorManager colors = new ColorManager();
		Color highlighted = colors.getColor(BrushOper.HIGHLIGHTED);
		Color regular = colors.getColor(BrushOper.REGULAR);
		grCanvas canvas = new grCanvas();
		canvas.setSize(600, 500);
		FlatDisplay[] displays = { new FlatParcoord(canvas, colors, iris()), new FlatGlyph(canvas, colors, iris()),
				new FlatScatter(canvas, colors, iris()) };
		for (FlatDisplay display : displays) {
			canvas.setDisplay(display);
			// The default brush leaves iris with both highlighted and regular points in each
			// display.
			assertTrue(display.getClass().getName(), count(canvas, highlighted) > 0);
			assertTrue(display.getClass().getName(), count(canvas, regular) > 0);
			display.setDataset(null);
			assertEquals(0, count(canvas, regular) + count(canvas, highlighted));
		}
	}

	@Test
	public void dimstackNestsTheInnerDimensionsInEachBinOfTheOuterOnes() throws IOException {
		// three dimensions of 4 bins each: the first and third across (4 x 4 columns), the second
		// up (4 rows)
		File file = File.createTempFile("stack", ".okc");
		file.deleteOnExit();
		FileWriter writer = new FileWriter(file);
		writer.write("3 2\na\nb\nc\n0 10 1\n0 10 1\n0 10 1\n9 5 1\n1 9 9\n");
		writer.close();
		Dataset dataset = new Dataset();
		assertTrue(dataset.load(file.getPath()));
		grCanvas canvas = new grCanvas();
		canvas.setSize(32, 24);
		// The constructor's updateParameters gives strides of 4 for a, 1 for b and 1 for c: 16
		// columns and 4 rows.
		canvas.setDisplay(new FlatDimstack(canvas, new ColorManager(), dataset));
		// cells of at least 8 pixels: larger than the canvas, so it scrolls
		assertEquals(16 * 8, canvas.getDisplay().getDrawingSize().width);
		// 32 / 16 = 2 and 24 / 4 = 6 both fall under the 8-pixel floor.
		assertEquals(4 * 8, canvas.getDisplay().getDrawingSize().height);
		// the cells grow to fill the canvas: 10 x 20 pixels
		canvas.setSize(160, 80);
		// 160 / 16 = 10 and 80 / 4 = 20 pixels per cell.
		assertEquals(160, canvas.getDisplay().getDrawingSize().width);
		assertEquals(80, canvas.getDisplay().getDrawingSize().height);
		BufferedImage image = new BufferedImage(160, 80, BufferedImage.TYPE_INT_RGB);
		canvas.paint(image.getGraphics());
		// the first point: a in bin 3, b in bin 2, c in bin 0; the second: bins 0, 3, 3
		assertEquals(new ColorManager().getColor(dataset.getMark(0)).getRGB(), image.getRGB(12 * 10 + 5, 1 * 20 + 10));
		// Column 0 * 4 + 3 = 3, drawn row 4 - 1 - 3 = 0.
		assertEquals(new ColorManager().getColor(dataset.getMark(1)).getRGB(), image.getRGB(3 * 10 + 5, 0 * 20 + 10));
		// Column 0 in the bottom row: no point falls there, and no frame line crosses the pixel at
		// 5, 70.
		assertEquals(Color.WHITE.getRGB(), image.getRGB(5, 3 * 20 + 10));
	}

	@Test
	public void theBarsScrollADrawingLargerThanTheCanvas() {
		grCanvas canvas = new grCanvas();
		JScrollBar hori = new JScrollBar(JScrollBar.HORIZONTAL);
		JScrollBar vert = new JScrollBar();
		canvas.setHoriScrollBar(hori);
		canvas.setVertScrollBar(vert);
		canvas.setSize(300, 200);
		canvas.setDisplay(new FlatGlyph(canvas, new ColorManager(), iris()));
		// Glyphs fit 300 / 64 = 4 to a row, so 150 points take (150 + 3) / 4 = 38 rows.
		canvas.refresh();
		// four glyphs of 64 pixels a row: 38 rows
		assertEquals(38 * 64, vert.getMaximum());
		assertEquals(200, vert.getVisibleAmount());
		// A glyph drawing is as wide as the canvas, so the horizontal bar has nothing to scroll.
		assertEquals(300, hori.getMaximum());
		Color regular = new ColorManager().getColor(BrushOper.REGULAR);
		int top = count(canvas, regular);
		vert.setValue(vert.getMaximum());
		// The value clamps at the maximum minus the visible amount, 2432 - 200.
		assertEquals(38 * 64 - 200, vert.getValue());
		assertTrue(count(canvas, regular) != top);
	}

	@Test
	public void aDragAlongAnAxisSetsItsBrushAndRebrushes() {
		Dataset dataset = iris();
		grCanvas canvas = new grCanvas();
		JTextArea text = new JTextArea();
		canvas.setTextArea(text);
		canvas.setSize(600, 500);
		canvas.setDisplay(new FlatParcoord(canvas, new ColorManager(), dataset));
		dataset.addCanvas(canvas);
		// the first axis stands at x 40, 0 at y 480 and 1 at y 30
		canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_MOVED, 0, 0, 40, 255, 0, false));
		// The axis spans 500 - 30 - 20 = 450 pixels from y 30, so y 255 reads 1 - 225 / 450 = 0.5.
		assertEquals("sepallength = " + dataset.getCurrDims()[0].getValueMessage(0.5), text.getText());
		// x 41 is within 5 of the axis; y 435 reads 1 - 405 / 450 = 0.1.
		canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0, 0, 41, 435, 1, false));
		// The drag leaves the axis at x 60 yet keeps the axis it started on; y 345 reads 0.3.
		canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_DRAGGED, 0, 0, 60, 345, 1, false));
		assertEquals(0.1, dataset.getCurrBrush().getNorMin(0), 1e-9);
		assertEquals(0.3, dataset.getCurrBrush().getNorMax(0), 1e-9);
		int highlighted = 0;
		for (int i = 0; i < dataset.getDataNum(); i++) {
			double[] data = dataset.getCurrNorData(i);
			boolean inside = dataset.getCurrBrush().isDataWithinBrush(data);
			// No point was disabled before, so each mark follows the new brush alone.
			assertEquals(inside ? BrushOper.HIGHLIGHTED : BrushOper.REGULAR, dataset.getMark(i));
			if (inside) highlighted++;
		}
		assertTrue(highlighted > 0);
	}
}
