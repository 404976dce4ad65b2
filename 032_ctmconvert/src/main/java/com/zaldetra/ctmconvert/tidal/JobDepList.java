/*
 * Holds dependency records and adds a duplicate test that JobDepTable runs before each add, so
 * each per-job list keeps one record per distinct condition.
 */
package com.zaldetra.ctmconvert.tidal;

import java.util.ArrayList;

public class JobDepList extends ArrayList<JobDep> {
    private static final long serialVersionUID = 1L;


    /**
     * @param new_dep
     * @return true if new_dep is already present in current list
     */
    public boolean containsCondition(final JobDep new_dep) {
        // The new record's fields are read once here and then compared with every existing entry
        // in turn. Because the scan is linear, filling a list of n records costs on the order of n
        // squared comparisons.
        final JobDep.JobDepType newRecType = new_dep.getJobDepType();
        final String newRecOperator = new_dep.getOperator();
        String depFile = new_dep.getAttr(JobDep.JOBDEP_FILENAME);
        int newRecStatus = new_dep.getJobStatus();
        int depModifier = new_dep.getAttrAsInt(JobDep.JOBDEP_FILEEXTENT);
        int jobDepFileType = new_dep.getAttrAsInt(JobDep.JOBDEP_FILETYPE);
        int nodekey = new_dep.getAttrAsInt("NODMST_ID");
        int varmstId = new_dep.getAttrAsInt("VARMST_ID");

        boolean already_exist = false;
        for (JobDep existing_rec : this) {
            // The match is one-sided: a null operator, JOBDEP_INGROUP or JOBDEP_FILENAME on the
            // new record matches any value on the existing one, while every other compared field,
            // including the derived dependency type, must be equal. JOBDEP_ID and
            // JOBDEP_DATEOFFSET are not compared, so two records that differ only in those count
            // as duplicates.
            if (newRecType == existing_rec.getJobDepType() &&
                    ((newRecOperator == null) ||
                            newRecOperator.equals((existing_rec.getOperator()))) &&
                    newRecStatus == existing_rec.getJobStatus() &&
                    new_dep.ownerJobId() == existing_rec.ownerJobId() &&
                    new_dep.type() == existing_rec.type() &&
                    new_dep.dependencyJobId() == existing_rec.dependencyJobId() &&
                    (new_dep.getAttr(JobDep.JOBDEP_INGROUP) == null || new_dep.getAttr(JobDep.JOBDEP_INGROUP).equals((existing_rec.getAttr(JobDep.JOBDEP_INGROUP)))) &&
                    jobDepFileType == existing_rec.getAttrAsInt(JobDep.JOBDEP_FILETYPE) &&
                    depModifier == existing_rec.getAttrAsInt(JobDep.JOBDEP_FILEEXTENT) &&
                    ((depFile == null) || depFile.equals(existing_rec.getAttr(JobDep.JOBDEP_FILENAME))
                    ) &&
                    nodekey == existing_rec.getAttrAsInt("NODMST_ID") &&
                    varmstId == existing_rec.getAttrAsInt("VARMST_ID")
                    ) {
                already_exist = true;
                break;
            }
        }
        return already_exist;
    }


}
