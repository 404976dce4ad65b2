/*
 * Models one successor job in the conversion, identified by its set, job and job-number strings,
 * and optionally carrying trigger and event ids, workday and critical-key values, plus predecessor
 * and trigger lists attached through setters. Equality and hashing use only set, job and job
 * number, so instances can be found in collections by those three values alone. A job number equal
 * to the literal string "NULL" is handled specially by both equals and hashCode.
 */
package com.zaldetra.ctmconvert.tng;

import java.util.List;

public class TngSuccessorJob implements TngGeneralJob
{

    private String jobId;
    private String setId;
    /**
     * The literal "NULL" in this field is treated like a missing value by hashCode and makes
     * equals skip the job-number comparison.
     */
    private String jnoId;
    /**
     * Every constructor sets this to false; only setTrigger changes it.
     */
    private boolean isTrigger;
    private String trid;
    private String trev;
    private List<TngPredecessorJob> predecessorList;
    private List<TngTrigger> triggerList;
    private String workday;
    private String critkeys;
    private String crithact;

    /**
     * The critact argument is stored in the crithact field. The predecessor and trigger lists stay
     * null until their setters are called.
     */
    public TngSuccessorJob(String set, String job, String jno, String trid, String trev, String workday, String critkeys, String critact)
    {
        this.setId = set;
        this.jobId = job;
        this.jnoId = jno;
        this.trid = trid;
        this.trev = trev;
        this.isTrigger = false;
        this.workday = workday;
        this.critkeys = critkeys;
        this.crithact = critact;
    }

    /**
     * Workday, critkeys and crithact are left null by this form.
     */
    public TngSuccessorJob(String set, String job, String jno, String trid, String trev)
    {
        this.setId = set;
        this.jobId = job;
        this.jnoId = jno;
        this.trid = trid;
        this.trev = trev;
        this.isTrigger = false;
    }

    /**
     * Trid and trev are also left null here, besides the workday and critical-key fields.
     */
    public TngSuccessorJob(String set, String job, String jno)
    {
        this.setId = set;
        this.jobId = job;
        this.jnoId = jno;
        this.isTrigger = false;
    }

    @Override
    public String getJobId()
    {
        return jobId;
    }

    @Override
    public void setJobId(String jobId)
    {
        this.jobId = jobId;
    }

    @Override
    public String getSetId()
    {
        return setId;
    }

    @Override
    public void setSetId(String setId)
    {
        this.setId = setId;
    }

    @Override
    public String getJnoId()
    {
        return jnoId;
    }

    @Override
    public void setJnoId(String jnoId)
    {
        this.jnoId = jnoId;
    }

    /**
     * Returns the stored list reference itself, which is null until setPredecessorList is called.
     */
    @Override
    public List<TngPredecessorJob> getPredecessorList()
    {
        return predecessorList;
    }

    @Override
    public void setPredecessorList(List<TngPredecessorJob> predecessorList)
    {
        this.predecessorList = predecessorList;
    }

    public boolean isTrigger()
    {
        return isTrigger;
    }

    public void setTrigger(boolean isTrigger)
    {
        this.isTrigger = isTrigger;
    }

    @Override
    public String getTrid()
    {
        return trid;
    }

    @Override
    public void setTrid(String trid)
    {
        this.trid = trid;
    }

    @Override
    public String getTrev()
    {
        return trev;
    }

    @Override
    public void setTrev(String trev)
    {
        this.trev = trev;
    }

    @Override
    public List<TngTrigger> getTriggerList()
    {
        return triggerList;
    }

    @Override
    public void setTriggerList(List<TngTrigger> triggerListList)
    {
        this.triggerList = triggerListList;
    }

    /**
     * Folds job number, job and set into the hash with multiplier 31; a null or "NULL" job number
     * contributes 0, so two jobs that differ only in having null versus "NULL" get the same hash.
     */
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((jnoId == null || jnoId.equals("NULL")) ? 0 : jnoId.hashCode());
        result = prime * result + ((jobId == null) ? 0 : jobId.hashCode());
        result = prime * result + ((setId == null) ? 0 : setId.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        TngSuccessorJob other = (TngSuccessorJob) obj;
        // When this job's number is "NULL", the number check is skipped and only job and set must
        // match; for example, this (S1, J1, "NULL") equals another with (S1, J1, "7").
        if (jnoId == null || (jnoId != null && !jnoId.equals("NULL")))
        {
            if (jnoId == null)
            {
                if (other.jnoId != null)
                    return false;
            }
            else if (!jnoId.equals(other.jnoId))
                return false;
        }
        // Job and set are compared with null matching only null, so a null field never equals a
        // non-null one.
        if (jobId == null)
        {
            if (other.jobId != null)
                return false;
        }
        else if (!jobId.equals(other.jobId))
            return false;
        if (setId == null)
        {
            if (other.setId != null)
                return false;
        }
        else if (!setId.equals(other.setId))
            return false;
        return true;
    }

    public String getWorkday()
    {
        return workday;
    }

    public void setWorkday(String workday)
    {
        this.workday = workday;
    }

    @Override
    public String getCritkeys()
    {
        return critkeys;
    }

    @Override
    public void setCritkeys(String critkeys)
    {
        this.critkeys = critkeys;
    }

    public String getCrithact()
    {
        return crithact;
    }

    public void setCrithact(String crithact)
    {
        this.crithact = crithact;
    }
}
