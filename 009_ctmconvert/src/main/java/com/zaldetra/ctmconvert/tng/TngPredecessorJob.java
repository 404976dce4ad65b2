/*
 * Holds a TNG predecessor job: its identity (set, job and jno ids), its trid and trev, the workday
 * and critkeys of its entry, and lists of further predecessors and triggers. The constructors
 * chain, with each longer one calling the shorter one and then setting its extra fields, so
 * anything not passed stays null. Only the three ids take part in equality. Their setters
 * therefore change the hash code, and must not be called on an object already in use as a map key.
 */
package com.zaldetra.ctmconvert.tng;

import java.util.List;

/**
 * A predecessor job identified by its set, job and jno ids, used as a key of the condition maps.
 * equals and hashCode use only those three, as in TngSuccessorJob, and the two classes never
 * compare equal, so the maps keep predecessor and successor keys apart.
 */
public class TngPredecessorJob implements TngGeneralJob
{

    private String jobId;
    private String setId;
    private String jnoId;
    private String trid;
    private String trev;
    /**
     * Both lists start null and are filled only through their setters; neither takes part in
     * equals or hashCode.
     */
    private List<TngPredecessorJob> predecessorList;
    private List<TngTrigger> triggerList;
    private String workday;
    private String critkeys;

    /**
     * The seven-argument form delegates ids, trid and trev to the five-argument constructor and
     * then adds workday and critkeys.
     */
    public TngPredecessorJob(String set, String job, String jno, String trid, String trev, String workday, String critkeys)
    {
        this(set, job, jno, trid, trev);
        this.workday = workday;
        this.critkeys = critkeys;
    }

    public TngPredecessorJob(String set, String job, String jno, String trid, String trev)
    {
        this(set, job, jno);
        this.trid = trid;
        this.trev = trev;
    }

    /**
     * This is the minimal key form: trid, trev, workday, critkeys and both lists stay null.
     */
    public TngPredecessorJob(String set, String job, String jno)
    {
        this.setId = set;
        this.jobId = job;
        this.jnoId = jno;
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
    public List<TngPredecessorJob> getPredecessorList()
    {
        return predecessorList;
    }

    @Override
    public void setPredecessorList(List<TngPredecessorJob> predecessorList)
    {
        this.predecessorList = predecessorList;
    }

    @Override
    public List<TngTrigger> getTriggerList()
    {
        return triggerList;
    }

    @Override
    public void setTriggerList(List<TngTrigger> triggerList)
    {
        this.triggerList = triggerList;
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

    /**
     * Unlike the other accessors, getWorkday and setWorkday are not overrides, so workday is
     * reached only through TngPredecessorJob itself.
     */
    public String getWorkday()
    {
        return workday;
    }

    public void setWorkday(String workday)
    {
        this.workday = workday;
    }

    @Override
    public int hashCode()
    {
        // Folds jno, job and set in that order with the multiplier 31, and any null part adds 0. A
        // jno of the text NULL also adds 0, the same as a null jno. Example: with all three ids
        // null, the result is 31*(31*(31*1)) = 29791.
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
        // The exact class is required, so a subclass or a TngSuccessorJob with the same ids is
        // never equal.
        if (obj == null || getClass() != obj.getClass())
            return false;
        TngPredecessorJob other = (TngPredecessorJob) obj;
        // As in TngSuccessorJob: a receiver jno of "NULL" matches any jno.
        if (jnoId == null ? other.jnoId != null : !jnoId.equals("NULL") && !jnoId.equals(other.jnoId))
            return false;
        // Job and set ids must match exactly, and null is equal only to null.
        if (jobId == null ? other.jobId != null : !jobId.equals(other.jobId))
            return false;
        return setId == null ? other.setId == null : setId.equals(other.setId);
    }
}
