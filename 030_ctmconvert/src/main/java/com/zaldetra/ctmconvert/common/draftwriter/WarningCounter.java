/*
 * Counts the processed jobs in three groups: failed, converted with warnings, and converted
 * cleanly. The placeholder job named NEW_ASSISTING_JOB is left out. updateReporter passes the
 * counts and their sum to the reporter.
 */
package com.zaldetra.ctmconvert.common.draftwriter;

import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.common.SchedEntity;

public class WarningCounter implements JobConsumer {
	
    private Integer noWarnCount = 0;
    private Integer warnCount   = 0;
    private Integer failCount   = 0;

    @Override
    public void update(final SchedEntity job, final int serial) {
    	// case of the temp assisting job, do not count it.
    	if ( job.getOriginalJobName() != null && 
    			job.getOriginalJobName().equals("NEW_ASSISTING_JOB") )
    		return;
        // An invalid job counts as a failure even if it also has warnings.
        if (!job.isValid()) {
            ++this.failCount;
        } else if (job.hasWarnings()) {
            ++this.warnCount;
        } else {
            ++this.noWarnCount;
        }
    }

    @Override
    public void updateReporter(Reporter reporter) {
        // The total is the sum of the three counts, so skipped assisting jobs are not included.
        reporter.setTotalEntities(warnCount + noWarnCount + failCount);
        reporter.setTotalNotConvertedEntities(failCount);
        reporter.setTotalConvertedWithWarningEntities(warnCount);
        reporter.setTotalConvertedWithoutWarningEntities(noWarnCount);
    }
}
