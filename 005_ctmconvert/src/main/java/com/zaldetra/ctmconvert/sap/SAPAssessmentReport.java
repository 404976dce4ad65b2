/*
 * Builds an assessment report for SAP exports: it parses each data file's XML into jobs and
 * calendars, shows them as a tree and returns the text for a selected node. initSourceData has to
 * run first, because it creates the maps that getDataFromFiles fills. getDefaultTreeModel then
 * reads those maps to label the nodes with counts and to fill in the description texts. getJobInfo
 * later turns a semicolon-separated node path back into a job, step or calendar through the same
 * maps. Jobs are keyed by name plus JOBCOUNT, calendars by NAME, and steps by the number taken
 * from a field's AUTOEDIT attribute.
 */
package com.zaldetra.ctmconvert.sap;

import com.zaldetra.ctmconvert.applications.ApplicationsHierarchyTree;
import com.zaldetra.ctmconvert.base.AbstractAssessmentReport;
import com.zaldetra.ctmconvert.common.AssessmentXMLDescriptionReader;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.Params;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SAPAssessmentReport extends AbstractAssessmentReport {

	/**
	 * These are the folder labels. getJobInfo tells jobs from calendars by checking whether the
	 * second path element starts with one of them, and that still works once a count is appended,
	 * as in "Jobs(3)".
	 */
	private static final String JOBS_NODE_NAME = "Jobs";
	private static final String CALENDARS_NODE_NAME = "Calendars";

	/**
	 * These are the NAME values of the Variables fields whose VALUE attributes, taken together,
	 * form each job's Key.
	 */
	private static final String JOB_NAME_DEFINITION = "JOBNAME";
	private static final String JOBCOUNT_DEFINITION = "JOBCOUNT";

	/**
	 * Marker searched for in a field's AUTOEDIT attribute; a field that carries it belongs to a
	 * step rather than to the job's general data.
	 */
	private static final String STEP_DEFINITION = "STEP";

	/**
	 * Keys into the description map read from the description XML. Their texts contain the
	 * placeholder below, which getDefaultTreeModel replaces with the element count.
	 */
	private static final String JOBS_DESCRIPTION_XML = "Jobs";
	private static final String CALENDARS_DESCRIPTION_XML = "Calendars";
	private static final String NUMBER_OF_ELEMENTS_XML = "#NUMBER_OF_ELEMENTS#";

	/**
	 * Goes between a name and its value in every detail text. SAPJob uses a single tab instead for
	 * names longer than ten characters.
	 */
	private static final String KEY_VALUE_SEPARETOR = "\t\t: ";
	private static final String SECTION_SEPARETOR = "------------------------------------------------------------------------------ \n";
	

	private AssessmentXMLDescriptionReader m_DescriptionXMLReader;

	//Holds all the nodes that should be shown as "summary", such as calendar and
	//job.
	private ArrayList<String> descriptionTypeLookNodes;

	//Holds all the description nodes, In order to display every subtitle description
	//If it is needed
	private LinkedHashMap<String,String> descriptionMap_NodeName_NodeDesc;

	//Holds all the Jobs
	private LinkedHashMap<Key, SAPJob> descriptionMap_JobName_SAPJob;

	//Holds all the Calendars
	private LinkedHashMap<String, SAPCalendar> descriptionMap_calendarName_SAPCalendar;


	public SAPAssessmentReport(String pathName,String descriptionXMLFileName, String optionalFile) {
		super(pathName,descriptionXMLFileName, optionalFile);
	}

	@Override
	protected void initSourceData(String pathName, String descriptionXMLFileName, String optionalFile) {
		// The reader is created first because the node-description map comes from it. All the maps
		// must exist before getDataFromFiles starts filling them.
		m_DescriptionXMLReader = new AssessmentXMLDescriptionReader(descriptionXMLFileName, Params.instance().getVendorName());
		descriptionTypeLookNodes = new ArrayList<String>();
		descriptionMap_JobName_SAPJob = new LinkedHashMap<Key, SAPJob>();
		descriptionMap_calendarName_SAPCalendar = new LinkedHashMap<String, SAPCalendar>();
		descriptionMap_NodeName_NodeDesc = m_DescriptionXMLReader.getNodeNameNodeDescriptionMap();
		getDataFromFiles();
	}

	private void getDataFromFiles() {
		// Every file is read into the same maps. A later job with the same name and count, or a
		// later calendar with the same name, replaces the earlier entry but keeps the earlier
		// entry's position in the order.
		ArrayList<File> fileList	= ApplicationsHierarchyTree.getDataFilesList();
		
		for (File SAPXmlFile : fileList)
		{
			getDataFromFile(SAPXmlFile);
		}
	}
	
	private void getDataFromFile(File SAPXmlFile)
	{
		// Any failure, in parsing or while reading jobs, is logged and only this file is
		// abandoned. Jobs or calendars stored before the failure stay in the maps.
		try
		{
			
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			//Do not resolve external entities or DTDs from the input files
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setExpandEntityReferences(false);
			DocumentBuilder parser = factory.newDocumentBuilder();
			Document doc = parser.parse(SAPXmlFile);
			// getElementsByTagName searches the whole document, so JobData and Calendar elements
			// are found at any depth, in document order.
			NodeList Jobslist = doc.getElementsByTagName("JobData");
			NodeList Calendarslist = doc.getElementsByTagName("Calendar");
			getjobsData(Jobslist);
			getCalendarData(Calendarslist);
		}
		catch (Exception e)
		{
			ExceptionHandler.writeToExceptionFile(e);
		}
	}

	private void getCalendarData(NodeList calendarslist) {

		for(int i=0;i<calendarslist.getLength();i++)
		{
			Element calendarElement = (Element)calendarslist.item(i);
			SAPCalendar calendar = new SAPCalendar(calendarElement);
			String calendarName = calendar.calndarName();
			descriptionMap_calendarName_SAPCalendar.put(calendarName, calendar);
		}		
	}

	private void getjobsData(NodeList jobslist) {

		for(int i=0;i<jobslist.getLength();i++)
		{
			Element jobElement = (Element)jobslist.item(i);
			SAPJob job = new SAPJob(jobElement);
			// Both values come from the first matching Field in the job's Variables; a missing one
			// is null.
			String jobCount = job.getJobDefinitionByName(JOBCOUNT_DEFINITION);
			String jobName = job.getJobDefinitionByName(JOB_NAME_DEFINITION);
			descriptionMap_JobName_SAPJob.put(new Key(jobName, jobCount), job);
		}		
	}

	/**
	 * For each element in the list, this collects every descendant with the given tag into one
	 * flat list, in document order. For example, two Variables blocks with three and two Field
	 * children give five elements.
	 */
	private ArrayList<Element> getElementsByTagNameFromNodeList(NodeList Nodelist , String tagname) {
		ArrayList<Element> list = new ArrayList<Element>();
		for(int j=0;j<Nodelist.getLength();j++)
		{
			Element element = (Element)Nodelist.item(j);
			NodeList tagslist = element.getElementsByTagName(tagname);

			for(int i = 0 ; i < tagslist.getLength() ; i++)
			{
				Element newElement = (Element)tagslist.item(i);
				list.add(newElement);
			}
		}
		return list;
	}





	@Override
	protected DefaultMutableTreeNode getDefaultTreeModel() {
		// The root is labelled with the data source name, and the summary text is stored under
		// that same name so that selecting the root shows it.
		DefaultMutableTreeNode mainTreeNodes = new DefaultMutableTreeNode(Params.instance().getDatasourceName());

		// Labels carry the counts: for example, three jobs and one calendar give "Jobs(3)" and
		// "Calendars(1)".
		String jobsNodeName = JOBS_NODE_NAME + "(" + descriptionMap_JobName_SAPJob.size() + ")";
		String calendarsNodeName = CALENDARS_NODE_NAME + "(" + descriptionMap_calendarName_SAPCalendar.size() + ")";

		DefaultMutableTreeNode jobsNode = new DefaultMutableTreeNode(jobsNodeName);
		DefaultMutableTreeNode calendarsNode = new DefaultMutableTreeNode(calendarsNodeName);

		//Put the nodes that should be shown as "summary" first, such as calendar and job
		descriptionTypeLookNodes.add(jobsNodeName);
		descriptionTypeLookNodes.add(calendarsNodeName);

		//Replace the number-of-elements placeholder in each xml description
		String jobsNodeDescription = descriptionMap_NodeName_NodeDesc.get(JOBS_DESCRIPTION_XML).replaceAll(NUMBER_OF_ELEMENTS_XML, Integer.toString(descriptionMap_JobName_SAPJob.size()));
		// replaceAll treats the placeholder as a regular expression, but it contains no special
		// characters, so it matches literally.
		String calendarsNodeDescription = descriptionMap_NodeName_NodeDesc.get(CALENDARS_DESCRIPTION_XML).replaceAll(NUMBER_OF_ELEMENTS_XML, Integer.toString(descriptionMap_calendarName_SAPCalendar.size()));


		// The filled-in texts are written back so that later lookups of the Jobs and Calendars
		// descriptions return them with the counts included.
		descriptionMap_NodeName_NodeDesc.put(JOBS_DESCRIPTION_XML, jobsNodeDescription);
		descriptionMap_NodeName_NodeDesc.put(CALENDARS_DESCRIPTION_XML, calendarsNodeDescription);
		descriptionMap_NodeName_NodeDesc.put(Params.instance().getDatasourceName(), "Summary:\n\n" + jobsNodeDescription + "\n" + calendarsNodeDescription);

		// Children are added in map order, so the tree lists jobs and calendars in the order they
		// were first read.
		jobsNode = addJobsToNode(jobsNode);		
		calendarsNode = addCalendarsToNode(calendarsNode);		

		mainTreeNodes.add(jobsNode);
		mainTreeNodes.add(calendarsNode);

		return mainTreeNodes;
	}

	private DefaultMutableTreeNode addCalendarsToNode(
			DefaultMutableTreeNode calendarsNode) {

		for(String name : descriptionMap_calendarName_SAPCalendar.keySet())
		{
			DefaultMutableTreeNode calendarNode = new DefaultMutableTreeNode(name);
			

			calendarsNode.add(calendarNode);
		}

		return calendarsNode;
	}



	private DefaultMutableTreeNode addJobsToNode(
			DefaultMutableTreeNode jobsNode) {
		for(Key key : descriptionMap_JobName_SAPJob.keySet()) {

			// Job nodes are labelled name(count), for example "JOBA(1234)". getJobNodeInfo parses
			// this label back into a Key, so the two formats must stay in step.
			DefaultMutableTreeNode jobNode = new DefaultMutableTreeNode(key.jobName +  "(" + key.jobCount + ")");

			SAPJob Job = descriptionMap_JobName_SAPJob.get(key);

			LinkedHashMap<String, Step> stepHash = Job.getSteps();

			// Step nodes are labelled with the bare step number, which is how getJobNodeInfo tells
			// a step path from a job path.
			for (String step : stepHash.keySet())
			{
				DefaultMutableTreeNode stepNode = new DefaultMutableTreeNode(step);
				jobNode.add(stepNode);
			}
			jobsNode.add(jobNode);
		}

		return jobsNode;
	}



	/**
	 * The message ID is split on semicolons, and its second element must be the folder label. An
	 * empty ID returns null, and a folder that is neither jobs nor calendars returns an empty
	 * string.
	 */
	protected String getJobInfo(String messageID)
	{
		if (messageID.isEmpty())
			return null;

		String nodePath[] = messageID.split(";");

		int NODE_TYPE_INDEX = 1;

		if(nodePath[NODE_TYPE_INDEX].startsWith(JOBS_NODE_NAME))
		{
			return getJobNodeInfo(nodePath); 
		}

		if(nodePath[NODE_TYPE_INDEX].startsWith(CALENDARS_NODE_NAME))
		{
			return getCalendarNodeInfo(nodePath); 
		} 

		return "";
	}


	private String getCalendarNodeInfo(String[] nodePath) {
		StringBuilder ret = new StringBuilder();

		 // The calendar name is the last path element; an unknown name gives an empty string.
		 String calendarName = nodePath[nodePath.length - 1];

		 SAPCalendar cal = descriptionMap_calendarName_SAPCalendar.get(calendarName);
		 
		 ret.append(cal == null ? "" : cal.toString());
		return ret.toString();
	}
	

	private String getJobNodeInfo(String[] nodePath) {
		StringBuilder ret = new StringBuilder();

		String stepNumber = null;
		String nodeName;

		// A last element made only of digits is a step number, so the job label is the element
		// just before it.
		if (nodePath[nodePath.length - 1].matches("\\d+"))
		{
			nodeName = nodePath[nodePath.length - 2];
			stepNumber = nodePath[nodePath.length - 1];
		}
		else
		{
			nodeName = nodePath[nodePath.length - 1];
		}
		
		// Trace for the path "DS;Jobs(2);JOBA(1234);10": stepNumber is "10" and nodeName is
		// "JOBA(1234)". Removing the "(digits)" group gives jobName "JOBA". Dropping everything up
		// to the last "(" and then the ")" gives jobCount "1234".
		String jobName = nodeName.replaceAll("\\(\\d+\\)", "");
		
		String jobCount = nodeName.replaceFirst(".*\\(", "").replaceAll("\\)", "");
		
		Key key = new Key(jobName, jobCount);

		SAPJob job = descriptionMap_JobName_SAPJob.get(key);


		// Without a step number the whole job text is returned, or an empty string if the key is
		// unknown.
		if (stepNumber == null)
			ret.append(job == null ? "" : job.toString());
		else
		{
			Step step = job.getStep(stepNumber);
			ret.append(step.toString());
		}

		return ret.toString();
	}


	/**
	 * Returns the list that getDefaultTreeModel fills, so it stays empty until the tree has been
	 * built.
	 */
	@Override
	protected ArrayList<String> getDescriptionTypeLookNodes() {
		return descriptionTypeLookNodes;
	}

	/**
	 * This report builds no split-look nodes, no selection lists and no selection-list info, so
	 * these hooks return null.
	 */
	@Override
	protected ArrayList<String> getDescriptionTypeSplitLookNodes() {
		return null;
	}

	@Override
	protected ArrayList<String> getSelectionList(String parentNodeID) {
		return null;
	}

	@Override
	protected HashMap<String, String> getDescriptionNodes() {
		return descriptionMap_NodeName_NodeDesc;
	}

	@Override
	protected String getJobInfoFromSelectionList(String messageID) {
		return null;
	}

	/**
	 * Holds one Calendar element: its NAME attribute and, for each Year child, that year's
	 * month-to-days map.
	 */
	private class SAPCalendar
	{
		private String calendarName;

		private LinkedHashMap<String, YearCalendar> map_yearName_yearCalendar;

		public SAPCalendar(Element calendarElement) {

			map_yearName_yearCalendar = new LinkedHashMap<String, YearCalendar>();
			calendarName = calendarElement.getAttribute("NAME");

			// Years are keyed by their Number attribute; a repeated year replaces the earlier one
			// but keeps its first position.
			NodeList yearlist = calendarElement.getElementsByTagName("Year");
			for(int i = 0; i < yearlist.getLength(); i++)
			{
				Element yearElement = (Element)yearlist.item(i);
				YearCalendar yearCalendar = new YearCalendar(yearElement);
				String yearName = yearCalendar.getName();
				map_yearName_yearCalendar.put(yearName, yearCalendar);
			}
		}

		public String calndarName() {
			return calendarName;
		}

		@Override
		public String toString() {
			// Each year is printed as its name, then a separator line, then its month lines, in
			// insertion order.
			StringBuilder str = new StringBuilder();

			for(String yearName : map_yearName_yearCalendar.keySet())
			{
				YearCalendar year = map_yearName_yearCalendar.get(yearName);

				str.append(yearName + "\n");
				str.append(SECTION_SEPARETOR);
				str.append(year.toString());
				str.append("\n");
			}

			return str.toString();
		}

	}

	/**
	 * Maps each Month's Number attribute to its Days attribute, kept as raw text in document
	 * order.
	 */
	private class YearCalendar extends LinkedHashMap<String, String>
	{
		private String yearname;

		public YearCalendar(Element yearElement) {

			this.yearname = yearElement.getAttribute("Number");
			NodeList monthList = yearElement.getElementsByTagName("Month");

			for(int i = 0; i < monthList.getLength(); i++)
			{
				Element monthElement = (Element)monthList.item(i);
				String monthNumber = monthElement.getAttribute("Number");
				String Days = monthElement.getAttribute("Days");
				put(monthNumber ,Days );
			}

		}

		public String getName() {
			return yearname;
		}

		private static final long serialVersionUID = 1L;

		@Override
		public String toString()
		{
			StringBuilder ret = new StringBuilder();

			for(String key : keySet()) {
				ret.append(key + KEY_VALUE_SEPARETOR + get(key) + "\n");
			}
			return ret.toString();
		}

	}


	/**
	 * Identifies a job by name and JOBCOUNT together, so jobs that share a name stay distinct when
	 * their counts differ.
	 */
	public class Key
	{
		public String jobName;
		public String jobCount;

		public Key(String jobName, String jobCount) {
			this.jobName = jobName;
			this.jobCount = jobCount;
		}

		@Override
		public int hashCode() {
			// The hash combines both fields, matching equals, which compares both. Both fields
			// must be non-null.
			return jobName.hashCode() ^ jobCount.hashCode();
		}

		@Override
		public boolean equals(Object obj) {

			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			Key other = (Key) obj;
			if (!jobName.equals(other.jobName))
				return false;
			if (!jobCount.equals(other.jobCount))
				return false;
			return true;
		}
		
		
	}

	/**
	 * Splits one JobData element into general, step, cyclic and scheduling sections. These are
	 * read from the Field descendants of its Variables, Cyclic and Scheduling elements.
	 */
	private class SAPJob 
	{

		private LinkedHashMap<String, String>general_data;
		private LinkedHashMap<String, String>cyclic_data;
		private LinkedHashMap<String, String>scheduling_data;

		private LinkedHashMap<String, Step> stepMAP_stepName_Step;

		private ArrayList<Element> VariablesfieldList;
		private ArrayList<Element> CyclicfieldList;
		private ArrayList<Element> SchedulingfieldList;

		public SAPJob(Element jobElement) {

			general_data = new LinkedHashMap<String, String>();
			cyclic_data = new LinkedHashMap<String, String>();
			scheduling_data = new LinkedHashMap<String, String>();
			stepMAP_stepName_Step = new LinkedHashMap<String, Step>();

			NodeList Variableslist = jobElement.getElementsByTagName("Variables");
			NodeList Cycliclist = jobElement.getElementsByTagName("Cyclic");
			NodeList Schedulinglist = jobElement.getElementsByTagName("Scheduling");

			// The field lists are collected before the loaders below run, because each loader only
			// walks its own list.
			VariablesfieldList  = getElementsByTagNameFromNodeList(Variableslist, "Field");
			CyclicfieldList  = getElementsByTagNameFromNodeList(Cycliclist, "Field");
			SchedulingfieldList  = getElementsByTagNameFromNodeList(Schedulinglist, "Field");

			getStepsData();
			getCyclicData();
			getSchedulingData();

		}

		private void getSchedulingData() {
			for(Element field : SchedulingfieldList)
			{
				// Every Field must carry NAME and VALUE attributes; a repeated NAME keeps the last
				// value.
				String name = field.getAttributes().getNamedItem("NAME").getNodeValue();
				String value = field.getAttributes().getNamedItem("VALUE").getNodeValue();
				scheduling_data.put(name, value);
			}
		}

		private void getCyclicData() {
			for(Element field : CyclicfieldList)
			{
				String name = field.getAttributes().getNamedItem("NAME").getNodeValue();
				String value = field.getAttributes().getNamedItem("VALUE").getNodeValue();

				cyclic_data.put(name, value);


			}

		}

		/**
		 * Scans the list and returns the VALUE of the first Variables field whose NAME equals the
		 * argument, or null if none does.
		 */
		private String getJobDefinitionByName(String name)
		{
			for(Element field : VariablesfieldList)
			{

				String attrkey = field.getAttributes().getNamedItem("NAME").getNodeValue();
				String attrValue = field.getAttributes().getNamedItem("VALUE").getNodeValue();

				if(attrkey.equals(name))
				{
					return attrValue;
				}

			}
			return null;
		}

		private void getStepsData() {
			for(Element field : VariablesfieldList)
			{
				// Every Variables field must have an AUTOEDIT attribute, because that attribute
				// decides where the field is stored.
				String AutoEditValue = field.getAttributes().getNamedItem("AUTOEDIT").getNodeValue();
				String name = field.getAttributes().getNamedItem("NAME").getNodeValue();
				String value = field.getAttributes().getNamedItem("VALUE").getNodeValue();

				// Example: AUTOEDIT containing "STEP-S2" puts the field into step "2". AUTOEDIT
				// with STEP but no "STEP-S" followed by digits puts it in neither map, and any
				// other field goes to general data.
				if (AutoEditValue.contains(STEP_DEFINITION))
				{
					Pattern stepPat = Pattern.compile(STEP_DEFINITION + "-S\\d+");
					Pattern number = Pattern.compile("\\d+");
					Matcher matcher = stepPat.matcher(AutoEditValue);
					if (matcher.find())
					{
						matcher = number.matcher(matcher.group());
						matcher.find();
						String stepNumber = matcher.group();
						// The first field seen for a step creates that step, so steps appear in
						// the order their first field occurs.
						if(!stepMAP_stepName_Step.containsKey(stepNumber))
							stepMAP_stepName_Step.put(stepNumber, new Step());

						Step step = stepMAP_stepName_Step.get(stepNumber);
						step.put(name, value);
					}
				}
				else
				{
					general_data.put(name, value);	
				}
			}
		}

		private Step getStep(String stepNumber) {
			return stepMAP_stepName_Step.get(stepNumber);
		}

		private LinkedHashMap<String, Step> getSteps() {
			return stepMAP_stepName_Step;
		}

		@Override
		public String toString()
		{
			StringBuilder str = new StringBuilder();

			String sep = KEY_VALUE_SEPARETOR;

			str.append("General\n");
			str.append(SECTION_SEPARETOR);


			for(String name : general_data.keySet())
			{
				// Names longer than ten characters get a single tab instead of two. Among the
				// shorter names, an empty one is skipped.
				if(name.length()>10)
				{
					str.append(name + "\t: " + general_data.get(name)).append("\n");
				}
				else if(!name.equals(""))
				{
					str.append(name + sep + general_data.get(name)).append("\n");
				}

			}

			str.append("\nCyclic\n");
			str.append(SECTION_SEPARETOR);	

			for(String name : cyclic_data.keySet())
			{
				str.append(name + sep + cyclic_data.get(name));
				str.append("\n");
			}

			str.append("\nScheduling\n");
			str.append(SECTION_SEPARETOR);	

			for(String name : scheduling_data.keySet())
			{
				str.append(name + sep + scheduling_data.get(name));
				str.append("\n");
			}

			return str.toString();
		}

	}

	/**
	 * A step maps its field names to their values; toString prints one name-and-value line per
	 * field, in insertion order.
	 */
	private class Step extends LinkedHashMap<String,String>{

		private static final long serialVersionUID = 1L;

		@Override
		public String toString() {
			StringBuilder ret = new StringBuilder();
			for(String key : keySet())
			{
				ret.append(key + KEY_VALUE_SEPARETOR + get(key)+"\n");
			}

			return ret.toString();
		}

	}
}
