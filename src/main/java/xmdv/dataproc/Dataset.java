package xmdv.dataproc;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.StringTokenizer;

import xmdv.graphics.grCanvas;

/**
 * Class Dataset
 *
 * Class Dataset is a high-dimension world where all of data and their info
 * are assembly and can be queried.
 *
 **/
public class Dataset {
	protected int dataNum;
	
	protected int allDimNum;
	protected AbstractDimension[] allDims = null;
	protected double[][] norDataBuf = null;
	
	protected int currDimNum; 
	protected AbstractDimension[] currDims = null;
	protected ArrayList currDimIndexList = null;
    protected int[] currDimIndexes = null;
        
	protected HashSet canvases = null; 
	
	/**
	 * currBrush holds these same Brush1D objects, so bounds set on a current dimension are kept
	 * when the dimension list changes.
	 */
	protected Brush allBrush = null; // bounds=(0~1, 0~1, ..., 0~1)
	protected Brush currBrush = null;
	protected BrushOper brushOper = null;

	protected int[] brushMarks = null;

	protected HashSet multiSelects = null;
	// Multi-brush:
	protected boolean multiSelectIsOn = false;
	/**
	 * Tokens split on spaces, commas, semicolons and tabs. Name lines are read whole.
	 */
	private String delimiters = " ,;\t\n\r";
	
	public Dataset(){
 		super();
		canvases = new HashSet();
	}
	
	// Multi-brush:
	public boolean isMultiSelectOn() {
		return multiSelectIsOn;
	}

	// Multi-brush:
	public void multiSelectSetState(boolean on) {
		multiSelectIsOn = on;
		// multiSelects exists only after multi-select has been turned on at least once.
		if ( multiSelectIsOn ) multiSelects = new HashSet();
		else {
			// Turning multi-select off with points selected sets the brush to their bounding box.
			if ( multiSelects != null && multiSelects.size() != 0 ) multiSelectDefineBrush();
		}
	}

	// Multi-brush:
	public boolean multiSelectAddPoint(int dataIndex) {
		return multiSelects.add(new Integer(dataIndex));
	}

	// Multi-brush:
	public boolean multiSelectRemovePoint(int dataIndex) {
		return multiSelects.remove(new Integer(dataIndex));
	}

	// Multi-brush:
	public boolean multiSelectContains(int dataIndex) {
		return multiSelects.contains(new Integer(dataIndex));
	}

	// Multi-brush:
	public void multiSelectDefineBrush() {
		double minValue[] = new double[currDimNum];
		double maxValue[] = new double[currDimNum];
		for ( int i = 0; i < currDimNum; i++ ) {
			// Min starts at 1 and max at 0, so the first point's value replaces both.
			minValue[i] = 1;
			maxValue[i] = 0;
		}
		
		Iterator temp = multiSelects.iterator();
		while ( temp.hasNext() ) {
			int i = ((Integer)(temp.next())).intValue();
			
			double[] data = getCurrNorData(i);
			for ( int j = 0; j < currDimNum; j++ ) {
				if ( data[j] < minValue[j] ) minValue[j] = data[j];
				if ( data[j] > maxValue[j] ) maxValue[j] = data[j];
			}
		}
		
		for ( int i = 0; i < currDimNum; i++ )
			currBrush.setNorMinMax(i, minValue[i], maxValue[i]);

		brush();
	}
	
	public void addCanvas(grCanvas c_canvas) {
		canvases.add(c_canvas);
	}
	
	public void removeCanvas(grCanvas c_canvas) {
		canvases.remove(c_canvas);
	}
	
	public void refreshAllCanvas() {
        Iterator canvasIter = canvases.iterator();
        while ( canvasIter.hasNext() ) ((grCanvas)(canvasIter.next())).refresh();
	}

	public int getCurrDimNum() { return currDimNum; }
	public int getDataNum() { return dataNum; }
	public AbstractDimension[] getCurrDims() { return currDims; }
	public Brush getCurrBrush() { return currBrush; }
	
	/**
	 * n must be 0..dataNum-1. Values come back in current dimension order, mapped through
	 * currDimIndexes.
	 */
	public double[] getCurrNorData(int n) {
		double[] currNorData = new double[currDimNum];
		for (int i =0; i < currDimNum; i++) {
			currNorData[i] = norDataBuf[n][currDimIndexes[i]]; 
		}
		return currNorData;
	} // end of getCurrNorData
	
	/**
	 * Must run after every change to currDimIndexList. Marks are recomputed before the canvases
	 * update.
	 */
	public void onCurrDimIndexListChanged() {
		currDimNum = currDimIndexList.size();
		currDimIndexes = new int[currDimNum];
		currDims = new AbstractDimension[currDimNum];
		currBrush = new Brush(currDimNum);
        for (int i =0; i < currDimNum; i++) {
	        int temp = ((Integer)(currDimIndexList.get(i))).intValue();
	        currDimIndexes[i] = temp;
			currDims[i] = allDims[temp];
			currBrush.setBrush1D(i, allBrush.getBrush1D(temp));
        }
		
		brush();
		
		// update the display parameters of each canvas
        Iterator canvasIter = canvases.iterator();
        while ( canvasIter.hasNext() ) {
        	((grCanvas)(canvasIter.next())).getDisplay().updateParameters();
		}

	} // end of onCurrDimIndexListChanged
		
