/*
 * Groups resource records from RESJOB.csv in the datasource directory by their JOBMST_ID, loading
 * the file the first time instance is called. getJobResources returns null for a job that has no
 * records.
 */
package com.zaldetra.ctmconvert.tidal;

import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.CsvFile;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.Params;

import java.util.HashMap;

public class JobRscTable extends CsvFile {
    private HashMap<Integer, AttrHolderList> m_Resources = new HashMap<>();

    private static JobRscTable m_instance = null;

    public static JobRscTable instance() {
        if (m_instance == null) {
            m_instance = new JobRscTable();
            m_instance.load();
        }
        return m_instance;
    }

    public static void destroy() {
        m_instance = null;
    }

    public void load() {
        String csvFile = Params.instance().getDatasourcePath() + Globs.DIRSEP + "RESJOB.csv";
        load(csvFile);
    }

    private JobRscTable() {
    }

    protected void handleRecord(IAttrHolder new_record, int record_number) {
        AttrHolderList list = null;
        // Records are appended with no duplicate check and no check that Jobmst loaded the job, so
        // resources of jobs that Jobmst skipped are kept as well.
        list = m_Resources.get(new_record.getAttrAsInt("JOBMST_ID"));
        if (list == null) {
            list = new AttrHolderList();
            m_Resources.put(new_record.getAttrAsInt("JOBMST_ID"), list);
        }
        list.add(new_record);
    }

    public AttrHolderList getJobResources(int jobid) {
        return m_Resources.get(jobid);
    }

}
