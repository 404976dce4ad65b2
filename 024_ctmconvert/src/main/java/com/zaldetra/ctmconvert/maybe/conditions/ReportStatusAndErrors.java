/*
 * Writes the CSV report of all updaters. It prints one header line, then each updater's status
 * record, key by key in the map's iteration order and in list order within each key.
 */
package com.zaldetra.ctmconvert.maybe.conditions;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Map;

public class ReportStatusAndErrors {

    private Map<String, List<CtmEntityUpdater>> jobActionsMap;
    private PrintStream printStream;

    public ReportStatusAndErrors(
            Map<String, List<CtmEntityUpdater>> jobActionsMap, OutputStream outputStream) {
        this.jobActionsMap = jobActionsMap;
        // The print stream wraps the caller's stream. Closing it is left to whoever owns that
        // stream.
        this.printStream = new PrintStream(outputStream);
    }

    public void collect() {

        //Report file header
        printStream.println("FOLDER/JOB NAME, CONDTION NAME, ACTION, STATUS");
        // Loop on the list of jobs
        for (String folderJob : jobActionsMap.keySet()) {
            List<CtmEntityUpdater> jobActions = jobActionsMap.get(folderJob);
            for (CtmEntityUpdater ctmEntityUpdater : jobActions) {
                // Each record is expected to match the four header columns.
                printStream.println(ctmEntityUpdater.getUpdateStatusRecord());
            }
        }
    }
}
