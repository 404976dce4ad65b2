/*
 * Converts crontab data into scheduler entities arranged as a three-level tree: a SMART_TABLE
 * named after a machine whose ChildList names users, a SUB_TABLE per user built from that user's
 * crontab file, and a JOB per accepted crontab line. The constructor fills a Properties map
 * according to the entity type, and getChildren builds the children lazily from datasource files,
 * passing itself as their parent. Jobs read the mail address their SUB_TABLE resolved from MAILTO,
 * so a SUB_TABLE must be fully constructed before its jobs are created. The tree also yields
 * calendars through getTags and, for each job, an assisting job whose shell script comments the
 * original line out of the crontab.
 */
package com.zaldetra.ctmconvert.cron;

import com.zaldetra.ctmconvert.common.AssistingJob;
import com.zaldetra.ctmconvert.common.AttrHolder;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.MessageIdTable;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.ProcessAlertsManager;
import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.message_id.MessageId;
import com.zaldetra.ctmconvert.rules.RulesDataSet;
import com.zaldetra.ctmconvert.services.settings.SettingsStringKeys;
import com.zaldetra.ctmconvert.services.settings.SettingsTable;
import com.zaldetra.ctmconvert.vc.FieldValidation;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Properties;
import java.util.Scanner;

public class CronJob
        implements SchedEntity
{
    /**
     * Conversion messages added through Reporter.addMessage; hasWarnings and hasMessages inspect
     * them.
     */
    private ArrayList<String> messages = new ArrayList();
    private SchedEntity.TYPE entityType;
    private IAttrHolder entityData;
    /**
     * Output attributes of the entity; getJobName, getAttr, isCyclic and the other getters read
     * from here.
     */
    private Properties properties = new Properties();
    private boolean validEntity = true;
    private ArrayList<SchedEntity> children;
    private SchedEntity parent;
    private boolean isScheduled;
    /**
     * Autoedit name to value, created on first use, so it stays null for entities that never need
     * one; insertion order is kept.
     */
    private LinkedHashMap<String, String> autoedits;
    /**
     * Names of optional attributes whose values live in properties; null until
     * setOptionalAttribute is first called.
     */
    private ArrayList<String> optionalAttributes;
    /**
     * Mail destination resolved by resolveMailto on a SUB_TABLE; its JOB children read it through
     * getMailAddress.
     */
    private String targetMailAddress = null;
    /**
     * ON statements in insertion order: a DOSYSOUT copy from handleRedirection first, then the
     * NOTOK and OK mail statements; null when none were added.
     */
    private ArrayList<Properties> onStmts;
    private RulesDataSet rules;
    private CronDefs cronDefs;

    public CronJob(SchedEntity.TYPE entityType, IAttrHolder entityData, SchedEntity parent, CronDefs cronDefs)
    {

        this.entityType = entityType;
        this.entityData = entityData;
        this.parent = parent;
        this.cronDefs = cronDefs;

        this.isScheduled = true;
        // Source values keyed by the field names the field editor rules use; after the switch they
        // generate the common attributes for every type.
        HashMap<String, String> competitorValues = new HashMap();

        this.rules = this.cronDefs.getRules();
        competitorValues.put("Machine", entityData.getAttr("MachineName"));
        competitorValues.put("User_Name", entityData.getAttr("UserName"));
        competitorValues.put("Command Line", entityData.getAttr("Command"));
        competitorValues.put("Full_Cron_Entry", entityData.getAttr("FullCronEntry"));
        // Each case sets JOBNAME before any step that reads it, since messages and child paths use
        // it.
        switch (entityType)
        {
            case SMART_TABLE:
            case TABLE:
                // The table name comes from the machine name and also serves as JOBNAME, so the
                // path built by getTablePathForSons starts with it.
                String tableName = FieldValidation.instance().validateAndReturnFixedValue("TABLE_NAME", entityData.getAttr("MachineName"));

                this.properties.setProperty("TABLE_NAME", tableName);
                this.properties.setProperty("JOBNAME", tableName);
                break;
            case SUB_TABLE:
                this.properties.setProperty("JOBNAME", FieldValidation.instance().validateAndReturnFixedValue("JOBNAME", entityData.getAttr("UserName")));

                // generateAutoedits must run first, because resolveMailto removes %%MAILTO from
                // the map it builds.
                generateAutoedits();
                resolveMailto();
                break;
            case JOB:
                // ID already carries the generated job name, including any counter suffix added in
                // getChildren.
                this.properties.setProperty("JOBNAME", FieldValidation.instance().validateAndReturnFixedValue("JOBNAME", entityData.getAttr("ID")));

                this.properties.setProperty("NODEID", FieldValidation.instance().validateAndReturnFixedValue("NODEID", entityData.getAttr("MachineName")));

                // Defaults; convertTimes changes CYCLIC to 1 when the line yields more than one
                // run time.
                this.properties.setProperty("CYCLIC", "0");
                this.properties.setProperty("TAG_RELATIONSHIP", "OR");

                this.properties.setProperty("ACTIVE_FROM", "");
                this.properties.setProperty("ACTIVE_TILL", "");
                // FullCronEntry keeps the original line, so @reboot is still visible here although
                // getChildren replaced it with a fixed yearly schedule before splitting the
                // fields.
                if (entityData.getAttr("FullCronEntry").trim().startsWith("@reboot"))
                {
                    this.isScheduled = false;
                    Reporter.addMessage(this.messages, "WRN9001", this.properties.getProperty("JOBNAME"), new String[]{entityData.getAttr("FullCronEntry")});
                }
                // convertTaskType runs handleRedirection, which may add a DOSYSOUT statement,
                // before addOnStatements appends the mail statements; this fixes their order in
                // onStmts.
                convertTimes();
                convertTaskType();

                addOnStatements();
        }
        // Generated for every type after the switch, so these values are not yet set while the
        // type-specific steps run.
        this.properties.setProperty("APPLICATION", FieldValidation.instance().validateAndReturnFixedValue("APPLICATION", this.rules.getFieldEditor().generateCTMField("APPLICATION", competitorValues)));
        this.properties.setProperty("GROUP", FieldValidation.instance().validateAndReturnFixedValue("GROUP", this.rules.getFieldEditor().generateCTMField("GROUP", competitorValues)));
        this.properties.setProperty("DESCRIPTION", FieldValidation.instance().validateAndReturnFixedValue("DESCRIPTION", this.rules.getFieldEditor().generateCTMField("DESCRIPTION", competitorValues)));
        this.properties.setProperty("OWNER", FieldValidation.instance().validateAndReturnFixedValue("OWNER", this.rules.getFieldEditor().generateCTMField("OWNER", competitorValues)));
        this.properties.setProperty("AUTHOR", FieldValidation.instance().validateAndReturnFixedValue("AUTHOR", this.rules.getFieldEditor().generateCTMField("AUTHOR", competitorValues)));
    }

    /**
     * Adds mail notification statements using the address the parent SUB_TABLE resolved; the
     * parent is cast to CronJob, so a job must be created with a CronJob parent. Nothing is added
     * when the address is null or empty, for example when MAILTO is set to an empty value.
     */
    private void addOnStatements()
    {
        String address = ((CronJob) this.parent).getMailAddress();
        if ((address == null) || (address.isEmpty()))
        {
            return;
        }
        if (this.onStmts == null)
        {
            this.onStmts = new ArrayList();
        }
        Properties okStmtProperties = new Properties();
        // The doubled %% in the format yields %%JOBNAME and %%ORDERID in the text, giving e.g. Job
        // %%JOBNAME - %%ORDERID failed.
        String okText = String.format("Job %%%%JOBNAME - %%%%ORDERID %s", new Object[]{"ended successfully"});
        String notokText = String.format("Job %%%%JOBNAME - %%%%ORDERID %s", new Object[]{"failed"});

        okStmtProperties.setProperty("ACTION", "DOMAIL");
        okStmtProperties.setProperty("CODE", "OK");
        okStmtProperties.setProperty("STMT", "*");
        okStmtProperties.setProperty("MESSAGE", okText);
        okStmtProperties.setProperty("SUBJECT", okText);
        okStmtProperties.setProperty("URGENCY", "R");
        okStmtProperties.setProperty("ATTACH_SYSOUT", "No");
        okStmtProperties.setProperty("DEST", address);
        // The NOTOK statement is a clone of the OK one, so it shares ACTION, STMT, URGENCY,
        // ATTACH_SYSOUT and DEST and differs only in CODE, MESSAGE and SUBJECT; it is added to the
        // list before the OK one.
        Properties notokStmtProperties = (Properties) okStmtProperties.clone();
        notokStmtProperties.setProperty("CODE", "NOTOK");
        notokStmtProperties.setProperty("MESSAGE", notokText);
        notokStmtProperties.setProperty("SUBJECT", notokText);
        this.onStmts.add(notokStmtProperties);
        this.onStmts.add(okStmtProperties);
    }

    /**
     * Decides the SUB_TABLE's mail address from the DO_MAIL_GENERATION rule: DO_MAIL_NEVER leaves
     * it null, any other value takes the crontab's MAILTO value, and DO_MAIL_FOR_ALL also falls
     * back to the configured default, with {Machine} and {User Name} filled from this entity, when
     * no MAILTO line exists.
     */
    private void resolveMailto()
    {
        String fromConf = this.rules.getStringRule("Cron rules", new String[]{"DO_MAIL_GENERATION"});
        // %%MAILTO is removed whatever the rule, so it is never emitted as an autoedit. An empty
        // MAILTO gives an empty, non-null address, which skips the default and produces no mail
        // statements.
        String tmpMailAddress = this.autoedits.remove("%%MAILTO");
        if (!fromConf.equals("DO_MAIL_NEVER"))
        {
            this.targetMailAddress = tmpMailAddress;
            if ((this.targetMailAddress == null) && (fromConf.equals("DO_MAIL_FOR_ALL")))
            {
                this.targetMailAddress = this.rules.getStringRule("Cron rules", new String[]{"DO_MAIL_DEFAULT_ADDRESS"});
                this.targetMailAddress = this.targetMailAddress.replace("{Machine}", this.entityData.getAttr("MachineName")).replace("{User Name}", this.entityData.getAttr("UserName"));
            }
        }
    }

    /**
     * Overrides the address resolved by resolveMailto; only jobs created afterwards by getChildren
     * see the new value, because addOnStatements runs in their constructor.
     */
    public void setMailAddress(String address)
    {
        this.targetMailAddress = address;
    }

    public String getMailAddress()
    {
        return this.targetMailAddress;
    }

    /**
     * Collects variable assignments from the whole crontab text of a SUB_TABLE as %%NAME
     * autoedits. Lines are split on any run of CR or LF, and only lines shaped NAME=... with a
     * name of letters, digits and underscores qualify; e.g. PATH=/usr/bin becomes %%PATH with
     * value /usr/bin. A repeated name keeps its first position but takes the last value.
     */
    private void generateAutoedits()
    {
        if (this.autoedits == null)
        {
            this.autoedits = new LinkedHashMap();
        }
        String[] origTab = this.entityData.getAttr("FullCronEntry").split("[\\r\\n]+");
        for (String cronTab : origTab)
        {
            if (cronTab.matches("^\\s*[_A-Za-z0-9]+\\s*=.*"))
            {
                // The limit of 2 keeps any further = signs in the value, e.g. A=b=c gives value
                // b=c.
                String[] lineArr = cronTab.split("=", 2);
                String varName = "%%" + lineArr[0].trim();
                String varValue;
		if ((lineArr.length == 1) || (lineArr[1] == null))
                {
                    varValue = "";
                }
                else
                {
                    varValue = lineArr[1].trim();
                }
                this.autoedits.put(varName, varValue);
            }
        }
    }

    /**
     * Chooses the task type: Command when the rules force it, when the command contains no
     * task-type filter string or when it cannot be split into arguments; Job with MEMLIB, MEMNAME
     * and %%PARMn when a filter matches; Job with an embedded script when the command has a
     * semicolon or an unescaped %. A final Dummy rule replaces whichever type was chosen.
     */
    private void convertTaskType()
    {
        boolean convertToCmdline = this.rules.getTaskTypeHandler().isToCommandType();
        String cmdline = this.entityData.getAttr("Command");

        // Redirection is handled first, so CMDLINE and the script no longer contain a > target
        // that became a DOSYSOUT statement.
        cmdline = handleRedirection(cmdline);
        if (!convertToCmdline)
        {
            // An unescaped % is one preceded by a character other than a backslash; crontab treats
            // the text after it as standard input.
            if ((!cmdline.contains(";")) && (!cmdline.matches(".*[^\\\\]%.*")))
            {
                convertToCmdline = true;
                // Starts from Command and switches to the argument split as soon as the command
                // contains any filter string.
                for (String taskTypeFilter : this.rules.getTaskTypeHandler().getTaskTypeFilters())
                {
                    convertToCmdline = (convertToCmdline) && (!cmdline.contains(taskTypeFilter));
                }
                if (!convertToCmdline)
                {
                    // A null result means the command could not be split, so the job falls back to
                    // Command.
                    ArrayList<String> cmdArgs = GlobalFunctions.cmdline2ArgArr(cmdline, true);
                    if (cmdArgs == null)
                    {
                        convertToCmdline = true;
                    }
                    else
                    {
                        this.properties.setProperty("TASKTYPE", "Job");
                        this.properties.setProperty("MEMLIB", cmdArgs.get(0));
                        this.properties.setProperty("MEMNAME", cmdArgs.get(1));
                        // Elements from index 2 on become %%PARM1, %%PARM2 and so on; e.g. four
                        // elements give MEMLIB and MEMNAME from the first two and %%PARM1 and
                        // %%PARM2 from the last two.
                        for (int i = 2; i < cmdArgs.size(); i++)
                        {
                            if (this.autoedits == null)
                            {
                                this.autoedits = new LinkedHashMap();
                            }
                            this.autoedits.put(String.format("%%%%PARM%d", new Object[]{Integer.valueOf(i - 1)}), cmdArgs.get(i));
                        }
                    }
                }
            }
            else
            {
                // A space is inserted before each unescaped % so the split pattern, which consumes
                // the character before %, eats that space instead of the last command character.
                // Trace for sort % b % a: the pieces are sort, b and a, and the script becomes
                // sort<<EOF, b, a and EOF on separate lines.
                String[] inputArr = cmdline.replaceAll("([^\\\\])%", "$1 %").split("\\s*[^\\\\]%\\s*");
                StringBuilder embeddedScript = new StringBuilder();

                // Commands joined by semicolons go on separate script lines; the last one gets no
                // newline when input follows, so the here-document marker attaches to it.
                String[] commandsArray = inputArr[0].split("\\s*;\\s*");
                for (int i = 0; i < commandsArray.length; i++)
                {
                    commandsArray[i] = commandsArray[i].replace("\\%", "%");
                    embeddedScript.append(commandsArray[i]);
                    if ((inputArr.length <= 1) || (i != commandsArray.length - 1))
                    {
                        embeddedScript.append("\n");
                    }
                }
                // Each input piece becomes one line of a here-document fed to the last command,
                // closed by EOF after the final piece.
                for (int i = 1; (inputArr.length > 1) && (i < inputArr.length); i++)
                {
                    inputArr[i] = inputArr[i].replace("\\%", "%");
                    if (i == 1)
                    {
                        embeddedScript.append("<<EOF\n");
                    }
                    embeddedScript.append(inputArr[i]);
                    embeddedScript.append("\n");
                    if (i == inputArr.length - 1)
                    {
                        embeddedScript.append("EOF\n");
                    }
                }
                this.properties.setProperty("TASKTYPE", "Job");
                // The script is carried inline, so MEMNAME is just the job name.
                this.properties.setProperty("MEMNAME", getJobName());
                this.properties.setProperty("USE_INSTREAM_JCL", "Y");
                setOptionalAttribute("INSTREAM_JCL", embeddedScript.toString());
            }
        }
        if (convertToCmdline)
        {
            this.properties.setProperty("TASKTYPE", "Command");
            this.properties.setProperty("CMDLINE", cmdline);
            this.properties.setProperty("MEMNAME", getJobName());
        }
        // Applied after the choice above, so Dummy replaces Command or Job; except for GUI version
        // 7 the replaced type is kept in an autoedit, with Job for both the argument and the
        // script forms.
        if (this.rules.getTaskTypeHandler().isToDummy())
        {
            if (!Params.instance().getGUIVersion().equals("7"))
            {
                if (this.autoedits == null)
                {
                    this.autoedits = new LinkedHashMap();
                }
                if (convertToCmdline)
                {
                    this.autoedits.put("%%$BMCWAIORIGTYPE", "Command");
                }
                else
                {
                    this.autoedits.put("%%$BMCWAIORIGTYPE", "Job");
                }
            }
            this.properties.setProperty("TASKTYPE", "Dummy");
        }
    }

    /**
     * Strips one standard output redirection from the command part and turns its target into a
     * DOSYSOUT copy ON statement, leaving the standard input after the first unescaped %
     * untouched. Only commands without semicolons are processed. Example: run.sh > /tmp/out.log
     * 2>&1 loses the 2>&1, becomes run.sh, and adds a statement with PAR /tmp/out.log.
     */
    private String handleRedirection(String cmdline)
    {
        // The limit of 2 separates the command from all standard input text, which is appended
        // back after " % " at the end.
        String[] origCmdlineArr = cmdline.replaceAll("([^\\\\])%", "$1 %").split("\\s*([^\\\\])%\\s*", 2);
        cmdline = origCmdlineArr[0];
        if ((cmdline.contains(">")) && (!cmdline.contains(";")))
        {
            // Merging standard error into standard output is removed with any spacing, e.g. 2 >
            // &1.
            cmdline = cmdline.replaceAll("\\s*2\\s*>\\s*&1\\s*", "");
            if (cmdline.contains(">"))
            {
                // 62 is the '>' character, so the difference is 0 for a single >, 1 for >> and
                // larger for two separate redirections or a spaced > >; such commands are only
                // reported and kept as they are.
                int redirDiff = cmdline.lastIndexOf(62) - cmdline.indexOf(62);
                if (redirDiff > 1)
                {
                    Reporter.addMessage(this.messages, "INF9002", this.properties.getProperty("JOBNAME"), new String[]{cmdline});
                }
                // A redirection of standard error only ("2>" or "2>>") is left in the command.
                else if (!cmdline.matches("(^|.*\\s)2>.*"))
                {
                    // Splitting on one or more > separates command and target, e.g. a >> b gives a
                    // and b; anything after the target, such as further words, stays in the target
                    // text.
                    String[] redirectionParts = cmdline.split("\\s*>+\\s*", 2);
                    String targetFile = redirectionParts[1];
                    // Output sent to /dev/null gets no copy, but the redirection is still removed
                    // from the command.
                    if (!targetFile.equals("/dev/null"))
                    {
                        // Only an append (>>) is reported; a plain > is converted without a
                        // message.
                        if (redirDiff == 1)
                        {
                            Reporter.addMessage(this.messages, "INF9001", this.properties.getProperty("JOBNAME"), new String[]{redirectionParts[0], redirectionParts[1]});
                        }
                        Properties tmpStatement = new Properties();
                        tmpStatement.setProperty("CODE", "COMPSTAT EQ ANY");
                        tmpStatement.setProperty("STMT", "*");   
                        tmpStatement.setProperty("ACTION", "DOSYSOUT");
                        tmpStatement.setProperty("OPTION", "Copy");
                        tmpStatement.setProperty("PAR", targetFile);
                        if (this.onStmts == null)
                        {
                            this.onStmts = new ArrayList();
                        }
                        this.onStmts.add(tmpStatement);
                    }
                    cmdline = redirectionParts[0];
                }
            }
        }
        // Standard input goes back after the command so convertTaskType still sees the % and
        // builds a here-document.
        if (origCmdlineArr.length > 1)
        {
            cmdline = cmdline + " % " + origCmdlineArr[1];
        }
        return cmdline;
    }

    /**
     * Records the name once, in first-set order, and stores the value in properties, so a repeated
     * call only replaces the value.
     */
    private void setOptionalAttribute(String name, String value)
    {
        if (this.optionalAttributes == null)
        {
            this.optionalAttributes = new ArrayList();
        }
        if (!this.optionalAttributes.contains(name))
        {
            this.optionalAttributes.add(name);
        }
        this.properties.setProperty(name, value);
    }

    /**
     * Expands the cron hour and minute fields into every combination, sorted as minutes after
     * midnight, and chooses between a single start time, an interval run and a list of specific
     * times.
     */
    private void convertTimes()
    {
        // value2list is given the valid range of each field; its result is split on commas and
        // each piece must parse as an integer.
        String[] hours = CronGlobals.value2list(this.entityData.getAttr("Hour"), 0, 23).split(",");
        String[] minutes = CronGlobals.value2list(this.entityData.getAttr("Minute"), 0, 59).split(",");
        ArrayList<Integer> minsFromMidnight = new ArrayList();
        for (String hour : hours)
        {
            for (String minute : minutes)
            {
                // E.g. hour 9 and minute 30 give 570.
                minsFromMidnight.add(Integer.valueOf(Integer.parseInt(hour) * 60 + Integer.parseInt(minute)));
            }
        }
        Collections.sort(minsFromMidnight);
        // Times are written as HHMM, so 570 becomes 0930.
        String timeFrom = String.format("%02d%02d", new Object[]{Integer.valueOf(minsFromMidnight.get(0).intValue() / 60), Integer.valueOf(minsFromMidnight.get(0).intValue() % 60)});
        if (minsFromMidnight.size() > 1)
        {
            this.properties.setProperty("CYCLIC", "1");
            StringBuilder timesSequence = new StringBuilder(String.format("%02d%02d", new Object[]{Integer.valueOf(minsFromMidnight.get(0).intValue() / 60), Integer.valueOf(minsFromMidnight.get(0).intValue() % 60)}));
            // The candidate interval is the gap between the first two times and becomes -1 as soon
            // as any gap differs; since no gap in the sorted list is negative it stays -1
            // afterwards.
            Integer intervalCandidate = Integer.valueOf(minsFromMidnight.get(1).intValue() - minsFromMidnight.get(0).intValue());
            String timeTo = null;
            for (int i = 1; i < minsFromMidnight.size(); i++)
            {
                if (minsFromMidnight.get(i).intValue() - minsFromMidnight.get(i - 1).intValue() != intervalCandidate.intValue())
                {
                    intervalCandidate = Integer.valueOf(-1);
                }
                timesSequence.append(',').append(String.format("%02d%02d", new Object[]{Integer.valueOf(minsFromMidnight.get(i).intValue() / 60), Integer.valueOf(minsFromMidnight.get(i).intValue() % 60)}));
                if ((i == minsFromMidnight.size() - 1) && (intervalCandidate.intValue() > 0))
                {
                    // TIMETO is set only when the run does not wrap back to the first time; e.g.
                    // every hour at minute 0 gives 0 to 1380, and 1380+60 is 1440, which is 0
                    // modulo 1440, so no end time is set.
                    if ((minsFromMidnight.get(i).intValue() + intervalCandidate.intValue()) % 1440 != minsFromMidnight.get(0).intValue())
                    {
                        timeTo = String.format("%02d%02d", new Object[]{Integer.valueOf(minsFromMidnight.get(i).intValue() / 60), Integer.valueOf(minsFromMidnight.get(i).intValue() % 60)});
                    }
                }
            }
            // Interval is used only with a steady gap and at least three times; e.g. 480, 510, 540
            // and 570 give INTERVAL 00030M, TIMEFROM 0800 and TIMETO 0930, while two times or
            // uneven gaps fall back to the listed sequence.
            if ((intervalCandidate.intValue() > 0) && (timesSequence.toString().split(",").length > 2))
            {
                this.properties.setProperty("CYCLIC_TYPE", "Interval");
                this.properties.setProperty("INTERVAL", String.format("%05dM", new Object[]{intervalCandidate}));
                this.properties.setProperty("TIMEFROM", timeFrom);
                if (timeTo != null)
                {
                    this.properties.setProperty("TIMETO", timeTo);
                }
            }
            else
            {
                this.properties.setProperty("CYCLIC_TYPE", "SpecificTimes");
                this.properties.setProperty("CYCLIC_TIMES_SEQUENCE", timesSequence.toString());
            }
            this.properties.setProperty("CYCLIC_TOLERANCE", "1");
            this.properties.setProperty("IND_CYCLIC", "TARGET");
        }
        else
        {
            // A single time is a plain start time, and CYCLIC stays 0.
            this.properties.setProperty("TIMEFROM", timeFrom);
        }
    }

    public SchedEntity.TYPE type()
    {
        return this.entityType;
    }

    public String originalProductID()
    {
        return null;
    }

    /**
     * Builds the children once and caches them, so later calls return the same list. SMART_TABLE
     * and SUB_TABLE children come from datasource files named <user>%<machine>.txt; other types
     * get an empty list.
     */
    public List<SchedEntity> getChildren()
    {
        if (this.children != null)
        {
            return this.children;
        }
        this.children = new ArrayList();

        HashMap<String, String> filterDetails = new HashMap<String, String>();

        switch (this.entityType)
        {
            case SMART_TABLE:
                // ChildList holds comma-separated user names, each with its own crontab file.
                String[] childsNames = this.entityData.getAttr("ChildList").split(",");
                for (int i = 0; i < childsNames.length; i++)
                {
                    StringBuilder stringBuilder = new StringBuilder();
                    Scanner scanner = null;
                    try
                    {
                        // A missing file is logged and alerted, and the user still gets a
                        // SUB_TABLE with empty crontab text if the filter accepts it.
                        scanner = new Scanner(new File(Params.instance().getDatasourcePath() + String.format("%s%%%s.txt", new Object[]{childsNames[i], this.entityData.getAttr("MachineName")})));

                        while (scanner.hasNextLine())
                        {
                            // Lines are joined with CRLF so generateAutoedits in the child can
                            // split them again.
                            stringBuilder.append(scanner.nextLine()).append("\r\n");
                        }
                        scanner.close();
                    }
                    catch (FileNotFoundException e)
                    {
                        ExceptionHandler.writeToExceptionFile(e);
                        ProcessAlertsManager.instance().addMessage(e.getMessage());
                    }
                    // The filter sees only the user name; the map is reused, so each pass
                    // overwrites the previous name.
                    filterDetails.put("User_Name", childsNames[i]);
                    if (this.rules.getFilterHandler().isFilter(filterDetails))
                    {
                        // The whole crontab text goes into FullCronEntry; the time and command
                        // fields stay empty for a SUB_TABLE.
                        IAttrHolder cronSubTable = new AttrHolder(new String[]{childsNames[i], this.entityData.getAttr("MachineName"), childsNames[i], "", "", "", "", "", "", "", stringBuilder.toString()}, AttrHolder.buildHeadersMap("ID,MachineName,UserName,ChildList,Minute,Hour,Day_Of_Month,Month,Day_Of_Week,Command,FullCronEntry"));

                        this.children.add(new CronJob(SchedEntity.TYPE.SUB_TABLE, cronSubTable, this, this.cronDefs));
                    }
                }
                break;
            case SUB_TABLE:
                HashMap<String, String> fieldHash = new HashMap();
                fieldHash.put("Machine", this.entityData.getAttr("MachineName"));
                fieldHash.put("User_Name", this.entityData.getAttr("UserName"));

                Scanner scanner = null;
                try
                {
                    // The same file the SMART_TABLE read is read again, line by line.
                    scanner = new Scanner(new File(Params.instance().getDatasourcePath() + String.format("%s%%%s.txt", new Object[]{this.entityData.getAttr("UserName"), this.entityData.getAttr("MachineName")})));

                    String line = "";
                    int counter = 1;
                    while (scanner.hasNextLine())
                    {
                        line = scanner.nextLine().trim();
                        // Blank lines and comments are skipped; an assignment such as MAILTO=ops
                        // gives one field and is dropped by the field count check below.
                        if ((!line.isEmpty()) && (!line.startsWith("#")))
                        {
                            String mangledLine = replaceKeywords(line);
                            // Five schedule fields and the rest of the line as the command; the
                            // limit of 6 keeps spaces inside the command.
                            String[] jobAttributes = mangledLine.split("\\s+", 6);
                            if (jobAttributes.length == 6)
                            {
                                filterDetails.put("Command Line", jobAttributes[5]);
                                // Filtering here uses only the command line.
                                if (this.rules.getFilterHandler().isFilter(filterDetails))
                                {
                                    String formattedValue = this.rules.getStringRule("", new String[]{"Field Editor", "JOBNAME", "FORMAT_VALUE"});
                                    // When the JOBNAME format has no {COUNTER}, a suffix numbers
                                    // accepted jobs in file order, e.g. _1 and _2 for the first
                                    // two; rejected lines do not advance it.
                                    String addCounter = formattedValue.contains("{COUNTER}") ? "" : new StringBuilder().append("_").append(counter++).toString();
                                    // FullCronEntry stores the trimmed original line rather than
                                    // the keyword-expanded one, so @reboot detection and the
                                    // disable job see the real crontab text.
                                    IAttrHolder cronJob = new AttrHolder(new String[]{this.rules.getFieldEditor().generateCTMField("JOBNAME", fieldHash) + addCounter, this.entityData.getAttr("MachineName"), this.entityData.getAttr("UserName"), "", jobAttributes[0], jobAttributes[1], jobAttributes[2], jobAttributes[3], jobAttributes[4], jobAttributes[5], line}, AttrHolder.buildHeadersMap("ID,MachineName,UserName,ChildList,Minute,Hour,Day_Of_Month,Month,Day_Of_Week,Command,FullCronEntry"));

                                    this.children.add(new CronJob(SchedEntity.TYPE.JOB, cronJob, this, this.cronDefs));
                                }
                            }
                        }
                    }
                    scanner.close();
                }
                catch (FileNotFoundException e)
                {
                    ExceptionHandler.writeToExceptionFile(e);
                    ProcessAlertsManager.instance().addMessage(e.getMessage());
                }
        }
        return this.children;
    }

    private String replaceKeywords(String line)
    {
        String toRet = line.trim();
        if (toRet.startsWith("@"))
        {
            toRet = toRet.replaceFirst("^@hourly", "0 * * * * ");
            toRet = toRet.replaceFirst("^@daily", "0 0 * * * ");
            toRet = toRet.replaceFirst("^@midnight", "0 0 * * * ");
            toRet = toRet.replaceFirst("^@weekly", "0 0 * * 0 ");
            toRet = toRet.replaceFirst("^@monthly", "0 0 1 * * ");
            toRet = toRet.replaceFirst("^@yearly", "0 0 1 1 * ");
            toRet = toRet.replaceFirst("^@annually", "0 0 1 1 * ");
            toRet = toRet.replaceFirst("^@reboot", "0 0 1 1 * ");
        }
        return toRet;
    }

    /**
     * Only a SMART_TABLE returns assisting jobs, one disable job for each JOB below it; any other
     * type returns an empty list.
     */
    public List<AssistingJob> getAssistingJobs()
    {
        ArrayList<AssistingJob> assistingJobs = new ArrayList();
        if ((type() == SchedEntity.TYPE.SMART_TABLE) && (getChildren() != null))
        {
            for (SchedEntity child : getChildren())
            {
                assistingJobs.addAll(((CronJob) child).getAssistingJobsForParent());
            }
        }
        return assistingJobs;
    }

    /**
     * Recurses through the children; a JOB has no children and contributes its disable job, while
     * a childless SUB_TABLE contributes nothing.
     */
    protected List<AssistingJob> getAssistingJobsForParent()
    {
        ArrayList<AssistingJob> assistingJobs = new ArrayList();
        if ((getChildren() == null) || (getChildren().isEmpty()))
        {
            if (type() == SchedEntity.TYPE.JOB)
            {
                assistingJobs.add(getDisableJob());
            }
        }
        else
        {
            for (SchedEntity child : getChildren())
            {
                assistingJobs.addAll(((CronJob) child).getAssistingJobsForParent());
            }
        }
        return assistingJobs;
    }

    /**
     * Builds an assisting job that, when ordered manually, comments this job's original crontab
     * line out of the crontab on its node. It uses the OWNER, AUTHOR and NODEID already set on
     * this job, settings for application, group and folder, and the same Dummy rule as
     * convertTaskType.
     */
    AssistingJob getDisableJob()
    {
        String origCrontabLine = this.entityData.getAttr("FullCronEntry");
        // A backslash is put before each $, double quote or backslash that follows a character
        // other than a backslash, so an already escaped character and the first character are left
        // as is; e.g. echo $HOME becomes echo \$HOME.
        origCrontabLine = origCrontabLine.replaceAll("(?<=[^\\\\])([\\$\\\"\\\\])", "\\\\$1");

        AssistingJob toRet = new AssistingJob(SchedEntity.TYPE.JOB);
        ArrayList<Properties> emptyRbc = new ArrayList();
        // The same empty calendar that @reboot jobs get.
        emptyRbc.add(CronRbcGenerator.instance().geEmptyRbc());

        toRet.setM_tags(emptyRbc);

        String application = SettingsTable.instance().getProperty(SettingsStringKeys.CRON_DISCOVERY_JOBS_APPLICATION);
        String group = SettingsTable.instance().getProperty(SettingsStringKeys.CRON_DISCOVERY_JOBS_SUB_APPLICATION);
        String table = SettingsTable.instance().getProperty(SettingsStringKeys.CRON_DISCOVERY_JOBS_FOLDER_NAME);

        toRet.setAttribute("APPLICATION", application);
        toRet.setAttribute("GROUP", group);
        toRet.setAttribute("OWNER", getAttr("OWNER"));

        toRet.setAttribute("AUTHOR", getAttr("AUTHOR"));
        toRet.setAttribute("NODEID", getAttr("NODEID"));
        toRet.setAttribute("TAG_RELATIONSHIP", "OR");

        toRet.setAttribute("DESCRIPTION", String.format("You can order manually this job in order to disable the cron job that was converted to %s in %s sub folder.%n The line <%s> will be commented out of crontab by this job", new Object[]{getJobName(), getParentName(), this.entityData.getAttr("FullCronEntry")}));
        toRet.setAttribute("PARENT_TABLE", table);
        toRet.setAttribute("TABLE_NAME", table);

        // The script compares each crontab line with $LINE_TO_REPLACE, the name of this autoedit
        // without %%.
        toRet.setAutoedit("%%LINE_TO_REPLACE", origCrontabLine);
        toRet.setAttribute("USE_INSTREAM_JCL", "Y");
        toRet.setAttribute("MEMNAME", ".cmd");
        boolean bConvertToDummy = this.rules.getTaskTypeHandler().isToDummy();
        if (bConvertToDummy)
        {
            if (!Params.instance().getGUIVersion().equals("7"))
            {
                toRet.setAutoedit("%%$BMCWAIORIGTYPE", "Job");
            }
            toRet.setAttribute("TASKTYPE", "Dummy");
        }
        else
        {
            toRet.setAttribute("TASKTYPE", "Job");
        }
        // Combines job name and node, e.g. disable_job1_at_host1.
        toRet.setAttribute("JOBNAME", String.format("disable_%s_at_%s", new Object[]{this.properties.getProperty("JOBNAME"), this.properties.getProperty("NODEID")}));

        toRet.setOptionalAttribute("INSTREAM_JCL", createScript().toString());
        // The control resource is named <node>-<owner>, so disable jobs for the same node and
        // owner share one resource name.
        toRet.addControlResource(createControlResource(getAttr("NODEID"), getAttr("OWNER")));

        return toRet;
    }

    /**
     * Shell script that copies the crontab into a temporary file named with the shell's process
     * id, prefixing the matching line with a comment, and installs the copy only if its size
     * changed; the prefix changes the size when a line matched, otherwise the script exits with 1.
     */
    private StringBuilder createScript()
    {
        StringBuilder script = new StringBuilder();
        script.append("#!/bin/sh\n");
        script.append("tmp_file=\"/tmp/disable_crontab_$$\"\n");
        script.append("old_size=`crontab -l | wc -c`\n");
        script.append("crontab -l | while read line\n");
        script.append("do\n");
        script.append("\tif [ \"X$line\" = \"X$LINE_TO_REPLACE\" ];then\n");
        script.append("\t\techo \\# Disabled by Control-M Conversion Tool \"$line\" >> $tmp_file\n");
        script.append("\telse\n");
        script.append("\t\techo \"$line\" >> $tmp_file\n");
        script.append("\tfi\n");
        script.append("done\n");
        script.append("\n#We need to compare sizes since the while read loop runs in a sub-shell\n");
        script.append("new_size=`cat $tmp_file | wc -c`\n");
        script.append("if [ $new_size -ne $old_size ];then\n");
        script.append("\tcrontab $tmp_file\n");
        script.append("\trc=$?\n");
        script.append("else\n");
        script.append("\techo Failed to locate cron entry to disable\n");
        script.append("\trc=1\n");
        script.append("fi\n");
        script.append("exit $rc\n");
        return script;
    }

    private Properties createControlResource(String nodeId, String owner)
    {
        Properties controlResource = new Properties();
        controlResource.put("NAME", nodeId + "-" + owner);
        controlResource.put("TYPE", "E");
        controlResource.put("ONFAIL", "R");
        return controlResource;
    }

    public String getAttr(String attrName)
    {
        return this.properties.getProperty(attrName);
    }

    public List<Properties> getInConds()
    {
        return null;
    }

    public List<Properties> getOutConds()
    {
        return null;
    }

    /**
     * Collects distinct calendars for this entity and all descendants; Properties compare by
     * content, so identical calendars from different jobs appear once, in first-seen order.
     */
    @Override
    public List<Properties> getTags()
    {
        LinkedHashSet<Properties> calendars = new LinkedHashSet();

        Properties myRbc;
        if (this.isScheduled)
        {
            // Day_Of_Week is uppercased, so names such as mon reach the generator as MON.
            myRbc = CronRbcGenerator.instance().getRbc(this.entityData.getAttr("Month"), this.entityData.getAttr("Day_Of_Month"), this.entityData.getAttr("Day_Of_Week").toUpperCase());
        }
        else
        {
            // A @reboot job gets the empty calendar.
            myRbc = CronRbcGenerator.instance().geEmptyRbc();
        }
        if (myRbc != null)
        {
            calendars.add(myRbc);
        }
        if (getChildren() != null)
        {
            for (SchedEntity child : getChildren())
            {
                calendars.addAll(child.getTags());
            }
        }
        return new ArrayList(calendars);
    }

    public List<Properties> getQuantResources()
    {
        return null;
    }

    public List<Properties> getCtrlResources()
    {
        return null;
    }

    /**
     * Null when no redirection copy or mail statement was added.
     */
    public List<Properties> getOnStmt()
    {
        return this.onStmts;
    }

    public LinkedHashMap<Properties, List<Properties>> getOnDoStmt()
    {
        return null;
    }

    public List<Properties> getShouts()
    {
        return null;
    }

    public String getJobName()
    {
        return this.properties.getProperty("JOBNAME");
    }

    public String getOriginalJobName()
    {
        return this.properties.getProperty("JOBNAME");
    }

    public String getParentName()
    {
        // The parent's table path, e.g. host1/user1 for a job under user user1 on machine host1.
        return this.parent != null ? this.parent.getTablePathForSons() : "";
    }

    public SchedEntity getParent()
    {
        return this.parent;
    }

    @Override
    public String getTablePathForSons()
    {
        // Joins the JOBNAME of each ancestor and of this entity with /, starting from the root;
        // for a SUB_TABLE that is the machine-based and then the user-based name, e.g.
        // host1/user1.
        String toRet = this.parent == null ? "" : this.parent.getTablePathForSons() + "/";
        toRet = toRet + getJobName();
        return toRet;
    }

    public boolean isValid()
    {
        return this.validEntity;
    }

    public boolean hasWarnings()
    {
        if (this.messages.isEmpty())
        {
            return false;
        }
        HashMap<String, MessageId> messageIds = MessageIdTable.instance().getMessageIds();
        for (String id : messageIds.keySet())
        {
            if (messageIds.get(id).getMessageType(id).equals("W"))
            {
                for (String currMessage : this.messages)
                {
                    if (currMessage.startsWith(id))
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public boolean hasMessages()
    {
        return !this.messages.isEmpty();
    }

    public boolean isDSJob()
    {
        return true;
    }

    /**
     * A table's name is its JOBNAME, set from the machine or the user name.
     */
    public String getTableName()
    {
        return getJobName();
    }

    public boolean isCyclic()
    {
        // convertTimes sets CYCLIC to 1 only for several run times; entities without the property
        // are not cyclic.
        String cyclic = this.properties.getProperty("CYCLIC");
        if (cyclic == null)
        {
            return false;
        }
        return cyclic.equals("1");
    }

    public String applyFieldConversion(String field)
    {
        return null;
    }

    public String getApplication()
    {
        return this.properties.getProperty("APPLICATION");
    }

    public String getGroup()
    {
        return this.properties.getProperty("GROUP");
    }

    /**
     * May be null when no autoedit was ever needed.
     */
    public LinkedHashMap<String, String> getAutoedits()
    {
        return this.autoedits;
    }

    /**
     * Null unless an embedded script was set.
     */
    public List<String> getOptionalAttributes()
    {
        return this.optionalAttributes;
    }

    public ArrayList<String> getMessages()
    {
        return this.messages;
    }
}
