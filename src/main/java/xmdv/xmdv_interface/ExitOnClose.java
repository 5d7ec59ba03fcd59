/*
 * Window listener that ends the application by calling the owning mainFrame's exitForm when the
 * window is closing.
 */
package xmdv.xmdv_interface;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ExitOnClose extends WindowAdapter {

	private final mainFrame frame;

	ExitOnClose(mainFrame w) {
		frame = w;
	}

	public void windowClosing(WindowEvent evt) {
		frame.exitForm(evt);
	}

}
