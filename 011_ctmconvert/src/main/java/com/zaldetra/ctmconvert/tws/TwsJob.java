/*
 * Converts one TWS source entity into a Control-M style entity: a schedule becomes a SMART_TABLE
 * folder, and a job becomes a JOB, either inside a folder or orphaned when no schedule owns it.
 * createTwsJob builds the object and then calls init, which runs the conversion stages in a fixed
 * order and fills a flat attribute map plus lists of tags, conditions, shouts, resources, ON
 * statements, autoedits and assisting jobs. Exporters read these through the SchedEntity getters.
 * Jobs read from their parent folder's source schedule for tags, time zone, carryforward and
 * limit. Every stage appends report messages to one per-object list, keyed by generateUniqueID.
 */
package com.zaldetra.ctmconvert.tws;

import com.zaldetra.ctmconvert.common.AssistingJob;
import com.zaldetra.ctmconvert.common.AttrHolder;
import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.CtmPriority;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.MessageIdTable;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.SchedEntityUtils;
import com.zaldetra.ctmconvert.common.message.MessageHandler;
import com.zaldetra.ctmconvert.common.message_id.MessageId;
import com.zaldetra.ctmconvert.rules.RulesDataSet;
import com.zaldetra.ctmconvert.services.settings.SettingsBooleanKeys;
import com.zaldetra.ctmconvert.shouts.ShoutsGenerator;
import com.zaldetra.ctmconvert.tws.variables.VariablesHandler;
import com.zaldetra.ctmconvert.utils.UniqueValueGenerator;
import com.zaldetra.ctmconvert.vc.FieldValidation;

import dependencies.CleanUpConditionHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Optional;
import java.util.Properties;
import java.util.Set;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

/**
 * The type field decides which source is filled in: SMART_TABLE objects use sourceSched, and JOB
 * objects use sourceJob. Most methods branch on it, so a JOB object never dereferences its own
 * sourceSched.
 */
public class TwsJob implements SchedEntity {
    /**
     * Stays null until init runs, so any method reading rules must run after createTwsJob.
     */
    private RulesDataSet rules = null;
    /**
     * CTM attributes keyed by CTM field name. JOBNAME is also the base of generateUniqueID, which
     * keys every report message.
     */
    private final HashMap<String, String> attributes = new HashMap<>();
    /**
     * A LinkedHashMap keeps autoedits in insertion order, so %%PARM1, %%PARM2 and the other
     * entries are exported in the order they were added.
     */
    private final LinkedHashMap<String, String> autoedits = new LinkedHashMap<>();
    // Following members point to the TWS definition or Smart Table associated with this obj
    private TwsScheduleAttributes sourceSched;
    /**
     * Set only for JOB objects, either from the parent's schedule in the constructor or from a
     * placeholder schedule in handleOrphanJob.
     */
    private TwsJobAttributes sourceJob;
    /**
     * Shared source model that supplies the rules, CPUs, time zones, run-cycle convertor, task
     * factory and unique value generator.
     */
    private TwsDefs sourceDefinition;
    /**
     * Null for folders and for orphan jobs. isOrphanJob relies on this to avoid dereferencing a
     * missing parent.
     */
    private TwsJob parent;
    private TYPE type;
    /**
     * Created lazily by setOptionalAtrribute, so getOptionalAttributes returns null when nothing
     * optional was set. Repeated names are kept as duplicates.
     */
    private ArrayList<String> optionalAttributes;
    /**
     * Remains null when setTags adds nothing. getTags then inherits the parent's tags for jobs.
     */
    ArrayList<Properties> tags;
    private final ArrayList<String> messages = new ArrayList<>();
    /**
     * Can stay null when there are no opens jobs and no recovery job. Callers of getAssistingJobs
     * must handle null.
     */
    private ArrayList<AssistingJob> assistingJobs;
    private ArrayList<Properties> inConds;
    /**
     * Created up front, unlike inConds and onStmts, because generateOutConditions adds to it with
     * addAll and does not check for null.
     */
    private ArrayList<Properties> outConds = new ArrayList<>();
    /**
     * Built lazily. convertRecovery adds to it first, and getOnStmt later appends the rccondsucc
     * statements.
     */
    private ArrayList<Properties> onStmts;
    /**
     * One static calculator shared by all instances. It is constructed with the bounds 0 and 101,
     * which match the clamping done in convertPriority.
     */
    private static final CtmPriority priorityCalculator = new CtmPriority(0, 101);
    /**
     * Created on first use by getShouts. Maxdur, onmaxdur and deadline handling all add to the
     * same list.
     */
    private ArrayList<Properties> shouts = null;
    private boolean convertToPSFT = false;
    private boolean convertToOS400 = false;
    private boolean convertOS400Call2Pgm = false;
    /**
     * Default used when the TWS rules give no DATE_FORMAT. It only controls how validfrom is
     * reordered into ACTIVE_FROM in setTags.
     */
    private String date_format = "MMddyyyy";
    /**
     * Cached on the first getCtrlResources call, so later calls return the same list.
     */
    private List<Properties> controlResources = null;
    private ArrayList<SchedEntity> children = null;
    /**
     * Starts true. Calling setDsJob(false) also triggers the short folder name handling on the
     * parent.
     */
    private boolean dsJob = true;
    private UniqueValueGenerator uniqueValueGenerator;
    private final TwsCyclicConverter twsCyclicConverter = new TwsCyclicConverter();


    /**
     * Leaves every field unset and does not run init.
     */
    public TwsJob() {
    }

    /**
     * Chooses the type. With a parent, the object is a JOB looked up by id under the parent's full
     * original name. Without a parent, an id that is not a known schedule becomes an orphan JOB,
     * and any other id becomes a SMART_TABLE. Conversion only happens when createTwsJob calls
     * init.
     */
    public TwsJob(String id, TwsJob parent, TwsDefs sourceDefs) {
        sourceDefinition = sourceDefs;
        if (parent != null) {
            this.parent = parent;
            type = TYPE.JOB;
            sourceJob = sourceDefinition.getJobAttributes(id, parent.getOriginalJobName());
        } else if (!sourceDefs.getSchedules().containsKey(id)) {
            handleOrphanJob(id);
        } else {
            sourceSched = sourceDefinition.getSchedules().get(id);
            type = TYPE.SMART_TABLE;
        }
    }

    public boolean isConvertToOS400() {
        return convertToOS400;
    }

    public boolean isConvertOS400Call2Pgm() {
        return convertOS400Call2Pgm;
    }

    private boolean isOrphanJob() {
        return ((type == TYPE.JOB) && (parent == null));
    }

    /**
     * Gives an orphan job a placeholder schedule entry, so code that reads
     * sourceJob.getscheduleJob() still finds an attribute holder. The job definition itself is
     * then attached separately.
     */
    private void handleOrphanJob(String id) {
        type = TYPE.JOB;
        //create an empty scheduler attribute object
        IAttrHolder attr = createEmptySchedulerAttrs(id);
        sourceJob = new TwsJobAttributes(attr);
        sourceJob.setJobAttributes(sourceDefinition.getJobAttributes(id));
    }

    /**
     * Builds an AttrHolder whose headers come from SCHEDULE_ATTRIBUTES. Its 16 values are filled
     * by position: only ID is copied from the job definition, and every other slot holds a single
     * space, which trims to an empty string.
     */
    private IAttrHolder createEmptySchedulerAttrs(String id) {
        HashMap<String, Integer> headers =
                AttrHolder.buildHeadersMap(Arrays.toString(TwsGlobals.SCHEDULE_ATTRIBUTES).replaceAll("(\\[|\\]|\\s)", ""));
        String[] values = new String[16];
        values[0] = sourceDefinition.getJobAttributes(id).getAttr("ID");
        // A single space rather than null, so getAttr(...).trim() on these fields gives an empty
        // string instead of failing.
        values[1] = " ";
        values[2] = " ";
        values[3] = " ";
        values[4] = " ";
        values[5] = " ";
        values[6] = " ";
        values[7] = " ";
        values[8] = " ";
        values[9] = " ";
        values[10] = " ";
        values[11] = " ";
        values[12] = " ";
        values[13] = " ";
        values[14] = " ";
        values[15] = " ";
        return new AttrHolder(values, headers);
    }

    /**
     * The intended way to build an object: the constructor picks the type and source, and init
     * then runs the whole conversion with the rules from the same definitions.
     */
    public static TwsJob createTwsJob(String id, TwsJob parent, TwsDefs sourceDefs) {
        TwsJob twsJob = new TwsJob(id, parent, sourceDefs);
        twsJob.init(sourceDefs.getRules());
        return twsJob;
    }

    /**
     * Runs every stage once, in order. First the common fields, the node and the type-specific
     * times and flags. Then in conditions before out conditions, and both before assisting jobs.
     * Carryforward, deadline, prompt and time zone come last.
     */
    private void init(RulesDataSet rules) {

        this.rules = rules;
        uniqueValueGenerator = sourceDefinition.getUniqueValueGenerator();

        // The OS400 CALL2PGM flag is only read when OS400 conversion is available, so it stays
        // false otherwise.
        convertToPSFT = this.rules.getBooleanRule("PeopleSoft", new String[]{"PSFT_AVAILABLE"});
        if (this.rules.getBooleanRule("OS400", new String[]{"OS400_AVAILABLE"})) {
            convertToOS400 = true;
            convertOS400Call2Pgm = this.rules.getBooleanRule("OS400", new String[]{"CALL2PGM"});
        }
        date_format = this.rules.getStringRule("TWS rules", new String[]{"DATE_FORMAT"});
        if (date_format == null) {
            date_format = "MMddyyyy";
        }


        //STAGE 1 : Convert common parameters
        attributes.put("JOBNAME", applyFieldConversion((type == TYPE.JOB) ? "JOBNAME" : "FOLDER_NAME"));
        attributes.put("APPLICATION", applyFieldConversion("APPLICATION"));
        attributes.put("ACTIVE_FROM", "");
        attributes.put("ACTIVE_TILL", "");
        // convertPriority can also set CONFIRM when the source priority is all zeros.
        attributes.put("PRIORITY", convertPriority());
        attributes.put("GROUP", applyFieldConversion("GROUP"));
        attributes.put("AUTHOR", applyFieldConversion("AUTHOR"));
        attributes.put("DESCRIPTION", applyFieldConversion("DESCRIPTION"));
        // Always sets TAG_RELATIONSHIP, but it only builds tags for folders.
        setTags();

        //set the node field
        String cpuName = getOriginalJobName().split("#", 2)[0];
        String validatationKey = "NODEID";
        // A CPU class is validated as a node group and its members are reported. A plain CPU is
        // first mapped to its physical name and validated as a node id.
        if (sourceDefinition.getCpus().isCpuClass(cpuName)) {
            validatationKey = "NODEGRP";
            // report the members of the node group
            Set<String> members = sourceDefinition.getCpus().getMembers(cpuName);
            if (!members.isEmpty()) {
                Reporter.addNodeGroupAction(cpuName, members, generateUniqueID());
            }
        } else {
            cpuName = sourceDefinition.getCpus().getPhysName(cpuName);
        }
        attributes.put("NODEID", FieldValidation.instance().validateAndReturnFixedValue(validatationKey, cpuName, true, null, null, messages));
        if (type == TYPE.JOB) {
            attributes.put("OWNER", applyFieldConversion("OWNER"));
            //STAGE 2 : Convert joblevel parameters
            convertTaskType();
            twsCyclicConverter.convertCyclicJob(this);
            convertTime();
            // Either critical=Y or keyjob=Y sets CRITICAL to 1. The second check only repeats the
            // same result.
            String paramVal = sourceJob.getscheduleJob().getAttr("critical");
            if (paramVal != null && paramVal.equalsIgnoreCase("Y"))
                attributes.put("CRITICAL", "1");
            paramVal = sourceJob.getscheduleJob().getAttr("keyjob");
            if (paramVal != null && paramVal.equalsIgnoreCase("Y"))
                attributes.put("CRITICAL", "1");
            // onuntil has no counterpart here and is only reported as WRN6026.
            paramVal = sourceJob.getscheduleJob().getAttr("onuntil");
            if (paramVal != null && paramVal.length() > 0) {
                Reporter.addMessage(messages, "WRN6026", generateUniqueID(),
                        new String[]{getOriginalJobName(), getJobName(), "onuntil=" + paramVal});
            }
            convertMaxDurOnMaxDur();
        }
        if (type == TYPE.SMART_TABLE) {
            convertTimeForTable();
            handleLimit();
            // keysched=Y is only reported as INF6107; no attribute is set.
            String attrVal = sourceSched.getAttributes().getAttr("keysched").trim();
            if (attrVal != null && attrVal.equalsIgnoreCase("Y"))
                Reporter.addMessage(messages, "INF6107", generateUniqueID(), new String[]{getOriginalJobName(), getJobName(), "keysched=" + attrVal});
            attrVal = sourceSched.getAttributes().getAttr("onuntil").trim();
            if (attrVal != null && attrVal.length() > 0)
                Reporter.addMessage(messages, "WRN6026", generateUniqueID(), new String[]{getOriginalJobName(), getJobName(), "onuntil=" + attrVal});
            // A draft schedule is marked with an empty TABLE_USERDAILY, the same marker setTags
            // sets for run cycles that contain "request".
            attrVal = sourceSched.getAttributes().getAttr("draft");
            if (attrVal != null && attrVal.trim().equalsIgnoreCase("Y")) {
                attributes.put("TABLE_USERDAILY", "");
            }
            attributes.put("TABLE_DSN", "CTM.SCHEDULE");
        }
        // In conditions must exist first, because generateOutConditions derives the cleanup out
        // conditions from inConds.
        generateInConditions();
        generateOutConditions();
        // Runs after the out conditions because convertRecovery reads getOutConds for the CONTINUE
        // and STOP actions.
        createAssistingJobs();

        //convert the parent's carryforward to max wait.
        handleCarryforward();

        //check if deadline wantted
        handleDeadLine();

        //Change prompt to CONFIRM
        handlePrompt();

        // false lets this call report time zone problems. Parents are queried with true so their
        // warnings are not repeated on each child.
        String timezone = getTimeZone(false);
        if (timezone != null && !timezone.isEmpty())
            attributes.put("TIMEZONE", timezone);
    }
    /**
     * Acts only when maxdur parses to a number greater than zero. Both the alert shout and the
     * optional KILL handling then share one ShoutsGenerator.
     */
    public void convertMaxDurOnMaxDur() {
        Optional<Integer> maxDur = getMaxDuration();
        maxDur.filter(maxDurValue -> maxDurValue>0)
                .ifPresent(maxDurValue -> {
                    ShoutsGenerator generatorShouts = new ShoutsGenerator();
                    convertMaxDur(generatorShouts, maxDurValue);
                    convertOnMaxDur(generatorShouts, maxDurValue);
                });
    }
    /**
     * Empty when maxdur is absent, or when GlobalFunctions.getNumberFrom gives no number for the
     * text.
     */
    private Optional<Integer> getMaxDuration() {
        return Optional.ofNullable(getSourceJob()
                                .getscheduleJob()
                                .getAttr("maxdur"))
                        .flatMap(GlobalFunctions::getNumberFrom);
    }

