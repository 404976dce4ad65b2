/*
 * Supplies the MS Task Scheduler source to the converter, and init must run before the other
 * methods. init lists the machine XML files in the datasource folder and, for each machine,
 * records the files found under Data/<machine>/ in a static map that getFilesList and hasChildren
 * also read. getTopLevelEntities yields one entity per machine that passes the current rules'
 * filter and builds the week calendars. spawnJob turns an entity's attributes into a smart-table
 * directory with its first-level children, and conditions, tags, children by parent and general
 * messages return null.
 */
package com.zaldetra.ctmconvert.ms;

import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.SourceDefinitions;
import com.zaldetra.ctmconvert.common.exceptions.ConvertorCancelClickException;
import com.zaldetra.ctmconvert.rules.RuleManager;
import com.zaldetra.ctmconvert.rules.RulesDataSet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.Set;

public class MSDefs implements SourceDefinitions
{
	/**
	 * The rules are taken once, when the object is built.
	 */
	private RulesDataSet m_rules = RuleManager.instance().getCurrentRules();
	private List<String> m_MachinesNamesList;
	private static HashMap<String, List<String> > Map_Machine_FilesList = new HashMap<String, List<String> >();

	public static List<String> getFilesList(String machineId)
	{
		return Map_Machine_FilesList.get(machineId);
	}

	@Override
	public AttrHolderList getTopLevelEntities()
	{
		HashMap<String, String> filterDetails = new HashMap<String, String> ();
		AttrHolderList res = new TaskAttrHolderList();

		for(String machine : m_MachinesNamesList)
		{
			String machineName = machine.substring(0, machine.length() - MSGlobals.iXMLPrefixLen - 1);  //Remove the trailing ".xml";
			// The same map is reused, and each pass replaces the Machine value before filtering.
			filterDetails.put("Machine", machineName);
			if(m_rules.getFilterHandler().isFilter(filterDetails))
				res.add(new TaskAttrHolder(machineName, Params.instance().getDatasourcePath())); 
		}

		
		
		//Create the week calendars
		try
		{
			int currentYear = Calendar.getInstance().get(Calendar.YEAR);
			// For current year Y the calendars cover Y - 2 to Y + 2. A failure is logged and the
			// machines are still returned.
			CalendarUtil.CreateCalendarsFile(Params.instance().getDatacenterName(), currentYear - 2, currentYear + 2);
		} catch (Exception e)
		{
			ExceptionHandler.writeToExceptionFile(e);
		}
		return res; 
	}

	@Override
	public AttrHolderList getChildren(String parentEntityId)
	{
		return null;
	}

	@Override
	public void finalize_() 
	{
	}

	@Override
	public void init() throws ConvertorCancelClickException
	{
		RBCUtil.init();
		
		MSDirectory.mapMachine_AssistingJobsList = new HashMap<>();
		
	    String pathDir = Params.instance().getDatasourcePath();
	    m_MachinesNamesList = new ArrayList<String>();
	    Collections.addAll(m_MachinesNamesList, TasksDirectories.getMachinesListInDirectory(pathDir, ".xml"));
        
	    for (String machine: m_MachinesNamesList)
	    {
	    	// Uses the same name derivation as the split step, so these keys match the Data folder
	    	// names it created.
	    	String machineName = machine.substring(0, machine.length() - MSGlobals.iXMLPrefixLen - 1);  //Remove the trailing ".xml";
	        
	        String machinePath = pathDir + MSGlobals.FILESEPARATOR + MSGlobals.DATA_DIRECTORY + MSGlobals.FILESEPARATOR + machineName + MSGlobals.FILESEPARATOR;
	        
	        List<String> filesListOfCurrentMachine = new ArrayList<String>(TasksDirectories.getFilesListInDirectory(machinePath));
	        if (null != filesListOfCurrentMachine)
	        	Map_Machine_FilesList.put(machineName, filesListOfCurrentMachine);
	    }
	}

	@Override
	public SchedEntity spawnJob(String table, IAttrHolder attributes)
	{
		// The table argument is not used, so the directory is built only from these attributes.
		String machineName = attributes.getAttr("Machine");
		String fileName = attributes.getAttr("FilePath");
		// Children are looked up under the Data folder below the entity's start path.
		String startPath = attributes.getAttr("StartPath") + MSGlobals.DATA_DIRECTORY + MSGlobals.FILESEPARATOR;
		List<String> childrenList = null; //files and directories
		
		 List<String>  filesOfMachine = Map_Machine_FilesList.get(machineName);
		 // Children stay null when init recorded no files for this machine.
		 if (null != filesOfMachine)
			 childrenList = TasksDirectories.getFirstLevelChildrenOfParent(filesOfMachine, fileName);
		 
		 MSDirectory dir = new MSDirectory(fileName, startPath, SchedEntity.TYPE.SMART_TABLE, childrenList, null, "");

	     return dir;
	}

	@Override
	public SchedEntity spawnJob(SchedEntity parent, IAttrHolder attributes)
	{
		return null;
	}

	@Override
	public String getIdFieldName()
	{
		// This key is the attribute that getTopLevelEntities filters on and spawnJob reads.
		return MSGlobals.MACHINE;
	}
	
	@Override
	public String getEntNameFieldName()
	{
		return null;
	}

	@Override
	public String getParentEntFieldName() 
	{
		return null;
	}

	@Override
	public boolean hasChildren(String entId)
	{
		// Returns true only when init found at least one file for the machine.
		List<String> tasksList = Map_Machine_FilesList.get(entId);
		if(null != tasksList && tasksList.size() > 0) return true;
		return false;
	}
	
	@Override
	public void createDependencies(String root)
	{
	}

	@Override
	public void applyFilter(String root) {
		
	}

	@Override
	public List<Properties> getJobInconds(SchedEntity job)
	{
		return null;
	}

	@Override
	public List<Properties> getJobOutconds(SchedEntity job)
	{
		return null;
	}

	@Override
	public List<Properties> getJobOnstmts(SchedEntity job)
	{
		return null;
	}

	@Override
	public List<Properties> getJobControlRes(SchedEntity job)
	{
		return null;
	}

	@Override
	public Set<Properties> createTags(String root)
	{
		return null;
	}

	@Override
	public boolean isStandAloneGrouped()
	{
		return false;
	}
	
	@Override
	public boolean isContainerEntity(IAttrHolder entAttr)
	{
		// Every entity is treated as a container.
		return true;
	}

	@Override
	public ArrayList<String> getGeneralMessages() {
		 return null;
	}
}
