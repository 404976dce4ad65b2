/*
 * Converts one scheduled task, given by its file path under a start directory, into a job entity
 * for the SchedEntity conversion interface. The constructor takes the node id from the first
 * folder under the start path and the job name from the task file name, validates both, and then
 * turns the task action into task-type properties: a command line, a scripted job, an embedded
 * script or a dummy. Start time, active dates, cyclic settings and the run-time shout are worked
 * out from the triggers only on the first time-attribute request. Tags come either from the
 * triggers or from names given through setRBCsNames. Warnings and info messages build up in one
 * list that these steps append to and that callers read through getMessages.
 */
package com.zaldetra.ctmconvert.ms;

import com.zaldetra.ctmconvert.common.AssistingJob;
import com.zaldetra.ctmconvert.common.CtmPriority;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.zaldetra.ctmconvert.rules.RuleManager;
import com.zaldetra.ctmconvert.rules.RulesDataSet;
import com.zaldetra.ctmconvert.vc.FieldValidation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Properties;

import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.Duration;

public class MSJob implements SchedEntity {
	
	/**
	 * One priority calculator is shared by all instances and created on first use.
	 */
	private static CtmPriority priorityCalc	= null;
	
	/**
	 * Read once per job when it is built; when true, disabled time and calendar triggers are
	 * skipped and reported instead of being converted.
	 */
	private boolean bIgnoreDisabledTriggers = RuleManager.instance().getCurrentRules().getBooleanRule("MS rules", "IGNORE_DISABLED_TRIGGERS");
	
	/**
	 * Message list handed to Reporter.addMessage and RBCUtil.addRBC; it is created before anything
	 * in the constructor can report into it.
	 */
	private ArrayList<String> messages;
	
	/**
	 * The length of this prefix is also used in convertTaskType to strip the directory part back
	 * off a command line built by getCMDLine.
	 */
	private static String sChangeDirectoryPrefix = "cd /D ";

	private String mFilePath;
	private String mStartPath;
	private Task.Action mAction;
	private List<Task.Trigger> mTriggersList;
	private Properties mPropInCond; 
	private Properties mPropOutCond; 
	private String mAuthor;
	private String mOwner;
	private String mNodeId;
	private String mNodeIdOriginal;
	private String mDescription;
	private String mJobName; 
	private String mParentTableName;
	private String mOriginalJobName; // originalProductID
	private int miPriority;	
	/**
	 * Tag names supplied from outside; when set, getTags uses them instead of building its own
	 * tags from the triggers.
	 */
	private List<String> mRBCsList;
	/**
	 * Tag definitions built once from the triggers and reused on later getTags calls.
	 */
	private List<Properties> mRBCs;
	private String mTimeFrom;
	private String mActiveFrom;
	private String mActiveTill;
	private Properties mShoutProperties;
	private Properties mCyclicProperties;
	private ArrayList<String> optionalAttributes;
	private LinkedHashMap<String, String> autoedits;
	/**
	 * Filled by convertTaskType during construction; getAttr reads TASKTYPE, MEMNAME, CMDLINE,
	 * MEMLIB, USE_INSTREAM_JCL and INSTREAM_JCL from it.
	 */
	private Properties mTaskTypeProperties;
	private RulesDataSet mRules = RuleManager.instance().getCurrentRules();

	private boolean bHasWarnings;
	private boolean bHasRBCs;
	private String mParentAdditionalName;
	
	public void setParentAdditionalName(String additionalName) {
		this.mParentAdditionalName = additionalName;
	}
	
	/**
	 * Inverts the original priority on a 0 to 10 scale before calling the calculator, so an
	 * original priority of 7 is passed in as 3.
	 */
	private static String calculatePriority(int origPriority)
	{
		if (null == priorityCalc)
		{
			priorityCalc = new CtmPriority(0, 10); 
		}
		return priorityCalc.calculatePriority(10-origPriority);
	}

