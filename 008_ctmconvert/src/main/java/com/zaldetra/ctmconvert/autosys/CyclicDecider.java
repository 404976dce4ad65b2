/*
 * Decides from a job's source attributes whether its start_mins or start_times can be converted as
 * cyclic scheduling, and issues warnings for the cases that cannot. The constructor sets every
 * flag once. couldEntityBeConvertedAsCyclic and issueMessages then only read those flags, and
 * CyclicHandler uses startTimesUsed and startMinsUsed to choose what to convert.
 */
package com.zaldetra.ctmconvert.autosys;

import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.rules.RulesDataSet;

import java.util.ArrayList;

public class CyclicDecider {
	private String version;
	private String startTimes;
	private String startMins;
	private boolean startTimesUsed;
	private boolean startMinsUsed;
	private ArrayList<String> m_messages;
	private SchedEntity.TYPE m_type;
	private String m_jobName;

	public CyclicDecider (IAttrHolder m_sourceAttr, RulesDataSet m_rules, SchedEntity.TYPE m_type, String version, ArrayList<String> m_messages,
	                      String m_jobName) {
		this.version = version;
		this.m_type = m_type;
		this.m_messages = m_messages;
		this.m_jobName = m_jobName;
		String dateConds = m_sourceAttr.getAttr ("date_conditions");
		// date_conditions is on for 1, YES or Y, the last two in any case, and the ON_DEMAND_UDLY
		// rule turns it on regardless. A start attribute counts as used only when it is neither
		// NULL nor empty and date conditions are on.
		boolean schedCondsUsed =
				dateConds.equals ("1") || dateConds.equalsIgnoreCase ("YES") || dateConds.equalsIgnoreCase ("Y");
		if (m_rules.getBooleanRule ("Autosys rules", new String[]{"ON_DEMAND_UDLY"})) {
			schedCondsUsed = true;
		}
		startMins = m_sourceAttr.getAttr ("start_mins");
		startTimes = m_sourceAttr.getAttr ("start_times");
		startMinsUsed = !startMins.equals ("NULL") && !startMins.isEmpty ();
		startTimesUsed = !startTimes.equals ("NULL") && !startTimes.isEmpty ();
		startMinsUsed = startMinsUsed && schedCondsUsed;
		startTimesUsed = startTimesUsed && schedCondsUsed;
	}

	public boolean couldEntityBeConvertedAsCyclic () {
		if (!startMinsUsed && !startTimesUsed) {
			//no cyclic attribute used
			return false;
		}

		// The checks run in order: neither attribute used, then an unsupported entity type with a
		// cyclic setting, then both attributes used. Each of these gives false.
		if (isNonComptableEntity () && isCyclic ()) {
			return false;
		}

		if (startMinsUsed && startTimesUsed) {
			return false;
		}

		return true;
	}

	private boolean isNonComptableEntity () {
		// version must parse as an integer. Below 18, only JOB is supported; from 18 on,
		// SMART_TABLE is supported too.
		boolean cyclicFolderSupported =
				Integer.valueOf (version) >= Integer.valueOf ("18");
		return !cyclicFolderSupported && m_type != SchedEntity.TYPE.JOB || cyclicFolderSupported && m_type != SchedEntity.TYPE.JOB &&
				m_type != SchedEntity.TYPE.SMART_TABLE;
	}

	private boolean isCyclic () {
		// A single start time is not cyclic. Spaces, tabs and quotes are removed and the rest is
		// split on commas, so "10:00, 14:00" gives two values and counts as cyclic.
		return startMinsUsed || startTimes.replaceAll ("[ \t\"]+", "").split (",").length > 1;
	}

	public boolean startTimesUsed () {
		return startTimesUsed;
	}

	public boolean startMinsUsed () {
		return startMinsUsed;
	}

	public void issueMessages () {
		issueIncometiblEentityMessage ();
		issuejobUsesStartTimeAndStartMinsMessage ();
	}

	private void issueIncometiblEentityMessage () {
		if (isNonComptableEntity () && isCyclic ()) {
			// When both attributes are used, this builds "start_mins or start_times".
			String msgAttr = startMinsUsed ? "start_mins" : "";
			msgAttr += startTimesUsed () && startMinsUsed () ? " or " : "";
			msgAttr += startTimesUsed () ? "start_times" : "";
			boolean cyclicFolderSupported =
					Integer.valueOf (version) >= Integer.valueOf ("18");
			if (cyclicFolderSupported) {
				Reporter.addMessage (m_messages, "WRN4051", m_jobName, new String[]{msgAttr, m_jobName});
			} else {
				Reporter.addMessage (m_messages, "WRN4006", m_jobName, new String[]{msgAttr, m_jobName});
			}
		}
	}

	private void issuejobUsesStartTimeAndStartMinsMessage () {
		if (startMinsUsed () && startTimesUsed ()) {
			Reporter.addMessage (m_messages, "WRN4004", m_jobName, new String[]{"start_mins", startMins, "start_times", startTimes});
		}
	}
}
