/*
 * Binds a caller's message list to a job's original name and its report name, so each report
 * method adds one coded message through Reporter.addMessage, with the original name as its first
 * argument.
 */
package com.zaldetra.ctmconvert.tidal;

import com.zaldetra.ctmconvert.common.Reporter;

import java.util.ArrayList;

public class MessageReporter {
    private String originalJobName;
    private String jobNameForReport; // may differ from the original job name,
                          // e.g. when the message belongs to a sub-object
                          // of the job

    private ArrayList<String> messages;

    /**
     * The list is kept by reference, so every report goes into the caller's own list.
     */
    public MessageReporter(ArrayList<String> messages, String originalJobName, String jobNameForReport)
    {
        this.messages = messages;
        this.originalJobName = originalJobName;
        this.jobNameForReport = jobNameForReport;
    }

    void reportMaxRerunOutOfRange(int newMaxRerun)
    {
        Reporter.addMessage(messages, "INF2018", jobNameForReport, new String[] { originalJobName, String.valueOf(newMaxRerun)});
    }

    void reportUnsupportedRepeatingJobSubFolder(String unsupportedRunFreqIndication)
    {
        Reporter.addMessage(messages, "WRN2337", jobNameForReport, new String[] { originalJobName, unsupportedRunFreqIndication });
    }
}
