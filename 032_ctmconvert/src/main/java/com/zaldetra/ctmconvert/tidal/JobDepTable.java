/*
 * Builds two per-job indexes from the dependency records passed to handleRecord. In-conditions are
 * kept under the job that owns each dependency, and, for job-on-job dependencies only,
 * out-conditions are kept under the job depended on. A record is dropped unless Jobmst has loaded
 * the owning job, and, for job-on-job dependencies, the other job too, so Jobmst's loading and
 * filtering decide what survives. The table is a singleton built by the two-argument instance
 * call, and the no-argument form throws until that has happened.
 */
package com.zaldetra.ctmconvert.tidal;

import com.zaldetra.ctmconvert.common.CsvFile;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.rules.RulesDataSet;

import java.io.InputStream;
import java.util.HashMap;

public class JobDepTable extends CsvFile {


    private HashMap<Integer, JobDepList> m_inConds = new HashMap<>();
    private HashMap<Integer, JobDepList> m_outConds = new HashMap<>();

    /**
     * This is replaced on every two-argument instance call, but conditionNameMaker is built only
     * when the singleton is created, so the name maker keeps the rules given at that point.
     */
    private static RulesDataSet m_rules;
    private static ConditionNameMaker conditionNameMaker = null;


    private static JobDepTable m_instance = null;

    public static JobDepTable instance() {
        if (m_instance == null)
            throw new RuntimeException("JobDepTable instance invoked with no input stream");
        return m_instance;
    }

    public static JobDepTable instance(InputStream depInStream, RulesDataSet rules) {
        m_rules = rules;
        // The stream is read only on the first call after startup or destroy. Later calls return
        // the existing table without reading their stream.
        if (m_instance == null) {
            conditionNameMaker = new ConditionNameMaker(m_rules);
            m_instance = new JobDepTable();
            m_instance.loadInternal(depInStream);
        }
        return m_instance;
    }

    public static void destroy() {
        m_instance = null;
    }

    public void loadInternal(InputStream depInStream) {
        load(depInStream);
    }

    private JobDepTable() {

    }

    public String getCondName(JobDep jobDep) {
        return conditionNameMaker.buildCondName(jobDep);
    }

    protected void handleRecord(IAttrHolder new_record, int record_number) {
        JobDep new_dep = new JobDep(new_record);
        // Calling instance here creates Jobmst and loads it from JOBMST.csv if it does not exist
        // yet.
        Jobmst jobmst = Jobmst.instance();


        int owning_job = new_dep.ownerJobId();
        int job_depending_on = new_dep.dependencyJobId();

        //check that both jobs are loaded
        if (!jobmst.isLoaded(owning_job))
            return;

        //If it is internal "job depend on job" dependency
        if ((new_dep.type() == JobDep.JOB_DEP_JOB) && !jobmst.isLoaded(job_depending_on))
            return;

        //handle in conditions map
        handleInConditions(new_dep, owning_job);

        //handle out conditions map
        handleOutConditions(new_dep);
    }

    private void handleOutConditions(JobDep new_dep) {
        int type = new_dep.type();
        if (type == JobDep.JOB_DEP_JOB) //internal dependency
        {
            // ignore duplicates
            int job_depending_on = new_dep.dependencyJobId();
            JobDepList outCondslist = m_outConds.get(job_depending_on);

            if (outCondslist == null) {
                outCondslist = new JobDepList();
                m_outConds.put(job_depending_on, outCondslist);
                outCondslist.add(new_dep);
            } else if (!outCondslist.containsCondition(new_dep)) {
                outCondslist.add(new_dep);
            }
        }
    }

    private void handleInConditions(JobDep new_dep, int owning_job) {
        JobDepList inConditionslist = null;

        // ignore duplicates
        inConditionslist = m_inConds.get(owning_job);
        if (inConditionslist == null) {
            inConditionslist = new JobDepList();
            m_inConds.put(owning_job, inConditionslist);
            inConditionslist.add(new_dep);
        } else if (!inConditionslist.containsCondition(new_dep)) {
            inConditionslist.add(new_dep);
        }
    }

    /**
     * Returns null, not an empty list, for a job with no recorded dependencies, and getOutDeps
     * behaves the same way.
     */
    public JobDepList getJobDependencies(int jobid) {
        return m_inConds.get(jobid);
    }

    public JobDepList getOutDeps(int jobid) {
        return m_outConds.get(jobid);
    }


}