	public void setBrushOper(BrushOper c_brushOper) {
		brushOper = c_brushOper;
	}
	
	public BrushOper getBrushOper() {
		return brushOper;
	}
	
	/*
	 * Load data from an ASCII fileName, which has the following 
	 * formatted content.
	 *		# of dimensions, # of data points
	 *		Dim1 name
	 *		...
	 *		Dimn name
	 *		Dim1 min_value(original) Dim1 max_value(original) Dim1 cardinality(size of the set) 
	 *		...
	 *		Dimn min_value(original) Dimn max_value(original) Dimn cardinality
	 *		Dim1 value(original) ... Dimn value (original) ... (and the rest actual numerical data set)
	 */
	public boolean load(String dataFile) {
		try (BufferedReader br = new BufferedReader(new FileReader(dataFile))) {

            // readMetaData must come first; it sets dataNum, allDimNum and the ranges that
            // readData normalizes against.
            readMetaData(br);
            readData(br);
		} catch ( FileNotFoundException e ) {
  			// A file that cannot be read or is not a well-formed .okc returns false.
  			// On failure, brushes and marks are not rebuilt.
  			return false;
		} catch ( IOException e ){
			return false;	
		} catch ( RuntimeException e ) {
			// a word where a number belongs, or fewer rows or values than the header says
			return false;
		}
 
		// allBrush must exist before initCurrDimIndexList shares its Brush1D objects. brushOper
		// and brushMarks must exist before it too, because it calls brush().
		initAllBrush();
        initBrushOperAndMarks();
        initCurrDimIndexList();
        
		return true;
	} // end of load 
	
	protected void readMetaData(BufferedReader aBufferedReader) throws IOException {
		String line = aBufferedReader.readLine();
        StringTokenizer st = new StringTokenizer(line,delimiters);
        allDimNum = Integer.parseInt(st.nextToken());
        dataNum = Integer.parseInt(st.nextToken());
        
        allDims = new AbstractDimension[allDimNum];
        for (int i = 0; i < allDimNum; i++) {
        	allDims[i] = new DoubleDimension();
	        allDims[i].setName(aBufferedReader.readLine());	        
        }
        for (int i = 0; i < allDimNum; i++) {
        	line = aBufferedReader.readLine();
        	st = new StringTokenizer(line,delimiters);
	        allDims[i].setMin(st.nextToken());
	        allDims[i].setMax(st.nextToken());
	        allDims[i].setCardinality(Integer.parseInt(st.nextToken()));
	        // Each value is normalized against the widened range. With a rim of 1/20 on each side,
	        // the declared min maps to about 0.045 and the declared max to about 0.955.
	        allDims[i].addRim();
        }
	}
	
	protected void readData(BufferedReader aBufferedReader) throws IOException {
	    norDataBuf = new double[dataNum][allDimNum];       
        for (int i = 0; i < dataNum; i++) {
           String line = aBufferedReader.readLine();
           StringTokenizer st = new StringTokenizer(line,delimiters);            
           for ( int j = 0; j < allDimNum; j++) {
           	   norDataBuf[i][j] = allDims[j].getNorValue(st.nextToken());
		   }
        }        
	}
	
	/**
	 * resetBrushMarks
	 * 
	 * Reset every brushMark to clearMark.
	 */
	public void resetBrushMarks() {
		int clearMark = brushOper.getClearMark();
        // Every mark is overwritten, including disabled ones.
        for ( int i = 0; i < dataNum; i++ ) brushMarks[i] = clearMark;
	} // end of resetBrushMarks
	
	/**
	 * replaceMarks
	 * 
	 * Replace one type of marks with the other.
	 */
	public void replaceMarks(int replacedMark, int mark) {
        for ( int i = 0; i < dataNum; i++ ) {
        	if (brushMarks[i]==replacedMark) brushMarks[i]=mark;
        	}
	} // end of replaceMarks
	
	protected void initAllBrush() { 
		allBrush = new Brush(allDimNum); 
	}
	
	protected void initBrushOperAndMarks() {
		brushOper = new BrushOper(BrushOper.REGULAR,BrushOper.HIGHLIGHTED );
		brushMarks = new int[dataNum];
        resetBrushMarks();
	}
	
	protected void initCurrDimIndexList() { 
		currDimIndexList = new ArrayList();
        for (int i = 0; i < allDimNum; i++) 
            currDimIndexList.add(new Integer(i));

        onCurrDimIndexListChanged();
	}
	
	/**
	 * Points that still hold the current mark go back to the clear mark, so points that left the
	 * brush lose their mark. Any point inside the brush gets the current mark, whatever mark it
	 * had before.
	 */
	public void brush() {
        int aClearMark = brushOper.getClearMark();
        int aCurrMark = brushOper.getCurrMark();

		for ( int i = 0; i < dataNum; i++ ) {
			if ( brushMarks[i] == aCurrMark )
				brushMarks[i] = aClearMark;

			double[] data = getCurrNorData(i);
		    if ( currBrush.isDataWithinBrush(data) )
	    	    brushMarks[i] = aCurrMark;
		}
	}
	
	public int getMark(int n) {
		// Returns -1 for an index outside 0..dataNum-1.
		if ( n < 0 || n > dataNum - 1) return -1;
		else return brushMarks[n];
	} // getMark
}
