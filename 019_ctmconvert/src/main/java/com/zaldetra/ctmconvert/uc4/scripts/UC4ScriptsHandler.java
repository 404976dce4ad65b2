/*
 * Converts a UC4 job's pre-process (PSCRI), process (MSCRI) and post-process (OSCRI) script
 * attributes into the job's embedded script, and records how the conversion went.
 * convertUc4Scripts first drops any pre or post script that the job's own script handlers claim.
 * It then rewrites UC4 comment lines in the main script and adds it, or a replacement taken from
 * the analysis sheet, to the embedded script. Pre and main scripts that contain UC4 language
 * keywords mark the job as not fully converted. A YES or NO row is then added to the shared
 * UC4ScriptingAnalysis instance.
 */
package com.zaldetra.ctmconvert.uc4.scripts;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.zaldetra.ctmconvert.uc4.CommandPredicate;
import com.zaldetra.ctmconvert.uc4.IUC4Job;
import com.zaldetra.ctmconvert.uc4.UC4Globals;
import com.zaldetra.ctmconvert.uc4.UC4Globals.SUPPORTED_JOBS_TYPES;
import com.zaldetra.ctmconvert.uc4.UC4Objects.UC4Object;
import com.zaldetra.ctmconvert.uc4.UC4ScriptingAnalysis;
import com.zaldetra.ctmconvert.uc4.predicate.TaskTypeGetter;

import org.apache.commons.lang3.StringUtils;

/**
 * Convert the given UC4 object script content: 
 * - In case the script contains our UC4 specific language keywords, don't convert and write a message.
 * - The main script content is added to the job's embedded script.
 *
 */
public class UC4ScriptsHandler {
	private final IUC4Job uc4Job;
	private final UC4Object uc4Obj;
	public UC4ScriptsHandler(IUC4Job uc4Job) {
		this.uc4Job = uc4Job;
		this.uc4Obj = uc4Job.getObj();
	}
	
