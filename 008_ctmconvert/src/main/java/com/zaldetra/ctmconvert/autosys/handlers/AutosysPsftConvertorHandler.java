package com.zaldetra.ctmconvert.autosys.handlers;

import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.rules.RulesDataSet;

import java.util.ArrayList;
import java.util.HashMap;

public class AutosysPsftConvertorHandler {
    private static AutosysPsftConvertorHandler m_instance = null;


    private AutosysPsftConvertorHandler() {
    }

    public static AutosysPsftConvertorHandler instance() {
        if (m_instance == null)
            m_instance = new AutosysPsftConvertorHandler();
        return m_instance;
    }


    /**
     * The method handle PeopleSoft job with the command "auto_ps7 -..."
     * The method set the jobAttr, optionalAttr and autoedits
     * with the psft relevant attributes
     *
     * @param jobAttr
     * @param optionalAttr
     * @param autoedits
     */
    public void convertPsftJob(String command, HashMap<String, String> jobAttr, ArrayList<String> optionalAttr, HashMap<String, String> autoedits, RulesDataSet m_rules, ArrayList<String> messages) {
        // The same pattern is used in isPsftJob; keep both in step. matches() needs the whole
        // string to fit, so optional leading whitespace, then "auto_ps7", then anything (so
        // "auto_ps7x" also matches).
        if (command.matches("\\s*auto_ps7.*")) { // this is PS job
            // Autoedits
            autoedits.putAll(getPsftAutoedits(command, jobAttr, messages));

            // optional
            optionalAttr.addAll(getOptionaPsftPAttributes());

            // Existing jobAttr keys with the same names are overwritten. JOBNAME is read both here
            // (as MEMNAME) and below, so it must already be set.
            jobAttr.putAll(getJobPsftAttributes(jobAttr, m_rules));
            Reporter.addMessage(messages, "INF4012", jobAttr.get("JOBNAME"), new String[]{jobAttr.get("JOBNAME")});

            HashMap<String, String> action = new HashMap<String, String>();

            action.put("ACTENTTYPE", "PSFTACC");
            action.put("JOBID", jobAttr.get("JOBNAME"));
            action.put("ACTENTNAME", autoedits.get("%%PS8-CON_PROFILE"));
            action.put("ACTSTATUS", "0");
            Reporter.addAction(action);
        }
    }

