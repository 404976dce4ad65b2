/*
 * Dispatches an event object attached to a converted job by its full type. File events become
 * file-watcher definitions, time and database events go to their handlers plus warnings, and
 * anything else turns the job into a dummy with a warning. After each branch, messages the
 * triggered-jobs handler stored under the event's name are copied onto the job. That handler is
 * taken from the job's object tables map at construction.
 */
package com.zaldetra.ctmconvert.uc4;

import com.zaldetra.ctmconvert.common.AssistingJob;
import com.zaldetra.ctmconvert.common.message.NewMessage;
import com.zaldetra.ctmconvert.uc4.UC4Objects.TriggeredJobsHandler;
import com.zaldetra.ctmconvert.uc4.UC4Objects.UC4Object;

import java.util.List;
import java.util.Set;

public class EventObjectManager {

	private final UC4Object obj;
	private final UC4Job uc4Job;
	private final TriggeredJobsHandler triggeredJobsHandler;

	public EventObjectManager(UC4Object obj, UC4Job uc4Job) {
		this.obj = obj;
		this.uc4Job = uc4Job;
		triggeredJobsHandler = uc4Job.getUC4ObjectTablesMap().getTriggeredJobsHandler();
	}

	public void handleEventObject() {

		// Type names are compared ignoring case.
		if (obj.getFullType().equalsIgnoreCase(UC4Globals.SUPPORTED_JOBS_TYPES.EVNT_FILE.toString())) {
			FileEventHandler fileEventHandler = new FileEventHandler(obj, uc4Job);
			// If the job's own object is not an EVNT, the watcher settings go into a new
			// AssistingJob attached to the job, so the job keeps its own definition. An EVNT
			// object becomes the watcher itself.
			if (!uc4Job.getObj().getType().equals(UC4Globals.UC4_TYPES.EVNT)) {
				AssistingJob tmpJob = new AssistingJob(uc4Job);
				fileEventHandler.createFileWatcherJob(tmpJob);
				uc4Job.addAssistingJob(tmpJob);
			} else {
				fileEventHandler.createFileWatcherJob(uc4Job);
			}
		} else if (obj.getFullType().equalsIgnoreCase(UC4Globals.SUPPORTED_JOBS_TYPES.EVNT_TIME.toString())) {

			TimeEventHandler timeEventHandler = new TimeEventHandler(obj, uc4Job);
			timeEventHandler.handleTimeEvent();
			handleMessageForMissingTriggeredObject();
			handleMessageforJOBPObject();
		} else if (uc4Job.isDbEvent()) {
			new DbEventHandler(obj, uc4Job).handleEvent();
			handleMessageForMissingTriggeredObject();
			handleMessageforJOBPObject();
		} else {
			// WRN8014 reports the unsupported type with the original and converted job names.
			uc4Job.addMessage("WRN8014", uc4Job.generateUniqueID(), obj.getFullType(), uc4Job.getOriginalJobName(),
					uc4Job.getJobName());
			uc4Job.addAttribute("TASKTYPE", "Dummy");
		}

		addMessagesToEvent(obj.getName());
	}

	private void addMessagesToEvent(String eventName) {
		// A null set means no stored messages for this event. Each stored message is re-added with
		// the event name, job name and its parameters rendered by toString.
		Set<NewMessage> messagesList = triggeredJobsHandler.getMessagesForEvent(eventName);
		if (messagesList != null) {
			for (NewMessage msg : messagesList) {
				uc4Job.addMessage(msg.getMessageId(), obj.getName(), uc4Job.getJobName(),
						msg.getMessageParams().toString());
			}
		}
	}

	/**
	 * WRN8057 is added only when the job's own object is a JOBP.
	 */
	private void handleMessageforJOBPObject() {
		if (uc4Job.getObj().getType().equals(UC4Globals.UC4_TYPES.JOBP)) {
			uc4Job.addMessage("WRN8057", obj.getName(), uc4Job.getJobName());
		}
	}

	/**
	 * The lookup is keyed by the job's original name. A null list means nothing is missing, so no
	 * WRN8056 is added.
	 */
	private void handleMessageForMissingTriggeredObject() {
		List<String> missingList = triggeredJobsHandler
				.getEventNameToMisingObjectsNamesMapByEventName(uc4Job.getOriginalJobName());
		if (missingList != null) {
			String[] args = {uc4Job.getOriginalJobName(), missingList.toString(), uc4Job.getJobName()};
			uc4Job.addMessage("WRN8056", args);
		}
	}
}
