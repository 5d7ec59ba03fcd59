package weka.core.converters;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;

import weka.core.Attribute;
import weka.core.Instance;
import weka.core.Instances;
import weka.core.Utils;

/**
  * Writes to a destination that is in C4.5 format. 
  * In order to save in C4.5 format two files have to be written. 
  * Therefore this saver should not be part of the pull-down menu with the
  * possible file formats to write on
  */
public class C45Saver extends AbstractSaver {
   
   /**
     * The stem of the c4.5 file.
     */
   private String m_fileStem;
   
   /**
     * The directory where the files will be written.
     */
   private String m_path;
   
   /**
     * Whether the structure (.names file) has already been written.
     */
   private boolean m_isStructureWritten = false;


   /**
     * Sets the destination file (.names file for c4.5). 
     * The .data file with the instances should have
     * the same name.
     * @param file the destination file
     * @exception IOException if the file object is null
     */
   public void setDestination(File file) 
     throws IOException {

  if (file == null)
       throw new IOException("Destination file object is null!");
      
      // The stem is cut at the first dot, so "dir/iris.train.names" gives path "dir/" plus the
      // separator and stem "iris". Both the .names and .data files are built from these.
      String filename  = file.getName();
      m_path = file.getParent();
      // getParent() is null for a bare file name, so the files then go to the working directory.
      if (m_path != null)
         m_path = m_path + File.separator; 
      else
         m_path = "";
      // if they didn't specify a filename stem
      if (filename.indexOf('.') < 0) {
         m_fileStem = filename;
      }
      // this also should handle cases like "foo." and "foo.." etc.
      else
         m_fileStem = filename.substring(0, filename.indexOf('.'));
      // a new destination gets its own .names file
      m_isStructureWritten = false;
  }
  
   
  /** 
    * Saves the header of the file (the .names file). 
    * @param instances the instances to be used as a template
    * @exception IOException if names file can't be opened or the class is not nominal with at
    * least two values
    */
      
  public void saveStructure(Instances instances)
    throws IOException {
      
    // saveStructure ignores any extension the caller gave and always writes stem + ".names".
    String filePath = m_path + m_fileStem + ".names";  
    File fileObject  = new File(filePath);
		      
    BufferedWriter writer;
    try {
       writer = 
           new BufferedWriter(new FileWriter(fileObject));   
     } catch (FileNotFoundException ex) {
             throw new IOException("File not found : " +
                filePath);
      }
             
      //====== Write the .names file        
      try {
      writeNames(writer , instances);
      } catch (Exception E) {
         writer.close();
         throw new IOException(E.getMessage());
      }
             
      // Set so that saveDataSet does not write the .names file a second time.
      m_isStructureWritten = true;
      writer.close(); 
   }
   
  private void writeNames(BufferedWriter wr, Instances inst) 
    throws Exception {
       
   //================ Check class ==================
   checkClassAttributes(inst);
          
   //=================== The .names file ==========================

   //------------ The first line to write the class values -----------
   Attribute classAtt = inst.classAttribute();
   // The first line lists the class values; the loop below then writes one "name: values." line
   // for each remaining attribute.
   writeAttributeValues(wr , inst , classAtt);
   
   //----------- The rest for writing the other attributes
   for (int j=0; j < inst.numAttributes(); j++) {
      // The class attribute is skipped here because the first line already wrote it.
      if (j != inst.classIndex()) { 
      
         Attribute att = inst.attribute(j);
            
         //-------- Write the attribute name
         writeName(wr , att.name());
         wr.write(": ");
                
         //---- Check attribute's type and write the values and the range
         writeAttributeValues(wr , inst , att);
      }          
   }
      
   wr.flush();

}

  /**
   * Changes the given Instances: if no class is set, the last attribute becomes the class. The
   * class must be nominal with at least two values.
   */
  private void checkClassAttributes(Instances inst) 
    throws Exception {
   
   if (inst.classIndex() < 0) inst.setClassIndex(inst.numAttributes()-1);
   if (!inst.classAttribute().isNominal())
     throw new Exception("Class attribute must be nominal"); 
  
   if (inst.classAttribute().numValues() < 2) {
      throw new Exception("Not enough classes found");
   }

   }
   
