package weka.core.converters;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StreamTokenizer;

import weka.core.Attribute;
import weka.core.FastVector;
import weka.core.Instance;
import weka.core.Instances;
import weka.core.RevisionUtils;

/**
  * Reads a source that is in xmdv file format (.okc file containing data 
  * with meta information in .meta file).
  * 
  * Both batch and incremental loading are supported.
  */
public class OKCLoader extends AbstractLoader implements BatchConverter, IncrementalConverter {
   
   /**
     * Holds the determined structure (header) of the data set.
     */
   protected Instances m_structure = null;
   
   /**
     * The .meta source file.
     */
   protected File m_sourceMetaFile = null; 
   
   /**
     * The .okc source file.
     */
   private File m_sourceDataFile = null;
   
   /**
    * These readers are transient and are not serialized with the loader.
    */
   private transient Reader m_metaReader = null;
   
   private transient Reader m_dataReader = null;
   
   /**
    * The stem of the .okc and .meta file. 
    */
    private String m_fileStem;
   
    private int m_numAttribs;
    private int m_numInstances;
    private int m_numRead;
   
    /**
     * Returns a string describing this loader
     * @return a description of the loader suitable for
     * displaying in the explorer/experimenter gui
     */
    public String globalInfo() {
      return  "Reads a source that is in xmdv file format "
             + "(.okc file containing data with meta information "
	         + "in .meta file).";
   }
   
   /** 
    * Sets the source of the data
    * @param file the source file
    * @exception IOException if an error occurs 
    */
   public void setSource(File file) 
     throws IOException { 
     
     // Clears the cached header so that getStructure parses the new source.
     reset();
  
      if (file == null)
         throw new IOException("Source file object is null!");
      
      String filename  = file.getName();
      String path = file.getParent();
      if (path != null)
        path = path + File.separator;
      else 
        path = "";
        
      // if they didn't specify a filename stem
      String end = ".meta";
      // The stem is cut at the first dot, so "data/cars.okc" gives "data/cars.meta" and
      // "data/cars.okc".
      if (filename.indexOf('.') < 0) {
         m_fileStem = filename;
         end = filename + end;
      }
      // this also should handle cases like "foo." and "foo.." etc.
      else {
         m_fileStem = filename.substring(0, filename.indexOf('.'));
         end = m_fileStem + end;
      }
      
      m_sourceMetaFile = new File(path + end);
      
      // If the .meta file cannot be opened, m_metaReader stays null and getStructure reads the
      // header from the .okc file.
      m_metaReader = null;
      try {
        m_metaReader = new BufferedReader(
                    new FileReader(m_sourceMetaFile));
      } catch (FileNotFoundException ex) {
          // the .meta file is optional
      }
       
      m_sourceDataFile = new File(path + m_fileStem + ".okc");
      // The .okc file is required; failing to open it throws.
      try {
        m_dataReader = new BufferedReader(
                    new FileReader(m_sourceDataFile));
      } catch (FileNotFoundException ex) {
          throw new IOException("File not found : " +
                                path + m_fileStem + ".okc");
      } 
   }
   
   public void reset() {
      m_structure = null;
      m_numRead = 0;
  }
   
   /** 
    * Determines and returns (if possible) the structure of attribute information
    * @return the structure 
    * @exception IOException if an error occurs
    */
   public Instances getStructure() 
     throws IOException {
     
      if (m_sourceDataFile == null)
         throw new IOException("No source has been specified");
     
      // The header is parsed only once per source; later calls return the cached structure.
      if (m_structure == null) {  

        //================ If the meta reader exists =======================
         
        if (m_metaReader != null) {
            StreamTokenizer st = new StreamTokenizer(m_metaReader);
            initTokenizer(st);    
            readHeaderFromMeta(st);          
            m_metaReader.close();
            // the .okc starts with its own header all the same: read past it to the first row
            Instances metaStructure = m_structure;
            st = new StreamTokenizer(m_dataReader);
            initTokenizer(st);
            readHeaderFromOKC(st);
            m_structure = metaStructure;
        }
        //=============== If the meta reader doesn't exist ===================
        else {
         
            // read the header from the .okc file itself
            StreamTokenizer st = new StreamTokenizer(m_dataReader);
            initTokenizer(st);    
            readHeaderFromOKC(st);        
         
         }
      }
	
	return m_structure;
  }
   
