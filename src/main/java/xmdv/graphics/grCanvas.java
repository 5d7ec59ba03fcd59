package xmdv.graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JTextArea;
import javax.swing.event.MouseInputAdapter;

/**
 * The canvas a FlatDisplay draws on. The scroll bars scroll a drawing larger than the canvas,
 * and mouse events reach the display in drawing coordinates. Without a display, or with a
 * display that has no dataset, the canvas stays empty.
 */
public class grCanvas extends JPanel implements AdjustmentListener {

	private FlatDisplay display = null;
	private JScrollBar horiScrollBar = null;
	private JScrollBar vertScrollBar = null;
	private JTextArea textArea = null;

	public grCanvas() {
		setBackground(Color.WHITE);
		MouseInputAdapter mouse = new MouseInputAdapter() {
			public void mousePressed(MouseEvent e) {
				if (hasData()) display.mousePressed(drawingX(e), drawingY(e));
			}

			public void mouseDragged(MouseEvent e) {
				if (hasData()) display.mouseDragged(drawingX(e), drawingY(e));
			}

			public void mouseMoved(MouseEvent e) {
				if (hasData()) display.mouseMoved(drawingX(e), drawingY(e));
			}
		};
		addMouseListener(mouse);
		addMouseMotionListener(mouse);
		// the bars follow the canvas size
		addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				refresh();
			}
		});
	}

	public void setDisplay(FlatDisplay newDisplay) {
		display = newDisplay;
	}

	public FlatDisplay getDisplay() {
		return display;
	}

	public void setHoriScrollBar(JScrollBar bar) {
		horiScrollBar = bar;
	}

	public void setVertScrollBar(JScrollBar bar) {
		vertScrollBar = bar;
	}

	public void setTextArea(JTextArea area) {
		textArea = area;
	}

	/** Writes a message of the display into the text area, when there is one. */
	void showMessage(String message) {
		if (textArea != null) textArea.setText(message);
	}

	/**
	 * Sets both scroll bars from the display's drawing size against the canvas size, and
	 * repaints.
	 */
	public void refresh() {
		Dimension drawing = hasData() ? display.getDrawingSize() : getSize();
		setBar(horiScrollBar, drawing.width, getWidth());
		setBar(vertScrollBar, drawing.height, getHeight());
		repaint();
	}

	private static void setBar(JScrollBar bar, int drawing, int visible) {
		if (bar == null) return;
		int value = Math.min(bar.getValue(), Math.max(0, drawing - visible));
		bar.setValues(value, visible, 0, Math.max(drawing, visible));
		bar.setUnitIncrement(16);
		bar.setBlockIncrement(Math.max(1, visible));
	}

	/** A moved bar scrolls the drawing. */
	public void adjustmentValueChanged(AdjustmentEvent e) {
		repaint();
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (!hasData()) return;
		Graphics2D g2 = (Graphics2D) g.create();
		g2.translate(-scrolled(horiScrollBar), -scrolled(vertScrollBar));
		display.paint(g2);
		g2.dispose();
	}

	private boolean hasData() {
		return display != null && display.getDataset() != null;
	}

	private static int scrolled(JScrollBar bar) {
		return bar == null ? 0 : bar.getValue();
	}

	private int drawingX(MouseEvent e) {
		return e.getX() + scrolled(horiScrollBar);
	}

	private int drawingY(MouseEvent e) {
		return e.getY() + scrolled(vertScrollBar);
	}
}
