package weka.core.converters;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;

import weka.core.Attribute;
import weka.core.AttributeStats;
import weka.core.Instance;
import weka.core.Instances;
import weka.core.Utils;
import weka.filters.Filter;
import weka.filters.unsupervised.instance.RemoveMissingValues;

/**
 * Writes to a destination that is in OKC format.
 */
public class OKCSaver extends AbstractSaver {

  /** Name file for okc file */
  private String m_fileStem;

  /** Holds the destination meta file */
  private File m_destMetaFile;
  
  /** Holds the tmp writer */
  private BufferedWriter m_metaWriter;

  /** Holds the destination data file */
  private File m_destDataFile;

  /** Holds the tmp writer */
  private BufferedWriter m_dataWriter;

  /** True if we've already written a header */
  private boolean m_isStructureWritten = false;

  /** A structure saved without instances, whose header waits for the first batch */
  private Instances m_emptyStructure = null;

  /**
   * Sets the destination file.
   *
   * @param file the destination file.
   * @exception IOException if the file cannot be set
   */
  public void setDestination(File file) throws IOException {
    if (file == null) {
      throw new IOException("Destination file object is null!");
    }
    String fileName = file.getName();
    String dirName = file.getParent();
    // getParent() is null for a bare file name, so both files are then resolved against the
    // working directory.
    if (dirName != null) {
      dirName += File.separator;
    }
    else {
      dirName = "";
    }
    if (fileName.indexOf('.') < 0) {
      // .okc is automatically added
      m_fileStem = fileName;
      fileName = fileName + ".meta";
    }
    else {
      // The stem is everything before the first dot, so "run.v2.okc" gives stem "run" and writes
      // run.meta and run.okc in the same directory.
      m_fileStem = fileName.substring(0, fileName.indexOf('.'));
      fileName = m_fileStem + ".meta";
    }
    m_destMetaFile = new File(dirName + fileName);
    // a new destination gets its own header
    m_isStructureWritten = false;
    m_emptyStructure = null;
    try {
      // FileWriter creates or truncates the file here, so an existing .meta is emptied as soon as
      // a destination is set, before anything is saved.
      m_metaWriter = new BufferedWriter(new FileWriter(m_destMetaFile));
    } catch (FileNotFoundException ex) {
      throw new IOException("File not found : " + dirName + fileName);
    }

    m_destDataFile = new File(dirName + m_fileStem + ".okc");
    try {
      m_dataWriter = new BufferedWriter(new FileWriter(m_destDataFile));
    } catch (FileNotFoundException ex) {
      m_metaWriter.close();
      throw new IOException("File not found : " + dirName + m_fileStem + ".okc");
    }
  }

  /**
   * Sets the structure of the data set.
   * It is recommended that you set the max and min for continuous data and
   * the enumerated types for the nominal data.  If you don't, these values will
   * be checked on the first batch of instances and the .meta file written then
   * (if meta information was not specified at this stage).
   * @param structure the structure of the data set.
   * @exception IOException if no destination has been specified or writing fails.
   */
  public void saveStructure(Instances structure) throws IOException {

    // If we haven't set a destination, throw an error
    if (m_destDataFile == null) {
      throw new IOException("No destination has been specified");
    }
    // A structure without instances has no counts or ranges yet: its header is written with the
    // first batch, or by endSave when none comes.
    if (structure.numInstances() == 0 && m_emptyStructure == null) {
      m_emptyStructure = structure;
      return;
    }
    if (m_metaWriter != null) {
      writeHeaderToMeta(structure);
    }
    // The .meta header is written before the .okc header, and the counts in both come from the
    // same structure.
    writeHeaderToOKC(structure);
    // This flag stops saveDataSet from writing a second header.
    m_isStructureWritten = true;
  }

  /**
   * Write the header information to the .okc file.
   */
  private void writeHeaderToOKC(Instances structure) throws IOException {

    // write the first line:
    m_dataWriter.write("" + structure.numAttributes() + " "
		     + structure.numInstances() + "\n");

    // write the names of the attributes in each following row:
    for (int n = 0; n < structure.numAttributes(); n++) {
      Attribute att = structure.attribute(n);
      m_dataWriter.write(att.name() + "\n");
    }

    // write the min and max values into a row for each attribute:
    for (int n = 0; n < structure.numAttributes(); n++) {
      AttributeStats as = structure.attributeStats(n);
      if (as.numericStats != null) {
	m_dataWriter.write(Utils.doubleToString(as.numericStats.min, 3) + " "
			 + Utils.doubleToString(as.numericStats.max, 3) + " "
			 + "1" + "\n");
      } else {
	// A nominal range is 0 to the highest declared index, the numbers the rows hold for its
	// values: with 3 declared values the line is "0 2 1", whichever of them occur.
	m_dataWriter.write(Utils.doubleToString(0, 3) + " " // nominale
	 + Utils.doubleToString(structure.attribute(n).numValues() - 1, 3) + " "
	 + "1" + "\n");
      }
    }
  }

