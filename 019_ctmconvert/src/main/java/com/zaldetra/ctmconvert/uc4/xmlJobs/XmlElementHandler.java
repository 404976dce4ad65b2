/*
 * Callback that receives each element a reader selects from the XML.
 */
package com.zaldetra.ctmconvert.uc4.xmlJobs;

import com.zaldetra.ctmconvert.common.xml.XmlElement;

public interface XmlElementHandler {

    void handleElement(XmlElement jobsElement);

}
