/*
 * Builds a Swing tree and text descriptions from task scheduler XML files kept under the data
 * source's "Data" directory. Its top-level folders are machines, and the nested folders and XML
 * files below them are task folders and tasks. buildTree walks that directory, labels folders with
 * their file counts and gives each task four child nodes, and while doing so it fills the
 * per-machine author and enabled-task maps. getDescriptionNodes reads those maps to fill the
 * machine templates, so the tree must be built first or machine descriptions show zero enabled
 * tasks and no users. Node IDs are node labels joined by ';' and ending in ';', and getJobInfo and
 * getSelectionList turn them back into file paths under currentPath.
 */
package com.zaldetra.ctmconvert.ms;

import com.zaldetra.ctmconvert.base.AbstractAssessmentReport;
import com.zaldetra.ctmconvert.common.AssessmentXMLDescriptionReader;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.ms.Task.Action;
import com.zaldetra.ctmconvert.ms.Task.BootTrigger;
import com.zaldetra.ctmconvert.ms.Task.CalendarTrigger;
import com.zaldetra.ctmconvert.ms.Task.ComHandler;
import com.zaldetra.ctmconvert.ms.Task.EventTrigger;
import com.zaldetra.ctmconvert.ms.Task.EventTrigger.Value;
import com.zaldetra.ctmconvert.ms.Task.Exec;
import com.zaldetra.ctmconvert.ms.Task.LogonTrigger;
import com.zaldetra.ctmconvert.ms.Task.RegistrationTrigger;
import com.zaldetra.ctmconvert.ms.Task.RestartOnFailure;
import com.zaldetra.ctmconvert.ms.Task.SendEmail;
import com.zaldetra.ctmconvert.ms.Task.SessionStateChangeTrigger;
import com.zaldetra.ctmconvert.ms.Task.ShowMessage;
import com.zaldetra.ctmconvert.ms.Task.TimeTrigger;
import com.zaldetra.ctmconvert.ms.Task.Trigger;
import com.zaldetra.ctmconvert.os.OsDataImportMethodGetter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

public class MSAssessmentReport extends AbstractAssessmentReport {
	/**
	 * Labels given to the four child nodes of every task node; they come back as the last entry of
	 * a node ID and select the description that getJobInfo builds.
	 */
	private static final String GENERAL = "General";
	private static final String ACTIONS = "Actions";
	private static final String TRIGGERS = "Triggers";
	private static final String SETTINGS = "Settings";
	/**
	 * Prefixes of selection list entries, numbered from 1, so "Action_2" names the second action.
	 */
	private static final String ACTION = "Action";
	private static final String TRIGGER = "Trigger";
	private AssessmentXMLDescriptionReader m_DescriptionXMLReader;
	private ArrayList<String> descriptionTypeLookNodes;
	/**
	 * Description templates read from the description XML, keyed by "Machine", "Dir" and "Task";
	 * getDescriptionNodes adds one entry per machine folder name and one for the data source name,
	 * and getJobInfo reads both kinds.
	 */
	private LinkedHashMap<String,String> descriptionMap_NodeName_NodeDesc;
	/**
	 * Absolute root of the machine folders; relative paths rebuilt from node IDs, such as
	 * "/M1/Sub/TaskA" with the separator shown as "/", are appended to it.
	 */
	private String currentPath;
	/**
	 * Distinct task authors per machine folder name, filled by appendActionsAndTriggersToTask
	 * while buildTree runs.
	 */
	private HashMap<String, ArrayList<String>> descriptionMap_Machine_users;
	/**
	 * Number of enabled tasks per machine folder name, also filled while buildTree runs; a task
	 * with no settings counts as enabled.
	 */
	private HashMap<String, Integer> descriptionMap_Machine_EnabledNUmber;
	
	public MSAssessmentReport(String pathName, String descriptionXMLFileName, String optionalFile)
	{
		super( pathName,  descriptionXMLFileName,  optionalFile);	
	}
	
	@Override
	protected void initSourceData(String pathName,String descriptionXMLFileName,String optionalFile){
		m_DescriptionXMLReader = new AssessmentXMLDescriptionReader(descriptionXMLFileName, Params.instance().getVendorName());
		descriptionTypeLookNodes = new ArrayList<String>();
		descriptionMap_NodeName_NodeDesc =m_DescriptionXMLReader.getNodeNameNodeDescriptionMap();
		//initialize class data
		currentPath = Params.instance().getDatasourcePath() + "Data";
		descriptionMap_Machine_users = new HashMap<String, ArrayList<String>>();
		descriptionMap_Machine_EnabledNUmber = new HashMap<String,Integer>();
		
	}
	
