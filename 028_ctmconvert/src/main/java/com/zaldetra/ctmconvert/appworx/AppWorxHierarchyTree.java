package com.zaldetra.ctmconvert.appworx;

import com.zaldetra.ctmconvert.common.AttrHolder;
import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.rules.Rule;
import com.zaldetra.ctmconvert.rules.RuleManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Builds a tree of AppWorx entities. The root is named after the datasource; its children are
 * CHAIN jobs with no predecessor, and below each are the successors found through so_chain_detail,
 * depth first.
 */
public class AppWorxHierarchyTree {

    private static AppWorxHierarchyTree instance = null;
    private CsvFileTable            jobTable;
    private CsvFileTable            chainTable;
    private static String            datasource = "";
    private DefaultMutableTreeNode  root;
    private HashMap<String, Integer> nodesList = new HashMap<String, Integer>();
    private HashSet<String>         pathNames = new HashSet<String>();

    /**
     * Keeps one tree per datasource. A different datasource name from Params replaces the cached
     * tree. The name must be non-null, since equals is called on it.
     */
    public static AppWorxHierarchyTree instance() {
        String datasourceName = Params.instance().getDatasourceName();

        if ((instance == null) || !datasourceName.equals(datasource)){
        	datasource = datasourceName;
            instance = new AppWorxHierarchyTree();
        }
        return instance;
    }

    /**
     * Forces a rebuild on the next instance() call even when the datasource name is unchanged.
     */
    public static void destroy() {
        instance = null;
    }

    private AppWorxHierarchyTree() {
        jobTable = EntityTableManager.get(EntityTableManager.EntityType.so_job_table);
        chainTable = EntityTableManager.get(EntityTableManager.EntityType.so_chain_detail);
        Rule convertJobWithParentRule = RuleManager.instance().getCurrentRules().getRule(AppWorxGlobals.RULE_GROUP_APPWORX_RULES, AppWorxGlobals.RULE_NAME_CONVERT_ENTITIES_WITHOUT_PROCESSFLOW);

        // create root named after the datasource.
        root = new AppWorxEntity(Params.instance().getDatasourceName());

        for (Iterator<IAttrHolder> iterator = jobTable.getAttrHoldersList(AppWorxGlobals.EXP_HEADERS_JOB_COMMAND_TYPE,
                                                                          AppWorxGlobals.EXP_HEADERS_JOBS_COMMAND_TYPE_CHAIN).iterator();
             iterator.hasNext(); ) {
            IAttrHolder entry = iterator.next();
            // A CHAIN job is a root only if no chain row names it in so_module_1, that is, when
            // nothing precedes it.
            AttrHolderList parentsList = chainTable.getAttrHoldersList(AppWorxGlobals.EXP_HEADERS_CHAIN_MODULE_1, entry.getAttr(AppWorxGlobals.EXP_HEADERS_GENERAL_MODULE));
            // if there are no parents for this entry, add it to root and continue recursively on its children
            if (parentsList.size() == 0) {
                AppWorxEntity entityData = new AppWorxEntity((IAttrHolder)null, entry);
                addNodeCount(entry.getAttr(AppWorxGlobals.EXP_HEADERS_JOB_NODE));
                root.add(getChildTree(entityData));
            }
        }

        // if the rule is enabled - add the entities without process flow to root.
        if (convertJobWithParentRule.getData().equals(true)) {
        	AppWorxEntity jobsWithOutParent = getJobsWithoutProcessFlow();
        	root.add(jobsWithOutParent);
        }
    }

    /**
     * Counts tree placements per node name and skips null or empty names. Jobs on nodes a, a, b
     * give {a=2, b=1}; a job reached through two predecessors is counted twice.
     */
    private void addNodeCount(String node) {
    	if (node != null && !node.isEmpty()) {
	    	Integer nodeCnt = nodesList.get(node);
	    	if (nodeCnt == null) {
	    		nodeCnt = new Integer(0);
	    	}
	    	nodeCnt++;
	    	nodesList.put(node, nodeCnt);
    	}

	}

