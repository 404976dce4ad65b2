package com.zaldetra.ctmconvert.ms;

import com.zaldetra.ctmconvert.common.AssistingJob;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.rules.RuleManager;
import com.zaldetra.ctmconvert.rules.RulesDataSet;
import com.zaldetra.ctmconvert.services.settings.SettingsStringKeys;
import com.zaldetra.ctmconvert.services.settings.SettingsTable;
import com.zaldetra.ctmconvert.vc.FieldValidation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Properties;

import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.Duration;

/**
 * Each instance of this class represent a Microsoft Task directory. It will have
 * children: Regular dirs and Tasks.
 *
 */
public class MSDirectory implements SchedEntity {

    /**
     * The rule set is fetched once when the class loads. Each instance then reads its two boolean
     * rules from that same set.
     */
    private static RulesDataSet mRules = RuleManager.instance().getCurrentRules();

    private boolean
        bIgnoreDisabledTasks    = mRules.getBooleanRule("MS rules", new String[] { "IGNORE_DISABLED_TASKS" }),
        bIgnoreDisabledTriggers = mRules.getBooleanRule("MS rules", new String[] { "IGNORE_DISABLED_TRIGGERS" });

    private String mPath,mStartPath,mJobName,mNodeIdOriginal,mNodeId,mTableNamePrefix;
    private TYPE mType;
    private boolean mbDirectoryOfMS;
    private ArrayList<String> mMessagesList;
    private List<Task.Trigger> mTriggersList;
    private List<SchedEntity> childrenListSchedEnt;
    private List<AssistingJob> mAssistingJobsList = new ArrayList<AssistingJob>();
    private List<String> mRBCsList;
    private List<Properties> mRBCs;
    private boolean bHasWarnings;
    private Properties mShoutProperties;
    /**
     * This map is shared by all directories and keyed by validated node id. It must be assigned
     * before any task is converted, because addAssistingJob reads it without a null check.
     */
    public static HashMap<String, List<AssistingJob>> mapMachine_AssistingJobsList;

