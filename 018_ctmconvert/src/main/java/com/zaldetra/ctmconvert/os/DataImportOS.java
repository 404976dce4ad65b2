/*
 * Drives the data-import step of an OS conversion wizard as a small state machine held in
 * importPanels. The constructor builds one section of radio buttons (discovery, subclass-supplied
 * options, automatic collection with platform and script location, manual files) and empties the
 * temporary import directory. getNextPanel and getPrevPanel then move between that panel, the
 * discovery login panel, the manual-files panel and the panels of AutomaticCollectionHandler.
 * Radio and combo clicks arrive in actionPerformed, which re-checks validity and toggles the
 * automatic sub-fields, while validity events from child panels come back through
 * validityActionPerformed. performDataImport fetches from discovery or copies the chosen files,
 * then moves everything in the temporary directory into the project data directory.
 */
package com.zaldetra.ctmconvert.os;

import com.zaldetra.ctmconvert.base.Base;
import com.zaldetra.ctmconvert.base.BaseButtonGroup;
import com.zaldetra.ctmconvert.base.BaseComboBox;
import com.zaldetra.ctmconvert.base.BaseContentPanel;
import com.zaldetra.ctmconvert.base.BaseField;
import com.zaldetra.ctmconvert.base.BaseFieldValidator;
import com.zaldetra.ctmconvert.base.BaseFooterPanel;
import com.zaldetra.ctmconvert.base.BasePasswordField;
import com.zaldetra.ctmconvert.base.BaseProgressBar;
import com.zaldetra.ctmconvert.base.BaseRadioButton;
import com.zaldetra.ctmconvert.base.BaseSection;
import com.zaldetra.ctmconvert.base.BaseTextField;
import com.zaldetra.ctmconvert.base.BaseTitlePanel;
import com.zaldetra.ctmconvert.base.ConversionEvent;
import com.zaldetra.ctmconvert.base.DataImportVendor;
import com.zaldetra.ctmconvert.base.ValidityListener;
import com.zaldetra.ctmconvert.bmcdiscovery.DiscoveryIntegrationException;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.FlowGlobals.COMPLETION_MODE;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.ProcessAlertsManager;
import com.zaldetra.ctmconvert.common.TextManager;
import com.zaldetra.ctmconvert.discovery.DiscoveryJob;
import com.zaldetra.ctmconvert.discovery.ManualFilesDiscovery;
import com.zaldetra.ctmconvert.os.OsGlobals.DataImportMethod;
import com.zaldetra.ctmconvert.services.ConversionEntitiesService;
import com.zaldetra.ctmconvert.services.settings.SettingsStringKeys;
import com.zaldetra.ctmconvert.services.settings.SettingsTable;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Subclasses supply the manual instructions, extra radio options and the discovery fetch; the
 * first two are called from this constructor, so they run before any subclass field initializer
 * has run.
 */
public abstract class DataImportOS extends DataImportVendor implements ValidityListener, ActionListener {

	/**
	 * Positions of this wizard step; getNextPanel and getPrevPanel read and rewrite the current
	 * value to pick the panel shown, and getImportPosition maps it to START, MIDDLE or END.
	 */
	public static enum ImportPanels {
		/** Panel listing the agents found in the network */
		DISCOVERY_AGENTS_LIST,
		/** Panel listing the collected results */
		DISCOVERY_RESULT_LIST,
		/** Data import table panel */
		DATA_IMPORT,
		/** existing files table panel */
		MANUAL_DATA_IMPORT,
		/**
		 * State before the first getNextPanel call, which sets up the main import panel and moves
		 * to DATA_IMPORT.
		 */
		DEFAULT, 
		/**
		 * The discovery login panel is shown; getNextPanel returns null from here and getPrevPanel
		 * goes back to DATA_IMPORT.
		 */
		IMPORT_FROM_DISCOVERY
	};

