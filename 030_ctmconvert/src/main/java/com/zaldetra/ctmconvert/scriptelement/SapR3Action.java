/*
 * SAP R3 job actions; toString gives each one's short code, such as RUN_COPY for copying an
 * existing job.
 */
package com.zaldetra.ctmconvert.scriptelement;

public enum SapR3Action {
    CreateANewJob("CREATE"), CopyAnExistingJob("RUN_COPY"), RunAPreDefinedSapJob("RUN_ORG"), MonitorAScheduledSapJob("EXTERNAL"), RunBatchInputSessions("BATCHINPUT");
    private String name;
    SapR3Action(String name) {
        this.name = name;
    }
    @Override
    public String toString() {
        return name;
    }


}