    /**
     * Constructor
     * @param path        Current directory path
     * @param startPath   The path that was given at the beginning of the conversion
     * @param dirType     TYPE of created directory object
     * @param childrenList  List of all the files / directories in this computer
     * @param inTriggersList List of triggers that are defined at the MS computer level
     * @param parentName Table path of the parent of this table
     */
    public MSDirectory (String path, String startPath, TYPE dirType, List<String> childrenList, List<Task.Trigger> inTriggersList, String parentName) {
        mPath = path;
        mStartPath = startPath;
        mType = dirType;
        mbDirectoryOfMS = true;
        if (null != inTriggersList)
            mTriggersList = new ArrayList<Task.Trigger>(inTriggersList);
        else
            mTriggersList = null;
        mRBCsList = null;
        mMessagesList = new ArrayList<String>();

        mNodeIdOriginal = getMachineId();
        mNodeId = FieldValidation.instance().validateAndReturnFixedValue("NODEID",mNodeIdOriginal);
        mJobName = FieldValidation.instance().validateAndReturnFixedValue("JOBNAME",
                   mRules.getNameManipulator().manipulateName(TasksDirectories.getDirectoryLastName(mPath + MSGlobals.FILESEPARATOR + MSGlobals.FILESEPARATOR), mType));

        if (!(mNodeId.equalsIgnoreCase(mNodeIdOriginal))) {
            String msgID = null;
            // A length change means the validation truncated the node id. Equal length means only
            // characters were replaced.
            if (mNodeIdOriginal.length() != mNodeId.length())   //Fields were truncated
                msgID = "WRN10005";
            else                                                //Fields had invalid characters
                msgID = "WRN10004";
            Reporter.addMessage(mMessagesList, msgID, mJobName, new String[] {getOriginalJobName(), mNodeIdOriginal, mNodeId});
        } // *** if ***


        // A smart table is named by the validated node id. Other tables get their parent path plus
        // their own job name, for example "SRV1" and "Reports" give "SRV1/Reports".
        if (mType.equals(TYPE.SMART_TABLE)) {
            mTableNamePrefix = mNodeId;
        } else {
            mTableNamePrefix = parentName + "/" + mJobName;
        }

        bHasWarnings = false;
        mShoutProperties = null;

        //All the following code is relevant only if this directory has children directories
        if (null == childrenList) {
            mbDirectoryOfMS = false;
            return;
        } // *** if ***

        childrenListSchedEnt = new ArrayList<SchedEntity>();
        HashMap<String, String> filterDetails = new HashMap<String, String>();

        //Return the list that contain only the children that are in this directory, and not in a sub-directory of this directory.
        for (String child : TasksDirectories.getFirstLevelChildrenOfParent(childrenList, mPath)) {
            if (TasksDirectories.isTask(child)) { //If it's a file
                //First find the Task in the given XML file
                Task jobTask = XMLToTask.getTaskFromXML(child, "");
                if (null == jobTask) {  //Unable to parse the XML
                    ExceptionHandler.writeToExceptionFile("The XML file: " + child + " was not parsed OK and will be ignored");
                    Reporter.addMessage(mMessagesList, "ERR10001", mJobName, new String[] { child });
                    continue;
                } // *** if ***

                //If the task is disabled and the rule to bypass disabled tasks is activated
                if (jobTask.getSettings() != null && bIgnoreDisabledTasks && !jobTask.getSettings().getEnabled()) {
                    bHasWarnings = true;
                    Reporter.addMessage(mMessagesList, "INF10003", mJobName, new String[] { TasksDirectories.getTaskFullName(child, mStartPath)});
                    continue;
                } // *** if ***

                //Get lists of the Actions and Triggers for this task
                List<Task.Action> actionsList = jobTask.getActions().getActionsList();
                List<Task.Trigger> triggersList = jobTask.getTriggers();
                int iConvertibleActions   = 0;       //Actions that will actually be converted (not ComHandler)
                int iConvertibleTriggers  = 0;       //Triggers that will actually be converted

                //Author, owner, description and priority of the task, with defaults when missing.
                //The default priority is 7 (medium).
                String sAuthor = "emuser";
                if (null != jobTask.getRegistrationInfo().getAuthor())
                    sAuthor = FieldValidation.instance().validateAndReturnFixedValue("AUTHOR", jobTask.getRegistrationInfo().getAuthor());
                String sOwner = "emuser";
                if (null != jobTask.getPrincipals().get(0).getUserId())
                    sOwner = FieldValidation.instance().validateAndReturnFixedValue("OWNER", jobTask.getPrincipals().get(0).getUserId());
                String sDescription = "";
                if (null != jobTask.getRegistrationInfo().getDescription())
                    sDescription = FieldValidation.instance().validateAndReturnFixedValue("DESCRIPTION", jobTask.getRegistrationInfo().getDescription());
                int iPriority = 7;
                if (jobTask.getSettings() != null)
                    iPriority = jobTask.getSettings().getPriority();
                // Priorities outside 0..10 fall back to the default 7.
                if (iPriority < 0 || iPriority > 10)
                    iPriority = 7;

                //First check if there are actions in this job. If not - write log message.
                for (Task.Action currentAction : actionsList)
                    if (!currentAction.getActionType().equals("ComHandler"))
                        iConvertibleActions++;

                if (null != triggersList)
                    for (Task.Trigger currentTrigger : triggersList)
                        if (currentTrigger.getTriggerType().equals("TimeTrigger") || currentTrigger.getTriggerType().equals("CalendarTrigger"))
                            iConvertibleTriggers++;

                // A task is dropped only when it has neither a convertible action nor a time or
                // calendar trigger. A task with triggers but no convertible action still becomes
                // an action-less job (line 173).
                if (iConvertibleActions == 0 && iConvertibleTriggers == 0) {
                    Reporter.addMessage(mMessagesList, "INF10004", mJobName, new String[]{TasksDirectories.getTaskFullName(child, mStartPath) });
                    bHasWarnings = true;
                    continue;
                } // *** if ***

                //Apply the filters for this task (even if it has no actions, because we may want to create a Dummy job and not a parent table)
                filterDetails.put("User Name", sOwner);
                filterDetails.put("Task Name", TasksDirectories.getTaskFileName(child));
                filterDetails.put("Location",  child);

                //If there are no convertible actions in this task, create a job without an action
                if (iConvertibleActions ==0) {
                    if (mRules.getFilterHandler().isFilter(filterDetails)) {
                        MSJob dummyJob = new MSJob(child, mStartPath, null, triggersList, sAuthor, sOwner, sDescription, iPriority, mTableNamePrefix);
                        childrenListSchedEnt.add(dummyJob);   //Add to the list of jobs in this table
                        addAssistingJob(dummyJob, null);  //Create assisting job if needed
                    } // *** if ***

                } else if (iConvertibleActions ==1) {   //If there is only one action in this task
                    for (Task.Action currentAction : actionsList) {
                         if (!currentAction.getActionType().equals("ComHandler")) {
                            if (mRules.getFilterHandler().isFilter(filterDetails)) {
                                MSJob msJob = new MSJob(child, mStartPath, currentAction, triggersList, sAuthor, sOwner, sDescription, iPriority, mTableNamePrefix);
                                childrenListSchedEnt.add(msJob);   //Add to the list of jobs in this table
                                addAssistingJob(msJob, null);  //Create assisting job if needed
                            } // *** if ***
                            break;
                         } //*** if ***
                    } // *** for ***

                } else {    // More than one action -> A table is added to the main table
                    if (mRules.getFilterHandler().isFilter(filterDetails)) {
                        MSDirectory subTable = new MSDirectory(child, mStartPath, TYPE.SUB_TABLE, null, triggersList, mTableNamePrefix);
                        // Create an array list to store the jobs. Needs to be a list because we don't know how many of the existing actions will be converted.
                        List<SchedEntity> jobsList = new ArrayList<SchedEntity>(iConvertibleActions);
                        int index = 0;
                        // Condition names chain the actions in order. With 3 actions, job 0 sets
                        // COND<h>_0, job 1 waits on _0 and sets _1, and job 2 waits on _1. Because
                        // the hash code may be negative, a name like "COND-42_0" is possible.
                        String sCondName = "COND" + child.hashCode() + "_";
                        boolean bAssistingAdded = false;

                        for (Task.Action currentAction : actionsList) {
                            if (!currentAction.getActionType().equals("ComHandler")) {
                                // Action jobs get no triggers. Scheduling is held by the
                                // sub-table, which received the task's trigger list.
                                MSJob currentJob = new MSJob(child, mStartPath, currentAction, null, sAuthor, sOwner, sDescription, iPriority, mTableNamePrefix);
                                currentJob.setParentAdditionalName(subTable.mJobName);

                                //For all but the first job, we need to add an IN condition that depends on the previous job
                                if (index > 0)
                                    currentJob.setInCond(FieldValidation.instance().validateAndReturnFixedValue("COND_NAME", sCondName +(index-1)), "ODAT");

                                //For all but the last job, we need to add an OUT condition that will deliver the IN condition of the next job
                                if (index < iConvertibleActions-1)
                                    currentJob.setOutCond(FieldValidation.instance().validateAndReturnFixedValue("COND_NAME", sCondName + index), "ODAT");

                                jobsList.add(currentJob);   //Add to the custom array list
                                index++;
                                // A multi-action task gets a single assisting job, named after the
                                // sub-table rather than after each action job.
                                if (!bAssistingAdded) {
                                    addAssistingJob(currentJob, subTable.getJobName());
                                    bAssistingAdded = true;
                                } // *** if ***
                            } //*** if to check if it's a real action ***
                        } //*** for loop to go over this task's actions ***

                        subTable.setChildren(jobsList);
                        childrenListSchedEnt.add(subTable);   //Add to the list of jobs in this table
                    }
                }

            } else { //It's a Directory and not a Task
                // The children are looked up by the original node id, not the validated one.
                List<String> childrenOfMachine = MSDefs.getFilesList(mNodeIdOriginal);
                List<String> childrenOfCurrentDirectory = null;
                if (null != childrenOfMachine)
                    childrenOfCurrentDirectory = TasksDirectories.getFirstLevelChildrenOfParent(childrenOfMachine, child);

                // This clears the user and task name left by a previous task child, so that a
                // directory is filtered by location only.
                filterDetails.put("User Name", null);
                filterDetails.remove("Task Name");
                filterDetails.put("Location",  child);
                if (mRules.getFilterHandler().isFilter(filterDetails)) {
                    childrenListSchedEnt.add(new MSDirectory(child, mStartPath, TYPE.SUB_TABLE, childrenOfCurrentDirectory, null, mTableNamePrefix));
                } // *** if ***

            }
        }
    }