	/**
	 * Returns null when the Data directory is missing, otherwise a tree whose root is labelled
	 * with the data source name.
	 */
	protected DefaultMutableTreeNode getDefaultTreeModel () {	
		DefaultMutableTreeNode mainTreeNodes = new DefaultMutableTreeNode(Params.instance().getDatasourceName());
		
		File dirRoot = new File(Params.instance().getDatasourcePath()+"Data");
		
		if(dirRoot.exists()){
			return buildTree(dirRoot,mainTreeNodes);
		}
		
		return null;
}
	
	/**
	 * Maps a tree node ID to its description text. For "Src;M1(3);Sub(2);TaskA;General;" the type
	 * is "General" and the path becomes "/M1/Sub/TaskA", so the task XML at currentPath +
	 * "/M1/Sub/TaskA.xml" is read. Null or empty IDs give an empty string.
	 */
	protected String getJobInfo(String messageID)
	{
		if(messageID==null || messageID.isEmpty())
			return "";
		
		// Splitting drops the trailing empty entry, so "Src;M1(3);" has length 2 and is handled as
		// a machine node, and "Src;" as the root.
		String[] messageIDArr = messageID.split(";");
		
		String ret ="";
		if(messageIDArr.length>2){
			
			//drop the trailing ';' and take the last node as the description type
			 messageID = messageID.substring(0, messageID.length()-1);	 
			 String DescritionType = messageID.substring(messageID.lastIndexOf(';')+1);
			//build the relative file path from the remaining nodes
			 messageID = messageID.substring(0, messageID.lastIndexOf(';'));
			 // Strips folder counts that are followed by ';'; a count on the final entry has no
			 // ';' after it and is removed further down.
			 String path=messageID.replaceAll("\\(\\d+\\);", ";");
			 path=path.replace(";",MSGlobals.FILESEPARATOR);
			 // Drops the first entry, the data source root label, and keeps the leading separator
			 // so the path can be appended to currentPath.
			 path=path.substring(path.indexOf(MSGlobals.FILESEPARATOR));
			 // Removes a count left on the last path entry: for "Src;M1(3);Sub(2);" the path
			 // "/M1(3)" becomes "/M1".
			 path=path.replaceAll("\\(\\d+\\)$", "");
			 if(DescritionType.equals(GENERAL) || DescritionType.equals(SETTINGS))
			 {	
				 String XmlFilePath=currentPath+path+".xml";
				//get the Task from its XML file
				 Task task = XMLToTask.getTaskFromXML(XmlFilePath, "");
				 
				 if(DescritionType.equals(GENERAL))
				 {
					 ret=getGeneralDescrition(task);
				 }
				 if(DescritionType.equals(SETTINGS))
				 {
					 ret=getSettingsDescrition(task);
				 }
					 
			 }
			 else //directory or Task node
			 { 
				 // Only folder labels get a "(n)" count from buildTree, so a trailing ')' is what
				 // sends a node into the directory branch.
				 if(DescritionType.endsWith(")"))  //directory Node
				 {	
					 DescritionType=DescritionType.replaceAll("\\(\\d+\\)$", "");
				
					 String XmlFilePath=currentPath+path+MSGlobals.FILESEPARATOR+DescritionType;
					 // Counts every file below the folder, nested ones included, for the
					 // #numberOfTasks# placeholder.
					 int TasksNumber=getNumberofFiles(new File(XmlFilePath));
					 ret = getDirDescriptionFromXml(DescritionType,TasksNumber);
				 }
				 else{  //Task
					 
					 DescritionType=DescritionType.replaceAll("\\(\\d+\\)$", "");
					
					 // Task labels had ".xml" removed in buildTree, so it is added back to reach
					 // the file.
					 String XmlFilePath=currentPath+path+MSGlobals.FILESEPARATOR+DescritionType+".xml";
									 
					 //get the Task from its XML file
					Task task = XMLToTask.getTaskFromXML(XmlFilePath, "");
					// A task file that yields no task gives an empty description.
					if(task==null)
						return ret;
					int actionsNumber = task.getActions().getActionsList().size();
				
					int triggersNumber =task.getTriggers().size();
					// A task with no settings is reported as enabled, the same rule
					// appendActionsAndTriggersToTask uses when counting.
					boolean enabled= true;
					if(task.getSettings()!=null)
						enabled = task.getSettings().getEnabled();		
					
					ret = GetTaskDescriptionFromXml(DescritionType,actionsNumber, triggersNumber, enabled);
					 
				 }
			 }
		}
		 
		 else{ // machine Node or the parent node
			 // With fewer than three entries the node is a machine or the root. The last entry,
			 // with its count removed, is the key under which getDescriptionNodes stored the
			 // machine or root description.
			 ret=descriptionMap_NodeName_NodeDesc.get(messageIDArr[messageIDArr.length-1].replaceAll("\\(\\d+\\)$", ""));
		 }
		
		return ret;
	}
	/**
	 * Fills the "Machine" template: #Name#, #numberOfTasks# (left unchanged when the count is -1),
	 * #numberOfEnabledTasks# (0 when the machine has no entry) and #usersList#. The machine's map
	 * entries exist only after buildTree has visited its task files.
	 */
	private String getMachinDescriptionFromXml(String NodeName,int numberOfTasks){
		
		String sDescription =descriptionMap_NodeName_NodeDesc.get("Machine");
		if (NodeName!=null){
			sDescription=sDescription.replaceAll("#Name#", NodeName);
		}
		if (numberOfTasks!=-1){
			sDescription=sDescription.replaceAll("#numberOfTasks#", ""+numberOfTasks);
		}
		String numberOfEnabledTasks ="0";
		if(descriptionMap_Machine_EnabledNUmber!=null && descriptionMap_Machine_EnabledNUmber.get(NodeName)!=null)
		{
			numberOfEnabledTasks =""+descriptionMap_Machine_EnabledNUmber.get(NodeName);
		}
		//replace the enabled number of tasks string
		sDescription=sDescription.replaceAll("#numberOfEnabledTasks#", numberOfEnabledTasks);
		
		String users ="";
		//replace the users string
		if(descriptionMap_Machine_users!=null && !descriptionMap_Machine_users.isEmpty() && descriptionMap_Machine_users.containsKey(NodeName))
		{
			// Turns the list text "[u1, u2]" into "u1\n\t\t  u2", one user per indented line; with
			// no entry for the machine the placeholder becomes empty.
			users=descriptionMap_Machine_users.get(NodeName).toString();
			users=users.replaceFirst("\\[", "");
			users = users.substring(0, users.lastIndexOf(']'));
			users=users.replaceAll(", ", ",");
			users=users.replaceAll(",", "\n\t\t  ");//add line breakers for the string
			
		}
		sDescription=sDescription.replace("#usersList#", users);
		return sDescription;
	}
	/**
	 * Returns the "Dir" template unchanged when it holds no '#' placeholder; otherwise fills
	 * #Name# and #numberOfTasks#, skipping the count when it is -1.
	 */
	private String getDirDescriptionFromXml(String NodeName,int numberOfTasks){
		
		String sDescription =descriptionMap_NodeName_NodeDesc.get("Dir");
		if(!sDescription.contains("#"))
			return sDescription;
		
		if (NodeName!=null)
		{
			sDescription=sDescription.replaceAll("#Name#", NodeName);
		}
		if (numberOfTasks!=-1){
			sDescription=sDescription.replaceAll("#numberOfTasks#", ""+numberOfTasks);
		}
		
		return sDescription;
	}
	
