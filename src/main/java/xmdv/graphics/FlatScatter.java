/*
 * Lays out a scatterplot matrix of equal square cells, draws the grid and each dimension's name in
 * paintFrame, and plots each point once in every cell as a small square.
 */
package xmdv.graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;

import xmdv.dataproc.Dataset;

/**
 * A scatterplot matrix: a cell for each pair of current dimensions, the column's dimension
 * across and the row's up. Cells keep a smallest size.
 */
public class FlatScatter extends FlatDisplay {

	private static final int MIN_CELL = 80;

	public FlatScatter(grCanvas canvas, ColorManager colorManager, Dataset dataset) {
		super(canvas, colorManager, dataset);
	}

	private int cell() {
		// For a 600 by 500 canvas and 5 dimensions the cell is 500 / 5 = 100; many dimensions hit
		// the 80-pixel floor and the drawing scrolls.
		return Math.max(MIN_CELL, Math.min(canvas.getWidth(), canvas.getHeight()) / dimNum);
	}

	protected Dimension getDrawingSize() {
		int side = cell() * dimNum;
		return new Dimension(side, side);
	}

	protected void paintFrame(Graphics2D g) {
		int cell = cell();
		g.setColor(Color.BLACK);
		for (int row = 0; row < dimNum; row++) {
			for (int column = 0; column < dimNum; column++) {
				g.drawRect(column * cell, row * cell, cell, cell);
			}
			g.drawString(dims[row].getName(), row * cell + 4, row * cell + 14);
		}
	}

	protected void paintPoint(Graphics2D g, int n, double[] norData) {
		int cell = cell();
		for (int row = 0; row < dimNum; row++) {
			for (int column = 0; column < dimNum; column++) {
				int x = column * cell + (int) (norData[column] * cell);
				// Flipped so 1 sits at the top of the cell.
				int y = row * cell + (int) ((1 - norData[row]) * cell);
				g.fillRect(x - 1, y - 1, 3, 3);
			}
		}
	}
}
