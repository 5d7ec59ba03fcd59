package xmdv.graphics;

import java.awt.Color;

import xmdv.dataproc.BrushOper;

/**
 * The colours of a display: one for each brush mark, and one for the brush itself.
 */
public class ColorManager {

	/**
	 * Highlighted points stand out in red against the regular dark blue; disabled ones fade to
	 * grey.
	 */
	public Color getColor(int mark) {
		switch (mark) {
		case BrushOper.HIGHLIGHTED:
			return Color.RED;
		case BrushOper.DISABLED:
			return Color.LIGHT_GRAY;
		default:
			return new Color(0, 0, 160);
		}
	}

	public Color getBrushColor() {
		return new Color(255, 200, 0, 128);
	}
}
