/*
 * Builds the UC4 assessment report from the shared object table map. getDefaultTreeModel walks
 * every UC4 type and builds a display tree of objects and their task children. As it goes, it
 * records per-node counts, the items seen on each agent host, duplicate names and references to
 * objects that are absent, all in instance maps. The lookup methods below then split a
 * semicolon-joined tree path and answer from those maps, or from the per-type attribute layout in
 * UC4XMLStructure, so they depend on getDefaultTreeModel having filled the maps. Children are
 * sorted so that entries that resolve to objects with children come first, then by name with
 * embedded numbers compared by value.
 */
package com.zaldetra.ctmconvert.uc4;

import com.zaldetra.ctmconvert.base.AbstractAssessmentReport;
import com.zaldetra.ctmconvert.base.BaseProgressBar;
import com.zaldetra.ctmconvert.common.AssessmentXMLDescriptionReader;
import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.uc4.UC4Objects.UC4Object;
import com.zaldetra.ctmconvert.uc4.UC4Objects.UC4ObjectTablesMap;
import com.zaldetra.ctmconvert.uc4.XML.XMLStructureNode;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.tree.DefaultMutableTreeNode;

public class UC4AssessmentReport extends AbstractAssessmentReport {

	 private final String scriptingAnalysisTitle = "Scripting Analysis";
	 private final String NATitle = "N/A";
	 private final String UC4ObjectsTitle = "UC4 Objects";
	 private final String nodesTitle = "Agents in use";
	 private final String duplicateTitle = "Duplicate items";
	 private final String missingTitle = "Missing items";
	 private AssessmentXMLDescriptionReader m_DescriptionXMLReader = null;
	 
	 /**
	  * Keyed by node label without its count suffix; the value is that node's child count as a
	  * string. It is filled in getDefaultTreeModel and handed to the summary writer through its
	  * getter.
	  */
	 private HashMap<String, String> m_NodeName_EntityCount = null;
	 /**
	  * Each key maps to itself, so this works as a set of report-level labels; getJobInfo uses it
	  * to tell category nodes from object nodes.
	  */
	 private HashMap<String, String> entityDescription;
	 /**
	  * Read in getJobInfo for scripting-analysis paths, keyed by parent segment, Globs.DIRSEP and
	  * the trimmed entity name.
	  */
	 private HashMap<String, String> complexityEntityDescription;
	 /**
	  * Stays null until at least one type has objects in getDefaultTreeModel.
	  */
	 private HashMap<String, String> m_nodeName_nodeDescription;
	 /**
	  * Hosts that have at most 25 distinct recorded items.
	  */
	 private ArrayList<String> m_listNamesOflowMachinesUse;
	 /**
	  * Type name mapped to a newline-joined list of referenced ids with no matching object; a
	  * repeated reference is appended again.
	  */
	 private HashMap<String, String> missingItemsHash;
	 AssessmentReportSummaryWriter assessmentReportSummaryWriter;

	 private BaseProgressBar pb=null;
	 private static final String TASK_COMPLETED = "TASKCOMPLETED";
	 private Boolean isTaskSucceed;
	 /**
	  * Host name mapped to distinct "name (TYPE)" strings. It is filled by getObjectTree and read
	  * for the agents subtree and getSelectionList.
	  */
	 HashMap<String,ArrayList<String>> hostsTreeHashMap;
	 
	 /**
	  * Supplies display names for CIT job subtypes when grouping objects.
	  */
	 private HandlerMap handlerMap;

	public UC4AssessmentReport(String pathName,String descriptionXMLFileName,String optionalFile) {		
		super(pathName, descriptionXMLFileName, optionalFile);
	}
	@Override
	protected void initSourceData(String pathName,String descriptionXMLFileName, String optionalFile) {
		m_DescriptionXMLReader = new AssessmentXMLDescriptionReader(descriptionXMLFileName,Params.instance().getVendorName());
		m_NodeName_EntityCount = new HashMap<String, String>();
		entityDescription = new HashMap<String, String>();
		complexityEntityDescription = new HashMap<String, String>();
		hostsTreeHashMap = new HashMap<String, ArrayList<String>>();
		m_listNamesOflowMachinesUse = new ArrayList<String>();
		missingItemsHash = new HashMap<String, String>();
		assessmentReportSummaryWriter = new AssessmentReportSummaryWriter();
		
		handlerMap = new HandlerMap();
		 
		// Runs after the maps are created and resets the static table map that every lookup below
		// fetches.
		UC4ObjectTablesMap.destroy();
		
	}
	
