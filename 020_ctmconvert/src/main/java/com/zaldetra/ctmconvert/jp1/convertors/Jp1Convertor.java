/*
 * Converts the JP1 units held in an OnMemoryStorer into Workspace folders, jobs, parent-child
 * links, dependencies and scheduling. convert runs these in a fixed order. createFolders and
 * createJobs fill DataEntityToWorkspaceEntityMap from data-object id to workspace id, and the
 * hierarchy, dependency and scheduling steps read it through getEquivalentControlMEntity. Every
 * created entity gets a Jp1MessageHandler and a list of Actions that copy attributes onto it.
 * Condition names come from DependencyRules, which is NullDependencyRules until setDependencyRules
 * replaces it, so that call must come before convert.
 */
package com.zaldetra.ctmconvert.jp1.convertors;

import com.zaldetra.ctmconvert.JP1Globals;
import com.zaldetra.ctmconvert.Jp1GeneralSourceDefinitions;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.dataObject.DataObject;
import com.zaldetra.ctmconvert.common.dataObject.DataObjectStream;
import com.zaldetra.ctmconvert.common.dataObject.OnMemoryStorer;
import com.zaldetra.ctmconvert.common.dataObject.query.DataObjectQuery;
import com.zaldetra.ctmconvert.common.dataObject.query.HasAttributeQuery;
import com.zaldetra.ctmconvert.common.transformer.workspaces.Job;
import com.zaldetra.ctmconvert.common.transformer.workspaces.Workspace;
import com.zaldetra.ctmconvert.common.transformer.workspaces.WorkspaceEntity;
import com.zaldetra.ctmconvert.jp1.Queries.JobNetsQuery;
import com.zaldetra.ctmconvert.jp1.Queries.JobsQuery;
import com.zaldetra.ctmconvert.jp1.actions.Action;
import com.zaldetra.ctmconvert.jp1.actions.ApplicationSetterAction;
import com.zaldetra.ctmconvert.jp1.actions.AutoEditPrmAction;
import com.zaldetra.ctmconvert.jp1.actions.NameSetterAction;
import com.zaldetra.ctmconvert.jp1.actions.SubApplicationSetterAction;
import com.zaldetra.ctmconvert.jp1.actions.TaskTypeAttributesAction;
import com.zaldetra.ctmconvert.jp1.convertors.jp1Entities.RulesAttributesList;
import com.zaldetra.ctmconvert.jp1.convertors.scheduling.Jp1Scheduler;
import com.zaldetra.ctmconvert.jp1.dependencies.DependencyRules;
import com.zaldetra.ctmconvert.jp1.dependencies.JobsCondition;
import com.zaldetra.ctmconvert.jp1.dependencies.NullDependencyRules;
import com.zaldetra.ctmconvert.jp1.message.Jp1MessageHandler;
import com.zaldetra.ctmconvert.utils.Pair;
import com.zaldetra.ctmconvert.utils.UniqueValueGenerator;

