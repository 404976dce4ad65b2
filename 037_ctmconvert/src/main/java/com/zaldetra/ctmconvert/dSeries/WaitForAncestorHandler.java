/*
 * Converts a dSeries wait-for-ancestor setting on a job or folder into conditions and a control
 * resource on the DSeriesJob. The job type decides where the setting is read: folder types search
 * the element tree for a wait node set to true, and other jobs read job_ancestor_wait. A found
 * setting yields an order-date code. Whether conditions are added depends on the job being cyclic
 * and on the CLEAN_UP_CONDITIONS rule, and the non-cyclic cases also record a warning.
 */
package com.zaldetra.ctmconvert.dSeries;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.rules.RulesDataSet;

import java.util.Optional;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.w3c.dom.Node;

public class WaitForAncestorHandler {

	private final RulesDataSet rules;
	private final DSeriesJob dSeriesJob;
	private addControlAndConds addControlAndConds;

	public static final String ANYCODE = "****";

	enum ENTITY_TYPE {
		JOB, FOLDER
	}

	public WaitForAncestorHandler(DSeriesJob dSeriesJob, RulesDataSet rules) {
		this.dSeriesJob = dSeriesJob;
		this.rules = rules;
		this.addControlAndConds = new addControlAndConds(dSeriesJob);
	}

	public void handle() {

		switch (dSeriesJob.type()) {
		case SMART_TABLE:
		case SMART_FOLDER:
		case SUB_TABLE:
			handleFolder();
			break;
		default:
			handleJob();
			break;
		}

	}

	private void handleFolder() {
		handle(this::hasFolderWait, ENTITY_TYPE.FOLDER);
	}

	private void handleJob() {
		handle(this::getJobAncestorWait, ENTITY_TYPE.JOB);
	}

	/**
	 * Nothing happens when the supplier is empty. Cyclic jobs get only the control resource;
	 * otherwise the rule chooses between the full set with a warning and a not-converted warning.
	 */
	private void handle(Supplier<Optional<String>> odateSup, ENTITY_TYPE type) {
		odateSup.get().ifPresent(odate -> {
			if (dSeriesJob.isCyclic()) {
				 addControlAndConds.addControlResource();
			} else if (deleteConditions()) {
				// IN condition, OUT conditions (remove with odate, then add)
				// and an exclusive control resource
				 addControlAndConds.addInCondition(odate);
				 addControlAndConds.addOutCondition(odate);
				 addControlAndConds.addControlResource();
				addMessageToAddConditionOnFirstRun(type);
			} else {
				addMessageNotConverted(type);
			}
		});
	}

	private void addMessageNotConverted(ENTITY_TYPE type) {
		String messageId = type == ENTITY_TYPE.JOB ? "WRN16019" : "WRN16020";
		dSeriesJob.addMessage(messageId, addControlAndConds.getJobName(), dSeriesJob.getOriginalJobName());
	}

	private void addMessageToAddConditionOnFirstRun(ENTITY_TYPE type) {
		String messageId = type == ENTITY_TYPE.JOB ? "WRN16021" : "WRN16022";
		dSeriesJob.addMessage(messageId, addControlAndConds.getJobName(), dSeriesJob.getOriginalJobName());
	}

	private boolean deleteConditions() {
		return rules.getBooleanRule("dSeries rules", new String[] { "CLEAN_UP_CONDITIONS" });
	}

	

	private Optional<String> getJobAncestorWait() {
		return Optional.ofNullable(dSeriesJob.getRootElement().getFirstChildElementByName("job_ancestor_wait"))
				  .filter(isLatsOrAny())
				  .map(this::toOdate);
	}

	/**
	 * Searches depth-first from the job's root element for a wait node; a text of true, in any
	 * case, gives the fixed code PREV, and anything else gives empty.
	 */
	private Optional<String> hasFolderWait() {
		return DseriesGlobals
				 .findChildNodeDFS(dSeriesJob.getRootElement().getElement(), "wait")
				 .map(Node::getTextContent)
				 .filter(v -> v.equalsIgnoreCase("true"))
				 .map(x -> "PREV");
	}

	/**
	 * Trims and ignores case, so values such as " any " pass the filter.
	 */
	private Predicate<XmlElement> isLatsOrAny() {
		return element -> {
			String text = element.getText().trim();
			return text.equalsIgnoreCase("ANY") || text.equalsIgnoreCase("LAST");
		};
	}

	private String toOdate(XmlElement element) {
		String text = element.getText();
		// This check is exact and untrimmed, so only unpadded upper-case ANY maps to ANYCODE; LAST
		// and other accepted forms such as "any" map to PREV.
		if (text.equals("ANY")) {
			return WaitForAncestorHandler.ANYCODE;
		}
		return "PREV";
	}

}