	/**
	 * Fills the "Task" template's name, action and trigger counts and enabled flag; a count of -1
	 * or a null flag leaves its placeholder in place.
	 */
	private String GetTaskDescriptionFromXml(String NodeName,int numberOfActions,int numberOfTriggers,Boolean isEnabled){
		
		String sDescription =descriptionMap_NodeName_NodeDesc.get("Task");
		
		if (NodeName!=null)
		{
			sDescription=sDescription.replaceAll("#Name#", NodeName);
		}
		
		if (numberOfActions!=-1){
			sDescription=sDescription.replaceAll("#numberOfActions#", ""+numberOfActions);
		}
		
		if (numberOfTriggers!=-1){
			sDescription=sDescription.replaceAll("#numberOfTriggers#", ""+numberOfTriggers);
		}
		
		if (isEnabled!=null){
			sDescription=sDescription.replaceAll("#isEnabled#", isEnabled?"True":"False");
		}
		
		return sDescription;
	}	
	
	/**
	 * Raw names, ".xml" included, of every file and folder buildTree visited, in visit order; the
	 * list is empty before the tree is built.
	 */
	protected ArrayList<String> getDescriptionTypeLookNodes()
	{
		return descriptionTypeLookNodes;
	}
	
	/**
	 * The two task child labels that getSelectionList expands into numbered entries.
	 */
	protected ArrayList<String> getDescriptionTypeSplitLookNodes()
	{
		ArrayList<String> toRet=new ArrayList<String>();
		toRet.add(ACTIONS);
		toRet.add(TRIGGERS);
		
		return toRet;
	}
	
