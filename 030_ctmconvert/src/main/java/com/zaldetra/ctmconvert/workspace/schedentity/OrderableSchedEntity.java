/*
 * Adapts an OrderableEntity to the DefaultSchedEntity view and registers its name with type JOB.
 * Each list getter (tags from RBCs, in and out conditions, resources, shouts, ON statements) turns
 * every Attributable's string map into a Properties object through convertAttributesToProperties.
 * Messages, warnings, actions, autoedits and attributes are read from the wrapped entity on every
 * call instead of being cached. getChildren wraps a Folder's children as job or sub-folder
 * entities.
 */
package com.zaldetra.ctmconvert.workspace.schedentity;

import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.message.Action;
import com.zaldetra.ctmconvert.common.message.NewMessage;
import com.zaldetra.ctmconvert.common.transformer.sched_entities.DefaultSchedEntity;
import com.zaldetra.ctmconvert.workspace.IOnStatement;
import com.zaldetra.ctmconvert.workspace.IWorkspaceEntity;
import com.zaldetra.ctmconvert.workspace.OrderableEntity;
import com.zaldetra.ctmconvert.workspace.WorkspacePath;
import com.zaldetra.ctmconvert.workspace.entities.Attributable;
import com.zaldetra.ctmconvert.workspace.entities.Folder;
import com.zaldetra.ctmconvert.workspace.entities.IDo;
import com.zaldetra.ctmconvert.workspace.entities.Job;
import com.zaldetra.ctmconvert.workspace.entities.Variable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.function.Consumer;

public abstract class OrderableSchedEntity extends DefaultSchedEntity implements ActionMessageSupplier {
	protected OrderableEntity entity;
	
	public OrderableSchedEntity(OrderableEntity orderableEntity) {
		super(orderableEntity.getName(), SchedEntity.TYPE.JOB);
		this.entity = orderableEntity;
	}
	
	@Override
	public List<Properties> getTags() {
		List<Properties> tags = new ArrayList<Properties>();
		// Each RBC on the entity becomes one tag Properties, in the order the entity returns them.
		entity.getRBCs()
			.forEach(setEntityData(tags));
		return tags;
	}
	@Override
	public ArrayList<String> getMessages() {
		ArrayList<String> messages = new ArrayList<>();
		
		// A null message list yields an empty result instead of a NullPointerException.
		if (entity.getMessages() != null) {
			List<NewMessage> entityMessages = entity.getMessages();
			for (NewMessage message : entityMessages) {
				List<String> messageParams = message.getMessageParams();
				String[] messageParamsArray = new String[messageParams.size()];
				messageParamsArray = messageParams.toArray(messageParamsArray);
				
				// The id is the absolute path, then "/", then the name, with one leading slash
				// removed. For example, path "/F1" and name "J" give "F1/J", and an empty path
				// gives "/J", which becomes "J".
				String jobId = entity.getPath().getAbsolutPath() + "/" + entity.getName();
				if (jobId.startsWith("/")) {
					jobId = jobId.substring(1);
				}
				Reporter.addMessage(messages, message.getMessageId(), jobId, messageParamsArray);
			}
		}
		
		return messages;
	}
	
	@Override
	public boolean hasMessages() {
		List<NewMessage> messages = entity.getMessages();
		return (messages != null && !messages.isEmpty());
	}

	@Override
	public List<Action> getActions() {
		return entity.getActions();
	}

	@Override
	public boolean hasWarnings() {
		List<NewMessage> messages = entity.getMessages();
		
		if (messages != null && !messages.isEmpty()) {
			for (NewMessage message: messages) {
				// Only message ids starting with "WRN" count as warnings, and the first match
				// returns at once.
				if (message.getMessageId().startsWith("WRN")) {
					return true;
				}
			}
		} else {
			return false;
		}
		
		return false;
	}
	
	@Override
	public LinkedHashMap<String, String> getAutoedits(){
		LinkedHashMap<String, String> ret = new LinkedHashMap<>();
		// LinkedHashMap keeps the variables' order; a repeated name keeps its first position but
		// takes the last value.
		List<Variable> variablesList = entity.getVariables();
		for (Variable variable : variablesList) {
			ret.put(variable.getName(), variable.getValue());
		}
		return ret;
	}
	
	@Override
	public String getAttr(String attrName) {
		return entity.getAttributes().get(attrName);
	}
	