  /**
   * Header layout: the attribute count and the instance count, then one name per attribute, then
   * min, max and cardinality for each attribute. With three attributes, nine of these last tokens
   * are read and discarded.
   */
  private void readHeaderFromOKC(StreamTokenizer st)
	   throws IOException {
		   
	//======================================================   
	//=== Read the number of attributes and instances =====
	//====================================================
	
	ConverterUtils.getFirstToken(st);
	if (st.ttype == StreamTokenizer.TT_EOF) 
		ConverterUtils.errms(st,"premature end of file");
	
	if (st.ttype != StreamTokenizer.TT_EOL)
		m_numAttribs = Integer.parseInt(st.sval.trim());
	
	ConverterUtils.getToken(st);
	
	if (st.ttype != StreamTokenizer.TT_EOL)
		m_numInstances = Integer.parseInt(st.sval.trim());
	
	//=======================================================
	//======= Read the attribute names and declare structure
	//=======================================================
	
	FastVector attInfo = new FastVector();
	
	for (int i=0; i < m_numAttribs; i++ ) {
	
	  ConverterUtils.getToken(st);
	  
	  if (st.ttype == StreamTokenizer.TT_EOL)
			ConverterUtils.errms(st,"premature end of line. Expected attribute name.");
	  
	  String name = st.sval;	
	  
	  // Every attribute built from an .okc header is numeric.
	  attInfo.addElement(new Attribute(name));
	}
	
	m_structure = new Instances(m_fileStem , attInfo , 0);
	// set the class index assuming that the class is last attribute
	m_structure.setClassIndex(m_structure.numAttributes() - 1);
	
	// Read MinValue, MaxValue and Cardinality for each dimension
	
	for (int i=0; i < m_numAttribs; i++ ) {
		
		//=== Min
		ConverterUtils.getToken(st);
	   if (st.ttype == StreamTokenizer.TT_EOL)
			ConverterUtils.errms(st,"premature end of line. Expected attribute min value.");
		
		// Max
		ConverterUtils.getToken(st);
		if (st.ttype == StreamTokenizer.TT_EOL)
		   ConverterUtils.errms(st,"premature end of line. Expected attribute max value.");
		
		//cardinality
	   ConverterUtils.getToken(st);
	   if (st.ttype == StreamTokenizer.TT_EOL)
		   ConverterUtils.errms(st,"premature end of line. Expected attribute cardinality value.");
						
	}
} // method readHeaderFromOKC
   
   /**
     * Initializes the StreamTokenizer used for reading the data and meta files.
     */  
   private void initTokenizer(StreamTokenizer tokenizer) {
   
    // After resetSyntax no number parsing is active, so numbers arrive as word tokens in sval.
    // This is why they go through parseInt and Double.valueOf.
    tokenizer.resetSyntax();
    tokenizer.whitespaceChars(0,(' '-1));
    tokenizer.wordChars(' ','\u00FF');
    tokenizer.whitespaceChars(' ',' ');
    tokenizer.whitespaceChars('\n','\n');
    // Commas, colons, spaces, tabs and newlines all separate tokens, so "1.5, 2.0" yields "1.5"
    // and "2.0".
    tokenizer.whitespaceChars(',',',');
	tokenizer.whitespaceChars(':',':');
    // Text from '#' to the end of the line is ignored.
    tokenizer.commentChar('#');
	tokenizer.whitespaceChars('\t','\t');
    tokenizer.quoteChar('"');
    tokenizer.quoteChar('\'');
	tokenizer.eolIsSignificant(false);
   }
   
  
  /**
   * Reads the attributes from the layout that OKCSaver writes: each <dimension name=... type=...>
   * gives an attribute in order, "real" numeric, "word" and "string" nominal with the labels of
   * its <value scale=...> entries. The last attribute is the class.
   */
   private void readHeaderFromMeta(StreamTokenizer st)
       throws IOException {

      FastVector attInfo = new FastVector();
      String name = null;
      FastVector labels = null;

      ConverterUtils.getFirstToken(st);
      while (st.ttype != StreamTokenizer.TT_EOF) {
         if (st.sval.equals("<dimension")) {
            ConverterUtils.getToken(st); // name=
            ConverterUtils.getToken(st);
            name = st.sval;
            ConverterUtils.getToken(st); // type=
            ConverterUtils.getToken(st);
            if (st.sval.equals("real"))
               attInfo.addElement(new Attribute(name));
            else
               labels = new FastVector();
         } else if (st.sval.equals("<value")) {
            ConverterUtils.getToken(st); // scale=
            ConverterUtils.getToken(st); // the value's index
            ConverterUtils.getToken(st); // >
            String label = null;
            for (ConverterUtils.getToken(st); !st.sval.equals("</value>"); ConverterUtils.getToken(st))
               label = (label == null) ? st.sval : label + " " + st.sval;
            labels.addElement(label);
         } else if (st.sval.equals("</dimension>")) {
            attInfo.addElement(new Attribute(name, labels));
         }
         ConverterUtils.getToken(st);
      }

      m_structure = new Instances(m_fileStem , attInfo , 0);
      m_structure.setClassIndex(m_structure.numAttributes() - 1);
   }
             