    /**
     * Adds one child per chain row naming this entity in so_module. It recurses only into children
     * with exactly one so_job row, and ends at entities with no chain rows of their own or already
     * on the current path.
     */
    private DefaultMutableTreeNode getChildTree(AppWorxEntity entityData) {
        // an entity already on the current path closes a loop, so it is not expanded again
        if (!pathNames.add(entityData.getEntityName())) {
            return entityData;
        }
        // get all the chain entries where current job is predecessor:
        AttrHolderList chainList = chainTable.getAttrHoldersList(AppWorxGlobals.EXP_HEADERS_GENERAL_MODULE, entityData.getEntityName());

        if (!chainList.isEmpty()) {
            for (IAttrHolder child : chainList) {
                // get the so_job row for successor job
                AttrHolderList childJobDetails = jobTable.getAttrHoldersList(AppWorxGlobals.EXP_HEADERS_GENERAL_MODULE, child.getAttr(AppWorxGlobals.EXP_HEADERS_CHAIN_MODULE_1));
                // When there are duplicate job rows, they are logged and that successor is left
                // out.
                if (childJobDetails.size() > 1) {
                    // this should never happen!
                    ExceptionHandler.writeToExceptionFile("More then one jobTable entry for: " + child.getAttr(AppWorxGlobals.EXP_HEADERS_CHAIN_MODULE_1));
                } else if (childJobDetails.isEmpty()) {
                    // With no job row, the child is built from the chain row alone and is not
                    // expanded.
                    entityData.add(new AppWorxEntity(child, (IAttrHolder)null));
                } else {
                	addNodeCount(childJobDetails.get(0).getAttr(AppWorxGlobals.EXP_HEADERS_JOB_NODE));
                    entityData.add(getChildTree(new AppWorxEntity(child, childJobDetails.get(0))));
                }
            }
        }
        // if child count == 0 this means it's end condition or there are no successors.
        pathNames.remove(entityData.getEntityName());
        return entityData;
    }

	public DefaultMutableTreeNode getHierarchyTree() {
		return root;
	}

	/**
	 * Returns the live map rather than a copy.
	 */
	public HashMap<String, Integer> getNodesList() {
		return nodesList;
	}

	/**
	 * Nothing is cached, so each call rebuilds the folder and adds its jobs' nodes to the counts
	 * again. Entries without an so_job row are skipped; when several rows match, only the first is
	 * used.
	 */
	public AppWorxEntity getJobsWithoutProcessFlow() {
    	AppWorxEntity parentEntity = getEmptyEntity();

		CsvFileTable noProccessFlowJobs = EntityTableManager.get(EntityTableManager.EntityType.EntitesWithoutProcessFlows);

    	// iterating over the entities without process flow
		for (IAttrHolder entry : noProccessFlowJobs.getAttrHoldersList()) {
        	// fetching the job definition from the job table
			AttrHolderList childrenList = jobTable.getAttrHoldersList(AppWorxGlobals.EXP_HEADERS_GENERAL_MODULE, entry.getAttr(AppWorxGlobals.EXP_HEADERS_GENERAL_MODULE));
			if (childrenList.size() != 0) {
				AppWorxEntity entityData = new AppWorxEntity((IAttrHolder)null, childrenList.get(0));
				addNodeCount(childrenList.get(0).getAttr(AppWorxGlobals.EXP_HEADERS_JOB_NODE));
				parentEntity.add(getChildTree(entityData));
			}
		}
		return parentEntity;
    }

	/**
	 * Also reloads jobTable. The row holds one empty string per so_job_table header, so every
	 * header index resolves, and only so_module is filled.
	 */
	private AppWorxEntity getEmptyEntity() {
        jobTable = EntityTableManager.get(EntityTableManager.EntityType.so_job_table);
        HashMap<String, Integer> headerToIndexMap = jobTable.getheaderToIndexMap();
        // fill an empty array in it
        String[] values = new String[headerToIndexMap.size()];
        Arrays.fill(values, "");
        // set value for the module (name)
        IAttrHolder attr = new AttrHolder(values, headerToIndexMap);
        attr.setAttr(AppWorxGlobals.EXP_HEADERS_GENERAL_MODULE, AppWorxGlobals.SMART_FOLDERNAME_FOR_ENTITIES_WITHOUT_PROCESSFLOW);
        AppWorxEntity parentEntity = new AppWorxEntity((IAttrHolder)null, attr);
        return parentEntity;
   }
}
