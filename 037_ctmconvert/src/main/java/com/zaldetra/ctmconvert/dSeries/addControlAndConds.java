/*
 * Builds the condition and control resource entries that WaitForAncestorHandler adds to a
 * DSeriesJob. Every name comes from the job's JOBNAME attribute, so that attribute must be set
 * before any method here runs.
 */
package com.zaldetra.ctmconvert.dSeries;

import com.zaldetra.ctmconvert.common.conditions.InConditionBuilder;
import com.zaldetra.ctmconvert.common.conditions.OutConditionBuilder;
import com.zaldetra.ctmconvert.common.conditions.Sign;
import com.zaldetra.ctmconvert.workspace.entities.ControlResource;

public class addControlAndConds {
    private final DSeriesJob dSeriesJob;

    public addControlAndConds(DSeriesJob dSeriesJob) {
        this.dSeriesJob = dSeriesJob;
    }

    protected void addControlResource() {
        // A JOBNAME of PAYJOB gives the resource PAYJOB_CR.
        String resourceName = getJobName() + "_CR";
        dSeriesJob.addControlResource(new ControlResource(resourceName, "E").asProperties());
    }

    protected void addOutCondition(String orderDateForDeleteCondition) {
        String jobName = getJobName();
        // The removal with the given order date comes first, followed by an add of the same name
        // that keeps the builder's default date.
        dSeriesJob.addOutCondition(
                new OutConditionBuilder()
                        .setConditionName(jobName)
                        .setOdate(orderDateForDeleteCondition)
                        .setSign(Sign.Remove)
                        .build().getProperties());

        dSeriesJob.addOutCondition(
                new OutConditionBuilder()
                        .setConditionName(jobName)
                        .build().getProperties());
    }

    protected String getJobName() {
        return dSeriesJob.getAttr("JOBNAME");
    }

    protected void addInCondition(String odate) {
        String jobName = getJobName();
        // Uses the same name and order date as the removal in addOutCondition.
        dSeriesJob.addInCondition(
                new InConditionBuilder()
                        .setConditionName(jobName)
                        .setOdate(odate)
                        .build().getProperties());
    }
}