    /**
     * String.format turns %%%% into %%, so maxdur 30 gives the message "Job %%JOBNAME is executing
     * from more than 30 minutes", sent to ALERTS when the run time is greater than 30.
     */
    private void convertMaxDur(ShoutsGenerator generatorShouts, Integer maxDurValue) {
        getShouts().add(generatorShouts.generateShoutOnRunTime("ALERTS",
                String.format("Job %%%%JOBNAME is executing from more than %d minutes", maxDurValue),
                ">", String.valueOf(maxDurValue)));
    }

    /**
     * Only onmaxdur=KILL, in any case, is converted. Any other value or an absent attribute does
     * nothing. The SaaS and on-premise paths are chosen by SettingsBooleanKeys.isSaas().
     */
    private void convertOnMaxDur(ShoutsGenerator generatorShouts, int maxDur) {
        String onMaxDur = Optional.ofNullable(getSourceJob().getscheduleJob().getAttr("onmaxdur")).orElse("");
        if (onMaxDur.equalsIgnoreCase("KILL")) {
            if (SettingsBooleanKeys.isSaas())
                handleOnMaxDurSaas(generatorShouts, maxDur);
            else
                handleOnMaxDurOnPremise(generatorShouts, maxDur);
        }
    }

    /**
     * A KILLJOB shout on run time greater than maxdur, plus WRN6043 as a general message on the
     * definitions.
     */
    private void handleOnMaxDurOnPremise(ShoutsGenerator generatorShouts, int maxDur) {
        getShouts().add(generatorShouts.generateShoutOnRunTime("KILLJOB","%%%%ORDERID",">", String.valueOf(maxDur)));
        sourceDefinition.addGeneralMessage("WRN6043");
    }

    /**
     * OS jobs get a shout to NotifyScriptLnx carrying a KILLJOB command. Other jobs only get an EM
     * shout asking for the kill, plus WRN6044 on this job.
     */
    private void handleOnMaxDurSaas(ShoutsGenerator generatorShouts, int maxDur) {
        if (SchedEntityUtils.isOsJob(this)) {
            // os job, kill through the notify script
            sourceDefinition.addGeneralMessage("WRN6047");
            getShouts().add(generatorShouts.generateShoutOnRunTime("NotifyScriptLnx","KILLJOB %%%%ORDERID",">", String.valueOf(maxDur)));
        }
        else { // non-os job
            //generate shout to EM
            getShouts().add(generatorShouts.generateShoutOnRunTime("EM", "Job %%%%JOBNAME %%%%ORDERID runs for too long, and should be killed.",
                    ">", String.valueOf(maxDur)));
            addMessage("WRN6044", getOriginalJobName(), getJobName());
        }
    }

    //Accessors for use by extentions of TwsJob
    public TwsJobAttributes getSourceJob() {
        return sourceJob;
    }

    public HashMap<String, String> getAttributes() {
        return attributes;
    }
    // End - accessors

    private void handleLimit() {
        String attrVal = sourceSched.getAttributes().getAttr("limit").trim();
        if (!attrVal.isEmpty()) {
            if (GlobalFunctions.isNumber(attrVal)) {
                HashMap<String, String> action = new HashMap<>();
                action.put("ACTENTTYPE", "QR");
                action.put("JOBID", generateUniqueID());
                action.put("ACTENTNAME", sourceSched.getAttributes().getAttr("schedule"));
                action.put("ACTENTQTY", attrVal);
                action.put("ACTSTATUS", "0");
                Reporter.addAction(action);
            } else {
                String msgidIllegalNumberParameters = "WRN0015";
                String paramName = "limit";
                String schedule = getAttr("schedule");
                addMessage(msgidIllegalNumberParameters, paramName, schedule);
            }
        }
    }
    /**
     * Stores the message in this object's list, keyed by generateUniqueID.
     */
    public void addMessage(String msgid, String...stringsArr) {
		Reporter.addMessage(messages,msgid, generateUniqueID(),stringsArr);
	}
    /**
     * Every PROMPT value, after the quote-aware comma split, is reported as INF6106 and sets
     * CONFIRM to 1. With no PROMPT values nothing happens.
     */
    private void handlePrompt() {
        String twsOriginalName = "";
        ArrayList<String> arrList = getParamValues("PROMPT");
        if (arrList == null || arrList.size() == 0)
            return;
        else if (type == TYPE.JOB)
            twsOriginalName = sourceJob.getName();
        else
            twsOriginalName = sourceSched.getName();
        for (int i = 0; i < arrList.size(); i++) {
            Reporter.addMessage(messages, "INF6106", generateUniqueID(), new String[]{arrList.get(i), twsOriginalName, attributes.get("JOBNAME")});
            attributes.put("CONFIRM", "1");
        }
    }


    /**
     * A job takes its deadline from its parameters and needs exactly one value, giving WRN6014
     * when there are more. A folder reads the deadline attribute. The first token is the time for
     * both the LATESUB and LATETIME shouts.
     */
    private void handleDeadLine() {
        String name;
        ArrayList<String> arrList;
        String deadline, typeString;
        if (type == TYPE.JOB) {
            name = sourceJob.getName();
            arrList = getParamValues("deadline");
            if (arrList == null || arrList.size() == 0)
                return;
            else if (arrList.size() > 1) {
                Reporter.addMessage(messages, "WRN6014", generateUniqueID(), new String[]{"deadline", name});
                return;
            } else if (arrList.size() == 0) {
                return;
            }
            deadline = arrList.get(0);
            typeString = "Job";
        } else {
            deadline = sourceSched.getAttributes().getAttr("deadline").trim();
            name = sourceSched.getName();
            typeString = "SMART";
        }
        if (deadline == null || deadline.trim().isEmpty())
            return;
        // day offsets ("+n"/"-n") in the deadline are not converted
        String[] params = deadline.split("[ ]+");
        String preValue = "";
        for (int i = 0; i < params.length; i++) {
            String val = params[i];
            // The token after the offset is included so the warning shows the unit, such as
            // "days".
            String nextVal = ((i < params.length - 1) ? params[i + 1] : "");
            if (val.matches("^[+-][0-9]+$")) {
                Reporter.addMessage(messages, "WRN6042", generateUniqueID(), new String[]{getJobName(), String.format("%s %s %s", preValue, val, nextVal)});
                break;
            }
            preValue = val;
        }
        // Both shouts go to EM with the same time and urgency R, and differ only in WHEN and the
        // message text.
        Properties shout = new Properties();
        shout.put("DEST", "EM");
        shout.put("MESSAGE", String.format("Submission of %s %s delayed beyond %s", typeString, name, params[0]));
        shout.put("TIME", params[0]);
        shout.put("URGENCY", "R");
        shout.put("WHEN", "LATESUB");
        getShouts().add(shout);
        shout = new Properties();
        shout.put("DEST", "EM");
        shout.put("MESSAGE", String.format("Execution of %s %s delayed beyond %s", typeString, name, params[0]));
        shout.put("TIME", params[0]);
        shout.put("URGENCY", "R");
        shout.put("WHEN", "LATETIME");
        getShouts().add(shout);
    }

    /*
    * For Job with a parent: if the parent's carryforward is set, assign the MAXWAIT rule value.
    * Otherwise - do nothing.
    * */
    private void handleCarryforward() {
        String carryforward = null;
        if (type == TYPE.JOB) {
            if (parent != null)
                carryforward = parent.getSourceSched().getAttributes().getAttr("carryforward");
            if (carryforward != null && carryforward.equalsIgnoreCase("Y")) {
                setOptionalAtrribute("MAXWAIT", rules.getStringRule("TWS rules", new String[]{"MAXWAIT"}));
            }
        }
    }

    /**
     * For a folder, turns each ON and EXCEPT parameter into a tag through the run-cycle convertor.
     * It applies freedays as CONFCAL, validates tag names, and adds the Manual_order tag when no
     * usable tag exists. It then applies validfrom and carryforward to every tag.
     */
    private void setTags() {

        attributes.put("TAG_RELATIONSHIP", "OR");
        if (type.equals(TYPE.SMART_TABLE)) {
            if( sourceSched.getParams() != null) {
                String freeDays = sourceSched.getAttributes().getAttr("freedays").trim();
                // Only the first freedays token is used. Extra tokens are dropped and WRN6013 is
                // reported.
                if (!freeDays.isEmpty()) {
                    String[] tmpArr = freeDays.split(" ", 2);
                    if (tmpArr.length > 1) {
                        Reporter.addMessage(messages, "WRN6013", generateUniqueID(), new String[]{getJobName(), freeDays});
                        freeDays = tmpArr[0];
                    }
                }
                // ON values go under the key true and EXCEPT values under false. Whether the ON
                // group or the EXCEPT group is handled first follows HashMap key order.
                HashMap<Boolean, ArrayList<String>> allCycles = new HashMap<>();
                allCycles.put(true, new ArrayList<>());
                allCycles.put(false, new ArrayList<>());
                for (IAttrHolder parameter : sourceSched.getParams()) {
                    if (parameter.getAttr("PARAMETER").equals("ON")) {
                        allCycles.get(true).add(parameter.getAttr("VALUE"));
                    } else if (parameter.getAttr("PARAMETER").equals("EXCEPT")) {
                        allCycles.get(false).add(parameter.getAttr("VALUE"));
                    }
                }
                Integer tagUniqueIndex = 0;
                for (Boolean isOn : allCycles.keySet()) {
                    for (String cycle : allCycles.get(isOn)) {
                        Properties tag = new Properties();
                        // freedays "HOLS" gives CONFCAL "not-HOLS" on every tag built from this
                        // schedule.
                        if (!freeDays.isEmpty()) {
                            tag.setProperty("CONFCAL", "not-" + freeDays);

                        }
                        RuncycleConvertor runcycleConvertor = getRunCycleConvertor();

                        if (isOn) {
                            runcycleConvertor.convertOnRuncycle(cycle, tag, messages, generateUniqueID());
                        } else {
                            runcycleConvertor.convertExceptRuncycle(cycle, tag, messages, generateUniqueID());
                        }
                        if (tag != null) {
                            if (tags == null) {
                                tags = new ArrayList<>();
                            }
                            // Only tags the convertor gave a NAME are kept, so every tag in the
                            // list has a NAME, which the "!" checks below rely on.
                            if (tag.containsKey("NAME")) {
                                String tagName = (String) tag.get("NAME");
                                String newTagName = FieldValidation.instance().validateAndReturnFixedValue("TAG_NAME", tagName, true, null, null, messages);
                                // When validation changed the name and made it shorter, a suffix
                                // from generateUniqueTagName is added and INF0013 is reported. A
                                // change of the same length is stored as validated.
                                if (newTagName.compareTo(tagName) != 0) {
                                    tag.remove("NAME");
                                    if (newTagName.length() < tagName.length()) {
                                        newTagName = generateUniqueTagName(newTagName, tagUniqueIndex++);
                                        Reporter.addMessage(messages, "INF0013", generateUniqueID(), new String[]{"NAME", "", tagName, newTagName});
                                    }
                                    tag.put("NAME", newTagName);
                                }
                                tags.add(tag);
                            }
                        }
                        if (cycle.toLowerCase().contains("request")) {
                            attributes.put("TABLE_USERDAILY", "");
                        }
                    }
                }
            }
            // A Manual_order tag is added when there are no tags, or when every tag name starts
            // with "!".
            boolean emptyRBCNeeded = (tags == null || tags.size() == 0);
            if (!emptyRBCNeeded) {
                emptyRBCNeeded = true;
                for (Properties tag : tags)
                    emptyRBCNeeded = emptyRBCNeeded && tag.getProperty("NAME").startsWith("!");
            }
            if (emptyRBCNeeded) {
                if (tags == null) {
                    tags = new ArrayList<>();
                }
                tags.add(generateEmptyTag());
            }
            // validfrom is split on "/" into three parts a/b/c. The default order gives "cab",
            // ddMMyyyy gives "cba" and yyyyMMdd gives "abc". The list is never null here because
            // the step above guarantees at least one tag.
            String rawValidFrom = sourceSched.getAttributes().getAttr("validfrom");
            if (rawValidFrom != null && !rawValidFrom.isEmpty()) {
                String[] tmpArr = rawValidFrom.split("/", 3);
                String activeFrom = String.format("%s%s%s", tmpArr[2], tmpArr[0], tmpArr[1]);
                if(date_format.equalsIgnoreCase("ddMMyyyy"))
                            activeFrom = String.format("%s%s%s", tmpArr[2], tmpArr[1], tmpArr[0]);
                    else
                        if(date_format.equalsIgnoreCase("yyyyMMdd"))
                            activeFrom = String.format("%s%s%s", tmpArr[0], tmpArr[1], tmpArr[2]);
                for (Properties tag : tags) {
                    //Check if already have different values to print on message.
                    if (tag.containsKey("ACTIVE_FROM") && !activeFrom.equals(tag.get("ACTIVE_FROM"))) {
                        Reporter.addMessage(messages, "INF0010", generateUniqueID(), new String[]{"TWS", "validfrom", activeFrom, "RUNCYLCLE " + "validfrom", (String) tag.get("ACTIVE_FROM"), "ACTIVE_FROM", activeFrom});
                    }
                    tag.put("ACTIVE_FROM", activeFrom);
                }
            }
            // carryforward=Y puts the MAXWAIT rule value on every tag of the folder.
            String carryforward = sourceSched.getAttributes().getAttr("carryforward");
            if (carryforward != null && carryforward.equalsIgnoreCase("Y")) {
                for (Properties tag : tags) {
                    tag.put("MAXWAIT", rules.getStringRule("TWS rules", new String[]{"MAXWAIT"}));
                }
            }
        }

    }

