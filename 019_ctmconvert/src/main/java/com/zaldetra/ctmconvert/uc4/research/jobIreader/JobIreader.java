/*
 * Reads UC4 XML from a stream through one UC4XmlReader, whose tag filter is built for the JOBI job
 * type in the constructor; read and addHandler only forward to that reader.
 */
package com.zaldetra.ctmconvert.uc4.research.jobIreader;

import com.zaldetra.ctmconvert.uc4.xmlJobs.TagPredicate;
import com.zaldetra.ctmconvert.uc4.xmlJobs.UC4XmlReader;
import com.zaldetra.ctmconvert.uc4.xmlJobs.XmlElementHandler;

import java.io.InputStream;

public class JobIreader {

  private UC4XmlReader uc4XmlReader;

  /**
   * Default constructor
   */
  public JobIreader() {
    String jobType = "JOBI";
    TagPredicate tagPredicate = new TagPredicate(jobType) ;
    uc4XmlReader = new UC4XmlReader(tagPredicate);
  }

  public  void read (InputStream in) {
    uc4XmlReader.read(in);
  }

  public void addHandler(XmlElementHandler handler) {
    uc4XmlReader.addHandler(handler);
  }
}
