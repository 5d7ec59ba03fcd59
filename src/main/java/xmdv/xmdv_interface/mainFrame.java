/*
 * Builds the xmdv_light main window around one grCanvas, with scroll bars and a read-only text
 * area handed to that canvas, four icon radio buttons that pick the visualization, and a File menu
 * for opening or closing an .okc dataset. The dataset field and the canvas are shared between
 * setDataset and setDisplay. setDataset loads a file and passes the result to the canvas's current
 * display. setDisplay builds a new display from the current dataset and installs it on the canvas.
 * The constructor loads the default iris file before choosing the parallel-coordinates view, so
 * that first display is built with the loaded dataset.
 */
package xmdv.xmdv_interface;

import gl4java.GLContext;

import java.awt.Adjustable;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FilenameFilter;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.SoftBevelBorder;

import xmdv.dataproc.Dataset;
import xmdv.graphics.ColorManager;
import xmdv.graphics.FlatDimstack;
import xmdv.graphics.FlatDisplay;
import xmdv.graphics.FlatGlyph;
import xmdv.graphics.FlatParcoord;
import xmdv.graphics.FlatScatter;
import xmdv.graphics.grCanvas;

public class mainFrame extends JFrame implements FocusListener, ActionListener {
        
    
    /**
     * initComponents must run first, because every component referenced below, including canvas,
     * is created there.
     */
    public mainFrame() 
    {        
        initComponents();
        // Runs after the pack() at the end of initComponents, so it replaces the packed size with
        // a fixed 750x700.
        setSize(750,700);
      
        // set scroll bars
        canvas.setHoriScrollBar(jScrollBar2);
        canvas.setVertScrollBar(jScrollBar1);
        // The canvas is both the target the scroll bars report to and the holder of references to
        // them.
        jScrollBar1.addAdjustmentListener(canvas); 
		jScrollBar2.addAdjustmentListener(canvas); 
		// set text area
		canvas.setTextArea(jTextArea1); 
		// set default dataset
        String file = "data" + File.separator + "iris.okc";
        // The path is relative to the working directory, so the default dataset is found only when
        // the program starts from the folder containing data.
        setDataset(file);
        setDisplay(flatParcoordString);

        // Canvas does not get focus automatically,
        // so give frame focus
        addFocusListener(this);
        setFocusable(true);

		// With these controls unable to take focus, clicking them leaves focus with the frame,
		// whose focusGained handler passes it on to the canvas.
		jTextArea1.setFocusable(false);
		jRadioButton1.setFocusable(false);
		jRadioButton2.setFocusable(false);
		jRadioButton3.setFocusable(false);
		jRadioButton4.setFocusable(false);
 
    }