import dependencies.DependencyAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class Jp1Convertor implements Jp1GeneralSourceDefinitions.Convertor
{
	private final Jp1FolderCreator folderCreator;
    private final UniqueValueGenerator uniqueValue = new UniqueValueGenerator();
	private final Jp1ActionsFactory actionsFactory;

	private DependencyRules dependencyRules;
	/**
	 * Data-object id to workspace entity id; written by createFolder and createJobs, read by every
	 * later step.
	 */
	private final Map<Integer, Integer> DataEntityToWorkspaceEntityMap = new HashMap<>();
	public final OnMemoryStorer dataobject;
	private final Workspace workspace;
	
	public Jp1Convertor(OnMemoryStorer dataObject, Workspace workSpace)
	{
		this(dataObject, workSpace, new Jp1ActionsFactory());
	}
	
	public Jp1Convertor(OnMemoryStorer dataObject, Workspace workspace, Jp1ActionsFactory actionsFactory)
	{
		this.dataobject = dataObject;
		this.workspace = workspace;
		this.folderCreator = new Jp1FolderCreator(workspace);
		this.actionsFactory = actionsFactory;
		this.dependencyRules = new NullDependencyRules();
	}
	
	/**
	 * Unmapped ids throw EntityNotFoundException; the hierarchy and dependency steps catch it and
	 * log to the exception file, while getFromDataObjectEntityId lets it propagate.
	 */
	public Integer getEquivalentControlMEntity(int id)
	{
		if (!DataEntityToWorkspaceEntityMap.containsKey(id))
			throw new EntityNotFoundException(id);
		return DataEntityToWorkspaceEntityMap.get(id);
	}
	private static class EntityNotFoundException extends RuntimeException
	{
		public EntityNotFoundException(int id)
		{
			super("id '" + id + "' not found");
		}
	}

	public void setDependencyRules(DependencyRules dependencyRules)
	{
		this.dependencyRules = dependencyRules;
	}

	/**
	 * Order matters: the hierarchy, dependency and scheduling steps need the id map that the first
	 * two steps fill, otherwise every lookup fails.
	 */
	public void convert()
	{
		createFolders();
		createJobs();
        createHirarchy();
		createDependencies();
		createScheduling();
	}

	private void createScheduling() {
    	// Adapts the id map and workspace lookup to the scheduler's resolver interface.
    	Jp1Scheduler.DataObjectEntityToCtmJobResolver dataObjectEntityToCtmJobResolver = this::getFromDataObjectEntityId;
    	new Jp1Scheduler(dataobject, dataObjectEntityToCtmJobResolver).addSchedulingToJobs();
	}

	private WorkspaceEntity getFromDataObjectEntityId(int id) {
		Integer ctmId = getEquivalentControlMEntity(id);
		return workspace.getEntityById(ctmId);
	}

	public void createFolders()
	{
		DataObjectQuery query = new JobNetsQuery();
		dataobject.stream().filterEntites(query)
							.forEachAttributes(this::createFolder);
	}	
	
	/**
	 * Empty when the unit has no jobnet parent or the parent has no "ty" attribute.
	 */
	private Optional<String> getParentType(int childID)
	{
		Integer parentID = getParentIDForChildID(childID);
		return getEntityType(parentID);
	}

	/**
	 * Rebuilds a full child-to-parent map from every jobnet on each call; if a child is listed
	 * under several jobnets, the last put wins.
	 */
	private Integer getParentIDForChildID(int childID)
	{
		DataObjectStream stream = dataobject.stream();
		DataObjectQuery condition = new JobNetsQuery();
		Map<Integer, Integer> ids = new HashMap<>();
		stream.filterEntites(condition)
				.forEachChildesIds(ids::put);
		// Null for a unit that is not the child of any jobnet.
		return ids.get(childID);
	}

	private Optional<String> getEntityType(Integer parentId)
	{
		String type = null;
		if(parentId != null) {
			List<Pair<String, String>> list = dataobject.getAttributes(parentId);
			for (Pair<String, String> pair : list) {
				// Only the first "ty" attribute is used.
				if(pair.getKey().equals("ty"))
				{
					type = pair.getValue();
					break;
				}
			}
		}
		return Optional.ofNullable(type);
	}

	public void createJobs()
	{
		// Built once and shared by every job: name, run-as, node id, the common actions, auto-edit
		// parameters, then task type, run in that order.
		List<Action> jobActions = createJobActions();
		dataobject.stream()
				  .filterEntites(new JobsQuery())
				  .forEachAttributes((id, entityAttributes) -> {

                      													// Created with an empty name; the actions that
                      													// follow fill in its attributes.
                      													Job job = workspace.createJob("");
                      													// The handler is set before the actions run, so any
                      													// message they add is attached to this job.
                      													job.setMessageHandler(new Jp1MessageHandler(id, dataobject, job));
                      													// Mapped before the actions run, unlike folders,
                      													// which are mapped after theirs.
                      													DataEntityToWorkspaceEntityMap.put(id, job.getId());
																		for(Action action : jobActions)
																			action.act(id, job);
																	});
	}
	
	private List<Action> createJobActions() 
	{
		List <Action> actions = new ArrayList<>();
		Action nameSetter = new NameSetterAction(dataobject);
		actions.add(nameSetter);
		actions.add(actionsFactory.makeRunAsAction(dataobject));
		actions.add(actionsFactory.makeNodeIdAction(dataobject));
		actions.addAll(getCommonActions());
		Action autoEditPrmAction = new AutoEditPrmAction(dataobject);
		actions.add(autoEditPrmAction);
		Action taskTypeAction = new TaskTypeAttributesAction(dataobject);
		actions.add(taskTypeAction);
		return actions;
	}

	private void executeActions(int id, WorkspaceEntity job, List<Action> actions) 
	{
		for (Action action : actions) {
			action.act(id,job);
		} 
	}

	private void createFolder(int dataEntityId, List<Pair<String, String>> entityAttributes)
	{
		// The parent's type decides in Jp1FolderCreator whether the folder name is made unique.
		Optional<String> parentType = getParentType(dataEntityId);
		WorkspaceEntity folder = folderCreator.createFolder(uniqueValue, parentType, entityAttributes);
		folder.setMessageHandler(new Jp1MessageHandler(dataEntityId, dataobject, folder));
        issueMessageIfFolderNameChanged(dataEntityId, folder);
		Integer folderId = folder.getId();
		// Folders get only the common actions, built fresh for each folder.
		List<Action> commonActions = getCommonActions();


		executeActions(dataEntityId, folder, commonActions);
		handleFolderMessages(folder, entityAttributes);
		DataEntityToWorkspaceEntityMap.put(dataEntityId,folderId);
	}

    private void issueMessageIfFolderNameChanged(int dataEntityId, WorkspaceEntity folder)
    {
        Optional<String> originalName = dataobject.findFirstAttribute("UNIT_NAME", dataEntityId);
        String newName = folder.getName();
		// A missing UNIT_NAME compares as empty against the new name, so the message is then
		// always added, with "" as the original name.
		boolean isNameChanged = !originalName.equals(Optional.of(newName));
        if(isNameChanged)
        {
			folder.addMessage("INF17500", new String[]{originalName.orElse(""), newName});
        }
    }

	private void handleFolderMessages(WorkspaceEntity folder, List<Pair<String, String>> entityAttributes) {
		for (Pair<String, String> pair : entityAttributes) {
			String attributeName = pair.getKey();

			// Only attributes in the messaged list are looked at, and of those only "ln", "ed" and
			// "ejn" raise a warning, one per occurrence with its value.
			if(RulesAttributesList.messagedAttributes.contains(attributeName)) {
				switch (attributeName)
				{
					case "ln":
						folder.addMessage("WRN17013", new String[]{pair.getValue()});
						break;
					case "ed":
						folder.addMessage("WRN17014", new String[]{pair.getValue()});
						break;
					case "ejn":
						folder.addMessage("WRN17015", new String[]{pair.getValue()});
						break;
				}
			}
		}
	}
	

	private List<Action> getCommonActions() {
		List<Action> actions = new ArrayList<>();
		Action applicationAction = new ApplicationSetterAction(dataobject);
		actions.add(applicationAction);		
		Action subApplicationAction = new SubApplicationSetterAction(dataobject);
		actions.add(subApplicationAction);
		actions.add(actionsFactory.makeCreatedByAction(dataobject));
		actions.add(actionsFactory.makeDescriptionAction(dataobject));	
		
		return actions;
	}



    /**
     * Links each jobnet child to its parent in the workspace; a pair with an unmapped side is
     * logged and skipped, and the rest go on.
     */
    public void createHirarchy()
    {
        DataObjectQuery jobNetQuery = new JobNetsQuery();
        dataobject.stream().filterEntites(jobNetQuery).forEachChildesIds(this::insertChildToParent);
    }

	private void insertChildToParent(int childId, int parentId) {
		try {
			Integer ctmChildId = getEquivalentControlMEntity(childId);
			Integer ctmParentId = getEquivalentControlMEntity(parentId);
			workspace.insertChildToParent(ctmChildId, ctmParentId);
		}
		catch (EntityNotFoundException e)
		{
	        ExceptionHandler.writeToExceptionFile(e);
		}
	}


    
	public void createDependencies()
	{
		// The handler runs for entities that have an "ar" attribute and gets the entity id with
		// the attribute value.
		HasAttributeQuery condition = new HasAttributeQuery("ar");
		DataObject.SpecificAttributeHandler consumer = new DataObject.SpecificAttributeHandler() {
			@Override
			public void handle(int id, String AttributeValue) {
				// The finder derives job A, job B, their names and the relation type from the "ar"
				// value.
				DependecyFinder finder = new DependecyFinder(dataobject, id, AttributeValue);
				Integer jobA_Id = finder.getJobAId();
				Integer jobB_Id = finder.getJobBId();
				Integer ctmjobAId;
				Integer ctmjobBId;
				// If either job has no workspace counterpart, the error is logged and no
				// dependency is added.
				try {
					ctmjobAId = getEquivalentControlMEntity(jobA_Id);
					ctmjobBId = getEquivalentControlMEntity(jobB_Id);
				}
				catch (EntityNotFoundException e)
				{
					ExceptionHandler.writeToExceptionFile(e);
					return;
				}
				WorkspaceEntity entityA = workspace.getEntityById(ctmjobAId);
				WorkspaceEntity entityB = workspace.getEntityById(ctmjobBId);

				// Defaults: OUT_COND relation with ENDED_OK status.
				String relationType = "OUT_COND";
				Optional<String> type = dataobject.findFirstAttribute("ty", jobA_Id);
				// A "jdj" unit on the A side with relation "con" only gets warning WRN17003; the
				// dependency is still created.
				if(type.isPresent() && 
				   "jdj".equalsIgnoreCase(type.get()) &&
				   finder.getRelationType().equalsIgnoreCase("con"))
			    {
					entityA.addMessage("WRN17003", new String[]{AttributeValue});
				}

				type = dataobject.findFirstAttribute("ty", jobB_Id);
				JobsCondition.EndStatus endedStatus = JobsCondition.EndStatus.ENDED_OK;
				// When B is a recovery job type, the relation becomes ON_DO_COND and the status
				// ENDED_NOT_OK.
				if(type.isPresent() &&
						JP1Globals.UnitAttributes.RECOVERY_JOB_TYPES.contains(type.get()))
				{
					relationType = "ON_DO_COND";
					endedStatus = JobsCondition.EndStatus.ENDED_NOT_OK;
				}
				String condName = dependencyRules.getConditionNameAndStatus(new JobsCondition(finder.getJobAId(),
																				     finder.getJobAName(),
																					 finder.getJobBName(),
																					 endedStatus));
				// Whether a delete condition is added is left to the rules object as well.
				boolean addDeleteCond = dependencyRules.needToCleanUp();
				boolean isEndedOK = endedStatus == JobsCondition.EndStatus.ENDED_OK;
				// make relevant dependency
				workspace.addDependency(new DependencyAdapter(entityA, entityB, relationType, addDeleteCond, condName, isEndedOK));
			}
		};
		dataobject.stream().filterEntites(condition)
						   .forEachEntityIdWithSpecificAttribute("ar", consumer);
	}
 
}
