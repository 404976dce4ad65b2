/*
 * Reads a rules XML file, passes its text through the theme configuration, and turns it into
 * either a Swing rules editor or a data set of default rule values. getRulesGuiComponent builds
 * one RuleTab per RULE_TAB element. Each RuleTab reads its RULE_SECTION and RULE_FIELD elements,
 * creates widgets by GUI_TYPE, wraps them in GuiRuleComponent objects carrying their
 * TARGET_VERSION range, and appends them to a list it shares with the handler. getDefaultData
 * builds no widgets: it reads RULE_TYPE and the first in-range DEFAULT_VALUE child to make typed
 * Rule objects, recursing into RULES_CONTAINER elements. In the editor path, TARGET_ENVIRONMENT
 * hides sections and fields according to the SaaS setting, and MANDATORY, MIN_CHARACTERS,
 * MAX_CHARACTERS and VALIDATOR_TYPE attach validators.
 */
package com.zaldetra.ctmconvert.rules;

import com.zaldetra.ctmconvert.base.Activable;
import com.zaldetra.ctmconvert.base.BaseButton;
import com.zaldetra.ctmconvert.base.BaseButtonGroup;
import com.zaldetra.ctmconvert.base.BaseCheckBox;
import com.zaldetra.ctmconvert.base.BaseComboBox;
import com.zaldetra.ctmconvert.base.BaseComponentWrapper;
import com.zaldetra.ctmconvert.base.BaseContentPanel;
import com.zaldetra.ctmconvert.base.BaseField;
import com.zaldetra.ctmconvert.base.BaseLinkLabel;
import com.zaldetra.ctmconvert.base.BasePanel;
import com.zaldetra.ctmconvert.base.BaseRadioButton;
import com.zaldetra.ctmconvert.base.BaseSection;
import com.zaldetra.ctmconvert.base.BaseSpinner;
import com.zaldetra.ctmconvert.base.BaseTabbedPane;
import com.zaldetra.ctmconvert.base.BaseTableAddRemoveWrapper;
import com.zaldetra.ctmconvert.base.BaseTextArea;
import com.zaldetra.ctmconvert.base.BaseTextContainer;
import com.zaldetra.ctmconvert.base.BaseTextField;
import com.zaldetra.ctmconvert.base.ButtonFactory;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.TextManager;
import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.common.xml.XmlLoader;
import com.zaldetra.ctmconvert.configuration.ThemeConfiguration;
import com.zaldetra.ctmconvert.rules.validators.EmailValidator;
import com.zaldetra.ctmconvert.rules.validators.LenghValidator;
import com.zaldetra.ctmconvert.rules.validators.PermitedValuesValidator;
import com.zaldetra.ctmconvert.services.settings.SettingsBooleanKeys;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Holds the state of one editor build. getRulesGuiComponent sets the root element, version and
 * component list before initialize() reads them, so an instance reflects the last file it loaded;
 * getDefaultData uses only local variables.
 */
public class MetaDataHendler {

	// xml rule tags and Attributes
	public static final String XML_TAG_RULE_FIELD = "RULE_FIELD";
	public static final String XML_ATTR_TYPE = "TYPE";
	private static final String XML_TAG_RULE_TAB = "RULE_TAB";
	private static final String XML_TAG_RULE_SECTION = "RULE_SECTION";
	/**
	 * Read from a nested RULE_FIELD of a select list; its VALUE attribute is the combo value that
	 * the nested field is tied to.
	 */
	private static final String XML_TAG_DEPENDENCY_CONDOTION ="DEPENDENCY_CONDOTION";
	
	private static final String XML_ATTR_TITLE ="TITLE";
	private static final String XML_ATTR_HELP_TITLE ="HELP_TITLE";


	public static final String XML_TAG_ITEM ="ITEM";
	public static final String XML_ATTR_NAME="NAME";
	private static final String XML_ATTR_GROUP="GROUP";
	private static final String XML_ATTR_RULE_TYPE="RULE_TYPE";
	/**
	 * GUI_TYPE value for an editable table with add and remove controls, built by
	 * addRemoveTableToSection.
	 */
	private static final String ADDREMOVETABLE ="addremovetable";
	
	/**
	 * A RULE_TYPE value, not a tag name: rules of this type are read as RulesContainer objects
	 * whose RULE_ITEM children are the members.
	 */
	private static final String RULES_CONTAINER="RULES_CONTAINER";
	/**
	 * Only the value "MAIL_ADDRESS" is acted on for this attribute, in addFieldElementToSection.
	 */
	private static final String XML_ATTR_VALIDATOR_TYPE = "VALIDATOR_TYPE";
	private static final String RADIO_TYPE="radio";

	// xml guiType tags
	public static  final String CHECK_BOX ="check_box";
	public static  final String SELECT_LIST = "select_list";
	public static  final String TEXT = "text";
	public static  final String TEXT_AREA = "text_area";
	public static  final String TITLE = "title";
	public static  final String SPINNER = "spinner";
	public static  final String STRING_REPLACER ="replaceStrings";
	/**
	 * Declared as Object, yet GuiType.equals(TEXT_WITH_CHOICE) still matches by content, because
	 * String.equals accepts any Object and compares characters when that object is a String.
	 */
	public static  final Object TEXT_WITH_CHOICE = "text_with_choice";
	public static  final String LINK = "link";

	public static final String XML_ATTR_GUI_TYPE="GUI_TYPE";

	private static final String XML_ATTR_LINK ="LINK";
	private static final String XML_TAG_ALLOWED_VALUES = "ALLOWED_VALUES";
	/**
	 * Same text as XML_ATTR_DEFAULT_VALUE. Here it names a child tag of a rule field, and
	 * getFieldEditorToSection also compares it with a RULE_ITEM NAME.
	 */
	private static final String XML_TAG_RULE_DEFAULT_VALUES ="DEFAULT_VALUE";
	private static final String XML_ATTR_KEY="KEY";
	private static final String XML_ATTR_VALUE="VALUE";
	public static final String XML_ATTR_TARGET_VERSION="TARGET_VERSION";
	public static final String XML_ATTR_TARGET_ENVIRONMENT="TARGET_ENVIRONMENT";
	/**
	 * GUI_TYPE value that makes getSectionsXml return a FieldEditorPanel in place of the section
	 * being built.
	 */
	public static final String FIELD_EDITOR="Field_Editor";
	/**
	 * Read from the RULE_ITEM children of a Field_Editor element to build a NAME to RESET_VALUE
	 * map.
	 */
	public static final String XML_ATTR_RESET_VALUE="RESET_VALUE";
	public static final String XML_ATTR_MANDATORY = "MANDATORY";

	/**
	 * Matched case-insensitively against a RULE_ITEM NAME inside a field editor field.
	 */
	public static final String FORMAT_VALUE="FORMAT_VALUE";
	public static final String XML_TAG_RULE="RULE";
	public static final String XML_TAG_RULE_ITEM= "RULE_ITEM";
	public static final String XML_ATTR_MAX_CHARACTER = "MAX_CHARACTERS";
	public static final String XML_ATTR_MIN_CHARACTER = "MIN_CHARACTERS";

	public static final String XML_ATTR_ORIENTATION = "ORIENTATION";
	private static final String VERTICAL = "vertical";

	public static final String XML_ATTR_DEFAULT_VALUE="DEFAULT_VALUE";
	public static final String XML_ATTR_MAX_VALUE = "MAX_VALUE";
	public static final String XML_ATTR_MIN_VALUE = "MIN_VALUE";

	public static final String XML_TAG_DELIMITER ="DELIMITER";
	public static final String XML_TAG_PREFIX = "PREFIX";
	public static final String XML_TAG_SUFFIX ="SUFFIX";
	/**
	 * Same text as XML_TAG_DELIMITER.
	 */
	public static final String XML_ATTR_VALUE_DELIMITER="DELIMITER";
	public static final String XML_TAG_FORMAT ="FORMAT";
	public static final String XML_ATTR_GRAY_TEXT = "GRAY_TEXT";