    /**
     * Builds the PeopleSoft autoedits from the auto_ps7 command line
     */
    private HashMap<String, String> getPsftAutoedits(String command, HashMap<String, String> jobAttr, ArrayList<String> messages) {
        HashMap<String, String> psftAutoedits = new HashMap<String, String>();

        // PeopleSoft paramaters
        String processType = "COBOL SQL";
        String processName = "TODO ";
        String OutputType = "Web";
        String emailSubject = "";
        String emailText = "";
        String emailAttachLog = "";
        String outDestWeb = "";
        String outDest = "";
        String OutputFormat = "DEFAULT";
        String processScheduler = "";
        String psInstance = "";
        String runControlId = "";
        String task = "";
        String oprId = "";

        int parameterIndex = 0;
        String[] commandArr = command.trim().split("\\s+");
        // Flags that take a value come in two forms. Where both exist, the exact match ("-j SR")
        // is tested before the attached form ("-jSR"), so a bare flag takes the next token. Flags
        // handled by getCommandLineTextValue continue from the index it returns, and the loop's
        // i++ then moves past that token.
        for (int i = 1; i < commandArr.length; i++) { // skip "auto_ps7"
            if (commandArr[i].equals("-j")) {
                // A value flag in last place has no value, so parsing stops and the default stays.
                if (i + 1 >= commandArr.length) break;
                i++;
                processType = getPsftProcessType(commandArr[i]);
            } else if (commandArr[i].startsWith("-j")) {
                processType = getPsftProcessType(commandArr[i].substring(2));
            } else if (commandArr[i].equals("-o")) {
                if (i + 1 >= commandArr.length) break;
                i++;
                OutputType = getPsftOutputType(commandArr[i]);
            } else if (commandArr[i].startsWith("-o")) {
                OutputType = getPsftOutputType(commandArr[i].substring(2));
            } else if (commandArr[i].equals("-b")) {
                StringBuilder subject = new StringBuilder();
                i = getCommandLineTextValue(commandArr, i + 1, subject);
                emailSubject = subject.toString();
            } else if (commandArr[i].equals("-g")) {
                // email message
                StringBuilder text = new StringBuilder();
                i = getCommandLineTextValue(commandArr, i + 1, text);
                emailText = text.toString();
            } else if (commandArr[i].equals("-e")) {
                // attach log to email
                if (i + 1 >= commandArr.length) break;
                i++;
                String opt = commandArr[i];
                if (opt.equals("1") || opt.toUpperCase().startsWith("I")) {
                    emailAttachLog = "YES";
                }
            } else if (commandArr[i].equals("-c")) {
                // web output destination
                StringBuilder dest = new StringBuilder();
                i = getCommandLineTextValue(commandArr, i + 1, dest);
                outDestWeb = dest.toString();
            } else if (commandArr[i].equals("-F")) {
                // output format
                if (i + 1 >= commandArr.length) break;
                i++;
                OutputFormat = getPsftOutputFormat(commandArr[i]);
            } else if (commandArr[i].startsWith("-F")) {
                OutputFormat = getPsftOutputFormat(commandArr[i].substring(2));
            } else if (commandArr[i].equals("-f")) {
                // local output directory
                StringBuilder directory = new StringBuilder();
                i = getCommandLineTextValue(commandArr, i + 1, directory);
                outDest = directory.toString();
            } else if (commandArr[i].equals("-d")) {
                // remote web output directory  - will not be used
                StringBuilder directory = new StringBuilder();
                i = getCommandLineTextValue(commandArr, i + 1, directory);
            } else if (commandArr[i].equals("-t")) {
                // not used
                StringBuilder value = new StringBuilder();
                i = getCommandLineTextValue(commandArr, i + 1, value);
            } else if (commandArr[i].equals("-P")) {
                // PS password file - skip the file name
                if (i + 1 >= commandArr.length) break;
                i++;
            } else if (commandArr[i].equals("-H")) {
                // http address - skip the address
                if (i + 1 >= commandArr.length) break;
                i++;
            } else if (commandArr[i].equals("-L") || commandArr[i].equals("-D")) {
                // -L and -D flags are ignored
            } else if (commandArr[i].equals("-p")) {
                // process parameters - not used
                StringBuilder value = new StringBuilder();
                i = getCommandLineTextValue(commandArr, i + 1, value);
            } else if (commandArr[i].equals("-Z")) {
                // process server name
                if (i + 1 >= commandArr.length) break;
                i++;
                processScheduler = commandArr[i];
            } else if (!commandArr[i].startsWith("-")) {
                // last parameters - must appear in right order
                if (parameterIndex == 0) {
                    // PSInstance
                    psInstance = commandArr[i];
                } else if (parameterIndex == 1) {
                    // runControlID
                    runControlId = commandArr[i];
                } else if (parameterIndex == 2) {
                    // processName/TaskName
                    task = commandArr[i];
                } else if (parameterIndex == 3) {
                    // operator id
                    oprId = commandArr[i];
                }
                parameterIndex++;
            }
        }

        psftAutoedits.put("%%PS8-PRCSTYPE", processType);
        psftAutoedits.put("%%PS8-PROCESSES-J1-P1-PROCESSTYPE", processType);
        processName = task;
        // Only the "jb" task type yields "PSJob", which stores the name as a job name rather than
        // a process name.
        if (processType.equalsIgnoreCase("PSJob"))
            psftAutoedits.put("%%PS8-JOBNAME", processName);
        else
            psftAutoedits.put("%%PS8-PRCSNAME", processName);

        psftAutoedits.put("%%PS8-PROCESSES-J1-P1-PROCESSNAME", processName);
        // For example, instance HR92 with -Z PSUNX gives "HR92.PSUNX".
        if (processScheduler.isEmpty())
            psftAutoedits.put("%%PS8-CON_PROFILE", psInstance);
        else
            psftAutoedits.put("%%PS8-CON_PROFILE", psInstance + "." + processScheduler);

        psftAutoedits.put("%%PS8-USERID", oprId);

        // The output format is empty only for "None" or "1", and then the key is left out.
        if (!OutputType.isEmpty())
            psftAutoedits.put("%%PS8-OUTDESTTYPE", OutputType);

        if (!OutputFormat.isEmpty())
            psftAutoedits.put("%%PS8-OUTDESTFORMAT", OutputFormat);
        if (!emailSubject.isEmpty())
            psftAutoedits.put("%%PS8-EMAIL_SUBJECT", emailSubject);
        if (!emailText.isEmpty())
            psftAutoedits.put("%%PS8-EMAIL_TEXT", emailText);
        if (!emailAttachLog.isEmpty())
            psftAutoedits.put("%%PS8-EMAIL_ATTACH_LOG", emailAttachLog);

        if (!outDestWeb.isEmpty())
            psftAutoedits.put("%%PS8-OUTDEST", outDestWeb);
        // When both -c and -f are given, -f wins because it is put last.
        if (!outDest.isEmpty())
            psftAutoedits.put("%%PS8-OUTDEST", outDest);

        if (!runControlId.isEmpty())
            psftAutoedits.put("%%PS8-RUNCONTROLID", runControlId);

        return psftAutoedits;
    }