    private RuncycleConvertor getRunCycleConvertor() {
        return sourceDefinition.getRunCycleConvertor();
    }

    /**
     * A tag named Manual_order with every month in GlobalFunctions.getMonthsArray set to "0".
     */
    private Properties generateEmptyTag() {
        Properties toRet = new Properties();
        toRet.put("NAME", "Manual_order");
        String[] monthsArr = GlobalFunctions.getMonthsArray();
        for (int i = 0; i < monthsArr.length; i++)
            toRet.put(monthsArr[i], "0");
        return toRet;
    }

    /**
     * Each AT parameter sets TIMEFROM, so a later AT overwrites an earlier one. schedtime is only
     * reported as INF6107. The until attribute sets TIMETO.
     */
    private void convertTime() {
        if (sourceJob == null)
            return;
        if (sourceJob.getscheduleJobParms() != null) {
            for (IAttrHolder ah : sourceJob.getscheduleJobParms()) {
                String param = ah.getAttr("PARAMETER");
                String value = ah.getAttr("VALUE");
                if (param.equalsIgnoreCase("AT") && !value.isEmpty()) {
                    resolveTime(value, true);
                }
                if (param.equalsIgnoreCase("schedtime") && !value.isEmpty()) {
                    Reporter.addMessage(messages, "INF6107", generateUniqueID(), new String[]{getOriginalJobName(), getJobName(), "schedtime".toUpperCase() + "=" + value});
                }
            }
        }
        String timeTo = sourceJob.getscheduleJob().getAttr("until");
        if (!timeTo.trim().isEmpty()) {
            resolveTime(timeTo, false);
        }
    }

    /**
     * Sets the folder times from at and until, collects the ON, EXCEPT and SCHEDTIME parameter
     * values as run cycles, and hands them to the cyclic converter and setFolderTimes. When only
     * one of at and until carries a day offset, that offset is turned into CONFCAL and SHIFTNUM on
     * every tag.
     */
    private void convertTimeForTable() {
        if (sourceSched == null)
            return;
        if (sourceSched.getAttributes() == null)
            return;
        String schedTime = sourceSched.getAttributes().getAttr("schedtime");
        if (schedTime != null && !schedTime.isEmpty())
            Reporter.addMessage(messages, "INF6107", generateUniqueID(), new String[]{getOriginalJobName(), getJobName(), "schedtime".toUpperCase() + "=" + schedTime});
        String timeFrom = sourceSched.getAttributes().getAttr("at");
        resolveTime(timeFrom, true);
        String timeTo = sourceSched.getAttributes().getAttr("until");
        resolveTime(timeTo, false);
        if (sourceSched.getParams() == null)
            return;
        // Captures the four digits after SCHEDTIME: "... SCHEDTIME 0730" gives "0730". The
        // collected times are only reported.
        String schedtimeExpr = ".*SCHEDTIME[ \t]+([0-9]{4}).*";
        ArrayList<String> cycleSchedTimes = null;
        ArrayList<String> runCycles = null;
        for (IAttrHolder attrs : sourceSched.getParams()) {
            String parm = attrs.getAttr("PARAMETER");
            if (parm.equalsIgnoreCase("ON") || parm.equalsIgnoreCase("EXCEPT")
                    || parm.equalsIgnoreCase("SCHEDTIME")) {
                if (runCycles == null)
                    runCycles = new ArrayList<>();
                runCycles.add(attrs.getAttr("VALUE"));
            }
        }
        if (runCycles != null) {
            Pattern schedtimePattern = Pattern.compile(schedtimeExpr);
            for (String runCycle : runCycles) {
                Matcher matcher = schedtimePattern.matcher(runCycle);
                if (matcher.matches()) {
                    if (cycleSchedTimes == null)
                        cycleSchedTimes = new ArrayList<>();
                    cycleSchedTimes.add(matcher.group(1));
                }
            }
            twsCyclicConverter.convertCyclicFolder(this, runCycles);
            setFolderTimes(runCycles);
            if (cycleSchedTimes != null)
                Reporter.addMessage(messages, "INF6107", generateUniqueID(), new String[]{getOriginalJobName(), getJobName(), "schedtime".toUpperCase() + "=" + cycleSchedTimes.toString()});
            String[] params = null;
            // The offset is taken from at when until is empty, or from until when at is empty.
            // When both are set, no offset is converted.
            if (timeTo == null || timeTo.isEmpty()) {
                if (timeFrom != null && !timeFrom.isEmpty() && timeFrom.matches("(.*[0-9]+(.*[0-9]+?) [+-][0-9]+.*)")) {
                    params = timeFrom.split("[\\t ]+");
                }
            } else if ((timeFrom == null || timeFrom.isEmpty()) && timeTo != null && !timeTo.isEmpty() && timeTo.matches("(.*[0-9]+(.*[0-9]+?) [+-][0-9]+.*)")) {
                params = timeTo.split("[\\t ]+");
            }
            if (params != null) {
                ArrayList<String> offsetArray = new ArrayList<>();
                // Offset tokens are day, weekday or workday, optionally plural, or a signed
                // number. "0600 +2 workdays" gives ["+2", "workdays"].
                for (String parm : params)
                    if (parm.toLowerCase().matches("((day|weekday|workday)s?)|([-+][0-9]+)"))
                        offsetArray.add(parm);
                // Exactly two offset tokens are needed: the unit becomes CONFCAL with SHIFT
                // NOCONFCAL, and the number becomes SHIFTNUM, so "+2 workdays" gives CONFCAL
                // workdays and SHIFTNUM 2. Any other count gives WRN6007.
                if (offsetArray.size() == 2) {
                    if (tags != null) {
                        for (Properties tag : tags) {
                            // An existing CONFCAL, such as the freedays one, is replaced; WRN0014
                            // reports the old value.
                            if (tag.containsKey("CONFCAL"))
                                Reporter.addMessage(messages, "WRN0014", generateUniqueID(),
                                        new String[]{"TWS",
                                                "CONFCAL",
                                                tag.get("CONFCAL").toString(),
                                                offsetArray.get(1),
                                                "Offset definition is not simple"});
                            tag.put("CONFCAL", offsetArray.get(1));
                            tag.put("SHIFT", "NOCONFCAL");
                            int shiftnum = 0;
                            try {
                                shiftnum = Integer.valueOf(offsetArray.get(0).replace("+", ""));
                                // A value outside -62 to 62 is reported as WRN0020 but still
                                // stored. A value that does not parse is stored as 0 after
                                // WRN0010.
                                if (shiftnum < -62 || shiftnum > 62) {
                                    Reporter.addMessage(messages, "WRN0020", generateUniqueID(),
                                            new String[]{"TWS",
                                                    "Shift",
                                                    offsetArray.get(0),
                                                    "SHIFTNUM",
                                                    String.valueOf(shiftnum),
                                                    "Number from -62 to 62"});
                                }
                            } catch (NumberFormatException e) {
                                Reporter.addMessage(messages, "WRN0010", generateUniqueID(),
                                        new String[]{"TWS",
                                                "Shift",
                                                offsetArray.get(0),
                                                "SHIFTNUM",
                                                String.valueOf(shiftnum)});
                                shiftnum = 0;
                            } finally {
                                tag.put("SHIFTNUM", String.valueOf(shiftnum));
                            }
                        }
                    }
                } else {
                    // The commas are removed from the list text, so ["+1", "days", "+2"] appears
                    // as "[+1 days +2]".
                    Reporter.addMessage(messages, "WRN6007", generateUniqueID(), new String[]{getJobName(), "Offset definition is not simple " + offsetArray.toString().replace(",", "")});
                }
            }
        }
    }

    /**
     * When at and until did not both set the times, the first run cycle with an AT hhmm sets
     * TIMEFROM, and its UNTIL hhmm, if any, sets TIMETO. Later run cycles are ignored, but WRN6040
     * lists every AT time when more than one run cycle has one.
     */
    private void setFolderTimes(ArrayList<String> runCycles) {
        // if TIMEFROM and TIMETO are set then they were already defined from 'AT' and 'UNTIL' statements
        if (attributes.containsKey("TIMEFROM") && attributes.containsKey("TIMETO"))
            return;

        String atTimeExpr = ".*AT[ \t]+([0-9]{4}).*";
        String untilTimeExpr = ".*UNTIL[ \t]+([0-9]{4}).*";
        Pattern atPattern = Pattern.compile(atTimeExpr);
        Pattern untilPattern = Pattern.compile(untilTimeExpr);
        for (String runCycle : runCycles) {
            Matcher matcher = atPattern.matcher(runCycle);
            if (matcher.matches()) {
                resolveTime(matcher.group(1), true);
                String timeToWarning = "";
                timeToWarning += "AT = " + matcher.group(1);
                matcher = untilPattern.matcher(runCycle);
                if (matcher.matches()) {
                    resolveTime(matcher.group(1), false);
                    timeToWarning += " UNTIL = " + matcher.group(1);
                }
                // add a warning message as a multy at definition
                if (runCycles.size() > 1) {
                    ArrayList<String> cycleAtTimes = new ArrayList<>();
                    for (String multiAtDefinition : runCycles) {
                        matcher = atPattern.matcher(multiAtDefinition);
                        if (matcher.matches()) {
                            if (cycleAtTimes == null)
                                cycleAtTimes = new ArrayList<>();
                            cycleAtTimes.add(matcher.group(1));
                        }
                    }
                    if (cycleAtTimes.size() > 1)
                        Reporter.addMessage(messages, "WRN6040", generateUniqueID(), new String[]{getJobName(), cycleAtTimes.toString()});
                }
                return;
            }
        }
    }

    /**
     * Only the first space-separated token counts. "0600 +1 day" gives 0600. A token that is not
     * four characters accepted by GlobalFunctions.isNumber, such as "6:00", gives WRN0017. A blank
     * value is ignored.
     */
    private void resolveTime(String value, boolean isTimeFrom) {
        String[] splittedValue = value.split(" ", 2);
        String time = splittedValue[0].trim();
        if (time.length() == 4 && GlobalFunctions.isNumber(time)) {
            if (isTimeFrom)
                attributes.put("TIMEFROM", time);
            else
                attributes.put("TIMETO", time);
        } else if (!time.isEmpty())
            Reporter.addMessage(messages, "WRN0017", generateUniqueID(), new String[]{isTimeFrom ? "AT" : "UNTIL", "TWS", value, "hhmm"});
    }

    /**
     * Maps HI to 100 and GO to 101. A priority of only zeros also sets CONFIRM. Empty or
     * non-numeric text becomes 0, and the number is clamped to 0 to 101 before the shared
     * calculator maps it. Example: "hi" gives 100.
     */
    private String convertPriority() {
        String rawPriority;
        if (type == TYPE.JOB) {
            rawPriority = sourceJob.getscheduleJob().getAttr("priority");
        } else {
            rawPriority = sourceSched.getAttributes().getAttr("priority");
        }
        rawPriority = rawPriority.toUpperCase().replace("HI", "100").replace("GO", "101");
        // when priority is zero then forced to be held
        if (rawPriority.matches("^0+$"))
            attributes.put("CONFIRM", "1");
        if (rawPriority.isEmpty() || !rawPriority.matches("[0-9]+")) {
            rawPriority = "0";
        }
        Integer intPrioirty = Integer.valueOf(rawPriority);
        if (intPrioirty > 101)
            intPrioirty = 101;
        if (intPrioirty < 0)
            intPrioirty = 0;
        return priorityCalculator.calculatePriority(intPrioirty);
    }

    /**
     * Records the name in optionalAttributes and stores the value in the attribute map, so
     * exporters can tell optional fields apart.
     */
    public void setOptionalAtrribute(String attribute, String value) {
        if (optionalAttributes == null)
            optionalAttributes = new ArrayList<>();
        optionalAttributes.add(attribute);
        attributes.put(attribute, value);
    }

    /**
     * Lists the variable tables for variable lookup: first the folder's vartable, or the parent's
     * for a job inside a folder, then the parameter table of the job's CPU. Blank names are
     * skipped.
     */
    public ArrayList<String> getListOfTables() {
        String varTable = "";
        ArrayList<String> tables = new ArrayList<>();
        if (type.equals(TYPE.SMART_TABLE)) {
            varTable = sourceSched.getAttributes().getAttr("vartable");
            if (varTable != null && !varTable.isEmpty())
                tables.add(varTable);
        } else if (type.equals(TYPE.JOB)) {
            if (!isOrphanJob()) {
                varTable = parent.getSourceSched().getAttributes().getAttr("vartable");
                if (varTable != null && !varTable.isEmpty()) {
                    tables.add(varTable);
                }
            }
        }
        String cpuName = GetOrigNodeid();
        String tempParamTable = sourceDefinition.getCpus().getTable(cpuName);
        if (tempParamTable != null && !tempParamTable.isEmpty())
            tables.add(tempParamTable);
        return tables;
    }

