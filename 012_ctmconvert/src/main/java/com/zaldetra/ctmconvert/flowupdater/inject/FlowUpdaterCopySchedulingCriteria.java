/*
 * Copies scheduling settings from a replaced job to an injected job: act() builds a fresh
 * ElementsCopier, registers 43 attribute keywords and the RULE_BASED_CALENDARS tag, then runs
 * copy, which overwrites or removes each keyword on the target and appends the source's calendar
 * elements. The list constructor configures the same copier for several targets without copying,
 * so the getters can expose the keyword and tag lists.
 */
package com.zaldetra.ctmconvert.flowupdater.inject;

import com.zaldetra.ctmconvert.workspace.entities.BaseXmlEntity;

import java.util.ArrayList;
import java.util.List;

public class FlowUpdaterCopySchedulingCriteria  implements XmlAction{

	/**
	 * Null after the no-argument constructor until act runs, so the getters would then throw
	 * NullPointerException.
	 */
	public ElementsCopier copier; 

	public FlowUpdaterCopySchedulingCriteria() {}

	public FlowUpdaterCopySchedulingCriteria(BaseXmlEntity wsJob, List<BaseXmlEntity> wsList) {
		copier = new ElementsCopier(wsJob, wsList);
		setKeyWords();
		setElements();
	}

	@Override
	public void act(BaseXmlEntity wsJob, BaseXmlEntity injectedJob) {
		List<BaseXmlEntity> jobs = new ArrayList<>();
		jobs.add(injectedJob);
		// A new copier per call matters because setKeyWord appends; reusing one would list every
		// keyword again.
		copier = new ElementsCopier(wsJob, jobs);
		setKeyWords();
		setElements();
		copier.copy();

	}

	private void setElements() {
		copier.setElementName("RULE_BASED_CALENDARS");
	}

	/**
	 * Each keyword is handled on its own in copy, so order has no effect; MAXWAIT, APPLICATION and
	 * SUB_APPLICATION also appear in the common-attribute copiers.
	 */
	private void setKeyWords() {
		copier.setKeyWord("MAXWAIT");
		copier.setKeyWord("DAYS");
		copier.setKeyWord("DAYSCAL");
		copier.setKeyWord("WEEKDAYS");
		copier.setKeyWord("WEEKSCAL");
		copier.setKeyWord("CONFCAL");
		copier.setKeyWord("JAN");
		copier.setKeyWord("FEB");
		copier.setKeyWord("MAR");
		copier.setKeyWord("APR");
		copier.setKeyWord("MAY");
		copier.setKeyWord("JUN");
		copier.setKeyWord("JUL");
		copier.setKeyWord("AUG");
		copier.setKeyWord("SEP");
		copier.setKeyWord("OCT");
		copier.setKeyWord("NOV");
		copier.setKeyWord("DEC");
		copier.setKeyWord("DAYS_AND_OR");
		copier.setKeyWord("SHIFT");
		copier.setKeyWord("SHIFTNUM");
		copier.setKeyWord("RETRO");
		copier.setKeyWord("RULE_BASED_CALENDAR_RELATIONSHIP");
		copier.setKeyWord("TIMEFROM");
		copier.setKeyWord("TIMETO");
		copier.setKeyWord("TIMEZONE");
		copier.setKeyWord("ACTIVE_FROM");
		copier.setKeyWord("ACTIVE_TILL");
		copier.setKeyWord("CYCLIC");
		copier.setKeyWord("INTERVAL");
		copier.setKeyWord("IND_CYCLIC");
		copier.setKeyWord("CYCLIC_TYPE");
		copier.setKeyWord("CYCLIC_TOLERANCE");
		copier.setKeyWord("CYCLIC_INTERVAL_SEQUENCE");
		copier.setKeyWord("CYCLIC_TIMES_SEQUENCE");
		copier.setKeyWord("FROM_DAYSOFFSET");
		copier.setKeyWord("TO_DAYSOFFSET");
		copier.setKeyWord("DUE_OUT");
		copier.setKeyWord("DUE_OUT_DAYSOFFSET");
		copier.setKeyWord("NODEID");
		copier.setKeyWord("MULTY_AGENT");
		copier.setKeyWord("APPLICATION");
		copier.setKeyWord("SUB_APPLICATION");

	}

	public List<String> getSchedulingKeyWordsList() {
		return copier.getKeyWordsList();
	}

	public List<String> getSchedulingElementsList() {
		return copier.geElementsList();
	}

	
}
