/*
 * Loads job master records, either from JOBMST.csv in the datasource directory or from a given
 * stream, into two indexes: ID2Job maps each job id to its record, and m_parents maps a parent id
 * to its children. handleRecord drops records with no id, dirty records and, optionally, inactive
 * ones before either index sees them. After loading, filterMst may replace m_parents with a
 * filtered copy, but ID2Job is left whole, so isLoaded and getAttrbyJobID still find jobs the
 * filter removed from the tree. The object is a singleton until destroy is called.
 */
package com.zaldetra.ctmconvert.tidal;

import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.CsvFile;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.RecordsHolder;
import com.zaldetra.ctmconvert.rules.RuleManager;
import com.zaldetra.ctmconvert.rules.RulesDataSet;
import com.zaldetra.ctmconvert.utils.Pair;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Jobmst extends CsvFile {
    private HashMap<Integer, AttrHolderList> m_parents = null;
    // Use instance so that other classes will know whether this class was created
    private static Jobmst m_instance = null;
    /*
        Used to speed up job details seek
         For each jobId - we maintain the actual JobMst
     */
    private HashMap<Integer, IAttrHolder> ID2Job = new HashMap<>();

    public static Jobmst instance() {
        if (m_instance == null) {
            m_instance = new Jobmst();
            m_instance.load();
        }
        return m_instance;
    }

    /**
     * Only the first call reads its stream; once the singleton exists, the argument is ignored.
     */
    public static Jobmst instance(InputStream mstInStream) {
        if (m_instance == null) {
            m_instance = new Jobmst();
            m_instance.loadInternal(mstInStream);
        }
        return m_instance;
    }

    public static void destroy() {
        m_instance = null;
    }

    public void load() {
        String csvFile = Params.instance().getDatasourcePath() + Globs.DIRSEP + "JOBMST.csv";
        load(csvFile);
        // Filtering must follow loading, because both providers read ID2Job, which handleRecord
        // fills.
        filterMst();
    }

    public void loadInternal(InputStream mstInStream) {
        load(mstInStream);
        filterMst();
    }

    public void filterMst() {
        List<FilterDataProvider> providersList = getProviders();
        RulesDataSet.FilterData filterHandler = RuleManager.instance().getCurrentRules().getFilterHandler();
        if (!filterHandler.isEmptyFilter()) {
            JobmstFilter filter = new JobmstFilter(m_parents, filterHandler, providersList);
            m_parents = filter.getFilteredParentMap();
        }
    }


    /**
     * @return the providers of data used for filtering jobs
     */
    private List<FilterDataProvider> getProviders() {
        List<FilterDataProvider> result = new ArrayList<>();
        FilterDataProvider jobmstNameProvider = getJobNameProvider();
        result.add(jobmstNameProvider);

        FilterDataProvider jobmstOwnerNameProvider = getJobOwnerNameProvider();
        result.add(jobmstOwnerNameProvider);
        return result;
    }

    private FilterDataProvider getJobOwnerNameProvider() {
        // Each call reads OWNER.csv into a new RecordsHolder, which happens once per job the
        // filter evaluates. An owner id of 0 leaves the value empty.
        return x -> {
            String value = "";
            RecordsHolder ownersRecords = new RecordsHolder(Params.instance().getDatasourcePath() + Globs.DIRSEP + "OWNER.csv", "OWNER_ID");
            IAttrHolder jobmst = ID2Job.get(x);
            Integer ownerId = jobmst.getAttrAsInt("JOBMST_OWNER");
            if (ownerId != 0) {
                value = ownersRecords.get(ownerId).getAttr("OWNER_NAME");
            }
            // The first element is the field name under which JobmstFilter stores this value in
            // the map passed to isFilter.
            return new Pair<>("Job\'s owner name", value);
        };
    }


    private FilterDataProvider getJobNameProvider() {
        return x -> {
            String jobmstName = ID2Job.get(x).getAttr("JOBMST_NAME");
            return new Pair<>("Job/Group name", jobmstName);
        };
    }


    protected void handleRecord(IAttrHolder job, int record_number) {
        if (!isToBeLoaded(job))
            return;

        int jobmst_id = job.getAttrAsInt("JOBMST_ID");
        // A later record with the same id replaces the earlier one here, while both stay in their
        // parents' child lists.
        ID2Job.put(jobmst_id, job);

        String job_parent_str = job.getAttr("JOBMST_PRNTID");
        int parentId;
        // Integer.parseInt throws NumberFormatException for null as well as for blank or
        // non-numeric text, so every such record ends up under parent key 0.
        try {
            parentId = Integer.parseInt(job_parent_str);
        } catch (NumberFormatException ex) {
            parentId = 0;
        }

        AttrHolderList list = m_parents.get(parentId);
        if (list == null) {
            list = new AttrHolderList();
            m_parents.put(parentId, list);
        }
        list.add(job);
    }

    /**
     * @return false for records without id, dirty records and, when configured, inactive jobs
     */
    private boolean isToBeLoaded(IAttrHolder job) {
        // The rule is looked up again for each record.
        boolean ignoreInactiveJobs = RuleManager.instance().getCurrentRules().getBooleanRule("Additional Tidal rules", new String[]{"IGNORE_INACTIVE"});
        if ((job.getAttr("JOBMST_ID") == null) || (job.getAttr("JOBMST_ID").isEmpty())) {
            return false;
        } else if ((job.getAttr("JOBMST_DIRTY") != null)) {
            if (job.getAttr("JOBMST_DIRTY").equalsIgnoreCase("X"))
                return false;
        }
        // Inactive jobs are dropped only when the IGNORE_INACTIVE rule is set. "N" is compared
        // case-insensitively, like the "X" dirty marker above.
        if ((ignoreInactiveJobs) && (job.getAttr("JOBMST_ACTIVE") != null) && (job.getAttr("JOBMST_ACTIVE").equalsIgnoreCase("N"))) {
            return false;
        }
        return true;
    }

    private Jobmst() {
        m_parents = new HashMap<>();
    }

    public AttrHolderList getChilds(int parentId) {
        AttrHolderList toRet = new AttrHolderList();
        if (hasChilds(parentId)) {
            // Returns the stored list itself, so changes made by the caller alter m_parents. An
            // unknown parent gets a new empty list instead.
            toRet = m_parents.get(parentId);
        }
        return toRet;
    }

    public boolean hasChilds(int parentId) {
        return m_parents.containsKey(parentId);
    }

    public boolean isLoaded(int jobmst_id) {
        return ID2Job.containsKey(jobmst_id);
    }

    public IAttrHolder getAttrbyJobID(int jobID) {
        return ID2Job.get(jobID);

    }

}
