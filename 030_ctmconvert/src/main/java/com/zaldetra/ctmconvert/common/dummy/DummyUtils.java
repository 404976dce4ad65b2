/*
 * Turns a job entity into a dummy by setting its TASKTYPE attribute; entities of any other type
 * are left unchanged.
 */
package com.zaldetra.ctmconvert.common.dummy;

import com.zaldetra.ctmconvert.common.SchedEntity;

public class DummyUtils {

    public static void setRunAsDummyFor(SchedEntity job) {
        if(job.type() == SchedEntity.TYPE.JOB) {
            // The task type is read before it is set to Dummy below, so the earlier type is kept
            // under this variable.
            job.addAutoEdits("%%$BMCWAIORIGTYPE", job.getAttr("TASKTYPE"));

            job.addAttribute("TASKTYPE", "Dummy");
        }
    }

    public static void convertToDummyJob(SchedEntity job) {
        if(job.type() == SchedEntity.TYPE.JOB) {
            job.addAttribute("TASKTYPE", "Dummy");
            job.addAttribute("OWNER", "DUMMYUSR");
        }
    }

}
