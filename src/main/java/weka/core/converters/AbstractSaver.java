package weka.core.converters;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import weka.core.Instances;

/** 
  * <p>
  * Abstract superclass for all data savers, provides common methods for saving data.
  * </p>
  *
  * @see Saver */
public abstract class AbstractSaver  implements Saver
{


    /**
     * Keeps no state; each subclass holds its own destination fields.
     */
    public AbstractSaver()
    {
        
    }

    /**
      * Sets the destination file, not supported in this base class.
      * Always throws a IOException.
      * @param file the destination file
      * @exception IOException always
      */
    public void setDestination(File file) 
        throws IOException                                             
    { 
        // This default refuses any file, so a subclass that writes to a file must override this.
        throw new IOException("Setting File as source not supported");
    }

    /**
      * Sets the output stream destination, not supported in this base class.
      * Always throws a IOException.
      * @param outputStream the destination OutputStream
      * @exception IOException always
      */
    public void setDestination(OutputStream outputStream) 
        throws IOException                                     
    { 
        // This default refuses any stream; a subclass that writes to a stream must override this.
        throw new IOException("Setting InputStream as source not supported");
    }
    
    
    /** 
      * Adds the option headers and such to the stream. 
      */                       
    public void beginSave() {}
    
    /** 
      * Adds the option footers and such to the stream. 
      */
    public void endSave()
        throws IOException
    {}
    
    /**
      * saveStructure not implemented in the abstract class
      */
    public abstract void saveStructure(Instances structure)
        throws IOException;
      
    /**
      * Saves the given instances to the destination.
      * Not implemented in the abstract class.
      */
    public abstract void saveDataSet(Instances instances) 
        throws Exception;
    
}
