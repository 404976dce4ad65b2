/*
 * Builds a TwsJobAttributes for each schedule-job CSV record and stores it in the job map of its
 * schedule, under the alias derived from the full ID. A record whose schedule is not already in
 * the shared map is skipped. When the alias differs from the job part, the first word of that part
 * is mapped to the alias on the schedule.
 */
package com.zaldetra.ctmconvert.tws;

import com.zaldetra.ctmconvert.common.CsvFile;
import com.zaldetra.ctmconvert.common.IAttrHolder;

import java.util.HashMap;

public class ScheduleJobsTable extends CsvFile {

    private HashMap<String, TwsScheduleAttributes> schedules;

    public ScheduleJobsTable(TwsDefs father) {
        this.schedules = father.getSchedules();
    }
    
    public ScheduleJobsTable(HashMap<String, TwsScheduleAttributes> schedules) {
        this.schedules = schedules;
    }

    @Override
    protected void handleRecord(IAttrHolder scheduleJob, int record_number) {

        String fullId = scheduleJob.getAttr("ID"); //$NON-NLS-1$
        if (fullId.isEmpty()) {
            return;
        }
        // With limit 2, the rest of the ID stays whole in ids[1]; for example, "S1 J1 extra" gives
        // "J1 extra".
        String[] ids = fullId.split(" ", 2);

        TwsScheduleAttributes sched = schedules.get(ids[0]);

        if (sched != null) {
            // When the job id differs from its alias, map it and store the job under the alias
            String id = ids[1];
            String alias = TwsGlobals.createAliasFromFullId(fullId);
            if (!id.equals(alias) ) {
                sched.mapAlias(id.split(" ")[0], alias);
                id = alias;
            }
            // If a later record has the same alias, it replaces the earlier job.
            sched.getJobs().put(id, new TwsJobAttributes(scheduleJob));
        }
    }
}
