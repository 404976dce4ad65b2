/*
 * Decides from a job detail record whether a job repeats and, if so, in which mode.
 * handleCyclicAttribute must run before the public fields are read; until then they hold their
 * defaults. It sets them for specific-times mode when JOBDTL_CUSTOMST is non-empty and for
 * fixed-interval mode otherwise.
 */
package com.zaldetra.ctmconvert.tidal;

import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.SchedEntity;

public class CyclicJobData {


    public String cyclicTimeSequences = "";
    public String cyclicType = null;
    public boolean isCyclic = false;
    public int maxReruns = 0;
    public int cyclicIntervals = 00_000;
    public String cyclicIntervalsStr = "00001M";

    //libs
    private MessageReporter messageReporter;
    // params
    private IAttrHolder jobdtl_rec;
    private SchedEntity.TYPE jobType;

    public CyclicJobData(MessageReporter messageReporter, IAttrHolder jobdtl_rec, SchedEntity.TYPE jobType) {
        this.messageReporter = messageReporter;
        this.jobdtl_rec = jobdtl_rec;
        this.jobType = jobType;
    }

    boolean isTidalRepeatingJob() {
        return (!jobdtl_rec.getAttr("JOBDTL_RERUN").isEmpty());
    }

    /**
     * Left-pads to five digits and appends M. Example: 15 gives "00015M", while 123456 gets no
     * padding and gives "123456M".
     */
    String buildCyclicIntervalString(int interval) {
        StringBuilder sb = new StringBuilder();
        String tmp = String.valueOf(interval);
        int numOfDigits = 5;
        int len = tmp.length();
        for (int i = 0; i < numOfDigits - len; i++) {
            sb.append("0");
        }

        sb.append(tmp);
        sb.append("M");
        return sb.toString();
    }

    String handleCyclicAttribute() {

        String _cycString = "0";
        // Only JOB and SMART_TABLE entities qualify. Any other entity returns "0" and leaves every
        // field at its default.
        if ((isTidalRepeatingJob() || isCustomDtlNotEmpty()) &&
                (jobType == SchedEntity.TYPE.SMART_TABLE || jobType == SchedEntity.TYPE.JOB)) {
            isCyclic = true;
            _cycString = "1";
            maxReruns = jobdtl_rec.getAttrAsInt("JOBDTL_INTERVALCNT");
            // Values above 99 are reported and clamped, so 150 becomes 99.
            if (maxReruns > 99) {
                messageReporter.reportMaxRerunOutOfRange(maxReruns);
                maxReruns = 99;
            }
            // Custom start times take precedence over a rerun setting when both are present.
            if (isCustomDtlNotEmpty()) {
                setSpecificTimesCyclicAttributes();
            } else {
                setIntervalsCyclicAttributes();
            }
        }
        return _cycString;
    }

    private boolean isCustomDtlNotEmpty() {
        // Checks that the field exists before reading it, so a record without that column counts
        // as empty.
        return jobdtl_rec.isFieldExist("JOBDTL_CUSTOMST") && !jobdtl_rec.getAttr("JOBDTL_CUSTOMST").equals("");
    }

    private void setIntervalsCyclicAttributes() {
        cyclicType = "C";
        cyclicIntervals = jobdtl_rec.getAttrAsInt("JOBDTL_INTERVAL");
        cyclicIntervalsStr = buildCyclicIntervalString(cyclicIntervals);
    }

    private void setSpecificTimesCyclicAttributes() {
        cyclicType = "S";
        jobdtl_rec.getAttr("JOBDTL_CUSTOMST");
        CalcCyclicTimesSequence calcCyclicTimesSequence = new CalcCyclicTimesSequence(jobdtl_rec);
        cyclicTimeSequences = calcCyclicTimesSequence.getTimesSequence();
    }

    void reportUnsupportedRepeatingJobGroup(String jobName) {
        // Only the rerun attribute triggers this report. Custom start times on a SUB_TABLE do not.
        if ((isTidalRepeatingJob() && jobType == SchedEntity.TYPE.SUB_TABLE)) {
            messageReporter.reportUnsupportedRepeatingJobSubFolder(jobName);
        }
    }
}
