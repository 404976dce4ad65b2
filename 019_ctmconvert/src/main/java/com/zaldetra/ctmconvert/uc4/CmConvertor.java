package com.zaldetra.ctmconvert.uc4;

import com.zaldetra.ctmconvert.common.xml.XmlElement;

import java.util.HashMap;
import java.util.Map;

public interface CmConvertor {
    void convertToCm(UC4Job job);

    /**
     * By default the converted job keeps the source object's name.
     */
    default String getConvertJobName(UC4Job uc4Job) {
        return uc4Job.getObj().getName();
    }

    /**
     * The job's CIT components, xmlName to value, read from the first CIT element of the job's
     * XML (a later component with the same xmlName wins).
     */
    default Map<String, String> getCitXmlElementMap(UC4Job uc4Job) {
        Map<String, String> citComponentXmlName2Value = new HashMap<>();
        XmlElement citElement = uc4Job.getJobXmlElement().getAllDecnedElementByName("CIT").get(0);
        for (XmlElement citComponentElement : citElement.getAllDecnedElementByName("component")) {
            citComponentXmlName2Value.put(citComponentElement.getAttribute("xmlName"), citComponentElement.getAttribute("value"));
        }
        return citComponentXmlName2Value;
    }
}
