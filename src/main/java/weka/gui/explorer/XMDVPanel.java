/*
 * Provides the Weka Explorer tab that shows data in xmdv displays on a gl4java OpenGL canvas. The
 * constructor loads the native libraries first; if that fails it returns before any component is
 * built. Otherwise it builds four radio buttons on the east side and, in the centre, the canvas
 * with two scroll bars. Each button's action command is a display-mode string that reaches
 * setDisplay through one shared listener. setDisplay marks the matching button and installs a new
 * display over the current dataset. setInstances swaps in a new dataset and resets the view to
 * parallel coordinates.
 */
package weka.gui.explorer;

import gl4java.GLContext;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;

import weka.core.Instances;

import xmdv.dataproc.Dataset;
import xmdv.graphics.ColorManager;
import xmdv.graphics.FlatDimstack;
import xmdv.graphics.FlatDisplay;
import xmdv.graphics.FlatGlyph;
import xmdv.graphics.FlatParcoord;
import xmdv.graphics.FlatScatter;
import xmdv.graphics.grCanvas;

public class XMDVPanel extends JPanel implements FocusListener, Explorer.ExplorerPanel {

	/**
	 * These strings are both the buttons' action commands and the keys that setDisplay compares
	 * against, so a changed value must stay the same in both places.
	 */
	private final String flatParcoordString = "flat parcoord";
	private final String flatGlyphString = "flat glyph";
	private final String flatScatterString = "flat scatter";
	private final String flatDimstackString = "flat dimstack";
	private final String openString = "open";
	private final String closeString = "close";
	
	/**
	 * Stays null until setInstances runs, so the display built by the constructor is given a null
	 * dataset.
	 */
	private Dataset dataset = null;
    /** Creates new form XMDVPanel */
    public XMDVPanel() {
		// If the native libraries fail to load, every component field stays null and the panel
		// stays empty.
		if(!GLContext.doLoadNativeLibraries(null, null, null)) {
			System.out.println("could not load native libs");
			return;
		}

        initComponents ();
        // The scroll bars exist only after initComponents. They are handed to the canvas and
        // registered as its adjustment listeners, so scrolling reaches the canvas.
        canvas.setHoriScrollBar(scrollHorizontal);
		canvas.setVertScrollBar(scrollVertical);
		scrollHorizontal.addAdjustmentListener(canvas);
		scrollVertical.addAdjustmentListener(canvas);

		// The panel starts in parallel-coordinates mode.
		setDisplay(flatParcoordString);

		// Gaining focus on the panel passes it on to the canvas through focusGained.
		this.addFocusListener(this);
		this.setFocusable(true);
    }