	@Override
	public String getParentName() {
		// The parent name is the absolute path alone, without the entity's own name.
		WorkspacePath path = entity.getPath();
		return path.getAbsolutPath();
	}
	
	@Override
	public List<Properties> getInConds() {
		List<Properties> ret = new ArrayList<>();
		entity.getInConditions()
			.forEach(setEntityData(ret));
		return ret;
	}
	
	@Override
	public List<Properties> getOutConds() {
		List<Properties> ret = new ArrayList<>();
		entity.getOutConditions()
			.forEach(setEntityData(ret));
		return ret;
	}
	
	@Override
	public List<Properties> getQuantResources() {
		List<Properties> ret = new ArrayList<>();
		entity.getQuantitativeResources()
			.forEach(setEntityData(ret));
		return ret;
	}
	
	@Override
	public List<Properties> getCtrlResources() {
		List<Properties> ret = new ArrayList<>();
		entity.getControlResources()
			.forEach(setEntityData(ret));
		return ret;
	}
	
	@Override
	public List<Properties> getShouts() {
		List<Properties> ret = new ArrayList<>();
		entity.getShouts()
			.forEach(setEntityData(ret));
		return ret;
	}
	
	@Override
	public List<Properties> getOnStmt() {
		List<Properties> ret = new ArrayList<>();
		// Only the ON statements' own attributes go here; their DO actions are listed by
		// getOnDoStmt.
		entity.getOnDo()
			.forEach(setEntityData(ret));
		return ret;
	}
	
	@Override
	public LinkedHashMap<Properties, List<Properties>> getOnDoStmt() {
		LinkedHashMap<Properties, List<Properties>> ret = new LinkedHashMap<>();
		// Keys are Properties, which compare by content, so two ON statements with equal
		// attributes collapse into one entry that holds the later DO list.
		entity.getOnDo().forEach(setLinkedHashMapEntityData(ret));
		return ret;
	}

	@Override
	public List<SchedEntity> getChildren() {
		List<SchedEntity> ret = new ArrayList<>();
		// Only a Folder has children; any other entity gets an empty list.
		if (entity instanceof Folder) {
			List<IWorkspaceEntity> childrenList = ((Folder) entity).getChildren();
			if (childrenList != null && !childrenList.isEmpty()) {
				for (IWorkspaceEntity child : childrenList) {
					// A Job child becomes a job; every other child is cast to OrderableEntity and
					// treated as a sub-folder, and a non-orderable child throws
					// ClassCastException.
					if (child instanceof Job) {
						ret.add(new JobSchedEntity((OrderableEntity) child));
					}
					else {
						ret.add(new SubFolderSchedEntity((OrderableEntity) child));
					}
				}
			}
		}
		return ret;
	}
	
	private Consumer<? super IOnStatement> setLinkedHashMapEntityData(LinkedHashMap<Properties, List<Properties>> onList) {
		return	onStatemente -> {
			List<IDo> dos = onStatemente.getDos();
			List<Properties> listOfDo = getDoProperties(dos);
			Properties onProperties = convertAttributesToProperties(onStatemente);
			onList.put(onProperties, listOfDo);
			};
		
	}
	
	private List<Properties> getDoProperties(List<IDo> dos) {
		List<Properties> ret= new ArrayList<>();
		for (IDo iDo : dos) {
			Properties doProperties = convertAttributesToProperties(iDo);
			ret.add(doProperties);
		}
		return ret;
	}
	
	private Consumer<? super Attributable> setEntityData(List<Properties> ret) {
		return	workspacesEntity -> {
				Properties properties = convertAttributesToProperties(workspacesEntity);
				ret.add(properties);
			};
		
	}
	
	/**
	 * Properties, being a Hashtable, rejects nulls, so a null value is stored as an empty string;
	 * a null key would still throw.
	 */
	private Properties convertAttributesToProperties(Attributable e) {
		Properties properties = new Properties();
		for (Map.Entry<String, String> entry : e.getAttributes().entrySet()) {
			String value = entry.getValue();
			if (entry.getValue() == null) {
				value = "";
			}
			properties.put(entry.getKey(), value);
		}
		return properties;
	}

	@Override
	public boolean isCyclic() {
		// The entity is cyclic only when CYCLIC is exactly "1". A missing key defaults to "0", and
		// any other value gives false.
		return "1".equals(entity.getAttributes().getOrDefault("CYCLIC","0")); 
	}

}