	/**
	 * Current state; only getNextPanel, getPrevPanel, updateData and setImportPanels change it.
	 */
	protected ImportPanels importPanels = ImportPanels.DEFAULT;

	protected BaseSection section;
	/**
	 * Custom script path; its NOT_EMPTY check only matters while automatic collection is chosen
	 * with the custom location.
	 */
	protected BaseTextField discoveryMainScriptPath;
	protected ActionListener manualFileListener;
	/**
	 * Replaced by a fresh instance each time the manual panel opens, and set to null when leaving
	 * it backwards or on cleanPanels.
	 */
	protected ManualFilesDiscovery manualFilesDiscovery;	
	
	private BaseRadioButton automaticCollection;
	private BaseComboBox serverPlatform;
	private BaseField serverPlatformField;
	private BaseField scriptLocationField;
	private BaseRadioButton defaultLocation;
	private BaseButtonGroup dataCollectionGroup;
	private BaseField defaultLocationField;
	private BaseRadioButton customLocation;
	private BaseField customLocationField;
	private BaseRadioButton manualCollection;

	protected boolean success;
	/**
	 * Set true whenever getNextPanel shows a panel; nothing in this class sets it back to false.
	 */
	protected boolean eligibleForNext;

	private AutomaticCollectionHandler automaticCollectionHandler;


	// Discovery fields
	private BaseTextField discoveryHostName;
	/**
	 * Discovery login fields are created anew in initializeDiscoveryPanel, so they stay null until
	 * that panel has been built once; importDataFromDiscovery reads them.
	 */
	private BaseTextField discoveryUserName;
	private BasePasswordField discoveryPassword;

	/**
	 * Selected at construction and clicked again on the first getNextPanel pass, so discovery is
	 * the default choice.
	 */
	private BaseRadioButton discoveryCollection;
	
	/**
	 * @return the importPanels
	 */
	public ImportPanels getImportPanels() {
		return importPanels;
	}

	/**
	 * @param importPanels the importPanels to set
	 */
	public void setImportPanels(ImportPanels importPanels) {
		this.importPanels = importPanels;
	}

	/**
	 * @return the discoveryMainScriptPath
	 */
	public BaseTextField getDiscoveryMainScriptPath() {
		return discoveryMainScriptPath;
	}

	/**
	 * @return the manualFilesDiscovery
	 */
	public ManualFilesDiscovery getManualFilesDiscovery() {
		return manualFilesDiscovery;
	}

	/**
	 * @param manualFilesDiscovery the manualFilesDiscovery to set
	 */
	public void setManualFilesDiscovery(ManualFilesDiscovery manualFilesDiscovery) {
		this.manualFilesDiscovery = manualFilesDiscovery;
	}

	/**
	 * @return the serverPlatform
	 */
	public BaseComboBox getServerPlatform() {
		return serverPlatform;
	}

	public BaseRadioButton getDefaultLocation() {
		return defaultLocation;
	}

	public BaseRadioButton getCustomLocation() {
		return customLocation;
	}

	/**
	 * @param eligibleForNext the eligibleForNext to set
	 */
	public void setEligibleForNext(boolean eligibleForNext) {
		this.eligibleForNext = eligibleForNext;
	}

