package xmdv.graphics;

import java.awt.Dimension;
import java.awt.Graphics2D;

import xmdv.dataproc.Dataset;

/**
 * Star glyphs: one per point, in data order, in rows across the canvas. Each glyph has one ray
 * per current dimension at equal angles, as long as the normalized value.
 */
public class FlatGlyph extends FlatDisplay {

	private static final int CELL = 64;

	public FlatGlyph(grCanvas canvas, ColorManager colorManager, Dataset dataset) {
		super(canvas, colorManager, dataset);
	}

	private int columns() {
		return Math.max(1, canvas.getWidth() / CELL);
	}

	protected Dimension getDrawingSize() {
		int rows = (dataset.getDataNum() + columns() - 1) / columns();
		return new Dimension(canvas.getWidth(), rows * CELL);
	}

	protected void paintPoint(Graphics2D g, int n, double[] norData) {
		int centerX = (n % columns()) * CELL + CELL / 2;
		int centerY = (n / columns()) * CELL + CELL / 2;
		int radius = CELL / 2 - 4;
		int[] xs = new int[dimNum];
		int[] ys = new int[dimNum];
		for (int i = 0; i < dimNum; i++) {
			double angle = 2 * Math.PI * i / dimNum;
			xs[i] = centerX + (int) Math.round(Math.cos(angle) * norData[i] * radius);
			ys[i] = centerY - (int) Math.round(Math.sin(angle) * norData[i] * radius);
			g.drawLine(centerX, centerY, xs[i], ys[i]);
		}
		g.drawPolygon(xs, ys, dimNum);
	}
}
