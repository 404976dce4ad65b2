/*
 * Converts a job whose task definition arrives as XML by pulling the value of its first
 * jsdlxa:taskString element and passing it, with the job, to SapHandler.convertToSap. init must
 * run first, since convert reads the job and XML that init stores.
 */
package com.zaldetra.ctmconvert.tws.tasks;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.tws.SapHandler;
import com.zaldetra.ctmconvert.tws.TwsBaseConvertor;
import com.zaldetra.ctmconvert.tws.TwsJob;

import java.util.List;

public class TwsTaskSapR3Convertor implements TwsBaseConvertor {

    private TwsJob job;
    private XmlElement taskDefinitionXml;

    @Override
    public void convert() {
        new SapHandler().convertToSap(getSapR3TaskCommandFromXml(), job);
    }

    @Override
    public void init(TwsJob twsJob, XmlElement taskDefinitionXml) {
        this.job = twsJob;
        this.taskDefinitionXml = taskDefinitionXml;
    }

    private String getSapR3TaskCommandFromXml() {
        List<XmlElement> taskSapCommandList = taskDefinitionXml.getAllDecnedElementByName("jsdlxa:taskString");
        // With no taskString element, the value comes from XmlElement.nullXmlElement rather than
        // failing on an empty Optional.
        return taskSapCommandList.stream().findFirst().orElse(XmlElement.nullXmlElement).getValue();
    }
}
