/*
 * Turns each matched job into a generated sub folder, then runs a fixed list of XML copy actions
 * that move job data into those sub folders. handle first walks the matched jobs. For each one it
 * looks up the job's workspace entity through the shared id map, has one SubFolderCreator build a
 * sub folder, points the map entry at that sub folder, and runs FlowUpdaterCopyCond between the
 * job and the sub folder. The creator's original-to-sub-folder map then feeds a
 * FlowUpdaterSubFolderInjector, which applies the actions. The id map is changed in place, so
 * afterwards the caller sees matched jobs resolving to their sub folders.
 */
package com.zaldetra.ctmconvert.flowupdater.convertor;

import com.zaldetra.ctmconvert.dataObject.DataEntity;
import com.zaldetra.ctmconvert.dataObject.DataEntityId;
import com.zaldetra.ctmconvert.dataObject.DataObject;
import com.zaldetra.ctmconvert.flowupdater.inject.CopyCommonAttributesFromJobToSubFolder;
import com.zaldetra.ctmconvert.flowupdater.inject.CopyCommonElementsFromJobToSubFolder;
import com.zaldetra.ctmconvert.flowupdater.inject.FlowUpdaterCopyCond;
import com.zaldetra.ctmconvert.flowupdater.inject.FlowUpdaterCopyTaskTypeCriteria;
import com.zaldetra.ctmconvert.flowupdater.inject.FlowUpdaterOnCopier;
import com.zaldetra.ctmconvert.flowupdater.inject.FlowUpdaterSubFolderInjector;
import com.zaldetra.ctmconvert.flowupdater.inject.FlowUpdaterVariableCopier;
import com.zaldetra.ctmconvert.flowupdater.inject.FlowUpdaterWarnQuantCritical;
import com.zaldetra.ctmconvert.flowupdater.inject.RuleManagerHolder;
import com.zaldetra.ctmconvert.flowupdater.inject.SubFolderCreator;
import com.zaldetra.ctmconvert.flowupdater.inject.XmlAction;
import com.zaldetra.ctmconvert.rules.RulesDataSet;
import com.zaldetra.ctmconvert.workspace.IWorkspaceEntity;
import com.zaldetra.ctmconvert.workspace.Workspace;
import com.zaldetra.ctmconvert.workspace.WorkspaceId;
import com.zaldetra.ctmconvert.workspace.entities.BaseXmlEntity;
import com.zaldetra.ctmconvert.workspace.entities.FolderXmlEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//Wraps matched jobs in generated sub folders and copies the job data into them
public class HandleMatchedJobsToSubfolder {


    /**
     * Passed unchanged to each FlowUpdaterSubFolderInjector that handle builds.
     */
    public DataObject injectionDataObject;
    private Workspace workspace;
    /**
     * Held by reference from the caller. createSubFolderes overwrites the entries of matched jobs,
     * so after handle a matched job's data id gives the sub folder's workspace id instead of the
     * job's own.
     */
    private HashMap<DataEntityId, WorkspaceId> dataEntityToWorkspaceEntityMap;

    public HandleMatchedJobsToSubfolder(Workspace workspace,
                                        DataObject injectionDataObject ,
                                        HashMap<DataEntityId, WorkspaceId> dataEntityToWorkspaceEntityMap) {

        this.workspace = workspace;
        this.injectionDataObject = injectionDataObject;
        this.dataEntityToWorkspaceEntityMap = dataEntityToWorkspaceEntityMap;

    }

    /**
     * All sub folders are created before the injector is built, because the injector receives the
     * finished map. An empty list still builds the injector and calls act.
     */
    public void handle(List<DataEntity> matchedJobs) {
        Map<BaseXmlEntity, FolderXmlEntity> OriginalToSubFolderesMap = createSubFolderes(matchedJobs);
        FlowUpdaterSubFolderInjector flowInjector = new FlowUpdaterSubFolderInjector(OriginalToSubFolderesMap, workspace, injectionDataObject);
        List<XmlAction> actions = getSubFolderInjectionActions();
        flowInjector.act(actions);
    }

    /**
     * Each job id must already be in the map. The get comes before the put, so the put replaces
     * the job's own workspace id with the sub folder id. One creator serves the whole loop, and
     * the map it holds after the loop is what gets returned.
     */
    private Map<BaseXmlEntity, FolderXmlEntity> createSubFolderes(List<DataEntity> matchedJobs) {

        SubFolderCreator subFolderCreator = getSubFolderCreator();

        for (DataEntity matchJob : matchedJobs) {
            WorkspaceId jobWsId = dataEntityToWorkspaceEntityMap.get(matchJob.getId());
            IWorkspaceEntity jobWsEntity = workspace.getEntityByID(jobWsId);
            FolderXmlEntity subFolder = subFolderCreator.generateSubFolder(jobWsEntity);
            dataEntityToWorkspaceEntityMap.put(matchJob.getId(),subFolder.getId());


            // Runs for each job right after its sub folder is made, and works from the data
            // entity, not the workspace entity.
            FlowUpdaterCopyCond flowUpdaterCopyCond = new FlowUpdaterCopyCond(matchJob,subFolder);
            flowUpdaterCopyCond.copy();
        }
        return subFolderCreator.getOriginalJobToSubFoldersMap();
    }

    /**
     * Actions run in the order they are added. The task-type criteria copier is always built but
     * is appended last, and only when the AppendDataToDescription rule under Flow Updater Rules is
     * true.
     */
    public List<XmlAction> getSubFolderInjectionActions() {
        List<XmlAction> actions = new ArrayList<>();
        XmlAction flowUpdaterVariableCopier = new FlowUpdaterVariableCopier();
        XmlAction flowUpdaterWarnQuantCritical = new FlowUpdaterWarnQuantCritical();
        XmlAction flowUpdaterOnCopier = new FlowUpdaterOnCopier();
        XmlAction copyElements = new CopyCommonElementsFromJobToSubFolder();
        XmlAction flowUpdaterCopyTaskTypeCriteria = new FlowUpdaterCopyTaskTypeCriteria();
        XmlAction copyCommonAttributes = new CopyCommonAttributesFromJobToSubFolder();


        actions.add(flowUpdaterVariableCopier);
        actions.add(flowUpdaterWarnQuantCritical);
        actions.add(flowUpdaterOnCopier);
        actions.add(copyElements);
        actions.add(copyCommonAttributes);


        RulesDataSet currentRules = RuleManagerHolder.get().getCurrentRules();
        // The if unboxes this Boolean, so the rule lookup must return true or false; a null would
        // raise NullPointerException.
        Boolean isAppendToDescription = currentRules.getBooleanRule("Flow Updater Rules", new String[]{"AppendDataToDescription"});
        if(isAppendToDescription){
            actions.add(flowUpdaterCopyTaskTypeCriteria);
        }


        return actions;
    }

    private SubFolderCreator getSubFolderCreator() {
        return new SubFolderCreator(workspace);
    }

}
