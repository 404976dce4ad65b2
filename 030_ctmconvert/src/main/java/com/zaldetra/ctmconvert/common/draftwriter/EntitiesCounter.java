/*
 * Counts valid scheduling entities by kind as update receives them, then copies the three totals
 * into a Reporter. Invalid entities are skipped. updateReporter reports whatever has been counted
 * up to that call.
 */
package com.zaldetra.ctmconvert.common.draftwriter;

import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.common.SchedEntity;

//Entity Counter - a draft writer observer that counts entity types

public class EntitiesCounter implements JobConsumer {

    private Integer createdJobsCount = 0;
    private Integer createdSubCount = 0;
    private Integer createdFoldersCount = 0;

    @Override
    public void update( SchedEntity job, int serial ) {
        // Entities that are not valid leave every count unchanged. The serial argument does not
        // affect counting.
        if ( job.isValid( ) ) {
            switch ( job.type( ) ) {
            // Any type not listed below, JOB included, counts as a job.
            default:
                createdJobsCount++;
                break;
            case SUB_TABLE:
                createdSubCount++;
                break;
            case SMART_TABLE:
            // Smart tables and plain tables share one folder count, which is reported as smart
            // tables created.
            case TABLE:
                createdFoldersCount++;
                break;
            }
        }
    }

    @Override
    public void updateReporter( Reporter reporter ) {
        reporter.setSmartTablesCreated( createdFoldersCount );
        reporter.setSubTablesCreated( createdSubCount );
        reporter.setJobsCreated( createdJobsCount );
    }

    public Integer getCreatedJobsCount( ) {
        return createdJobsCount;
    }

    public Integer getCreatedSubCount( ) {
        return createdSubCount;
    }

    public Integer getCreatedFoldersCount( ) {
        return createdFoldersCount;
    }

}
