/*
 * Wraps each workspace entity as a scheduling entity and hands it, with a running serial number,
 * to a DataAccumulator. The wrapper reads the entity's messages from its AbstractOrderableEntity
 * form, formats them into report lines keyed by the job path, and flags warnings by their message
 * id prefix. The entity passed in must be an AbstractOrderableEntity, because every message method
 * casts to that type.
 */
package com.zaldetra.ctmconvert.flowupdater.xmlwriter;

import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.common.draftwriter.DataAccumulator;
import com.zaldetra.ctmconvert.common.exceptions.ConvertorCancelClickException;
import com.zaldetra.ctmconvert.common.message.NewMessage;
import com.zaldetra.ctmconvert.common.transformer.sched_entities.DefaultSchedEntity;
import com.zaldetra.ctmconvert.workspace.AbstractOrderableEntity;
import com.zaldetra.ctmconvert.workspace.IWorkspaceEntity;

import java.util.ArrayList;
import java.util.List;

public class DataAccumulatorHandler {
	
	private DataAccumulator dataAccumulator;
	/**
	 * Running count shared by all calls on this handler; it starts at 0 and is pre-incremented, so
	 * the first entity gets serial 1, the second 2, and so on.
	 */
	int serial;
	
	public class WorkspaceEntityWrapper extends DefaultSchedEntity {
		
		private IWorkspaceEntity entity;
		
		public WorkspaceEntityWrapper(IWorkspaceEntity entity) {
			super(entity.getName(),entity.getType());
			this.entity = entity;
		}

		@Override
		public String getApplication() {			
			// Wrapped workspace entities carry no application, so an empty string is reported.
			return "";
		}
		
		@Override
		public boolean hasMessages() {			
			return ((AbstractOrderableEntity)entity).getMessages().size() > 0;
		}
		
		@Override
		public ArrayList<String> getMessages() {
			ArrayList<String> messages = new ArrayList<String>();
	    	List<NewMessage> entityMessages = ((AbstractOrderableEntity)entity).getMessages();
	    	if(entityMessages != null) {
		        for(NewMessage message : entityMessages) {
		        	List<String> messageParams = message.getMessageParams();
		            String[] messageParamsArray = new String[messageParams.size()];
		            messageParamsArray = messageParams.toArray(messageParamsArray);
		        	// The path is rebuilt for each message; for example, an absolute path "/A/B"
		        	// and name "J" give "/A/B/J", which becomes "A/B/J" after the check below.
		        	String jobId = ((AbstractOrderableEntity)entity).getPath().getAbsolutPath()+"/"+entity.getName();
		        	// Report the job path without a leading slash
		        	if (jobId.startsWith("/")) {
		        		jobId = jobId.substring(1);
		        	}
		        	// Each formatted message is added to the local list, which is what this method
		        	// returns.
		        	Reporter.addMessage(messages, message.getMessageId(), jobId, messageParamsArray);
		        }
	    	}
			return messages;
		}
		
		@Override
		public boolean hasWarnings() {
			List<NewMessage> entityMessages = ((AbstractOrderableEntity)entity).getMessages();
			if(entityMessages != null && !entityMessages.isEmpty()) {
				for(NewMessage message : entityMessages) {
					// Only the id prefix "WRN" marks a warning, and the first match ends the scan.
					if(message.getMessageId().startsWith("WRN")) {
						return true;
					}
				}
			}
			return false;
		}
    }
	
	public DataAccumulatorHandler(DataAccumulator dataAccumulator) {
		this.dataAccumulator = dataAccumulator;
	}
	
	public void handleEntity(IWorkspaceEntity entity) {
		DefaultSchedEntity schedEntity = new WorkspaceEntityWrapper(entity);
		try {
			// If update throws ConvertorCancelClickException, it is caught and ignored here, so
			// this method returns normally and the caller moves on.
			dataAccumulator.update(schedEntity,++serial);
		}
		catch (ConvertorCancelClickException e) {
		}
	}

}