	public void convertUc4Scripts() {
		// Only plain JOB entities are converted, and any object that CommandPredicate accepts is
		// skipped entirely.
		if (!uc4Job.type().equals(SchedEntity.TYPE.JOB) || new CommandPredicate().test(uc4Obj)) {
			return;
		}
		boolean isSqlJob = SUPPORTED_JOBS_TYPES.JOBS_SQL.toString().equalsIgnoreCase(uc4Obj.getFullType());
		String preScript = uc4Obj.getAttribute("PSCRI");
 
		// SQL jobs never contribute a main script; the empty string keeps the later isEmpty checks
		// working.
		String mscri 	= isSqlJob?"":uc4Obj.getAttribute("MSCRI");
		String postScript = uc4Obj.getAttribute("OSCRI");
		// This is computed before the pre script is blanked below, so a handled pre script still
		// counts in the tag; only handled post scripts are removed inside getTypeofScript.
		String typeOfScript = getTypeofScript(preScript, mscri, postScript);
		
		
		// A pre or post script claimed by its handler is blanked, so it takes no part in the
		// keyword and exit-command checks that follow.
		if( uc4Job.getPreScriptHandler().hasHandler(uc4Job, preScript)) {
			preScript = "";
		}
		if( uc4Job.getPostScriptHandler().hasHandler(uc4Job, postScript)) {
			postScript = "";
		}
		
		// With nothing left to convert, MEMNAME and the embedded script stay as they were.
		if(preScript.isEmpty() && mscri.isEmpty() && postScript.isEmpty()) {
			return;
		}
		
		uc4Job.addAttribute("MEMNAME", addSuffix(uc4Job.getAttr("MEMNAME"), TaskTypeGetter.getMemNameSuffix(uc4Job)));
		// Cleared here so that afterwards the embedded script holds at most the main script added
		// below.
		uc4Job.getEmbeddedScript().clear();
		String instreamJcl = "";
		boolean allScriptsConverted = true;
				
		String type = uc4Obj.getFullType();
		//Handle the pre-process: when the given script contains our language key words it is NOT converted;
		//a message is written for non-MVS jobs.
		if(!preScript.isEmpty()) {
			boolean isContainsUc4KeyWord = checkIfScriptContainsUc4LanguageKeyword(preScript);
			if(isContainsUc4KeyWord) {
				if(!type.equals(SUPPORTED_JOBS_TYPES.JOBS_MVS.toString())){
					uc4Job.addMessage("WRN8050", uc4Job.generateUniqueID(), uc4Job.getOriginalJobName(), uc4Job.getJobName(), "Pre Process");
				}
				allScriptsConverted = false;
			}
		}
		if(!mscri.isEmpty()) {
			// Comments are rewritten before the PowerShell prefix is added, so the added prefix
			// line is never touched by the comment rewrite.
			mscri = replaceUC4Comments(mscri, uc4Job);
			mscri = addPowerShellPrefix(mscri, uc4Job);	
			String convertedScripViaAI = uc4Job.getConvertedScripFromAnalysisSheet();
			
			// A non-empty script from the analysis sheet replaces the rewritten script entirely
			// and skips the keyword check, so it never clears allScriptsConverted.
			if(convertedScripViaAI != null && !convertedScripViaAI.isEmpty()) {
				mscri = convertedScripViaAI;
				uc4Job.addMessage("WRN8071", uc4Job.getJobName());
			}else {
				boolean isContainsUc4KeyWord = checkIfScriptContainsUc4LanguageKeyword(mscri);
				if(isContainsUc4KeyWord) {
					if(isNotMVSTypeJob(type))
						uc4Job.addMessage("WRN8051", uc4Job.generateUniqueID(), uc4Job.getOriginalJobName(), uc4Job.getJobName(), "Process");
					allScriptsConverted = false;
				}
			}
			
			uc4Job.getEmbeddedScript().addToScript(mscri);
		}
		// Post-script keywords produce a warning for every job type but do not clear
		// allScriptsConverted.
		if(!postScript.isEmpty()) {
			boolean isContainsUc4KeyWord = checkIfScriptContainsUc4LanguageKeyword(postScript);
			if(isContainsUc4KeyWord) {
				uc4Job.addMessage("WRN8052", uc4Job.generateUniqueID(), uc4Job.getOriginalJobName(), uc4Job.getJobName(), "Post Process");
			}
		}
		UC4ScriptingAnalysis uc4ScriptingAnalysis = UC4ScriptingAnalysis.instance();
		if(allScriptsConverted) {
			boolean msciExitCommand = isScriptContainsExitCommand( mscri );
			boolean psciExitCommand = isScriptContainsExitCommand( preScript );
			uc4ScriptingAnalysis.addToContent(new String[] {uc4Job.getJobName(), uc4Job.getOriginalJobName(), uc4Obj.getFullType(), typeOfScript, instreamJcl, "YES"});
			// Warns when an earlier script contains "exit " and a later one is non-empty; e.g. pre
			// "exit 1" with any main script, or an exit in pre or main while a post script
			// remains. A blanked pre script is "", so it never matches.
			if( (!mscri.isEmpty() && psciExitCommand) || (!postScript.isEmpty() && (psciExitCommand || msciExitCommand))) {
					String generateUniqueID = uc4Job.generateUniqueID();
					String jobName = uc4Job.getJobName();
					uc4Job.addMessage("WRN8026",generateUniqueID, jobName);  
			}
						
		}else {
			uc4ScriptingAnalysis.addToContent(new String[] { uc4Job.getJobName(), uc4Job.getOriginalJobName(), uc4Obj.getFullType(), typeOfScript, instreamJcl,"NO"});
			// Logged only for PS and R3 jobs whose sole counted script is the main script.
			if(checkIfCmJob() && typeOfScript.equals("MSCRI-")) {
				ConversionLogger.getLogger().info("CAN BE IGNORED:  Job: " + uc4Job.getOriginalJobName() 
				+ " Job Type: " + uc4Obj.getFullType()
				+ " Ignore message for script: " + typeOfScript
				+ " was not converted.");
			}
			
		}
	}
	private static boolean isNotMVSTypeJob(String type) {
		return !type.equals(SUPPORTED_JOBS_TYPES.JOBS_MVS.toString());
	}
	/**
	 * Builds a tag from the non-empty scripts in pre, main, post order, leaving out a post script
	 * its handler claims; e.g. pre "a", main "", post handled gives "PSCRI-".
	 */
	private String getTypeofScript(String preScript, String mscri, String postScript) {
		IScriptHandler postScriptHandler = uc4Job.getPostScriptHandler();
		boolean postScriptConverted = postScriptHandler.hasHandler(uc4Job, postScript);
		if(postScriptConverted) {
			postScript = "";
		}
		String typeOfScript = "";
		if(preScript.isEmpty() && mscri.isEmpty() && postScript.isEmpty()) {
			return "";
		}
		if(!preScript.isEmpty()) {
			typeOfScript += "PSCRI-";
		}
		if(!mscri.isEmpty()) {
			typeOfScript += "MSCRI-";
		}
		if(!postScript.isEmpty()) {
			typeOfScript += "OSCRI-";
		}
		
		return typeOfScript;
	}