	/**
	 * Parses a node ID such as "Src;M1(3);TaskA;Actions;" into list type "Actions" and path
	 * "/M1/TaskA". It then reads that task file and returns "Action_1" up to "Action_n", or
	 * "Trigger_1" up to "Trigger_n" for triggers.
	 */
	protected ArrayList<String> getSelectionList(String parentNodeID){
		
		ArrayList<String> retList = new ArrayList<String>();
		
		//Get the list type and the Task path from parent Node ID
		 parentNodeID = parentNodeID.substring(0, parentNodeID.length()-1);
		 String listType = parentNodeID.substring(parentNodeID.lastIndexOf(';')+1);
		 parentNodeID = parentNodeID.substring(0, parentNodeID.lastIndexOf(';'));
		 String path=parentNodeID.replaceAll("\\(\\d+\\);", ";");
		 path=path.replace(";",MSGlobals.FILESEPARATOR);
		 // Drops the data source root label while keeping the leading separator, as in getJobInfo.
		 path=path.substring(path.indexOf(MSGlobals.FILESEPARATOR));
		 
		 String XmlFilePath=currentPath+path+".xml";
		 
		 //get the Task from its XML file
		 Task task = XMLToTask.getTaskFromXML(XmlFilePath, "");
		 
		 if(listType.equalsIgnoreCase(ACTIONS))
		 {
			 List<Action> actionsList = task.getActions().getActionsList();
			 // A task with no actions, or no triggers, returns before the path is stored, so the
			 // earlier stored selection path is kept.
			 if (actionsList.size()==0)
				 return retList;
		
			 for (int i = 0; i < actionsList.size(); i++) {
				  retList.add(ACTION+"_"+(i+1));
			 }
		 }
		 if(listType.equalsIgnoreCase(TRIGGERS))
		 {
			 List<Trigger> triggersList = task.getTriggers(); 
			 if (triggersList.size()==0)
				 return retList;
			for (int i = 0; i < triggersList.size(); i++)
				{
					retList.add(TRIGGER+"_"+(i+1));
				}
		 }
		 // Stored so that getJobInfoFromSelectionList can reopen the same task file when an entry
		 // of this list is chosen; it must run before that call.
		 this.setSelectionListPath(path);
		
		return retList;		 
	 }
	
	/**
	 * Adds one filled machine description for each entry under the Data directory and appends each
	 * one to a summary. The summary is stored under the data source name. The template map itself
	 * is returned, so these entries are also what getJobInfo reads for machine and root nodes.
	 */
	protected HashMap<String,String> getDescriptionNodes()
	{	
		
		//add title
		StringBuilder mainSummary = new StringBuilder();
		//get OS data import method string
		OsDataImportMethodGetter dataImportMethodGetter = new OsDataImportMethodGetter();									
		mainSummary.append(dataImportMethodGetter.getDataImportMethodTitle("MS Scheduling Tasks data"));
		
		//add title
		mainSummary.append("MS task scheduler input data analysis:\n");
		
		File dirRoot = new File(Params.instance().getDatasourcePath()+"Data");
		if (dirRoot.isDirectory()){
			File[] children = dirRoot.listFiles();
			for (File child : children)	{			
				// Counts all files below the machine folder, or 1 if the entry is a plain file.
				int TasksNumber=getNumberofFiles(child);
				descriptionMap_NodeName_NodeDesc.put(child.getName(),getMachinDescriptionFromXml(child.getName(),TasksNumber));
				mainSummary.append(descriptionMap_NodeName_NodeDesc.get(child.getName()));
			}
		}
		descriptionMap_NodeName_NodeDesc.put(Params.instance().getDatasourceName(), mainSummary.toString());
	
		return descriptionMap_NodeName_NodeDesc;
	}

