/*
 * Sets up a reader matching only SCRI tags, with the given handler registered.
 */
package com.zaldetra.ctmconvert.uc4.xmlJobs;

public class SCRIReader extends UC4XmlReader {

	public SCRIReader(XmlElementHandler handler) {
		super(new EqualTagPredicate("SCRI"));
		addHandler(handler);
	}

}
