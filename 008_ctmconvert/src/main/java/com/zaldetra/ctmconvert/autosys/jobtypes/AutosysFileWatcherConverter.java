package com.zaldetra.ctmconvert.autosys.jobtypes;

import com.zaldetra.ctmconvert.autosys.AutosysJob;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.Reporter;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * Creates apf attributes and actions for FILE_WATCHER jobs
 *
 */

/** Application Information
 * AI_FILEWATCH_APPL_TYPE = FileWatch
 * AI_FILEWATCH_APPL_VER = W2K/XP
 * AI_FILEWATCH_APPL_FORM:
 *      In case the "FileWatcherType" rule is FILE_WATCHER : File Watcher
 *      Otherwise : AFT
 * AI_FILEWATCH_CM_VER = 610
 *
 */


/** Auto Edits
 * AI_FILEWATCH_APPL_FORM = File Watcher
 * %%FileWatch-FILE_PATH = (ref : watch_file) = Full path of the file that we are looking for (Autosys : watch_file )
 * %%FileWatch-MIN_DET_SIZE = (ref : watch_file_min_size ) file minimum size converted from KB to bytes * 1024, default 0.
 * %%FileWatch-INT_FILE_SEARCHES = (ref : watch_interval ) default 60.
 * %%FileWatch-INT_FILESIZE_COMPARISON = static value 10
 * %%FileWatch-NUM_OF_ITERATIONS = static value 3
 * %%FileWatch-TIME_LIMIT = (ref : term_run_time ) term_run_time, TTL, default 0.
 * %%FileWatch-MIN_AGE = static value -> NO_MIN_AGE
 * %%FileWatch-MAX_AGE = static value -> NO_MAX_AGE
 * %%FileWatch-PATH = static value -> Not in use for File Watcher jobs
 * %%FileWatch-MODE = static value CREATE
 * %%FileWatch-FILESIZE_WILDCARD = static value N for no
 * %%FileWatch-START_TIME = static value NOW
 * %%FileWatch-STOP_TIME = static value 0
 */


/** Application Information
 * AI_FILETRANS_APPL_FORM = AFT
 * AI_FILETRANS_APPL_TYPE = FILE_TRANS
 * AI_FILETRANS_APPL_VER = 6.1.01
 * AI_FILETRANS_CM_VER = 610
 * */
/** AutoEdits
 * %%FTP-ACCOUNT = (ref : owner ) owner account.
 * %%FTP-LPATH1 = (ref : watch_file ) Full path of the file that we are looking for.
 * %%FTP-UPLOAD1 = static value 4
 * %%FTP-MINSIZE1 = (ref : watch_file_min_size ) file minimum size converted from KB to bytes * 1024, default 0
 * %%FTP-TRANSFER_NUM = static value 1
 * %%FTP-TIMELIMIT1 = (ref : term_run_time ) term_run_time, TTL, default 0
 * %%FTP-OVERRIDE_WATCH_INTERVAL1 = 1, set only when the watch interval is valid.
 * %%FTP-WATCH_INTERVAL1 = (ref : watch_interval) default 60, set only when the watch interval is valid.
 * */


/** Actions :
 * In case of AFT we should add Action of type AFTACC
 * */

public class AutosysFileWatcherConverter {
	private final AutosysJob autosysJob;
	private final IAttrHolder sourceAttributes;
	
	/**
	 * The source attributes are taken from the job once, when the converter is created.
	 */
	public AutosysFileWatcherConverter(AutosysJob autosysJob){
		this.autosysJob = autosysJob;
		this.sourceAttributes = this.autosysJob.getSourceAttr();
	}

	
	public void convertFileWatch() {
		// The minimum size is computed once before branching, so a bad watch_file_min_size logs
		// WRN4005 only once for either form.
		String minSize = getMinFileSize();
		
		if(autosysJob.getRules().getTaskTypeHandler().isToDummy()) {
			autosysJob.addAttribute("TASKTYPE", "Dummy");;
		}else {
			autosysJob.addAttribute("TASKTYPE", "Job");
		}

		autosysJob.addAttribute("MEMLIB", "Not in use for File Watcher jobs");
		autosysJob.addAttribute("MEMNAME", autosysJob.getJobName());


		// Any FileWatcherType value other than FILE_WATCHER, in any letter case, produces the AFT
		// form.
		if(autosysJob.getRules().getStringRule("Autosys rules",new String[] {"FileWatcherType"}).equalsIgnoreCase("FILE_WATCHER")) {
			convertToFileWatcher(minSize);
		}else {			
			convertToAft(minSize);
		}
		
		
		// Both branches set these four application attributes, and all four are registered as
		// optional.
		autosysJob.getOptionalAttributes().add("APPL_FORM");
		autosysJob.getOptionalAttributes().add("APPL_TYPE");
		autosysJob.getOptionalAttributes().add("APPL_VER");
		autosysJob.getOptionalAttributes().add("CM_VER");
	}
	
