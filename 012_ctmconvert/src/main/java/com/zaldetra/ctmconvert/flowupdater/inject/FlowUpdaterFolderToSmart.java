/*
 * Converts the folder holding an injected sub folder into a smart folder. isContainingFolderSmart
 * reports whether that parent is already a SMART_TABLE or SUB_TABLE; makeSmart retags the parent
 * as SMART_FOLDER, sets a fixed block of attributes, adds an EVERYDAY RULE_BASED_CALENDAR, adds
 * one calendar reference per distinct calendar name used by its child jobs, and logs INF19000.
 * Both methods call Optional.get on the parent, which throws NoSuchElementException if the sub
 * folder has none.
 */
package com.zaldetra.ctmconvert.flowupdater.inject;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.message.NewMessage;
import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.flowupdater.globs.FlowUpdaterGlobals;
import com.zaldetra.ctmconvert.workspace.IWorkspaceEntity;
import com.zaldetra.ctmconvert.workspace.entities.BaseXmlEntity;
import com.zaldetra.ctmconvert.workspace.entities.FolderXmlEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public  class FlowUpdaterFolderToSmart {

	/**
	 * Used only to reach its parent; the sub folder itself is not changed here.
	 */
	private FolderXmlEntity injectedSubFolder;

	public FlowUpdaterFolderToSmart(FolderXmlEntity injectedSubFolder) {
		this.injectedSubFolder = injectedSubFolder;
	}
	public boolean isContainingFolderSmart() {
		boolean ret = false;
		SchedEntity.TYPE containingFolderType = injectedSubFolder.getParent().get().getType();
		// Any other parent type returns false.
		if (containingFolderType == SchedEntity.TYPE.SMART_TABLE
				|| containingFolderType == SchedEntity.TYPE.SUB_TABLE) {
			ret = true;
		}
		return ret;
	}
	
	public void makeSmart() {

		// The cast throws ClassCastException when the parent is not a FolderXmlEntity.
		FolderXmlEntity containingFolder = (FolderXmlEntity) injectedSubFolder.getParent().get();
		// Tag and attributes are set on the existing parent object, so every holder of it sees the
		// change.
		containingFolder.setTag("SMART_FOLDER");
		containingFolder.addAttribute("TYPE", "2");
		// JOBNAME and PARENT_FOLDER both take the folder's own name.
		containingFolder.addAttribute("JOBNAME", containingFolder.getName());
		containingFolder.addAttribute("PARENT_FOLDER", containingFolder.getName());
		containingFolder.addAttribute("JOBISN", "0");
		containingFolder.addAttribute("CREATED_BY", "FlowUpdater");
		containingFolder.addAttribute("TASKTYPE", "SMART Table");
		containingFolder.addAttribute("CYCLIC", "0");
		containingFolder.addAttribute("INTERVAL", "00001M");
		containingFolder.addAttribute("CONFIRM", "0");
		containingFolder.addAttribute("MAXWAIT", "0");
		containingFolder.addAttribute("MAXRERUN", "0");
		containingFolder.addAttribute("MAXDAYS", "0");
		containingFolder.addAttribute("MAXRUNS", "0");
		containingFolder.addAttribute("ADJUST_COND", "N");
		containingFolder.addAttribute("IND_CYCLIC", "S");
		containingFolder.addAttribute("APPL_TYPE", "OS");
		containingFolder.addAttribute("CYCLIC_TOLERANCE", "0");
		containingFolder.addAttribute("CYCLIC_TYPE", "C");
		containingFolder.addAttribute("REMOVEATONCE", "N");
		containingFolder.addAttribute("DAYSKEEPINNOTOK", "0");
		// The EVERYDAY calendar is added before the job references.
		generateEverydayRbc(containingFolder);
		addRbcRefOfJobsToContainingFolder(containingFolder);
		// Logged after all changes, with the folder name as the only argument.
		containingFolder.addMessage(new NewMessage(FlowUpdaterGlobals.Messages.INF_FU_FOLDER_CHANGED_TO_SMART,new String[]{containingFolder.getName()}));

	}
	/**
	 * Add Reference to RBC of each job to containing folder.
	 */
	private void addRbcRefOfJobsToContainingFolder(FolderXmlEntity containingFolder) {
		List<IWorkspaceEntity> children = containingFolder.getChildren();
		
    	//stores map of names of RBCs and elements to generate in the folder
    	Map<String, XmlElement> rbcToInsert = new HashMap<String, XmlElement>(); 
    	
		//1....    Go over all children and get the list of RBC of each job.
    	for (IWorkspaceEntity job : children) {
    		// Children of any other type are skipped.
    		if (job.getType() == SchedEntity.TYPE.JOB) {
    			BaseXmlEntity  jobbxe = (BaseXmlEntity) job;
    			List<XmlElement> rbcElements = jobbxe.getSubElements("RULE_BASED_CALENDARS");
    			for (XmlElement rbc : rbcElements) {
    				String rbcName = rbc.getAttribute("NAME");
    				jobbxe.addMessage(new NewMessage(FlowUpdaterGlobals.Messages.INF_FU_JOB_IN_FOLDER_HAS_RBC,new String[] {job.getName(), containingFolder.getName(),rbcName}));
    				// Keyed by NAME, so a later job's calendar with the same name replaces the
    				// earlier one and only one reference is made, while INF19003 is still logged
    				// per job and calendar; jobs A and B both using CAL1 give two messages and one
    				// reference.
    				rbcToInsert.put(rbcName, rbc);
    			}
    		}
    	}
    	
    	//2...  add new Element for RBC ref  to Folder for each unique rbc
    	for (Map.Entry<String, XmlElement> rbcEntry : rbcToInsert.entrySet()) {
    		XmlElement rbcXmlElement = rbcEntry.getValue();
    		Element rbcElement = rbcXmlElement.getElement();
    		Element elementToInsert = generateElement("RULE_BASED_CALENDAR");
    		//Copy name from original rbc
    		elementToInsert.setAttribute("NAME", rbcElement.getAttribute("NAME"));
    		// Only NAME comes from the source calendar; references carry LEVEL Y while the
    		// EVERYDAY definition carries LEVEL N.
    		elementToInsert.setAttribute("LEVEL", "Y");
    		//add to folder
    		containingFolder.addElement(new XmlElement(elementToInsert));
    	}
	}
	// Make folder's EVERYDAY rbc
	private void generateEverydayRbc(FolderXmlEntity containingFolder) {
		// Every month is set to 1 and DAYS to ALL.
		Element rbc = generateElement("RULE_BASED_CALENDAR");
		rbc.setAttribute("NAME", "EVERYDAY");
		rbc.setAttribute("MAXWAIT", "00");
		rbc.setAttribute("DAYS_AND_OR", "O");
		rbc.setAttribute("JAN", "1");
		rbc.setAttribute("FEB", "1");
		rbc.setAttribute("MAR", "1");
		rbc.setAttribute("APR", "1");
		rbc.setAttribute("MAY", "1");
		rbc.setAttribute("JUN", "1");
		rbc.setAttribute("JUL", "1");
		rbc.setAttribute("AUG", "1");
		rbc.setAttribute("SEP", "1");
		rbc.setAttribute("OCT", "1");
		rbc.setAttribute("NOV", "1");
		rbc.setAttribute("DEC", "1");
		rbc.setAttribute("SHIFT", "Ignore Job");
		rbc.setAttribute("RETRO", "0");
		rbc.setAttribute("DAYS", "ALL");
		rbc.setAttribute("LEVEL", "N");
		containingFolder.addElement(new XmlElement(rbc));
	}
	/**
	 * Each call builds a new DOM Document only to create one element that is not appended to it,
	 * so elements from different calls belong to different documents; ParserConfigurationException
	 * is rethrown unchecked.
	 */
	private Element generateElement(String elementName) {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder;
		try {
			builder = dbf.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			throw new RuntimeException(e);
		}
		Document doc = builder.newDocument();
		Element root = doc.createElement(elementName);
		return root;
	}
	
}