	/**
	 * Class Constructor<br><br>
	 * 
	 * Create and (if needed) populate all the widgets needed for the Data Import Panel.
	 */
	public DataImportOS() {	

		// Each of the eight arguments fills a placeholder in the text resource with a line break.
		String strImportDataAutomatically = String.format(
				TextManager.instance().get("CRON_MS_DATA_IMPORT_AUTOMATIC_DESCRIPTION"),
				"\n", "\n", "\n", "\n", "\n", "\n", "\n", "\n"
				);
		// Subclass hook called during construction, so it cannot rely on subclass fields being
		// set.
		String strImportDataManually= getManualDataImportInstructions();

		automaticCollectionHandler = new AutomaticCollectionHandler(this);
		manualFilesDiscovery = new ManualFilesDiscovery();

		importPanel = new BaseContentPanel(new BaseTitlePanel(), new BaseFooterPanel(""));
		// With automatic collection chosen, the section needs a valid platform plus either the
		// default location or a non-empty custom path; every other import method is valid as is.
		section = new BaseSection(TextManager.instance().get("SECTION_IMPORT_DATA")) {
			@Override
			public boolean isValid() {
				if(automaticCollection.isSelected()) {
					return serverPlatform.isValid() && (defaultLocation.isSelected() || discoveryMainScriptPath.isValid());
				}
				//true for any non-automatic data import
				return true;
			}
		};

		/**
		 * Created Button Group
		 */
		dataCollectionGroup = new BaseButtonGroup();

		/**
		 * Creating Discovery Collection Button
		 */

		discoveryCollection = new BaseRadioButton(TextManager.instance().get("DATA_IMPORT_FROM_DISCOVERY"));
		// All radio buttons and the platform combo share this class as listener, so any click
		// revalidates the section.
		discoveryCollection.addActionListener(this);
		discoveryCollection.setSelected(true);
		String strDiscovery = String.format(TextManager.instance().get("CRON_MS_DISCOVERY_DESCRIPTION"),
				"\n", "\n");
		BaseField field = new BaseField(discoveryCollection, null, strDiscovery);

		section.addField(field);
		dataCollectionGroup.add(discoveryCollection);

		// Subclass options sit between the discovery and automatic buttons and join the same
		// group, so only one import method is selected at a time; their order follows the map's
		// iteration order.
		Map<BaseRadioButton, BaseField> customComponentsList = getCustomComponents();
		for(BaseRadioButton key : customComponentsList.keySet()){
			BaseField baseField = customComponentsList.get(key);

			section.addField(baseField);

			dataCollectionGroup.add(key);
		}

		/**
		 * Creating Automatic Collection Button
		 */
		automaticCollection = new BaseRadioButton(TextManager.instance().get("OS_AUTOMATIC_IMPORT_DATA"));
		automaticCollection.addActionListener(this);
		dataCollectionGroup.add(automaticCollection);
		section.addField(new BaseField(automaticCollection, null, strImportDataAutomatically));

		// OS data import
		serverPlatform = new BaseComboBox(new String[] {
				TextManager.instance().get("DATA_IMPORT_PLATFORM_OPTIONS_WINDOWS"),
				TextManager.instance().get("DATA_IMPORT_PLATFORM_OPTIONS_UNIX")
		}, TextManager.instance().get("DATA_IMPORT_PLATFORM_OPTIONS_DEFAULT"));

		
		serverPlatform.addActionListener(this);
		serverPlatformField = new BaseField(serverPlatform,
				TextManager.instance().get("DATA_IMPORT_PLATFORM_TITLE"),
				true,GridBagConstraints.WEST,
				TextManager.instance().get("CRON_MS_SERVER_PLATFORM_DESCRIPTION")
				);
		section.addField(serverPlatformField);

		// A separate group, so the script location choice does not clear the import method choice.
		BaseButtonGroup scriptLocationGroup = new BaseButtonGroup();
		scriptLocationField = new BaseField( null,
				TextManager.instance().get("DATA_IMPORT_SCRIPT_PATH"), true, GridBagConstraints.WEST );
		// The heading field has no input of its own and is marked valid from the start.
		scriptLocationField.setValid(true);
		section.addField(scriptLocationField);

		defaultLocation = new BaseRadioButton( TextManager.instance().get("DATA_IMPORT_DEFAULT_LOCATION") );
		defaultLocation.addActionListener(this);
		JLabel defaultLocationLabel = new JLabel(TextManager.instance().get("DATA_IMPORT_DEFAULT_LOCATION_LABEL"));
		defaultLocation.setExtraComponent( defaultLocationLabel);
		defaultLocation.setSelected(true);
		scriptLocationGroup.add( defaultLocation );
		defaultLocationField = new BaseField( defaultLocation, GridBagConstraints.WEST,
				TextManager.instance().get("CRON_MS_DEFAULT_LOCATION_DESCRIPTION") );
		defaultLocationField.fillFieldSize(true);
		section.addField(defaultLocationField);

		customLocation = new BaseRadioButton( TextManager.instance().get("DATA_IMPORT_CUSTOM_LOCATION") );
		customLocation.addActionListener(this);
		discoveryMainScriptPath = new BaseTextField(new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.NOT_EMPTY));
		// Validity changes of the path field go to the section, which then recomputes its own
		// isValid.
		discoveryMainScriptPath.addValidityListener(section);
		discoveryMainScriptPath.disableValidityLook(true);
		customLocation.setExtraComponent( discoveryMainScriptPath.getComponent() );
		scriptLocationGroup.add( customLocation );
		customLocationField = new BaseField(customLocation, GridBagConstraints.WEST, 
				TextManager.instance().get("CRON_MS_CUSTOM_LOCATION_DESCRIPTION") );

