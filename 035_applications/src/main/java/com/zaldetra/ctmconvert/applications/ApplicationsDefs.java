/*
 * Serves the applications export to the converter as source definitions. Each first-level folder
 * of the shared hierarchy tree becomes one top-level entity, an AttrHolder whose only attribute is
 * the folder name under the NAME id field. spawnJob later resolves that name back to its folder
 * node and wraps the node as a smart-table ApplicationsJob. createCalendarsFile reads Calendar
 * elements from the same data files and writes them to a Control-M calendars file. The rule set
 * fetched at construction decides whether standalone jobs are grouped. The dependency, tag and
 * child lookups return null, empty or fixed values.
 */
package com.zaldetra.ctmconvert.applications;

import com.zaldetra.ctmconvert.common.AttrHolder;
import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.SourceDefinitions;
import com.zaldetra.ctmconvert.common.calendars.CtmCalendar;
import com.zaldetra.ctmconvert.common.calendars.DefCalFile;
import com.zaldetra.ctmconvert.common.exceptions.ConvertorCancelClickException;
import com.zaldetra.ctmconvert.rules.RuleManager;
import com.zaldetra.ctmconvert.rules.RulesDataSet;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Extracting information from applications export files
 */
public class ApplicationsDefs implements SourceDefinitions {

	/**
	 * Rebuilt from scratch on each getTopLevelEntities call.
	 */
	protected AttrHolderList top_level_parents;
	protected ArrayList<String> messages = new ArrayList<String>();
	protected RulesDataSet ApplicationRules;
	/**
	 * Attribute name under which each top-level entity stores its folder name; spawnJob looks it
	 * up by this name.
	 */
	protected String IdFieldName = ApplicationsGlobals.XML_ATTRIBUTE_NAME;
	/**
	 * Keyed by job id; the getter returns null for an id with no entry.
	 */
	private HashMap<String, ArrayList<String>> jobMessages;
	private HashMap<String, ArrayList<HashMap<String, String>>> jobActions;

	public ApplicationsDefs() {
		ApplicationRules = RuleManager.instance().getCurrentRules();
		this.jobMessages = new HashMap<String, ArrayList<String>>();
		this.jobActions = new HashMap<String, ArrayList<HashMap<String, String>>>();
	}

	// **** Smart tables naming
	// *******************************************************************************

	@Override
	public AttrHolderList getTopLevelEntities() {
		// A new list is made each call, so repeated calls do not accumulate entries.
		this.top_level_parents = new AttrHolderList();
		ApplicationsEntitiy child = (ApplicationsEntitiy) ApplicationsHierarchyTree.instance().getHierarchyTree().getFirstChild();
		while (child != null) {
			// Each holder has a single column, the folder name, headed by the id field name.
			this.top_level_parents.add(new AttrHolder(new String[] { child.getEntityName() }, AttrHolder.buildHeadersMap(getIdFieldName())));
			child = (ApplicationsEntitiy) child.getNextSibling();
		}
		return this.top_level_parents;
	}

	@Override
	public AttrHolderList getChildren(String parentEntityId) {
		return null;
	}

	@Override
	public void finalize_() {
	}

	@Override
	public void init() throws ConvertorCancelClickException {
	}

	@Override
	public SchedEntity spawnJob(String table, IAttrHolder attributes) {
		ApplicationsEntitiy child = (ApplicationsEntitiy) ApplicationsHierarchyTree.instance().getHierarchyTree().getFirstChild();
		while (child != null) {
			// Exact, case-sensitive match of the entity's id attribute against each folder name,
			// scanning in tree order.
			if (attributes.getAttr(getIdFieldName()).equals(child.getEntityName())) {
				break;
			}
			child = (ApplicationsEntitiy) child.getNextSibling();
		}
		return this.getApplicationsJob(child);
	}

	protected ApplicationsJob getApplicationsJob(ApplicationsEntitiy child) {
		// Subclasses can override this factory to build a different job type for the chosen
		// folder.
		return new ApplicationsJob(child, SchedEntity.TYPE.SMART_TABLE, this);
	}

	@Override
	public SchedEntity spawnJob(SchedEntity parent, IAttrHolder attributes) {
		return null;
	}

	@Override
	public String getIdFieldName() {
		return IdFieldName;
	}

	@Override
	public String getEntNameFieldName() {
		return null;
	}

	@Override
	public String getParentEntFieldName() {
		return null;
	}

	@Override
	public boolean hasChildren(String entId) {
		return false;
	}

	// **** Dependency conversion
	// *******************************************************************************

	@Override
	public void createDependencies(String root) {
	}

	@Override
	public void applyFilter(String root) {
	}

	@Override
	public List<Properties> getJobInconds(SchedEntity job) {
		return null;
	}

	@Override
	public List<Properties> getJobOutconds(SchedEntity job) {
		return null;
	}

	@Override
	public List<Properties> getJobOnstmts(SchedEntity job) {
		return null;
	}

	@Override
	public List<Properties> getJobControlRes(SchedEntity job) {
		return null;
	}

	// **** Tags
	// **************************************************************************************************
	@Override
	public Set<Properties> createTags(String root) {
		return null;
	}

