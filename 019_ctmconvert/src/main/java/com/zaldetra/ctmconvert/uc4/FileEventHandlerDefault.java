/*
 * Base file-watcher handler that fills a job or assisting job with the common File Watcher
 * attributes and auto-edits. Subclasses call setDefaultAttributs first, then add their
 * condition-specific parts. Values come from the event object (path, search interval, repeat type,
 * time window, age) and from the parent job (owner, node, table, parent, dummy flag). For an
 * assisting job, a shared condition links it to the original job: the watcher adds the condition
 * and the original job waits for it.
 */
package com.zaldetra.ctmconvert.uc4;

import com.zaldetra.ctmconvert.common.AssistingJob;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.uc4.UC4Objects.UC4Object;

import java.util.List;
import java.util.Properties;

public class FileEventHandlerDefault {

	protected UC4Object obj;
	protected UC4Job uc4Job;

	public FileEventHandlerDefault(UC4Object obj, UC4Job uc4Job) {
		this.obj = obj;
		this.uc4Job = uc4Job;
	}

	public void setAttributs(SchedEntity tmpJob) {
		setDefaultAttributs(tmpJob);
	}
	public void setDefaultAttributs(SchedEntity tmpJob) {

		// An owner already on the target is kept. Otherwise it is derived through the job's OWNER
		// field conversion.
		if (tmpJob.getAttr("OWNER") == null || tmpJob.getAttr("OWNER").isEmpty()) {
			tmpJob.addAttribute("OWNER",
					uc4Job.applyFieldConversion("OWNER"));
		}
		if (uc4Job.getSourceDefinitions().isToDummy()) {
			tmpJob.addAttribute("TASKTYPE", "Dummy");
		} else {
			tmpJob.addAttribute("TASKTYPE", "Job");
		}



		tmpJob.addAttribute("JOBNAME", generateJobName(uc4Job, obj));
		tmpJob.addAttribute("TABLE_NAME", uc4Job.getTableName() + "_EVENTS");
		tmpJob.addAttribute("NODEID", uc4Job.getAttr("NODEID"));
		tmpJob.addAttribute("MEMLIB", "Not in use for File Watcher jobs");
		// MEMNAME copies JOBNAME, so JOBNAME has to be set above before this line.
		tmpJob.addAttribute("MEMNAME", tmpJob.getAttr("JOBNAME"));
		tmpJob.addAttribute("PARENT_TABLE", uc4Job.getParentName());
		tmpJob.addAttribute("APPL_FORM", "File Watcher");
		tmpJob.addAttribute("APPL_TYPE", "FileWatch");
		tmpJob.addAttribute("APPL_VER", "W2K/XP");
		tmpJob.addAttribute("CM_VER", "610");

		tmpJob.addAutoEdits("%%FileWatch-FILE_PATH", obj.getAttribute("Path"));

		tmpJob.addAutoEdits("%%FileWatch-MODE", "CREATE");// TODO retrieve this parameter from UC4
		tmpJob.addAutoEdits("%%FileWatch-MIN_DET_SIZE", "0B");
		tmpJob.addAutoEdits("%%FileWatch-INT_FILESIZE_COMPARISON", "10");
		tmpJob.addAutoEdits("%%FileWatch-NUM_OF_ITERATIONS", "3");
		tmpJob.addAutoEdits("%%FileWatch-FILESIZE_WILDCARD", "Y");

		// TimePeriodTT is used as the search interval only when it is positive. Empty or
		// non-positive values give 60, and non-numeric text throws NumberFormatException.
		if(!obj.getAttribute("TimePeriodTT").isEmpty() && Integer.valueOf(obj.getAttribute("TimePeriodTT"))>0) {
			tmpJob.addAutoEdits("%%FileWatch-INT_FILE_SEARCHES", obj.getAttribute("TimePeriodTT"));
		}else {
			tmpJob.addAutoEdits("%%FileWatch-INT_FILE_SEARCHES", "60");
		}

		// RepeatTypeR is checked before RepeatTypeS. A repeated event gets TIME_LIMIT 0 and a
		// WRN8013 warning, a single event gets 1, and anything else gets 0.
		if (obj.getAttribute("RepeatTypeR").equals("1")) {
			tmpJob.addAutoEdits("%%FileWatch-TIME_LIMIT", "0");
			uc4Job.addMessage("WRN8013", uc4Job.generateUniqueID(), "File System Check", "Repeated", "Cyclic job");
		} else if (obj.getAttribute("RepeatTypeS").equals("1")) {
			tmpJob.addAutoEdits("%%FileWatch-TIME_LIMIT", "1");
		} else {
			tmpJob.addAutoEdits("%%FileWatch-TIME_LIMIT", "0");
		}

		// Colons are removed from the time, so "08:30" becomes START_TIME "0830". STOP_TIME
		// repeats that time only when TExecTypeN is 1 and is 0 otherwise. Without a time event the
		// watch starts NOW.
		if (obj.getAttribute("EventTypeTS").equals("1")) {
			String time = obj.getAttribute("TimePeriodTS").replace(":", "");
			tmpJob.addAutoEdits("%%FileWatch-START_TIME", time);
			if (obj.getAttribute("TExecTypeN").equals("1"))
				tmpJob.addAutoEdits("%%FileWatch-STOP_TIME", time);
			else
				tmpJob.addAutoEdits("%%FileWatch-STOP_TIME", "0");

		} else {
			tmpJob.addAutoEdits("%%FileWatch-START_TIME", "NOW");
			tmpJob.addAutoEdits("%%FileWatch-STOP_TIME", "0");
		}

		// For FILE_STABLE, CheckWithin becomes the minimum age. Otherwise it becomes the maximum
		// age, and the other bound stays open.
		if (obj.getAttribute("FileType2").equals("FILE_STABLE")) {
			tmpJob.addAutoEdits("%%FileWatch-MIN_AGE", convertTimeToAge(obj.getAttribute("CheckWithin"), "NO_MIN_AGE"));
			tmpJob.addAutoEdits("%%FileWatch-MAX_AGE","NO_MAX_AGE");
		} else {
			tmpJob.addAutoEdits("%%FileWatch-MIN_AGE", "NO_MIN_AGE");
			tmpJob.addAutoEdits("%%FileWatch-MAX_AGE", convertTimeToAge(obj.getAttribute("CheckWithin"), "NO_MAX_AGE"));
		}

		// Sub-directory inclusion is not carried over, so WRN0019 records it.
		if (obj.getAttribute("InclSubDir").equals("1")) {
			uc4Job.addMessage("WRN0019", "UC4", "Include sub- directories");
		}
		if (tmpJob instanceof AssistingJob) {
			addConditionForAssistanceJob((AssistingJob) tmpJob);
		}
	}