	/**
	 * Produces root, then "UC4 Objects", then one node per non-empty type, plus agents, duplicates
	 * and missing sections. Labels get a " (n)" suffix, which the lookup methods later strip with
	 * lastIndexOf(" (").
	 */
	@Override
	protected DefaultMutableTreeNode getDefaultTreeModel(){
		
		DefaultMutableTreeNode mainTreeNodes = new DefaultMutableTreeNode(Params.instance().getDatasourceName());
		DefaultMutableTreeNode mainObjectTreeNodes = new DefaultMutableTreeNode(UC4ObjectsTitle);
		DefaultMutableTreeNode hostsTree = new DefaultMutableTreeNode(nodesTitle);
		DefaultMutableTreeNode duplicationTree = new DefaultMutableTreeNode(duplicateTitle);
		DefaultMutableTreeNode missingItemsTree = new DefaultMutableTreeNode(missingTitle);
		
		int totalDuplicateChildCnt = 0;
		for (UC4Globals.UC4_TYPES type : UC4Globals.UC4_TYPES.values()) {
			DefaultMutableTreeNode currTreeNode = new DefaultMutableTreeNode(type.toString());
			// This call fills hostsTreeHashMap and missingItemsHash as a side effect, so the host
			// and missing sections must stay after this loop.
			HashMap<String, DefaultMutableTreeNode> currTreeNodeHash = getCurrentTreeNodeHash(type);
			
			int totalChildCnt = 0;
			for (DefaultMutableTreeNode tree : currTreeNodeHash.values()) {
				if (tree != null) {
					int childCnt = tree.getChildCount();					
					if (childCnt > 0) {
						totalChildCnt += childCnt;
						// Counts and descriptions are stored under the bare label before the next
						// line appends the count to it.
						m_NodeName_EntityCount.put( (String) tree.getUserObject(), Integer.toString(childCnt));
						entityDescription.put( (String) tree.getUserObject(), (String) tree.getUserObject());
						tree.setUserObject(tree.getUserObject() +" (" + childCnt + ')');
						// When a non-JOBS type has one group, that group node replaces the type
						// node to avoid a redundant level. For example, a single group "X" of 3
						// objects becomes the node relabelled "TYPE (3)" below.
						if(currTreeNodeHash.size() <= 1 && !type.equals(UC4Globals.UC4_TYPES.JOBS)){ // In case there is a single jobs- Jobs Unix/Jobs Windows/...  then base the tree on that cnt
							currTreeNode = tree;
						} else {
			            	currTreeNode.add(tree);
						}
					}
				}
			}
			// Types without objects are left out of both the tree and the count map.
			if (totalChildCnt > 0){
				currTreeNode.setUserObject(type.toString() + " (" + totalChildCnt + ")");
				m_NodeName_EntityCount.put(type.toString() , Integer.toString(totalChildCnt));
				m_nodeName_nodeDescription = getNodeName2Description();
				entityDescription.put(type.toString() , type.toString());
				mainObjectTreeNodes.add(currTreeNode);
			}
			
			DefaultMutableTreeNode currDuplicateTreeNode = new DefaultMutableTreeNode(type.toString());
			// For each duplicated name the node shows how many copies exist. For example, "A"
			// loaded three times gives "A (3)", while the type node counts names, not copies.
			String [] keys = getUC4ObjectTablesMap().getDuplicateObj(type).keySet().toArray(new String[0]);
			Arrays.sort(keys, new UC4ObjectComparator(type));
			for (String name : keys) {
				ArrayList<UC4Object> objList = getUC4ObjectTablesMap().getDuplicateObj(type).get(name);
				int cnt = ((objList != null) ? objList.size() : 0);
				currDuplicateTreeNode.add(new DefaultMutableTreeNode(name + " (" + cnt + ')')) ;
			}
			if (currDuplicateTreeNode.getChildCount() > 0) {
				totalDuplicateChildCnt += currDuplicateTreeNode.getChildCount();
				currDuplicateTreeNode.setUserObject(currDuplicateTreeNode.getUserObject() + " (" + currDuplicateTreeNode.getChildCount() + ')');
				duplicationTree.add(currDuplicateTreeNode);
			}
		}
		
		if (!hostsTreeHashMap.isEmpty()) {
			for (String name: hostsTreeHashMap.keySet()) {
				// This counts distinct items for the host, since getObjectTree skips repeats.
				int jobsInNode = hostsTreeHashMap.get(name).size();
				if (jobsInNode <= 25) // if a node/host handles more than 25 jobs, it will not be included in the list
					m_listNamesOflowMachinesUse.add(name);
				DefaultMutableTreeNode tree = new DefaultMutableTreeNode(name + " (" + jobsInNode + ")");
				hostsTree.add(tree);
			}
		
			hostsTree.setUserObject(hostsTree.getUserObject() + " (" + hostsTree.getChildCount() + ")");
			if (hostsTree != null && hostsTree.getChildCount() > 0) 
			{
				m_NodeName_EntityCount.put(nodesTitle,Integer.toString(hostsTree.getChildCount()));
				entityDescription.put(nodesTitle, nodesTitle);
				mainObjectTreeNodes.add(hostsTree);
			}
		}
		
		if (duplicationTree != null && duplicationTree.getChildCount() > 0) 
		{
			duplicationTree.setUserObject(duplicationTree.getUserObject() + " (" + totalDuplicateChildCnt + ")");
			m_NodeName_EntityCount.put(duplicateTitle,Integer.toString(totalDuplicateChildCnt));
			entityDescription.put(duplicateTitle, duplicateTitle);
			mainObjectTreeNodes.add(duplicationTree);
		}
		
		if (missingItemsHash != null && !missingItemsHash.isEmpty()) {
			int totalMissingChildCnt = 0;
			for (String type : missingItemsHash.keySet()) {
				// Lines equal the number of newlines plus one, matching the "\n" join in
				// getObjectTree. For example, "A\nB\nC" gives 3.
				Matcher matcher = Pattern.compile("\n").matcher(missingItemsHash.get(type));
				int lines = 1;
				while (matcher.find()) {
					lines++;
				}
				totalMissingChildCnt += lines;
				missingItemsTree.add(new DefaultMutableTreeNode(type + " (" + lines + ")"));
			}
			
			if (missingItemsTree != null && missingItemsTree.getChildCount() > 0) 
			{
				missingItemsTree.setUserObject(missingItemsTree.getUserObject() + " (" + totalMissingChildCnt + ")");
				m_NodeName_EntityCount.put(missingTitle,Integer.toString(totalMissingChildCnt));
				entityDescription.put(missingTitle, missingTitle);
				mainObjectTreeNodes.add(missingItemsTree);
			}
		}
			
		mainTreeNodes.add(mainObjectTreeNodes);
		
		return mainTreeNodes;
	}
	
