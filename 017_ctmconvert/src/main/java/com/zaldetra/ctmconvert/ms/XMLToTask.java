package com.zaldetra.ctmconvert.ms;

import com.zaldetra.ctmconvert.common.ExceptionHandler;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBException;
import jakarta.xml.bind.Unmarshaller;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * 
 *         This is a class that will hold the functions to read tasks
 *         from their XML files.
 */
public final class XMLToTask {

  /** The JAXB context. */
  private static JAXBContext jaxbContext  = null;
  private static Unmarshaller jaxbUnmarshaller = null;
  
  /**
   * Gets the task from xml.
   *
   * @param fileName
   *          the xml file name
   * @param taskName
   *          the name to set on the task
   * @return the task from xml
   */
  public static Task getTaskFromXML(final String fileName, final String taskName) {

    // The context and unmarshaller are built once and shared by all calls, so calls must not run
    // concurrently.
    try {

      if(null == jaxbContext)
      {
    	  jaxbContext = JAXBContext.newInstance(Task.class);
    	  if(null == jaxbUnmarshaller)
    		  jaxbUnmarshaller = jaxbContext.createUnmarshaller();
      }
      
      InputStream inputStream = null;
      Reader reader = null;

      inputStream = new FileInputStream(new File(fileName));
      reader = new InputStreamReader(inputStream);
      Task task = (Task) jaxbUnmarshaller.unmarshal(reader);
      
      // The name comes from the caller, not from the file.
      task.setTaskName(taskName);
    	  
      return task;
    } catch (JAXBException j) {
      ExceptionHandler.writeToExceptionFile("getTaskFromXML: JAXBException");
      ExceptionHandler.writeToExceptionFile(j);
    } catch (FileNotFoundException f) {
      ExceptionHandler.writeToExceptionFile("getTaskFromXML: FileNotFoundException");
      ExceptionHandler.writeToExceptionFile(f);
    }

    // Reached on a JAXB error or a missing file; both are logged and null is returned.
    return null;
  }
}
