package xmdv.graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;

import xmdv.dataproc.Dataset;

/**
 * Dimensional stacking: the current dimensions take turns on the horizontal and the vertical
 * axis, the first ones outermost. Each dimension's range is cut into BINS bins, and every bin of
 * an outer dimension holds the whole grid of the inner ones. Each point fills the cell of its
 * bins. The cells grow to fill the canvas; a grid larger than the canvas at CELL scrolls.
 */
public class FlatDimstack extends FlatDisplay {

	private static final int CELL = 8;
	private static final int BINS = 4;

	/** How many cells apart the bins of each dimension lie on its axis. */
	private int[] stride;
	private int columns;
	private int rows;

	public FlatDimstack(grCanvas canvas, ColorManager colorManager, Dataset dataset) {
		super(canvas, colorManager, dataset);
	}

	public void updateParameters() {
		super.updateParameters();
		stride = new int[dimNum];
		columns = 1;
		rows = 1;
		// from the innermost dimension out
		for (int i = dimNum - 1; i >= 0; i--) {
			if (i % 2 == 0) {
				stride[i] = columns;
				columns *= BINS;
			} else {
				stride[i] = rows;
				rows *= BINS;
			}
		}
	}

	private int cellWidth() {
		return Math.max(CELL, canvas.getWidth() / columns);
	}

	private int cellHeight() {
		return Math.max(CELL, canvas.getHeight() / rows);
	}

	protected Dimension getDrawingSize() {
		return new Dimension(columns * cellWidth(), rows * cellHeight());
	}

	private int bin(double norValue) {
		return Math.max(0, Math.min(BINS - 1, (int) (norValue * BINS)));
	}

	/** Lines between the bins of the outermost dimension on each axis. */
	protected void paintFrame(Graphics2D g) {
		int width = cellWidth();
		int height = cellHeight();
		g.setColor(Color.LIGHT_GRAY);
		for (int b = 1; b < BINS; b++) {
			g.drawLine(b * stride[0] * width, 0, b * stride[0] * width, rows * height);
		}
		for (int b = 1; dimNum > 1 && b < BINS; b++) {
			g.drawLine(0, b * stride[1] * height, columns * width, b * stride[1] * height);
		}
	}

	protected void paintPoint(Graphics2D g, int n, double[] norData) {
		int column = 0;
		int row = 0;
		for (int i = 0; i < dimNum; i++) {
			if (i % 2 == 0) column += bin(norData[i]) * stride[i];
			else row += bin(norData[i]) * stride[i];
		}
		int width = cellWidth();
		int height = cellHeight();
		// low bins at the bottom
		g.fillRect(column * width, (rows - 1 - row) * height, width, height);
	}
}