    /**
     * Decides the task type in this order: a TASK command type goes to the task factory, then
     * PSFT, OS400 and SAP, each of which returns early. Then a task-type filter match makes a Job
     * with MEMLIB and MEMNAME, and anything else becomes a Command with CMDLINE. Dummy conversion
     * can still override TASKTYPE at the end.
     */
    private void convertTaskType() {
        String taskType = "Command";

        String tws_tasktype = getSourceJobAttribute("tasktype").trim();
        String commandtype_task = getSourceJobAttribute("commandType").trim();

        if (commandtype_task.equals("TASK")) {
            TwsBaseConvertor twsTaskJob = sourceDefinition.getTaskFactory().getConvertor(this);
            twsTaskJob.convert();
            return;
        }

        // The command is checked against the filters only after variable conversion, so the PSFT,
        // OS400 and filter checks see the converted text.
        String command = getSourceJobAttribute("scriptname/docommand").trim();
        command = convertCommand(this, command);
        // PeopleSoft conversion
        if (convertToPSFT && psftFilter(command)) {
            convert2PsftJob(command);
            Reporter.addMessage(messages, "INF6101", generateUniqueID(), new String[]{getOriginalJobName()});
            return;
        }
        if (convertToOS400 && os400Filter(command, tws_tasktype)) {
            convert2Os400Job(command);
            Reporter.addMessage(messages, "INF0012", generateUniqueID(), new String[]{getOriginalJobName(), attributes.get("JOBNAME")});
            return;
        }
        // Ths method is checking for SAP jobs by special tast types,
        // and setting the converted sap job for them,
        // and if needed is also setting the warning messages.
        if (SapHandler.isSap(tws_tasktype)) {
            SapHandler sapHandler = new SapHandler();
            sapHandler.convertToSap(command, this);
            return;
        }
        if (rules.getTaskTypeHandler().isToJobType()) {
            for (String taskTypeFilter : rules.getTaskTypeHandler().getTaskTypeFilters()) {
                if (taskTypeFilter != null && command.contains(taskTypeFilter)) {
                    taskType = "Job";
                    break;
                }
            }
            if (!taskType.equals("Job")) {
                // Convert CMDLINE using regular conversion rules
                validateCmdline(command);
            } else {
                // Splits the command into arguments: the first becomes MEMLIB, the second MEMNAME,
                // and the rest %%PARM1 onward. "LIB PROG x y" gives MEMLIB LIB, MEMNAME PROG,
                // %%PARM1 x and %%PARM2 y.
                ArrayList<String> argsArray = GlobalFunctions.cmdline2ArgArr(command.trim());
                // When the command cannot be split, the job falls back to Command with CMDLINE and
                // INF0008 is reported.
                if (argsArray == null) {
                    // conversion error, convert CMDLINE using regular rules
                    taskType = "Command";
                    validateCmdline(command);
                    Reporter.addMessage(messages, "INF0008", generateUniqueID(),
                            new String[]{Params.instance().getVendorName(), "MEMLIB", command});
                } else {
                    String memlib = FieldValidation.instance().validateAndReturnFixedValue("MEMLIB", argsArray.get(0), true, null, null, messages);
                    String memname = FieldValidation.instance().validateAndReturnFixedValue("MEMNAME", argsArray.get(1), true, null, null, messages);
                    attributes.put("MEMLIB", memlib);
                    attributes.put("MEMNAME", memname);
                    for (int i = 2; (argsArray.size() > 2) && (i < argsArray.size()); i++)
                        autoedits.put(String.format("%%%%PARM%d", (i - 1)), argsArray.get(i));
                }
            }
        } else {
            validateCmdline(command);
        }

        // In dummy conversion the TASKTYPE becomes Dummy. Unless the GUI version is "7", the real
        // task type is kept in an autoedit.
        if (isDummyConversion()) {
            if (!Params.instance().getGUIVersion().equals("7")) {
                autoedits.put("%%$BMCWAIORIGTYPE", taskType);
            }
            attributes.put("TASKTYPE", "Dummy");
        } else {
            attributes.put("TASKTYPE", taskType);
        }
    }

    /**
     * Converts variables in the command through VariablesHandler. Problems are reported as WRN6012
     * against the entity passed in, which can be an assisting job rather than this one.
     */
    private String convertCommand(SchedEntity job, String command) {
            MessageHandler messageHandler = VariablesHandler.createMessageHandler(job, "WRN6012");
            return (new VariablesHandler(this, VarTable.instance())).convert(command, messageHandler);
    }

    boolean isDummyConversion() {
        return rules.getTaskTypeHandler().isToDummy();
    }

    /**
     * Validation only reports messages. The command itself is stored in CMDLINE as given.
     */
    private void validateCmdline(String command) {
        FieldValidation.instance().cmdLineValidateAndReportMessages(command, generateUniqueID(), messages);
        attributes.put("CMDLINE", command);
    }

    /**
     * Reads PROCESSNAME, TYPE, RUNCONTROL and RUNLOCATION from "<keyword> <value>" pairs in the
     * command, fills defaults with WRN6017 for any that are missing, and writes them as PS8
     * autoedits. The job becomes a Job whose MEMNAME is the original job name.
     */
    private void convert2PsftJob(String command) {
        // convert to peopleSoft job
        HashMap<String, String> psftParameters = new HashMap<>();
        psftParameters.put("PROCESSNAME", rules.getStringRule("PeopleSoft", new String[]{"PROCESSNAME"}));
        psftParameters.put("TYPE", rules.getStringRule("PeopleSoft", new String[]{"TYPE"}));
        psftParameters.put("RUNCONTROL", rules.getStringRule("PeopleSoft", new String[]{"RUNCONTROL"}));
        psftParameters.put("RUNLOCATION", rules.getStringRule("PeopleSoft", new String[]{"RUNLOCATION"}));

        StringBuilder sb = new StringBuilder();

        // Builds an alternation of the four keyword rule values, such as "(-P|-T|-R|-L)". The
        // order follows HashMap key order, which does not change which keywords match.
        psftParameters.keySet().forEach(parameterKey -> {
            if (sb.toString().isEmpty())
                sb.append("(");
            else
                sb.append("|");
            String parameterValue = psftParameters.get(parameterKey);
            if (parameterValue != null && !parameterValue.isEmpty())
                sb.append(parameterValue);
        });
        sb.append(")");
        String keyWordsGroup = sb.toString();
        // The greedy "(.*)" head makes each match take the last keyword in the text. For "psjob -P
        // PROC -T 'SQR'" the first match gives -T with "'SQR'", and the next, on "psjob -P PROC ",
        // gives -P with "PROC ".
        String expr = "(.*)" + keyWordsGroup + " (.+)";
        String head = command;
        Pattern varPattern = Pattern.compile(expr);
        Matcher matcher = varPattern.matcher(head);

        // collect "<keyword> <value>" pairs from the end of the command line
        HashMap<String, String> psftCmdlineParameters = new HashMap<>();
        while (matcher.matches()) {
            String key = matcher.group(2);
            String value = matcher.group(3);
            psftCmdlineParameters.put(key, value);
            head = matcher.group(1);
            matcher = varPattern.matcher(head);
        }
        String processName = psftCmdlineParameters.get(psftParameters.get("PROCESSNAME"));
        String type = psftCmdlineParameters.get(psftParameters.get("TYPE"));
        String runControl = psftCmdlineParameters.get(psftParameters.get("RUNCONTROL"));
        String runLocation = psftCmdlineParameters.get(psftParameters.get("RUNLOCATION"));

        if (processName == null || processName.isEmpty()) {
            processName = "PSFT_PROCESSNAME_DEFAULT";
            Reporter.addMessage(messages, "WRN6017", generateUniqueID(), new String[]{"PeopleSoft Process Name", processName});
        }

        if (type == null || type.isEmpty()) {
            type = " PSFT_TYPE_DEFAULT";
            Reporter.addMessage(messages, "WRN6017", generateUniqueID(), new String[]{"PeopleSoft Type", type});
        } else {
            type = type.trim();
            // A TYPE value wrapped in single quotes is unquoted, so "'SQR'" becomes SQR.
            if (type.startsWith("'") && type.endsWith("'")) {
                type = type.replaceAll("^'", "");
                type = type.replaceAll("'$", "");
            }
        }

        if (runControl == null || runControl.isEmpty()) {
            runControl = " PSFT_RUNCONTROL_DEFAULT";
            Reporter.addMessage(messages, "WRN6017", generateUniqueID(), new String[]{"PeopleSoft Run Control", runControl});
        }

        if (runLocation == null || runLocation.isEmpty()) {
            runLocation = " PSFT_RUNLOCATION_DEFAULT";
            Reporter.addMessage(messages, "WRN6017", generateUniqueID(), new String[]{"PeopleSoft Run Location", runLocation});
        }
        // The defaults above start with a space, and these trims remove it along with any spacing
        // left by the parsing.
        processName = processName.trim();
        type = type.trim();
        runControl = runControl.trim();
        runLocation = runLocation.trim();
        String owner = attributes.get("OWNER");
        String userID;
        if (owner != null && !owner.isEmpty())
            userID = owner;
        else
            userID = "DEFAULT_USERID";
        // CON_PROFILE gets OWNER as it is, while USERID falls back to DEFAULT_USERID when OWNER is
        // empty.
        autoedits.put("%%PS8-CON_PROFILE", attributes.get("OWNER"));

        autoedits.put("%%PS8-USERID", userID);
        autoedits.put("%%PS8-RUNCONTROLID", runControl);
        autoedits.put("%%PS8-SERVERNAME", runLocation);
        autoedits.put("%%PS8-PRCSTYPE", type);
        autoedits.put("%%PS8-PRCSNAME", processName);
        autoedits.put("%%PS8-APOUT", "1");

        if (isDummyConversion()) {
            attributes.put("TASKTYPE", "Dummy");
        } else {
            attributes.put("TASKTYPE", "Job");
        }
        attributes.put("MEMLIB", "Not in use for PeopleSoft jobs");
        validateCmdline(command);
        String memname = FieldValidation.instance().validateAndReturnFixedValue("MEMNAME", getOriginalJobName(), true, null, null, messages);
        attributes.put("MEMNAME", memname);

        setOptionalAtrribute("APPL_FORM", "PEOPLESOFT");
        setOptionalAtrribute("APPL_TYPE", "PS8");
        setOptionalAtrribute("APPL_VER", "9.0.0.000");
        setOptionalAtrribute("CM_VER", "6.1.01");
    }

    /**
     * The text before the first ':' (at index > 0) is the action, and the default is SUBMIT. It is
     * compared with the SUBMIT and DOCOMMAND keywords of the OS400 rules. Example: "CMD: CALL X"
     * gives action CMD and command "CALL X". The StringBuffers let OS400Handler change the values
     * in place.
     */
    private void convert2Os400Job(String command) {
        // Every output is held in a StringBuffer so the OS400Handler helpers can rewrite it. The
        // job name and user start from the converted JOBNAME and OWNER, or from the original name
        // and streamlogon.
        String os400Command = command;

        StringBuffer cmdline = new StringBuffer("");
        StringBuffer jobname = new StringBuffer(OS400Handler.getOs400JobName(attributes.get("JOBNAME"), getOriginalJobName()));
        StringBuffer user = new StringBuffer(OS400Handler.getOS400Owner(attributes.get("OWNER"), getSourceJobAttribute("streamlogon")));
        StringBuffer memname = new StringBuffer("NOTINUSE");
        StringBuffer memlib = new StringBuffer("NOTINUSE");
        StringBuffer objtyp = new StringBuffer("*CMDLINE");
        String os400Action = "SUBMIT";
        int actionEnd = os400Command.indexOf(":");
        if (actionEnd > 0) {
            os400Action = os400Command.substring(0, actionEnd);
            os400Command = os400Command.substring(actionEnd + 1).trim();
        }
        // An action that matches neither the SUBMIT keyword nor the DOCOMMAND keyword leaves
        // cmdline empty.
        if (os400Action.equalsIgnoreCase(rules.getStringRule("OS400", new String[]{"SUBMIT"}).trim())) {
            OS400Handler.parseCommandLineWithActionSubmit(os400Command, jobname, user, cmdline, autoedits);
        } else if (os400Action.equalsIgnoreCase(rules.getStringRule("OS400", new String[]{"DOCOMMAND"}).trim())) {
            cmdline = new StringBuffer(os400Command);
        }

        // With CALL2PGM set, the CALL command is rewritten into an object type, MEMLIB and
        // MEMNAME, which otherwise stay NOTINUSE.
        if (convertOS400Call2Pgm) {
            OS400Handler.converstCallCommand(cmdline, objtyp, memlib, memname, autoedits);
        }
            /*  fill attribute for OS400 job */
        attributes.put("TASKTYPE", "Job");
        attributes.put("OWNER", user.toString());
        attributes.put("JOBNAME", jobname.toString());
        attributes.put("MEMLIB", memlib.toString());
        attributes.put("MEMNAME", memname.toString());
        attributes.put("PARENT_TABLE", getParentName());

        OS400Handler.setOS400DefaultAttribute(this);
        OS400Handler.setOS400AutoeditVariables(cmdline.toString(), objtyp.toString(), attributes.get("OWNER"), attributes.get("JOBNAME"), attributes.get("MEMNAME"), attributes.get("MEMLIB"), autoedits);
    }

    /**
     * Returns true only when the command contains each of the four keyword rule values followed by
     * a space. Example: with keywords -P and -T, "x -P A -T B" passes the check for those two.
     */
    private boolean psftFilter(String command) {
        HashMap<String, String> psftParameters = new HashMap<>();
        psftParameters.put("PROCESSNAME", rules.getStringRule("PeopleSoft", new String[]{"PROCESSNAME"}));
        psftParameters.put("TYPE", rules.getStringRule("PeopleSoft", new String[]{"TYPE"}));
        psftParameters.put("RUNCONTROL", rules.getStringRule("PeopleSoft", new String[]{"RUNCONTROL"}));
        psftParameters.put("RUNLOCATION", rules.getStringRule("PeopleSoft", new String[]{"RUNLOCATION"}));
        if (psftParameters.isEmpty())
            return false;
        for (String parameterValue : psftParameters.values()) {
            if (!command.contains(parameterValue.trim() + " "))
                return false;
        }
        return true;
    }