  /**
   * Write the header information to the .meta file
   */
  private void writeHeaderToMeta(Instances structure) throws IOException {

    m_metaWriter.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
    m_metaWriter.write("<okcmeta>\n");

    m_metaWriter.write("\t<dimensions value=\"" + structure.numAttributes() + "\" />\n");
    m_metaWriter.write("\t<datapoints value=\"" + structure.numInstances() + "\" />\n");

    // write meta information for all of the attributes
    for (int i = 0; i < structure.numAttributes(); i++) {
      Attribute att = structure.attribute(i);

      m_metaWriter.write("\t<dimension name=\"" + att.name() + "\" type=");
      
      switch (att.type()) {
      case Attribute.NUMERIC:
	m_metaWriter.write("\"real\" />\n");
	break;
	
      case Attribute.NOMINAL:
	m_metaWriter.write("\"word\" >\n");
	for (int j = 0; j < att.numValues(); j++) {
	  // The scale is the value's index, which is the number written for that value in the .okc
	  // rows.
	  m_metaWriter.write("\t\t<value scale=\"" + j + "\">\n");
	  m_metaWriter.write("\t\t" + att.value(j) + "\n");
	  m_metaWriter.write("\t\t</value>\n");
	}
	m_metaWriter.write("\t</dimension>\n");
	break;
      case Attribute.STRING:
	m_metaWriter.write("\"string\" >\n");
	for (int j = 0; j < att.numValues(); j++) {
	  m_metaWriter.write("\t\t<value scale=\"" + j + "\">\n");
	  m_metaWriter.write("\t\t" + att.value(j) + "\n");
	  m_metaWriter.write("\t\t</value>\n");
	}
	m_metaWriter.write("\t</dimension>\n");
	break;
      // Any other attribute type aborts the save with an unchecked exception.
      default: throw new IllegalStateException("Cannot save to this attribute type");
      }
      m_metaWriter.write("\n");
    }
    m_metaWriter.write("</okcmeta>\n");
  }

  /**
   * Saves a data set, dropping instances with missing values.
   *
   * @exception IOException if the data set cannot be written
   */
  public void saveDataSet(Instances dataSet) throws Exception {

    // If we haven't set the source, throw an error
    if (m_destDataFile == null) {
      throw new IOException("No source has been specified");
    }
    Instances data;
    RemoveMissingValues rmv = new RemoveMissingValues();

    // Every instance with any missing value is dropped, so no row written below contains NaN.
    rmv.setInputFormat( dataSet );
    try {
      data = Filter.useFilter( dataSet, rmv );
    } catch (Exception ex) {
      ex.printStackTrace();
      throw ex;
    }

    // If we haven't written the header, do that now
    if (!m_isStructureWritten) {
      // The header is built from the filtered data, so its counts and ranges describe only the
      // rows that are actually written.
      saveStructure(data);
    }
    //Now for each instance write the new dataset
    StringBuffer insts = new StringBuffer();
    for (int i = 0; i < data.numInstances(); i++) {
      Instance current = data.instance(i);
      for (int j = 0; j < data.numAttributes(); j++) {
	if (j > 0) {
	  insts.append(" ");
	}
	// This writes the internal double, so nominal values appear as their index, e.g. "2.0".
	insts.append(current.value(j));
      }
      insts.append("\n");
    } // Foreach instance

    // The whole batch is built in memory and then written with a single call.
    m_dataWriter.write(insts.toString());
  }

  /**
   * Flushes the output.
   *
   * @exception IOException if saving wasn't completed successfully.
   */
  public void endSave() throws IOException {
    
    if (!m_isStructureWritten && m_emptyStructure != null) {
      saveStructure(m_emptyStructure);
    }
    // Closing flushes the buffers, so buffered output may not reach disk until endSave runs.
    if (m_dataWriter != null) {
      m_dataWriter.close();
    }
    if (m_metaWriter != null) {
      m_metaWriter.close();
    }
  }
  
}
