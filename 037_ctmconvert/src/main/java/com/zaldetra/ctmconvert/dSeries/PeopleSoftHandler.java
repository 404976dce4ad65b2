package com.zaldetra.ctmconvert.dSeries;

import com.zaldetra.ctmconvert.common.integration_factory.wrapper.PeopleSoftWrapper;
import com.zaldetra.ctmconvert.common.xml.XmlElement;

import java.util.Optional;

/**
 * Converts a D-Series PeopleSoft job through the PeopleSoft wrapper.
 */
public class PeopleSoftHandler {

    private final PeopleSoftWrapper wrapper;
    private final XmlElement jobXml;
    private final DSeriesJob dSeriesJob;

    /**
     * Creates a handler for the given D-Series PeopleSoft job.
     *
     * @param dSeriesJob the D-Series job
     */
    public PeopleSoftHandler(DSeriesJob dSeriesJob) {
        this.dSeriesJob = dSeriesJob;
        wrapper = new PeopleSoftWrapper(dSeriesJob);
        // A null root is replaced by XmlElement.nullXmlElement, so the getters below call it
        // without null checks.
        jobXml = Optional.ofNullable(dSeriesJob.getRootElement()).orElse(XmlElement.nullXmlElement);
    }

    /**
     * Converts the D-Series PeopleSoft job.
     */
    public void convert() {
        // The user ID is the fixed literal "DEFAULT_RUN_AS", not read from the job XML. Only the
        // agent value goes through resolveStrings; the other fields are passed exactly as the XML
        // holds them.
        wrapper.withUserID("DEFAULT_RUN_AS")
                .withRunControlId(getRunControlIdFrom(jobXml))
                .withJobName(getJobNameFrom(jobXml))
                .withServer(getServerNameFrom(jobXml))
                .withProcessType(getProcessTypeFrom(jobXml))
                .withConnectionProfile(getConnectionProfileNameFrom(jobXml))
                .convert();
    }

    /**
     * Get the connection profile name from the D-Series job
     * @param jobXml the D-Series job
     * @return the connection profile name
     */
    private String getConnectionProfileNameFrom(XmlElement jobXml) {
        // The agent element supplies the connection profile. When it is absent, null is passed to
        // the wrapper.
        return Optional.ofNullable(jobXml.getValueOfFirstChildElementByName("agent"))
                .map(x -> dSeriesJob.resolveStrings(x, "connection profile"))
                .orElse(null);
    }

    /**
     * Get the process type from the D-Series job
     * @param jobXml the D-Series job
     * @return the process type
     */
    private String getProcessTypeFrom(XmlElement jobXml) {
        return jobXml.getValueOfFirstChildElementByName("processtype");
    }


    /**
     * Get the server name from the D-Series job
     * @param jobXml the D-Series job
     * @return the server name
     */
    private String getServerNameFrom(XmlElement jobXml) {
        return jobXml.getValueOfFirstChildElementByName("servername");
    }


    /**
     * Get the job name from the D-Series job
     * @param jobXml the D-Series job
     * @return the job name
     */
    private String getJobNameFrom(XmlElement jobXml) {
        // The job name is taken from processname, not from the D-Series job name.
        return jobXml.getValueOfFirstChildElementByName("processname");
    }

    /**
     * Get the run control id from the D-Series job
     * @param jobXml the D-Series job
     * @return the run control id
     */
    private String getRunControlIdFrom(XmlElement jobXml) {
        return jobXml.getValueOfFirstChildElementByName("runcntlid");
    }

}
