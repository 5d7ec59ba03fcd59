package xmdv.graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;

import xmdv.dataproc.Brush;
import xmdv.dataproc.Dataset;

/**
 * Parallel coordinates: one vertical axis per current dimension, spread across the canvas, and
 * each point a polyline through its values, 0 at the bottom and 1 at the top. Each axis shows
 * its dimension's brush; a drag along an axis sets that brush to the dragged range.
 */
public class FlatParcoord extends FlatDisplay {

	private static final int SIDE = 40;
	private static final int TOP = 30;
	private static final int BOTTOM = 20;
	/** Half the width of the brush on an axis, and how near the axis the mouse must be. */
	private static final int REACH = 5;

	private int dragAxis = -1;
	private double dragStart;

	public FlatParcoord(grCanvas canvas, ColorManager colorManager, Dataset dataset) {
		super(canvas, colorManager, dataset);
	}

	protected Dimension getDrawingSize() {
		return canvas.getSize();
	}

	private int axisX(int dim) {
		if (dimNum == 1) return canvas.getWidth() / 2;
		return SIDE + dim * (canvas.getWidth() - 2 * SIDE) / (dimNum - 1);
	}

	private int axisHeight() {
		return Math.max(1, canvas.getHeight() - TOP - BOTTOM);
	}

	private int valueY(double norValue) {
		return TOP + (int) Math.round((1 - norValue) * axisHeight());
	}

	private double yValue(int y) {
		return Math.max(0, Math.min(1, 1 - (double) (y - TOP) / axisHeight()));
	}

	/** The axis under x, or -1. */
	private int axisAt(int x) {
		for (int i = 0; i < dimNum; i++) {
			if (Math.abs(x - axisX(i)) <= REACH) return i;
		}
		return -1;
	}

	protected void paintFrame(Graphics2D g) {
		Brush brush = dataset.getCurrBrush();
		for (int i = 0; i < dimNum; i++) {
			int x = axisX(i);
			int top = valueY(brush.getNorMax(i));
			g.setColor(colorManager.getBrushColor());
			g.fillRect(x - REACH, top, 2 * REACH, valueY(brush.getNorMin(i)) - top);
			g.setColor(Color.BLACK);
			g.drawLine(x, valueY(1), x, valueY(0));
			String name = dims[i].getName();
			g.drawString(name, x - g.getFontMetrics().stringWidth(name) / 2, TOP - 10);
		}
	}

	protected void paintPoint(Graphics2D g, int n, double[] norData) {
		int[] xs = new int[dimNum];
		int[] ys = new int[dimNum];
		for (int i = 0; i < dimNum; i++) {
			xs[i] = axisX(i);
			ys[i] = valueY(norData[i]);
		}
		g.drawPolyline(xs, ys, dimNum);
	}

	void mouseMoved(int x, int y) {
		int axis = axisAt(x);
		if (axis >= 0) canvas.showMessage(dims[axis].getNamedValueMessage(yValue(y)));
	}

	void mousePressed(int x, int y) {
		dragAxis = axisAt(x);
		dragStart = yValue(y);
	}

	/**
	 * Sets the brush of the axis the drag started on to the dragged range and re-brushes.
	 */
	void mouseDragged(int x, int y) {
		if (dragAxis < 0) return;
		double value = yValue(y);
		dataset.getCurrBrush().setNorMinMax(dragAxis, Math.min(dragStart, value), Math.max(dragStart, value));
		dataset.brush();
		dataset.refreshAllCanvas();
		// a canvas need not be registered with the dataset (XMDVPanel's is not)
		canvas.refresh();
	}
}
