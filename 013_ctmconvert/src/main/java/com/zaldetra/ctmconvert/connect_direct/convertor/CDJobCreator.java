/*
 * Builds one workspace job per convertible, non-SYMBOL statement and reports the statements it
 * cannot convert. COPY statements become AftJobs, with an account and paths taken from the
 * statement and its parent process. Every other type becomes a dummy job flagged with WRN18000.
 * Each job id goes into the shared map so the hierarchy pass can place the job in its process
 * folder. Afterwards, non-convertible statements are grouped by parent and reported as WRN18001 on
 * that process's folder, which must already be mapped.
 */
package com.zaldetra.ctmconvert.connect_direct.convertor;

import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.message.AftAccountAction;
import com.zaldetra.ctmconvert.common.message.NewMessage;
import com.zaldetra.ctmconvert.connect_direct.data.Statement;
import com.zaldetra.ctmconvert.connect_direct.globs.CDGlobals;
import com.zaldetra.ctmconvert.convertor.actions.JobsCreator;
import com.zaldetra.ctmconvert.dataObject.Data;
import com.zaldetra.ctmconvert.dataObject.DataEntity;
import com.zaldetra.ctmconvert.dataObject.DataEntityId;
import com.zaldetra.ctmconvert.dataObject.DataObject;
import com.zaldetra.ctmconvert.vc.FieldValidation;
import com.zaldetra.ctmconvert.workspace.IWorkspaceEntity;
import com.zaldetra.ctmconvert.workspace.OrderableEntity;
import com.zaldetra.ctmconvert.workspace.Workspace;
import com.zaldetra.ctmconvert.workspace.WorkspaceId;
import com.zaldetra.ctmconvert.workspace.entities.AftJob;
import com.zaldetra.ctmconvert.workspace.entities.BaseJob;
import com.zaldetra.ctmconvert.workspace.entities.Variable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;

public class CDJobCreator implements JobsCreator {

	private DataObject dataObject;
	private Workspace ws;
	private HashMap<DataEntityId, WorkspaceId> dataEntityToWorkspaceEntityMap;
	/**
	 * Increments once per generated job name across all processes, starting at 1. The numeric
	 * suffix is therefore global and follows stream order.
	 */
	private int statementCounter = 1;
	private JobsCollector collector;

	public CDJobCreator(DataObject dataObject, Workspace ws, HashMap<DataEntityId, WorkspaceId> dataEntityToWorkspaceEntityMap) {
		this.dataObject = dataObject;
		this.ws = ws;
		this.dataEntityToWorkspaceEntityMap = dataEntityToWorkspaceEntityMap;
		this.collector = new JobsCollector();
	}

	/**
	 * Negates a predicate, so that the stream keeps the statements SymbolPredicate rejects.
	 */
	public static <T> Predicate<T> not(Predicate<T> t) {
		return t.negate();
	}

	@Override
	public void act() {
		Predicate<DataEntity> symbolPredicate = new SymbolPredicate();
		dataObject
				.stream()
				.filter(this::isConvertibleStatement)
				.filter(not(symbolPredicate::test))
				.forEach(this::generateJob);
		
		// Runs after job generation and walks the whole data object again instead of reusing the
		// first filter.
		issueMessagesForIgnoredJobs();
	}

	private boolean isConvertibleStatement(DataEntity de) {
		boolean isStatmentType = false;
		Data data = de.getData();
		if (data instanceof Statement) {
			Statement statementData = (Statement) data;
			isStatmentType = CDGlobals.CDUtils.isStatementType(statementData);
		}
		return isStatmentType;
	}

	/**
	 * Only entities whose data is a Statement are recorded, keyed by their parent. A parentless
	 * statement is stored under Optional.empty and later skipped.
	 */
	private void storeNotStatement(DataEntity de) {
		Data data = de.getData();
		if (data instanceof Statement) {
			Statement statementData = (Statement) data;
			Optional<DataEntity> processEntity = dataObject.getParentOf(de);
			collector.addJobIdToFoldersIgnoredJobsList(processEntity, statementData.getOriginalStatementText().trim());
		}
	}

	private void issueMessagesForIgnoredJobs() {
		dataObject
		.stream()
		.filter(de -> !isConvertibleStatement(de))
		.forEach(this::storeNotStatement);
		
		Set<Optional<DataEntity>> foldersList = collector.getFoldersList();
		Iterator<Optional<DataEntity>> foldersIter = foldersList.iterator();
		
		while(foldersIter.hasNext()) {
			Optional<DataEntity> folder = foldersIter.next();
			if (folder.isPresent()) {
				WorkspaceId wsID = dataEntityToWorkspaceEntityMap.get(folder.get().getId());
				// Finds the process's folder through the map filled by the folder creator and
				// casts it to OrderableEntity to attach messages.
				OrderableEntity wsFolder = (OrderableEntity) ws.getEntityByID(wsID);  
				List<String> ignoredJobsList = collector.getIgnoredJobsForFolder(folder);
				for (String igonredJob : ignoredJobsList) {
					// Adds one WRN18001 per ignored statement, carrying the folder name and the
					// statement's trimmed original text.
					wsFolder.addMessage(new NewMessage("WRN18001", new String[] {wsFolder.getName(), igonredJob}));
				}
			}
		}
	}