	/**
	 * Groups the objects of one type under their full type, or under the handler's display name
	 * for CIT jobs. Keys are sorted first so that each group receives its objects in comparator
	 * order, although the returned HashMap leaves the groups themselves unordered.
	 */
	private HashMap<String, DefaultMutableTreeNode> getCurrentTreeNodeHash(UC4Globals.UC4_TYPES type) {
		
		HashMap<String, DefaultMutableTreeNode> currTreeNodeHash = new HashMap<String, DefaultMutableTreeNode>();
		String [] keys = getUC4ObjectTablesMap().getObj(type).keySet().toArray(new String[0]);
		Arrays.sort(keys, new UC4ObjectComparator(type));
		for (String name : keys) {
			UC4Object obj = getUC4ObjectTablesMap().getObj(type).get(name);
			if (obj != null) {
				String fullType = obj.getFullType();
				String displayedName = fullType;
				// CIT jobs are split further by their citcont_jobtype attribute.
				if (fullType != null && fullType.equals(UC4Globals.SUPPORTED_JOBS_TYPES.JOBS_CIT.toString())) {
					String citType = obj.getAttribute("citcont_jobtype");
					displayedName = handlerMap.getCitTypeDisplayName(citType); 
				}
				DefaultMutableTreeNode tmpTypeTreeNode = currTreeNodeHash.get(displayedName);
				if (tmpTypeTreeNode == null) {
					tmpTypeTreeNode = new DefaultMutableTreeNode(displayedName );
					currTreeNodeHash.put(displayedName, tmpTypeTreeNode); 
				}
				tmpTypeTreeNode.add(getObjectTree(obj));
			}
		}
		return currTreeNodeHash;
	}
	
