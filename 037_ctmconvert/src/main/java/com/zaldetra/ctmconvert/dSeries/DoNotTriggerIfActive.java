package com.zaldetra.ctmconvert.dSeries;

/**
 * Keeps a job from starting while its previous run is still active.
 */
public class DoNotTriggerIfActive {
    protected final DSeriesJob dSeriesJob;
    private addControlAndConds controlAndConds;

    public DoNotTriggerIfActive(DSeriesJob dSeriesJob) {
        this.dSeriesJob = dSeriesJob;
        controlAndConds = new addControlAndConds(dSeriesJob);

    }

    /**
     * Adds a control resource and a PREV in-condition and out-condition to the job,
     * then reports that the condition has to be added for the first run.
     */
    public void handle() {

        controlAndConds.addControlResource();
        controlAndConds.addInCondition("PREV");
        controlAndConds.addOutCondition("PREV");
        // Comes after the conditions are added; the message names the control job and the original
        // job.
        addMessageToAddConditionOnFirstRun();

    }
    private void addMessageToAddConditionOnFirstRun() {
        String messageId = "WRN16026";
        dSeriesJob.addMessage(messageId,controlAndConds.getJobName(), dSeriesJob.getOriginalJobName());
    }

}