	private void generateJob(DataEntity de) {
		String statementType = null;
		BaseJob job = null;
		String processName = null;
		Data data = de.getData();
		if (!(data instanceof Statement))
			return;

		Statement statementData = (Statement) data;
		ArrayList<NewMessage> messages = new ArrayList<>();
		WorkspaceId wsID = new WorkspaceId();
		String name = getJobName(statementData, messages);
		// The id is recorded before the type switch, so dummy jobs are mapped and placed in
		// folders just like COPY jobs.
		dataEntityToWorkspaceEntityMap.put(de.getId(), wsID);
		statementType = getStatementType(statementData);
		switch (statementType) {
		case "COPY":
			job = createAftJob(statementData, wsID, name, de);
			break;
		default:
			job = new BaseJob(name,wsID);
			job.addAttribute("TASKTYPE", "Dummy");
			job.addMessage(new NewMessage("WRN18000", new String[] {name, name}));
			break;
		}
		job.addVariable(new Variable("TYPE", statementType));
		job.setDescription(statementData.getOriginalStatementText());
		// Requires a parent that carries PROCESS_NAME; otherwise Optional.get throws
		// NoSuchElementException.
		processName = de.getParent().get().getAttributes().findFirst("PROCESS_NAME").get();
		job.addAttribute("APPLICATION", processName);
		job.addAttribute("GROUP", "DEFAULT_SUB_APPLICATION");
		ws.addJob(job);
	}

	private String getStatementType(Statement statementData) {
		// Throws NoSuchElementException if the statement has no STATEMENT_TYPE.
		return statementData.getAttributes().findFirst("STATEMENT_TYPE").get();
	}

	private AftJob createAftJob(Statement statementData, WorkspaceId wsID, String name, DataEntity de) {
		AftJob aftjob = new AftJob(name, wsID);
		String fromNode = statementData.getAttributes().findFirst("FROM_NODE").orElse("");
		String toNode = statementData.getAttributes().findFirst("TO_NODE").orElse("");
		// Fills a missing side with the opposite node. For example, an empty FROM_NODE with
		// TO_NODE "PNODE" gives "SNODE", and both empty gives "SNODE" to "PNODE". If no branch
		// matches, both values stay as read.
		if (fromNode.isEmpty() && toNode.equals("PNODE")) {
			fromNode = "SNODE";
		} else if (fromNode.isEmpty() && toNode.equals("SNODE")) {
			fromNode = "PNODE";
		} else if (toNode.isEmpty() && fromNode.equals("PNODE")) {
			toNode = "SNODE";
		} else if (toNode.isEmpty() && fromNode.equals("SNODE")) {
			toNode = "PNODE";
		} else if (toNode.isEmpty() && fromNode.isEmpty()) {
			fromNode = "SNODE";
			toNode = "PNODE";
		}
		// For example, FROM "SNODE" and TO "PNODE" give "%%SNODE.-%%PNODE" before node
		// substitution.
		String account = "%%".concat(fromNode).concat(".-").concat("%%").concat(toNode);
		String pnode = de.getParent().get().getAttributes().findFirst("PROCESS_PNODE").orElse("");
		String snode = de.getParent().get().getAttributes().findFirst("PROCESS_SNODE").orElse("");
		// Only a literal node, not a symbolic '&' one, is substituted. The dotted form goes first
		// so the dot is dropped, e.g. pnode "NA" turns "%%PNODE.-%%SNODE" into "NA-%%SNODE". Node
		// values are inserted literally, so '$' or '\' in them is kept as is.
		if (pnode != null && !pnode.isEmpty() && !pnode.startsWith("&")) {
			account = account.replace("%%PNODE.", pnode);
			account = account.replace("%%PNODE", pnode);
		}
		if (snode != null && !snode.isEmpty() && !snode.startsWith("&")) {
			account = account.replace("%%SNODE.", snode);
			account = account.replace("%%SNODE", snode);
		}
		aftjob.setAccount(account);
		aftjob.setLpath(statementData.getAttributes().findFirst("FROM_DSN").orElse(""));
		aftjob.setRpath(statementData.getAttributes().findFirst("TO_DSN").orElse(""));
		// The same account string is used both on the job and in the account action.
		aftjob.addAction(new AftAccountAction(name, account ));		
		return aftjob;
	}

	private String getJobName(Statement statement,
			ArrayList<NewMessage> messages) {
		String labelName = statement.getLabel().orElse("");
		String newJobName = "";
		// Labels longer than 63 characters are cut to their first 62, while a label of exactly 63
		// is kept whole.
		String head = labelName.length() > 63 ? labelName.substring(0, 62) : labelName;
		if (!head.isEmpty())
			head = head + "#";

		// For example, label "STEP1", type COPY and counter 3 give "STEP1#COPY#3", and with no
		// label the name is just "COPY#3".
		String tail = getStatementType(statement) + "#" + Integer.toString(statementCounter++);
		newJobName = head + tail;
		// Characters are dropped from the front, so the type and counter suffix survive any
		// shortening.
		while (newJobName.length() > Globs.JOBNAME_MAX_LENGTH )
			newJobName = newJobName.substring(1);

		return FieldValidation.instance().validateAndReturnFixedValue(
				messages,
				"JOBNAME",
				"JOBNAME",
				newJobName,
				true,
				"STATEMENT_LABEL",
				newJobName);
	}
}