    /**
     * Requires task type "other", in any case, and a command starting with the SUBMIT or DOCOMMAND
     * keyword followed by ':'. Example: keyword SBM matches "SBM:CALL X".
     */
    private boolean os400Filter(String command, String tasktype) {
        //Considering that task type is OTHER
        if (!tasktype.equalsIgnoreCase("other"))
            return false;

        HashMap<String, String> os400Parameters = new HashMap<>();
        os400Parameters.put("SUBMIT", rules.getStringRule("OS400", new String[]{"SUBMIT"}));
        os400Parameters.put("DOCOMMAND", rules.getStringRule("OS400", new String[]{"DOCOMMAND"}));
        if (os400Parameters.isEmpty())
            return false;
        for (String parameterValue : os400Parameters.values()) {
            if (command.startsWith(parameterValue.trim() + ":"))
                return true;
        }
        return false;
    }

    public String getApplication() {
        return attributes.get("APPLICATION");
    }

    public List<AssistingJob> getAssistingJobs() {
        return assistingJobs;
    }

    // Collects the opens (file watcher) jobs and the recovery job used when exporting.
    private void createAssistingJobs() {
        TwsOpenToFw twsOpenToFw = new TwsOpenToFw(this, attributes, sourceDefinition);
        ArrayList<AssistingJob> opensJobs = twsOpenToFw.createOpensJobs();
        if (assistingJobs == null)
            assistingJobs = opensJobs;
        else {
            if (opensJobs != null)
                assistingJobs.addAll(opensJobs);
        }
        AssistingJob recoveryJob = convertRecovery();
        if (recoveryJob != null) {
            if (assistingJobs == null)
                assistingJobs = new ArrayList<>();
            assistingJobs.add(recoveryJob);
        }
    }

    /**
     * Parses the recovery attribute: the first word is the action, then keyword-value pairs
     * follow, where AFTER names the recovery job and any other keyword counts as a prompt. With
     * AFTER, a recovery job is built and forced on failure. CONTINUE, STOP and RERUN then add the
     * matching ON statements or conditions.
     */
    private AssistingJob convertRecovery() {
        AssistingJob retJob = null;
        if (type == TYPE.JOB) {
            String recoveryStatement = sourceJob.getJobAttributes().getAttr("recovery").replaceAll("[\r\n\t ]+", " ").trim();
            String[] tmpArr = recoveryStatement.split(" ", 2);
            String recoveryAction = tmpArr[0];
            String tail = ((tmpArr.length > 1) ? tmpArr[1] : null);
            String after = null;
            String prompt = null;
            // Example: "STOP AFTER CPU1#REC ABENDPROMPT \"check it\"" gives after "CPU1#REC" from
            // the lazy unquoted pattern, then prompt "check it" from the quoted one. The tail
            // becomes null and the loop ends.
            while (tail != null && (tmpArr = tail.split(" ", 2)).length > 1) {
                String key = tmpArr[0];
                String expr;
                if (tmpArr[1].startsWith("\""))
                    expr = "\"(.+)\"( (.*))?";
                else
                    expr = "(.+?)( (.*))?";
                Pattern pattern = Pattern.compile(expr);
                Matcher matcher = pattern.matcher(tmpArr[1]);
                if (matcher.matches()) {
                    if (key.equalsIgnoreCase("AFTER"))
                        after = matcher.group(1);
                    else
                        prompt = matcher.group(1);
                    tail = matcher.group(3);
                } else
                    break;
            }
            if (after != null && !after.isEmpty()) {
                // An AFTER name without a CPU gets this job's CPU, so "REC" on CPU1 becomes
                // "CPU1#REC".
                if (!after.matches(".+#.+"))
                    after = String.format("%s#%s", GetOrigNodeid(), after);
                // RERUN cannot be combined with AFTER: no recovery job is built and WRN0016 is
                // reported.
                if (recoveryAction.equalsIgnoreCase("RERUN"))
                    Reporter.addMessage(messages, "WRN0016", generateUniqueID(), new String[]{"RECOVERY AFTER", "TWS", "Unable to create recovery jobs for recovery action RERUN"});
                else {
                    IAttrHolder recoveryAttrs = sourceDefinition.getJobAttributes(after);
                    if (recoveryAttrs == null)
                        Reporter.addMessage(messages, "WRN0016", generateUniqueID(), new String[]{"RECOVERY AFTER", "TWS", String.format("Failed to find job %s in job definitions", after)});
                    else {
                        // The recovery job is named after the target job's ID with "_RECOVERY"
                        // appended. It lives in this job's assisting table.
                        retJob = new AssistingJob(this);
                        retJob.setAttribute("JOBNAME", String.format("%s_RECOVERY", recoveryAttrs.getAttr("ID")));
                        Reporter.addMessage(messages, "WRN6045", generateUniqueID(), new String[]{getOriginalJobName(), getParentName(), getJobName(), retJob.getJobName()});

                        if (isDummyConversion()) {
                            if (!Params.instance().getGUIVersion().equals("7")) {
                                retJob.setAutoedit("%%$BMCWAIORIGTYPE", "Job");
                            }
                            retJob.setAttribute("TASKTYPE", "Dummy");
                        } else {
                            retJob.setAttribute("TASKTYPE", "Command");
                        }
                        retJob.setAttribute("CMDLINE", recoveryAttrs.getAttr("scriptname/docommand"));
                        retJob.setAttribute("TABLE_NAME", createTableNameForAssistingJob());
                        retJob.setAttribute("PARENT_TABLE", createTableNameForAssistingJob());

                        retJob.setM_tags(null);

                        String twsTaskType = recoveryAttrs.getAttr("tasktype").trim();
                        String command = recoveryAttrs.getAttr("scriptname/docommand");
                        // The recovery command goes through the same variable conversion as a
                        // normal job, with messages attached to the recovery job. The converted
                        // text replaces the raw CMDLINE set above.
                        command = convertCommand(retJob, command);
                        retJob.setAttribute("CMDLINE", command);

                        // PeopleSoft conversion
                        if (convertToPSFT && psftFilter(command)) {
                            convert2PsftJob(command, retJob);
                            Reporter.addMessage(messages, "INF6101", retJob.getAttr("JOBNAME"), new String[]{retJob.getAttr("JOBNAME")});
                        }

                        if (convertToOS400 && os400Filter(command, twsTaskType)) {
                            convert2Os400Job(command, retJob);
                            Reporter.addMessage(messages, "INF0012", generateUniqueID(), new String[]{getOriginalJobName(), retJob.getAttr("JOBNAME")});
                        }

                        // This job forces the recovery job when it ends NOTOK.
                        if (onStmts == null)
                            onStmts = new ArrayList<>();
                        onStmts.add(createOnDoForceJobFor(retJob));
                    }
                }
            }
            // Prompts have no counterpart here; the whole recovery statement is reported as
            // WRN6039.
            if (prompt != null && !prompt.isEmpty())
                addMessage("WRN6039", getOriginalJobName(), getJobName(), recoveryStatement);
            // CONTINUE adds an ON NOTOK DOCOND statement for each out condition, so the
            // successors' conditions are also added when the job fails.
            if (recoveryAction.equalsIgnoreCase("CONTINUE")) {
                List<Properties> outCondList = getOutConds();
                if (outCondList != null) {
                    for (Properties tmpCond : outCondList) {
                        Properties tmpStatement = new Properties();
                        tmpStatement.setProperty("CODE", "NOTOK");
                        tmpStatement.setProperty("STMT", "*");
                        tmpStatement.setProperty("ACTION", "DOCOND");
                        tmpStatement.putAll(tmpCond);
                        if (onStmts == null)
                            onStmts = new ArrayList<>();
                        onStmts.add(tmpStatement);
                    }
                }
            } else if (recoveryAction.equalsIgnoreCase("STOP")) {
                List<Properties> outCondList = getOutConds();
                if (retJob != null && outCondList != null) {
                    for (Properties tmpCond : outCondList) {
                        retJob.addOutCondition(tmpCond);
                    }
                }
            } else if (recoveryAction.equalsIgnoreCase("RERUN")) {
                Properties tmpStatement = new Properties();
                tmpStatement.setProperty("CODE", "NOTOK");
                tmpStatement.setProperty("STMT", "*");
                tmpStatement.setProperty("ACTION", "RERUN");
                if (onStmts == null)
                    onStmts = new ArrayList<>();
                onStmts.add(tmpStatement);
                String currRerun = attributes.get("MAXRERUN");
                if (currRerun == null || currRerun.equals("0"))
                    attributes.put("MAXRERUN", "1");
            }
        }

        return retJob;
    }

    @NotNull
    private Properties createOnDoForceJobFor(AssistingJob retJob) {
        // Picks the force table: the parent's name when there is one. Without a parent, it is
        // StandAloneJobs when standalone jobs are grouped, and otherwise this job's own name.
        Supplier<String> getAssistingJobParentName = () -> {
            if (getParentName().isEmpty()) {
                if (sourceDefinition.isStandAloneGrouped()) {
                    return "StandAloneJobs";
                } else {
                    return getJobName();
                }

            } else {
                return getParentName();
            }
        };
        Properties tmpStatement = new Properties();
        tmpStatement.setProperty("CODE", "NOTOK");
        tmpStatement.setProperty("STMT", "*");
        tmpStatement.setProperty("ACTION", "DOFORCEJOB");
        tmpStatement.setProperty("ODATE", "ODAT");
        tmpStatement.setProperty("NAME", retJob.getJobName());
        tmpStatement.setProperty("TABLE_NAME", getAssistingJobParentName.get());
        return tmpStatement;
    }


    /**
     * Same keyword parsing and PS8 autoedits as the method above, but everything is written onto
     * the assisting job. Here the TYPE value keeps any surrounding quotes, and MEMNAME comes from
     * this job's original name.
     */
    private void convert2PsftJob(String command, AssistingJob assistingPsftJob) {
        // convert to peopleSoft job
        HashMap<String, String> psftParameters = new HashMap<>();
        psftParameters.put("PROCESSNAME", rules.getStringRule("PeopleSoft", new String[]{"PROCESSNAME"}));
        psftParameters.put("TYPE", rules.getStringRule("PeopleSoft", new String[]{"TYPE"}));
        psftParameters.put("RUNCONTROL", rules.getStringRule("PeopleSoft", new String[]{"RUNCONTROL"}));
        psftParameters.put("RUNLOCATION", rules.getStringRule("PeopleSoft", new String[]{"RUNLOCATION"}));
        StringBuilder sb = new StringBuilder();
        for (String parameterKey : psftParameters.keySet()) {
            if (sb.toString().isEmpty())
                sb.append("(");
            else
                sb.append("|");
            String parameterValue = psftParameters.get(parameterKey);
            if (parameterValue != null && !parameterValue.isEmpty())
                sb.append(parameterValue);
        }
        sb.append(")");
        String keyWordsGroup = sb.toString();
        String expr = "(.*)" + keyWordsGroup + " (.+)";
        String head = command;
        Pattern varPattern = Pattern.compile(expr);
        Matcher matcher = varPattern.matcher(head);
        // collect "<keyword> <value>" pairs from the end of the command line
        HashMap<String, String> psftCmdlineParameters = new HashMap<>();
        while (matcher.matches()) {
            String key = matcher.group(2);
            String value = matcher.group(3);
            psftCmdlineParameters.put(key, value);
            head = matcher.group(1);
            matcher = varPattern.matcher(head);
        }
        String processName = psftCmdlineParameters.get(psftParameters.get("PROCESSNAME"));
        String type = psftCmdlineParameters.get(psftParameters.get("TYPE"));
        String runControl = psftCmdlineParameters.get(psftParameters.get("RUNCONTROL"));
        String runLocation = psftCmdlineParameters.get(psftParameters.get("RUNLOCATION"));
        if (processName == null || processName.isEmpty()) {
            processName = "PSFT_PROCESSNAME_DEFAULT";
            Reporter.addMessage(messages, "WRN6017", generateUniqueID(), new String[]{"PeopleSoft Process Name", processName});
        }
        if (type == null || type.isEmpty()) {
            type = " PSFT_TYPE_DEFAULT";
            Reporter.addMessage(messages, "WRN6017", generateUniqueID(), new String[]{"PeopleSoft Type", type});
        }
        if (runControl == null || runControl.isEmpty()) {
            runControl = " PSFT_RUNCONTROL_DEFAULT";
            Reporter.addMessage(messages, "WRN6017", generateUniqueID(), new String[]{"PeopleSoft Run Control", runControl});
        }
        if (runLocation == null || runLocation.isEmpty()) {
            runLocation = " PSFT_RUNLOCATION_DEFAULT";
            Reporter.addMessage(messages, "WRN6017", generateUniqueID(), new String[]{"PeopleSoft Run Location", runLocation});
        }
        processName = processName.trim();
        type = type.trim();
        runControl = runControl.trim();
        runLocation = runLocation.trim();
        String owner = assistingPsftJob.getAttr("OWNER");
        String userID;
        if( owner != null && !owner.isEmpty())
            userID = owner;
        else
            userID = "DEFAULT_USERID";
        assistingPsftJob.setAutoedit("%%PS8-CON_PROFILE", assistingPsftJob.getAttr("OWNER"));
        assistingPsftJob.setAutoedit("%%PS8-USERID", userID);
        assistingPsftJob.setAutoedit("%%PS8-RUNCONTROLID", runControl);
        assistingPsftJob.setAutoedit("%%PS8-SERVERNAME", runLocation);
        assistingPsftJob.setAutoedit("%%PS8-PRCSTYPE", type);
        assistingPsftJob.setAutoedit("%%PS8-PRCSNAME", processName);
        assistingPsftJob.setAutoedit("%%PS8-APOUT", "1");
        if (isDummyConversion()) {
            assistingPsftJob.setAttribute("TASKTYPE", "Dummy");
        } else {
            assistingPsftJob.setAttribute("TASKTYPE", "Job");
        }
        assistingPsftJob.setAttribute("MEMLIB", "Not in use for PeopleSoft jobs");
        FieldValidation.instance().cmdLineValidateAndReportMessages(command, generateUniqueID(), messages);
        assistingPsftJob.setAttribute("CMDLINE", command);
        String memname = FieldValidation.instance().validateAndReturnFixedValue("MEMNAME", getOriginalJobName(), true, null, null, messages);
        assistingPsftJob.setAttribute("MEMNAME", memname);
        assistingPsftJob.setOptionalAttribute("APPL_FORM", "PEOPLESOFT");
        assistingPsftJob.setOptionalAttribute("APPL_TYPE", "PS8");
        assistingPsftJob.setOptionalAttribute("APPL_VER", "9.0.0.000");
        assistingPsftJob.setOptionalAttribute("CM_VER", "6.1.01");


    }