		customLocationField.fillFieldSize(true);
		section.addField(customLocationField);
		
		manualCollection = new BaseRadioButton(TextManager.instance().get("DATA_IMPORT_MANUAL"));
		manualCollection.addActionListener(this);
		dataCollectionGroup.add(manualCollection);
		section.addField(new BaseField(manualCollection, null, strImportDataManually));		

		// Enabled here although discovery is selected; the first getNextPanel clicks the discovery
		// button, and the resulting actionPerformed disables these fields again.
		setAutomaticEnabled(true);
		importPanel.addSection(section);
		importPanel.buildContentPanel();

		// Each instance starts with an empty temporary import directory, which performDataImport
		// later drains into the project data directory.
		File tempDataDir = new File(Globs.TEMP_IMPORT_DIR);
		// If it already exists then clean it.
		if (tempDataDir.exists()) {
			GlobalFunctions.deleteDir(tempDataDir);
		}
		tempDataDir.mkdirs();
	}

	abstract protected String getManualDataImportInstructions();

	abstract protected Map<BaseRadioButton, BaseField> getCustomComponents();

	abstract protected  COMPLETION_MODE getHandleDiscoveryCollection(String destinationFolderPath, String hostname, String username, String password) throws DiscoveryIntegrationException;

	/**
	 * Example: DISCOVERY_AGENTS_LIST is the MIDDLE, DATA_IMPORT and DEFAULT are the START, and the
	 * result list, manual and discovery login states are the END.
	 */
	public ImportPosition getImportPosition() {
		switch (importPanels) {
		case DISCOVERY_AGENTS_LIST:
			return ImportPosition.MIDDLE;
		case DATA_IMPORT:
		case DEFAULT:
			return ImportPosition.START;
		default:
			return ImportPosition.END;
		}
	}

	/**
	 * Only the main import panel asks for focus, on the discovery button; every other state
	 * returns null.
	 */
	public Component getDefaultFocusedComponent() {
		switch (importPanels) {
		case DATA_IMPORT:
			return discoveryCollection.getComponent();
		default: return null;	
		}
	}
	/**
	 * Imports the data (from discovery or from the selected files) and moves the
	 * temporary import files into the project data directory.
	 * Returns SUCCESS if all operations were successful and FAILURE otherwise.
	 */
	public COMPLETION_MODE performDataImport(String destinationFolderPath, BaseProgressBar progressBar) {

		// Starts as SUCCESS; the file moves below can only turn it into FAILURE.
		COMPLETION_MODE success = COMPLETION_MODE.SUCCESS;
		if (progressBar != null) {
			String osVendorName = Params.instance().getVendorName();
			OsDataImportMethodGetter osDataImportMethodGetter = new OsDataImportMethodGetter();
			String title = osDataImportMethodGetter.getDataImportProgressBarTitle(osVendorName);
			progressBar.setLabel(title);
		}

		// The group's data is compared with the discovery button's label; any other choice,
		// including automatic collection, copies files through manualFilesDiscovery.
		if  (dataCollectionGroup.getData().equals(TextManager.instance().get("DATA_IMPORT_FROM_DISCOVERY"))) { 	
			success = importDataFromDiscovery(destinationFolderPath);
		}
		else {
			success = manualFilesDiscovery.copyFilesToDestinationFolder(destinationFolderPath);	
		}
		
		//now transfer from temporary folder to global data folder
		File tmpImpDir = new File(Globs.TEMP_IMPORT_DIR);
		if (tmpImpDir.isDirectory()) {
			File[] tmpFiles = tmpImpDir.listFiles();
			for (int i=0; i<tmpFiles.length; i++) {
				//set target path to data directory
				File targetPath = new File(ConversionEntitiesService.getCurrentProjectDataDirectory() + tmpFiles[i].getName());
				// renameTo moves the file; a failed move is reported and the loop still goes on
				// with the remaining files.
				boolean tmpSuccess = tmpFiles[i].renameTo(	targetPath);
				if (!tmpSuccess) {
					ProcessAlertsManager.instance().addMessage(String.format("Failed to move from [%s] to [%s]", tmpFiles[i], targetPath));
				} 
				// Example: SUCCESS from the import, then one failed move gives FAILURE, and later
				// successful moves cannot restore SUCCESS.
				if (success == COMPLETION_MODE.SUCCESS && tmpSuccess) {
					success = COMPLETION_MODE.SUCCESS;
				} else {
					success = COMPLETION_MODE.FAILURE;
				}
			}
		}
		return success;

	}

	/**
	 * Hands the login values to the subclass hook; integration errors show their own message, any
	 * other Throwable is logged and replaced by a general message, and both return FAILURE.
	 */
	private COMPLETION_MODE importDataFromDiscovery(String destinationFolderPath) {
		String hostname = discoveryHostName.getData().toString();
		String username = discoveryUserName.getData().toString();
		String password = discoveryPassword.getData().toString();
		try {
			return getHandleDiscoveryCollection(destinationFolderPath, hostname, username, password);

		} catch (DiscoveryIntegrationException e) {
			ProcessAlertsManager alertManger = ProcessAlertsManager.instance();
			alertManger.addMessage(e.getMessage());
			return COMPLETION_MODE.FAILURE;
		} catch (Throwable e) {
			ExceptionHandler.writeToExceptionFile(new Exception(e));
			ProcessAlertsManager alertManger = ProcessAlertsManager.instance();
			alertManger.addMessage("Failed to retrieve data from the BMC Discovery Server. Please contact BMC Support for assistance.");
			return COMPLETION_MODE.FAILURE;
		}

	}
	
	/**
	 * Moves forward one step according to importPanels and returns the panel to show, or null
	 * where this step has no further panel.
	 */
	public BaseContentPanel getNextPanel() {
		Params properties = Params.instance();
		// The project NAME property names the project directory and is written into its data
		// source properties.
		String sourceName = properties.getProjectProperties().getProperty("NAME");
		LinkedHashMap<String, String> toAdd = new LinkedHashMap<String, String>();
		switch (importPanels) {
		case DISCOVERY_AGENTS_LIST:
			return automaticCollectionHandler.handleDiscoveryAgentList();
		case DISCOVERY_RESULT_LIST:
		case MANUAL_DATA_IMPORT:
			return null;
		case DATA_IMPORT:
			// The chosen method is recorded in Params before branching; in the automatic branch
			// the handler decides the next state.
			if (automaticCollection.isSelected()) {
				//Automatic automaticDataImport
				properties.setDataImportMethod(DataImportMethod.Automatic.getName());
				BaseContentPanel agentList = automaticCollectionHandler.handleAutomaticCollection(sourceName, toAdd);
				return agentList;
			} else if (discoveryCollection.isSelected()){		
				properties.setDataImportMethod(DataImportMethod.FromDiscovery.getName());
				return  handleDiscovery(sourceName, toAdd);
			}
			else {
				properties.setDataImportMethod(DataImportMethod.Manually.getName());
				return handleManualCollection(sourceName,toAdd);
			}
		case IMPORT_FROM_DISCOVERY:
			return null;
		default:
			// First pass: switch to the main panel and, when an agent is installed, restore
			// earlier automatic settings from the settings table.
			importPanels = ImportPanels.DATA_IMPORT;
		//Check if we are running on a box with Agent installed.
		if (DiscoveryJob.isAgentExist()) {
			//Load possible previous selection parameters.
			if (!SettingsTable.instance().getProperty(SettingsStringKeys.OS_DATA_COLLECTION_PLATFORM).isEmpty()) {
				serverPlatform.setSelectedItem(SettingsTable.instance().getProperty(SettingsStringKeys.OS_DATA_COLLECTION_PLATFORM));
			}
			if (!SettingsTable.instance().getProperty(SettingsStringKeys.OS_DATA_COLLECTION_SCRIPT_LOCATION).isEmpty()) {
				// doClick selects the custom location and fires actionPerformed before the stored
				// path is filled in.
				customLocation.doClick();
				//A stored script path is present, restore it as a custom location.
				discoveryMainScriptPath.setText(SettingsTable.instance().getProperty(SettingsStringKeys.OS_DATA_COLLECTION_SCRIPT_LOCATION));
			}
		} else {
			// Without an agent the automatic option stays disabled, with a tooltip giving the
			// reason.
			automaticCollection.setEnabled(false);
			automaticCollection.getComponent().setToolTipText(TextManager.instance().get("OS_AUTOMATIC_NO_AGENT_TOOLTIP"));
		}
			// Selects discovery and, through actionPerformed, refreshes section validity and
			// disables the automatic sub-fields.
			discoveryCollection.doClick();
			eligibleForNext = true;
			return importPanel;
		}
	}

	/**
	 * Switches to the manual data import panel and stores the data source properties.
	 */
	private BaseContentPanel handleManualCollection(String sourceName, LinkedHashMap<String, String> toAdd) {
		importPanels = ImportPanels.MANUAL_DATA_IMPORT;
		eligibleForNext = true;
		// A new manual panel each time; this class receives its validity events in
		// validityActionPerformed.
		manualFilesDiscovery = new ManualFilesDiscovery(true);

		manualFilesDiscovery.addValidityListener(DataImportOS.this);

		toAdd.put("NAME", sourceName);
		// Writes the NAME entry into the project's data source properties file; a write error is
		// only logged and the panel is still returned.
		try {
			GlobalFunctions.map2DataSourcePropertiesFile(
					toAdd, ConversionEntitiesService.getProjectDirectory(sourceName), true );
		} catch (IOException e) {
			ExceptionHandler.writeToExceptionFile(e);
		}

		// Re-applies the current validity so the panel starts in the matching state.
		manualFilesDiscovery.setValid(manualFilesDiscovery.isValid());
		return manualFilesDiscovery.getContentPanel();
	}


	private BaseContentPanel handleDiscovery(String sourceName, LinkedHashMap<String, String> toAdd) {
		importPanels = ImportPanels.IMPORT_FROM_DISCOVERY;
		eligibleForNext = true;
		return initializeDiscoveryPanel(sourceName, toAdd);			
	}


	/**
	 * Builds the login panel from scratch each time, so earlier entries are not kept; its section
	 * is valid only when host, user and password are all non-empty.
	 */
	private BaseContentPanel initializeDiscoveryPanel(String sourceName, LinkedHashMap<String, String> toAdd ) {

		BaseContentPanel discoveryPanel = new BaseContentPanel(new BaseTitlePanel(), new BaseFooterPanel(""));

		discoveryHostName = new BaseTextField(null, 
				new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.NOT_EMPTY));

		discoveryUserName = new BaseTextField(null, 
				new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.NOT_EMPTY));

		discoveryPassword = new BasePasswordField(new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.NOT_EMPTY));

		String discoveryDescription = String.format(
				TextManager.instance().get("OS_DISCOVERY_DESCRIPTION"), 
				"\n", "\n", "\n", "\n", "\n"); 
		BaseField hostNameField = new BaseField(discoveryHostName, TextManager.instance().get("DATA_IMPORT_OS_DISCOVERY_LOGIN_FIELD_HOST"),
				true, GridBagConstraints.WEST, discoveryDescription);
		BaseField userNameField = new BaseField(discoveryUserName, TextManager.instance().get("DATA_IMPORT_OS_DISCOVERY_LOGIN_FIELD_USERNAME"),
				true, GridBagConstraints.WEST, discoveryDescription);
		BaseField passwordField = new BaseField(discoveryPassword, TextManager.instance().get("DATA_IMPORT_OS_DISCOVERY_LOGIN_FIELD_PASSWORD"),
				true, GridBagConstraints.WEST, discoveryDescription);

		BaseSection discoverySection = new BaseSection(TextManager.instance().get("OS_DISCOVERY_SECTION_IMPORT_DATA")) {
			@Override
			public boolean isValid() {
				return hostNameField.isValid() && userNameField.isValid() && passwordField.isValid();
			}		
		};
		discoverySection.addField(hostNameField);
		discoverySection.addField(userNameField);
		discoverySection.addField(passwordField);

		discoveryPanel.addSection(discoverySection);

		toAdd.put("NAME", sourceName);
		// Same NAME write as in the manual branch; an IOException is only logged.
		try {
			GlobalFunctions.map2DataSourcePropertiesFile(
					toAdd, ConversionEntitiesService.getProjectDirectory(sourceName), true );
		} catch (IOException e) {
			ExceptionHandler.writeToExceptionFile(e);
		}

		discoveryPanel.addValidityListener(DataImportOS.this);
		discoveryPanel.buildContentPanel();
		
		// Focus is requested later on the event thread, after the current event finishes and this
		// panel has been returned.
		SwingUtilities.invokeLater(new Runnable() {	
			@Override
			public void run() {
				discoveryHostName.setFocus();
				
			}
		});
		
		return discoveryPanel;
	}


	/**
	 * Returns the previous Data Import Panel representation<br><br>
	 */
	public BaseContentPanel getPrevPanel() {
		// Back from the agents list or manual panel closes and drops the manual files panel; from
		// the result list the handler returns the panel and the state is left as is; every other
		// path returns to the main panel in DATA_IMPORT.
		switch (importPanels) {
		case DISCOVERY_AGENTS_LIST:
		case MANUAL_DATA_IMPORT:
			if (manualFilesDiscovery != null) {
				manualFilesDiscovery.close();
				manualFilesDiscovery = null;
			}
			break;
		case DISCOVERY_RESULT_LIST:
			return automaticCollectionHandler.handleDiscoveryResultList();
		default:
			break;
		}
		importPanels = ImportPanels.DATA_IMPORT;
		return importPanel ;
	}

	/**
	 * Empties the temporary import directory on every call; returns true, settling on
	 * MANUAL_DATA_IMPORT, only when the result list or manual panel is current.
	 */
	public boolean updateData() {
		//clean import directory
		File tempDataDir = new File(Globs.TEMP_IMPORT_DIR);
		// If it already exists then clean it.
		if (tempDataDir.exists()) {
			GlobalFunctions.deleteDir(tempDataDir);
		}
		tempDataDir.mkdirs();
		if ( importPanels.equals(ImportPanels.DISCOVERY_RESULT_LIST) ||
				importPanels.equals(ImportPanels.MANUAL_DATA_IMPORT)) {
			importPanels = ImportPanels.MANUAL_DATA_IMPORT;
			return true;
		}

		return false;
	}

	/**
	 * Indicates whether changes to the import panel are allowed.
	 */
	public boolean checkForChanges() {
		//prevent changes when inside import tables
		return importPanels.equals(ImportPanels.DATA_IMPORT);
	}

	public String getHelpTitle() {
		return "";
	}

	/**
	 * Example: with automatic collection and the custom location, yields two name=value lines, the
	 * combo's name with the chosen platform and the path field's name with its text; any other
	 * import method gives an empty string.
	 */
	public String getFieldsData() {
		StringBuilder stringBuilder = new StringBuilder();
		if(automaticCollection.isSelected()){
			stringBuilder.append( serverPlatform.getComponent().getName()+ "=" +serverPlatform.getSelectedItem().toString() + "\n" );
			if (customLocation.isSelected()) {
				stringBuilder.append( discoveryMainScriptPath.getComponent().getName() + "=" + discoveryMainScriptPath.getText() + "\n" );
			}

		}
		return stringBuilder.toString();
	}

	/**
	 * clean panels for memory lease and objects update
	 */
	public void cleanPanels() {
		//source - target table
		manualFilesDiscovery = null;
		//result list
		automaticCollectionHandler.setResultList(null);
	}

	public boolean isComplexPanel() {
		return true;
	}

	@Override
	public void validityActionPerformed(ConversionEvent e) {
		// In the two automatic list states, validity is the event value, or the list's own
		// validity for an onlyManual command, OR'd with the manual files validity; example: event
		// false with valid manual files gives true.
		String actionCommand = e.getActionCommand();
		switch (importPanels) {
		case DISCOVERY_AGENTS_LIST: 
			Base agentList = automaticCollectionHandler.getAgentList();
			agentList.setValid((actionCommand.equals("onlyManual") ? agentList.isValid():e.getValue()) || manualFilesDiscovery.isValid());
			break;
		case DISCOVERY_RESULT_LIST: 
			BaseContentPanel resultList = automaticCollectionHandler.getResultList();
			resultList.setValid((actionCommand.equals("onlyManual") ? resultList.isValid():e.getValue()) || manualFilesDiscovery.isValid());
			break;
		case MANUAL_DATA_IMPORT:
			//delegate from manual files discovery
			manualFilesDiscovery.getContentPanel().setValid(e.getValue());
			break;	
			
		// Events in any other state, including the discovery login panel, change nothing here.
		default:
			break;
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Re-fires section validity before toggling the automatic fields.
		section.fireValidityEvent(section.isValid());
		setAutomaticEnabled(automaticCollection.isSelected());
	}

	public boolean eligibleForNext() {
		return eligibleForNext;
	}

	/**
	 * Both accessors return the same flag.
	 */
	public boolean isEligibleForNext() {
		return eligibleForNext;
	}

	/**
	 * set automatic components fields availability
	 * @param enabled - true for working with automatic collection
	 */
	private void setAutomaticEnabled( boolean enabled ) {

		//Calling setButtonGroupsLook has graphical issues -->so handling each manual
		serverPlatformField.setEnabled(enabled);
		scriptLocationField.setEnabled(enabled);
		defaultLocationField.setEnabled(enabled);
		// The default label and the custom path field are active only while automatic collection
		// and their own location radio are both selected; the path also switches to the read-only
		// background otherwise.
		defaultLocation.getExtraComponent().setEnabled( enabled&& defaultLocation.isSelected() );
		customLocationField.setEnabled(enabled);
		customLocation.getExtraComponent().setEnabled( enabled&& customLocation.isSelected() );
		customLocation.getExtraComponent().setBackground( (enabled && customLocation.isSelected()) ? 
				FlowGlobals.fieldDefaultBackground : FlowGlobals.fieldReadOnlyBackground );
	}
}