    @Override
    public TYPE type() {
        return mType;
    }

    @Override
    public String originalProductID() {
        return TasksDirectories.getFullDirectoryName(mPath, mStartPath);
    }

    @Override
    public List<SchedEntity> getChildren() {
        return childrenListSchedEnt;
    }

    //A private function to set this object's children, after it was created during the initialization
    private void setChildren(List<SchedEntity> childrenList) {
        childrenListSchedEnt = childrenList;
    }

    @Override
    public List<AssistingJob> getAssistingJobs() {
        if (TYPE.SMART_TABLE.equals(mType)) {
            // Only smart tables expose assisting jobs: the whole per-machine list gathered from
            // all their tasks and sub-directories.
            return mapMachine_AssistingJobsList.get(mNodeId);
        } // *** if ***
        return null;
    }

    @Override
    public String getAttr(String attrName) {
        if (mbDirectoryOfMS && attrName.equals("TABLE_USERDAILY"))
            return null;
        if (attrName.equals("AUTHOR"))
            return null;
        if (attrName.equals("CONFIRM"))
            return null;
        if (attrName.equals("CRITICAL"))
            return null;
        if (attrName.equals("JOBNAME"))
            return mJobName;
        if (attrName.equals("DESCRIPTION"))
            return null;
        // Every TIMEFROM request reruns calculateTimeFrom. That adds its messages again and
        // rebuilds the shout and the cyclic settings. It is computed only for entries that
        // received a trigger list, so directory sub-tables (built with null triggers) never reach
        // it.
        if (attrName.equals("TIMEFROM")) {
            if (null != mTriggersList)
                return calculateTimeFrom();
            else
                return null;
        } // *** if ***
        if (attrName.equals("TIMETO"))
            return null;
        if (attrName.equals("TIMEZONE"))
            return null;
        if (attrName.equals("PRIORITY"))
            return null;
        if (attrName.equals("TABLE_USERDAILY")) //Empty is good enough
            return null;
        return null;
    }

