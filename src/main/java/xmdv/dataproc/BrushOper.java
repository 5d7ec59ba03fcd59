package xmdv.dataproc;

/**
 * BrushOper
 *
 * When users make brush, some data point are set to highlight,
 * and other are set to disable. We also want to undo(clear) the 
 * previous highlight or disabling status of the data points.
 *
 **/

public class BrushOper {
	public static final int REGULAR = 0;		// both clear and non-clear
	public static final int DISABLED = 1;		// non-clear mark
	public static final int HIGHLIGHTED = 2;	// non-clear mark

	/**
	 * By default, brushed points are highlighted and cleared points go back to regular.
	 */
	protected int currMark = HIGHLIGHTED;
	protected int clearMark = REGULAR;
	
	public BrushOper() { }
	
	/**
	 * The clear mark comes first, then the current mark, which is the reverse of the field order.
	 */
	public BrushOper(int c_clearMark, int c_currMark) {
		setCurrMark(c_currMark);
		setClearMark(c_clearMark);
	}
	
	public void setCurrMark(int c_currMark) {
		currMark = c_currMark;
	} // setCurrMark
	
	public int getCurrMark() {
		return currMark;
	} // getCurrMark
	
	public void setClearMark(int c_clearMark) {
		clearMark = c_clearMark;
	} // setClearMark

	public int getClearMark() {
		return clearMark;
	} // getClearMark
} // end of class BrushOper