    private void initComponents ()
	{
		this.setLayout(new BorderLayout());
		
        panelButtons = new JPanel ();
        panelButtons.setLayout(new BoxLayout(panelButtons, BoxLayout.Y_AXIS));

        btngrpDisplayMode = new ButtonGroup ();
		
		// All four buttons share one listener; only the action command tells them apart.
		ActionListener btnActionListener = new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				buttonGroupActionPerformed(evt);
			}
		};

        btnFlatParcoord = new JRadioButton();
		btnFlatParcoord.setBackground(new Color(204, 204, 204));
		btngrpDisplayMode.add(btnFlatParcoord);
		btnFlatParcoord.setBorder(new SoftBevelBorder(BevelBorder.RAISED));
		btnFlatParcoord.setBorderPainted(true);
		Image image = Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource("xmdv/images/imgpa.gif"));
		btnFlatParcoord.setIcon(new ImageIcon(image));
		btnFlatParcoord.setActionCommand(flatParcoordString);
		btnFlatParcoord.addActionListener(btnActionListener);
		panelButtons.add(btnFlatParcoord);

		btnFlatGlyph = new JRadioButton();
		btngrpDisplayMode.add(btnFlatGlyph);
		btnFlatGlyph.setBorder(new SoftBevelBorder(BevelBorder.RAISED));
		btnFlatGlyph.setBorderPainted(true);
		image = Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource("xmdv/images/imgst.gif"));
		btnFlatGlyph.setIcon(new ImageIcon(image));
		btnFlatGlyph.setActionCommand(flatGlyphString);
		btnFlatGlyph.addActionListener(btnActionListener);
		panelButtons.add(btnFlatGlyph);

        btnFlatScatter = new JRadioButton();
		btngrpDisplayMode.add(btnFlatScatter);
		btnFlatScatter.setBorder(new SoftBevelBorder(BevelBorder.RAISED));
		btnFlatScatter.setBorderPainted(true);
		image = Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource("xmdv/images/imgsc.gif"));
		btnFlatScatter.setIcon(new ImageIcon(image));
		btnFlatScatter.setActionCommand(flatScatterString);
		btnFlatScatter.addActionListener(btnActionListener);
		panelButtons.add(btnFlatScatter);


        btnFlatDimstack = new JRadioButton();
		btngrpDisplayMode.add(btnFlatDimstack);
		btnFlatDimstack.setBorder(new SoftBevelBorder(BevelBorder.RAISED));
		btnFlatDimstack.setBorderPainted(true);
		image = Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource("xmdv/images/imgdi.gif"));
		btnFlatDimstack.setIcon(new ImageIcon(image));
		btnFlatDimstack.setActionCommand(flatDimstackString);
		btnFlatDimstack.addActionListener(btnActionListener);
		panelButtons.add(btnFlatDimstack);
		
        this.add(panelButtons, BorderLayout.EAST);
		
		panelCanvas = new JPanel ();
		panelCanvas.setLayout(new BorderLayout());

        scrollVertical = new JScrollBar ();
		scrollVertical.setToolTipText("null");
        panelCanvas.add(scrollVertical, BorderLayout.EAST);

        scrollHorizontal = new JScrollBar ();
        scrollHorizontal.setOrientation(JScrollBar.HORIZONTAL);
		panelCanvas.add(scrollHorizontal, BorderLayout.SOUTH);

        canvas = new grCanvas();
		panelCanvas.add(canvas, BorderLayout.CENTER);

		this.add(panelCanvas, BorderLayout.CENTER);
    }

	private void setDisplay(String displayMode)
	{
        // The button whose mode matches is drawn lowered and the others raised, so it appears
        // pressed. A mode string that matches none of them leaves every button raised.
        btnFlatParcoord.setBorder(new SoftBevelBorder(
			displayMode.equals(flatParcoordString)?BevelBorder.LOWERED:BevelBorder.RAISED));
		btnFlatGlyph.setBorder(new SoftBevelBorder(
			displayMode .equals(flatGlyphString)? BevelBorder.LOWERED : BevelBorder.RAISED));
        btnFlatScatter.setBorder(new SoftBevelBorder(
			displayMode.equals(flatScatterString)?BevelBorder.LOWERED:BevelBorder.RAISED));
        btnFlatDimstack.setBorder(new SoftBevelBorder(
			displayMode.equals(flatDimstackString)?BevelBorder.LOWERED:BevelBorder.RAISED));
		
		// If the mode matches no branch, display stays null and null is passed to the canvas.
		FlatDisplay display = null;
		if (displayMode.equals(flatParcoordString))	{
			// Every switch builds a fresh display and ColorManager, so nothing carries over from
			// the previous display.
			display = new FlatParcoord(canvas, new ColorManager(), dataset);
		} else if (displayMode.equals(flatGlyphString)) {
			display = new FlatGlyph(canvas, new ColorManager(), dataset);
		} else if (displayMode.equals(flatScatterString)) {
			display = new FlatScatter(canvas, new ColorManager(), dataset);
		} else if (displayMode.equals(flatDimstackString))	{
			display = new FlatDimstack(canvas, new ColorManager(), dataset);
		}
		canvas.setDisplay(display);

		// The canvas is refreshed after the new display is set, so the change is redrawn at once.
		canvas.refresh();
	}

    private void buttonGroupActionPerformed (ActionEvent evt)
	{
		// The action command is always one of the four mode strings assigned in initComponents.
		setDisplay(evt.getActionCommand());
    }
		
    private ButtonGroup btngrpDisplayMode;

    private JRadioButton btnFlatDimstack;
    private JRadioButton btnFlatGlyph;
    private JRadioButton btnFlatParcoord;
    private JRadioButton btnFlatScatter;

    private JPanel panelButtons;
    private JPanel panelCanvas;
    private JScrollBar scrollVertical;
    private JScrollBar scrollHorizontal;

    private grCanvas canvas;

	/**
	 * Each call builds a new WekaDataset from the instances, and the view goes back to parallel
	 * coordinates whatever mode was selected before.
	 */
	public void setInstances(Instances insts)
	{
		 dataset = new WekaDataset(insts);

		 // without the native libraries the panel has no buttons or canvas and stays empty
		 if (canvas != null)
			 setDisplay(flatParcoordString);
	}
	/**
	 * Forwards focus so the canvas, not the panel, receives keyboard input.
	 */
	public void focusGained(FocusEvent fe) {
		canvas.requestFocus();
	}

	public void focusLost(FocusEvent fe) {
	}

	/** The Explorer that holds this tab. */
	private Explorer m_Explorer = null;

	/**
	 * Stores the Explorer that holds this tab so getExplorer can return it.
	 */
	public void setExplorer(Explorer parent) {
		m_Explorer = parent;
	}

	public Explorer getExplorer() {
		return m_Explorer;
	}

	/**
	 * Text shown on this panel's Explorer tab.
	 */
	public String getTabTitle() {
		return "XMDV";
	}

	public String getTabTitleToolTip() {
		return "Shows the data in the xmdv displays";
	}
}
