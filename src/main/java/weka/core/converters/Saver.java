package weka.core.converters;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import weka.core.Instances;

/**
 * Interface for all weka.core.converter savers.
 */
public interface Saver  {
  
  /**
   * Sets the destination file (and directories if necessary).
   *
   * @param file the File
   * @exception IOException if an error occurs
   */
  void setDestination(File file) throws IOException;
  
  
  /**
   * Sets the destination output stream.
   *
   * @param output the output stream.
   * @exception IOException if an error occurs
   */
  void setDestination(OutputStream output) throws IOException;

  /**
   * Set the structure (and dataset name) of the instances handled by this saver.
   * Certain savers may want to utilise the information here to setup their destination.
     * An example may be .meta information.
   * @param structure the structure of the dataset
     * @exception IOException if an error occurs.
   */
  void saveStructure(Instances structure) throws IOException;

  /**
   * Save the dataset in a specific destination format.
   *
   * @exception IOException if an error occurs.
   */
  void saveDataSet(Instances instances) throws Exception;

  /**
   * Notify this object that it is the beginning of an incremental batch
   * of data
   */
  void beginSave();
  
  /**
   * Finalize the saving process.
   *
   * @exception IOException if an error occurs.
   */
  void endSave() throws IOException;
}