    @Override
    public List<Properties> getInConds() {
        return null;
    }

    @Override
    public List<Properties> getOutConds() {
        return null;
    }

    @Override
    public List<Properties> getTags() {
        //If this is a sub-table, check if we already have the RBCs
        if (null != mRBCsList && mType.equals(TYPE.SUB_TABLE)) {
           return new ArrayList<Properties>(mRBCs);
        } // *** if ***

        List<Properties> resultList = new ArrayList<Properties>();
        resultList.addAll(addAllTheTagsOfTheChildren());

        //If there are triggers for this computer, and the current directory has not yet been defined as a parent of an existing RBC.
        if (null != mTriggersList && mTriggersList.size() > 0) {
            List<Properties> dirProp = null;
            if (null != mRBCsList) {
                dirProp = new ArrayList<Properties>(mRBCs);
            } else {
                // The RBCs and their names are built once and cached. The names are then pushed to the
                // MSJob children of a sub-table so that the jobs reference the same RBCs.
                mRBCsList = new ArrayList<String>();
                dirProp = RBCUtil.addRBC(mNodeId, mTriggersList, mJobName, TasksDirectories.getFullDirectoryName(mPath, mStartPath),
                        bIgnoreDisabledTriggers, mMessagesList);
                mRBCs = Objects.requireNonNullElse(dirProp, new ArrayList<Properties>());
                if (null != dirProp)
                    for (Properties prop : dirProp) {
                        mRBCsList.add(new String(prop.getProperty("NAME")));
                    } // *** for ***

                //If this sub-table has children, we need to report it to their msJob representation
                if (null != childrenListSchedEnt && mType.equals(TYPE.SUB_TABLE)) {
                    for (SchedEntity child: childrenListSchedEnt) {
                        ((MSJob) child).setRBCsNames(mRBCsList);
                    } // *** for ***
                } // *** if ***
            } // *** if ***
            if (null != dirProp)
                resultList.addAll(new ArrayList<Properties>(dirProp));
        } // *** if ***

        if (null != resultList && resultList.size() > 0) {
            //Since if this is a sub-table then we return this tag as part of getTags() and not getEveryDay() or getMonthDays(), the prop.keySet().size() will not be 1.
            if (resultList.get(0).keySet().size() > 1) {
                return resultList;
            } else {
                HashSet<Properties> hSet = new HashSet<Properties>(resultList);
                resultList.clear();
                resultList.addAll(hSet);
                return resultList;
            }

        } else if (mType.equals(TYPE.SMART_TABLE) && (null == resultList || resultList.size() < 1)) {
            //No tags were found: return a single "Unscheduled" tag
            List<Properties> toRetResultList = new ArrayList<Properties>(1);
            Properties toRet = new Properties();
            String[] monthsStrArr = GlobalFunctions.getMonthsArray();
            for (int i = 0; i<monthsStrArr.length; i++) {
                toRet.setProperty(monthsStrArr[i], "0");
            } // *** for ***
            toRet.setProperty("NAME", "Unscheduled");
            toRetResultList.add(toRet);
            return toRetResultList;
        } else {
            return null;
        } // *** if..else if..else ***
    }