	/**
	 * @return watch_interval from the file watcher job
	 * When watch_interval is not set the default value of 60 is used; when it is not a number, nothing is returned
	 */
	private Optional<String> getWatchInterval(){
		// An empty or "NULL" interval becomes the default of 60 before it is checked.
		String watchInterval = sourceAttributes.getAttr("watch_interval").trim();
		
		// Set the default value for watch interval in events
		watchInterval = watchInterval.isEmpty() || watchInterval.equals("NULL") ? "60" : watchInterval ;

		// Only plain digits are accepted. For example, "5m" or "-5" logs WRN4005 and returns
		// empty.
		if(!watchInterval.matches("\\d+")) {
			autosysJob.addMessage("WRN4005","watch_interval",watchInterval);
			return Optional.empty();
		}
		
		return Optional.of(watchInterval);
	}
	
	
	
	/**
	 * @return watch_file parameter if it is set correctly.
	 */
	private Optional<String> getWatchedFile(){
		// Built-in autoedits are resolved before surrounding quotes are removed.
		String watchedFile = GlobalFunctions.removeQuotesIfNeeded(autosysJob.getHandleBuiltinAutoEdits().handle(sourceAttributes.getAttr("watch_file").trim()));
		
		// A missing watch_file marks the job invalid and sets its source JOBNAME to "Not
		// converted"; the callers still set every other autoedit.
		if(watchedFile.isEmpty() || watchedFile.equals("NULL")) {
			autosysJob.addMessage("ERR4001", "watch_file", sourceAttributes.getAttr("insert_job"));
			sourceAttributes.setAttr("JOBNAME", "Not converted");
			autosysJob.setIsValid(false);
			return Optional.empty();
		}else {
			return Optional.of(watchedFile);
		}
	}
	
	/**
	 * @return watch_file_min_size value converted to bytes
	 */
	private String getMinFileSize() {
		String minSize = sourceAttributes.getAttr("watch_file_min_size").trim();

		// An empty or "NULL" size becomes "0", as does a non-numeric one (which also logs
		// WRN4005). A numeric "5" becomes "5120".
		if(minSize.isEmpty() || minSize.equals("NULL")) {
			minSize = "0";
		}else if(!minSize.matches("\\d+")) {
			autosysJob.addMessage("WRN4005","watch_file_min_size",minSize);
			minSize = "0";
		}else{
			minSize = convertKBToBytes(minSize);
		}
		
		return minSize;
	}

	
	/**
	 * convert to AFT
	 * @param minSize minimal file size in bytes
	 */
	private void convertToAft(String minSize) {
		// If watch_file is missing, %%FTP-LPATH1 is left out and the job has already been marked
		// invalid.
		getWatchedFile().ifPresent(watchedFile -> autosysJob.getAutoedits().put("%%FTP-LPATH1", watchedFile));

		autosysJob.addAttribute("APPL_FORM", "AFT");
		autosysJob.addAttribute("APPL_TYPE", "FILE_TRANS");
		autosysJob.addAttribute("APPL_VER", "6.1.01");
		autosysJob.addAttribute("CM_VER", "610");

		// The account comes from the job's OWNER attribute, while the AFTACC action reads OWNER
		// from the source attributes.
		autosysJob.getAutoedits().put("%%FTP-ACCOUNT", autosysJob.getAttr("OWNER"));
		autosysJob.getAutoedits().put("%%FTP-TRANSFER_NUM", "1");
		autosysJob.getAutoedits().put("%%FTP-UPLOAD1", "4");

		autosysJob.getAutoedits().put("%%FTP-MINSIZE1", minSize);
		autosysJob.getAutoedits().put("%%FTP-TIMELIMIT1", convertTtl());

		// The override flag and the interval are written together, and only when the interval is
		// valid.
		getWatchInterval().ifPresent(watchInterval -> {
			autosysJob.getAutoedits().put("%%FTP-OVERRIDE_WATCH_INTERVAL1", "1");
			autosysJob.getAutoedits().put("%%FTP-WATCH_INTERVAL1", watchInterval);
		});
		
		addAFTAction();
	}

