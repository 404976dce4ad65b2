/*
 * Turns a UC4 job's pre (PSCRI), main (MSCRI) and post (OSCRI) scripts into the job's embedded
 * script and records whether they were fully converted. convertUc4Scripts skips non-job entities
 * and command objects, blanks any script a registered handler covers, and returns when nothing
 * remains. Otherwise it suffixes MEMNAME, clears the EmbeddedScript and prepares the main script
 * with a working-directory command, UC4 comment conversion and a PowerShell header, or substitutes
 * one from the analysis sheet. It then appends that script. Scripts with UC4 language keywords
 * raise warnings, and one YES or NO row per job goes to UC4ScriptingAnalysis.
 */
package com.zaldetra.ctmconvert.uc4.scripts;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.zaldetra.ctmconvert.uc4.CommandPredicate;
import com.zaldetra.ctmconvert.uc4.IUC4Job;
import com.zaldetra.ctmconvert.uc4.UC4Globals;
import com.zaldetra.ctmconvert.uc4.UC4Objects.UC4Object;
import com.zaldetra.ctmconvert.uc4.UC4ScriptingAnalysis;
import com.zaldetra.ctmconvert.uc4.predicate.TaskTypeGetter;
import com.zaldetra.ctmconvert.uc4.scripts.actions.IScriptHandler;

import org.apache.commons.lang3.StringUtils;

public class UC4ScriptsHandler {
    private final IUC4Job uc4Job;
    private final UC4Object uc4Obj;

    public UC4ScriptsHandler(IUC4Job uc4Job) {
        this.uc4Job = uc4Job;
        this.uc4Obj = uc4Job.getObj();
    }