    //This function gets the tags of all the children.
    //At the end of this operation, the returned list contains all the tags that are needed in this subtree.
    private List<Properties> addAllTheTagsOfTheChildren() {
        List<Properties> resultList = new ArrayList<Properties>();

        //call getTags for each one of the children.
        if (null != childrenListSchedEnt) {
            for (SchedEntity child: childrenListSchedEnt) {
                List<Properties> childProp = child.getTags();
                if (null != childProp)
                    resultList.addAll(new ArrayList<Properties>(childProp));
            } //*** for loop to go over all the directory children ***
        }

        return resultList;
    }

    @Override
    public List<Properties> getQuantResources() {
        return null;
    }

    @Override
    public List<Properties> getCtrlResources() {
        return null;
    }

    @Override
    public List<Properties> getOnStmt() {
        return null;
    }

    @Override
    public LinkedHashMap<Properties, List<Properties>> getOnDoStmt() {
        return null;
    }

    @Override
    public List<Properties> getShouts() {
        if (null == mShoutProperties)
            return null;
        List<Properties> retList = new ArrayList<Properties>(1);
        retList.add(mShoutProperties);
        return retList;
    }

    @Override
    public String getJobName() {
        return mJobName;
    }

    @Override
    public String getOriginalJobName() {
        return TasksDirectories.getFullDirectoryName(mPath, mStartPath);
    }

    @Override
    public String getParentName() {
        return null;
    }

    @Override
    public SchedEntity getParent() {
        return null;
    }