	public static final String XML_ATTR_VALUE_FORMAT="FORMAT";
	/**
	 * NAME of the RULE_ITEM whose ALLOWED_VALUES fill the format options combo of a replaceStrings
	 * field.
	 */
	public static final String XML_TAG_FORMAT_OPTIONS = "FORMAT_OPTIONS";



	/**
	 * Root element of the file loaded by the last getRulesGuiComponent call; getRulesTabsFromXml
	 * reads its direct RULE_TAB children.
	 */
	private XmlElement GuiRuleXmlElement;

	/**
	 * Every GuiRuleComponent created for the editor ends up here, including dependents and field
	 * editor containers, because each RuleTab receives this same list object; the list is then
	 * handed to RulesEditor.
	 */
	private ArrayList<GuiRuleComponent> componentList;

	/**
	 * Version compared against TARGET_VERSION ranges by the tabs, for example when
	 * PermitedValuesValidator is created.
	 */
	private String version;
	private BaseTabbedPane baseTabbedPane;

	/**
	 * One help title per tab, stored in the order the tabs were added, so a tab index maps
	 * straight to its entry.
	 */
	private String[] helpTitles;


	/**
	 * Returns null after logging the exception if reading or parsing fails. The three assignments
	 * must come before initialize(), because RuleTab construction reads version and appends to
	 * componentList. A second call starts a new list and a new tabbed pane.
	 */
	public RulesEditor getRulesGuiComponent(File currentVendorResource, String Version ) {


		XmlLoader loader = new XmlLoader();
		try {
			loader.loadFile(getRulesInputStream(currentVendorResource));
		} catch (Exception e) {
			ExceptionHandler.writeToExceptionFile(e);
			return null;
		}

		GuiRuleXmlElement= loader.getXmlElement();
		version=Version;
		componentList = new ArrayList<>() ;
		initialize();


		return new RulesEditor(baseTabbedPane,componentList);

	}

	/**
	 * Builds default values without creating widgets. Each element returned by
	 * getAllDecnedElementByName for RULE_FIELD is read, and the rule is stored under its GROUP and
	 * NAME only when a non-null Rule comes back. Fields outside the version range, or with an
	 * unhandled RULE_TYPE, are left out. A load failure is logged with the prefix and gives null.
	 */
	public RulesDataSet getDefaultData(File currentVendorResource, String ctmVersion ) {

		final String errorPrefix ="gui rule xml file : ";
		XmlLoader loader = new XmlLoader();
		try {
			loader.loadFile(getRulesInputStream(currentVendorResource));
		} catch (Exception e) {
			ExceptionHandler.writeToExceptionFile(errorPrefix+e.getMessage());
			return null;
		}



		RulesDataSet dataSet = new RulesDataSet();
		XmlElement dataElement=loader.getXmlElement();


		// loadFile can finish without producing a root element; the loader's own error message is
		// logged in that case.
		if(dataElement == null){

			ExceptionHandler.writeToExceptionFile(loader.getErrorMessage());
			return null;
		}

		List<XmlElement> ruleElementList=dataElement.getAllDecnedElementByName(XML_TAG_RULE_FIELD);



		for(XmlElement ruleElement : ruleElementList) {

			String ruleGroup = ruleElement.getAttribute(XML_ATTR_GROUP);
			String ruleName =ruleElement.getAttribute(XML_ATTR_NAME);
			String ruletype= ruleElement.getAttribute(XML_ATTR_RULE_TYPE);
			Rule rule;
			// Containers go straight to getMultyRule, which filters only their RULE_ITEM children
			// by version.
			if(ruletype.equals(RULES_CONTAINER)) {
				rule =getMultyRule(ruleElement, ctmVersion);
			}else {
				rule = getDataFromElement(ctmVersion, ruleElement);
			}
			if(rule !=  null) {
				dataSet.addRule(ruleGroup,ruleName,rule);
			}

		}
		return dataSet;
	}