	public MSJob(String filePath, String startPath, Task.Action action, List<Task.Trigger> inTriggersList, String author, 
			String owner, String description, int priority, String parentTableName)
	{
		mFilePath = filePath;
		mStartPath = startPath;
		mAction = action;
		mPropInCond = null;
		mPropOutCond = null;		
		messages = new ArrayList<String>();
		mAuthor = author;
		mOwner = owner;	
		mDescription = description;
		mParentTableName = parentTableName;
		// Must run after mFilePath and mStartPath are assigned, because getMachineId reads both.
		mNodeIdOriginal =getMachineId();
		mNodeId = FieldValidation.instance().validateAndReturnFixedValue("NODEID", mNodeIdOriginal);
		mJobName =FieldValidation.instance().validateAndReturnFixedValue("JOBNAME", 
								mRules.getNameManipulator().manipulateName(TasksDirectories.getTaskFileName(mFilePath),
								SchedEntity.TYPE.JOB));
		mOriginalJobName = TasksDirectories.getTaskFullName(mFilePath, mStartPath);
		
		// The case-insensitive comparison means a change of case alone is not reported. A change
		// in length gives WRN10005, and a same-length change of characters gives WRN10004.
		if (!mNodeId.equalsIgnoreCase(mNodeIdOriginal))
		{
			String msgID = null;
			if (mNodeIdOriginal.length() != mNodeId.length())
			{
				msgID = "WRN10005";
			}
			else
			{
				msgID = "WRN10004";
			}
			Reporter.addMessage(messages,msgID, mJobName, new String[]{mOriginalJobName,mNodeIdOriginal,mNodeId});
		}

		miPriority = priority;
		mTimeFrom = null;
		mActiveFrom = null;
		mActiveTill  = null;
		mRBCsList = null;
		bHasRBCs = false;
		mParentAdditionalName = null;
		bHasWarnings = false;
		mShoutProperties = null;
		mCyclicProperties = null;
		
		if (null != inTriggersList)
		{
			// Copies the caller's trigger list, so later changes to that list do not affect this
			// job.
			mTriggersList = new ArrayList<Task.Trigger>(inTriggersList);
		}
		else
		{
			mTriggersList = null;
		}
		
		// Runs last because it needs mAction, the job names, mRules and the messages list.
		// optionalAttributes and autoedits are not assigned in this constructor, so the values it
		// creates for them stay in place.
		convertTaskType();
	}
	
	/**
	 * Replaces any earlier in-condition; a job holds at most one, and getOnStmt deletes it again
	 * once the job has run.
	 */
	public void setInCond(String condName, String condDate) 
	{
		mPropInCond = new Properties();
		mPropInCond.put("NAME", condName);
		mPropInCond.put("ODATE", condDate);
		mPropInCond.put("AND_OR", "AND");
	}

	
	public void setOutCond(String condName, String condDate) 
	{
		mPropOutCond = new Properties();
		mPropOutCond.put("NAME", condName);
		mPropOutCond.put("ODATE", condDate);
		mPropOutCond.put("SIGN", "ADD");
	}

	
	public TYPE type()
	{
		return TYPE.JOB;
	}
	
	public String originalProductID()
	{
		return mOriginalJobName;
	}

	public List<SchedEntity> getChildren()
	{
		return null;
	}
	
	public List<AssistingJob> getAssistingJobs() 
	{
		return null;
	}
	
	/**
	 * Unknown names fall through to null. CYCLIC, MAXRERUN, CYCLIC_TYPE, INTERVAL and IND_CYCLIC
	 * reflect mCyclicProperties, which is filled by setCyclic or by the first TIMEFROM,
	 * ACTIVE_FROM or ACTIVE_TILL request. Until then, CYCLIC reads "0".
	 */
	public String getAttr(String attrName)
	{
		if (attrName.equals("OWNER"))
		{
			return mOwner;
		}
		else if (attrName.equals("TASKTYPE") ||
				attrName.equals("MEMNAME") ||
				attrName.equals("CMDLINE") ||
				attrName.equals("USE_INSTREAM_JCL") ||
				attrName.equals("MEMLIB") ||
                attrName.equals("INSTREAM_JCL") )
		{
			return	mTaskTypeProperties.getProperty(attrName);
		}
		else if  (attrName.equals("NODEID")) //attribute that might change following check with fixed name
		{
			return mNodeId;
		}
		else if  (attrName.equals("NodeIdOriginal"))
		{
			return mNodeIdOriginal;
		}
		else if (attrName.equals("CYCLIC"))		
		{
			if (null == mCyclicProperties)
			{
				return "0";
			}
			else
			{
				return "1";
			}
		}
		else if (attrName.equals("MAXRERUN"))
		{
			if (null == mCyclicProperties)
			{
				return null;
			}
			else
			{
				return mCyclicProperties.getProperty(attrName);
			}
		}
		else if (attrName.equals("TAG_RELATIONSHIP"))
		{
			return "OR";
		}
		else if (attrName.equals("AUTHOR"))
		{
			return mAuthor;
		}
		else if (attrName.equals("CONFIRM"))
		{
			return null;
		}
		else if (attrName.equals("CRITICAL"))
		{
			return null;
		}
		else if (attrName.equals("JOBNAME"))
		{
			return mJobName;
		}
		else if (attrName.equals("DESCRIPTION"))
		{
			return mDescription;
		}
		else if (attrName.equals("TIMEFROM") || attrName.equals("ACTIVE_FROM") || attrName.equals("ACTIVE_TILL"))
		{
			// A job without triggers has no start time or active dates, so an empty string is
			// returned and calculateTimes is never run.
			if (null == mTriggersList)
			{
				return "";
			}
			else
			{
				return getTimes(attrName);
			}
		}
		else if (attrName.equals("TIMETO"))
		{
			return "";
		}
		else if (attrName.equals("TIMEZONE"))
		{
			return null;
		}
		else if (attrName.equals("PRIORITY"))
		{
			return calculatePriority(miPriority);
		}
		else if (attrName.equals("CYCLIC_TYPE") ||
				 attrName.equals("INTERVAL") ||
				 attrName.equals("IND_CYCLIC"))
		{
			if (null == mCyclicProperties)
			{
				return null;
			}
			else
			{
				return mCyclicProperties.getProperty(attrName);
			}
			
		}
		return null;		
	}
	