    @Override
    public String getTablePathForSons() {
        return null;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public boolean hasWarnings() {
        return bHasWarnings;
    }

    @Override
    public boolean hasMessages() {
        if (null == mMessagesList)
            return false;
        return !(mMessagesList.isEmpty());
    }

    @Override
    public boolean isDSJob() {
        return true;
    }

    @Override
    public String getTableName() {
        return mNodeId;
    }

    @Override
    public boolean isCyclic() {
        return false;
    }

    @Override
    public String applyFieldConversion(String field) {
        return null;
    }

    @Override
    public String getApplication() {
        return mNodeId;
    }

    @Override
    public String getGroup() {
        return mNodeId;
    }

    @Override
    public LinkedHashMap<String, String> getAutoedits() {
        return null;
    }

    @Override
    public List<String> getOptionalAttributes() {
        return null;
    }

    @Override
    public ArrayList<String> getMessages() {
        // An empty message list is reported as null, not as an empty list.
        if (null == mMessagesList || mMessagesList.size() < 1)
            return null;
        return mMessagesList;
    }


    //This function get the trigers list and finds the minimum start boundary of the triggers
    // It returns it in string format
    private String calculateTimeFrom() {
        String timeFrom = "";
        String executionLimit;
        String sInterval = null;
        String sDuration = null;
        boolean bStopAtDurationEnd = false;
        Date currentDate = new Date();
        // This is a sentinel so that any real start boundary is earlier. Line 579 tests for it to
        // tell whether any trigger had a start boundary.
        Date firstAvailableDateStartBoundary = new Date(Long.MAX_VALUE);
        Date firstAvailableDateEndBoundary   = null;
        int iAvailableDates = 0;
        executionLimit = null;

        // Only the trigger with the earliest start boundary supplies the end boundary, the
        // execution limit and the repetition. Values on the other triggers are not used.
        for (Task.Trigger trigger : mTriggersList) {
            if (!trigger.getTriggerType().equals("TimeTrigger") && !trigger.getTriggerType().equals("CalendarTrigger")) //TODO what to do with SessionStateChangeTrigger ?? Calculate it to the TimeFrom ??
                continue; //This trigger is something that we do not yet know how to convert.

            // When the rule is on, a disabled trigger is skipped and reported. It is also not
            // counted toward the multiple-trigger message.
            if (bIgnoreDisabledTriggers && !trigger.getEnabled()) { //If this trigger is disabled, we are not going to count it
                Reporter.addMessage(mMessagesList, "INF10002", mJobName, new String[] { TasksDirectories.getTaskFullName(mPath, mStartPath), trigger.getTriggerType()});
                bHasWarnings = true;
                continue;
            }
            Task.Trigger iterTrigger;
            if (trigger.getTriggerType().equals("TimeTrigger"))
                iterTrigger = (Task.TimeTrigger)trigger;
            else
                iterTrigger = (Task.CalendarTrigger)trigger;

            Date iterDate = iterTrigger.getStartBoundary();
            if (null != iterDate) {
                iAvailableDates++;  //Increment the number of available dates

                if (firstAvailableDateStartBoundary.after(iterDate)) {
                    firstAvailableDateStartBoundary = iterDate;
                    firstAvailableDateEndBoundary = iterTrigger.getEndBoundary();
                    executionLimit = iterTrigger.getExecutionTimeLimit();

                    if (null != iterTrigger.getRepetition()) {
                        sInterval = iterTrigger.getRepetition().getInterval();
                        sDuration = iterTrigger.getRepetition().getDuration();
                        bStopAtDurationEnd = iterTrigger.getRepetition().getStopAtDurationEnd();
                    } // *** if ***
                } // *** if ***
            } // *** if ***

        } // *** for ***

        //Check if there was more than one trigger
        if (iAvailableDates > 1) {  //More than one trigger
            Reporter.addMessage(mMessagesList, "INF10001", mJobName, new String[] { TasksDirectories.getTaskFullName(mPath, mStartPath) });
            bHasWarnings = true;
        } // *** if ***

        //Take the hour and minute of the earliest start boundary
        Calendar cal = Calendar.getInstance();
        if (null != firstAvailableDateStartBoundary && !firstAvailableDateStartBoundary.equals(new Date(Long.MAX_VALUE))) {
            cal.setTime(firstAvailableDateStartBoundary);
            // This formats the local time of the earliest start as HHMM. For example, 09:05 gives
            // "0905". If no trigger had a start boundary, TIMEFROM stays "".
            timeFrom = String.format("%02d%02d", cal.get(Calendar.HOUR_OF_DAY),cal.get(Calendar.MINUTE));
        } // *** if ***

        //if there is an end date, then compare against the current date and if it's bigger, then add a message
        if (null != firstAvailableDateEndBoundary && firstAvailableDateEndBoundary.after(currentDate)) {
            Reporter.addMessage(mMessagesList, "INF10005", mJobName, new String[] { TasksDirectories.getTaskFullName(mPath, mStartPath) });
            bHasWarnings = true;
        } // *** if ***

        //if there is an execution limit, create a shout for it
        if (null != executionLimit) {
            createShoutOnRunTime(executionLimit);
        } // *** if ***


        //If there is a repeat repetiotion then create CYCLIC for the jobs under this table and fill up the rerun count and rerun interval
        if (null != sInterval)
            createCyclic(sInterval, sDuration, bStopAtDurationEnd);

        return timeFrom;
    }

    private String getMachineId() {
        String[] res;
        // The machine id is the first backslash-separated segment after the start path. For
        // example, start path "C:\\conv\\" and path "C:\\conv\\SRV1\\Daily" give "SRV1". If the
        // remainder starts with a backslash, the result is an empty string.
        res = mPath.substring(mStartPath.length()).split("[\\\\/]");
        return res[0];
    }


    /**
     * This function gets in its parameter sExecutionLimit, which is in the format of PnYnMnDTnHnMnS (or a part of that)
     * and creates the Shout properties. If the execution limit is bigger than the maximum from the configuration,
     * use that maximum and send a WARNING.
     * @param sExecutionLimit The execution time limit to be added in the SHOUT property
     *
     */

    private void createShoutOnRunTime(String sExecutionLimit) {
        long iMinutes;
        DatatypeFactory df = null;

        try {
            df = DatatypeFactory.newInstance();
        } catch (Exception e) {
            ExceptionHandler.writeToExceptionFile("Exception in MSDirectory - createShoutOnRunTime");
            ExceptionHandler.writeToExceptionFile(e);
            return;
        }
        Duration duration = df.newDuration(sExecutionLimit);
        // The duration is measured from the current date, so year and month parts resolve to real
        // lengths. For example, "PT2H30M" gives 150 and "P1D" gives 1440 minutes.
        iMinutes = duration.getTimeInMillis(new Date())/ 60000;

        // Anything above the configured maximum is reported and clamped, so the SHOUT threshold
        // never exceeds Globs.MAXEXECTIME_int.
        if (iMinutes > Globs.MAXEXECTIME_int.intValue()) {
            String sMinutes = sExecutionLimit + " (" + iMinutes + " minutes)";
            Reporter.addMessage(mMessagesList, "WRN10007", getOriginalJobName(), new String[] { getJobName(), getJobName(), sMinutes });
            bHasWarnings = true;
            iMinutes = Globs.MAXEXECTIME_int.intValue();
        } // *** if ***

        mShoutProperties = new Properties();
        mShoutProperties.setProperty("DEST", "EM");
        mShoutProperties.setProperty("WHEN", "EXECTIME");
        // The resulting threshold looks like ">150": shout to EM when the run time exceeds that
        // many minutes.
        mShoutProperties.setProperty("TIME", ">" + iMinutes);
        mShoutProperties.setProperty("URGENCY", "R");
        mShoutProperties.setProperty("MESSAGE", "Job name %%JOBNAME run time exceeded maximum");
    }

    private void createCyclic(String sInterval, String sDuration, boolean bStopAtDurationEnd) {
        DatatypeFactory df = null;

        try {
            df = DatatypeFactory.newInstance();
        } catch (Exception e) {
            ExceptionHandler.writeToExceptionFile("Exception in MSDirectory - createCyclic");
            ExceptionHandler.writeToExceptionFile(e);
            return;
        }

        // With no duration the rerun count stays 0. If the interval cannot be converted, the
        // default interval is 1 minute.
        long lMaxRerun = 0, lInterval = 1;
        Duration dInterval = df.newDuration(sInterval);
        if (null != dInterval) {
            lInterval = dInterval.getTimeInMillis(new Date())/ 60000;
        }
        if (null != sDuration)  {
                Duration dDuration = df.newDuration(sDuration);
                if (null != dDuration) {
                    long lDuration = dDuration.getTimeInMillis(new Date())/ 60000;
                    // The rerun count is the number of whole intervals that fit in the duration.
                    // For example, an interval of "PT15M" and a duration of "PT2H" give 120/15 =
                    // 8.
                    lMaxRerun = lDuration/lInterval;
                }  // *** if ***
        } // *** if ***

        //Limit the rerun count to 99 and report it
        if (lMaxRerun > 99L) {
            Reporter.addMessage(mMessagesList, "WRN0001", getOriginalJobName(), new String[] { String.valueOf(lMaxRerun), String.valueOf(99)});
            bHasWarnings = true;
            lMaxRerun = 99L;
        } // *** if ***

        //This boolean is about "StopAtDurationEnd".
        //There is no matching functionality in Control-M.
        //Therefore, if this property is set, the only thing that we can do is write a WARNING message
        if (bStopAtDurationEnd) {
            bHasWarnings = true;
            Reporter.addMessage(mMessagesList, "WRN0019", getOriginalJobName(), new String[] {"MS","StopAtDurationEnd"});
        }

        //Get all the children (it's important to do only 1-level, because if this
        //is a subFolder (which has many children) then they are already taken care of

        if (null != childrenListSchedEnt && mType.equals(TYPE.SUB_TABLE)) {
            for (SchedEntity child : childrenListSchedEnt) {
                ((MSJob) child).setCyclic(lInterval, lMaxRerun);
            } // *** for ***
        } // *** if ***
    }

    private void addAssistingJob(MSJob msJob, String sJobName) {

        //Create new assisting job
        AssistingJob assistJob = new AssistingJob(TYPE.JOB);

        //Here check if you need to convert for certain Task Types
        boolean bConvertToDummy = mRules.getTaskTypeHandler().isToDummy();

        //Set attributes:
        if (bConvertToDummy) {
            // The original-type autoedit is added only when the GUI version is not "7".
            if (!Params.instance().getGUIVersion().equals("7")) {
                assistJob.setAutoedit("%%$BMCWAIORIGTYPE", "Command");
            }
            assistJob.setAttribute("TASKTYPE", "Dummy");
        } else {    //Command
            assistJob.setAttribute("TASKTYPE", "Command");
        }


        // The task name passed to schtasks is taken relative to "\\<lower-case node id>\\".
        String sOrigJobName = TasksDirectories.getTaskFullName(msJob.getOriginalJobName(),
                              MSGlobals.FILESEPARATOR + msJob.getAttr("NODEID").toLowerCase() + MSGlobals.FILESEPARATOR);
        assistJob.setAttribute("CMDLINE", "schtasks /change /disable /TN \"" + sOrigJobName + "\"");

        if (null == sJobName)
            sJobName = msJob.getJobName();
        String nodeId = msJob.getAttr("NODEID");
        if (null == nodeId)
            nodeId = "UNKNOWN";
        // For example, job "Backup" on node "SRV1" gives "disable_Backup_at_SRV1" before the name
        // is validated.
        String newJobName = "disable_" + sJobName + "_at_" + nodeId;

        newJobName = FieldValidation.instance().validateAndReturnFixedValue("JOBNAME", newJobName);

        assistJob.setAttribute("JOBNAME", newJobName);
        assistJob.setAttribute("OWNER", msJob.getAttr("OWNER"));
        assistJob.setAttribute("AUTHOR", msJob.getAttr("AUTHOR"));
        assistJob.setAttribute("NODEID", msJob.getAttr("NODEID"));
        assistJob.setAttribute("PRIORITY", msJob.getAttr("PRIORITY"));
        assistJob.setAttribute("TAG_RELATIONSHIP", "OR");

        String application =
            SettingsTable.instance().getProperty(SettingsStringKeys.MS_DISCOVERY_JOBS_APPLICATION);
        String group =
            SettingsTable.instance().getProperty(SettingsStringKeys.MS_DISCOVERY_JOBS_SUB_APPLICATION);
        String table =
            SettingsTable.instance().getProperty(SettingsStringKeys.MS_DISCOVERY_JOBS_FOLDER_NAME);
        assistJob.setAttribute("APPLICATION",
                FieldValidation.instance().validateAndReturnFixedValue("APPLICATION", application));
        assistJob.setAttribute("GROUP",
                FieldValidation.instance().validateAndReturnFixedValue("GROUP", group));
        assistJob.setAttribute("PARENT_TABLE",
                FieldValidation.instance().validateAndReturnFixedValue("PARENT_TABLE", table));
        assistJob.setAttribute("TABLE_NAME",
               FieldValidation.instance().validateAndReturnFixedValue("TABLE_NAME", table));
        // The description embeds "\r\n", so it spans two lines.
        assistJob.setAttribute("DESCRIPTION", String.format("Force this job in order to disable the MS Task that was converted to the job %s in the table %s. \r\n The task %s will be set to disable by this job", sJobName, msJob.getParentName(), sOrigJobName));

        //If the NodeID was changed, then alert the user
        if (!msJob.getAttr("NODEID").equalsIgnoreCase(msJob.getAttr("NodeIdOriginal"))) {
            String msgID = null;
            if (mNodeIdOriginal.length() != mNodeId.length())   //Fields were truncated
                msgID = "WRN10005";
            else                                                //Fields had invalid characters
                msgID = "WRN10004";
            Reporter.addMessage(mMessagesList, msgID, sJobName, new String[] {msJob.getOriginalJobName(), mNodeIdOriginal, mNodeId});
        } // *** if ***

        //Add the assisting job to the list
        mAssistingJobsList.add(assistJob);

        //Add this list to the static list of all the assisting jobs, per node id
        List<AssistingJob> jobsList = null;
        // The whole per-instance list is appended again on every call. The HashSet below removes
        // the repeats, so duplicates depend on AssistingJob equality, and the stored order is not
        // kept.
        if (null != mapMachine_AssistingJobsList.get(mNodeId)) {
            //The list is already set in the hash
            jobsList = new ArrayList<AssistingJob>(mapMachine_AssistingJobsList.get(mNodeId));
            jobsList.addAll(mAssistingJobsList);
        } else {
            jobsList = new ArrayList<AssistingJob>(mAssistingJobsList);
        } // *** if ***

        //Remove duplicates from the list
        HashSet<AssistingJob> hSet = new HashSet<AssistingJob>(jobsList);
        jobsList.clear();
        jobsList.addAll(hSet);

        // A new list replaces the stored one, so lists returned earlier by getAssistingJobs do not
        // see later additions.
        mapMachine_AssistingJobsList.put(mNodeId, jobsList);
    }

}   //END OF MSDirectory
