package xmdv.graphics;

import java.awt.Dimension;
import java.awt.Graphics2D;

import xmdv.dataproc.AbstractDimension;
import xmdv.dataproc.BrushOper;
import xmdv.dataproc.Dataset;

/**
 * A flat display of a dataset on a grCanvas. It draws every data point in the colour of its
 * brush mark, highlighted points over the rest.
 */
public abstract class FlatDisplay {

	protected final grCanvas canvas;
	protected final ColorManager colorManager;
	protected Dataset dataset = null;

	/** The dataset's current dimensions, as of the last updateParameters. */
	protected AbstractDimension[] dims = null;
	protected int dimNum = 0;

	/**
	 * The dataset may be null; the display then draws nothing.
	 */
	public FlatDisplay(grCanvas canvas, ColorManager colorManager, Dataset dataset) {
		this.canvas = canvas;
		this.colorManager = colorManager;
		setDataset(dataset);
	}

	public void setDataset(Dataset newDataset) {
		dataset = newDataset;
		if (dataset != null) updateParameters();
	}

	public Dataset getDataset() {
		return dataset;
	}

	/**
	 * Recomputes the layout from the dataset's current dimensions.
	 */
	public void updateParameters() {
		dims = dataset.getCurrDims();
		dimNum = dataset.getCurrDimNum();
	}

	/** The size of the whole drawing; the scroll bars scroll what the canvas cannot show. */
	protected abstract Dimension getDrawingSize();

	protected void paint(Graphics2D g) {
		paintFrame(g);
		for (int pass = 0; pass < 2; pass++) {
			for (int i = 0; i < dataset.getDataNum(); i++) {
				int mark = dataset.getMark(i);
				// regular and disabled points first, highlighted ones over them
				if ((mark == BrushOper.HIGHLIGHTED) == (pass == 1)) {
					g.setColor(colorManager.getColor(mark));
					paintPoint(g, i, dataset.getCurrNorData(i));
				}
			}
		}
	}

	/** Draws what lies under the points: axes, names, cell borders. */
	protected void paintFrame(Graphics2D g) {
	}

	/** Draws point n, its values normalized, in the colour already set. */
	protected abstract void paintPoint(Graphics2D g, int n, double[] norData);

	// Mouse events, in drawing coordinates.
	void mousePressed(int x, int y) {
	}

	void mouseDragged(int x, int y) {
	}

	void mouseMoved(int x, int y) {
	}
}