	/**
	 * Builds the subtree for one object and recurses into its children. As side effects it fills
	 * hostsTreeHashMap and missingItemsHash, which getDefaultTreeModel reads after all types are
	 * processed. An object reached through several parents gets a subtree per occurrence but is
	 * listed under its host once, and each call to getTreeNodeHash appends missing items again.
	 */
	private  DefaultMutableTreeNode getObjectTree(UC4Object obj) {
		
		DefaultMutableTreeNode tmpObjectTree = new DefaultMutableTreeNode(obj.getName()); 
		
		String host = obj.getHostName();
		if (host != null && !host.isEmpty()) {
			// Fetches or creates the host's list, and puts it back below so that a new list gets
			// stored.
			ArrayList<String> tmpHostItemsList = (hostsTreeHashMap.containsKey(host)) ? hostsTreeHashMap.get(host) : new ArrayList<String>();
			String hostItem = obj.getName() + " (" + obj.getType().toString() + ")";
			if (!tmpHostItemsList.contains(hostItem))
				tmpHostItemsList.add(hostItem);
			hostsTreeHashMap.put(host, tmpHostItemsList);
		}

		AttrHolderList childs = obj.getChildren();
		
		
		if (childs != null) {
			// Sorts the list returned by getChildren in place, so that sub-nodes come first and
			// ids are in natural-number order.
			Collections.sort(childs, new AttrHolderComparator());
			for (IAttrHolder child: childs) {
				String currType = child.getAttr("task_OType");
				String currId = child.getAttr("task_Object");
				// Marker tasks have no object behind them and become plain leaves.
				if (currType.equalsIgnoreCase("<START>")||currType.equalsIgnoreCase("<END>")||currType.equalsIgnoreCase("<XTRNL>")){
					tmpObjectTree.add(new DefaultMutableTreeNode(currType));
					continue;
				}
				try {
					UC4Globals.UC4_TYPES currUC4Type = UC4Globals.UC4_TYPES.make(currType);	
					// Types that make() cannot map are skipped without a node.
					if (currUC4Type == null) continue;
				
					UC4Object tmp = getUC4ObjectTablesMap().getObj(currUC4Type).get(currId);
					
					if (tmp!= null) {
						tmpObjectTree.add(getObjectTree(tmp));
					} else {
						String tmpMissing  = missingItemsHash.get(currUC4Type.toString());
						
						// The first missing id for a type is stored alone; later ones are appended
						// after a newline.
						tmpMissing = (tmpMissing != null) ? tmpMissing + "\n" + currId : currId ;
						missingItemsHash.put(currUC4Type.toString(), tmpMissing);
						tmpObjectTree.add(new DefaultMutableTreeNode(currId));
					}
				} catch (Exception e) {
					// A failure on one child is logged and only that child is skipped; the loop
					// goes on.
					ExceptionHandler.writeToExceptionFile(e);
				} 
			}
			// The count covers every added child, markers and missing ids included. Objects whose
			// child list is null keep their bare name.
			tmpObjectTree.setUserObject(tmpObjectTree.getUserObject() + " (" + tmpObjectTree.getChildCount() + ")");
		}
		
		return tmpObjectTree;
	}
	/**
	 * The table map is a shared instance whose unautomated flag is set to true here and to false
	 * in getEntityDescription, so each access path sets the flag just before use.
	 */
	private UC4ObjectTablesMap getUC4ObjectTablesMap() {
		UC4ObjectTablesMap instance = getUC4ObjectTableMapInstance();
		instance.setUnAutomated(true);
		return instance;
	}
	
	
	
	/**
	 * Orders task children: those whose referenced object itself has resolvable children come
	 * first, then the rest by task_Object id via compareContainNumber.
	 */
	private class AttrHolderComparator implements Comparator<Object>{
		@Override
		public int compare(Object obj1, Object obj2) {
			IAttrHolder attr1 = (IAttrHolder)obj1;
			IAttrHolder attr2 = (IAttrHolder)obj2;
			String currId1 = attr1.getAttr("task_Object");
			String currId2 = attr2.getAttr("task_Object");
			if(myHasChild(attr1)&&!myHasChild(attr2)) return -1;
			else if(!myHasChild(attr1)&&myHasChild(attr2)) return 1;
				return compareContainNumber(currId1, currId2);
		}
		