	/**
	 * Checks the rule that groups standalone jobs in one table
	 * 
	 * @return true if the rule exists and its value is "ONE"
	 */
	public boolean isStandAloneGrouped() {
		// Returns true only when the rule is defined and its string value equals "ONE"; a missing
		// rule means false.
		if (this.ApplicationRules.isRuleExist(ApplicationsGlobals.RULE_GROUP_APPLICATION_RULES, new String[] { ApplicationsGlobals.RULE_NAME_GROUP_STANDALONE_JOBS_IN_ONE_TABLE })) {
			return this.ApplicationRules
							.getStringRule(ApplicationsGlobals.RULE_GROUP_APPLICATION_RULES, new String[] { ApplicationsGlobals.RULE_NAME_GROUP_STANDALONE_JOBS_IN_ONE_TABLE })
							.equals(ApplicationsGlobals.RULE_VALUE_ALL);
		}
		return false;
	}

	@Override
	public boolean isContainerEntity(IAttrHolder entAttr) {
		return true;
	}

	@Override
	public ArrayList<String> getGeneralMessages() {
		return this.messages;
	}

	public ArrayList<String> getJobMessages(String jobId) {
		return this.jobMessages.get(jobId);
	}

	public ArrayList<HashMap<String, String>> getJobActions(String jobId) {
		return this.jobActions.get(jobId);
	}

	/**
	 * Extract calendars from the data files to the generated ctm calendars file
	 */
	protected void createCalendarsFile() {
		// Nothing is written when the datasource path is missing or is not a directory.
		File datasourceDirectory = new File(Params.instance().getDatasourcePath());
		if (datasourceDirectory.exists() && datasourceDirectory.isDirectory()) {
			ArrayList<String> calendarNames = new ArrayList<String>();
			ArrayList<NodeList> calendarsListArray = new ArrayList<NodeList>();
			// Get list of files to execute
			ArrayList<File> fileList = ApplicationsHierarchyTree.getDataFilesList();
			// Get calendars from all files to one array List
			for (File SAPXmlFile : fileList) {
				DocumentBuilder documentBuilder;
				try {
					DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
					// External general and parameter entities and external DTD loading are
					// switched off, so parsing reads only the file's own content.
					documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
					documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					documentBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
					documentBuilderFactory.setExpandEntityReferences(false);
					documentBuilder = documentBuilderFactory.newDocumentBuilder();
					Document document = documentBuilder.parse(SAPXmlFile);
					document.getDocumentElement().normalize();
					// A file that fails to parse is logged and skipped; the calendars from the
					// other files are still collected.
					calendarsListArray.add(document.getElementsByTagName(ApplicationsGlobals.XML_TAG_CALENDAR));
				} catch (ParserConfigurationException | SAXException | IOException e) {
					ExceptionHandler.writeToExceptionFile(e);
				}
			}
			// Check if any calendar was found in any file
			boolean toContinue = false;
			// Stops at the first file with at least one Calendar element; if no file has any, no
			// calendars file is created.
			for (int index = 0; index < calendarsListArray.size() && !toContinue; index++) {
				toContinue = calendarsListArray.get(index).getLength() > 0;
			}
			// With the current year Y, only Year elements numbered Y-2 or later are exported;
			// older years are dropped.
			if (toContinue) {
				// Calculate minimum year to export
				int minYear = Calendar.getInstance().get(Calendar.YEAR) - 2;
				// Open calendars file and build calendars one by one and write to file
				try (DefCalFile defCal = DefCalFile.createDefCalFile()) {
					// One try-with-resources covers every calendar, so an IOException or a bad
					// Year or Month number stops all further calendars, and the file is still
					// closed.
					for (NodeList calendarList : calendarsListArray) {
						for (int index = 0; index < calendarList.getLength(); index++) {
							Element calendar = (Element) calendarList.item(index);
							String calendarName = calendar.getAttribute(ApplicationsGlobals.XML_ATTRIBUTE_NAME);
							// Calendar names are unique across all files: the first occurrence, in
							// file listing order, wins, and later duplicates are ignored.
							if (!calendarNames.contains(calendarName)) {
								calendarNames.add(calendarName);
								CtmCalendar ctmCal = new CtmCalendar(calendarName, Params.instance().getDatacenterName());
								NodeList years = calendar.getElementsByTagName(ApplicationsGlobals.XML_TAG_YEAR);
								for (int yearIndex = 0; yearIndex < years.getLength(); yearIndex++) {
									Element yearElement = (Element) years.item(yearIndex);
									int year = Integer.parseInt(yearElement.getAttribute(ApplicationsGlobals.XML_ATTRIBUTE_NUMBER));
									if (year >= minYear) {
										NodeList months = yearElement.getElementsByTagName(ApplicationsGlobals.XML_TAG_MOUNTH);
										for (int monthIndex = 0; monthIndex < months.getLength(); monthIndex++) {
											Element monthElement = (Element) months.item(monthIndex);
											int month = Integer.parseInt(monthElement.getAttribute(ApplicationsGlobals.XML_ATTRIBUTE_NUMBER));
											char[] daysArray = monthElement.getAttribute(ApplicationsGlobals.XML_ATTRIBUTE_DAYS).toCharArray();
											// Iterate days in month
											for (int dayIndex = 1; dayIndex < daysArray.length + 1; dayIndex++) {
												// Character i of the Days string stands for day i+1,
												// so Days="0110" adds the 2nd and 3rd of that month.
												if (daysArray[dayIndex - 1] == '1') {
													ctmCal.addDay(year, month, dayIndex);
												}

											}
										}
									}
								}
								// A calendar is written even when no day passed the year filter.
								defCal.write(ctmCal, false);
							}
						}
					}
				} catch (IOException | NumberFormatException e) {
					ExceptionHandler.writeToExceptionFile(e);
				}
			}
		}
	}
}
