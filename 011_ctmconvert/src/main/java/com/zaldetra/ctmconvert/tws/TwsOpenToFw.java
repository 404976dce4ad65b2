/*
 * Turns each OPENS dependency of a TWS job into one or more assisting jobs that must succeed
 * before the job runs. createOpensJobs first rewrites every ^NAME^ variable in a statement into a
 * %%NAME autoedit resolved from the shared VarTable. opensStatementToJob then builds either File
 * Watcher jobs through createAssistingJob, or one cyclic script job whose Windows batch or Unix
 * shell script comes from opens2windowsScript or opens2unixScript. Each assisting job adds a
 * condition named from the job's unique ID and the statement counter; the main job waits on it as
 * an in-condition and deletes it through an out-condition. Warnings and info messages are recorded
 * on the TWS job.
 */
package com.zaldetra.ctmconvert.tws;

import com.zaldetra.ctmconvert.common.AssistingJob;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.vc.FieldValidation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TwsOpenToFw {

    private TwsJob                       twsJob;
    /**
     * Converted attributes of the job. They supply the default NODEID and the cycle settings
     * copied onto File Watcher jobs.
     */
    private HashMap<String, String>      attributes;

    private TwsDefs                      sourceDefinition;

    /**
     * Variable lookup table, taken from the VarTable singleton unless setVarTable replaces it
     * before createOpensJobs is called.
     */
    private VarTable                     varTable;

    public TwsOpenToFw(TwsJob twsJob, HashMap<String, String> attributes, TwsDefs sourceDefinition) {
        this.twsJob = twsJob;
        this.attributes = attributes;
        this.sourceDefinition = sourceDefinition;
        this.varTable = VarTable.instance();
    }

    /**
     * Returns null, not an empty list, when the job has no OPENS values or no assisting job is
     * produced, so callers must check for null.
     */
    public ArrayList<AssistingJob> createOpensJobs() {
        ArrayList<AssistingJob> toRet = null;

        ArrayList<String> opensStatements = twsJob.getParamValues("OPENS");
        if (opensStatements != null && !opensStatements.isEmpty()) {
            int count = 0;
            for (String statement : opensStatements) {
                // The leading greedy .* makes each match take the last ^...^ pair. For
                // /data/^DIR^/^FILE^ the loop first turns ^FILE^ into %%FILE and then ^DIR^ into
                // %%DIR. replace rewrites every occurrence of the same marker at once, and each
                // pass removes at least two ^ characters, so the loop ends.
                String VarExpr = ".*(\\^([^\\^]+)\\^).*";
                Pattern varPattern = Pattern.compile(VarExpr);
                Matcher opensStatementMatcher = varPattern.matcher(statement);
                // should be used in order to resolve all auto edits in the file paths
                HashMap<String, String> retJobAutoedits = new HashMap<>();

                while (opensStatementMatcher.matches()) { // for each variable in the opens statement
                    String fullVariable = opensStatementMatcher.group(1);
                    String variable = opensStatementMatcher.group(2);
                    String cpuName = twsJob.GetOrigNodeid();
                    List<String> tables = twsJob.getListOfTables();
                    String varValue = varTable.getVariable(cpuName, tables, variable);
                    String autoeditName = "%%" + variable;
                    // An unknown variable is kept as an empty autoedit with a WRN6015 warning.
                    // Below, that empty value is also reported as a global autoedit action for
                    // every assisting job built from this statement.
                    if (varValue == null) {
                        twsJob.addMessage("WRN6015", twsJob.generateUniqueID(), variable, "DEFAULT_OPENS_VALUE");
                        retJobAutoedits.put(autoeditName, "");
                    } else
                        retJobAutoedits.put(autoeditName, varValue);

                    statement = statement.replace(fullVariable, autoeditName);

                    opensStatementMatcher = varPattern.matcher(statement);
                }

                // count++ passes the old value, so the first statement is numbered 0 and its jobs
                // are named <JOBNAME>_opens_0.
                ArrayList<AssistingJob> tmpJobsArr = opensStatementToJob(statement, count++);
                if (tmpJobsArr != null)
                    for (AssistingJob tmpJob : tmpJobsArr) {
                        if (tmpJob != null) {
                            // Every variable found in the statement is set as an autoedit on each
                            // assisting job built from it, so each %%NAME placed in the path has a
                            // value on that job.
                            for (String autoeditName : retJobAutoedits.keySet()) {
                                if (retJobAutoedits.get(autoeditName).isEmpty())
                                    addAutoeditAction(autoeditName, tmpJob.getAttr("JOBNAME"));
                                tmpJob.setAutoedit(autoeditName, retJobAutoedits.get(autoeditName));
                            }
                            // Smart table jobs are reported without a parent name (INF6111); other
                            // jobs also name their parent (INF6110).
                            if (twsJob.type() == SchedEntity.TYPE.SMART_TABLE)
                                twsJob.addMessage("INF6111", twsJob.getOriginalJobName(), twsJob.getJobName(),
                                        tmpJob.getJobName());
                            else
                                twsJob.addMessage("INF6110", twsJob.getOriginalJobName(), twsJob.getParentName(),
                                        twsJob.getJobName(), tmpJob.getJobName());
                            toRet = toRet == null ? new ArrayList<>() : toRet;
                            toRet.add(tmpJob);
                        }
                    }
            }
        }
        return toRet;
    }

    private void addAutoeditAction(String autoeditName, String jobname) {
        Reporter.addGlobalAutoEditAction(twsJob.getMessages(), autoeditName, "", jobname);
    }

    /**
     * Builds the assisting jobs for one OPENS statement whose variables are already replaced. The
     * returned list is never null, but it may be empty, or only partly filled when a WRN6024
     * warning stops parsing.
     */
    private ArrayList<AssistingJob> opensStatementToJob(String statement, Integer count) {
        String origOpensStatement = statement;
        ArrayList<AssistingJob> toRet = new ArrayList<>();

        // Chooses between File Watcher jobs and a single cyclic script job.
        boolean opensToFileWatcher = twsJob.isOpensToFileWatcher();
        String node;
        // A node prefix before the first # overrides the job's NODEID. CPU1#/tmp/a(-f %p) gives
        // node CPU1 and statement /tmp/a(-f %p), and the split limit of 2 keeps any later # inside
        // the path.
        if (statement.contains("#")) {
            String tmpArr[] = statement.split("#", 2);
            node = tmpArr[0];
            statement = tmpArr[1];
        } else {
            node = attributes.get("NODEID");
        }

        if (opensToFileWatcher) {
            // get test and subject

            // pattern to parse: subject(test)
            Pattern pattern = Pattern.compile("(.+)\\((.+)\\)");
            Matcher matcher = pattern.matcher(statement);
            String file; // path, object, wildcard to a file
            String qualifier;
            // Without a (test) part the statement is a plain file that must exist, and notempty
            // becomes the -s size test. %p stands for the file inside the test.
            if (matcher.matches()) {
                file = matcher.group(1).trim();
                qualifier = matcher.group(2).trim();
                if (qualifier.equalsIgnoreCase("notempty"))
                    qualifier = "-s %p";
            } else {
                file = statement;
                qualifier = "-f %p";
            }
            boolean inOr = false;
            if (qualifier.startsWith("-")) { // option then value
                // The condition wiring below handles a chain of only one operator type, so a test
                // containing both " -o " and " -a " yields no jobs and a warning.
                if (qualifier.contains(" -o ") &&
                        qualifier.contains(" -a ")) {
                    twsJob.addMessage(
                            "WRN6024",
                            twsJob.generateUniqueID(),
                            origOpensStatement,
                            "it contains more than one Boolean operator type");
                    return toRet;
                }
                ArrayList<String> qualifierArray = GlobalFunctions.stringToWords(qualifier, null, null, null);
                // The words are read in groups: an optional operator, a -f or -s test, and a file
                // operand with %p replaced by the file. i is advanced inside the body, so each
                // pass consumes one group. For the words -f %p -o -s %p on /tmp/a, the first pass
                // uses i 0 to 1 and builds a -f watcher with operator -o taken from the
                // look-ahead. The second pass uses i 2 to 4 and builds a -s watcher under -o.
                for (int i = 0; i < qualifierArray.size(); i++) {
                    String opensOperator = null;
                    String opensQualifier = null;
                    String opensFile = null;
                    try {
                        if (qualifierArray.get(i).matches("-[ao]"))
                            opensOperator = qualifierArray.get(i++);
                        if (qualifierArray.get(i).matches("-[fs]"))
                            opensQualifier = qualifierArray.get(i++);
                        else {
                            opensQualifier = "-f";
                            twsJob.addMessage(
                                    "WRN6024",
                                    twsJob.generateUniqueID(),
                                    origOpensStatement,
                                    "Unrecognized qualifier condition, -f was used");
                            opensQualifier = qualifierArray.get(i++);
                        }
                        opensFile = qualifierArray.get(i)
                                .replace("%p", file)
                                .replace("\"", "");
                        // check whether there are more for same condition
                        if (i + 1 < qualifierArray.size() && qualifierArray.get(i + 1).matches("-[ao]")) // which boolean operator used for this file
                            opensOperator = qualifierArray.get(i + 1);
                        // else use previous operator (defined at the beginning)
                        if (opensQualifier != null && opensFile != null) {
                            // inOr is carried from pass to pass so that only the first watcher of
                            // an OR chain adds the in-condition to the main job.
                            inOr = createAssistingJob(
                                    count,
                                    toRet,
                                    node,
                                    inOr,
                                    i,
                                    opensOperator,
                                    opensQualifier,
                                    opensFile);
                        } else {
                            twsJob.addMessage(
                                    "WRN6024",
                                    twsJob.generateUniqueID(),
                                    origOpensStatement,
                                    "file was not found in opens statement");
                            return toRet;
                        }
                    } catch (Exception e) {
                        // Running past the last word, for example a test with no operand, lands
                        // here. Jobs already built are still returned.
                        twsJob.addMessage(
                                "WRN6024",
                                twsJob.generateUniqueID(),
                                origOpensStatement,
                                "corrupt test statement");
                        return toRet;
                    }
                }
            } else { // just file taken qualifier as it is
                // A test that is not option-based cannot be converted. A single -f watcher on the
                // file is built, and a warning keyed by the assisting job name plus the parent or
                // own job name asks for manual adjustment.
                String assistingJobName = String.format("%s_opens_%d", twsJob.getAttr("JOBNAME"), count);
                String jobId;
                if (twsJob.getType() == SchedEntity.TYPE.JOB)
                    jobId = assistingJobName + "@" + twsJob.getParentName();
                else
                    jobId = assistingJobName + "@" + twsJob.getAttr("JOBNAME");
                twsJob.addMessage(
                        "WRN6024",
                        jobId,
                        origOpensStatement,
                        "File Watcher must be manually adjusted to replace the condition " + qualifier);
                qualifier = "-f %p";
                createAssistingJob(
                        count,
                        toRet,
                        node,
                        inOr,
                        0,
                        null,
                        "-f",
                        file
                                .replace("\"", ""));
            }
        } else {
            // Script mode: one job runs a test script on the node and is rerun until the script
            // prints the success marker.
            AssistingJob opensJob = new AssistingJob(twsJob);
            if (opensJob.getAttr("OWNER") == null || opensJob.getAttr("OWNER").isEmpty())
                opensJob.setAttribute("OWNER", twsJob.applyFieldConversion("OWNER"));

            String instream = null;

            // The node's platform decides the script language. Windows scripts take their file
            // operands as %%PARMn autoedits set on this job rather than as inline text.
            if (this.sourceDefinition.getCpus().isWindowsNode(node)) {
                HashMap<String, String> assistAutoEdits = new HashMap<>();
                instream = opens2windowsScript(statement, assistAutoEdits);
                for (String name : assistAutoEdits.keySet()) {
                    opensJob.setAutoedit(name, assistAutoEdits.get(name));
                }
            } else
                instream = opens2unixScript(statement);

            opensJob.setOptionalAttribute("INSTREAM_JCL", instream);
            opensJob.setAttribute("USE_INSTREAM_JCL", "Y");
            opensJob.setAttribute("MEMNAME", ".cmd");

            // On a dummy conversion the job type is recorded in the %%$BMCWAIORIGTYPE autoedit,
            // except when the GUI version is 7.
            if (twsJob.isDummyConversion()) {
                if (!Params.instance().getGUIVersion().equals("7")) {
                    opensJob.setAutoedit("%%$BMCWAIORIGTYPE", "Job");
                }
                opensJob.setAttribute("TASKTYPE", "Dummy");
            } else
                opensJob.setAttribute("TASKTYPE", "Job");

            opensJob.setAttribute("JOBNAME",
                    String.format("%s_opens_%d", twsJob.getAttr("JOBNAME"), count));
            opensJob.setAttribute("TABLE_NAME", twsJob.createTableNameForAssistingJob());
            opensJob.setAttribute("PARENT_TABLE", twsJob.createTableNameForAssistingJob());

            String validatedNodeId = FieldValidation.instance().validateAndReturnFixedValue("NODEID", node);
            opensJob.setAttribute("NODEID", validatedNodeId);

            // The "*TEST SUCCESSFULL*" pattern must match the text echoed by both script builders,
            // spelling included. When that text appears, the condition <uniqueID>_opens_<n> is
            // added; the main job waits on it through the in-condition below and deletes it
            // through this out-condition.
            Properties stmt = new Properties();
            stmt.put("ACTION", "DOCOND");
            stmt.put("CODE", "*TEST SUCCESSFULL*");
            stmt.put("NAME", String.format("%s_opens_%d", twsJob.generateUniqueID(), count));
            stmt.put("ODATE", "ODAT");
            stmt.put("SIGN", "ADD");
            opensJob.addOnStmt(stmt);
            Properties outCondition = new Properties();
            outCondition.put("NAME", stmt.get("NAME"));
            outCondition.put("ODATE", stmt.get("ODATE"));
            outCondition.put("SIGN", "DEL");
            twsJob.addOutCond(outCondition);

            // A second ON statement on the same marker applies the SPCYC action to every step (*).
            stmt = new Properties();
            stmt.put("ACTION", "SPCYC");
            stmt.put("CODE", "*TEST SUCCESSFULL*");
            stmt.put("STMT", "*");
            opensJob.addOnStmt(stmt);
            // set opens job as cyclic - for keep retrying till the file appears
            opensJob.setAttribute("CYCLIC", "1");

            Properties inCond = new Properties();
            inCond.put("NAME", String.format("%s_opens_%d", twsJob.generateUniqueID(), count));
            inCond.put("ODATE", "ODAT");
            inCond.put("AND_OR", "AND");
            twsJob.addInCond(inCond);

            toRet.add(opensJob);
        }
        return toRet;
    }

    /**
     * Builds one File Watcher job for a single test on one file, appends it to toRet and returns
     * the updated OR state. The name is <JOBNAME>_opens_<count>, so all watchers from one
     * statement share a name and differ only in their conditions.
     */
    private boolean createAssistingJob(
            Integer count,
            ArrayList<AssistingJob> toRet,
            String node,
            boolean inOr,
            int i,
            String opensOperator,
            String opensQualifier,
            String opensFile) {
        AssistingJob tmpJob = new AssistingJob(twsJob);
        if (tmpJob.getAttr("OWNER") == null || tmpJob.getAttr("OWNER").isEmpty())
            tmpJob.setAttribute("OWNER", twsJob.applyFieldConversion("OWNER"));

        if (twsJob.isDummyConversion())
            tmpJob.setAttribute("TASKTYPE", "Dummy");
        else
            tmpJob.setAttribute("TASKTYPE", "Job");
        tmpJob.setAttribute("JOBNAME",
                String.format("%s_opens_%d", twsJob.getAttr("JOBNAME"), count));
        tmpJob.setAttribute("TABLE_NAME", twsJob.createTableNameForAssistingJob());
        tmpJob.setAttribute("PARENT_TABLE", twsJob.createTableNameForAssistingJob());

        String validatedNodeId = FieldValidation.instance().validateAndReturnFixedValue("NODEID", node);
        tmpJob.setAttribute("NODEID", validatedNodeId);
        tmpJob.setAttribute("MEMLIB", "Not in use for File Watcher jobs"); // memlib for file watcher

        // setup filewatcher job
        tmpJob.setOptionalAttribute("APPL_FORM", "File Watcher");
        tmpJob.setOptionalAttribute("APPL_TYPE", "FileWatch");
        tmpJob.setOptionalAttribute("APPL_VER", "W2K/XP");
        tmpJob.setOptionalAttribute("CM_VER", "610");

        // set file watching definition
        tmpJob.setAutoedit("%%FileWatch-FILE_PATH", opensFile); // file path
        // Only the -s test requires a non-empty file, expressed as a minimum detected size of 1.
        tmpJob.setAutoedit(
                "%%FileWatch-MIN_DET_SIZE",
                opensQualifier.equalsIgnoreCase("-s") ? "1" : "0"); // minimum size
        tmpJob.setAutoedit("%%FileWatch-INT_FILE_SEARCHES", "60");
        tmpJob.setAutoedit("%%FileWatch-INT_FILESIZE_COMPARISON", "10");
        tmpJob.setAutoedit("%%FileWatch-NUM_OF_ITERATIONS", "3");
        // This value is overwritten further down with 1380, which is the one the job keeps.
        tmpJob.setAutoedit("%%FileWatch-TIME_LIMIT", "0");
        tmpJob.setAutoedit("%%FileWatch-MIN_AGE", "NO_MIN_AGE"); // no minimum age
        tmpJob.setAutoedit("%%FileWatch-MAX_AGE", "NO_MAX_AGE"); // no maximum age
        tmpJob.setAutoedit("%%FileWatch-PATH", "Not in use for File Watcher jobs");

        tmpJob.setAutoedit("%%FileWatch-MODE", "CREATE");
        tmpJob.setAutoedit("%%FileWatch-FILESIZE_WILDCARD", "Y");
        tmpJob.setAutoedit("%%FileWatch-START_TIME", "NOW");
        tmpJob.setAutoedit("%%FileWatch-STOP_TIME", "0");

        // resolve memname for the job
        tmpJob.setAttribute("MEMNAME", tmpJob.getAttr("JOBNAME"));

        // resolve timelimit
        tmpJob.setAutoedit(
                "%%FileWatch-TIME_LIMIT",
                Integer.toString(1380));

        // Under AND each watcher gets its own condition name, suffixed with i/3. For -f %p -a -f
        // %q the file operands sit at i 1 and 4, giving _0 and _1. Under OR, or with no operator,
        // there is no suffix, so all watchers of the statement add the same condition.
        String operatorSuffix = "";
        if (opensOperator != null && opensOperator.toLowerCase().equalsIgnoreCase("-a"))
            operatorSuffix = "_" + i / 3;

        Properties outCondition = new Properties();
        outCondition.put(
                "NAME",
                String.format("%s_opens_%d%s", twsJob.generateUniqueID(), count, operatorSuffix));
        outCondition.put("ODATE", "ODAT");
        outCondition.put("SIGN", "ADD");
        tmpJob.addOutCondition(outCondition);

        // The main job waits on the condition and deletes it after running. In an OR chain only
        // the first watcher does this, because the rest add the same condition name and any one of
        // them satisfies the wait. Under AND inOr stays false, so every suffixed condition is
        // required.
        if (opensOperator == null || !inOr) {
            Properties inCond = new Properties();
            inCond.put("NAME", outCondition.get("NAME"));
            inCond.put("ODATE", outCondition.get("ODATE"));
            inCond.put("AND_OR", "AND");
            twsJob.addInCond(inCond);

            Properties outCondition2 = new Properties();
            outCondition2.put("NAME", outCondition.get("NAME"));
            outCondition2.put("ODATE", outCondition.get("ODATE"));
            outCondition2.put("SIGN", "DEL");
            twsJob.addOutCond(outCondition2);

            inOr = opensOperator == null ? false : opensOperator.matches("-o");
        }

        // check whether job is cyclic
        if (twsJob.isCyclic()) {
            // A cyclic source job makes each watcher cyclic too, copying only the cycle settings
            // present in attributes.
            if (attributes.containsKey("CYCLIC"))
                tmpJob.setAttribute("CYCLIC", attributes.get("CYCLIC"));
            if (attributes.containsKey("MAXRERUN"))
                tmpJob.setAttribute("MAXRERUN", attributes.get("MAXRERUN"));
            if (attributes.containsKey("CYCLIC_TYPE"))
                tmpJob.setAttribute("CYCLIC_TYPE", attributes.get("CYCLIC_TYPE"));
            if (attributes.containsKey("INTERVAL"))
                tmpJob.setAttribute("INTERVAL", attributes.get("INTERVAL"));
            if (attributes.containsKey("IND_CYCLIC"))
                tmpJob.setAttribute("IND_CYCLIC", attributes.get("IND_CYCLIC"));
        }
        toRet.add(tmpJob);
        return inOr;
    }

    /**
     * Builds a Windows batch script that prints TEST SUCCESSFULL when the OPENS test holds. Each
     * tested path is stored in assistAutoEdits as %%PARMn and read in the script as %n. Both exits
     * return code 0, so only the echoed marker tells success from failure.
     */
    private String opens2windowsScript(String statement, HashMap<String, String> assistAutoEdits) {
        // pattern to parse: subject(test)
        Pattern pattern = Pattern.compile("(.+)\\((.+)\\)");
        Matcher matcher = pattern.matcher(statement);
        String file; // path, object, wildcard to a file
        String qualifier;
        if (matcher.matches()) {
            file = matcher.group(1).trim();
            qualifier = matcher.group(2).trim();
            if (qualifier.equalsIgnoreCase("notempty"))
                qualifier = "-s %p";
        } else {
            file = statement;
            qualifier = "-f %p";
        }
        qualifier = qualifier.replace("%p", file); // replace place holder with a file
        qualifier = qualifier.trim();
        StringBuilder instream = new StringBuilder();
        if (qualifier.matches(".+ -[ao] .+")) {
            // Each match peels one test, its subject and the trailing operator off the front; the
            // lazy subject stops at the first operator. For -f a.txt -a -s b.txt, the first pass
            // writes the -f line for %1 with PARM1 = a.txt and leaves -s b.txt, which no longer
            // matches and is handled as the last pair.
            pattern = Pattern.compile("((-[rwdefs]) (.+?) (-[ao]))(.*)");
            matcher = pattern.matcher(qualifier);
            Integer paramCount = 0;
            String operator = null;
            while (matcher.matches()) {
                paramCount++;
                String test = matcher.group(2); // test option
                String subject = matcher.group(3); // test subject
                operator = matcher.group(4); // which operator is used
                qualifier = matcher.group(5).trim();
                instream.append(testToBatchScriptLine(test, paramCount, operator));
                assistAutoEdits.put(String.format("%%%%PARM%d", paramCount), subject);
                matcher = pattern.matcher(qualifier);
            }
            // the last "test subject" pair has no trailing operator
            String[] lastArr = qualifier.split(" ", 2);
            if (lastArr.length == 2) {
                paramCount++;
                assistAutoEdits.put(String.format("%%%%PARM%d", paramCount), lastArr[1]);
                instream.append(testToBatchScriptLine(lastArr[0], paramCount, operator));
            }
            // Under AND, reaching this point means no test jumped to FAIL, so control goes to
            // SUCCESS. Under OR, falling through means no test succeeded, and the script reaches
            // :FAIL.
            if ("-a".equals(operator))
                instream.append("goto SUCCESS\n");
        } else {
            // A single test such as -f C:\in\a.txt puts the text after the first space, the path,
            // into PARM1.
            String[] testArr = qualifier.split(" ", 2);
            assistAutoEdits.put(String.format("%%%%PARM%d", 1), testArr[1]);
            instream.append(testToBatchScriptLine(testArr[0], 1, null));
        }

        instream.append(":FAIL\nexit /b 0\n");
        instream.append(":SUCCESS\necho TEST SUCCESSFULL\nexit /b 0\n");

        return instream.toString();
    }

    /**
     * Turns one test into batch lines that jump to SUCCESS under OR (the default when no operator
     * is given) or to FAIL under AND. Under OR, -f on parameter 2 gives "if exist %2 goto
     * SUCCESS". String.format turns %%%d into %2, while %ERRORLEVEL% is passed as an argument, so
     * it is not read as a format token.
     */
    private String testToBatchScriptLine(String test, Integer param, String operator) {
        String testFormat = null;
        String returnString = null;

        if (operator == null || operator.isEmpty()) operator = "-o";

        if (operator.equals("-a"))
            testFormat = "if not %s goto FAIL\n"; // when this test fails whole condition fails
        else if (operator.equals("-o"))
            testFormat = "if %s goto SUCCESS\n"; // when this one succeeds the whole condition is succeeded

        if (test.equals("-d")) {
            // Appending \NUL to the path makes the test succeed only for a directory.
            String testSubject = "exist %" + param.toString() + "\\NUL";
            returnString = String.format(testFormat, testSubject);
        } else if (test.equals("-w")) {
            // Writable test: the file's attribute string from %~aN is wrapped in @ marks. The
            // first findstr accepts it only when it has no r (read-only) flag, and the second
            // rejects @@, the empty result for a missing file. ERRORLEVEL is therefore 0 only for
            // an existing writable file.
            returnString = String.format(
                    "echo @%%~a%d@ | findstr /R \"@[^r]*@\" | findstr /V @@ > NUL\n%s",
                    param,
                    String.format(
                            testFormat,
                            "%ERRORLEVEL% EQU 0"));
        } else if (test.equals("-f") || test.equals("-r")) {
            String testSubject = "exist %" + param.toString();
            returnString = String.format(testFormat, testSubject);
        } else if (test.equals("-e")) {
            // -e counts a path as existing when dir on it succeeds.
            returnString = String.format(
                    "dir %%%d > NUL\n%s",
                    param,
                    String.format(
                            testFormat,
                            "%ERRORLEVEL% EQU 0"));
        } else if (test.equals("-s")) {
            // %~zN is the file size. Under OR an existing file with a size other than "0" is
            // enough. Under AND the file must exist and be non-empty.
            if (operator.equals("-o"))
                // if not size than test is success for this statement
                returnString = String.format(
                        "if exist %%%d if not \"%%~z%d\" == \"0\" goto SUCCESS\n",
                        param,
                        param);
            else {
                // if not size or not exist than test is fail for this statement
                returnString = String.format(
                        "if not exist %%%d goto FAIL\n",
                        param);
                // Under AND two jumps to FAIL are written, one for a missing file and one for size
                // 0.
                returnString = String.format(
                        "%sif \"%%~z%d\" == \"0\" goto FAIL\n",
                        returnString,
                        param);
            }
        }

        return returnString;
    }

    /**
     * Builds a /bin/sh script whose if [ ... ] runs the test with %p replaced by the file and
     * echoes the marker only on success. For /tmp/a(-s %p) the test line is if [ -s /tmp/a ];
     * then. A statement without a (test) part defaults here to the -r readable test, and -a or -o
     * chains are passed to [ unchanged.
     */
    private String opens2unixScript(String statement) {
        // pattern to parse: subject(test)
        Pattern pattern = Pattern.compile("(.+)\\((.+)\\)");
        Matcher matcher = pattern.matcher(statement);
        String file; // path, object, wildcard to a file
        String qualifier;
        if (matcher.matches()) {
            file = matcher.group(1).trim();
            qualifier = matcher.group(2).trim();
            if (qualifier.equalsIgnoreCase("notempty"))
                qualifier = "-s %p";
        } else {
            file = statement;
            qualifier = "-r %p";
        }
        qualifier = qualifier.replace("%p", file); // replace place holder with a file
        StringBuilder instream = new StringBuilder();

        instream.append("#!/bin/sh\n");
        instream.append(String.format("if [ %s ]; then\n", qualifier));
        instream.append("\t").append("echo TEST SUCCESSFULL\n");
        instream.append("fi\n");
        return instream.toString();
    }

    /**
     * Replaces the lookup table used for ^NAME^ variables. It affects createOpensJobs calls made
     * after it.
     */
    public void setVarTable(VarTable varTable) {
        this.varTable = varTable;
    }
}