    /**
     * Translate the Task type to PeopleSoft's process type
     * ttype parameter  Autosys Report Type  PeopleSoft Process Type
     * SR                   SQR                  SQR Report
     * SU                   SQL                  SQR Report for Upgrade Compare
     * SP*                  SQR Report           SQR Process
     * AE or END            PeopleCode           Application Engine
     * CR                   Crystal              Crystal
     * RB                   ReportBook           nVision-ReportBook
     * DA*                  PublicDoc            Database Agent
     * JB                   JAVA                 Process Scheduler Job
     * PR                   N/A                  Clean up agent. PeopleSoft Connect for Content Management
     * Import uses this process name when importing content from PeopleSoft Content Management
     * to the PeopleSoft database. (N/A)
     */
    private String getPsftProcessType(String taskType) {
        // Codes must match exactly, ignoring case. Anything else returns descriptive text that is
        // stored as the process type without raising an error.
        if (taskType.equalsIgnoreCase("sr"))
            return "SQR Report";
        if (taskType.equalsIgnoreCase("su"))
            return "SQR Report for Upgrade Compare";
        if (taskType.equalsIgnoreCase("sp"))
            return "SQR Process";
        if (taskType.equalsIgnoreCase("ae"))
            return "Application Engine";
        if (taskType.equalsIgnoreCase("cr"))
            return "Crystal";
        if (taskType.equalsIgnoreCase("rb"))
            return "nVision-ReportBook";
        if (taskType.equalsIgnoreCase("da"))
            return "Database Agent";
        if (taskType.equalsIgnoreCase("jb"))
            return "PSJob";
        if (taskType.equalsIgnoreCase("pr"))
            return "Clean up agent. (N/A)";
        return "Unknown Task type " + taskType;
    }


    /**
     * Translate the Autosys report type to PeopleSoft notification
     * Autosys PeopleSoft
     * File          OutDestType = F
     * Printer       OutDestType = P
     * Email         OutDestType = E
     * Web           OutDestType = W
     */
    private String getPsftOutputType(String type) {
        // Each destination accepts either a letter or a digit code. For example, "f" and "2" both
        // give "File".
        if (type.equalsIgnoreCase("F") || type.equalsIgnoreCase("2"))
            return "File";
        if (type.equalsIgnoreCase("P") || type.equalsIgnoreCase("3"))
            return "Printer";
        if (type.equalsIgnoreCase("E") || type.equalsIgnoreCase("5"))
            return "Email";
        if (type.equalsIgnoreCase("W") || type.equalsIgnoreCase("6"))
            return "Web";
        return "Unknown Output type " + type;
    }


