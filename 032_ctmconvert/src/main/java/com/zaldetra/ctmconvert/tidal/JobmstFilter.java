/*
 * Narrows a parent-to-children job map to the jobs a filter matches, plus each match's whole
 * subtree and its chain of ancestors. The constructor does all the work. filterJobIds collects the
 * field values the providers give for each job and keeps the jobs that filterHandler.isFilter
 * accepts, and filter then rebuilds a parent map from those jobs. getFilteredParentMap hands out a
 * copy of the outer map, but its child lists may still be the ones from src.
 */
package com.zaldetra.ctmconvert.tidal;

import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.rules.RulesDataSet;
import com.zaldetra.ctmconvert.utils.Pair;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JobmstFilter {
    //HashMap<ParentId, AttrHolderList>
    private HashMap<Integer, AttrHolderList> src;
    //HashMap<jobmstId of non-filtered job, Jobmst that applies to the criteria>
    private HashMap<Integer, IAttrHolder> filteredJobIdsToJobmstMap;
    //HashMap<ParentId, AttrHolderList> after filtering operation is performed
    private Map<Integer, AttrHolderList> filteredList;
    //Holds filtering rules
    private RulesDataSet.FilterData filterHandler;
    //Providers of the data the filter is applied to
    private List<FilterDataProvider> providers;

    public JobmstFilter(HashMap<Integer, AttrHolderList> src, RulesDataSet.FilterData filterHandler, List<FilterDataProvider> providersList) {
        this.providers = providersList;
        this.src = src;
        this.filterHandler = filterHandler;
        if (!filterHandler.isEmptyFilter()) {
            this.filteredJobIdsToJobmstMap = filterJobIds();
            this.filteredList = filter();
        } else {
            // With an empty filter, the source map is used unchanged.
            this.filteredList = this.src;
        }
    }

    public HashMap<Integer, AttrHolderList> getFilteredParentMap() {
        return (filteredList == null) ? new HashMap<>() : new HashMap<>(filteredList);
    }

    private HashMap<Integer, AttrHolderList> filter() {
        HashMap<Integer, AttrHolderList> result = new HashMap<>();

        for (Integer currentFilteredJobId : filteredJobIdsToJobmstMap.keySet()) {
            IAttrHolder currentJobmst = filteredJobIdsToJobmstMap.get(currentFilteredJobId);
            int parentId = currentJobmst.getAttrAsInt("JOBMST_PRNTID");
            result = handleFilteredJobmst(result, currentFilteredJobId, currentJobmst, parentId);
        }

        return result;
    }

    private HashMap<Integer, AttrHolderList> handleFilteredJobmst(HashMap<Integer, AttrHolderList> result, Integer currentFilteredJobId, IAttrHolder currentJobmst, int parentId) {
        // Walks from the match up to the top. Trace: job 7 matches, its parent is 3, and 3's
        // parent is 0. The first pass copies 7's subtree from src if 7 has children and lists 7
        // under key 3. getDetailsById(3) finds job 3, so the next pass lists 3 under key 0 and
        // then looks for a job with id 0; when none exists, the walk ends. The subtree copy always
        // uses the matched id, so ancestors bring in only themselves.
        while (currentJobmst != null) {
            if (src.containsKey(currentFilteredJobId)) {
                result.putAll(getEntireHierarchy(currentFilteredJobId));
            }
            if (!result.containsKey(parentId)) {
                result.put(parentId, new AttrHolderList());
            }
            AttrHolderList parentChildren = result.get(parentId);
            // The contains test keeps siblings from adding a shared ancestor twice: if 7 and 8
            // both sit under 3, job 3 appears only once under key 0.
            if (parentChildren != null && !parentChildren.contains(currentJobmst)) {
                parentChildren.add(currentJobmst);
            }

            IAttrHolder parentJobmst = getDetailsById(parentId);

            if (parentJobmst != null) {
                currentJobmst = parentJobmst;
                parentId = parentJobmst.getAttrAsInt("JOBMST_PRNTID");
            } else {
                currentJobmst = null;
            }
        }
        return result;
    }

    /**
     * Recurses once per tree level. A job with no list in src, or an empty one, adds nothing, so
     * leaves appear only inside their parent's list. The lists placed in the result are the src
     * lists themselves.
     */
    private HashMap<Integer, AttrHolderList> getEntireHierarchy(int currentFilteredJobId) {
        HashMap<Integer, AttrHolderList> result = new HashMap<>();
        AttrHolderList children = src.get(currentFilteredJobId);
        if (children != null && !children.isEmpty()) {
            result.put(currentFilteredJobId, children);
            for (IAttrHolder child : children) {
                int childID = child.getAttrAsInt("JOBMST_ID");
                result.putAll(getEntireHierarchy(childID));
            }
        }
        return result;
    }

    /**
     * Scans every child list except the one keyed by the wanted id, which holds that job's
     * children rather than the job itself, so each ancestor step is a full scan. Returns null when
     * no job has that id, and this is how the upward walk stops at a root key.
     */
    private IAttrHolder getDetailsById(int wantedId) {

        IAttrHolder result = null;
        for (Integer parentId : src.keySet()) {
            if (wantedId == parentId)
                continue;
            for (IAttrHolder currentJobmst : src.get(parentId)) {
                if (currentJobmst == null)
                    continue;
                Integer currentJobmstId = currentJobmst.getAttrAsInt("JOBMST_ID");
                if (currentJobmstId == wantedId) {
                    return currentJobmst;
                }
            }
        }

        return result;
    }


    private HashMap<Integer, IAttrHolder> filterJobIds() {
        HashMap<Integer, IAttrHolder> result = new HashMap<>();

        // A null src gives an empty result. Otherwise every job under every parent is evaluated,
        // with all providers called for each job.
        if (src != null) {
            for (Integer parentId : src.keySet()) {
                for (IAttrHolder child : src.get(parentId)) {
                    Integer jobmstId = child.getAttrAsInt("JOBMST_ID");
                    HashMap<String, String> filterDetails = getFilterDetails(jobmstId);
                    if (filterHandler.isFilter(filterDetails)) {
                        result.put(jobmstId, child);
                    }
                }
            }
        }
        return result;
    }

    /**
     * A method that extracts data that is relevant for filtering (for example OWNER's name)
     *
     * @param jobmstId source (non-filtered) jobId
     * @return map of filter field names to their values for the job
     */
    private HashMap<String, String> getFilterDetails(int jobmstId) {
        HashMap<String, String> filterDetails = new HashMap<>();
        // Null providers are skipped, and if two providers return the same field name, the later
        // one's value wins.
        for (FilterDataProvider provider : this.providers) {
            if (provider == null) {
                continue;
            }
            Pair<String, String> entry = provider.apply(jobmstId);
            String fieldName = entry.getKey();
            String fieldValue = entry.getValue();
            filterDetails.put(fieldName, fieldValue);
        }
        return filterDetails;
    }
}