		private boolean myHasChild(IAttrHolder attr){
			String currType = attr.getAttr("task_OType");
			String currId = attr.getAttr("task_Object");
			// A referenced object that is missing makes hasChild throw on null, and the catch
			// turns that into false, so such children sort with the leaves.
			try{
				UC4Globals.UC4_TYPES currUC4Type = UC4Globals.UC4_TYPES.make(currType);	
				return (currUC4Type != null) && hasChild(getUC4ObjectTablesMap().getObj(currUC4Type).get(currId)); 

			} catch (Exception e) {
				return false;
			} 
		}

	}
	
	/**
	 * Compares object names from one type's table by looking each up, so both keys must exist in
	 * that table.
	 */
	private class UC4ObjectComparator implements Comparator<Object>{
		
		private UC4Globals.UC4_TYPES type = null;
		
		public UC4ObjectComparator(UC4Globals.UC4_TYPES type) {
			this.type = type;
		}
		@Override
		public int compare(Object obj1, Object obj2) {
			UC4Object attr1 = getUC4ObjectTablesMap().getObj(type).get(obj1);
			UC4Object attr2 = getUC4ObjectTablesMap().getObj(type).get(obj2);
			boolean bool1 = hasChild(attr1);
			boolean bool2 = hasChild(attr2);
			
			if(bool1 && !bool2) return -1;
			else if(!bool1 && bool2) return 1;
				return compareContainNumber(attr1.getName(), attr2.getName());
		}
	}
	
	
	/**
	 * True as soon as one child points to an object present in its type's table. Markers and blank
	 * type or id are ignored, and lookup errors are logged and treated as no match.
	 */
	private boolean hasChild(UC4Object obj) {
		AttrHolderList childs = obj.getChildren();
		if (childs!=null) {
			for (IAttrHolder child : childs ) {
				String currType = child.getAttr("task_OType");
				String currId = child.getAttr("task_Object");
				if ((currType != null) && ((currType.equalsIgnoreCase("<START>")||currType.equalsIgnoreCase("<END>")||currType.equalsIgnoreCase("<XTRNL>"))) || (currType  == null || currType.isEmpty() || currId == null || currId.isEmpty())) {
					continue;
				} else {
					try {
						UC4Globals.UC4_TYPES currUC4Type = UC4Globals.UC4_TYPES.make(currType);	
						if ((currUC4Type != null) && (getUC4ObjectTablesMap().getObj(currUC4Type).get(currId) != null)) {
							return true;
						} 
					}  catch (Exception e) {
						ExceptionHandler.writeToExceptionFile(e);
					}
				}
			}
		}
		return false;
	}
	
	
	
	//Compare two strings containing numbers in lexicographical order.
	 //Numbers inside strings are compared as numbers.
	public int compareContainNumber(Object o1, Object o2) {
		// For example, "job9" against "job10" splits to ["job","9"] and ["job","10"], first
		// differs at the numbers, and 9 < 10 gives -1, whereas plain compareTo would put "job10"
		// first.
		String s1 = (String)o1;
		String s2 = (String)o2;

		ArrayList<String> sa1 = split(s1);
		ArrayList<String> sa2 = split(s2);
		// Different segment counts, such as "a1" against "a1b", or an empty string, use plain
		// string order.
		if (sa1.size() == 0 || sa1.size() != sa2.size())
			return s1.compareTo(s2);

		//Find the first difference and determine result by that difference.
		int i = 0;
		String si1="",si2="";
		for(;i<sa1.size();++i) {
			si1 = sa1.get(i);
			si2 = sa2.get(i);
			if (!si1.equals(si2))
				break;
		}
		if (i == sa1.size())
			return 0; //All strings are equal
		
		//If the difference is numeric, the numbers are compared by value.
		int val1,val2;
	    try {
			// Digit runs too long for an int also throw here and fall back to string order.
			val1 = Integer.parseInt(si1);
			val2 = Integer.parseInt(si2);
			++i;
		} catch (NumberFormatException e) {
			return s1.compareTo(s2);
		}
		//Any further difference falls back to plain string comparison
		for(;i<sa1.size();++i) {
			si1 = sa1.get(i);
			si2 = sa2.get(i);
			if (!si1.equals(si2))
				return s1.compareTo(s2);
		}
		return val1<val2?-1:1;
	}
	