	public List<Properties> getInConds()
	{
		if (null == mPropInCond)
		{
			return null;	
		}
		
		List<Properties> resList = new ArrayList<Properties>(1);
		resList.add(mPropInCond);
		
		return resList;
	}

	
	public List<Properties> getOutConds()
	{
		if (null == mPropOutCond)
		{	
			return null;
		}
		
		List<Properties> resList = new ArrayList<Properties>(1);
		resList.add(mPropOutCond);
		
		return resList;
	}
	
	@Override
	public List<Properties> getTags()
	{
		Properties pro = null;
		// bHasRBCs is set only together with mRBCsList, so null is returned only when there are no
		// triggers and no tag names were supplied.
		if (null == mTriggersList && false == bHasRBCs)
		{
			return null;
		}
		
		List<Properties> resList = null;

		// A non-null list means names came from setRBCsNames.
		if (null != mRBCsList)
		{
			// RBCs created by other job from same action
			resList = new ArrayList<Properties>(mRBCsList.size());
			for( String rbcName : mRBCsList)
			{
				pro = new Properties();
				pro.put("NAME", rbcName);
				resList.add(pro);
			}
		}
		else
		{
			// Triggers and RBCs created by this job, built on the first call only so that RBCUtil
			// adds its messages once; later calls return the same definitions.
			if (null == mRBCs)
			{
				// A null result from RBCUtil is stored as an empty list, so mRBCs stays non-null
				// and the build is not tried again.
				mRBCs = Objects.requireNonNullElse(RBCUtil.addRBC(mNodeId, mTriggersList, mJobName ,mOriginalJobName, bIgnoreDisabledTriggers, messages), new ArrayList<Properties>());
			}
			// A new list is returned each time, so callers cannot change the cached list itself.
			resList = new ArrayList<Properties>(mRBCs);
		}
		return resList;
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
	 * Builds up to two statements: a mail action for SendEmail tasks and, when an in-condition
	 * exists, a statement that deletes that same condition once the job has run. An empty result
	 * is returned as null.
	 */
	public List<Properties> getOnStmt()
	{
		List<Properties> onStmtList = new ArrayList<Properties>();
		
		if (null != mAction)
		{
			if (mAction.getActionType().equals("SendEmail"))
			{
				Task.SendEmail action = (Task.SendEmail)mAction;
				Properties statement = new Properties();
				statement.put("CODE", "*");
				statement.put("STMT", "*");
				statement.put("ACTION", "DOMAIL");
				if (null != action.getTo())
				{
					// Text longer than the limit is cut to its first CTM_MAIL_TO_MAX_LENGTH
					// characters, and WRN10003 names the field and the limit. Subject and body
					// below follow the same rule with their own limits.
					if (action.getTo().length() > MSGlobals.CTM_MAIL_TO_MAX_LENGTH)
					{
						Reporter.addMessage(messages,"WRN10003", mOriginalJobName, 
								new String[]{mJobName, "To", Integer.toString(MSGlobals.CTM_MAIL_TO_MAX_LENGTH)});
						bHasWarnings = true;
						statement.put("DEST", action.getTo().substring(0,MSGlobals.CTM_MAIL_TO_MAX_LENGTH));
					}
					else
					{
						statement.put("DEST", action.getTo());
					}
				}
				if (null != action.getSubject())
				{
					if (action.getSubject().length() > MSGlobals.CTM_MAIL_SUBJECT_MAX_LENGTH)
					{
						Reporter.addMessage(messages,"WRN10003", mOriginalJobName, 
								new String[]{mJobName, "Subject", Integer.toString(MSGlobals.CTM_MAIL_SUBJECT_MAX_LENGTH)});
						bHasWarnings = true;
						statement.put("SUBJECT", action.getSubject().substring(0,MSGlobals.CTM_MAIL_SUBJECT_MAX_LENGTH));
					}
					else
					{
						statement.put("SUBJECT", action.getSubject());
					}
				}
				if (null != action.getBody())
				{
					if (action.getBody().length() > MSGlobals.CTM_MAIL_BODY_MAX_LENGTH)
					{
						Reporter.addMessage(messages,"WRN10003", mOriginalJobName, 
								new String[]{mJobName, "Body", Integer.toString(MSGlobals.CTM_MAIL_BODY_MAX_LENGTH)});
						bHasWarnings = true;
						statement.put("MESSAGE", action.getBody().substring(0,MSGlobals.CTM_MAIL_BODY_MAX_LENGTH));
					}
					else
					{
						statement.put("MESSAGE", action.getBody());
					}
				}
				statement.put("URGENCY", "R");
				statement.put("ATTACH_SYSOUT", "No");
				
				onStmtList.add(statement);
			}
		}
		if (null != mPropInCond)
		{
			Properties deleteInCondProp = new Properties();
						
			deleteInCondProp.put("CODE", "*");
			deleteInCondProp.put("STMT", "*");    		
			deleteInCondProp.put("ACTION", "DOCOND");
			// Copies the name and date from the in-condition so that the delete matches exactly
			// the condition the job waits on.
			deleteInCondProp.put("NAME", mPropInCond.get("NAME"));
			deleteInCondProp.put("ODATE",  mPropInCond.get("ODATE"));
			deleteInCondProp.put("SIGN", "DEL");
			
			onStmtList.add(deleteInCondProp);
		}
		

		if (onStmtList.size() > 0)
		{
			return onStmtList;
		}
		else 
		{
			return null;
		} 
		
	}
	

	public LinkedHashMap<Properties, List<Properties>>  getOnDoStmt()
	{
		return null;
	}

	
	public List<Properties>  getShouts()
	{
		if (null == mShoutProperties)
		{
			return null;
		}

		List<Properties> retList = new ArrayList<Properties>(1);
		retList.add(mShoutProperties);
		
		return retList;
	}
	
	public String getJobName()
	{
		return mJobName;	
	}
	
	public String getOriginalJobName()
	{
		return mOriginalJobName;
	}

	/**
	 * The additional name is joined with a slash, so table "T" with additional name "X" is
	 * validated as "T/X".
	 */
	public String getParentName()
	{
		if (null != this.mParentAdditionalName)
		{
			return FieldValidation.instance().validateAndReturnFixedValue("PARENT_TABLE", 
																	this.mParentTableName +"/"+ this.mParentAdditionalName);
		}
		else
		{
			return FieldValidation.instance().validateAndReturnFixedValue("PARENT_TABLE", this.mParentTableName);	
		}
	}
	
	public SchedEntity getParent()
	{
			return null;
	}
	
	public String getTablePathForSons()
	{
		return null;
	}
	
	public boolean isValid() {
		return true;
	}

	public boolean hasWarnings() {
		return bHasWarnings;
	}

	public boolean hasMessages() {
		return messages.size()>0;
	}

	public boolean isDSJob() {
		return true;
	}

	public String getTableName() {
		return null;
	}

	public boolean isCyclic()
	{
		return null != this.mCyclicProperties;
	}
	
	@Override
	public String applyFieldConversion(String field) {
		return null;
	}

	/**
	 * Both application and group are set to the machine id taken from the path.
	 */
	@Override
	public String getApplication() {
		return mNodeId;
	}

	@Override
	public String getGroup() {
		return mNodeId;
	}

	public LinkedHashMap<String, String> getAutoedits() 
	{
		return autoedits;
	}

	@Override
	public List<String> getOptionalAttributes() 
	{
		return this.optionalAttributes;
	}	
	
	@Override
	public ArrayList<String> getMessages() {
		return messages;
	}

	/**
	 * Takes the part of the path after the start path and splits it on either slash, keeping the
	 * first piece. With start "C:\tasks\" and file "C:\tasks\HOST1\sub\job", the result is
	 * "HOST1". If the start path has no trailing separator, the first piece is empty.
	 */
	private String getMachineId()
	{
		String[] res = mFilePath.substring(mStartPath.length()).split("[\\\\/]");
		return res[0];
	}
	
	/**
	 * calculateTimes sets all three fields to non-null values, so it runs only on the first call.
	 * That first call is also what creates the shout and cyclic settings.
	 */
	private String getTimes(String type)
	{
		if ((null == this.mTimeFrom) || (null == this.mActiveFrom) || (null == this.mActiveTill))
		{
			calculateTimes();
		}
		if (type.equals("TIMEFROM"))
		{
			return this.mTimeFrom;
		}
		if (type.equals("ACTIVE_FROM"))
		{
			return this.mActiveFrom;
		}
		if (type.equals("ACTIVE_TILL"))
		{
			return this.mActiveTill;
		}
		return "";
	}
	
	/**
	 * For Exec tasks, the parts are joined as prefix, working directory, " & ", command, a space
	 * and the arguments. Directory C:\w, command run.exe and arguments -x give "cd /D C:\w &
	 * run.exe -x". For other unlisted action types, the result is null.
	 */
	private String getCMDLine()
	{
		if (null == mAction)
		{
			return null;
		}
		
		if (mAction.getActionType().equals("SendEmail"))
		{
			return "echo An Email Job";
		} else if (mAction.getActionType().equals("Exec"))
		{
			String sResult = "";
			String sWorkingDir = ((Task.Exec)mAction).getWorkingDirectory();
			if (null != sWorkingDir)
			{
				sResult = sChangeDirectoryPrefix + sWorkingDir + " & "; 
			}
			
			if (null != ((Task.Exec)mAction).getCommand())
			{
				sResult += ((Task.Exec)mAction).getCommand();
			}
			
			if (null != ((Task.Exec)mAction).getArguments())
			{
				sResult += (" " + ((Task.Exec)mAction).getArguments());
			}
			
			if (sResult.length() < 1)
			{
				sResult = "";
			}
			
			return sResult;
			
			
		}
		
		if (mAction.getActionType().equals("ShowMessage"))
		{
			Task.ShowMessage action = (Task.ShowMessage)mAction;
			String sTitle = action.getTitle();
			if (null == sTitle)
			{
				sTitle = "";
			}
			String sBody = action.getBody();
			if (null == sBody)
			{
				sBody = "";
			}
			// The 1 plus the separator length leaves room for the text around the title and body.
			// With a limit of 100 and a 20-character title, the body is cut to 74 characters and
			// WRN10001 is reported.
			if (sTitle.length() + sBody.length() + " *** ".length() + 1 > MSGlobals.iMaxShowMessageLength)
			{
				sBody = action.getBody().substring(0,MSGlobals.iMaxShowMessageLength-(sTitle.length()+" *** ".length()+1));
				Reporter.addMessage(this.messages, "WRN10001", this.mJobName, new String[]{this.mOriginalJobName});
				bHasWarnings = true;
			}
			
			return "msg * " + sTitle + " *** " + sBody;
		}
		
		return null;
	}
	
	/**
	 * Uses the enabled time or calendar trigger with the earliest start boundary to set TIMEFROM
	 * as HHmm, ACTIVE_FROM as yyyyMMdd and ACTIVE_TILL from that trigger's end boundary. That
	 * trigger's execution limit and repetition then drive createShoutOnRunTime and createCyclic.
	 */
	private void calculateTimes()
	{
		Date currentDate = new Date();
		// Any real date is before this value, so the first trigger with a start boundary always
		// replaces it. If the value is unchanged after the loop, no trigger had a start boundary.
		Date firstAvailableDateStartBoundary = new Date(Long.MAX_VALUE); 
		Date firstAvailableDateEndBoundary = null;
		int iAvailableDates = 0;
		String executionLimit = null;
		String sInterval = null;
		String sDuration = null;
		boolean bStopAtDurationEnd = false;
		this.mActiveTill = "";
		this.mTimeFrom = "";
		this.mActiveFrom = "";

		for (Task.Trigger trigger : mTriggersList)
		{
			if (trigger.getTriggerType().equals("TimeTrigger") ||
				trigger.getTriggerType().equals("CalendarTrigger"))
			{
				if (this.bIgnoreDisabledTriggers && false == trigger.getEnabled())
				{
					Reporter.addMessage(this.messages, 
						 	"INF10002", this.mJobName, new String[]{this.mOriginalJobName,trigger.getTriggerType()});
					 this.bHasWarnings = true;
					 continue;
				}
				
				Task.Trigger iterTrigger;
				
				if (trigger.getTriggerType().equals("TimeTrigger")) 
				{
					iterTrigger = (Task.TimeTrigger)trigger;
				}
				else
				{
					iterTrigger = (Task.CalendarTrigger)trigger;
				}

				Date iterDate = iterTrigger.getStartBoundary();
				if (null != iterDate)
				{
					iAvailableDates++;
					// Strict after() keeps the earlier trigger when two start boundaries are
					// equal. End boundary, limit and repetition values are captured only when a
					// trigger becomes the earliest one.
					if (firstAvailableDateStartBoundary.after(iterDate))
					{
						firstAvailableDateStartBoundary = iterDate;
						firstAvailableDateEndBoundary = iterTrigger.getEndBoundary();
						executionLimit = iterTrigger.getExecutionTimeLimit();
						
						if (null != iterTrigger.getRepetition()) 
						{
							sInterval = iterTrigger.getRepetition().getInterval();
							sDuration = iterTrigger.getRepetition().getDuration();
							bStopAtDurationEnd = iterTrigger.getRepetition().getStopAtDurationEnd();
						}
					}
				}
			}
		}
		
		// Only one trigger's schedule can be converted, so INF10001 tells the user that the other
		// triggers with start dates were not used.
		if (iAvailableDates > 1)
		{
			Reporter.addMessage(this.messages, "INF10001", this.mJobName, new String[]{this.mOriginalJobName});
			this.bHasWarnings = true;
		}

		// The calendar uses the default time zone, so the hours and dates follow the local clock
		// of the converting machine.
		Calendar cal = Calendar.getInstance();
		
		if ((null != firstAvailableDateStartBoundary) && 
			(!firstAvailableDateStartBoundary.equals(new Date(Long.MAX_VALUE))))
		{
			cal.setTime(firstAvailableDateStartBoundary);
			this.mTimeFrom = String.format("%02d%02d",cal.get(Calendar.HOUR_OF_DAY),cal.get(Calendar.MINUTE));
			// Calendar months count from 0, so 1 is added: month index 2 is written as 03.
			this.mActiveFrom = String.format("%04d%02d%02d",cal.get(Calendar.YEAR),cal.get(Calendar.MONTH)+1,cal.get(Calendar.DAY_OF_MONTH));
		}
		
		if (null != firstAvailableDateEndBoundary)
		{
			// INF10005 is reported when the active-until date is still in the future at conversion
			// time.
			if (firstAvailableDateEndBoundary.after(currentDate))
			{
				Reporter.addMessage(this.messages, "INF10005", this.mJobName, new String[]{this.mOriginalJobName});
				this.bHasWarnings = true;
			}	
				
			cal.setTime(firstAvailableDateEndBoundary);
			this.mActiveTill = String.format("%04d%02d%02d",cal.get(Calendar.YEAR),cal.get(Calendar.MONTH)+1,cal.get(Calendar.DAY_OF_MONTH));
		}

		if (null != executionLimit)
		{
			createShoutOnRunTime(executionLimit);
		}
		if (null != sInterval)
		{
			createCyclic(sInterval, sDuration, bStopAtDurationEnd);
		}
	}
	

	public void setRBCsNames(List<String> rbcsNamesList)
	{
		if (null != rbcsNamesList)
		{
			this.mRBCsList = new ArrayList<String>(rbcsNamesList);
			this.bHasRBCs = true;
		}
	}
	
	/* Creation of Shout object for Execution time in minutes
	 * set object in Shout DataSet
	 * param String sExecutionLimit is in ISO 8601 format for time interval Duration: PT#h#m#s
	 */
	private void createShoutOnRunTime(String sExecutionLimit) 
	{
		DatatypeFactory df = null;
		try 
		{
		df = DatatypeFactory.newInstance();
		}
		catch (Exception e) 
		{
			ExceptionHandler.writeToExceptionFile("Exception in MSJob - createShoutOnRunTime");
			ExceptionHandler.writeToExceptionFile(e);
			return;
		}
		// The duration is turned into milliseconds against the current date, then divided by 60000
		// and rounded down to whole minutes, so "PT1H30M" gives 90.
		Duration duration = df.newDuration(sExecutionLimit);
		long iMinutes = duration.getTimeInMillis(new Date()) / 60000; 
		
		// Longer limits are capped at Globs.MAXEXECTIME_int with WRN10007, which shows the
		// original value and its minute count.
		if (iMinutes > Globs.MAXEXECTIME_int)
		{
			String sMinutes = sExecutionLimit + " (" + iMinutes + " minutes)";
			
			Reporter.addMessage(messages, "WRN10007", mOriginalJobName , new String[]{getJobName(), getJobName(), sMinutes});
			this.bHasWarnings = true;
			iMinutes = Globs.MAXEXECTIME_int;
		}
		
		mShoutProperties = new Properties();
		mShoutProperties.setProperty("DEST", "EM");
		mShoutProperties.setProperty("WHEN", "EXECTIME");
		// The shout fires once run time exceeds the minute count, written as ">90" for a 90-minute
		// limit.
		mShoutProperties.setProperty("TIME", ">"+iMinutes);
		mShoutProperties.setProperty("URGENCY", "R");
		mShoutProperties.setProperty("MESSAGE", "Job name %%JOBNAME run time exceeded maximum");		
	}
	

	// Creating a Cyclic job based on Calendar Interval in minutes (based on ISO 8601)
	// for time interval Duration: PT#h#m#s
	private void createCyclic( String sInterval, String sDuration, boolean bStopAtDurationEnd)
	{
		DatatypeFactory df = null;
		try 
		{
			df = DatatypeFactory.newInstance();
		}
		catch (Exception e) 
		{
			ExceptionHandler.writeToExceptionFile("Exception in MSJob - createCyclic");
			ExceptionHandler.writeToExceptionFile(e);
			return;
		}
		long lMaxRerun = 0;
		// Stays at 1 only if the factory returns no interval. An interval such as "PT15M" becomes
		// 15 minutes.
		long lInterval = 1;
		Duration dInterval = df.newDuration(sInterval);
		if (null != dInterval)
		{
			lInterval = dInterval.getTimeInMillis(new Date()) / 60000; 
		}
		
		if (null != sDuration)
		{
			Duration dDuration = null;
			try
			{
				// An unreadable duration is logged and replaced by PT0S, which makes the maximum
				// number of reruns zero.
				dDuration = df.newDuration(sDuration);
			}
			catch (IllegalArgumentException e) 
			{
				ConversionLogger.getLogger().info(e.toString());
				ConversionLogger.getLogger().info(
						"In Job: " + getJobName() + " We found an illegal value " + sDuration + " for attribute \"Duration\", The value changed to \"PT0S\".");
				sDuration="PT0S";
				dDuration = df.newDuration(sDuration);
			}
			if (null != dDuration)
			{
				long lDuration = dDuration.getTimeInMillis(new Date()) / 60000;
				// The number of reruns that fit into the duration: a 60-minute duration with a
				// 15-minute interval gives 4.
				lMaxRerun = lDuration / lInterval; 
			}
		}
		
		// The rerun count is capped at 99, and WRN0001 reports both the computed value and the
		// cap.
		if (lMaxRerun > 99)
		{
			Reporter.addMessage(messages, "WRN0001", mOriginalJobName , new String[]{String.valueOf(lMaxRerun),String.valueOf(99)});
			bHasWarnings = true;
			lMaxRerun = 99;
		}
		
		// The stop-at-duration-end setting is not carried into the cyclic definition; it is only
		// reported with WRN0019.
		if (bStopAtDurationEnd)
		{
			Reporter.addMessage(messages, "WRN0019", mOriginalJobName , new String[]{"MS","StopAtDurationEnd"});
			this.bHasWarnings = true;
		}
		
		this.setCyclic( lInterval, lMaxRerun);
		
	}
	
	/**
	 * Public so callers can make the job cyclic directly. The interval is zero-padded to five
	 * digits plus M, so 15 minutes becomes "00015M".
	 */
	public void setCyclic(long lInterval, long lMaxRerun)
	{
		this.mCyclicProperties = new Properties();
		this.mCyclicProperties.put("CYCLIC", "1");
		this.mCyclicProperties.put("CYCLIC_TYPE", "Interval");
		this.mCyclicProperties.put("INTERVAL", String.format("%05dM",lInterval));
		this.mCyclicProperties.put("IND_CYCLIC", "START");
		this.mCyclicProperties.put("MAXRERUN",String.valueOf(lMaxRerun));
	}
	
	private void convertTaskType()
	{
		mTaskTypeProperties = new Properties();
		String cmdline = null;
		
		// Starts out as Command unless the rules ask for conversion to a job type. The Exec branch
		// below can change this.
		boolean convertToCmdline = !mRules.getTaskTypeHandler().isToJobType();
		
		if (null != mAction)
		{
			cmdline =  getCMDLine();
			// An empty command line reports WRN0012 and drops the action, so the job ends as a
			// Dummy further down.
			if (cmdline.isEmpty())
			{
				Reporter.addMessage(messages,
						"WRN0012", mOriginalJobName, new String[]
						{Params.instance().getVendorName(),"Exec-Command"});
				mAction = null; // for handle on empty cmdline
			}
			else
			{
		    	FieldValidation.instance().cmdLineValidateAndReportMessages(cmdline,mOriginalJobName,messages);
			}
		}
		// Reached when there is no action at all, or when getCMDLine returned null. The echo
		// placeholder keeps CMDLINE non-empty.
		if (null ==  cmdline) {
			cmdline = "echo No Action command was found in Task: " + mOriginalJobName;
		}
		
		if (null != mAction && mAction.getActionType().equals("Exec"))
		{
			if (!convertToCmdline)
			{
				String sWorkingDir = ((Task.Exec)mAction).getWorkingDirectory();
				if (null != sWorkingDir)
				{
					// Removes the "cd /D <dir> & " that getCMDLine put in front. The 3 is the
					// length of " & ".
					cmdline = cmdline.substring(sChangeDirectoryPrefix.length() + sWorkingDir.length() + 3);
				}
				
				// A remaining & means several chained commands. They become an embedded script
				// with one command per line, so "a.exe & b.exe" becomes "a.exe\nb.exe\n", preceded
				// by a cd line when a working directory exists.
				if (cmdline.contains("&"))
				{
					String embeddedScript=""; 
					if (null != sWorkingDir)
					{
						embeddedScript += sChangeDirectoryPrefix + sWorkingDir + " \n";
					}
					
					String[] commandsArray = cmdline.split("\\s*&\\s*");
					for (int i = 0 ; i < commandsArray.length ; i++)
					{
						embeddedScript += commandsArray[i];
						embeddedScript += "\n"; //Every job command should be written in a separate line
					}
			        
			        this.mTaskTypeProperties.setProperty("TASKTYPE", "Job");
			        this.mTaskTypeProperties.setProperty("MEMNAME", getJobName());
			        this.mTaskTypeProperties.setProperty("USE_INSTREAM_JCL", "Y");
		    		this.setOptionalAttribute ("INSTREAM_JCL", embeddedScript);
				} else 
				{

					// Check for filter in cmdline
					convertToCmdline = true;
					// Becomes true when any configured filter string appears in the command line;
					// such commands stay as plain commands.
					for(String taskTypeFilter : mRules.getTaskTypeHandler().getTaskTypeFilters())
					{
						convertToCmdline = convertToCmdline && !cmdline.contains(taskTypeFilter);
					}	
				    
					// If no filters found- convert to job
					if (!convertToCmdline) 
					{
					    ArrayList<String> cmdArgs = GlobalFunctions.cmdline2ArgArr(cmdline, true);
					    
						if (cmdArgs == null)
						{
							convertToCmdline = true;
						} else 
						{
							this.mTaskTypeProperties.setProperty("TASKTYPE", "Job");
							this.mTaskTypeProperties.setProperty("MEMLIB", cmdArgs.get(0));
							this.mTaskTypeProperties.setProperty("MEMNAME", cmdArgs.get(1));
							
							// Arguments after the first two become autoedits %%PARM1, %%PARM2 and
							// so on. The doubled percent signs in the format string produce a
							// literal "%%".
							for (int i = 2; i < cmdArgs.size(); i++) 
							{
							    if (autoedits == null) 
							    {
							    	autoedits = new LinkedHashMap<String, String>();
							    }
							    autoedits.put(String.format("%%%%PARM%d", i-1), cmdArgs.get(i));
							}
							// The scripted-job form has no place for the working directory, so it
							// is dropped and WRN0002 is reported.
							if (null != sWorkingDir)
							{
								Reporter.addMessage(messages, "WRN0002", mOriginalJobName,
										new String[] {"MS", "WorkingDirectory (when converting to scripted jobs)", sWorkingDir });
								bHasWarnings = true;
							}
		
						}						
					}
				}
			}
			
			
		    if (convertToCmdline) 
		    {
		    	this.mTaskTypeProperties.setProperty("TASKTYPE", "Command");
		    	// Calls getCMDLine again instead of using cmdline, because cmdline may have had
		    	// its directory prefix removed. For Exec actions this call reports no messages.
		    	this.mTaskTypeProperties.setProperty("CMDLINE", getCMDLine());
		    	this.mTaskTypeProperties.setProperty("MEMNAME", getJobName());
		    }
		}
		else
		{
			this.mTaskTypeProperties.setProperty("TASKTYPE", "Command");
			this.mTaskTypeProperties.setProperty("CMDLINE", cmdline);
		}

		// if set to be converted to dummy
		boolean bConvertToDummy = mRules.getTaskTypeHandler().isToDummy();
		
		// Case of no Action or conversion to dummy
		if (null == mAction || bConvertToDummy) 
		{
			// unless GUI version is 7, store original job type
			if (false == Params.instance().getGUIVersion().equals("7")) 
			{
				String sTaskType = this.mTaskTypeProperties.getProperty("TASKTYPE");
				if (null == sTaskType)
				{
					sTaskType = "Job";
				}
				if (null == this.autoedits) {
					this.autoedits = new LinkedHashMap<String, String>();
				}
				this.autoedits.put("%%$BMCWAIORIGTYPE", sTaskType);
			}
			
			this.mTaskTypeProperties.setProperty("TASKTYPE", "Dummy");
		}
	
	}
	
	/**
	 * Records the name only once in optionalAttributes and stores the value in
	 * mTaskTypeProperties, where getAttr reads INSTREAM_JCL.
	 */
	private void setOptionalAttribute (String name, String value)
	{
		if (optionalAttributes == null)
		{
			optionalAttributes = new ArrayList<String>();				
		}
		if (!optionalAttributes.contains(name))
		{
			optionalAttributes.add(name);
		}
		
		mTaskTypeProperties.setProperty(name, value);

	}

}