	/**
	 * Describes one list entry such as "Trigger_12": the text before "_" and a digit gives the
	 * type, and the rest parses as 12, which is lowered to index 11. IDs ending in ';' are tree
	 * node IDs and give an empty string, as does an empty stored path.
	 */
	protected String getJobInfoFromSelectionList(String messageID)
	{	
		String path="";
		
		if(messageID!=null && !messageID.isEmpty())
		{
			if(!messageID.endsWith(";"))
				path=this.getSelectionListPath();
		}
		
		if(path.equals(""))
			return "";
		
		String messageType = messageID.split("_\\d")[0];
		
		int index = Integer.parseInt(messageID.replaceFirst(messageType+"_", ""));
		index--; 
		String ret ="";
		
		//get the Task from its XML file
		
		String XmlFilePath=currentPath+path+".xml";
		 
		Task task = XMLToTask.getTaskFromXML(XmlFilePath, "");
		
		if(messageType.equals(ACTION))
			ret=getActionDescrioptionFromTask(task,index);
		if(messageType.equals(TRIGGER))
			ret=getTriggerDescrioptionFromTask(task,index);
		return ret;
	}
	//get General Description from Task
	private String getGeneralDescrition(Task task){
		String ret ="";
		
		ret+="Author	: "+task.getRegistrationInfo().getAuthor()+ "\n";
		ret+="Date	: "+task.getRegistrationInfo().getDate()+ "\n";
		ret+="Triggers size	: "+task.getTriggers().size()+ "\n";
		ret+="Version	: "+task.getVersion()+ "\n";
		
		ret = ret.replaceAll(":\\s*null\\s*\\n", ":\n");
		return ret;	
	}
	