	//Split a string into a list of non-digit and digit portions
	ArrayList<String>  split(String s) 
	{
		// Alternating digit and non-digit runs cover the whole input, so "ab12c" gives
		// ["ab","12","c"].
		ArrayList<String> r = new ArrayList<String>();
		Pattern splitter = Pattern.compile("(\\d+|\\D+)");
		Matcher matcher = splitter.matcher(s);
		while ( matcher.find() ) {
		    String m = matcher.group( 1 );
		    r.add(m);
		}
		return r;
	}

	/**
	 * On the completion event, disposes the progress bar if one exists and stores the event's new
	 * value as the success flag.
	 */
	public void actOnPropertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName() == TASK_COMPLETED) 
	    { 
	         if ( pb != null )
				pb.dispose();
	                 
	        isTaskSucceed = (Boolean)evt.getNewValue();
	        if (isTaskSucceed) {
	        }
	    } 
	}
	
	/**
	 * Listener form of the same handling as actOnPropertyChange.
	 */
	PropertyChangeListener propertyChangeListener = new PropertyChangeListener() {
	    @Override public void propertyChange(PropertyChangeEvent evt) {
	        if (evt.getPropertyName() == TASK_COMPLETED) 
	        { 
	             if ( pb != null )
					pb.dispose();
	                     
	            isTaskSucceed = (Boolean)evt.getNewValue();
	            if (isTaskSucceed) {
	            }
	        } 
	    }                                                                  
	  };          

	@Override
	protected String getJobInfo(String messageID) {
		if (messageID == null || messageID.isEmpty())
			return "";
		String[] messagePartArray = messageID.split(";");
		String message = null;
				
		String entityName = messagePartArray[messagePartArray.length-1];
		String nodeName =  null;
		// Strips the " (n)" suffix that getDefaultTreeModel added.
		if (messagePartArray[messagePartArray.length-1].endsWith(")")) {
			entityName = entityName.substring(0, entityName.lastIndexOf(" ("));
		}
		if (messagePartArray.length > 2 && messagePartArray[2].endsWith(")")) {
			nodeName = messagePartArray[2].substring(0, messagePartArray[2].lastIndexOf(" ("));
		}
		if (nodeName != null && nodeName.equalsIgnoreCase(duplicateTitle) && messagePartArray.length > 3) {
			return "";// Open the lookForm for duplicates and for the selected duplicated object  (see the getSelectionList below)
		}
		if (nodeName != null && nodeName.equals(missingTitle) && messagePartArray.length > 3) {
			return missingItemsHash.get(entityName);// Open the LookFormSplit with the Missing items for the selected type
		}  
			
			
		// Scripting paths are resolved by parent segment plus entity name.
		if (messagePartArray[1].equalsIgnoreCase(scriptingAnalysisTitle)) {
			String key = messagePartArray[messagePartArray.length-2] +Globs.DIRSEP + entityName.trim();
			String entityDesc  = complexityEntityDescription.get(key);
			if (entityDesc != null)
				return entityDesc;				
		} else if ( entityDescription.get(entityName)!=null) {
			message =  m_nodeName_nodeDescription.get(entityName);
		}else if (nodeName != null && !nodeName.isEmpty() && entityName != null && !entityName.isEmpty()){
			message = getEntityDescription(nodeName,  entityName); 
		}
		if (entityDescription.get(entityName)==null)
			entityName = NATitle;
		return message;
	}
	
	/**
	 * Looks the entity up by id across all types with the unautomated flag cleared. When none is
	 * found, it returns fixed text for marker tasks, for NOSCHED and for any other unknown id.
	 */
	private String getEntityDescription(String nodeName, String entityName) {
		UC4Globals.UC4_TYPES type  = UC4Globals.UC4_TYPES.getTypeByName(nodeName);
		UC4ObjectTablesMap instance = getUC4ObjectTableMapInstance();
		instance.setUnAutomated(false);
		UC4Object currEntity = instance.getObjById(entityName);
		if (currEntity == null) {
			if (entityName.equalsIgnoreCase("<START>") || entityName.equalsIgnoreCase("<END>") || entityName.equalsIgnoreCase("<XTRNL>")){
				return "UC4 dummy task."; //no entity for the dummy task
			}
						
			if (entityName.equalsIgnoreCase("NOSCHED")){
				return "The following tasks are not included in a schedule object.";
			} 
						
			return "Definition for \"" + entityName + "\" was not found in the object input file.";
			
		}
		return getEntityDescription(type, currEntity,  true);
	}

	//Description building based on the setting in UC4XMLStructure
	private String getEntityDescription(UC4Globals.UC4_TYPES type, UC4Object currEntity, boolean viewMultiAttribute) {
		// Each attribute line is labelled with the text after the last underscore, so
		// "task_Object" shows as "Object".
		StringBuilder sb = new StringBuilder();
		if (type != null && currEntity != null) {
			XMLStructureNode structure = UC4XMLStructure.getXMLStructure(type);
			ArrayList<String> headers = XMLStructureNode.getHeaders(structure, true);
			for (String header : headers) {
				String key = header.contains("_") ? header.substring(header.lastIndexOf("_")+1, header.length()) : header;
				String value = currEntity.getAttribute(header);
				sb.append(getKeyValueString(key,value,"\n",""));
			} 
			// Multi-attribute sections print a heading line, then each row as indented "key:
			// value, " pairs closed by an empty-key line. Duplicate views pass false and show only
			// the plain headers.
			if (viewMultiAttribute) {
				ArrayList<String> multiNames = XMLStructureNode.getMultiNames(structure);
				if (multiNames != null && !multiNames.isEmpty()) {
					for (String name : multiNames){
						AttrHolderList currMultiAttributes = currEntity.getMultiAttributes(name);
						if (currMultiAttributes != null && !currMultiAttributes.isEmpty()) {
							String currName = name;
							currName = currName.contains("_") ? currName.substring(currName.lastIndexOf("_")+1, currName.length()) : currName;
							ArrayList<String> multiHeaders = XMLStructureNode.getMultiHeaders(structure,currName);
							sb.append(getKeyValueString(currName,"","\n",""));
							for (IAttrHolder attr:currMultiAttributes) {
								for (String header : multiHeaders) {
									if (header.equalsIgnoreCase("root")) continue; // this header is the name of the multi attribute itself -filter out
									String key = header.contains("_") ? header.substring(header.lastIndexOf("_")+1, header.length()) : header;
									String value = attr.getAttr(header);
									sb.append(getKeyValueString(key,value,", ","    "));
								}
								sb.append(getKeyValueString("","","\n",""));
							}
						}
					}
					
				}
			}
			return sb.toString();
		}
		return "";
	}
	
	
	
	
	/**
	 * Keys shorter than 8 characters get two tabs and longer ones get one, so values roughly
	 * align. For example, "Name" gets "\t\t" and "Description" gets "\t". Non-empty values of keys
	 * ending in SCRI move to the next line with every line indented four spaces.
	 */
	private Object getKeyValueString(String key, String value, String lineFeed,String linePadding) {
		String pedding = "\t";
		if (key.length()/8 == 0){
			pedding += "\t";
		}
		if (key.endsWith("SCRI") && !value.isEmpty()) {
			value = "\n    " + value.replace("\n", "\n    ");
		}
		return String.format("%s%s%s: %s%s",linePadding,key,pedding,value,lineFeed);
	}
	


	@Override
	protected ArrayList<String> getDescriptionTypeLookNodes() {
		ArrayList<String> result = new ArrayList<String>();
		result.add(Params.instance().getDatasourceName());
		result.add(scriptingAnalysisTitle);
		result.add(UC4ObjectsTitle);
		for (UC4Globals.UC4_TYPES type : UC4Globals.UC4_TYPES.values()) {
			result.add(type.toString());
		}		
		return result;
	}
	@Override
	protected ArrayList<String> getDescriptionTypeSplitLookNodes() {
		ArrayList<String> result = new ArrayList<String>();
		result.add(nodesTitle);
		result.add(duplicateTitle);
		return result;
	}
	@Override
	protected ArrayList<String> getSelectionList(String parentNodeID) {
		
		if (parentNodeID == null || parentNodeID.isEmpty())
			return null;
		String[] parentPartArray = parentNodeID.split(";");
		String parentName = null, nodeName = parentPartArray[parentPartArray.length-1];
		
		String typeName = parentPartArray[parentPartArray.length-1];			
		if (parentPartArray.length > 2 && parentPartArray[2].endsWith(")")) {
			parentName = parentPartArray[2].substring(0, parentPartArray[2].lastIndexOf(" ("));
		}
		if (parentPartArray.length > 3 && parentPartArray[3].endsWith(")")) {
			typeName = parentPartArray[3].substring(0, parentPartArray[3].lastIndexOf(" ("));
		}
		
		if (parentPartArray[parentPartArray.length-1].endsWith(")")) {
			nodeName = nodeName.substring(0, nodeName.lastIndexOf(" ("));
		}
		if (parentName== null ||  parentName.isEmpty() || nodeName == null || nodeName.isEmpty())
			return null;
		
		// Agent selections return the host's stored "name (TYPE)" strings.
		if (parentName.equalsIgnoreCase(nodesTitle) && hostsTreeHashMap.containsKey(nodeName)) {
			return hostsTreeHashMap.get(nodeName); 
		}
		if (parentName.equalsIgnoreCase(duplicateTitle)){
			HashMap<String, ArrayList<UC4Object>> typeDupMap = getUC4ObjectTableMapInstance().getDuplicateObj(UC4Globals.UC4_TYPES.getTypeByName(typeName));
			if (typeDupMap != null && !typeDupMap.isEmpty()) {
				ArrayList<UC4Object> typeDupList = typeDupMap.get(nodeName);
				ArrayList<String> tmp = new ArrayList<String>();
				for (int i=1; i <= typeDupList.size(); i++) {
					UC4Object tmpObj = typeDupList.get(i-1);
					// Entries are numbered from 1 and end with ") " including a space, which lets
					// getJobInfoFromSelectionList tell them from agent entries.
					tmp.add(i + ". " + nodeName + " (" + tmpObj.getAttribute("FileName") + ") ");
				}
				return tmp;
			}
		}
		return null;
	}
	
	/**
	 * Every call fetches the table map instance for the configured data source path.
	 */
	private UC4ObjectTablesMap getUC4ObjectTableMapInstance(){

		//Manually parsing the Params datasourcePath property
		Path dataSourcrPath = Paths.get(Params.instance().getDatasourcePath());
		
		return UC4ObjectTablesMap.instance(dataSourcrPath);
	}
	@Override
	protected String getJobInfoFromSelectionList(final String messageID) {
		String name = null, type = null;
		if (messageID == null || messageID.isEmpty())
			return null;
		if (messageID.endsWith(")")) {
			name = messageID.substring(0, messageID.lastIndexOf(" ("));
			type = messageID.substring(messageID.lastIndexOf(" (") + 2, messageID.length() - 1);
			if (name != null && type != null) {
				return getEntityDescription(type, name);
			}
		} else if (messageID.matches("[0-9]+\\..*")){
			UC4Object theObj = null;
			int index = Integer.valueOf(messageID.substring(0, messageID.indexOf("."))) - 1;
			name = messageID.substring(messageID.indexOf(". ") + 2,messageID.lastIndexOf(" ("));
			for (UC4Globals.UC4_TYPES theType : UC4Globals.UC4_TYPES.values()) {
				ArrayList<UC4Object> theObjList = getUC4ObjectTableMapInstance().getDuplicateObj(theType).get(name);
				if (theObjList != null && index < theObjList.size()) {
					theObj = theObjList.get(index);
					break;
				}
			}	
			return getEntityDescription(theObj.getType(), theObj, false);
		}
		return "";
	}
	@Override
	protected HashMap<String, String> getDescriptionNodes() {
		// Passes this report to the summary writer, which reads the counts through the public
		// getters.
		return assessmentReportSummaryWriter.getDescriptionNodes(this);
	}
	
	protected HashMap<String, String> getNodeName2Description() {
		return m_DescriptionXMLReader.getNodeNameNodeDescriptionMap();	
	}

	public HashMap<String,String> getM_NodeName_EntityCount() {
		return m_NodeName_EntityCount;
	}
	
	public AssessmentXMLDescriptionReader getM_DescriptionXMLReader() {
		return m_DescriptionXMLReader;
	}
	
	public ArrayList<String> getM_listNamesOflowMachinesUse() {
		return m_listNamesOflowMachinesUse;
	}

	/**
	 * Builds a fresh grouping on each call, repeating the side effects of getCurrentTreeNodeHash.
	 */
	public HashMap<String, DefaultMutableTreeNode> getTreeNodeHash(UC4Globals.UC4_TYPES type) {
		HashMap<String, DefaultMutableTreeNode> treeNodeHash = getCurrentTreeNodeHash(type);
		return treeNodeHash;
	}
}