	/**
	 * convert to fileWatcher
	 * @param minSize minimal file size in bytes
	 */
	private void convertToFileWatcher(String minSize) {
		getWatchedFile().ifPresent(watchedFile -> autosysJob.getAutoedits().put("%%FileWatch-FILE_PATH", watchedFile));

		autosysJob.addAttribute("APPL_FORM", "File Watcher");
		autosysJob.addAttribute("APPL_TYPE", "FileWatch");
		autosysJob.addAttribute("APPL_VER", "W2K/XP");
		autosysJob.addAttribute("CM_VER", "610");

		autosysJob.getAutoedits().put("%%FileWatch-MIN_DET_SIZE",minSize);

		// Unlike AFT, the interval is always written; an invalid value falls back to 60.
		autosysJob.getAutoedits().put("%%FileWatch-INT_FILE_SEARCHES",getWatchInterval().orElse("60"));

		autosysJob.getAutoedits().put("%%FileWatch-INT_FILESIZE_COMPARISON", "10");

		autosysJob.getAutoedits().put("%%FileWatch-NUM_OF_ITERATIONS", "3");
		autosysJob.getAutoedits().put("%%FileWatch-TIME_LIMIT", convertTtl());

		autosysJob.getAutoedits().put("%%FileWatch-MIN_AGE", "NO_MIN_AGE");
		autosysJob.getAutoedits().put("%%FileWatch-MAX_AGE", "NO_MAX_AGE");

		autosysJob.getAutoedits().put("%%FileWatch-PATH", "Not in use for File Watcher jobs");
		autosysJob.getAutoedits().put("%%FileWatch-MODE", "CREATE");

		autosysJob.getAutoedits().put("%%FileWatch-FILESIZE_WILDCARD", "N");
		autosysJob.getAutoedits().put("%%FileWatch-START_TIME", "NOW");
		autosysJob.getAutoedits().put("%%FileWatch-STOP_TIME", "0");

		// %%PRECMD is set only when both the profile and the SourceCommand rule have values. For
		// example, rule "source" with profile "/etc/env.sh" gives "source /etc/env.sh".
		getProfile().ifPresent(profile -> autosysJob.getAutoedits().put("%%PRECMD", profile));
	}
	
	/**
	 *
	 * @return If profile attribute and "SourceCommand" rule are set correctly concatenate them
	 */
	private Optional<String> getProfile(){
		
		// Null, blank and the literal "NULL" count as absent.
		Optional<String> profile = Optional.ofNullable(sourceAttributes.getAttr("profile")).filter(value -> !value.trim().isEmpty() && !value.equals("NULL"));
			
			return profile.flatMap(value -> {
				Optional<String> sourceCommand = Optional.ofNullable(autosysJob.getRules()
						.getStringRule("Autosys rules",new String[] {"SourceCommand"})).filter(v -> !v.isEmpty());;
						return  sourceCommand.map(sourceCmd -> sourceCmd + " " + value);
			});
	}
	
	private String convertTtl() {
		String watcherTTL = sourceAttributes.getAttr("term_run_time").trim();

		// A TTL that is empty, "NULL" or not a plain number becomes "0"; a non-numeric value also
		// logs WRN4005.
		if(watcherTTL.isEmpty() || watcherTTL.equals("NULL")) {
			watcherTTL = "0";
		}else if(!watcherTTL.matches("^\\d+$")){
			autosysJob.addMessage("WRN4005","term_run_time",watcherTTL);
			watcherTTL = "0";
		}

		return watcherTTL;
	}
	
	/**
	 * convert KB to bytes
	 * @param minSize minimal size received from the instance in Kb
	 * @return minSize converted to bytes
	 */
	private String convertKBToBytes(String minSize) {
		// The caller has already checked that the value is all digits. For example, "2" KB gives
		// "2048" bytes.
		long sizeInt = Long.parseLong(minSize);
		sizeInt = sizeInt * 1024;
		return Long.toString(sizeInt);
		
	}
	
	/**
	 * add action of type AFTACC for the owner account of the job
	 */
	private void addAFTAction() {
		// The action is registered globally through Reporter, tied to the job by JOBID, with the
		// OWNER source attribute as the account name.
		Map<String,String> aftAction = new HashMap<>();
		aftAction.put("ACTENTTYPE", "AFTACC");
		aftAction.put("JOBID",autosysJob.getJobName());
		aftAction.put("ACTENTNAME",sourceAttributes.getAttr("OWNER"));
		aftAction.put("ACTSTATUS","0");
		
		Reporter.addAction(aftAction);
	}
	
	
	
}
