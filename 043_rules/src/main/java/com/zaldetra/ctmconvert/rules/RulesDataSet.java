/*
 * Holds conversion rules, keyed by group name and then rule name, plus free-form string
 * properties, and reads and writes them as an XML RuleSet file. A companion metadata set supplies
 * the known rules. Reading a file keeps only the rules that metadata defines, and a lookup that
 * misses locally falls back to the metadata. The typed getters (boolean, integer, string, list,
 * pairs list) all go through the path-based getRule. The inner handlers read fixed rules in the
 * TaskType and Filter groups through those getters. init rebuilds every map and rereads the file,
 * and restoreData does the same.
 */
package com.zaldetra.ctmconvert.rules;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.Table;
import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.common.xml.XmlLoader;
import com.zaldetra.ctmconvert.rules.Rule.RuleDataType;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.swing.table.TableModel;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class RulesDataSet {

	
	/**
	 * Non-static inner class, so every query reads the rules of the enclosing data set, all in the
	 * TaskType group.
	 */
	public class TaskTypeHandler {
		
		private static final String TASK_TYPE_RULE_NAME = "CONVERT_TYPE";
		
		private static final String CONVERT_ALL_TO_DUMMY_RULENAME ="ConvertAllToDummy";
		private static final String TASK_TYPE_GROUP = "TaskType";
		
		public static final String TASK_TYPE_JOB = "JOB";
		public static final String TASK_TYPE_COMMAND="COMMAND";
		
		/**
		 * Depends only on the ConvertAllToDummy boolean rule: true gives "Dummy", false gives
		 * "Job". CONVERT_TYPE plays no part here.
		 */
		public String getTaskType(){
			
			if(getBooleanRule(TASK_TYPE_GROUP, CONVERT_ALL_TO_DUMMY_RULENAME ) ){
				return "Dummy";
			}
			
			else return "Job";
				
		}
		
		public boolean isToDummy() {

			return getBooleanRule(TASK_TYPE_GROUP, CONVERT_ALL_TO_DUMMY_RULENAME );
		}
		
		public String getJobType(){
			String jobType = getStringRule(TASK_TYPE_GROUP, TASK_TYPE_RULE_NAME);
			return jobType;
		}
		
		/**
		 * Compares the CONVERT_TYPE string case-sensitively with "JOB", so "job" yields false.
		 */
		public boolean isToJobType(){
			String jobType = getStringRule(TASK_TYPE_GROUP, TASK_TYPE_RULE_NAME);
			return jobType.equals(TASK_TYPE_JOB);
		}
		
		public boolean isToCommandType(){
			String jobType = getStringRule(TASK_TYPE_GROUP, TASK_TYPE_RULE_NAME);
			return jobType.equals(TASK_TYPE_COMMAND);
		}
		public ArrayList<String> getTaskTypeFilters() {
			final String rule = "taskTypeTable";
			return getListRule(TASK_TYPE_GROUP, rule);
		}
		
	}
	
	
	/**
	 * Reads the Filter group: a pairs-list table of field name to wildcard pattern, an
	 * include/exclude choice, and an AND/OR relationship between the conditions.
	 */
	public class FilterData{
	
		private static final String FILTER_JOBS_TABLE_RULE_NAME = "FilterJobsTable";
		private static final String FILTER_GROUP_NAME = "Filter";
		private static final String FILTER_TYPE_RULE_NAME = "Type";  //single selection from include / exclude
		private static final String FILTER_INCLUDE_VALUE = "INCLUDE";
		private static final String FILTER_RELATIONSHIP_RULE_NAME = "Relationship"; // single selection from AND / OR
		private static final String FILTER_OR_VALUE = "OR";
		
		public ArrayList<Map.Entry<String,String>> getConditions(){
			return RulesDataSet.this.getPairsListRule(FILTER_GROUP_NAME, FILTER_JOBS_TABLE_RULE_NAME);
		}
		
		/**
		 * A filter counts as empty when it has no conditions or when every condition has a null or
		 * empty pattern. A single non-empty pattern makes the filter non-empty.
		 */
		public boolean isEmptyFilter(){
			ArrayList<Map.Entry<String,String>> conditions = getConditions();
			boolean result = true;
			if(conditions != null && !conditions.isEmpty()){
			for(Map.Entry<String, String> entry : getConditions()){
				if(entry.getValue()!= null && !entry.getValue().isEmpty())
					result = false;
				
			}
			}
			
			return result;
		}

		public boolean isInclude(){
			return RulesDataSet.this.getStringRule(FILTER_GROUP_NAME, FILTER_TYPE_RULE_NAME).equalsIgnoreCase(FILTER_INCLUDE_VALUE);
		}
		
		public boolean isOr(){
			return RulesDataSet.this.getStringRule(FILTER_GROUP_NAME, FILTER_RELATIONSHIP_RULE_NAME).equalsIgnoreCase(FILTER_OR_VALUE);
		}
		
		/**
		 * filterDetails maps field names to record values. A condition whose field is absent from
		 * the record is skipped entirely. Under AND the loop stops at the first mismatch, and
		 * under OR it stops at the first match. retVal then holds whether the conditions held, and
		 * the exclude mode inverts it.
		 */
		public boolean isFilter(HashMap<String, String> filterDetails) {
			
			// Starting from isInclude makes a record with none of the filtered fields pass in both
			// modes. In include mode retVal stays true. In exclude mode it stays false and is
			// inverted to true.
			boolean retVal = isInclude();
			boolean match = false ;
			ArrayList<Map.Entry<String,String>> conditions = getConditions();
			if(conditions != null && ! conditions.isEmpty()){
				for(Map.Entry<String, String> entry : conditions){
					String field = entry.getKey();
					String regVal = entry.getValue();
					String recordVal = null;
					recordVal = filterDetails.get(field);
					if(recordVal ==null)
						continue;
					// Example: include, AND, conditions NAME="AB*" and APP="X", record NAME=ABC
					// and APP=Y. NAME matches, so retVal is true and the loop continues. APP
					// mismatches, so retVal is false and the loop breaks. The method returns
					// false; in exclude mode it would return true.
					match = matchWildcard(recordVal, regVal);
					if(match){
						retVal = true;
						if(!isOr()) 
							continue;
					}
					else{
						retVal = false;
						if(isOr())
							continue;					
					}
					break; // reached only on a match with OR or a mismatch with AND
				}
				
				
				
				return isInclude()? retVal : ! retVal;
				
			} // if empty filter - return always true;
			// With no conditions at all, every record passes whatever the include/exclude setting.
			return true;
			
		}
		
		/**
		 * The match must cover the whole value, because String.matches is used. Every character
		 * other than * and ? stays literal; * becomes .* and ? becomes a single-character
		 * wildcard. For example, "AB*" matches "ABC" but not "XABC".
		 */
		private boolean matchWildcard(String value, String expr) {
			StringBuilder regExp = new StringBuilder();
			for (char c : expr.toCharArray()) {
				if (c == '*')
					regExp.append(".*");
				else if (c == '?')
					regExp.append('.');
				else
					regExp.append(Pattern.quote(String.valueOf(c)));
			}
			return value.matches(regExp.toString());
		}
	
	}
	
	public class FieldConvertorData{
		
	}
	
	
	private static final String XML_TAG_ENTRY = "entry";
	private static final String XML_TAG_RULE_SET = "RuleSet";
	private static final String XML_TAG_GROUP = "GROUP";
	private static final String XML_TAG_PROPERTIES ="PROPERTIES" ;
	private static final String XML_ATTR_KEY ="KEY" ;
	
	

	private static final String DATA_SET_NAME = "NAME";

	private static final String DATA_SET_TITLE = "TITLE";
	private static final String DATA_SET_DESCRIPTION = "DESCRIPTION";
	/**
	 * Location of the XML file. It is read by init and written by the no-argument saveToFile and
	 * removed by delete. It may be null for a set held only in memory.
	 */
	protected Path ruleSetPath;
	/**
	 * Keys record each group name in insertion order. addRule always stores an empty string as the
	 * value.
	 */
	protected LinkedHashMap<String, String> groupNames;

	/**
	 * mapping for group and rules name in group it establish a tree like object
	 */
	protected LinkedHashMap<String, LinkedHashMap<String, Rule>> ruleData;
	/**
	 * Free-form key/value pairs, kept in insertion order, that are written to the PROPERTIES
	 * element. NAME, TITLE and DESCRIPTION are stored here too.
	 */
	protected LinkedHashMap<String, String> properties;
	private FieldEditor fieldEditor;
	private NameManipulator nameManipulator;
	private TaskTypeHandler taskTypeHandler;
	private FilterData filterHandler;

	/**
	 * Source of the known rules. File loading ignores any rule it does not define, and getRule
	 * falls back to it when a rule is missing locally.
	 */
	protected RulesDataSet rulesMetaData;

	public RulesDataSet(RulesDataSet rulesMetaData, Path ruleSetFile) {
		ruleSetPath = ruleSetFile;
		this.rulesMetaData = rulesMetaData;
		// Both fields must be set before init, because init may read the file and then filter its
		// rules against rulesMetaData.
		init();
	}

	/**
	 * default constructor, creates an empty data set without a file
	 */
	public RulesDataSet() {
		init();
	}

	public RulesDataSet(Path ruleSetPath) {

		// The metadata created here has no file and no rules, so the file's rules are filtered
		// against an empty set. Calling setRulesMetaData and then restoreData reloads them against
		// another set.
		this(new RulesDataSet(), ruleSetPath);
	}

	/**
	 * Replaces all three maps with new ones before reading, so any in-memory change not yet saved
	 * is discarded.
	 */
	protected void init() {
		ruleData = new LinkedHashMap<String, LinkedHashMap<String, Rule>>();
		properties = new LinkedHashMap<String, String>();
		groupNames = new LinkedHashMap<String, String>();
		if (ruleSetPath != null && Files.exists(ruleSetPath)) {
			readDataFromFile();
		}

	}

	/**
	 * read the data from the file
	 */
	private void readDataFromFile() {
		if (ruleSetPath != null && Files.exists(ruleSetPath)) {
			XmlLoader loader = new XmlLoader();
			try {
				// On any load error, the error is logged and the method returns, leaving the empty
				// maps from init.
				loader.loadFile(Files.newInputStream(ruleSetPath));
			} catch (Exception e) {

				ExceptionHandler.writeToExceptionFile("gui rule xml file : " + e.getMessage());

				return;

			}

			XmlElement dataElement = loader.getXmlElement();
			if (dataElement == null) {
				System.out.println(loader.getErrorMessage());
				return;
			}
			// Properties are read first, then the rules inside GROUP elements, then RULE and
			// RULE_CONTAINER elements sitting directly under the root, which go into the "" group.
			getProperties(dataElement);
			List<XmlElement> groupElemnts = dataElement.getDirectchildsElementbyName(XML_TAG_GROUP);
			List<XmlElement> nonGroupedrulesElemnts = dataElement
					.getDirectchildsElementbyName("RULE", "RULE_CONTAINER");

			getRulesFromGroup(groupElemnts);

			for (XmlElement ruleElement : nonGroupedrulesElemnts) {
				addRuleFromXmlElement("", ruleElement);
			}
		}
	}

	public void restoreData() {
		init();
	}

	private void getProperties(XmlElement dataElement) {
		XmlElement propertiesElement = dataElement.getFirstChildElementByName(XML_TAG_PROPERTIES);
		if (propertiesElement == null)
			return;

		List<XmlElement> entrysElements = propertiesElement.getDirectchildsElementbyName(XML_TAG_ENTRY);
		for (XmlElement xmlElement : entrysElements) {
			String key = xmlElement.getAttribute(XML_ATTR_KEY);
			String value = xmlElement.getValue();
			// Entries whose KEY attribute is empty are dropped, so they never reach properties.
			if (!key.isEmpty())
				properties.put(key, value);
		}
	}

	/**
	 * A rule is kept only if the metadata has a rule of the same name in the same group. The
	 * metadata rule serves as the template. A RULE_CONTAINER element is accepted only when its
	 * metadata counterpart is a RulesContainer, and a rule built empty is not added.
	 */
	private void addRuleFromXmlElement(String group, XmlElement ruleElement) {
		Rule newRule = null;
		if (rulesMetaData.hasRule(group, Rule.getRuleName(ruleElement))) {
			Rule metaDataRule = rulesMetaData.getRule(group, Rule.getRuleName(ruleElement));
			if (ruleElement.getTagName().equals("RULE")) {
				if (rulesMetaData.hasRule(group, Rule.getRuleName(ruleElement))) {
					newRule = new Rule(metaDataRule, ruleElement);
				}
			} else if (ruleElement.getTagName().equals("RULE_CONTAINER")
					&& metaDataRule instanceof RulesContainer) {
				newRule = new RulesContainer((RulesContainer) metaDataRule, ruleElement);
			}

			if (newRule != null && !newRule.isEmpty()) {
				addRule(group, newRule.getName(), newRule);
			}
		}
	}

	private void getRulesFromGroup(List<XmlElement> groupElemnts) {
		for (XmlElement groupElement : groupElemnts) {
			String groupName = groupElement.getAttribute("NAME");
			List<XmlElement> ruleList = groupElement.getDirectchildsElementbyName("RULE",
					"RULE_CONTAINER");
			for (XmlElement ruleElement : ruleList) {
				addRuleFromXmlElement(groupName, ruleElement);
			}
		}
	}


	/**
	 * Writes PROPERTIES first, then one GROUP element per non-empty group. Rules of the "" group
	 * are written straight under the root, mirroring how readDataFromFile reads them. Parser and
	 * transformer errors are logged and not rethrown.
	 */
	public void saveToFile(Path targetPath) {

		try {

			DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
			// root elements
			Document doc = docBuilder.newDocument();
			Element rootElement = doc.createElement(XML_TAG_RULE_SET);
			
			Element propertiesElement = getPropertiesElement(doc);
			rootElement.appendChild(propertiesElement);
			doc.appendChild(rootElement);
			for (String group : ruleData.keySet()) {
				Element groupElement = doc.createElement(XML_TAG_GROUP);
				groupElement.setAttribute("NAME", group);

				for (String ruleName : ruleData.get(group).keySet()) {
					// A GROUP element is still created for the "" group but is never appended, so
					// it does not appear in the output.
					if (group.isEmpty()) {
						rootElement.appendChild(getRule(group, ruleName).toXmlElement(doc));
					} else {
						groupElement.appendChild(getRule(group, ruleName).toXmlElement(doc));
					}
				}
				if(!group.isEmpty())
					rootElement.appendChild(groupElement);

			}

			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			// Output property of the Apache-derived JDK transformer that sets the indentation to
			// two spaces. Without it, INDENT alone may emit no indentation.
			transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
			DOMSource source = new DOMSource(doc);
			File targetFile = targetPath.toFile();
			if (Files.notExists(targetPath)) {
				try {
					// A failure to create the file is logged and the transform is still attempted.
					targetFile.createNewFile();
				} catch (IOException e) {
					System.out.println("alex file problem");
					ExceptionHandler.writeToExceptionFile(e);
				}
			}
			StreamResult result = new StreamResult(targetFile);

			/* Write xml to the file */
			transformer.transform(source, result);

		} catch (ParserConfigurationException pce) {
			ExceptionHandler.writeToExceptionFile(pce);
		} catch (TransformerException e) {
			ExceptionHandler.writeToExceptionFile(e);
		}
	}

	

	private Element getPropertiesElement(Document doc) {
		Element propertiesElement = doc.createElement(XML_TAG_PROPERTIES);
		for (String key : properties.keySet()) {
			Element entryElement = doc.createElement(XML_TAG_ENTRY);
			entryElement.setAttribute(XML_ATTR_KEY, key);
			entryElement.setTextContent(properties.get(key));
			propertiesElement.appendChild(entryElement);
		}
		return propertiesElement;
	}

	/**
	 * Lists the property count and each key:value, then the group count and, under each group
	 * name, each rule's own toString, one per line.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();

		builder.append("Properties " + properties.size()).append("\n");
		for (String entry : properties.keySet()) {
			builder.append(entry).append(":");
			builder.append(properties.get(entry)).append("\n");
		}
		builder.append("Group size " + ruleData.size()).append("\n");
		for (String group : ruleData.keySet()) {
			builder.append("group\t:\t").append(group).append("\n");

			for (String rule : ruleData.get(group).keySet()) {
				builder.append(ruleData.get(group).get(rule)).append("\n");
			}
		}

		return builder.toString();

	}

	/*
	 * add rule methods
	 * 
	 */

	public void addRule(String groupName, String ruleName, Boolean boolValue) {
		addRule(groupName, ruleName, new Rule(ruleName, boolValue));
	}

	public void addRule(String ruleGroup, String ruleName, String ruleValue) {
		addRule(ruleGroup, ruleName, new Rule(ruleName, ruleValue));
	}

	public void addRule(String ruleGroup, String ruleName, ArrayList<String> ruleValue) {
		addRule(ruleGroup, ruleName, new Rule(ruleName, ruleValue));
	}

	public void addRule(String ruleGroup, String ruleName, Table table) {
		addRule(ruleGroup, ruleName, new Rule(ruleName, table));
	}

	public void addRule(String groupName, String ruleName, TableModel table) {
		addRule(groupName, ruleName, new Table(table));

	}

	/**
	 * A null group name is stored as "", the group used for ungrouped rules. A rule whose name
	 * already exists in the group replaces the old one while keeping its original position in the
	 * map.
	 */
	public void addRule(String groupName, String ruleName, Rule rule) {
		if (groupName == null)
			groupName = "";
		if (!ruleData.containsKey(groupName)) {
			groupNames.put(groupName, "");
			ruleData.put(groupName, new LinkedHashMap<String, Rule>());
		}
		ruleData.get(groupName).put(ruleName, rule);
	}

	/**
	 * With a single String argument, Java resolves getRule to this overload rather than the
	 * varargs one. It looks only at local data, returns null instead of throwing, and does not
	 * fall back to the metadata.
	 */
	private Rule getRule(String group, String ruleName) {
		if (!ruleData.containsKey(group) || !ruleData.get(group).containsKey(ruleName))
			return null;
		Rule rule = ruleData.get(group).get(ruleName);
		return rule;

	}

	/**
	 * Turns the NullPointerException that getRule throws for an unknown rule into false. Local
	 * rules and the metadata are both consulted.
	 */
	public boolean hasRule(String group, String... rulePath) {
		Rule rule = null;
		try {
			rule = getRule(group, rulePath);
		} catch (NullPointerException e) {

		}
		return (rule != null);
	}

	/**
	 * rulePath names a rule and, for nested rules, the path through RulesContainers. For example,
	 * {"A","B"} looks up container A in the group and asks it for B. If this set does not resolve
	 * the path, the metadata is tried. If that also fails, a NullPointerException naming the group
	 * and path is thrown rather than null being returned.
	 */
	public Rule getRule(String group, String... rulePath) {
		Rule ret = null;

		if (rulePath == null || rulePath.length < 1) {
			ret = null;
		} else if (rulePath.length == 1) {
			ret = getRule(group, rulePath[0]);
		} else {
			Rule rule = getRule(group, rulePath[0]);
			if ((rule instanceof RulesContainer) == false)
				ret = null;
			else {
				// Passes only the remaining path elements down. With {"A","B","C"}, container A
				// receives {"B","C"}.
				ret = ((RulesContainer) rule).getRule(Arrays.copyOfRange(rulePath, 1, rulePath.length));
			}

		}

		if (ret == null) {
			ret = getRuleIfExistInStandardRules(group, rulePath);
			if (ret == null) {
				NullPointerException e = new NullPointerException("RulesDataSet- Rule is not exist. group: " + group
						+ ".  rule : " + " " + Arrays.toString(rulePath) + " request - but was not found .");
				throw e;
			}
		}

		return ret;

	}

	/**
	 * return the rule from the meta data rules if it exists there
	 */
	private Rule getRuleIfExistInStandardRules(String group, String... rulePath) {
		// Checks hasRule first, because the metadata's own getRule throws on a miss rather than
		// returning null.
		if (rulesMetaData != null && rulesMetaData.hasRule(group, rulePath))
			return rulesMetaData.getRule(group, rulePath);

		return null;

	}

	public Object getData(String group, String[] rulePath) {
		Rule rule = getRule(group, rulePath);
		if (rule == null)
			return null;

		return rule.getData();
	}

	/**
	 * Like hasRule, but swallows any exception, not only NullPointerException.
	 */
	public boolean isRuleExist(String group, String... rulePath) {
		Rule rule = null;
		try {
			rule = getRule(group, rulePath);
		} catch (Exception e) {

		}
		return (rule != null);
	}

	/**
	 * Changes the rule that getRule resolves. When the rule exists only in the metadata, the
	 * metadata's rule object is the one modified.
	 */
	public void setData(Object newData, String group, String[] path) {
		Rule rule = getRule(group, path);
		if (rule == null)
			return;
		rule.setData(newData);

	}

	public Rule.RuleDataType getRuleType(String group, String[] path) {
		Rule rule = getRule(group, path);
		if (rule == null)
			return null;
		return rule.getDataType();
	}

	/**
	 * Each typed getter returns null when the resolved rule has a different data type. An unknown
	 * rule still throws through getRule.
	 */
	public ArrayList<Map.Entry<String, String>> getPairsListRule(String group, String... rulePath) {
		Rule retRule = getRule(group, rulePath);
		if (retRule != null && retRule.getDataType() == RuleDataType.PAIRS_LIST) {
			return (ArrayList<Map.Entry<String, String>>) retRule.getData();

		}
		return null;
	}

	public String getProperty(String property) {
		if (!properties.containsKey(property))
			return null;
		return properties.get(property);
	}

	public void setProperty(String key, String value) {
		if (properties == null || key == null || value == null)
			return;
		properties.put(key, value);

	}

	public boolean hasProperty(String property) {
		return (getProperty(property) != null);
	}

	public Boolean getBooleanRule(String group, String... rulePath) {
		Rule retRule = getRule(group, rulePath);
		if (retRule != null && retRule.getDataType() == RuleDataType.BOOLEAN) {
			return (Boolean) retRule.getData();

		}
		return null;
	}

	public Integer getIntegerRule(String group, String... rulePath) {
		Rule retRule = getRule(group, rulePath);
		if (retRule != null && retRule.getDataType() == RuleDataType.INTEGER) {
			return (Integer) retRule.getData();

		}
		return null;
	}

	public String getStringRule(String group, String... rulePath) {
		Rule retRule = getRule(group, rulePath);
		// INTEGER rules are also accepted and converted to text, so a value of 5 becomes "5".
		// STRING data that is null becomes "".
		if (retRule != null && (retRule.getDataType() == RuleDataType.STRING || retRule.getDataType() == RuleDataType.INTEGER)) {
			Object data = retRule.getData();
			String ret = null;
			if (retRule.getDataType() == RuleDataType.STRING) {
				ret = (String) data;
			}else if(retRule.getDataType() == RuleDataType.INTEGER){
				ret = ((Integer)data).toString();
			}
			return ret == null? "" : ret;
		}
		return null;
	}

	public ArrayList<String> getListRule(String group, String... rulePath) {
		Rule retRule = getRule(group, rulePath);
		if (retRule != null && retRule.getDataType() == RuleDataType.LIST) {
			return (ArrayList<String>) retRule.getData();

		}
		return null;
	}

	public FieldEditor getFieldEditor() {
		if (fieldEditor == null)
			fieldEditor = new FieldEditor(this);
		return fieldEditor;
	}

	/**
	 * Returns the names of the container's direct content rules in content order. For any other
	 * rule type it returns an empty list, never null.
	 */
	public ArrayList<String> getRuleContainerContent(String group, String... rulePath) {

		ArrayList<String> ret = new ArrayList<String>();
		Rule rule = getRule(group, rulePath);
		if (rule != null && rule.getDataType() == RuleDataType.RULES_CONTAINER) {
			RulesContainer container = (RulesContainer) rule;
			ArrayList<Rule> itemList = container.getContent();
			for (Rule item : itemList) {
				ret.add(item.getName());
			}
			return ret;
		}
		return ret;
	}

	/**
	 * This handler and the next two are created lazily, once per data set, and then reused.
	 */
	public TaskTypeHandler getTaskTypeHandler() {
		
		if(taskTypeHandler == null)
			taskTypeHandler = new TaskTypeHandler();
		return taskTypeHandler;
	}

	public FilterData getFilterHandler() {
		
		if(filterHandler == null)
			filterHandler = new FilterData();
		return filterHandler;
	}
	
	public NameManipulator getNameManipulator(){
		if(nameManipulator == null)
			nameManipulator = new NameManipulator();
		return nameManipulator;
		
	}

	public String getName() {
		if(!properties.containsKey(DATA_SET_NAME))
			return "";
		return properties.get(DATA_SET_NAME);
	}
	public String getdescription() {
		if(!properties.containsKey(DATA_SET_DESCRIPTION)
				)
			return "";
		return properties.get(DATA_SET_DESCRIPTION);
	}
	
	public void setDescription(String description){
		properties.put(DATA_SET_DESCRIPTION, description);

	}

	/**
	 * Falls back to the name when no TITLE property is set, and getName in turn falls back to "".
	 */
	public String getTitle() {
		if(!properties.containsKey(DATA_SET_TITLE))
			return getName();
		return properties.get(DATA_SET_TITLE);
	}

	public void setName(String name) {
		properties.put(DATA_SET_NAME, name);
	}

	public void setTitle(String title) {
		properties.put(DATA_SET_TITLE, title);
	}

	/**
	 * Does nothing when the set has no file path.
	 */
	public void saveToFile(){
		if(ruleSetPath != null){
			saveToFile(ruleSetPath);
		}
	}

	/**
	 * Returns false when no path is set, when the file does not exist, or when deleting fails. A
	 * failure is logged.
	 */
	public Boolean  delete() {
		if(ruleSetPath != null){
			try {
				return Files.deleteIfExists(ruleSetPath);
			} catch (IOException e) {
				ExceptionHandler.writeToExceptionFile(e);
			}
		}
		return false;
	}

	/**
	 * Returns null for a readable XML file whose root element is RuleSet (compared
	 * case-insensitively). Otherwise it returns a message describing the load failure or the wrong
	 * root.
	 */
	public static String getRulesFileErrorMessage(String srcPath) {
		XmlLoader loader = new XmlLoader();
		try {
			loader.loadFile(new FileInputStream(srcPath));
		} catch (Exception e) {
			return "invalid xml File : \n"+e.getMessage();
		}
		XmlElement dataElement = loader.getXmlElement();
		if (dataElement == null) {
			System.out.println(loader.getErrorMessage());
			return loader.getErrorMessage();
		}
		
		if(!dataElement.getTagName().equalsIgnoreCase(XML_TAG_RULE_SET))
			return "invalid rule : cannot find <" + XML_TAG_RULE_SET+ "> element in xml file <"+dataElement.getTagName() +">";
		
		return null;
	}


	
	public static boolean isValidRuleFile(String srcPath) {
	
		String errorMessage = getRulesFileErrorMessage(srcPath);
		return errorMessage == null;
	}

	/**
	 * Takes effect only for later lookups and for the next init. Rules already loaded are not
	 * re-filtered until restoreData is called.
	 */
	public void setRulesMetaData(RulesDataSet rulesMetaData) {
		this.rulesMetaData = rulesMetaData;
	}

}
