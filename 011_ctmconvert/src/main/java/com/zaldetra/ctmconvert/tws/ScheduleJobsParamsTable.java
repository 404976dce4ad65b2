/*
 * Attaches each job-parameter CSV record to its job inside the matching schedule. When the table
 * is built from a TwsDefs, it also turns FOLLOWS parameters into dependencies through that
 * TwsDefs. The record ID is the schedule id, a space, then the job part. It expects that schedule
 * and its jobs, keyed by alias, to be loaded already.
 */
package com.zaldetra.ctmconvert.tws;

import com.zaldetra.ctmconvert.common.CsvFile;
import com.zaldetra.ctmconvert.common.IAttrHolder;

import java.util.HashMap;

/*
 * Iterate sched params and fill job params
 */
public class ScheduleJobsParamsTable extends CsvFile {

    private TwsDefs father;
    private HashMap<String, TwsScheduleAttributes> schedules;
    /**
     * Only the TwsDefs constructor sets this to true; the map constructor has no father, so it
     * turns dependency creation off.
     */
    private boolean createDeps;

    public ScheduleJobsParamsTable(TwsDefs father) {
        this.father = father;
        this.schedules = father.getSchedules();
        this.createDeps = true;
    }

    public ScheduleJobsParamsTable(HashMap<String, TwsScheduleAttributes> schedules) {
        this.schedules = schedules;
        this.createDeps = false;
    }

    @Override
    protected void handleRecord(IAttrHolder scheduleJobParams, int record_number) {

        String fullId = scheduleJobParams.getAttr("ID"); //$NON-NLS-1$
        if (fullId.isEmpty()) {
            return;
        }
        // With limit 2, an ID such as "S1 J1 x" splits into "S1" and "J1 x", and only the schedule
        // id is used here.
        String[] ids = fullId.split(" ", 2);

        TwsScheduleAttributes sched = schedules.get(ids[0]);

        if (sched != null) {
            // The job is looked up by alias, which is the same key that ScheduleJobsTable stores
            // it under.
            String id = TwsGlobals.createAliasFromFullId(fullId);
            TwsJobAttributes job = sched.getJobs().get(id);
            job.addtoscheduleJobParms(scheduleJobParams);
        }
        // FOLLOWS is matched ignoring case and is checked even when the schedule id is unknown;
        // VALUE and the full ID are passed on to createDeps.
        if (createDeps && scheduleJobParams.getAttr("PARAMETER").equalsIgnoreCase("FOLLOWS")) { //$NON-NLS-1$//$NON-NLS-2$
            father.createDeps(scheduleJobParams.getAttr("VALUE"), scheduleJobParams.getAttr("ID"));  //$NON-NLS-1$//$NON-NLS-2$
        }
    }

}