	//get ActionDescrioption From Task
	private String getActionDescrioptionFromTask(Task task,int actionIndex){
		
		String ret ="";
		List<Action> actionsList = task.getActions().getActionsList();
		Action action=actionsList.get(actionIndex);
		
		if(action.getActionType().equals("Exec"))
		{
			ret+="Command		: "+((Exec)action).getCommand()+ "\n";
			ret+="Arguments		: "+((Exec)action).getArguments()+ "\n";
			ret+="WorkingDirectory	: "+((Exec)action).getWorkingDirectory()+ "\n";
		}
		else if(action.getActionType().equals("ComHandler"))
		{
			ret+="ClassId		: "+ ((ComHandler)action).getClassId()+ "\n";
			ret+="Data		: "+ ((ComHandler)action).getData()+ "\n";
		}
		else if(action.getActionType().equals("ShowMessage"))
		{
			ret+="Title	: "+ ((ShowMessage)action).getTitle()+ "\n";
			ret+="Body	: "+ ((ShowMessage)action).getBody()+ "\n";
		}
		else if(action.getActionType().equals("SendEmail"))
		{
			ret+="Server	: "+ ((SendEmail)action).getServer()+ "\n";
			ret+="Subject	: "+ ((SendEmail)action).getSubject()+ "\n";
			ret+="To	: "+ ((SendEmail)action).getTo()+ "\n";
			ret+="Cc	: "+ ((SendEmail)action).getCc()+ "\n";
			ret+="Bcc	: "+ ((SendEmail)action).getBcc()+ "\n";
			ret+="ReplyTo	: "+ ((SendEmail)action).getReplyTo()+ "\n";
			ret+="From	: "+ ((SendEmail)action).getFrom()+ "\n";
			ret+="Body	: "+ ((SendEmail)action).getBody()+ "\n";
			
			// The attachment and header sections are printed only when their lists are present.
			if(null!=((SendEmail)action).getAttachments()){
				ret+="----Attachments----"+ "\n";
				for(String att:((SendEmail)action).getAttachments()){
					ret+=att+"\n";
				}
			}
			
			if(null!=((SendEmail)action).getHeaderFields()){
				ret+="----HeaderFields----"+ "\n";
				for(SendEmail.HeaderField hf:((SendEmail)action).getHeaderFields())
				{
					ret+="Name	: "+ hf.getName()+ "\n";
					ret+="Value	: "+ hf.getValue() + "\n";
				}
			}
		}
		
		ret = ret.replaceAll(":\\s*null\\s*\\n", ":\n");
		return ret;
	}
		//get TriggerDescrioption From Task
	private String getTriggerDescrioptionFromTask(Task task,int triggerIndex){
		
		List<Trigger> triggersList = task.getTriggers();
		Trigger trigger=triggersList.get(triggerIndex);
		String ret ="";
		
		ret+="Trigger type		: "+ trigger.getTriggerType()+ "\n";
		
		if(trigger.getTriggerType().equals("CalendarTrigger"))
		{
			ret+="RandomDelay		: "+ ((CalendarTrigger)trigger).getRandomDelay()+ "\n";
			CalendarTrigger.ScheduleByMonth Schedule = ((CalendarTrigger)trigger).getScheduleByMonth();
			if(Schedule!=null)
			{
				List<String> dayInMonth =Schedule.getDaysOfMonth();
				if(dayInMonth!=null)
				{
					ret+="Day in month		 : ";
					// Each day is followed by ", ", so ["1","15"] prints "1, 15, " with the
					// trailing separator kept.
					for(String day:dayInMonth)
					{
						ret+=day+", ";
					}
					ret+="\n";
				}
				List<String> months =Schedule.getMonthsAsStrings();
				if(months!=null)
				{
					ret+="Month		: ";
					for(String month:Schedule.getMonthsAsStrings())
					{
						ret+=month+", ";
					}
					ret+="\n";
				}
			}
			
			// schedule by day
			if(null != ((CalendarTrigger)trigger).getScheduleByDay()){
				
				ret+="Interval		: "+  ((CalendarTrigger)trigger).getScheduleByDay().getDaysInterval() + "\n";
			}
			//schedule by week
			CalendarTrigger.ScheduleByWeek WeekSchedule =((CalendarTrigger)trigger).getScheduleByWeek();
			if(null != WeekSchedule){
				
				ret+="Days interval		: "+ WeekSchedule.getWeeksInterval() + "\n";
				
				
				for (String day:WeekSchedule.getDaysOfWeekAsStrings())
				{
					ret+="day		: "+ day +"\n";
				}
			}
			//schedule by ScheduleByMonthDayOfWeek
			CalendarTrigger.ScheduleByMonthDayOfWeek scheduleMonthDayOfWeek = ((CalendarTrigger)trigger).getScheduleByMonthDayOfWeek();
			if(null!=scheduleMonthDayOfWeek )
			{
				for (String day:scheduleMonthDayOfWeek.getDaysOfWeekAsStrings())
				{
					ret+="Weekly		: "+day+"\n";
				}
				
				for (String week:scheduleMonthDayOfWeek.getWeeks())
				{
					ret+="Monthly		: "+week+"\n";
				}
				
				for(String m : scheduleMonthDayOfWeek.getMonthsAsStrings())
				{
					ret+="Month		: "+ m +"\n";
				}
				
				ret+="----------------------\n";
			}
		}
		else if(trigger.getTriggerType().equals("TimeTrigger"))
		{
			ret+="TimeTrigger.RandomDelay	: "+ ((TimeTrigger)trigger).getRandomDelay()+ "\n";
		}
		else if(trigger.getTriggerType().equals("BootTrigger"))
		{
			ret+="BootTrigger.Delay	: "+ ((BootTrigger)trigger).getDelay()+ "\n";
		}
		else if(trigger.getTriggerType().equals("RegistrationTrigger"))
		{
			ret+="RegistrationTrigger.Delay	: "+ ((RegistrationTrigger)trigger).getDelay()+ "\n";
		}
		else if(trigger.getTriggerType().equals("LogonTrigger"))
		{
			ret+="LogonTrigger.UserId	: "+ ((LogonTrigger)trigger).getUserId()+ "\n";
			ret+="LogonTrigger.Delay	: "+ ((LogonTrigger)trigger).getDelay()+ "\n";	
		}
		else if(trigger.getTriggerType().equals("SessionStateChangeTrigger"))
		{
			ret+="SessionStateChangeTrigger.UserId	: "+ ((SessionStateChangeTrigger)trigger).getUserId()+ "\n";
			ret+="SessionStateChangeTrigger.Delay	: "+ ((SessionStateChangeTrigger)trigger).getDelay()+ "\n";
			ret+="SessionStateChangeTrigger.StateChange	: "+ ((SessionStateChangeTrigger)trigger).getStateChange()+ "\n";
		}
		else if(trigger.getTriggerType().equals("EventTrigger"))
		{
			ret+="Subscription		: "+ ((EventTrigger)trigger).getSubscription()+ "\n";
			ret+="Delay		: "+ ((EventTrigger)trigger).getDelay()+ "\n";
			ret+="PeriodOfOccurrence	: "+ ((EventTrigger)trigger).getPeriodOfOccurrence()+ "\n";
			ret+="NumberOfOccurrences	: "+ ((EventTrigger)trigger).getNumberOfOccurrences()+ "\n";
			ret+="MatchingElement	: "+ ((EventTrigger)trigger).getMatchingElement()+ "\n";
			if(null != ((EventTrigger)trigger).getValueQueries()){
				for(Value v :((EventTrigger)trigger).getValueQueries()){
					ret+="Name		: "+ v.getName()+ "\n";
					ret+="Content		: "+ v.getContent()+ "\n";
				}
			}
			ret+="*************************\n";	
		}
		
		// Repetition lines appear only when the trigger has a repetition.
		if(trigger.getRepetition()!=null){
			ret+="Repetition Interval	: "+ trigger.getRepetition().getInterval()+ "\n";
			ret+="Repetition Duration	: "+ trigger.getRepetition().getDuration()+ "\n";
		}
		ret+="ExecutionTimeLimit	: "+ trigger.getExecutionTimeLimit()+ "\n";
		
		if(null != trigger.getId())
			ret+="Id		: "+ trigger.getId()+ "\n";
		
		ret = ret.replaceAll(":\\s*null\\s*\\n", ":\n");
		return ret;
	}
	