    /**
     * Same OS400 parsing as the method above, but the assisting job's own attributes and autoedits
     * are changed. The APPL_* optional values are set directly here.
     */
    private void convert2Os400Job(String command, AssistingJob assistingOs400Job) {
        String os400Command = command;

        StringBuffer cmdline = new StringBuffer("");
        StringBuffer jobname = new StringBuffer(OS400Handler.getOs400JobName(assistingOs400Job.getAttr("JOBNAME"), getOriginalJobName()));
        StringBuffer user = new StringBuffer(OS400Handler.getOS400Owner(assistingOs400Job.getAttr("OWNER"), getSourceJobAttribute("streamlogon")));
        StringBuffer memname = new StringBuffer("NOTINUSE");
        StringBuffer memlib = new StringBuffer("NOTINUSE");
        StringBuffer objtyp = new StringBuffer("*CMDLINE");
        String os400Action = "SUBMIT";
        int actionEnd = os400Command.indexOf(":");
        if (actionEnd > 0) {
            os400Action = os400Command.substring(0, actionEnd);
            os400Command = os400Command.substring(actionEnd + 1).trim();
        }
        if (os400Action.equalsIgnoreCase(rules.getStringRule("OS400", new String[]{"SUBMIT"}).trim())) {
            OS400Handler.parseCommandLineWithActionSubmit(os400Command, jobname, user, cmdline, assistingOs400Job.getAutoedits());
        } else if (os400Action.equalsIgnoreCase(rules.getStringRule("OS400", new String[]{"DOCOMMAND"}).trim())) {
            cmdline = new StringBuffer(os400Command);
        }

        if (convertOS400Call2Pgm) {
            OS400Handler.converstCallCommand(cmdline, objtyp, memlib, memname, assistingOs400Job.getAutoedits());
        }
        assistingOs400Job.setAttribute("TASKTYPE", "Job");
        assistingOs400Job.setAttribute("OWNER", user.toString());
        assistingOs400Job.setAttribute("JOBNAME", jobname.toString());
        assistingOs400Job.setAttribute("MEMLIB", memlib.toString());
        assistingOs400Job.setAttribute("MEMNAME", memname.toString());
        assistingOs400Job.setOptionalAttribute("APPL_FORM", "OS/400 Full");
        assistingOs400Job.setOptionalAttribute("APPL_TYPE", "OS400");
        assistingOs400Job.setOptionalAttribute("APPL_VER", "*ALL");
        assistingOs400Job.setOptionalAttribute("CM_VER", "7.0.01");
        OS400Handler.setOS400AutoeditVariables(cmdline.toString(), objtyp.toString(), user.toString(), jobname.toString(), memname.toString(), memlib.toString(), assistingOs400Job.getAutoedits());
    }

    public String getAttr(String attrName) {
        return attributes.get(attrName);
    }

    public LinkedHashMap<String, String> getAutoedits() {

        return autoedits;
    }

    /**
     * Folders create one child JOB per job of the schedule, in getJobs() order. A job whose
     * definition is missing gets ERR6001 and is skipped. Jobs have no children and return null.
     */
    public List<SchedEntity> getChildren() {
        if (type == TYPE.JOB)
            return null;
        // Spawned once: the draft writers ask more than once, and a spawn consumes the job's dependencies.
        if (children != null)
            return children;
        children = new ArrayList<>();
        for (TwsJobAttributes job : sourceSched.getJobs().values()) {
            // skip jobs whose definition can't be found
            if (job.getJobAttributes() == null) {
                Reporter.addMessage(messages, "ERR6001", generateUniqueID(), new String[]{job.getName(), this.getOriginalJobName()});
            } else {
                children.add(sourceDefinition.spawnJob(this, job.getscheduleJob()));
            }
        }
        return children;
    }

    public List<Properties> getCtrlResources() {
        // --EXCLUSIVE--
        //            NEEDS 1 OPR_AND_EXP
        if (controlResources == null) {
            controlResources = generateControlResources();

        }
        return controlResources;
    }

    /**
     * Splits each NEEDS value on commas and converts each item. Items that yield an empty
     * Properties object are left out.
     */
    private List<Properties> generateControlResources() {
        List<Properties> retList = new ArrayList<>();

        if (type.equals(TYPE.SMART_TABLE)) {
            AttrHolderList scheduleAttrs = new AttrHolderList();
            AttrHolderList sourceSchedParams = sourceSched.getParams();
            if (sourceSchedParams != null)
                scheduleAttrs.addAll(sourceSchedParams);
            List<String> alreadyConvertedList = new ArrayList<>();
            for (IAttrHolder scheduleAttr : scheduleAttrs) {
                String parameter = scheduleAttr.getAttr("PARAMETER");
                if (parameter.equalsIgnoreCase("NEEDS")) {
                    String needs = scheduleAttr.getAttr("VALUE");
                    String[] splittedNEEDS = needs.split("\\s*,\\s*");
                    for (String need : splittedNEEDS) {
                        Properties controlResource = convertNeedToControlResource(need, alreadyConvertedList);
                        if (!controlResource.isEmpty()) {
                            retList.add(controlResource);
                        }
                    }
                }
            }
        }
        return retList;
    }

    /**
     * Only a quantity of 1, stated or implied, becomes an exclusive resource of TYPE E, and only
     * once per name. "1 TAPE" and "TAPE" both give TAPE, while "2 TAPE" gives WRN6028 and no
     * resource.
     */
    private Properties convertNeedToControlResource(String need, List<String> alreadyConvertedList) {
        Properties controlResource = new Properties();
        String[] resourceDetails = need.trim().split("\\s+", 2);
        String resourceQuantity = getResourceQuantity(resourceDetails);
        String resourceName = getResourceName(resourceDetails);
        if (!resourceQuantity.equals("1")) {
            addMessage("WRN6028", getOriginalJobName(), getJobName(), need);
        } else {
            if (!alreadyConvertedList.contains(resourceName)) {
                alreadyConvertedList.add(resourceName);
                controlResource.setProperty("NAME", resourceName);
                controlResource.setProperty("TYPE", "E");
            }
        }
        return controlResource;
    }

    public String getGroup() {
        return attributes.get("GROUP");
    }

    public List<Properties> getInConds() {
        return inConds;
    }

    /**
     * Converts the FOLLOWS parameters into in conditions and merges them with any added earlier
     * through addInCond. With no FOLLOWS and nothing added, inConds can stay null.
     */
    void generateInConditions() {
        ArrayList<Properties> toRet = new ArrayList<>();
        AttrHolderList fullAttrs;
        if (type == TYPE.JOB) {
            fullAttrs = sourceJob.getscheduleJobParms();
        } else {
            fullAttrs = sourceSched.getParams();
        }
        if (fullAttrs != null) {
            ArrayList<String> rawFollows = getJobDependency(fullAttrs);
            toRet = convertToCtmInConditions(rawFollows);
        }
        if (inConds != null) {
            if (toRet != null)
                inConds.addAll(toRet);
        } else
            inConds = toRet;
    }

    /**
     * Returns an empty list unless the CLEANUP_CONDITIONS rule is set and there are in conditions,
     * so callers can always addAll the result.
     */
    List<Properties> getCleanUpConditions(List<Properties> inconds) {
        List<Properties> toRet = new ArrayList<>();
        if (inconds != null && isCleanUpChecked()) {
            CleanUpConditionHandler cleanUpConditionHandler = new CleanUpConditionHandler();
            toRet = cleanUpConditionHandler.getCleanUpOutConds(inconds);
        }
        return toRet;
    }

    boolean isCleanUpChecked() {
        return rules.getBooleanRule("TWS rules", new String[]{"CLEANUP_CONDITIONS"});
    }

    public void addInCond(Properties inCond) {
        if (inConds == null)
            inConds = new ArrayList<>();
        inConds.add(inCond);
    }

    /**
     * Collects non-empty FOLLOWS values in parameter order, still comma-joined.
     */
    private ArrayList<String> getJobDependency(AttrHolderList fullAttrs) {
        ArrayList<String> rawFollows = new ArrayList<>();
        for (IAttrHolder attrs : fullAttrs) {
            if (attrs.getAttr("PARAMETER").equalsIgnoreCase("FOLLOWS")) {
                String tmp = attrs.getAttr("VALUE");
                if (!tmp.isEmpty())
                    rawFollows.add(tmp);
            }
        }
        return rawFollows;
    }

    /**
     * Each comma-separated FOLLOWS item becomes one AND condition, with its name and ODATE from
     * InConditionBuilder. Returns null when there are no items.
     */
    private ArrayList<Properties> convertToCtmInConditions(ArrayList<String> rawFollows) {
        ArrayList<Properties> toRet = new ArrayList<>();
        for (String follow : rawFollows) {
            String[] followArr = follow.split("\\s*,\\s*");
            for (String flw : followArr) {
                // Build the in condition for the followed job
                NameBuilder nameBuilder = new NameBuilder(this, sourceDefinition, flw);
                InConditionBuilder inConditionBuilder = new InConditionBuilder(this, sourceDefinition, nameBuilder);
                String inCondonditionName = inConditionBuilder.buildInConditionName();
                String inCondonditionODAT = inConditionBuilder.getInConditionODAT();

                Properties toAdd = new Properties();
                toAdd.put("NAME", inCondonditionName);
                toAdd.put("ODATE", inCondonditionODAT);
                toAdd.put("AND_OR", "AND");
                toRet.add(toAdd);
            }
        }
        return toRet.size() > 0 ? toRet : null;
    }

    /**
     * Jobs use their own table name. A folder uses StandAloneJobs when standalone jobs are
     * grouped, or else its name with "_TABLE" appended.
     */
    String createTableNameForAssistingJob() {
        String toRet;
        if (type() == TYPE.JOB) {
            toRet = getTableName();
        } else if (sourceDefinition.isStandAloneGrouped()) {
            toRet = "StandAloneJobs";
        } else {
            toRet = getTableName() + "_TABLE";
        }
        return toRet;
    }

    @Override
    public String getJobName() {
        return attributes.get("JOBNAME");
    }

    @Override
    public ArrayList<String> getMessages() {
        return messages;
    }

    /**
     * Converts rccondsucc on each call and appends the result to the stored ON statements, which
     * may already hold the recovery statements.
     */
    public List<Properties> getOnStmt() {
        ArrayList<Properties> condSuccStmts = convertRcCondSucc();
        if (condSuccStmts != null) {
            if (onStmts == null)
                onStmts = condSuccStmts;
            else
                onStmts.addAll(condSuccStmts);
        }

        return onStmts;
    }

    public LinkedHashMap<Properties, List<Properties>> getOnDoStmt() {
        return null;
    }

    /**
     * Normalises rccondsucc and checks it against the RC comparison grammar, giving WRN0017 if it
     * fails. Expressions with AND or NOT give WRN0005. Otherwise each OR'ed comparison becomes an
     * ON COMPSTAT statement with action OK.
     */
    private ArrayList<Properties> convertRcCondSucc() {
        ArrayList<Properties> toRet = null;
        if (type == TYPE.JOB) {
            String rawCondSucc = sourceJob.getJobAttributes().getAttr("rccondsucc");
            if (!rawCondSucc.isEmpty()) {
                String mangledCondSucc = replaceParenthesesWithSpace(rawCondSucc);
                String operatorRegex = "(<[=>]?|>=?|=|!=) *";
                if (!mangledCondSucc.matches("(NOT )?RC *" + operatorRegex + "-?\\d+( +(AND|OR) (NOT )?+RC *" + operatorRegex + "-?\\d+)*")) {
                    Reporter.addMessage(messages, "WRN0017", generateUniqueID(),
                            new String[]{"rccondsucc",
                                    "TWS", rawCondSucc,
                                    "RC {=|<>|!=|<|>|>=|<=} <number>[<AND|OR> [NOT] RC {=|<>|!=|<|>|>=|<=} <number>...]"});
                } else if (mangledCondSucc.contains("AND") || mangledCondSucc.contains("NOT")) {
                    // AND and NOT operators can not be converted and require manual rework.
                    addMessage("WRN0005",
                            getOriginalJobName(),
                            getJobName(),
                            "AND/NOT operators in RCCONDSUCC=" + rawCondSucc);
                } else {
                    Pattern pattern = Pattern.compile("( *OR *)?RC *" + operatorRegex + "(-?\\d+)(.*)");
                    Matcher matcher = pattern.matcher(mangledCondSucc);
                    // Example: "(RC>=4) OR (RC=0)" normalises to "RC>=4 OR RC=0". ">=" with 4
                    // becomes "COMPSTAT GT 3", then the rest " OR RC=0" gives "COMPSTAT EQ 0", and
                    // the empty remainder ends the loop.
                    while (matcher.matches()) {
                        String operator = matcher.group(2);
                        Integer value = Integer.valueOf(matcher.group(3));
                        matcher = pattern.matcher(matcher.group(4));
                        // Only GT and LT exist in the output, so ">= n" becomes GT n-1 and "<= n"
                        // becomes LT n+1.
                        if (operator.equals(">="))
                            value--;
                        else if (operator.equals("<="))
                            ++value;
                        switch (operator) {
                            case "=":
                                operator = "EQ";
                                break;
                            case "<>":
                            case "!=":
                                operator = "NE";
                                break;
                            case ">":
                            case ">=":
                                operator = "GT";
                                break;
                            case "<":
                            case "<=":
                                operator = "LT";
                                break;
                            default:
                                break;
                        }
                        Properties tmpStatement = new Properties();
                        tmpStatement.setProperty("CODE", String.format("COMPSTAT %s %d", operator, value));
                        tmpStatement.setProperty("STMT", "*");
                        tmpStatement.setProperty("ACTION", "OK");
                        if (toRet == null)
                            toRet = new ArrayList<>();
                        toRet.add(tmpStatement);
                    }
                }
            }
        }
        return toRet;
    }

