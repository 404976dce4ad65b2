/*
 * Reads an Informatica Cloud job's settings from the XML in JOBDTL_EXTINFO and applies them to a
 * wrapper built in the constructor. It sets the default connection profile, a task type from
 * workflow_type and a task-flow URL from api_name.
 */
package com.zaldetra.ctmconvert.tidal;

import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.integration_factory.wrapper.InformaticaCloudIntegrationJobWrapper;
import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.common.xml.XmlLoader;

public class InformaticaCloudCSConvertor extends AbstractTidalCmConvertor {

    private final InformaticaCloudIntegrationJobWrapper wrapper;

    public InformaticaCloudCSConvertor(TidalJob job) {
        this.wrapper = new InformaticaCloudIntegrationJobWrapper(job);
    }

    @Override
    public void convertCmValues(IAttrHolder jobDtlRecord) {
        XmlElement adapterXml = XmlLoader.from(jobDtlRecord.getAttr("JOBDTL_EXTINFO"));
        wrapper.convertDefaults().setConnectionProfile("DEFAULT_CONNECTION")
                .setTaskType(getWorkFlowTypeFrom(adapterXml))
                .setTaskFlowURL(getApiNameFrom(adapterXml));
    }

    /**
     * The api_name text is passed on as read, without trimming.
     */
    private String getApiNameFrom(XmlElement xml) {
        return xml.getValueOfFirstChildElementByName("api_name");
    }

    private InformaticaCloudIntegrationJobWrapper.TaskType getWorkFlowTypeFrom(XmlElement xml) {
        String workFlowType = xml.getValueOfFirstChildElementByName("workflow_type");
        InformaticaCloudIntegrationJobWrapper.TaskType type;
        // Both branches give Taskflow, so every workflow_type value, including unknown ones, maps
        // to that type.
        switch (workFlowType) {
            case "TASKFLOW":
                type = InformaticaCloudIntegrationJobWrapper.TaskType.Taskflow;
                break;
            default:
                type = InformaticaCloudIntegrationJobWrapper.TaskType.Taskflow;
        }
        return type;
    }
}
