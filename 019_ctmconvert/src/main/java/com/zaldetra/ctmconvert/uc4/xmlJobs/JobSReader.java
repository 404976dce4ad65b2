/*
 * Passes elements whose tag starts with JOBS_ to the given handler.
 */
package com.zaldetra.ctmconvert.uc4.xmlJobs;

public class JobSReader extends UC4XmlReader {

    public JobSReader(XmlElementHandler handler) {
        super(new TagPredicate("JOBS_"));
        addHandler(handler);
    }

}