  protected void writeAttributeValues(BufferedWriter wr, 
                                      Instances inst,
                                      Attribute attribute) 
    throws Exception {
              
    // Numeric gives "continuous". String gives "discrete" plus the instance count, e.g. "discrete
    // 150" for 150 rows.
    if (attribute.isNumeric()) // If numeric
       wr.write("continuous");
    else { // IF nominal or string
             
      if (attribute.isString()) // if string 
         wr.write("discrete " + inst.numInstances());
      else { // if nominal
                     
         if (attribute.numValues() < 1) // if no values
            throw new Exception("Nominal attribute " + attribute + 
                             " has no values.  How did this happen?");
         else { //----- At least one value
                     
            writeName(wr , attribute.value(0));
                        
            for (int i=1; i < attribute.numValues(); i++) {
                        
               wr.write(", ");
               writeName(wr,attribute.value(i));
            }
         }
      }
   }
               
   // Every line in the .names file ends with a period.
   wr.write(".\n");
  }
            
   /**
     * Writes the name, escaping the characters that are special
     * in C4.5 files with a backslash.
     */ 
   protected void writeName(BufferedWriter wr, String name) 
    throws IOException {
	
	// Each of these characters gets a backslash before it, so the name "a b.c" is written as "a\
	// b\.c".
	final char[] charr = {'\\',' ',',','.',':','?','|'};
   char[] nch = name.toCharArray();
   for (int i=0 ; i < nch.length ; i++) {
      for (int j=0 ; j < charr.length ; j++) {
         if (nch[i] == charr[j]) {
            wr.write('\\');
            break;
         }
      }
      
      wr.write(nch[i]);
   }
}
                     
   /** 
     * Writes the data in the C4.5 file format. 
     * @param instances the instances to save
     * @exception Exception if instances cannot be written
     */
  public void saveDataSet(Instances instances) 
    throws Exception {
   
    // A lone saveDataSet call writes both the .names and the .data file.
    if (!m_isStructureWritten)
       saveStructure(instances);
   	  
   	String filePath = m_path + m_fileStem + ".data";
              
    File f  = new File(filePath);
	  
   checkClassAttributes(instances);

	BufferedWriter wr;
    try {
       wr = new BufferedWriter(
                   new FileWriter(f));
     } catch (FileNotFoundException ex) {
             throw new IOException("File not found : " +
                filePath);
      }
	
   for (int i=0; i < instances.numInstances(); i++) {
      
      Instance ini = instances.instance(i);

      //if classIndex is first column, start with second attribute
      int j;
      // The first value is written without a leading comma. Its index is 1 only when the class is
      // column 0, because the class column is skipped in the row.
      if (instances.classIndex() == 0) {
         writeInstanceValue(wr , ini , 1);
         j = 2;
      }
      else { // start with 1st 
         writeInstanceValue(wr , ini , 0);
         j = 1;
      }
             
      //---------Write the other values 
      for (; j <  instances.numAttributes(); j++) {
               
         // With four attributes and class index 2, a row holds values 0, 1, 3 and then 2.
         if (j == instances.classIndex()) 
            continue;
               
         wr.write(", ");
         writeInstanceValue(wr , ini , j);
      }
   
      // the class value comes last
      wr.write(", ");
            
      // The class value always comes last in a row, whatever its column in the Instances.
      writeInstanceValue(wr , ini , instances.classIndex());
      wr.write(".\n"); 
   }

   wr.flush();
   wr.close();
}
             
   private void writeInstanceValue(BufferedWriter wr,
                                   Instance ini ,
                                   int valIndex) 
   throws Exception {
   
   // A missing value is written as "?" for every attribute type.
   if (ini.isMissing(valIndex)) 
      wr.write("?");
   else {
      if (ini.attribute(valIndex).isNumeric()) {
         
         // Numbers are written with at most six decimal places.
         wr.write(Utils.doubleToString(ini.value(valIndex),6));
      }
      else 
         writeName(wr , ini.stringValue(valIndex));
   }
}



}