     /**
      * Reads the whole file as UTF-8 text, which is the Files.readString default, and lets
      * ThemeConfiguration rewrite it. The result is re-encoded as UTF-8, so the loader parses the
      * processed text rather than the bytes on disk. Both public entry points load through this
      * method.
      */
     InputStream getRulesInputStream(File currentVendorResource) throws IOException {
		String rulesContent = Files.readString(currentVendorResource.toPath());

		ThemeConfiguration theme = ThemeConfiguration.get();
		String processedRulesContent = theme.processRulesContent(rulesContent);

		return new ByteArrayInputStream(processedRulesContent.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Returns null when the element's TARGET_VERSION range excludes ctmVersion or when RULE_TYPE
	 * is not a handled name. For each handled type a Rule is returned even when no DEFAULT_VALUE
	 * child is in range; its value is then null, or an empty list for LIST and KEY_VALUE.
	 */
	private Rule getDataFromElement(String ctmVersion, XmlElement ruleElement) {

		String ruleName = ruleElement.getAttribute(XML_ATTR_NAME);
		String ruletype = ruleElement.getAttribute(XML_ATTR_RULE_TYPE);
		String ruleVersion = ruleElement.getAttribute(XML_ATTR_TARGET_VERSION);
		VersionRange ruleVersionRange = new VersionRange(ruleVersion);
		if(!ruleVersionRange.isInRange(ctmVersion)) {
			return null;
		}
		XmlElement defaultElement = getDefaultValusElement(ruleElement, ctmVersion);



		
		// Compared case-insensitively: "y" or "Yes" gives true, "n" or "NO" gives false, and any
		// other text such as "maybe" leaves null.
		if (ruletype.equals("BOOLEAN")) {
			Boolean val = null;
			if(defaultElement!=null) {
				String ruleValue=defaultElement.getAttribute(XML_ATTR_VALUE);
				if(ruleValue.equalsIgnoreCase("Y")|| ruleValue.equalsIgnoreCase("YES"))
					val= true;
				else if(ruleValue.equalsIgnoreCase("N")|| ruleValue.equalsIgnoreCase("NO"))
					val= false;
			}
			return  new Rule(ruleName,val);
		} 
		else if(ruletype.equals("STRING")) {			
			String ruleValue=null;
			if(defaultElement!=null) {
				ruleValue=defaultElement.getAttribute(XML_ATTR_VALUE);
			}
			return new Rule(ruleName,ruleValue);
		}
		else if(ruletype.equals("LIST")) {
			// Starts empty rather than null, so a LIST rule with no in-range default gets an empty
			// list.
			ArrayList<String> itemList= new ArrayList<>();
			if(defaultElement!=null) {
				itemList=defaultElement.getDirectChildsElementAttrByName(XML_TAG_ITEM, XML_ATTR_VALUE);
			}	
			return new Rule(ruleName,itemList);
		}
		else if(ruletype.equals("KEY_VALUE")) {
			// A list rather than a map, so ITEM order and repeated keys are kept: two ITEMs with
			// KEY "A" give two entries.
			ArrayList <Map.Entry<String,String>> entrisList =new ArrayList<>(); 
			if(defaultElement!=null) {
				List<XmlElement> itemList=defaultElement.getDirectchildsElementbyName(XML_TAG_ITEM);
				String key;
				String value;
				for(XmlElement itemElement: itemList) {
					key=itemElement.getAttribute(XML_ATTR_KEY);
					value=itemElement.getAttribute(XML_ATTR_VALUE);
					entrisList.add( new AbstractMap.SimpleEntry<>(key,value));
				}
			}
			return new Rule(ruleName,entrisList,Map.Entry.class);
		}
		else if(ruletype.equals("INTEGER")) {
			Integer ruleValue=null;
			if(defaultElement!=null) {
				String stringValue=defaultElement.getAttribute(XML_ATTR_VALUE);
				// Text that GlobalFunctions.isNumber rejects leaves the value null instead of
				// reaching parseInt.
				if(GlobalFunctions.isNumber(stringValue)) {
					ruleValue = Integer.parseInt(stringValue); 
				}
			}
			return new Rule(ruleName,ruleValue);
		}
		else if(ruletype.equals(RULES_CONTAINER)) {
			return getMultyRule(ruleElement, ctmVersion);		
		}
		return null;
	}
	
	/**
	 * Builds a RulesContainer named after the element and fills it from the direct RULE_ITEM
	 * children whose TARGET_VERSION includes ctmVersion, recursing for nested containers. Children
	 * out of range are skipped. The container itself is returned in every case, possibly empty.
	 */
	private RulesContainer getMultyRule(XmlElement ruleElement,String ctmVersion) {
		String ruleName=ruleElement.getAttribute(XML_ATTR_NAME);
		RulesContainer multyRule = new RulesContainer(ruleName);
		Rule childRule;
		List<XmlElement> childRules = ruleElement.getDirectchildsElementbyName(XML_TAG_RULE_ITEM);
		for(XmlElement child : childRules) {
			String childtype = child.getAttribute(XML_ATTR_RULE_TYPE);
			String childRange =child.getAttribute(XML_ATTR_TARGET_VERSION);
			if(VersionRange.isInRange(childRange,ctmVersion)) {
				if(childtype.equals(RULES_CONTAINER)) {
					childRule =getMultyRule(child, ctmVersion);
				}	else {
					childRule =getDataFromElement(ctmVersion,child);
				}
				multyRule.add(childRule);
			}
		}

		return multyRule;
	}
	
	/**
	 * Returns the first DEFAULT_VALUE child, in document order, whose range includes ctmVersion.
	 * When ranges overlap, the earlier element wins; null means no default applies.
	 */
	private XmlElement getDefaultValusElement(XmlElement ruleElement, String ctmVersion) {
		List<XmlElement> DefaultValusElementList=ruleElement.getDirectchildsElementbyName(XML_TAG_RULE_DEFAULT_VALUES);
		for(XmlElement defaultElement:DefaultValusElementList) {
			VersionRange defaultRnage = new VersionRange(defaultElement.getAttribute(XML_ATTR_TARGET_VERSION));
			if(defaultRnage.isInRange(ctmVersion)) {
				return defaultElement;
			}
		}
		return null;
	}

	/**
	 * Tabs are added in XML order, and helpTitles is filled at the same index, which keeps the two
	 * aligned for getTabHelpTitle.
	 */
	private void initialize() {
		baseTabbedPane = new BaseTabbedPane();
		ArrayList<RuleTab> rulesTabs=getRulesTabsFromXml();
		helpTitles = new String[rulesTabs.size()];
		int index=0;

		for (RuleTab tab : rulesTabs) {
			helpTitles[index++]=tab.getTabHelpName();
			baseTabbedPane.addTab(tab.getTabName(), tab.getComponent());
		}
	}

	/**
	 * Uses the selected tab index directly as the index into helpTitles.
	 */
	public String getTabHelpTitle() {
		return helpTitles[baseTabbedPane.getSelectedIndex()];
	}


	/**
	 * Each RuleTab builds all of its widgets in its constructor, so the whole editor is created
	 * here; version and componentList must already be set.
	 */
	private ArrayList<RuleTab> getRulesTabsFromXml() {
		ArrayList<RuleTab> tabList = new ArrayList<>();

		List<XmlElement> tagElements = GuiRuleXmlElement.getDirectchildsElementbyName(XML_TAG_RULE_TAB);

		for (XmlElement tabElement : tagElements) {
			RuleTab tab = new RuleTab(tabElement,version, componentList);
			tabList.add(tab);
		}
		return tabList;
	}

	/**
	 * Tab panel built from one RULE_TAB element. The constructor runs init() at once, which reads
	 * the sections and fields and pushes their GuiRuleComponent objects into the list passed in, a
	 * list owned by the enclosing handler.
	 */
	public static class RuleTab extends BasePanel {



		/**
		 * Compared with TARGET_ENVIRONMENT by exact, case-sensitive equality in shouldHideRule.
		 */
		public static final String ON_PREMISE_ENVIRONMENT = "ON_PREMISE";
		public static final String SAAS_ENVIRONMENT = "SAAS";
		String tabName;
		String tabHelpName;
		XmlElement tabElement;
		String ctmVersion;
		BaseContentPanel baseContentPanel;
		private final List<GuiRuleComponent> componentList;

		public RuleTab(XmlElement tabElement, String ctmVersion, List<GuiRuleComponent> componentList) {
			this.tabElement = tabElement;
			this.ctmVersion = ctmVersion;
			this.componentList = componentList;
			tabName = tabElement.getAttribute(XML_ATTR_TITLE);
			tabHelpName = tabElement.getAttribute(XML_ATTR_HELP_TITLE);
			init();
		}

		/**
		 * Each section is built first and then added only if it has fields and is not hidden;
		 * buildContentPanel runs once, after all sections have been added.
		 */
		private void init() {
			baseContentPanel = new BaseContentPanel();
			baseContentPanel.setBorder(null);
			List<XmlElement> sectionElements = tabElement.getDirectchildsElementbyName(XML_TAG_RULE_SECTION);
			for (XmlElement sectionElement : sectionElements) {
				BaseSection section = getSectionsXml(sectionElement);

				if (shouldAddSection(section, sectionElement)) {
					baseContentPanel.addSection(section);
				}
			}
			baseContentPanel.buildContentPanel();
			this.setContentPanel(baseContentPanel);
		}

		/**
		 * Drops a section whose getFields() is empty, for example when every field was hidden or
		 * had an unhandled GUI_TYPE, as well as a section whose own TARGET_ENVIRONMENT hides it.
		 */
		private boolean shouldAddSection(BaseSection section, XmlElement sectionElement) {
			return !section.getFields().isEmpty() && !shouldHideElement(sectionElement);
		}

		/**
		 * Builds a section from its direct RULE_FIELD children. The first child with GUI_TYPE
		 * Field_Editor ends the loop, and its FieldEditorPanel is returned instead of this
		 * section, so any RULE_FIELD after it is not read.
		 */
		private BaseSection getSectionsXml(XmlElement sectionElement){

			String sectionName =sectionElement.getAttribute(XML_ATTR_TITLE);
			BaseSection section = new BaseSection(sectionName);
			GuiRuleComponent component;
			List<XmlElement> ruleFiledList= sectionElement.getDirectchildsElementbyName(XML_TAG_RULE_FIELD);


			for(XmlElement fieldElement: ruleFiledList){
				String GuiType=fieldElement.getAttribute(XML_ATTR_GUI_TYPE);
				if(GuiType.equals(FIELD_EDITOR)) {
					return getFieldEditorToSection(fieldElement);
				}
				component = addFieldElementToSection(section, fieldElement);
				if (component != null) {
					// Only non-null components are recorded, so hidden fields and unhandled types
					// leave nothing in componentList.
					componentList.add(component);
				}
			}
			return section;
		}

		/**
		 * Top-level fields get no padding; nested dependents come through the three-argument form
		 * with FlowGlobals.FIELD_PADDING.
		 */
		private GuiRuleComponent addFieldElementToSection(BaseSection section, XmlElement fieldElement) {
			return addFieldElementToSection(section, fieldElement, null);
		}

		/**
		 * Returns null when the element is hidden for the current environment or when its GUI_TYPE
		 * matches no branch. The radio, link and title builders take no padding argument.
		 */
		private GuiRuleComponent addFieldElementToSection(BaseSection section, XmlElement fieldElement, Integer padding) {
			if (shouldHideElement(fieldElement)) {
				return null;
			}
			String title =fieldElement.getAttribute(XML_ATTR_TITLE);
			String name =fieldElement.getAttribute(XML_ATTR_NAME);
			String version =fieldElement.getAttribute(XML_ATTR_TARGET_VERSION);
			String ruleGroup =fieldElement.getAttribute(XML_ATTR_GROUP);
			String GuiType=fieldElement.getAttribute(XML_ATTR_GUI_TYPE);
			GuiRuleComponent ret = null;
			if (GuiType.equals(RADIO_TYPE)) {
				ret = createRadioButttonsPanel(section,fieldElement);
			}
			else if (GuiType.equals(CHECK_BOX) ) {
				BaseCheckBox checkBox = new BaseCheckBox(title, name, ruleGroup);
				checkBox.setBackground(FlowGlobals.ConversionWhite);
				BaseField checkBoxField = new BaseField(checkBox);
				if (padding != null) {
					checkBoxField.setPadding(padding);
				}
				checkBoxField.setValid(false);
				VersionRange range = new VersionRange(version);
				GuiRuleComponent checkBoxComponent = new GuiRuleComponent(checkBoxField,range);
				section.addField(checkBoxField);
				// Nested RULE_FIELD children of a check box become dependents registered under the
				// condition Boolean.TRUE.
				handleElementDependencys(checkBoxComponent, Boolean.TRUE, fieldElement, section);
				ret = checkBoxComponent;
			}
			else if (GuiType.equals(LINK)) {
				ret = createLinkFile(section, fieldElement, version);

			}else if (GuiType.equals(TITLE)) {
				ret = createTitle(section, fieldElement, version);

			}else if (GuiType.equals(TEXT)) {
				ret = insertTextFieldToSection(section, fieldElement, padding);

			}else if (GuiType.equals(ADDREMOVETABLE)) {
				ret = addRemoveTableToSection(section, fieldElement, padding);

			}else if (GuiType.equals(SELECT_LIST)) {
				ret = insertComboBoxToSection(section, fieldElement, ruleGroup, title, name, version, padding);

			}else if (GuiType.equals(TEXT_AREA)) {
				ret = insertTextAreaToSection(section, fieldElement, ruleGroup, title, name, version, padding);

			}else if (GuiType.equals(SPINNER)) {
				ret = insertSpinnerToSection(section, fieldElement, padding);

			}else if (GuiType.equals(STRING_REPLACER)) {
				ret = insertCondionsFieldsToSection(section, fieldElement, padding);

			}else if(GuiType.equals(TEXT_WITH_CHOICE)) {
				ret = insertTextWithCoiceToSection(section, fieldElement, padding);
			}
			// Runs after the type branch, so the e-mail validator is set on whichever component
			// that branch returned.
			String validatorType = fieldElement.getAttribute(XML_ATTR_VALIDATOR_TYPE);
			if (validatorType != null && !validatorType.isEmpty()){
				if(validatorType.equals("MAIL_ADDRESS")){
					ret.setValidator(new EmailValidator());

				}
			}
			return ret;
		}

		/**
		 * Column headers come from the TITLE of each direct ITEM child. An optional ALLOWED_VALUES
		 * child supplies the choices for the first column's editor. The table is wrapped with add
		 * and remove handling, and the wrapper is what the GuiRuleComponent tracks.
		 */
		private GuiRuleComponent addRemoveTableToSection(BaseSection section, XmlElement fieldElement, Integer padding) {
			String ruleName = fieldElement.getAttribute(XML_ATTR_NAME);
			String ruleGroup = fieldElement.getAttribute(XML_ATTR_GROUP);
			String ruleTargetVersion = fieldElement.getAttribute(XML_ATTR_TARGET_VERSION);
			ArrayList<String> headers = fieldElement.getDirectChildsElementAttrByName(XML_TAG_ITEM, XML_ATTR_TITLE);
			XmlElement cellValuesElement = fieldElement.getFirstChildElementByName(XML_TAG_ALLOWED_VALUES);
			ArrayList<String> cellValues = null;
			if(cellValuesElement != null){
				cellValues = cellValuesElement.getDirectChildsElementAttrByName(XML_TAG_ITEM, XML_ATTR_VALUE);
			}
			JTable table = initTable(headers, cellValues);
			BaseTableAddRemoveWrapper baseTable = new BaseTableAddRemoveWrapper(table, ruleName, ruleGroup);
			table.setName(ruleName);
			VersionRange range = new VersionRange(ruleTargetVersion);
			GuiRuleComponent addRemoveTableComponent = new GuiRuleComponent(baseTable, range);

			BaseField FilterJobsTableField = new BaseField(baseTable);
			if (padding != null) {
				FilterJobsTableField.setPadding(padding);
			}
			section.addField(FilterJobsTableField);
			return addRemoveTableComponent;
		}
		/**
		 * Adds one column per header, then sets row height 18, single-row selection and a fixed
		 * column order. getColumn(0) needs at least one header, because it throws on an empty
		 * column model. A combo box editor goes on column 0 only when values are given; otherwise
		 * the table's default editor stays.
		 */
		private JTable initTable(ArrayList<String>  headerList, ArrayList<String>  cellFieldValues) {
			JTable jtable = new JTable();
			DefaultTableModel tableModel = new DefaultTableModel();
			if(headerList != null && !headerList.isEmpty()) {
				for (String header : headerList) {
					tableModel.addColumn(header);
				}
			}
			jtable.setModel(tableModel);
			jtable.setRowHeight(18);
			jtable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			jtable.getTableHeader().setReorderingAllowed(false);
			TableColumn ctmFieldsColumn = jtable.getColumnModel().getColumn(0);
			JComboBox comboBox = new JComboBox();
			if(cellFieldValues != null && !cellFieldValues.isEmpty()) {
				for(String val : cellFieldValues) {
					comboBox.addItem(val);
				}
				ctmFieldsColumn.setCellEditor(new DefaultCellEditor(comboBox));
			}
			return jtable;
		}

		/**
		 * Works for any element that may carry TARGET_ENVIRONMENT, both sections and fields.
		 */
		private boolean shouldHideElement(XmlElement fieldElement){
			String targetEnvironment =fieldElement.getAttribute(XML_ATTR_TARGET_ENVIRONMENT);
			return shouldHideRule(targetEnvironment);
		}
	
		/**
		 * A blank value means the element is shown everywhere. In SaaS mode only "ON_PREMISE" is
		 * hidden, otherwise only "SAAS"; any other value stays visible, for example "SAAS" while
		 * in SaaS mode.
		 */
		private boolean shouldHideRule(String targetEnvironment){
			if(targetEnvironment.isBlank()){
				return false;
			}
			if(SettingsBooleanKeys.isSaas()){
				return ON_PREMISE_ENVIRONMENT.equals(targetEnvironment);
			}else{
				return SAAS_ENVIRONMENT.equals(targetEnvironment);
			}
		}

		private GuiRuleComponent createTitle(BaseSection section, XmlElement fieldElement, String version) {
			String title = fieldElement.getAttribute(XML_ATTR_TITLE);
			// The literal two characters "/n" in a TITLE become the system line separator, so
			// "Step one/nStep two" becomes two lines of text.
			title=title.replaceAll("/n",System.getProperty("line.separator"));
			BaseTextContainer baseTextContainer = new BaseTextContainer(title);
			baseTextContainer.setAutoResize(false);
			BaseField textBaseField = new BaseField(baseTextContainer);

			VersionRange range = new VersionRange(version);
			GuiRuleComponent textComponent = new GuiRuleComponent(textBaseField, range);

			section.addField(textBaseField);
			return textComponent;

		}

		private GuiRuleComponent createLinkFile(BaseSection section, XmlElement fieldElement, String version) {
			String filesPath = Params.instance().getDatasourcePath();
			String linkFile = fieldElement.getAttribute(XML_ATTR_LINK);
			filesPath += linkFile;
			String linkDirectory = "file:///" + filesPath.replace('\\', '/');
			String linkName = "<html>" + fieldElement.getAttribute(XML_ATTR_NAME) + "</html>";

			BaseLinkLabel baseLinkLabel = new BaseLinkLabel(linkDirectory, linkName);
			baseLinkLabel.setFont(FlowGlobals.FONT_STYLE_ARIAL_MS_UNICODE);

			VersionRange range = new VersionRange(version);
			GuiRuleComponent linkComponent = new GuiRuleComponent(baseLinkLabel, range);
			BaseField linkField = new BaseField(baseLinkLabel);

			section.addField(linkField);
			return linkComponent;

		}

		/**
		 * Builds a text field plus an extra panel holding a menu button and a reset button. The
		 * ALLOWED_VALUES child is required: each of its ITEM values becomes a popup entry that
		 * appends "{value}" to the current text, so text "job_" with choice "DATE" gives
		 * "job_{DATE}". Reset sets the text to an empty string.
		 */
		private GuiRuleComponent insertTextWithCoiceToSection(BaseSection section, XmlElement fieldElement, Integer padding) {
			String name = fieldElement.getAttribute(XML_ATTR_NAME);
			String version = fieldElement.getAttribute(XML_ATTR_TARGET_VERSION);
			String ruleGroup = fieldElement.getAttribute(XML_ATTR_GROUP);
			XmlElement AllowedElemet = fieldElement.getFirstChildElementByName(XML_TAG_ALLOWED_VALUES);
			String grayText = fieldElement.getAttribute(XML_ATTR_GRAY_TEXT);

			BaseTextField textWithCoice = new BaseTextField(name,ruleGroup);
			JPanel format =new JPanel();
			JPopupMenu popupMenu = new JPopupMenu();
			format.setLayout(new BoxLayout(format, BoxLayout.X_AXIS));
			// The popup opens at the menu button's right edge, at the button's x plus its width
			// and at its y, in the format panel's coordinates.
			BaseButton menuButton= ButtonFactory.createButton(ButtonFactory.ButtonType.FIELD_EDITOR_MENU, e -> {
				popupMenu.show(format, ((BaseButton) e.getSource()).getX() + (int) ((BaseButton) e.getSource()).getSize().getWidth(), ((BaseButton) e.getSource()).getY());
			});
			format.add(menuButton);
			format.add(Box.createRigidArea(new Dimension(5, 0)));

			BaseButton resetButton = ButtonFactory.createButton(ButtonFactory.ButtonType.RESET, e -> textWithCoice.setText(""));
			resetButton.setToolTipText(TextManager.instance().get("MAIN_NAVIGATION_RESET_TOOLTIP"));
			format.add(resetButton);


			ActionListener actionListener =e -> textWithCoice.setText(textWithCoice.getText()+"{"+e.getActionCommand() +"}");
			ArrayList<String>formatList = AllowedElemet.getDirectChildsElementAttrByName(XML_TAG_ITEM, XML_ATTR_VALUE);
			for (String choice : formatList) {
				JMenuItem menuItem = new JMenuItem(choice);
				menuItem.addActionListener(actionListener);
				popupMenu.add(menuItem);
			}
			textWithCoice.setExtraComponent(format);
			VersionRange range= new VersionRange(version);
			BaseField  textWithCoiceField = new BaseField(textWithCoice,grayText);
			if(padding!=null) {
				textWithCoiceField.setPadding(padding);
			}

			GuiRuleComponent textWithCoiceComponenet= new GuiRuleComponent(textWithCoiceField,range);
			textWithCoiceComponenet.setErrorComponent(textWithCoiceField);
			// Links both buttons to the component's active state. A null state is ignored, and the
			// pair counts as active only when both buttons are enabled.
			Activable activable = new Activable() {
				@Override
				public void setActive(Boolean active) {
					if (active == null) return;
					resetButton.setEnabled(active);
					menuButton.setEnabled(active);
				}

				@Override
				public boolean isActive() {
					return resetButton.isEnabled() && menuButton.isEnabled();
				}
			};
			textWithCoiceComponenet.addAssistingConponent(activable);
			section.addField(textWithCoiceField);
			return textWithCoiceComponenet;
		}


		/**
		 * Builds a replaceStrings field from the RULE_ITEM children found by NAME: FORMAT,
		 * DELIMITER, PREFIX, SUFFIX and FORMAT_OPTIONS. FORMAT_OPTIONS and its ALLOWED_VALUES are
		 * read before the null check, so they must be present. A missing DELIMITER, PREFIX or
		 * SUFFIX returns null with nothing added to the section. The returned container holds a
		 * StringReplaceComponent over a disabled format text field, and that component receives
		 * the delimiter, prefix, suffix and option components.
		 */
		private GuiRuleComponent insertCondionsFieldsToSection(BaseSection section, XmlElement fieldElement, Integer padding) {


			String name = fieldElement.getAttribute(XML_ATTR_NAME);
			String version = fieldElement.getAttribute(XML_ATTR_TARGET_VERSION);
			String ruleGroup = fieldElement.getAttribute(XML_ATTR_GROUP);

			XmlElement grayFieldElemet = fieldElement.getFirstChildElementByAttrValue(XML_TAG_RULE_ITEM,XML_ATTR_NAME,XML_TAG_FORMAT);
			XmlElement delimitrElemet = fieldElement.getFirstChildElementByAttrValue(XML_TAG_RULE_ITEM,XML_ATTR_NAME,XML_TAG_DELIMITER);
			XmlElement prefixElemet = fieldElement.getFirstChildElementByAttrValue(XML_TAG_RULE_ITEM,XML_ATTR_NAME,XML_TAG_PREFIX);
			XmlElement suffixElemet = fieldElement.getFirstChildElementByAttrValue(XML_TAG_RULE_ITEM,XML_ATTR_NAME,XML_TAG_SUFFIX);
			XmlElement formatOptionsComboElemet = fieldElement.getFirstChildElementByAttrValue(XML_TAG_RULE_ITEM,XML_ATTR_NAME,XML_TAG_FORMAT_OPTIONS);
			XmlElement formatOptionsAllowedElemet= formatOptionsComboElemet.getFirstChildElementByName(XML_TAG_ALLOWED_VALUES);
			if(delimitrElemet == null || prefixElemet == null || suffixElemet == null) {
				return null;
			}
			VersionRange range = new VersionRange(version);
			GuiRuleContainerComponent condionsConventionRuleContainer =new GuiRuleContainerComponent(ruleGroup, name, range);
			// Disabled, so the format text cannot be edited directly by the user.
			BaseTextField formatTextField = new BaseTextField("FORMAT","");
			formatTextField.setEnabled(false);
			StringReplaceComponent mainComponent =new StringReplaceComponent(formatTextField, range);
			condionsConventionRuleContainer.add(mainComponent);


			// The empty second argument is passed in the slot where other fields pass their rule
			// group.
			BaseTextField delimetertextField = new BaseTextField(XML_TAG_DELIMITER,"");
			BaseField delimeterBaseField = new BaseField(delimetertextField, delimitrElemet.getAttribute(XML_ATTR_TITLE));
			section.addField(delimeterBaseField);
			GuiRuleComponent delimeterComponent =new GuiRuleComponent(delimeterBaseField, range);
			mainComponent.setDelimiterComponent(delimeterComponent);
			condionsConventionRuleContainer.add(delimeterComponent);


			BaseTextField prefixtextField = new BaseTextField(XML_TAG_PREFIX, "");
			BaseField prefixBaseField = new BaseField(prefixtextField, prefixElemet.getAttribute(XML_ATTR_TITLE));
			section.addField(prefixBaseField);
			GuiRuleComponent prefixComponent = new GuiRuleComponent(prefixBaseField, range);
			mainComponent.setPrefixComponent(prefixComponent);
			condionsConventionRuleContainer.add(prefixComponent);


			BaseTextField suffixtextField = new BaseTextField(XML_TAG_SUFFIX, "");
			BaseField suffixBaseField = new BaseField(suffixtextField, suffixElemet.getAttribute(XML_ATTR_TITLE));
			section.addField(suffixBaseField);
			GuiRuleComponent suffixComponent = new GuiRuleComponent(suffixBaseField, range);
			mainComponent.setsuffixComponent(suffixComponent);
			condionsConventionRuleContainer.add(suffixComponent);




			// A BaseField with a null component that only shows the FORMAT_OPTIONS title; it is
			// registered as an assisting component of the combo.
			BaseField  optionsTitle =new BaseField(null,formatOptionsComboElemet.getAttribute(XML_ATTR_TITLE));
			section.addField(optionsTitle);
			ArrayList<String>formatList = formatOptionsAllowedElemet.getDirectChildsElementAttrByName(XML_TAG_ITEM, XML_ATTR_VALUE);
			BaseComboBox formatComboBox = new BaseComboBox(formatList.toArray(), "FORMAT_OPTIONS", "");
			BaseField  formatComboBaseField = new BaseField(formatComboBox);
			GuiRuleComponent formatComponent = new GuiRuleComponent(formatComboBaseField, range);
			formatComponent.addAssistingConponent(optionsTitle);
			section.addField(formatComboBaseField);
			mainComponent.setOptionComponent(formatComponent);
			condionsConventionRuleContainer.add(formatComponent);


			// Title-only field taken from the FORMAT item. It is attached to the main component
			// and placed directly above the format text field.
			BaseField  formatTitle =new BaseField(null, grayFieldElemet.getAttribute(XML_ATTR_TITLE));
			mainComponent.addAssistingConponent(formatTitle);
			section.addField(formatTitle);

			BaseField  formatTextBaseField= new BaseField(formatTextField);
			section.addField(formatTextBaseField);

			if(padding!=null) {
				delimeterBaseField.setPadding(padding);
				prefixBaseField.setPadding(padding);
				suffixBaseField.setPadding(padding);
				formatComboBaseField.setPadding(padding);
				formatTitle.setPadding(padding);
				formatTextBaseField.setPadding(padding);
			}
			return condionsConventionRuleContainer;
		}

		/**
		 * MAX_VALUE, MIN_VALUE and DEFAULT_VALUE must all pass GlobalFunctions.isNumber; otherwise
		 * null is returned and nothing is added. For example, MIN "1", MAX "10" and DEFAULT "5"
		 * reach BaseSpinner as default 5, minimum 1 and maximum 10.
		 */
		private GuiRuleComponent insertSpinnerToSection(BaseSection section, XmlElement fieldElement, Integer padding) {
			String title = fieldElement.getAttribute(XML_ATTR_TITLE);
			String name = fieldElement.getAttribute(XML_ATTR_NAME);
			String version = fieldElement.getAttribute(XML_ATTR_TARGET_VERSION);
			String ruleGroup = fieldElement.getAttribute(XML_ATTR_GROUP);
			String maxValue = fieldElement.getAttribute(XML_ATTR_MAX_VALUE);
			String minValue = fieldElement.getAttribute(XML_ATTR_MIN_VALUE);
			String defaultValue = fieldElement.getAttribute(XML_ATTR_DEFAULT_VALUE);

			GuiRuleComponent spinnerComponent= null;

			if(GlobalFunctions.isNumber(maxValue) && GlobalFunctions.isNumber(minValue)
					&& GlobalFunctions.isNumber(defaultValue)) {
				int maxValueInt = Integer.parseInt(maxValue);
				int minValueInt = Integer.parseInt(minValue);
				int defaultValueInt = Integer.parseInt(defaultValue);
				BaseSpinner spinner = new BaseSpinner(name, ruleGroup, defaultValueInt ,
						minValueInt, maxValueInt);

				VersionRange range = new VersionRange(version);

				BaseField spinnerBaseField = new BaseField(spinner,title);
				if (padding != null) {
					spinnerBaseField.setPadding(padding);
				}
				spinnerComponent = new GuiRuleComponent(spinnerBaseField, range);

				section.addField(spinnerBaseField);
			}
			return spinnerComponent;
		}

		/**
		 * The text area itself serves as the error component, and its length limits come from
		 * setLenghValidator applied to the same field element.
		 */
		private GuiRuleComponent insertTextAreaToSection(BaseSection section, XmlElement fieldElement,
														 String ruleGroup, String title, String name, String version,
														 Integer padding) {


			BaseTextArea textArea = new BaseTextArea(ruleGroup, name, "", "");



			VersionRange range = new VersionRange(version);

			GuiRuleComponent textAreaComponent = new GuiRuleComponent(textArea, range);
			textAreaComponent.setErrorComponent(textArea);

			BaseField textAreaBaseField= new BaseField(textArea, title, true);
			if (padding != null) {
				textAreaBaseField.setPadding(padding);
			}

			section.addField(textAreaBaseField);
			setLenghValidator(textAreaComponent, fieldElement);
			return textAreaComponent;

		}

		/**
		 * A MANDATORY value of "Y" or "YES", in any case, marks the field. setLenghValidator
		 * repeats the same test, so a mandatory field gets a minimum length of 1 unless
		 * MIN_CHARACTERS is numeric.
		 */
		private GuiRuleComponent insertTextFieldToSection(BaseSection section, XmlElement fieldElement, Integer padding) {
			String title = fieldElement.getAttribute(XML_ATTR_TITLE);
			String name = fieldElement.getAttribute(XML_ATTR_NAME);
			String version = fieldElement.getAttribute(XML_ATTR_TARGET_VERSION);
			String ruleGroup = fieldElement.getAttribute(XML_ATTR_GROUP);
			String MandatoryAttr = fieldElement.getAttribute(XML_ATTR_MANDATORY);
			boolean isMandatory =( MandatoryAttr != null && ( MandatoryAttr.equalsIgnoreCase("Y")
					|| MandatoryAttr.equalsIgnoreCase("YES"))) ;
			BaseTextField jTextField = new BaseTextField(name, ruleGroup);
			BaseField textBaseField = new BaseField(jTextField, title, isMandatory);
			if (padding != null) {
				textBaseField.setPadding(padding);
			}
			section.addField(textBaseField);

			VersionRange range = new VersionRange(version);
			GuiRuleComponent textComponent = new GuiRuleComponent(textBaseField, range);
			textComponent.setErrorComponent(textBaseField);
			setLenghValidator( textComponent ,fieldElement) ;
			return textComponent;

		}
		/**
		 * Builds a select list from the direct ITEM children. Each VALUE becomes a model entry,
		 * passed to the model together with its TITLE, and each TARGET_VERSION gives that item its
		 * own GuiRuleComponent inside a GuiRuleGroupComponent. The model and the renderer both
		 * learn which Activable belongs to each entry. PermitedValuesValidator receives the VALUE
		 * to TARGET_VERSION map and the tab's version.
		 */
		private GuiRuleComponent insertComboBoxToSection(BaseSection section, XmlElement fieldElement,
														 String ruleGroup, String title, String name, String version,
														 Integer padding) {

			DisabledComboBoxModel comboModel = new DisabledComboBoxModel();

			// getData unwraps a FieldComboElement to its value, and setData wraps a String in a
			// FieldComboElement using the string for both arguments, so callers read and write
			// plain values.
			BaseComboBox comboBox = new BaseComboBox(comboModel, name, ruleGroup) {
				@Override
				public Object getData() {

					Object ret = super.getData();
					FieldComboElement comboElementObj;
					if (ret instanceof FieldComboElement ) {
						comboElementObj = (FieldComboElement)ret;
						return comboElementObj.getValue();
					}else {
						return super.getData();
					}

				}

				@Override
				public void setData(Object obj) {

					FieldComboElement comboElementObj;
					if (obj instanceof String ) {
						String stringObj =(String)obj;
						comboElementObj= new FieldComboElement(stringObj,stringObj);
						super.setData(comboElementObj);
					}else {
						super.setData(obj);
					}
				}


			};


			EnabledJComboBoxRenderer enableRenderer = new EnabledJComboBoxRenderer();
			((JComboBox)(comboBox.getComponent())).setRenderer(enableRenderer);


			BaseField comboField = new BaseField(comboBox, title);
			if (padding != null) {
				comboField.setPadding(padding);
			}
			//get items names and versions
			//from the rule xml ITEMS map <k,V>, where k is the item value and V is the item version
			LinkedHashMap<String , String> itemVersionMap = fieldElement.getDirectChildsElementKeyVAlueAttrByName(XML_TAG_ITEM, XML_ATTR_VALUE, XML_ATTR_TARGET_VERSION);
			// Keyed by VALUE like the map above but mapped to TITLE; because both maps use VALUE
			// as key, a VALUE used by two ITEMs appears only once in each.
			LinkedHashMap<String , String> itemTitleMap = fieldElement.getDirectChildsElementKeyVAlueAttrByName(XML_TAG_ITEM, XML_ATTR_VALUE, XML_ATTR_TITLE);
			VersionRange range = new VersionRange(version);
			GuiRuleGroupComponent comboComponent = new GuiRuleGroupComponent(comboField, range);
			comboComponent.setErrorComponent(comboBox);
			comboComponent.setValidator(new PermitedValuesValidator(itemVersionMap,ctmVersion));

			// Follows the order in which the LinkedHashMap was filled, so entries keep the XML
			// order.
			for (String item: itemVersionMap.keySet()) {
				String itemValue  = item;
				VersionRange itamRange = new VersionRange(itemVersionMap.get(item));

				GuiRuleComponent listItem = new GuiRuleComponent(new StringData(item,""), itamRange);
				comboComponent.addComponent(listItem);

				// Forwards the active state to the item's GuiRuleComponent. Its equals is true for
				// an object equal to the stored value, for example the String "A" for item "A",
				// and toString returns that value.
				Activable active = new Activable() {
					private final String value=itemValue;

					@Override
					public boolean isActive() {

						return listItem.isActive();
					}
					@Override
					public void setActive(Boolean active) {
						listItem.setActive(active);
					}

					@Override
					public boolean equals(Object obj) {
						return value.equals(obj);
					}

					@Override
					public String toString() {
						return itemValue;
					}


				};
				FieldComboElement newElement =comboModel.addElement(item,	itemTitleMap.get(item),active);
				enableRenderer.addActiveToElement(newElement,active);
			}
			section.addField(comboField);

			handleElementDependencys(comboComponent, fieldElement, section);
			return comboComponent;
		}

		/**
		 * Only nested RULE_FIELD children that have a DEPENDENCY_CONDOTION child with a VALUE
		 * attribute are used; others are skipped. Each one becomes a padded field in the same
		 * section, placed after the combo field. It is registered on the combo with that VALUE as
		 * its condition and appended to componentList.
		 */
		private void handleElementDependencys(GuiRuleGroupComponent component, XmlElement fieldElement,
											  BaseSection section) {

			if (!fieldElement.hasChild(XML_TAG_RULE_FIELD)) {
				return;
			}
			List<XmlElement> dependsfield = fieldElement.getDirectchildsElementbyName(XML_TAG_RULE_FIELD);
			for (XmlElement dependElement : dependsfield) {
				XmlElement dependancyElement = dependElement.getFirstChildElementByName(XML_TAG_DEPENDENCY_CONDOTION);
				if (dependancyElement != null && dependancyElement.hasAttribute(XML_ATTR_VALUE)) {
					String condition = dependancyElement.getAttribute(XML_ATTR_VALUE);
					GuiRuleComponent dependComponent = addFieldElementToSection(section,dependElement, FlowGlobals.FIELD_PADDING);
					if (dependComponent != null) {
						component.addComponentDependency(condition, dependComponent);
						componentList.add(dependComponent);
					}
				}

			}
		}

		/**
		 * Builds a FieldEditorPanel, returned as the section, from the direct RULE_ITEM children
		 * of the Field_Editor element, one per field. Within each field, nested RULE_ITEMs named
		 * FORMAT_VALUE, DEFAULT_VALUE or STRING_REPLACEMENTS, matched case-insensitively, create
		 * data objects. Each object is wrapped in a GuiRuleComponent of a per-field container and
		 * also handed to the panel; other names are ignored. All per-field containers go into one
		 * container, which is added once to componentList.
		 */
		private BaseSection getFieldEditorToSection(XmlElement fieldEditorElement) {

			

			FieldEditorPanel  fieldEditorPanel = new FieldEditorPanel() ;

			List<XmlElement> fieldsElementList = fieldEditorElement.getDirectchildsElementbyName(XML_TAG_RULE_ITEM);

			GuiRuleComponent addtionalRule;
			String EditorName = fieldEditorElement.getAttribute(XML_ATTR_NAME);
			String EditorGroupName = fieldEditorElement.getAttribute(XML_ATTR_GROUP);
			String EditorTargetVersion = fieldEditorElement.getAttribute(XML_ATTR_TARGET_VERSION);
			VersionRange EditorTargetVersionRange= new VersionRange(EditorTargetVersion);
			GuiRuleContainerComponent fieldsRules =new GuiRuleContainerComponent(EditorGroupName, EditorName, EditorTargetVersionRange);
			HashMap<String , Boolean> mandatoryValues = new HashMap<>();

			for (XmlElement fieldElement : fieldsElementList) {

				

				String ctmFieldName = fieldElement.getAttribute(XML_ATTR_NAME);
				String ctmFieldTitle = fieldElement.getAttribute(XML_ATTR_TITLE);
				
				String CTMfieldVersion = fieldElement.getAttribute(XML_ATTR_TARGET_VERSION);
				VersionRange CTMfieldVersionRange= new VersionRange(CTMfieldVersion);
				GuiRuleContainerComponent fieldRule =new GuiRuleContainerComponent(EditorGroupName, ctmFieldName, CTMfieldVersionRange);
				List<XmlElement> fieldsElementRulesList = fieldElement.getDirectchildsElementbyName(XML_TAG_RULE_ITEM);
				StringData fieldFormatString = null;
				StringData fieldDefaultString = null;
				PairsListData StringReplaceMap=null;

				// When a name repeats, every copy is added to fieldRule, but only the last data
				// object reaches addCTMField.
				for (XmlElement xmlElement : fieldsElementRulesList) {

					String ruleGroup = xmlElement.getAttribute(XML_ATTR_GROUP);
					String ruleName = xmlElement.getAttribute(XML_ATTR_NAME);
					String version=xmlElement.getAttribute(XML_ATTR_TARGET_VERSION);
					VersionRange range = new VersionRange(version);
					if(ruleName.equalsIgnoreCase(FORMAT_VALUE)) {
						fieldFormatString = new StringData(ruleName, ruleGroup);
						addtionalRule = new GuiRuleComponent(fieldFormatString, range);
						fieldRule.add(addtionalRule);
					}else if(ruleName.equalsIgnoreCase(XML_TAG_RULE_DEFAULT_VALUES)) {
						fieldDefaultString =new StringData(ruleName, ruleGroup);
						addtionalRule = new GuiRuleComponent(fieldDefaultString, range);
						boolean isMandatory = setLenghValidator(addtionalRule,xmlElement);
						fieldRule.add(addtionalRule);
						// Only fields that have a DEFAULT_VALUE item get an entry here, holding
						// its MANDATORY result.
						mandatoryValues.put(ctmFieldName, isMandatory);

					}else if(ruleName.equalsIgnoreCase("STRING_REPLACEMENTS")) {
						StringReplaceMap =new PairsListData(ruleName, ruleGroup);
						addtionalRule = new GuiRuleComponent(StringReplaceMap, range);
						fieldRule.add(addtionalRule);
					}
				}

				fieldsRules.add(fieldRule);
				
				// Any of the three data objects whose rule item is missing is passed as null.
				fieldEditorPanel.addCTMField(ctmFieldName, ctmFieldTitle, fieldFormatString ,fieldDefaultString ,StringReplaceMap);
				
				XmlElement allowedValuesElement =fieldElement.getFirstChildElementByName(XML_TAG_ALLOWED_VALUES);
				ArrayList<String> allowedValues = null;
				if(allowedValuesElement!= null){
					allowedValues=allowedValuesElement.getDirectChildsElementAttrByName(XML_TAG_ITEM, XML_ATTR_VALUE);
				}
				// allowedValues stays null when the field has no ALLOWED_VALUES child.
				fieldEditorPanel.putCompetitorFields(ctmFieldName, allowedValues);
			}
			componentList.add(fieldsRules);
			// Maps each direct RULE_ITEM NAME to its RESET_VALUE attribute.
			HashMap <String,String> resetValues = fieldEditorElement.getDirectChildsElementKeyVAlueAttrByName(XML_TAG_RULE_ITEM, XML_ATTR_NAME, XML_ATTR_RESET_VALUE);
			fieldEditorPanel.setResetfieldsValue(resetValues);
			fieldEditorPanel.setMandatoryFields(mandatoryValues);
			return fieldEditorPanel;

		}

		/**
		 * Sets a LenghValidator from MAX_CHARACTERS and MIN_CHARACTERS and returns whether
		 * MANDATORY is "Y" or "YES" in any case. A bound not given as a number stays -1, except
		 * that a mandatory field's minimum starts at 1; a numeric MIN_CHARACTERS replaces it. For
		 * example, MANDATORY "yes" alone gives max -1 and min 1, and adding MIN_CHARACTERS "3" and
		 * MAX_CHARACTERS "20" gives 20 and 3.
		 */
		private boolean setLenghValidator(GuiRuleComponent comp, XmlElement xmlElement) {
			String maxCharacter=xmlElement.getAttribute(XML_ATTR_MAX_CHARACTER);
			String minCharacter=xmlElement.getAttribute(XML_ATTR_MIN_CHARACTER);
			String MandatoryAttr = xmlElement.getAttribute(XML_ATTR_MANDATORY);
			boolean isMandatory =( MandatoryAttr != null && ( MandatoryAttr.equalsIgnoreCase("Y")
					|| MandatoryAttr.equalsIgnoreCase("YES"))) ;
			int maxLenth =-1;
			int minLenth =-1;
			if(isMandatory) {
				minLenth = 1;
			}
			if(GlobalFunctions.isNumber(maxCharacter)) {
				maxLenth=Integer.parseInt(maxCharacter);
			} 
			if(GlobalFunctions.isNumber(minCharacter)) {
				minLenth=Integer.parseInt(minCharacter);
			}
			comp.setValidator(new LenghValidator(maxLenth,minLenth ));

			return isMandatory;
		}




		/**
		 * Builds a radio group from the direct ITEM children. Each ITEM's TITLE labels a button,
		 * its NAME is the value the group stores for that button, and its TARGET_VERSION gives the
		 * button its own range. A group title field is added only for a non-empty TITLE.
		 * ORIENTATION "vertical", in any case, gives each button its own field; any other value
		 * lines the buttons up in jPanel with 5-pixel gaps.
		 */
		private GuiRuleComponent createRadioButttonsPanel(BaseSection section, XmlElement fieldElement) {



			String title =fieldElement.getAttribute(XML_ATTR_TITLE);
			String name =fieldElement.getAttribute(XML_ATTR_NAME);
			String version =fieldElement.getAttribute(XML_ATTR_TARGET_VERSION);
			String groupName=fieldElement.getAttribute(XML_ATTR_GROUP);
			List<XmlElement> radioList= fieldElement.getDirectchildsElementbyName(XML_TAG_ITEM);
			String orientation= fieldElement.getAttribute(XML_ATTR_ORIENTATION);

			BaseButtonGroup radioButtonGroup = new BaseButtonGroup(name, groupName, title);
			VersionRange range = new VersionRange(version);
			GuiRuleGroupComponent buttonGroupComponent = new GuiRuleGroupComponent(radioButtonGroup, range);

			if(!title.isEmpty()) {
				BaseField titleBaseField = new BaseField(radioButtonGroup);
				section.addField(titleBaseField);
				buttonGroupComponent.addAssistingConponent(titleBaseField);
			}


			JPanel jPanel =new JPanel();
			jPanel.setLayout(new BoxLayout(jPanel, BoxLayout.X_AXIS));
			jPanel.setBackground(FlowGlobals.ConversionWhite);
			buttonGroupComponent.setErrorComponent(radioButtonGroup);
			//items
			HashMap<String , String> AllowedRuleValues= new HashMap<>();
			for(XmlElement radioElement : radioList) {
				String radioTitle= radioElement.getAttribute(XML_ATTR_TITLE);
				String radioName= radioElement.getAttribute(XML_ATTR_NAME);
				String radioVersion= radioElement.getAttribute(XML_ATTR_TARGET_VERSION);
				BaseRadioButton radioButtone = new BaseRadioButton(radioTitle);
				// A HashMap, so item order is not kept; it only feeds PermitedValuesValidator.
				AllowedRuleValues.put(radioName, radioVersion);
				radioButtonGroup.add(radioButtone, radioName);
				VersionRange radioVersionRange = new VersionRange(radioVersion);
				buttonGroupComponent.addComponent(new GuiRuleComponent(radioButtone, radioVersionRange));
				if(orientation.equalsIgnoreCase(VERTICAL)) {
					section.addField(new BaseField(radioButtone));
				}else {
					jPanel.add(radioButtone.getComponent());

					jPanel.add(Box.createRigidArea(new Dimension(5, 0)));
				}

				// Dependent fields go into the section during the loop. In horizontal mode they
				// therefore appear above the button row, which is added after the loop; in
				// vertical mode each dependent follows its own button.
				handleElementDependencys(buttonGroupComponent, radioName, radioElement,
						section);

			}

			buttonGroupComponent.setValidator(new PermitedValuesValidator(AllowedRuleValues,ctmVersion));
			// This row is added in both orientations. In vertical mode the panel stays empty
			// because each button was already added as its own field. The padding matches the indent
			// used for dependent fields.
			section.addField(new BaseField(new BaseComponentWrapper(jPanel), FlowGlobals.FIELD_PADDING));

			return buttonGroupComponent;
		}


		/**
		 * Unlike the select-list variant, every nested RULE_FIELD becomes a dependent under the
		 * given condition, and no DEPENDENCY_CONDOTION is needed. Dependents pass through
		 * addFieldElementToSection, so they can carry further dependents of their own, each level
		 * using FlowGlobals.FIELD_PADDING.
		 */
		private void handleElementDependencys(GuiRuleComponent component
				, Object condition , XmlElement fieldElement, BaseSection section) {

			if(fieldElement.hasChild(XML_TAG_RULE_FIELD)) {
				List<XmlElement> dependsfield = fieldElement.getDirectchildsElementbyName(XML_TAG_RULE_FIELD);
				for(XmlElement dependElement: dependsfield) {
					GuiRuleComponent dependComponent = addFieldElementToSection(section,dependElement,FlowGlobals.FIELD_PADDING);
					if(dependComponent != null){
						component.addComponentDependency(condition,dependComponent);
						componentList.add(dependComponent);
					}
				}
			}
		}

		public String getTabName() {
			return tabName;
		}

		public String getTabHelpName() {
			return tabHelpName;
		}

		/**
		 * Replaces only the value that getTabName returns.
		 */
		protected void setPanelName(String tabName) {
			this.tabName= tabName;
		}

	}


}