	/**
	 * The name is the truncated object name plus separator, "FileWatcher" and the job's unique
	 * number. The truncation limit is 64 minus the suffix length: a 13-character suffix leaves 51
	 * for the name.
	 */
	public static String generateJobName(UC4Job uc4Job, UC4Object uc4Object) {
		String uniqueSuffix = uc4Job.getSourceDefinitions().getRules().getNameManipulator().getUniquenceSeprator()
				+ "FileWatcher" + uc4Job.getUniqueNumber();
		int truncateLength = 64 - uniqueSuffix.length();
		return uc4Job.truncateJobName(uc4Object.getName(), truncateLength) + uniqueSuffix;
	}




	/**
	 * Builds an ADD out-condition dated ODAT, named by ConditionFormat. It is returned so the
	 * matching in-condition reuses the same name and date.
	 */
	private Properties addOutConditionToAssistanceJob(AssistingJob tmpJob) {
		Properties outCondition = new Properties();
		ConditionFormat conditionFormat = new ConditionFormat(uc4Job);
		String outConditionName = conditionFormat.buildConditionNameForFileWatcher();
		outCondition.put("NAME", outConditionName);
		outCondition.put("ODATE", "ODAT");
		outCondition.put("SIGN", "ADD");
		tmpJob.addOutCondition(outCondition);
		return outCondition;
	}

	/**
	 * The assisting job receives each of the original job's in-conditions. The new condition is
	 * appended to that list only after the loop, so the watcher never waits on its own
	 * out-condition.
	 */
	private void addConditionForAssistanceJob(AssistingJob tmpJob) {
		Properties outCondition = addOutConditionToAssistanceJob(tmpJob);
		Properties inCond = new Properties();
		inCond.put("NAME", outCondition.get("NAME"));
		inCond.put("ODATE", outCondition.get("ODATE"));
		inCond.put("AND_OR", "AND");
		List<Properties> inConds = uc4Job.getInConds();
		for (Properties cond : inConds)
			tmpJob.addInCondition(cond);
		inConds.add(inCond);
	}

	/**
	 * Reads minutes before the colon and hours after it: "30:2" gives "0Y0M0D2H30Min" and "45"
	 * gives "0Y0M0D0H45Min". Null, empty or "0" returns the default.
	 */
	private String convertTimeToAge(String time, String defaultValue) {
		if (time == null || time.isEmpty() || time.equals("0"))
			return defaultValue;

		String toRet="0Y0M0D";
		String[] timpArr = time.split(":");
		if (timpArr.length > 1)
			toRet = toRet + timpArr[1]+"H";
		else
			toRet += "0H";
		toRet = toRet + timpArr[0]+"Min";

		return toRet;
	}


}
