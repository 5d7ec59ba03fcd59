/*
 * Drives the main window through its radio buttons: it walks the content pane's component tree to
 * find the buttons and the canvas, clicks each button, and checks the canvas's display class, its
 * 150-row dataset and which button looks pressed; a "close" action then leaves the display without
 * a dataset.
 */
package xmdv.xmdv_interface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JRadioButton;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;

import org.junit.Test;

import xmdv.graphics.FlatDimstack;
import xmdv.graphics.FlatGlyph;
import xmdv.graphics.FlatParcoord;
import xmdv.graphics.FlatScatter;
import xmdv.graphics.grCanvas;

public class MainFrameTest {

	/**
	 * Depth-first, a parent before its children, so button indices follow the order getComponents
	 * returns them.
	 */
	private static void collect(Container container, List<Component> found) {
		for (Component c : container.getComponents()) {
			found.add(c);
			if (c instanceof Container) collect((Container) c, found);
		}
	}

	@Test
	public void theButtonsShowEachDisplayAndCloseEmptiesTheCanvas() {
		mainFrame frame = new mainFrame();
		try {
			List<Component> all = new ArrayList<Component>();
			collect(frame.getContentPane(), all);
			List<JRadioButton> buttons = new ArrayList<JRadioButton>();
			grCanvas canvas = null;
			for (Component c : all) {
				if (c instanceof JRadioButton) buttons.add((JRadioButton) c);
				if (c instanceof grCanvas) canvas = (grCanvas) c;
			}
			assertSame(FlatParcoord.class, canvas.getDisplay().getClass());
			assertEquals(150, canvas.getDisplay().getDataset().getDataNum());

			// Button i is expected to select modes[i].
			Class<?>[] modes = { FlatParcoord.class, FlatGlyph.class, FlatScatter.class, FlatDimstack.class };
			for (int i = 0; i < modes.length; i++) {
				buttons.get(i).doClick();
				assertSame(modes[i], canvas.getDisplay().getClass());
				assertEquals(150, canvas.getDisplay().getDataset().getDataNum());
				for (int j = 0; j < modes.length; j++) {
					int bevel = ((SoftBevelBorder) buttons.get(j).getBorder()).getBevelType();
					// After clicking button 2, only button 2 is LOWERED and the rest RAISED.
					assertEquals(i == j ? BevelBorder.LOWERED : BevelBorder.RAISED, bevel);
				}
			}

			frame.actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, "close"));
			assertNull(canvas.getDisplay().getDataset());
		} finally {
			// Disposing in finally releases the window even when an assertion fails.
			frame.dispose();
		}
	}
}