	private boolean checkIfCmJob() {
		return uc4Obj.getFullType().equalsIgnoreCase(SUPPORTED_JOBS_TYPES.JOBS_PS.toString()) 
				|| uc4Obj.getFullType().equalsIgnoreCase(SUPPORTED_JOBS_TYPES.JOBS_R3.toString());
	}
	
	/**
	 * A line starting with "!" keeps its text but gets a newline and "# " (Unix) or "rem " before
	 * it, so "!x" becomes "\n# !x\n". ":JCL_CONCAT_CHAR" lines are dropped, and a null script
	 * gives "".
	 */
	static String replaceUC4Comments(final String script, final IUC4Job uc4Job) {
		if (script == null) {
			return "";
		}
		final boolean isOs400 = uc4Job.getObj().getFullType().equals(SUPPORTED_JOBS_TYPES.JOBS_OS400.toString());
		final String comment = "\n" + (uc4Job.isUnixJob() ? "# " : "rem ");
		// A comments-only script collapses to one "!" line, giving "\n# !\n" or "\nrem !\n" rather
		// than an empty result.
		final String[] stringArr = trimToEmptyIfCommentsOnly(script.split("\n"));
		final StringBuilder sb = new StringBuilder();
		for (String line : stringArr) {
			if (line.trim().startsWith("!")) {
				sb.append(comment);
			} else if (line.trim().startsWith(":JCL_CONCAT_CHAR")) {
				continue;
			} else {
				if (isOs400) {
					// Strips a leading ":p " or ":P " from each OS400 line.
					line = line.replaceAll("^:([pP]) ", "");
				}
			}
			sb.append(line).append("\n");
		}

		// An empty script results in a single newline, treat it as empty.
		final String sbResult = sb.toString();
		if (sbResult.equals("\n")) {
			return "";
		}
		return sbResult;
	}

	private static final String[] emptyScriptArray = { "!" };

	// Returns the script unchanged unless all its lines are comment lines
	// (lines that start with '!'); in that case an array that contains
	// one '!' is returned.
	private static String[] trimToEmptyIfCommentsOnly(final String[] script) {
		// An empty array, e.g. from "\n".split("\n"), which drops trailing empty strings, also
		// yields the single-"!" array.
		for (String line : script) {
			if (!line.trim().startsWith("!")) {
				return script;
			}
		}
		return emptyScriptArray;
	}

	private static final String POWER_SHELL_PREFIX = "#!powershell.exe  -File\n";
	private static final String POWER_SHELL = "#!powershell.exe";

	private String addPowerShellPrefix(String script, IUC4Job uc4Job) {
		if (TaskTypeGetter.isWindowsPowerShell(uc4Job)) {
			// A script that already begins with "#!powershell.exe" keeps its own first line; any
			// other script gets the "-File" line prepended.
			if (!script.startsWith(POWER_SHELL)) {
				script = POWER_SHELL_PREFIX + script;
			}
		}
		return script;
	}

	private boolean checkIfScriptContainsUc4LanguageKeyword(String script) {
		return new ScriptContainsUc4LanguageKeyword().test(script);
	}
	
	private boolean isScriptContainsExitCommand(String script) {
		// The check ignores case but needs a trailing space: "EXIT 1" matches, while a bare "exit"
		// at the end of a line does not.
		return script.toLowerCase().contains("exit ");
	}
	
	private String addSuffix(String jobFileName, String fileNameSuffix) {
		// Keeps at most 64 minus the suffix length of the name; e.g. a 70-char name with a 4-char
		// suffix gives 60 + 4 = 64 chars. A suffix longer than 64 leaves only the suffix.
		return StringUtils.left(jobFileName, 64 - fileNameSuffix.length()) + fileNameSuffix;
	}
}
