/*
 * Base for data records tied to an XML element. Folder and job records both keep their element
 * here.
 */
package com.zaldetra.ctmconvert.flowupdater.data;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.dataObject.AbstractData;

public abstract class XmlData extends AbstractData {

    private XmlElement jobXmlElement;

    public XmlData(XmlElement xmlElement){
        this.jobXmlElement = xmlElement;
    }

    public XmlElement getJobXmlElement() {
        return jobXmlElement;
    }
}