    /**
     * Translate the Autosys output format to the PeopleSoft output format
     */
    private String getPsftOutputFormat(String format) {
/*
                The Output Format list will contain the following values:
			    Any
				None
				PDF
				CSV
				HP
				HTM
				LP
				WKS
				XLS
				DOC
				PS
				RPT
				RTF
				SPF
				TXT
				OTHER
				DEFAULT
 */
        if (format.equalsIgnoreCase("Any") || format.equals("0")) // not in use
            return "Any";

        // An empty result means the %%PS8-OUTDESTFORMAT autoedit is not written.
        if (format.equalsIgnoreCase("None") || format.equals("1")) // no output needed
            return "";

        // numeric format codes
        if (format.equals("2"))
            return "PDF";
        if (format.equals("3"))
            return "CSV";
        if (format.equals("4"))
            return "HP";
        if (format.equals("5"))
            return "HTM";
        if (format.equals("6"))
            return "LP";
        if (format.equals("7"))
            return "WKS";
        if (format.equals("8"))
            return "XLS";
        if (format.equals("9"))
            return "DOC";
        if (format.equals("10"))
            return "PS";
        if (format.equals("11"))
            return "RPT";
        if (format.equals("12"))
            return "RTF";
        if (format.equals("13"))
            return "SPF";
        if (format.equals("14"))
            return "TXT";
        if (format.equals("15"))
            return "OTHER";
        if (format.equals("16"))
            return "DEFAULT";


        // any other format is passed on upper-cased
        return format.toUpperCase();
    }


    /**
     * Reads one value starting at fromIndex and returns the index of the last token used. Example:
     * tokens "Daily and run" give the text Daily run, and the index of run" is returned. A value
     * not starting with a quote is a single token. A quote that never closes takes the rest of the
     * command, and the returned index then equals the array length. When fromIndex is already past
     * the end, the text stays empty.
     */
    private int getCommandLineTextValue(String[] commandArray, int fromIndex, StringBuilder text) {
        /*
        Parameter values that contain spaces must begin with a quotation mark in order to continue to the next parameter
        Example: -rn -parm “ApJob01 “”param with spaces”” “
        */
        int retIndex = fromIndex;
        for (retIndex = fromIndex; retIndex < commandArray.length; retIndex++) {
            if (retIndex == fromIndex) {
                if (commandArray[retIndex].startsWith("\"")) {
                    // Drops the opening quote. A lone " token leaves empty text and, since it also
                    // ends with a quote, stops at once.
                    text.append(commandArray[retIndex].substring(1));
                } else {
                    text.append(commandArray[retIndex]);
                    break;
                }
            } else {
                // Tokens are joined back with one space, so runs of spaces in the original command
                // collapse.
                text.append(" ");
                text.append(commandArray[retIndex]);
            }
            if (commandArray[retIndex].endsWith("\"")) break;
        }

        // Removes the closing quote. This also strips a trailing quote from an unquoted
        // single-token value.
        if (text.toString().endsWith("\"")) text.deleteCharAt(text.length() - 1);

        return retIndex;
    }

    /**
     * Builds the fixed PeopleSoft application fields. MEMNAME repeats JOBNAME, and TASKTYPE comes
     * from the rules set.
     */
    private static HashMap<String, String> getJobPsftAttributes(HashMap<String, String> jobAttr, RulesDataSet m_rules) {
        String memlib = "Not in use for PeopleSoft jobs";
        String memname = jobAttr.get("JOBNAME");

        HashMap<String, String> sapAttr = new HashMap<String, String>();

        sapAttr.put("MEMLIB", memlib);
        sapAttr.put("MEMNAME", memname);
        sapAttr.put("APPL_FORM", "PEOPLESOFT");
        sapAttr.put("APPL_TYPE", "PS8");
        sapAttr.put("APPL_VER", "9.0.0.000");
        sapAttr.put("CM_VER", "6.1.01");
        String TaskTypeValue =  m_rules.getTaskTypeHandler().getTaskType();
        sapAttr.put("TASKTYPE", TaskTypeValue);

        return sapAttr;
    }

    /**
     * Names the application fields set by getJobPsftAttributes. Each call appends to the caller's
     * list, so repeated calls add duplicates.
     */
    private static ArrayList<String> getOptionaPsftPAttributes() {
        ArrayList<String> optionalAttr = new ArrayList<String>();
        optionalAttr.add("APPL_FORM");
        optionalAttr.add("APPL_TYPE");
        optionalAttr.add("APPL_VER");
        optionalAttr.add("CM_VER");
        return optionalAttr;
    }

    /**
     * The method is called from command builder and return true/false
     * according to check of the command string
     *
     * @param command - command string
     */
    public boolean isPsftJob(String command) {
        if (command.matches("\\s*auto_ps7.*")) { // this is PS job
            return true;
        }
        return false;
    }

}
