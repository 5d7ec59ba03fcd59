package xmdv.graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;

import xmdv.dataproc.Dataset;

/**
 * Dimensional stacking: the current dimensions take turns on the horizontal and the vertical
 * axis, the first ones outermost. Each dimension's range is cut into as many bins as its
 * cardinality, and every bin of an outer dimension holds the whole grid of the inner ones. Each
 * point fills the cell of its bins.
 */
public class FlatDimstack extends FlatDisplay {

	private static final int CELL = 8;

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
				columns *= dims[i].getCardinality();
			} else {
				stride[i] = rows;
				rows *= dims[i].getCardinality();
			}
		}
	}

	protected Dimension getDrawingSize() {
		return new Dimension(columns * CELL, rows * CELL);
	}

	private int bin(int dim, double norValue) {
		int cardinality = dims[dim].getCardinality();
		return Math.max(0, Math.min(cardinality - 1, (int) (norValue * cardinality)));
	}

	/** Lines between the bins of the outermost dimension on each axis. */
	protected void paintFrame(Graphics2D g) {
		g.setColor(Color.LIGHT_GRAY);
		for (int b = 1; b < dims[0].getCardinality(); b++) {
			g.drawLine(b * stride[0] * CELL, 0, b * stride[0] * CELL, rows * CELL);
		}
		for (int b = 1; dimNum > 1 && b < dims[1].getCardinality(); b++) {
			g.drawLine(0, b * stride[1] * CELL, columns * CELL, b * stride[1] * CELL);
		}
	}

	protected void paintPoint(Graphics2D g, int n, double[] norData) {
		int column = 0;
		int row = 0;
		for (int i = 0; i < dimNum; i++) {
			if (i % 2 == 0) column += bin(i, norData[i]) * stride[i];
			else row += bin(i, norData[i]) * stride[i];
		}
		// low bins at the bottom
		g.fillRect(column * CELL, (rows - 1 - row) * CELL, CELL, CELL);
	}
}