    /**
     * Removes double quotes and parentheses, collapses whitespace and upper-cases the text, so
     * "\"rc=1\" or (rc=2)" becomes "RC=1 OR RC=2".
     */
    private String replaceParenthesesWithSpace(String rawCondSucc) {
        return rawCondSucc.replaceAll("[\"()]", " ").replaceAll("\\s+", " ").trim().toUpperCase();
    }

    public List<String> getOptionalAttributes() {
        return optionalAttributes;
    }

    /**
     * Returns the full source name in "CPU#NAME" form, from the job or from the schedule depending
     * on the type.
     */
    public String getOriginalJobName() {
        if (type == TYPE.JOB)
            return sourceJob.getName();
        else
            return sourceSched.getName();
    }

    /**
     * With fullName false, drops everything up to the first '#'. "CPU1#JOBA" gives "JOBA", and a
     * name without '#' is returned whole.
     */
    protected String getOriginalJobName(boolean fullName) {
        if (fullName)
            return getOriginalJobName();
        String name = getOriginalJobName();
        name = name.substring(name.indexOf("#") + 1);
        return name;
    }

    /**
     * Adds the out conditions from OutConditionsManager, then the cleanup conditions derived from
     * the in conditions, so generateInConditions must run first.
     */
    void generateOutConditions() {
        OutConditionsManager outConditionsManager = new OutConditionsManager(this, sourceDefinition);
        List<Properties> outcondlist = outConditionsManager.generateOutConditions();
        outConds.addAll(outcondlist);
        List<Properties> incondList = getInConds();
        List<Properties> cleanUpList = getCleanUpConditions(incondList);
        outConds.addAll(cleanUpList);
    }

    public List<Properties> getOutConds() {
        return outConds;
    }

    public void addOutCond(Properties outCond) {
        if (outConds == null)
            outConds = new ArrayList<>();
        outConds.add(outCond);
    }

    /**
     * Returns the parent's converted JOBNAME, or "" without a parent. generateUniqueID and the
     * assisting-job table names rely on this.
     */
    public String getParentName() {
        return ((parent == null) ? "" : parent.getJobName());
    }

    public String getOriginalParentName(boolean fullName) {
        return ((parent == null) ? "" : parent.getOriginalJobName(fullName));
    }

    //Quantitive resource for limit on parent folder for
    //all his sons
    private Properties limitOption() {
        if (type == TYPE.SMART_TABLE)
            return null;

        if (parent == null)
            return null;

        String limit = parent.sourceSched.getAttributes().getAttr("limit");
        if (limit == null || limit.isEmpty())
            return null;

        Properties qr = new Properties();
        qr.setProperty("NAME", parent.sourceSched.getAttributes().getAttr("schedule"));
        qr.setProperty("QUANT", "1");
        return qr;
    }

    /**
     * Only jobs read NEEDS here; one resource is kept per name. Folders and orphan jobs end up
     * with at most the limit resource, and folders get an empty list.
     */
    public List<Properties> getQuantResources() {
        AttrHolderList attrs;
        if (type != TYPE.JOB)
            attrs = null;
        else {
            attrs = sourceJob.getscheduleJobParms();
        }
        List<Properties> retList = new ArrayList<>();
        if (attrs != null) {
            List<String> resourceList = new ArrayList<>();
            for (IAttrHolder ah : attrs) {
                String param = ah.getAttr("PARAMETER");
                if (param.equalsIgnoreCase("NEEDS")) {
                    String needs = ah.getAttr("VALUE");
                    String[] splittedNEEDS = needs.split("\\s*,\\s*");
                    for (String need : splittedNEEDS) {
                        convertNeedToQuantitveResource(need, ah, retList, resourceList);
                    }
                }
            }

        }
        Properties qr = limitOption();
        if (qr != null) {
            retList.add(qr);
        }
        return retList;
    }

    /**
     * Example: "2 CPUS" gives NAME CPUS with QUANT 2, and "CPUS" gives quantity 1. A quantity that
     * is not a number gives WRN6008. A repeated name keeps its first quantity, and each new
     * resource is also reported as a QR action.
     */
    private void convertNeedToQuantitveResource(String need, IAttrHolder ah, List<Properties> retList, List<String> resourceList) {
        //NEEDS [<quantity> <resource>[, <quantity> <resource>]...]
        /* In TWS NEEDS <number> <name>
         * In CTM Name Quant*/
        String[] resourceDetails = need.trim().split("\\s+", 2);
        String resourceQuantity = getResourceQuantity(resourceDetails);
        String resourceName = getResourceName(resourceDetails);
        if (!GlobalFunctions.isNumber(resourceQuantity)) {
            Reporter.addMessage(messages, "WRN6008", generateUniqueID(), new String[]{resourceQuantity, "NEEDS", ah.getAttr("ID")});
        } else {
            if (!resourceList.contains(resourceName)) {
                resourceList.add(resourceName);
                Properties qr = new Properties();
                qr.setProperty("NAME", resourceName);
                qr.setProperty("QUANT", resourceQuantity);
                retList.add(qr);
                addQrActionToReporter(resourceQuantity, resourceName);
            }
        }
    }

    private void addQrActionToReporter(String resourceQuantity, String resourceName) {
        HashMap<String, String> action = new HashMap<>();
        action.put("ACTENTTYPE", "QR");
        action.put("JOBID", generateUniqueID());
        action.put("ACTENTNAME", resourceName);
        action.put("ACTENTQTY", resourceQuantity);
        action.put("ACTSTATUS", "0");
        Reporter.addAction(action);
    }

    //NEEDS [<quantity> <resource>[, <quantity> <resource>]...]
    private String getResourceName(String[] resourceDetails) {
        String resourceName = resourceDetails[0];
        if (resourceDetails.length >= 2)
            resourceName = resourceDetails[1];
        return resourceName;
    }

    //NEEDS [<quantity> <resource>[, <quantity> <resource>]...]
    private String getResourceQuantity(String[] resourceDetails) {
        String resourceQuantity = "1";
        if (resourceDetails.length >= 2)
            resourceQuantity = resourceDetails[0];
        return resourceQuantity;
    }

    public List<Properties> getShouts() {
        if (shouts == null)
            shouts = new ArrayList<>();
        return shouts;
    }

    /**
     * A folder returns its own JOBNAME, and an orphan job its own name. A job inside a folder asks
     * its parent, recursively.
     */
    public String getTableName() {
        return ((type == TYPE.SMART_TABLE) ? attributes.get("JOBNAME") : ((isOrphanJob()) ? getJobName() : parent.getTableName()));
    }

    public String getTablePathForSons() {
        return null;
    }

    /**
     * A job without its own tags inherits the parent's tags, except those whose NAME starts with
     * "!". Otherwise this object's own tags are returned with NAME made unique within 20
     * characters. The inherited Properties are the parent's own objects.
     */
    public List<Properties> getTags() {
        ArrayList<Properties> toRet;
        if (tags == null && parent != null) {
            toRet = new ArrayList<>();
            for (Properties tag : parent.getTags()) {
                if (!tag.getProperty("NAME").startsWith("!")) {
                    toRet.add(tag);
                }
            }
        } else {
            toRet = generateUniquePropertyListByKey("NAME", tags, 20);
        }
        return toRet;
    }

    public boolean hasMessages() {
        return messages.size() > 0;
    }

    /**
     * Checks every message id whose type is "W" against the stored messages by prefix, so it
     * relies on each stored message starting with its id.
     */
    public boolean hasWarnings() {
        if (messages.isEmpty())
            return false;

        HashMap<String, MessageId> messageIds = MessageIdTable.instance().getMessageIds();
        for (String id : messageIds.keySet()) {
            if (messageIds.get(id).getMessageType(id).equals("W")) {
                for (String currMessage : messages) {
                    if (currMessage.startsWith(id))
                        return true;
                }
            }
        }
        return false;
    }

    public boolean isCyclic() {
        return attributes.containsKey("CYCLIC") && attributes.get("CYCLIC").equalsIgnoreCase("1");
    }

    public boolean isDSJob() {
        return dsJob;
    }

    /**
     * Clearing the flag makes sure the parent folder has a short FOLDER_MF_NAME.
     */
    public void setDsJob(boolean dsJob) {
        this.dsJob = dsJob;
        if (!dsJob) {
            handleMfFolderName();
        }
    }

    /**
     * Sets FOLDER_MF_NAME on the parent only once. The value comes from the unique value generator
     * under TABLE_NAME, with 8 as the length argument, and the parent reports it as INF6108.
     */
    private void handleMfFolderName() {
        TwsJob mfParent = getParent();
        if (mfParent == null)
            return;
        String mfParentFolderName = mfParent.getAttr("FOLDER_MF_NAME");
        if (mfParentFolderName == null) {
            String parentFolderName = mfParent.getJobName();
            String mfShortFolderName = uniqueValueGenerator.getUniqueValue("TABLE_NAME", parentFolderName, 8);
            mfParent.addAttribute("FOLDER_MF_NAME", mfShortFolderName);
            mfParent.addMessage("INF6108", mfParent.getJobName(), mfShortFolderName);
        }
    }

    public boolean isValid() {

        return true;
    }

    /**
     * Uses the same key as the report messages.
     */
    public String originalProductID() {
        return generateUniqueID();
    }

    public TYPE type() {
        return type;
    }

    /**
     * Gathers every parameter with the given name, in any case, from the folder or the job, and
     * splits each value on commas outside quotes. Returns null when none match.
     */
    ArrayList<String> getParamValues(String param) {
        ArrayList<String> toRet = null;
        AttrHolderList params = ((type == TYPE.SMART_TABLE) ? sourceSched.getParams() : sourceJob.getscheduleJobParms());
        if (params != null) {
            for (IAttrHolder attrs : params) {
                if (attrs.getAttr("PARAMETER").equalsIgnoreCase(param)) {
                    if (toRet == null)
                        toRet = new ArrayList<>();
                    String paramVal = attrs.getAttr("VALUE");
                    List<String> splitedValues = splitByCommaQuotesSensitive(paramVal);
                    toRet.addAll(splitedValues);
                }
            }
        }
        return toRet;
    }

    // Splits on commas that are outside of (unescaped) double quotes
    private List<String> splitByCommaQuotesSensitive(String str) {

        // Example: a,"b,c",d gives a, "b,c" and d. The quotes are kept, and empty items such as
        // the one in "a,,b" are dropped.
        List<String> result = new ArrayList<>();
        int start = 0;
        boolean inQuotes = false;
        int current = 0;
        for (; current < str.length(); current++) {
            boolean atLastChar = (current == str.length() - 1);
            // The first character is tested on its own because the escape check reads the previous
            // character, which does not exist at index 0.
            if (current == 0 && str.charAt(current) == '\"')
                inQuotes = !inQuotes;
            else if (str.charAt(current) == '\"' && str.charAt(current - 1) != '\\')
                inQuotes = !inQuotes;
            if ((str.charAt(current) == ',' && !inQuotes) || atLastChar) {
                // When the last character is not a comma, the end index moves past it so substring
                // includes it.
                if (atLastChar && str.charAt(current) != ',')
                    current++;
                String arg = str.substring(start, current).trim();
                if (!arg.isEmpty() && !arg.equals(","))
                    result.add(arg);
                start = current + 1;
            }
        }
        return result;
    }

    // CTM job name, followed by "@<parent name>" for jobs
    @Override
    public String generateUniqueID() {
        // Example: "JOBA@SCHED1" for a job, "JOBA@" for an orphan job, and just the folder name
        // for a folder.
        String name = attributes.get("JOBNAME");
        if (type == TYPE.JOB)
            name += "@" + getParentName();
        return name;
    }

    // Return a CTM name after changing special characters acording to the CTM rules (related to
    // the passed paramter).
    public String applyFieldConversion(String field) {
        // The rules' field editor builds the value from its template, asking
        // getValueForFieldConversion for source fields. If validation then changes it, INF0013 is
        // reported when the length changed and INF0014 when only characters changed.
        String convertedString = sourceDefinition.getRules().getFieldEditor().
                generateCTMField(field, this::getValueForFieldConversion);
        String validatedValue = FieldValidation.instance().validateAndReturnFixedValue(field,
                convertedString, true, null, null, messages);
        if (validatedValue.compareTo(convertedString) != 0) {
            String msgID;
            if (convertedString.length() != validatedValue.length())
                msgID = "INF0013";
            else msgID = "INF0014";
            Reporter.addMessage(messages, msgID, generateUniqueID(), new String[]{getAttr("JOBNAME"), convertedString, validatedValue});
            convertedString = validatedValue;
        }

        return convertedString;
    }