   public Instances getDataSet()
     throws IOException {
      
      if (m_sourceDataFile == null)
         throw new IOException("No source has been specified");
      
      // One loader serves only one retrieval mode; the first call fixes it.
      if (getRetrieval() == INCREMENTAL) 
         throw new IOException("Cannot mix getting Instances in both incremental and batch modes");
         
      setRetrieval(BATCH);
      
      if (m_structure == null) 
         getStructure();
      
      // The new tokenizer reads on from wherever the header parsing left m_dataReader.
      StreamTokenizer st = new StreamTokenizer(m_dataReader);
      initTokenizer(st);  
        
      Instances readInstances = new Instances(m_structure);
      
      // The row count comes from the header, not from end of file.
      for (int i=0; i < m_numInstances; i++)
        readInstances.add(getInstance(st));
      m_dataReader.close();
      
      return readInstances;
                                  
   }
   
  
   private Instance getInstance(StreamTokenizer st)
       throws IOException {
	double[] instance = new double[m_structure.numAttributes()];
	
	String str;
      
	ConverterUtils.getFirstToken(st);
	if (st.ttype == StreamTokenizer.TT_EOF) 
		ConverterUtils.errms(st,"data expected");
	
	int i = 0;
	for (int j=0; j < m_numAttribs; j++) {
	
	  if (j > 0)
	     ConverterUtils.getToken(st);
	
	  str = st.sval;
	  str.trim();
	  
	  // the last value has a . at the end
	  if (j == m_numAttribs-1)
	     if (str.charAt(str.length()-1) == '.')
		     str = str.substring(0,str.length()-1);
		
	  if (m_structure.attribute(i).isNominal()) {
		     // A nominal token must be one of the header's declared values, or, as .okc rows hold
		     // numbers only, a value's index.
		     int index = m_structure.attribute(i).indexOfValue(str);
		     try {
		        double number = Double.parseDouble(str);
		        index = (number >= 0 && number < m_structure.attribute(i).numValues()) ? (int) number : -1;
		     } catch (NumberFormatException e) {
		     }
		     if (index == -1) 
			      ConverterUtils.errms(st,"nominal value not declared in header :" + 
			                  str + " column " + j);
				
		     instance[i++] = index;
	  } else if (m_structure.attribute(i).isNumeric()) {
		     try {
			     instance[i++] = Double.valueOf(str);
		     } catch (NumberFormatException e) {
			      ConverterUtils.errms(st,"number expected");
		     }
	  } else {
		   System.err.println("Shouldn't get here");
		   System.exit(1);
	  }
	 }
	
	// Every instance is created with weight 1.
	return new Instance(1 , instance);

   }
   

   
   public Instance getNextInstance(Instances structure)
     throws IOException {
   
      if (m_sourceDataFile == null)
         throw new IOException("No source has been specified");
           
      if (getRetrieval() == BATCH) 
         throw new IOException("Cannot mix getting Instances in both incremental and batch modes");
         
      setRetrieval(INCREMENTAL);
                  
      if (m_structure == null) 
         getStructure();
      // the header's count of rows tells the end
      if (m_numRead == m_numInstances) {
         m_dataReader.close();
         return null;
      }
      m_numRead++;
       
      // Each call wraps the shared reader in a fresh tokenizer, so rows are read in file order.
      StreamTokenizer st = new StreamTokenizer(m_dataReader);
      initTokenizer(st);
	
      Instance inst = getInstance(st);	
      // Links the instance to the header so its attribute types can be looked up.
      if (inst != null)
         inst.setDataset(m_structure);
        
      return inst;	
  }  

   /**
    * Returns the revision string.
    *
    * @return the revision
    */
   public String getRevision() {
      return RevisionUtils.extract("$Revision: 1.0 $");
   }
}