    public void convertUc4Scripts() {
        if ((!uc4Job.type().equals(SchedEntity.TYPE.JOB)) || (new CommandPredicate().test(uc4Obj))) {
            return;
        }

        // SQL jobs never take their main script from MSCRI, so it is treated as empty here.
        boolean isSqlJob = UC4Globals.SUPPORTED_JOBS_TYPES.JOBS_SQL.toString().equalsIgnoreCase(uc4Obj.getFullType());

        String preScript = uc4Obj.getAttribute("PSCRI");
        String mscri = isSqlJob ? "" : uc4Obj.getAttribute("MSCRI");
        String postScript = uc4Obj.getAttribute("OSCRI");
        // Computed before the handler checks below blank the scripts, so the pre and main scripts
        // appear in the label as read, and only the post script is filtered by its handler.
        String typeOfScript = getTypeofScript(preScript, mscri, postScript);

        if (uc4Job.getPreScriptHandler().hasHandler(uc4Job, preScript)) {
            preScript = "";
        }
        if (uc4Job.getPostScriptHandler().hasHandler(uc4Job, postScript)) {
            postScript = "";
        }

        if (uc4Job.getMscriScriptHandler().hasHandler(uc4Job, mscri)) {
            mscri = "";
        }

        if (preScript.isEmpty() && mscri.isEmpty() && postScript.isEmpty()) {
            return;
        }

        // Reached only when some script remains, so jobs whose scripts are all handled keep their
        // MEMNAME unchanged.
        uc4Job.addAttribute("MEMNAME", addSuffix(uc4Job.getAttr("MEMNAME"), TaskTypeGetter.getMemNameSuffix(uc4Job)));
        // Clearing first makes this job's embedded text start empty before the main script is
        // appended.
        uc4Job.getEmbeddedScript().clear();
        String instreamJcl = "";

        boolean allScriptsConverted = true;
        final String type = uc4Obj.getFullType();
        if (!preScript.isEmpty()) {

            boolean isContainsUc4KeyWord = checkIfScriptContainsUc4LanguageKeyword(preScript);
            if (isContainsUc4KeyWord) {
                // The pre-script warning is skipped for MVS jobs, but the keyword still marks the
                // job as not fully converted.
                if (!type.equals(UC4Globals.SUPPORTED_JOBS_TYPES.JOBS_MVS.toString())) {
                    uc4Job.addMessage("WRN8050", uc4Job.generateUniqueID(), uc4Job.getOriginalJobName(), uc4Job.getJobName(), "Pre Process");
                }
                allScriptsConverted = false;
            }
        }

        if (!mscri.isEmpty()) {
            final String pwdCommand = workingDirectoryCommand(uc4Obj.getAttribute("WorkingDirectory"));
            // Order matters: the directory command is placed before comment conversion, and the
            // PowerShell header is added last so it stays the first line.
            mscri = addPowerShellPrefix(replaceUC4Comments(pwdCommand + mscri, uc4Job), uc4Job);
            String convertedScriptViaAI = uc4Job.getConvertedScripFromAnalysisSheet();
            // A non-empty script from the analysis sheet replaces the prepared text, keeping only
            // the directory command, and bypasses the keyword check.
            if (convertedScriptViaAI != null && !convertedScriptViaAI.isEmpty()) {
                mscri = pwdCommand + convertedScriptViaAI;
                uc4Job.addMessage("WRN8071", uc4Job.getJobName());
            } else {
                boolean isContainsUc4KeyWord = checkIfScriptContainsUc4LanguageKeyword(mscri);
                if (isContainsUc4KeyWord) {
                    if (isNotMVSTypeJob(type)) {
                        uc4Job.addMessage("WRN8051", uc4Job.generateUniqueID(), uc4Job.getOriginalJobName(), uc4Job.getJobName(), "Process");
                    }
                    allScriptsConverted = false;
                }
            }
            uc4Job.getEmbeddedScript().addToScript(mscri);
        }

        // A keyword in the post-script only warns; unlike pre and main keywords, it does not mark
        // the job as unconverted.
        if (!postScript.isEmpty()) {
            boolean isContainsUc4KeyWord = checkIfScriptContainsUc4LanguageKeyword(postScript);
            if (isContainsUc4KeyWord) {
                uc4Job.addMessage("WRN8052", uc4Job.generateUniqueID(), uc4Job.getOriginalJobName(), uc4Job.getJobName(), "Post Process");
            }
        }

        UC4ScriptingAnalysis uc4ScriptingAnalysis = UC4ScriptingAnalysis.instance();
        if (allScriptsConverted) {
            boolean msciExitCommand = isScriptContainsExitCommand(mscri);
            boolean psciExitCommand = isScriptContainsExitCommand(preScript);

            uc4ScriptingAnalysis.addToContent(new String[]{
                    uc4Job.getJobName(),
                    uc4Job.getOriginalJobName(),
                    uc4Obj.getFullType(),
                    typeOfScript,
                    instreamJcl,
                    "YES"
            });
            // Because && binds tighter than ||, this warns when an exit in the pre-script precedes
            // a main or post script, or an exit in the main script precedes a post script; e.g.
            // pre-script 'exit 1' with a non-empty main script raises WRN8026.
            if (!(mscri.isEmpty()) && psciExitCommand || !(postScript.isEmpty()) && (psciExitCommand || msciExitCommand)) {
                String generateUniqueID = uc4Job.generateUniqueID();
                String jobName = uc4Job.getJobName();
                uc4Job.addMessage("WRN8026", generateUniqueID, jobName);
            }
        } else {
            uc4ScriptingAnalysis.addToContent(new String[]{
                    uc4Job.getJobName(),
                    uc4Job.getOriginalJobName(),
                    uc4Obj.getFullType(),
                    typeOfScript,
                    instreamJcl,
                    "NO"
            });
            // For PS or R3 jobs whose label lists only the main script, the unconverted result is
            // also logged at info level.
            if (checkIfCmJob() && typeOfScript.equals("MSCRI-")) {
                ConversionLogger.getLogger().info("CAN BE IGNORED:  Job: " + uc4Job.getOriginalJobName() +
                        " Job Type: " + uc4Obj.getFullType() +
                        " Ignore message for script: " + typeOfScript + " was not converted.");
            }
        }
    }

    /**
     * Unix jobs and blank directories get no command; otherwise slashes become backslashes, e.g.
     * 'C:/app dir' gives cd /d "C:\app dir" plus a newline, or a Set-Location line for PowerShell
     * jobs.
     */
    private String workingDirectoryCommand(String pwd) {
        if (uc4Job.isUnixJob() || StringUtils.isBlank(pwd)) {
            return "";
        }
        final String path = pwd.trim().replace('/', '\\');
        if (TaskTypeGetter.isWindowsPowerShell(uc4Job)) {
            return "Set-Location -LiteralPath " + quotePathForPowerShellSingleQuoted(path) + "\n";
        }
        return "cd /d " + quotePathForCmdCd(path) + "\n";
    }

    /** Single-quoted path for PowerShell; embedded single quotes are doubled. */
    private static String quotePathForPowerShellSingleQuoted(String path) {
        return "'" + path.replace("'", "''") + "'";
    }

    /** Double-quoted path for cmd; embedded double quotes are doubled. */
    private static String quotePathForCmdCd(String path) {
        final String escaped = path.replace("\"", "\"\"");
        return "\"" + escaped + "\"";
    }

    private static boolean isNotMVSTypeJob(final String type) {
        return !type.equals(UC4Globals.SUPPORTED_JOBS_TYPES.JOBS_MVS.toString());
    }