    // Get TWS field value for generating
    private String getValueForFieldConversion(String field) {

        String toRet = "";
        // Example: "CPU1#JOBA" gives JOBA for JOBNAME and FOLDER_NAME, and CPU1 for CPU. Unknown
        // fields give an empty string.
        if (field.equalsIgnoreCase("JOBNAME") || field.equalsIgnoreCase("FOLDER_NAME")) {
            // this is for Standard Converstion <CPU_REAL_NAME>#<JOB_NAME>
            toRet = getOriginalJobName().split("#")[1];
        } else if (field.equalsIgnoreCase("CPU")) {
            // this is for Standard Converstion <CPU_REAL_NAME>#<JOB_NAME>
            toRet = getOriginalJobName().split("#")[0];
        } else if (field.equalsIgnoreCase("STREAMLOGON")) {
            toRet = ((type == TYPE.JOB) ? getSourceJobAttribute("streamlogon") : "");
        } else if (field.equalsIgnoreCase("DESCRIPTION")) {
            if (type == TYPE.JOB) {
                //we take from the job
                toRet = getSourceJobAttribute("description");

            } else {
                //we take from the sched
                toRet = sourceSched.getAttributes().getAttr("description");
            }
        } else if (field.equalsIgnoreCase("SCHEDULE_NAME")) {
            // for Folders return own name
            // for Job - return Folder Name
            toRet = ((parent == null) ? getOriginalJobName(false) : parent.getOriginalJobName(false));
        } else if (field.equalsIgnoreCase("SCHEDULE_CPU")) {
            // for Folders return own CPU
            // for Job - return Folder CPU
            toRet = ((parent == null) ? getOriginalJobName().split("#")[0] : parent.getOriginalJobName().split("#")[0]);
        } else {
            toRet = "";
        }

        //Truncate String if contains *
        if (toRet.contains("*"))
            toRet = toRet.replaceFirst("\\*.*", " ").trim();
        toRet = replaceVars(toRet);

        //Remove enclosing quotes
        while (toRet.matches("^\".*\"$"))
            toRet = toRet.replaceAll("^\"", "").replaceAll("\"$", "");
        return toRet;
    }

    /**
     * Replaces each ^NAME^ with the value VarTable finds for this CPU and table list. Unknown
     * variables are replaced by their bare name, quoted values are unquoted, and matching starts
     * again after each replacement.
     */
    private String replaceVars(String string) {
        String varExpr = ".*(\\^(.+?)\\^).*";
        Pattern pattern = Pattern.compile(varExpr);
        Matcher matcher = pattern.matcher(string);
        while (matcher.matches()) {
            String cpuName = GetOrigNodeid();
            ArrayList<String> tables = getListOfTables();
            String value = VarTable.instance().getVariable(cpuName, tables, matcher.group(2));

            if (value == null)
                value = matcher.group(2);
            // in case of TWS string with " at the end and begining
            else if (value.matches("^\".*\"$"))
                value = value.replaceAll("^\"", "").replaceAll("\"$", "");
            string = string.replace(matcher.group(1), value);
            matcher = pattern.matcher(string);
        }
        return string;
    }

    /**
     * Collects explicit "tz" or "timezone" tokens from the source times; the last one found is
     * used and the CPU's zone is the fallback. A job with no tokens inherits its parent's result
     * unchanged. More than one distinct zone gives WRN6021 and "". The default zone gives "".
     */
    protected String getTimeZone(boolean suppressWarning) {
        // The greedy prefix takes the last occurrence, so "0600 tz ZONE1" gives ZONE1.
        Pattern tzPattern = Pattern.compile(".*(timezone|tz)[\t ]+([^ \t]+).*", Pattern.CASE_INSENSITIVE);
        String timezone = "";
        boolean inheritedTz = false;
        HashSet<String> allTz = new HashSet<>();
        if (type() == TYPE.JOB) {
            String tempStr = sourceJob.getscheduleJob().getAttr("until");
            Matcher tzMatcher = tzPattern.matcher(tempStr);
            if (tzMatcher.matches()) {
                timezone = tzMatcher.group(2);
                allTz.add(timezone);
            }
            if (sourceJob.getscheduleJobParms() != null) {
                for (IAttrHolder currAttrs : sourceJob.getscheduleJobParms()) {
                    String parm = currAttrs.getAttr("PARAMETER");
                    if (parm.equalsIgnoreCase("AT") || parm.equalsIgnoreCase("SCHEDTIME") || parm.equalsIgnoreCase("DEADLINE")) {
                        tzMatcher = tzPattern.matcher(currAttrs.getAttr("VALUE"));
                        if (tzMatcher.matches()) {
                            timezone = tzMatcher.group(2);
                            allTz.add(timezone);
                        }
                    }
                }
            }
            if (allTz.isEmpty() && !this.isOrphanJob()) {
                timezone = parent.getTimeZone(true);
                if (timezone != null && !timezone.isEmpty())
                    inheritedTz = true;
            }

        } else {
            timezone = sourceSched.getAttributes().getAttr("timezone");
            if (!timezone.isEmpty())
                allTz.add(timezone);
            String tmpStr = sourceSched.getAttributes().getAttr("at");
            Matcher tzMatcher = tzPattern.matcher(tmpStr);
            if (tzMatcher.matches()) {
                timezone = tzMatcher.group(2);
                allTz.add(timezone);
            }
            tmpStr = sourceSched.getAttributes().getAttr("until");
            tzMatcher = tzPattern.matcher(tmpStr);
            if (tzMatcher.matches()) {
                timezone = tzMatcher.group(2);
                allTz.add(timezone);
            }
            tmpStr = sourceSched.getAttributes().getAttr("schedtime");
            tzMatcher = tzPattern.matcher(tmpStr);
            if (tzMatcher.matches()) {
                timezone = tzMatcher.group(2);
                allTz.add(timezone);
            }
            tmpStr = sourceSched.getAttributes().getAttr("deadline");
            tzMatcher = tzPattern.matcher(tmpStr);
            if (tzMatcher.matches()) {
                timezone = tzMatcher.group(2);
                allTz.add(timezone);
            }
            if (sourceSched.getParams() != null) {
                for (IAttrHolder currAttrs : sourceSched.getParams()) {
                    String parm = currAttrs.getAttr("PARAMETER");
                    if (parm.equalsIgnoreCase("ON") || parm.equalsIgnoreCase("EXCEPT")) {
                        tzMatcher = tzPattern.matcher(currAttrs.getAttr("VALUE"));
                        if (tzMatcher.matches()) {
                            timezone = tzMatcher.group(2);
                            allTz.add(timezone);
                        }
                    }
                }
            }
        }
        // set the tz of the agent if it exists
        if (timezone == null || timezone.isEmpty()) {
            timezone = sourceDefinition.getCpus().getTimeZone(GetOrigNodeid());
        }
        String toRet = null;
        TwsTimeZone timeZone = sourceDefinition.getTimeZone();
        if (timezone != null && !timezone.isEmpty()) {
            if (inheritedTz)
                toRet = timezone;
            else
                toRet = timeZone.convertTimezone(timezone);
        }
        // A zone that does not map to a valid CTM zone is kept raw and reported as a TZ action,
        // but only when there is at most one zone and warnings are not suppressed.
        if ((toRet == null || toRet.isEmpty() || !timeZone.isCtmTz(toRet)) && !suppressWarning && timezone != null && !timezone.isEmpty() && allTz.size() <= 1) {
            toRet = timezone;
            HashMap<String, String> action = new HashMap<>();
            action.put("ACTENTTYPE", "TZ");
            action.put("JOBID", generateUniqueID());
            action.put("ACTENTNAME", timezone);
            action.put("ACTENTQTY", "0");
            action.put("ACTSTATUS", "0");
            Reporter.addAction(action);
        }
        if (allTz.size() > 1 && !suppressWarning) {
            Reporter.addMessage(messages, "WRN6021", generateUniqueID(), new String[]{allTz.toString()});
            toRet = "";
        }
        // the default timezone is not set explicitly
        if (sourceDefinition.getDefaultTz().equalsIgnoreCase(toRet)) {
            toRet = "";
        }
        // if toret and timezone are not the same
        if (timezone != null && !timezone.isEmpty() && toRet != null && !toRet.isEmpty() && !inheritedTz && !toRet.equals(timezone) && !suppressWarning) {
            Reporter.addMessage(messages, "INF6104", generateUniqueID(), new String[]{timezone, toRet});
        }

        return toRet;
    }

    /**
     * Changes the given Properties objects in place when a key value repeats. Every holder of a
     * repeated value, the first included, gets a numbered suffix within maxLength. Example: NAME
     * "A" twice becomes "A_0" and "A_1".
     */
    private ArrayList<Properties> generateUniquePropertyListByKey(String key, ArrayList<Properties> inList, int maxLength) {
        // Only the first element is checked for the key; lists without it are returned unchanged.
        if (inList == null || inList.isEmpty() || key == null || !inList.get(0).keySet().contains(key))
            return inList;
        HashSet<String> usedKeys = new HashSet<>();
        HashSet<String> nonUnique = new HashSet<>();
        for (Properties props : inList) {
            if (usedKeys.contains(props.getProperty(key))) {
                nonUnique.add(props.getProperty(key));
            } else
                usedKeys.add(props.getProperty(key));
        }
        if (nonUnique.isEmpty())
            return inList;

        for (Properties currProps : inList) {
            if (!nonUnique.contains(currProps.getProperty(key)))
                continue;
            Integer j = 0;
            while (usedKeys.contains(currProps.getProperty(key))) {
                String replacement = currProps.getProperty(key);
                // Example: a 19-character name with suffix "_0" is one character over 20, so one
                // character is cut before "_0" is added.
                int overFlow = (replacement + "_" + j).length() - maxLength;
                if (overFlow > 0)
                    replacement = replacement.replaceAll(".{" + overFlow + "}$", "");
                if (j != 0 && overFlow <= 0)
                    replacement = replacement.replaceAll("[0-9]+$", j.toString());
                else
                    replacement = replacement + "_" + j;
                currProps.setProperty(key, replacement);
                j++;
            }
            usedKeys.add(currProps.getProperty(key));
        }
        return inList;
    }

    /**
     * With index 0, appends "_0" after trimming to 20 characters, so "ABC" gives "ABC_0". With a
     * higher index and room to spare, it replaces trailing digits with the index.
     */
    private String generateUniqueTagName(String name, Integer index) {
        String retName = name;
        int overFlow = (retName + "_" + index.toString()).length() - 20;
        if (overFlow > 0)
            retName = retName.replaceAll(".{" + overFlow + "}$", "");
        if (index != 0 && overFlow <= 0)
            retName = retName.replaceAll("[0-9]+$", index.toString());
        else {
            retName = retName + "_" + index;
        }
        return retName;
    }

    //when get Node ID we do this.
    public String GetOrigNodeid() {
        return getOriginalJobName().split("#", 2)[0];
    }

    /**
     * A schedule-level job parameter wins over the job definition, and the last matching parameter
     * wins. Only the fallback from the job definition is trimmed.
     */
    public String getSourceJobAttribute(String attributeName) {
        String attrValue = null;
        if (sourceJob.getscheduleJobParms() != null) {
            for (IAttrHolder attrFromSched : sourceJob.getscheduleJobParms())
                if (attrFromSched.getAttr("PARAMETER").equalsIgnoreCase(attributeName)) {
                    attrValue = attrFromSched.getAttr("VALUE");
                }
        }
        if (attrValue == null) {
            attrValue = sourceJob.getJobAttributes().getAttr(attributeName).trim();
        }
        return attrValue;
    }

    public String getOriginalJobData() {
        StringBuilder jobData = new StringBuilder();
        if (sourceJob != null) {
            attrHolderToString(jobData, sourceJob.getJobAttributes());
        } else if (sourceSched != null) {
            attrHolderToString(jobData, sourceSched.getAttributes());
        }
        return jobData.toString();
    }

    /**
     * Writes each header field padded to 20 characters, then a tab, ": ", the value and CRLF, one
     * line per field.
     */
    private void attrHolderToString(StringBuilder jobData, IAttrHolder jobAttributes) {
        if (jobAttributes != null) {
            String[] header = jobAttributes.getCsvHeader().split(",");
            for (String field : header) {
                jobData.append(String.format("%-20s\t: %s%s", field, jobAttributes.getAttr(field), "\r\n"));
            }
        }
    }

    @Override
    public TwsJob getParent() {
        return parent;
    }

    public TYPE getType() {
        return type;
    }

    /**
     * Builds "node#sched.job". A folder gives "CPU1#SCHED." with an empty job part, a job inside a
     * folder uses the parent's CPU and schedule, and an orphan job gives "#.JOBA".
     */
    public String getFullQualifiedJobName() {
        TYPE jobtype = type();
        String node = "";
        String sched = "";
        if (jobtype == TYPE.SMART_TABLE) {
            node = GetOrigNodeid();
        } else if (!isOrphanJob()) {
            node = getParent().GetOrigNodeid();
        }
        if (jobtype == TYPE.SMART_TABLE) {
            sched = getOriginalJobName(false);
        } else {
            sched = getOriginalParentName(false);
        }
        String job = ((jobtype == TYPE.SMART_TABLE) ? null : getOriginalJobName(false));
        return String.format("%s#%s.%s", node, sched, ((job == null) ? "" : job));
    }

    /**
     * The ID attribute comes from the job's schedule entry or from the folder, and JobIDParser
     * extracts the job id from it.
     */
    public String getBaseJobName() {
        IAttrHolder attributes;
        if (type == TYPE.JOB) {
            attributes = sourceJob.getscheduleJob();
        } else {
            attributes = sourceSched.getAttributes();
        }
        String fullId = attributes.getAttr("ID");
        JobIDParser jobIdParser;

        jobIdParser = new JobIDParser(fullId);
        return jobIdParser.getJobId();
    }

    /**
     * Jobs return their parent's schedule, so a job sees the schedule that contains it.
     */
    public TwsScheduleAttributes getSourceSched() {
        if (type == TYPE.JOB) {
            TwsJob parent = getParent();
            return parent.getSourceSched();
        } else return sourceSched;
    }

    /**
     * null values are ignored, so an existing autoedit is never overwritten with null.
     */
    public void addAutoEdits(String key, String value) {
        if (value != null)
            autoedits.put(key, value);
    }

    public void removeAutoEdits(String key) {
        autoedits.remove(key);
    }

    /**
     * As with autoedits, a null value leaves any existing attribute unchanged.
     */
    public void addAttribute(String key, String value) {
        if (value != null)
            attributes.put(key, value);
    }

    public boolean isOpensToFileWatcher() {
        return rules.getBooleanRule("TWS rules",new String[] {"OPENS_TO_FILE_WATCHER"}) ;
    }


}