	//get Settings Descrioption From Task
	private String getSettingsDescrition(Task task){	
		
		String ret ="";
		if(null == task.getSettings()){ 
			return ret;
		}
		ret+="AllowHardTerminate		: "+ task.getSettings().getAllowHardTerminate()+ "\n";
		ret+="AllowStartOnDemand		: "+ task.getSettings().getAllowStartOnDemand()+ "\n";
		ret+="DeleteExpiredTaskAfter		: "+ task.getSettings().getDeleteExpiredTaskAfter()+ "\n";
		ret+="DisallowStartIfOnBatteries		: "+ task.getSettings().getDisallowStartIfOnBatteries()+ "\n";
		ret+="DisallowStartOnRemoteAppSession	: "+ task.getSettings().getDisallowStartOnRemoteAppSession()+ "\n";
		ret+="Enabled			: "+ task.getSettings().getEnabled()+ "\n";
		ret+="ExecutionTimeLimit		: "+ task.getSettings().getExecutionTimeLimit()+ "\n";
		ret+="Hidden			: "+ task.getSettings().getHidden()+ "\n";	
		ret+="MultipleInstancesPolicy		: "+ task.getSettings().getMultipleInstancesPolicy()+ "\n";
		ret+="NetworkProfileName		: "+ task.getSettings().getNetworkProfileName()+ "\n";
		ret+="Priority			: "+ task.getSettings().getPriority()+ "\n";
		ret+="StartWhenAvailable		: "+ task.getSettings().getStartWhenAvailable()+ "\n";
		ret+="StopIfGoingOnBatteries		: "+ task.getSettings().getStopIfGoingOnBatteries()+ "\n";
		ret+="UseUnifiedSchedulingEngine		: "+ task.getSettings().getUseUnifiedSchedulingEngine()+ "\n";
		ret+="WakeToRun			: "+ task.getSettings().getWakeToRun()+ "\n";
		ret+="RunOnlyIfIdle			: "+ task.getSettings().getRunOnlyIfIdle()+ "\n";
		
		if(null != task.getSettings().getIdleSettings()){ 
			ret+="Duration			: "+ task.getSettings().getIdleSettings().getDuration()+ "\n";
			ret+="RestartOnIdle			: "+ task.getSettings().getIdleSettings().getRestartOnIdle()+ "\n";
			ret+="StopOnIdleEnd		: "+ task.getSettings().getIdleSettings().getStopOnIdleEnd()+ "\n";
			ret+="WaitTimeout			: "+ task.getSettings().getIdleSettings().getWaitTimeout()+ "\n";
		}
		
		ret+="RunOnlyIfNetworkAvailable		: "+ task.getSettings().getRunOnlyIfNetworkAvailable()+ "\n";
		if(null != task.getSettings().getNetworkSettings()){

			ret+="NetworkSettings		: "+ "\n";
			
			ret+="NetworkSettings Id		: "+ task.getSettings().getNetworkSettings().getId() + "\n";
			ret+="NetworkSettings Name		: "+ task.getSettings().getNetworkSettings().getName()+ "\n";
			RestartOnFailure restartOnFailuretask = task.getSettings().getRestartOnFailure();
		
			if(restartOnFailuretask != null){
				ret+="RestartOnFailure Count		: "+ restartOnFailuretask.getCount()+ "\n";
				ret+="RestartOnFailure tInterval		: "+ restartOnFailuretask.getInterval()+ "\n";
			}
		}
		
		ret = ret.replaceAll(":\\s*null\\s*\\n", ":\n");
		return ret;	
	}
	