    /**
     * Builds a label such as PSCRI-MSCRI- from the non-empty scripts in pre, main, post order; a
     * post-script covered by its handler is left out.
     */
    private String getTypeofScript(String preScript, String mscri, String postScript) {
        IScriptHandler postScriptHandler = uc4Job.getPostScriptHandler();
        boolean postScriptConverted = postScriptHandler.hasHandler(uc4Job, postScript);
        if (postScriptConverted) {
            postScript = "";
        }
        String typeOfScript = "";

        if (!(preScript.isEmpty() && mscri.isEmpty() && postScript.isEmpty())) {
            if (!preScript.isEmpty()) {
                typeOfScript += "PSCRI-";
            }
            if (!mscri.isEmpty()) {
                typeOfScript += "MSCRI-";
            }
            if (!postScript.isEmpty()) {
                typeOfScript += "OSCRI-";
            }
        }
        return typeOfScript;
    }

    private boolean checkIfCmJob() {
        return uc4Obj.getFullType().equalsIgnoreCase(UC4Globals.SUPPORTED_JOBS_TYPES.JOBS_PS.toString()) ||
               uc4Obj.getFullType().equalsIgnoreCase(UC4Globals.SUPPORTED_JOBS_TYPES.JOBS_R3.toString());
    }

    /**
     * A line starting with ! is kept but preceded by a newline and a '# ' (Unix) or 'rem ' marker,
     * so '!note' becomes an empty line then '# !note'. :JCL_CONCAT_CHAR lines are dropped, and
     * OS400 jobs lose a leading ':P ' or ':p '. Every kept line ends with a newline.
     */
    public static String replaceUC4Comments(String script, IUC4Job uc4Job) {
        if (script == null) {
            return "";
        } else {
            boolean isOs400 = uc4Job.getObj().getFullType().equals(UC4Globals.SUPPORTED_JOBS_TYPES.JOBS_OS400.toString());

            String comment =  "\n" + (uc4Job.isUnixJob() ? "# " : "rem ");
            String[] stringArr = trimToEmptyIfCommentsOnly(script.split("\n"));
            StringBuilder sb = new StringBuilder();
            for (String line : stringArr) {
                if (line.trim().startsWith("!")) {
                    sb.append(comment);
                }
                else if(line.trim().startsWith(":JCL_CONCAT_CHAR")) {
					continue;
				}
                else if(isOs400){
					line = line.replaceAll("^:([pP]) ","");
				}
                sb.append(line).append("\n");
            }

            String sbResult = sb.toString();

            // An empty input splits into one empty line and yields just a newline; this maps that
            // case back to an empty string.
            if (sbResult.equals("\n")) {
                return "";
            } else {
                return sbResult;
            }
        }
    }

    private static final String [] emptyScriptArray = {"!"};
    private static final String POWER_SHELL_PREFIX = "#!powershell.exe  -File\n";
    private static final String POWER_SHELL = "#!powershell.exe";
    /**
     * When every line starts with !, the script collapses to a single ! line, so it becomes one
     * comment marker line.
     */
    private static String[] trimToEmptyIfCommentsOnly(String[] script) {
        for (String line : script) {
            if (!line.trim().startsWith("!")) {
                return script;
            }
        }
        return emptyScriptArray;
    }

    /**
     * Adds the header only for PowerShell jobs whose script does not already start with
     * #!powershell.exe, so an existing header is not doubled.
     */
    private String addPowerShellPrefix(String script, IUC4Job uc4Job) {
        if (TaskTypeGetter.isWindowsPowerShell(uc4Job) && !script.startsWith(POWER_SHELL)) {
            return POWER_SHELL_PREFIX + script;
        }
        return script;
    }

    private boolean checkIfScriptContainsUc4LanguageKeyword(String script) {
        return new ScriptContainsUc4LanguageKeyword().test(script);
    }

    /**
     * Matches 'exit' followed by a space in any case, so 'EXIT 1' counts but a bare 'exit' at the
     * end of a line does not.
     */
    private boolean isScriptContainsExitCommand(String script) {
        //Case-insensitive check for "exit " anywhere in the script
        return script.toLowerCase().contains("exit ");
    }

    /**
     * Cuts the name so that name plus suffix fit in 64 characters; e.g. a 70-character name with a
     * 4-character suffix keeps its first 60.
     */
    private String addSuffix(String jobFileName, String fileNameSuffix) {

        final int maxSaveeCtmJobNameLength = 64;

        return StringUtils.left(jobFileName, maxSaveeCtmJobNameLength - fileNameSuffix.length()) + fileNameSuffix;
    }
}
