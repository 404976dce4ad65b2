/*
 * Builds the SAP conversion definitions by reading the hierarchy tree of extracted jobs. The
 * constructor sets the id field and a default folder, validated from the TABLE_NAME rule. init
 * then scans each job entity under the tree root's first child. For every SAP end-of-job event it
 * pairs an out-condition on the predecessor with an in-condition on the successor, both keyed by
 * "JOBNAME#JOBCOUNT". It also reports once if a recipient type was not extracted. init must run
 * before getJobInconds or getJobOutconds, because those lookups read the maps it creates.
 */
package com.zaldetra.ctmconvert.sap;

import com.zaldetra.ctmconvert.applications.ApplicationsDefs;
import com.zaldetra.ctmconvert.applications.ApplicationsEntitiy;
import com.zaldetra.ctmconvert.applications.ApplicationsHierarchyTree;
import com.zaldetra.ctmconvert.applications.ApplicationsJob;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.exceptions.ConvertorCancelClickException;
import com.zaldetra.ctmconvert.vc.FieldValidation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SAPDefs extends ApplicationsDefs {

	/**
	 * Count of trailing EVENTPARM characters that hold the predecessor's job count; the rest,
	 * trimmed, is its job name.
	 */
	private static final int JOBCOUNT_LENGTH = 8;

	// key - job name (JOBNAME#JOBCOUNT)
	// value - set of condition Properties
	protected HashMap<String, LinkedHashSet<Properties>> inConds;
	/**
	 * Out-conditions are keyed by predecessor name. Both maps stay null until createConditionsMap
	 * runs.
	 */
	protected HashMap<String, LinkedHashSet<Properties>> outConds;

	public SAPDefs() {
		super();
		IdFieldName = "TABLE_NAME";
		HashMap<String, String> competitorValues = new HashMap<String, String>();
		// The competitor values map is empty, so the TABLE_NAME field is generated without source
		// values and then validated; the result becomes the default folder.
		String tableName = FieldValidation.instance().validateAndReturnFixedValue("TABLE_NAME", ApplicationRules.getFieldEditor().generateCTMField("TABLE_NAME", competitorValues));
		ApplicationsHierarchyTree.setDefaultFolder(tableName);
		ApplicationsHierarchyTree.setFolderOverrideFlag(true);

		createCalendarsFile();
	}

	public void finalize_() {
		ApplicationsHierarchyTree.destroy();
	}

	public void init() throws ConvertorCancelClickException {
		createConditionsMap();
		handleUnExtractedRecipients();
	}

	// WRN13003
	// Warning on CTM_VALUE_NOT_EXTRACTED for SAP-R3 AUTO-%%SAPR3-RECIP_TYPE, reported once
	private void handleUnExtractedRecipients() {
		// Job entities are the children of the tree root's first child; each carries an XML
		// element whose Field elements hold its attributes.
		ApplicationsEntitiy SAPJobs = (ApplicationsEntitiy) ApplicationsHierarchyTree.instance().getHierarchyTree().getFirstChild();

		for (int i = 0; i < SAPJobs.getChildCount(); i++) {
			ApplicationsEntitiy hierarchyTree = (ApplicationsEntitiy) SAPJobs.getChildAt(i);
			Element entityData = hierarchyTree.getEntityData();

			NodeList fields = entityData.getElementsByTagName("Field");
			for (int j = 0; j < fields.getLength(); j++) {
				Element field = (Element) fields.item(j);
				String autoEdit = field.getAttribute("AUTOEDIT");
				String value = field.getAttribute("VALUE");
				// One match is enough: the warning is added against DEFAULT_FOLDER and the whole
				// scan returns.
				if ((null != autoEdit) && autoEdit.equalsIgnoreCase(SAPGlobals.SAP_AUTO_RECIPIENT_TYPE) && value.equalsIgnoreCase("CTM_VALUE_NOT_EXTRACTED")) {
					Reporter.addMessage(messages, SAPGlobals.MSGID_WRN_RECIP_TYPE_NOT_EXTRACTED, "DEFAULT_FOLDER");
					return;
				}
			}
		}

	}

	private void createConditionsMap() {
		inConds = new HashMap<String, LinkedHashSet<Properties>>();
		outConds = new HashMap<String, LinkedHashSet<Properties>>();
		ApplicationsEntitiy SAPJobs = (ApplicationsEntitiy) ApplicationsHierarchyTree.instance().getHierarchyTree().getFirstChild();
		for (int i = 0; i < SAPJobs.getChildCount(); i++) {
			ApplicationsEntitiy hierarchyTree = (ApplicationsEntitiy) SAPJobs.getChildAt(i);
			Element entityData = hierarchyTree.getEntityData();
			NodeList fields = entityData.getElementsByTagName("Field");
			// Absent fields stay empty, so a job named "A" with no JOBCOUNT is keyed "A#".
			String JOBNAME = "";
			String JOBCOUNT = "";
			String EVENTID = "";
			String EVENTPARM = "";

			for (int j = 0; j < fields.getLength(); j++) {
				Element field = (Element) fields.item(j);
				String key = field.getAttribute("NAME");
				String value = field.getAttribute("VALUE");

				// If a field name repeats, the later value wins.
				if ((null != key) && key.equals(SAPGlobals.JOBNAME_ATTRIBUTE_NAME)) {
					JOBNAME = value;
				} else if ((null != key) && key.equals(SAPGlobals.JOB_COUNT_ATTRIBUTE_NAME)) {
					JOBCOUNT = value;
				} else if ((null != key) && key.equals(SAPGlobals.EVENTID_ATTRIBUTE_NAME)) {
					EVENTID = value;
				} else if ((null != key) && key.equals(SAPGlobals.EVENTPARM_ATTRIBUTE_NAME)) {
					EVENTPARM = value;
				}
			}

			// handle EVENTID ( on condition)
			if (EVENTID.equals(SAPGlobals.SAP_EVENT_ID_END_OF_JOB)) {
				// EVENTPARM - Must contain valid job name and ID -> TO conds
				if (EVENTPARM != null && !EVENTPARM.isEmpty()) {
					// Example: EVENTPARM "A       00000001" gives predecessor "A#00000001", and
					// the successor is this job's own key. An EVENTPARM shorter than eight
					// characters yields an empty predecessor name.
					String predecessorName = getPredessorName(EVENTPARM);
					String successorName = String.format(SAPGlobals.SAP_CONDITION_JOB_NAME_FORMAT, JOBNAME, JOBCOUNT);
					// The name "predecessor-TO-successor" passes through COND_NAME validation, and
					// the same result is stored on both sides, linking the two jobs.
					String conditionName = FieldValidation.instance().validateAndReturnFixedValue("COND_NAME", String.format("%s-TO-%s", predecessorName, successorName));

					Properties outCond = new Properties();
					outCond.setProperty("NAME", conditionName);
					outCond.setProperty("SIGN", "ADD");
					outCond.setProperty("ODATE", "ODAT");
					addConditionToHash(outConds, outCond, predecessorName);

					Properties inCond = new Properties();
					inCond.setProperty("NAME", conditionName);
					inCond.setProperty("AND_OR", "AND");
					inCond.setProperty("ODATE", "ODAT");
					addConditionToHash(inConds, inCond, successorName);
				} else {
					// WRN13002: empty EVENTPARM value for a SAP condition
					Reporter.addMessage(messages, SAPGlobals.MSGID_WRN_EVENTPARM_ISEMPTY, String.format(SAPGlobals.SAP_CONDITION_JOB_NAME_FORMAT, JOBNAME, JOBCOUNT), EVENTPARM,
							EVENTID);
				}

			}
		}

	}

	private String getPredessorName(String EVENTPARM) {
		String predecessorName = "";
		try {
			if (EVENTPARM != null) {
				// With fewer than eight characters the start index is negative, so substring
				// throws; the exception is logged and "" is returned.
				String jobName_EVENTPARM = EVENTPARM.substring(0, EVENTPARM.length() - JOBCOUNT_LENGTH).trim();
				String jobCount_EVENTPARM = EVENTPARM.substring(EVENTPARM.length() - JOBCOUNT_LENGTH);
				predecessorName = String.format(SAPGlobals.SAP_CONDITION_JOB_NAME_FORMAT, jobName_EVENTPARM, jobCount_EVENTPARM);
			}
		} catch (StringIndexOutOfBoundsException e) {
			ExceptionHandler.writeToExceptionFile(e);
		}
		return predecessorName;
	}

	/**
	 * A LinkedHashSet keeps insertion order and drops a Properties equal in content to one already
	 * stored, so a repeated dependency is kept only once.
	 */
	private void addConditionToHash(HashMap<String, LinkedHashSet<Properties>> hashMap, Properties cond, String jobname) {
		LinkedHashSet<Properties> list = hashMap.get(jobname);
		if (list == null) {
			list = new LinkedHashSet<Properties>();
		}
		list.add(cond);
		hashMap.put(jobname, list);
	}

	@Override
	public List<Properties> getJobInconds(SchedEntity job) {
		// The cast expects a SAPJob. The result is null, not an empty list, when the id has no
		// conditions, and a fresh list otherwise.
		LinkedHashSet<Properties> inCondsForJob = inConds.get(((SAPJob) job).getJobId());
		if (inCondsForJob != null) {
			return new ArrayList<Properties>(inCondsForJob);
		}
		return null;
	}

	@Override
	public List<Properties> getJobOutconds(SchedEntity job) {
		LinkedHashSet<Properties> outCondsForJob = outConds.get(((SAPJob) job).getJobId());
		if (outCondsForJob != null) {
			return new ArrayList<Properties>(outCondsForJob);
		}
		return null;
	}

	protected ApplicationsJob getApplicationsJob(ApplicationsEntitiy child) {
		// Every job entity becomes a SAPJob of type SMART_TABLE tied back to these definitions.
		return new SAPJob(child, SchedEntity.TYPE.SMART_TABLE, this);
	}

	public Map<String, LinkedHashSet<Properties>> getInConds() {
		// The HashMap copy is shallow: the outer map is new, but its sets are the stored ones.
		return new HashMap<String, LinkedHashSet<Properties>>(inConds);
	}

	public Map<String, LinkedHashSet<Properties>> getOutConds() {
		return new HashMap<String, LinkedHashSet<Properties>>(outConds);
	}

}