    /**
     * A null file means "close". A failed load also leaves dataset null, so in both cases the
     * current display is handed null. A new Dataset is registered with the canvas only when load
     * returns true.
     */
    private void setDataset(String file) {
        if (file != null) {
            dataset = new Dataset();
            if (dataset.load(file)) {
                dataset.addCanvas(canvas);
            } else {
                System.out.println("Loading file failed.");
                dataset = null;
            }
        } else {
            dataset = null;
        }
        // Skips the hand-off when the canvas has no display object.
        if (canvas.getDisplay() != null) {
            canvas.getDisplay().setDataset(dataset);
        }
        canvas.refresh();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        
        // define the listener for the 4 buttons in jPanel1
        final ActionListener displayModeListener = new ActionListener () {
        	public void actionPerformed ( ActionEvent evt )
        	{
        		buttonGroupActionPerformed ( evt );
        	}
        };

        setTitle ( "xmdv_light" );
        addWindowListener ( new ExitOnClose ( this ) );

        jTextArea1 = new JTextArea();
        jTextArea1.setBackground(new Color(204, 204, 204));
        jTextArea1.setEditable(false);
        jScrollPane2 = new JScrollPane ();
        jScrollPane2.setBorder(new EtchedBorder());
        jScrollPane2.setViewportView(jTextArea1);

        jRadioButton1 = new JRadioButton ();
        jRadioButton2 = new JRadioButton ();
        jRadioButton3 = new JRadioButton ();
        jRadioButton4 = new JRadioButton ();

        displaymode_buttongroup = new ButtonGroup ();

        jRadioButton1.setBackground (new Color(204, 204, 204));
        jRadioButton1.setBorder(new SoftBevelBorder (BevelBorder.RAISED));
        jRadioButton1.setBorderPainted(true);
		// Icons are read from an images folder relative to the working directory.
		jRadioButton1.setIcon(new ImageIcon(
			"images" + File.separator + "imgpa.gif"));
		// The action command must match the string that setDisplay compares against, or the button
		// yields a null display.
		jRadioButton1.setActionCommand (flatParcoordString);
        jRadioButton1.addActionListener (displayModeListener);

        jRadioButton2.setBorder(new SoftBevelBorder (BevelBorder.RAISED));
        jRadioButton2.setBorderPainted(true);
		jRadioButton2.setIcon(new ImageIcon (
			"images" + File.separator + "imgst.gif"));
		jRadioButton2.setActionCommand (flatGlyphString);
        jRadioButton2.addActionListener (displayModeListener);

        jRadioButton3.setBorder(new SoftBevelBorder (BevelBorder.RAISED));
		jRadioButton3.setBorderPainted(true);
        jRadioButton3.setIcon(new ImageIcon (
        	"images" + File.separator + "imgsc.gif"));
		jRadioButton3.setActionCommand (flatScatterString);
        jRadioButton3.addActionListener (displayModeListener);

        jRadioButton4.setBorder(new SoftBevelBorder (BevelBorder.RAISED));
		jRadioButton4.setBorderPainted(true);
        jRadioButton4.setIcon(new ImageIcon (
			"images" + File.separator + "imgdi.gif"));
		jRadioButton4.setActionCommand (flatDimstackString);
        jRadioButton4.addActionListener(displayModeListener);

        // The group makes the four buttons mutually exclusive. The sunken or raised border that
        // marks the choice is set separately in setDisplay.
        displaymode_buttongroup.add ( jRadioButton1 );
        displaymode_buttongroup.add ( jRadioButton2 );
        displaymode_buttongroup.add ( jRadioButton3 );
        displaymode_buttongroup.add ( jRadioButton4 );

        jPanel1 = new JPanel ();
        jPanel1.setLayout (new BoxLayout ( jPanel1, BoxLayout.Y_AXIS ));
        jPanel1.add ( jRadioButton1 );
        jPanel1.add ( jRadioButton2 );
        jPanel1.add ( jRadioButton3 );
        jPanel1.add ( jRadioButton4 );

        canvas = new grCanvas();

        jScrollBar1 = new JScrollBar ();
        jScrollBar2 = new JScrollBar ();
        jScrollBar1.setToolTipText ("null");
        // jScrollBar1 keeps the default vertical orientation, so it acts as the vertical bar.
        jScrollBar2.setOrientation (Adjustable.HORIZONTAL);

        jPanel2 = new JPanel ();
        jPanel2.setLayout (new BorderLayout ());
        // The vertical bar sits to the right of the canvas and the horizontal bar below it. The
        // canvas fills the rest of the panel.
        jPanel2.add ( jScrollBar1, BorderLayout.EAST );
        jPanel2.add ( jScrollBar2, BorderLayout.SOUTH );
        jPanel2.add (canvas, BorderLayout.CENTER);

        jMenuBar1 = new JMenuBar ();

        jMenu1 = new JMenu ();
        jMenu1.setText ( "File" );
        jMenuBar1.add ( jMenu1 );

        JMenuItem mitem = new JMenuItem("Open");
        mitem.addActionListener(this);
        mitem.setActionCommand(openString);
        // Alt+1 triggers Open without going through the menu.
        mitem.setAccelerator  (
            KeyStroke.getKeyStroke(KeyEvent.VK_1, InputEvent.ALT_MASK));
        jMenu1.add ( mitem );

        mitem = new JMenuItem("Close");
        mitem.addActionListener(this);
        mitem.setActionCommand(closeString);
        jMenu1.add ( mitem );

        // Text area at the bottom, mode buttons on the right, canvas panel in the centre.
        getContentPane ().add ( jScrollPane2, BorderLayout.SOUTH );
        getContentPane ().add ( jPanel1, BorderLayout.EAST );
        getContentPane ().add ( jPanel2, BorderLayout.CENTER );


        setJMenuBar ( jMenuBar1 );
        pack ();
    }//GEN-END:initComponents