	 /**
	  * Recursively mirrors the directory under root. A plain file becomes a task node via
	  * appendActionsAndTriggersToTask. A folder gets one child per entry, and folders are labelled
	  * "name(n)", where n is the total nested file count, for example "Sub(2)".
	  */
	 private DefaultMutableTreeNode buildTree(File dirRoot,DefaultMutableTreeNode root) {

		if(!dirRoot.isDirectory())
		{
			root=appendActionsAndTriggersToTask(dirRoot.getAbsolutePath(),root);
			return root;
		}
		
		File[] children = dirRoot.listFiles();
		for (File child : children) {
			String childNodeName=" ";
			
			if(child.isDirectory())
			{
				int TaskNumber=getNumberofFiles(child);
				childNodeName=child.getName()+"("+TaskNumber+")";
				
			}
			else{
				// Task files are shown without the ".xml" extension, which is added back when
				// building file paths. Other files keep their whole name.
				childNodeName=child.getName().replaceFirst("\\.xml$", "");
			}
			
			DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(childNodeName);
			// The child subtree is filled before it is attached, and every visited name is also
			// recorded in descriptionTypeLookNodes.
			root.add(buildTree(child,newNode));
			descriptionTypeLookNodes.add(child.getName());
		}
		return root;

	}
	
	/**
	 * Reads the task file. If it yields a task, records its author and enabled state for its
	 * machine and adds the General, Actions, Triggers and Settings children. A file that yields no
	 * task stays a leaf node.
	 */
	private DefaultMutableTreeNode appendActionsAndTriggersToTask(String taskPath,DefaultMutableTreeNode taskNode){
		
		Task jobTask = XMLToTask.getTaskFromXML(taskPath, "");
		if(jobTask==null)
			return taskNode;
		//save the users per machine
		String machineName=getMachineName(taskPath);
		jobTask.getRegistrationInfo().getAuthor();
		addAuthorToUsersHashMap(machineName,jobTask.getRegistrationInfo().getAuthor());
		
		//save numbers of Enabled tasks
		boolean enabled = true;
		if(jobTask.getSettings()!=null)
			enabled = jobTask.getSettings().getEnabled();
		if (enabled)
			addToEnabledHashMap(machineName);
		
		DefaultMutableTreeNode generalNode = new DefaultMutableTreeNode(GENERAL);
		DefaultMutableTreeNode actionNode = new DefaultMutableTreeNode(ACTIONS);
		DefaultMutableTreeNode triggersNode = new DefaultMutableTreeNode(TRIGGERS);
		DefaultMutableTreeNode settingssNode = new DefaultMutableTreeNode(SETTINGS);
		
		taskNode.add(generalNode);
		taskNode.add(actionNode);
		taskNode.add(triggersNode);
		taskNode.add(settingssNode);
		
		return taskNode;
	}
	/**
	 * Starts a machine at 1 on its first enabled task and adds 1 for each further one.
	 */
	private void addToEnabledHashMap(String machineName){

		if(descriptionMap_Machine_EnabledNUmber.containsKey(machineName))
		{
			descriptionMap_Machine_EnabledNUmber.put(machineName,descriptionMap_Machine_EnabledNUmber.get(machineName)+1);
		}
		else{
			descriptionMap_Machine_EnabledNUmber.put(machineName,1);
		}
		
	}
	/**
	 * Keeps authors distinct per machine in first-seen order; a repeated author is ignored.
	 */
	private void addAuthorToUsersHashMap(String machineName,String userName)
	{
		if(!descriptionMap_Machine_users.containsKey(machineName))
		{
			ArrayList<String> users=new ArrayList<String>();
			users.add(userName);
			descriptionMap_Machine_users.put(machineName, users);
		}
		else{
			ArrayList<String> users=descriptionMap_Machine_users.get(machineName);
			if(!users.contains(userName))
				descriptionMap_Machine_users.get(machineName).add(userName);
		}
	}
	
	/**
	 * Removes everything up to the last "Data" followed by either separator, then keeps the first
	 * remaining segment, so ".../Data/M1/Sub/TaskA.xml" gives "M1".
	 */
	private String getMachineName(String path){
		
		path = path.replaceFirst(".*Data[\\\\/]", "");
		String machineName = path.replaceFirst("[\\\\/].*", "");

			return machineName;
	}
	 /**
	  * Counts plain files recursively: null gives 0, a file gives 1, and a folder the sum over its
	  * entries, so a folder with two files and a subfolder holding one gives 3.
	  */
	 private int getNumberofFiles(File file){
		 if(file==null)
			 return 0;
		 
		 if(!file.isDirectory())
			 return 1;
		 
		 int childrenCounter=0;
		 File[] children = file.listFiles();
		 for (File child : children)
		 {
			childrenCounter+=getNumberofFiles(child); 
		 }
		return childrenCounter;
	 }
}
