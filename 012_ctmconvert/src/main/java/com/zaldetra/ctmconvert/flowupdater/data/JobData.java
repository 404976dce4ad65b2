/*
 * Job record that turns every attribute of its XML element into a data attribute, then adds the
 * job name as JOB_NAME, with type JOB.
 */
package com.zaldetra.ctmconvert.flowupdater.data;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.dataObject.entities.Attribute;

import java.util.Map;

public class JobData extends XmlData {

    public JobData(String jobName, XmlElement xmlElement) {
        super(xmlElement);
        Map<String, String> attributes = xmlElement.getAttributes();

        for(String key: attributes.keySet()){
            String value = attributes.get(key);
            add(Attribute.from(key,value));
        }
        add(Attribute.from("JOB_NAME",jobName));
    }

    @Override
    public String getDataType() {
        return "JOB";
    }

}