    public void actionPerformed(ActionEvent e) {
        String cmd = e.getActionCommand();
        
        // Only the two menu items send their events here. The mode buttons go through
        // displayModeListener instead.
        if (cmd.equals(openString)) {
			FileDialog fd = new FileDialog(this, "Load an okc file");
			fd.setFilenameFilter(new FilenameFilter() {
				public boolean accept(File f, String name) {
					return name.endsWith(".okc");
				}
			});
			fd.show();
			// getFile returns null when the dialog is cancelled, and returning then keeps the
			// current dataset.
			String file = fd.getFile();
			if (file == null) {
				return;
			}
			file = fd.getDirectory() + File.separator + fd.getFile();
            setDataset(file);
        } else if (cmd.equals(closeString)) {
			// Close routes through setDataset with null, which drops the dataset and passes null
			// to the active display.
			setDataset(null);
		}
    }

    /**
     * The chosen button gets a lowered border and the others a raised one. For example, "flat
     * glyph" lowers only jRadioButton2. Each call then builds a fresh display with its own
     * ColorManager and the current dataset. A command matching none of the four names leaves
     * display null.
     */
    private void setDisplay(String command) {
		jRadioButton1.setBorder(new SoftBevelBorder (
			command.equals(flatParcoordString)? BevelBorder.LOWERED : BevelBorder.RAISED));
		jRadioButton2.setBorder(new SoftBevelBorder (
			command.equals(flatGlyphString)? BevelBorder.LOWERED : BevelBorder.RAISED));
		jRadioButton3.setBorder(new SoftBevelBorder (
			command.equals(flatScatterString)? BevelBorder.LOWERED : BevelBorder.RAISED));
		jRadioButton4.setBorder(new SoftBevelBorder (
			command.equals(flatDimstackString)? BevelBorder.LOWERED : BevelBorder.RAISED));

        FlatDisplay display = null;
		if (command.equals(flatParcoordString)) {
			display = new FlatParcoord(canvas, new ColorManager(), dataset);
		} else if (command.equals(flatGlyphString)) {
			display = new FlatGlyph(canvas, new ColorManager(), dataset);
		} else if (command.equals(flatScatterString)) {
			display = new FlatScatter(canvas, new ColorManager(), dataset);
		} else if (command.equals(flatDimstackString)) {
			display = new FlatDimstack(canvas, new ColorManager(), dataset);
		}
		// Replaces the canvas's display and redraws, so the new view appears right away.
		canvas.setDisplay(display);
		canvas.refresh();
    }

    private void buttonGroupActionPerformed ( ActionEvent evt ) {

        setDisplay(evt.getActionCommand());
    }

    private void jRadioButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jRadioButton1ActionPerformed
    }//GEN-LAST:event_jRadioButton1ActionPerformed

    /**
     * Ends the whole JVM with status 0. ExitOnClose calls it when the window is closing.
     */
    final void exitForm(WindowEvent evt) {//GEN-FIRST:event_exitForm
        System.exit ( 0 );
    }//GEN-LAST:event_exitForm

	/**
	 * The frame accepts focus only to pass it on, which gives the canvas keyboard input.
	 */
	public void focusGained(FocusEvent e) {
        canvas.requestFocus();
	}
	
	public void focusLost(FocusEvent e) {
	}
	
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JRadioButton jRadioButton1;
    private JScrollBar jScrollBar1;
    private JRadioButton jRadioButton3;
    private JPanel jPanel2;
    private JScrollPane jScrollPane2;
    private JRadioButton jRadioButton4;
    private JScrollBar jScrollBar2;
    private JRadioButton jRadioButton2;
    private JTextArea jTextArea1;
    private JPanel jPanel1;
    private ButtonGroup displaymode_buttongroup;
    private JMenu jMenu1;
    private JMenuBar jMenuBar1;
    // End of variables declaration//GEN-END:variables
    private grCanvas canvas;
    /**
     * These values serve both as the button and menu action commands and as the names that
     * setDisplay and actionPerformed compare against.
     */
    private final String flatParcoordString = "flat parcoord";
    private final String flatGlyphString = "flat glyph";
    private final String flatScatterString = "flat scatter";
    private final String flatDimstackString = "flat dimstack";
    private final String openString = "open";
    private final String closeString = "close";
    /**
     * Stays null while no file is loaded or after a failed load or a Close.
     */
    private Dataset dataset= null;

    public static void main ( String args[] ) {
    	
        // The OpenGL native libraries must be loaded before any canvas exists. If loading fails,
        // main prints a message and returns without opening a window.
        if ( !GLContext.doLoadNativeLibraries(null, null, null)) {
            System.out.println("could not load native libs");
            return;
        }

        new mainFrame().show();
    }
}
