/*
 * Builds the TWS import panel of browse fields and runs the import, either from that panel or from
 * plain path strings. The constructor creates one field per input, each with a validator and a
 * help text formatted from the TWS_DESCRIPTION template. It adds them all to a single section and
 * then builds the panel. performDataImport reads the fields' text and delegates to the static
 * staticDataImport, which the command-line importer also calls. Both routes therefore share one
 * path: a map from source input type to File, handed to TWSDataCapture, whose result decides the
 * completion mode.
 */
package com.zaldetra.ctmconvert.tws;

import com.zaldetra.ctmconvert.base.BaseBrowseTextField;
import com.zaldetra.ctmconvert.base.BaseContentPanel;
import com.zaldetra.ctmconvert.base.BaseField;
import com.zaldetra.ctmconvert.base.BaseFieldValidator;
import com.zaldetra.ctmconvert.base.BaseFooterPanel;
import com.zaldetra.ctmconvert.base.BaseProgressBar;
import com.zaldetra.ctmconvert.base.BaseSection;
import com.zaldetra.ctmconvert.base.BaseTitlePanel;
import com.zaldetra.ctmconvert.base.DataImportVendor;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.TextManager;
import com.zaldetra.ctmconvert.common.exceptions.ConvertorCancelClickException;

import java.awt.Component;
import java.io.File;
import java.util.HashMap;

public class DataImportTWS extends DataImportVendor {

	/**
	 * The first four fields use FILE_PATH validators, the next three FILE_PATH_OR_EMPTY and the
	 * last DIRECTORY_PATH_OR_EMPTY, matching the checks made for command-line parameters.
	 */
	private BaseBrowseTextField jobsDefinitions;
	private BaseBrowseTextField CPUDefinitions;
	private BaseBrowseTextField parameterDefinitions;
	private BaseBrowseTextField scheduleDefinitions;
	private BaseBrowseTextField resourcesDefinitions;
	private BaseBrowseTextField calendarsDefinitions;
	private BaseBrowseTextField variableTablesDefinitions;
	private BaseBrowseTextField workstationParametersDirectory;

	public DataImportTWS() {

		// importPanel comes from DataImportVendor and is the panel getNextPanel returns.
		importPanel = new BaseContentPanel(new BaseTitlePanel(TextManager.instance().get("CAPTURE_DATA_TITLE_IMPORT_TWS")),
				new BaseFooterPanel(""));
		
		BaseSection section = new BaseSection(TextManager.instance().get("SECTION_IMPORT_DATA"));

		// Every file field accepts TXT, and the same array is reused until it is replaced for the
		// directory field.
		String[] extentions = { "TXT" };
		jobsDefinitions = new BaseBrowseTextField(extentions,
				new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.FILE_PATH));
		
		
		// The TWS_DESCRIPTION template receives three values: the object kind, the Composer
		// command text that produces the file, and the vendor name.
		String str = String.format(TextManager.instance().get("TWS_DESCRIPTION"), 
				"JOB", "Composer create <jobs file> from JOBS \nOr if the command creates an empty "
						+ "file: \nComposer create <jobs file> from jobs=@#@\n", Params.instance().getVendorName());
		
		// The extra true argument appears only on the four fields with FILE_PATH validators, and
		// the optional fields below use the constructor without it.
		section.addField(new BaseField(jobsDefinitions, TextManager.instance().get("FIELD_TWS_JOB_DEFINITIONS"), true,str));

		str = String.format(TextManager.instance().get("TWS_DESCRIPTION"), 
				"CPU", "Composer create <cpu file> from CPU" + "\nOr if the command creates an empty "
						+ "file: \nComposer create <cpu file> from cpu=@\n", Params.instance().getVendorName());
		
		CPUDefinitions = new BaseBrowseTextField(extentions,
				new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.FILE_PATH));
		section.addField(new BaseField(CPUDefinitions, TextManager.instance().get("FIELD_TWS_CPU_DEFINITIONS"),
				true,str));

		// Unlike the jobs, CPU and schedule texts, this help gives only one Composer command, with
		// no empty-file alternative.
		str = String.format(TextManager.instance().get("TWS_DESCRIPTION"), "Parameters",
				"\nComposer create <parms file> from PARMS\n", Params.instance().getVendorName());

		parameterDefinitions = new BaseBrowseTextField(extentions,
				new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.FILE_PATH));
		section.addField(new BaseField(parameterDefinitions, TextManager.instance().get("FIELD_TWS_PARAMETER_DEFINITIONS"),
				true,str));
		
		str = String.format(TextManager.instance().get("TWS_DESCRIPTION"), "Schedule",
				"\nComposer create <schedule file> from SCHED \nOr if the command creates an empty "
						+ "file: \nComposer create <schedule file> from sched=@#@\n", Params.instance().getVendorName());
		
		scheduleDefinitions = new BaseBrowseTextField(extentions,
				new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.FILE_PATH));
		section.addField(new BaseField(scheduleDefinitions,
				TextManager.instance().get("FIELD_TWS_SCHEDULE_DEFINITIONS"), true,str));

		str = String.format(TextManager.instance().get("TWS_DESCRIPTION"),  "Resource",
				"\ncomposer create <resource file> from RESOURCES\n", Params.instance().getVendorName());
		
		resourcesDefinitions = new BaseBrowseTextField(extentions,
				new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.FILE_PATH_OR_EMPTY));
		section.addField(new BaseField(resourcesDefinitions,
				TextManager.instance().get("FIELD_TWS_RESOURCES_DEFINITIONS"), str));

		str = String.format(TextManager.instance().get("TWS_DESCRIPTION"), "calendars",
				"\ncomposer create <calendars file> from CALENDARS\n", Params.instance().getVendorName());
		
		calendarsDefinitions = new BaseBrowseTextField(extentions,
				new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.FILE_PATH_OR_EMPTY));
		section.addField(new BaseField(calendarsDefinitions,
				TextManager.instance().get("FIELD_TWS_CALENDARS_DEFINITIONS"), str));

		str = String.format(TextManager.instance().get("TWS_DESCRIPTION"), "Variable",
				"\ncomposer create <variables file> from VARIABLES\n", Params.instance().getVendorName());
		
		variableTablesDefinitions = new BaseBrowseTextField(extentions,
				new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.FILE_PATH_OR_EMPTY));
		section.addField(new BaseField(variableTablesDefinitions,
				TextManager.instance()
						.get("FIELD_TWS_VARIABLE_TABLES_JOB_DEFINITIONS"),
				str));

		str = String.format(TextManager.instance().get("TWS_DESCRIPTION"), "Workstation", 
				"directory that contains files <Workstation_name>_parms.txt\n", Params.instance().getVendorName());
		
		// The directory field gets the FILE_CHOOSER_TITLE_DIRECTORY text in place of a file
		// extension.
		extentions = new String[] { TextManager.instance().get("FILE_CHOOSER_TITLE_DIRECTORY") };
		workstationParametersDirectory = new BaseBrowseTextField(extentions,
				new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.DIRECTORY_PATH_OR_EMPTY));
		section.addField(new BaseField(workstationParametersDirectory,
				TextManager.instance().get("FIELD_TWS_WORKSTATION_DEFINITIONS"), str));

		importPanel.addSection(section);

		// Called only after the section holding all eight fields has been added.
		importPanel.buildContentPanel();
	}

	public BaseContentPanel getNextPanel() {
		return importPanel;
	}

	public Component getDefaultFocusedComponent() {
		// Initial focus goes to the jobs field, the first field added to the section.
		return jobsDefinitions.getComponent();
	}

	public FlowGlobals.COMPLETION_MODE performDataImport(String destinationFolderPath, BaseProgressBar progressBar) {
		
		// Passes each field's current text. An empty optional field becomes an empty string, which
		// staticDataImport then leaves out.
		return staticDataImport(destinationFolderPath, jobsDefinitions.getText(), CPUDefinitions.getText(),
				parameterDefinitions.getText(), scheduleDefinitions.getText(), resourcesDefinitions.getText(), calendarsDefinitions.getText(),
				variableTablesDefinitions.getText(), workstationParametersDirectory.getText() ,progressBar);
	}
	
	
	public static FlowGlobals.COMPLETION_MODE staticDataImport(String destinationFolderPath, String jobsDefinitions,
			String CPUDefinitions, String parameterDefinitions, String scheduleDefinitions,String resourcesDefinitions, 
			String calendarsDefinitions, String variableTablesDefinitions,
			String workstationParametersDirectory, BaseProgressBar progressBar) {
		
		// progressBar is null on the command-line route, so the label is set only when a bar
		// exists.
		if (progressBar != null)
			progressBar.setLabel(TextManager.instance().get("TWS_PROGRESS_BAR_PROCESSING_FILE"));
			
		HashMap<TWSDataCapture.SOURCE_INPUT_TYPE, File> sourceTypeToFile = new HashMap<>();
		sourceTypeToFile.clear();
		// The four required inputs are always put in the map. A null path here makes new File
		// throw NullPointerException.
		sourceTypeToFile.put(TWSDataCapture.SOURCE_INPUT_TYPE.JOBS_FILE, new File(jobsDefinitions));
		sourceTypeToFile.put(TWSDataCapture.SOURCE_INPUT_TYPE.CPU_FILE, new File(CPUDefinitions));
		// The PARAMETER path is stored under VARIABLES_FILE, while the variable tables path goes
		// to VARIABLE_TABLE_FILE.
		sourceTypeToFile.put(TWSDataCapture.SOURCE_INPUT_TYPE.VARIABLES_FILE, new File(parameterDefinitions));
		sourceTypeToFile.put(TWSDataCapture.SOURCE_INPUT_TYPE.SCHEDULE_FILE, new File(scheduleDefinitions));
		
		String fileName = resourcesDefinitions;
		// Each optional input is added only when its path is non-null and non-empty, so
		// TWSDataCapture finds no key at all for a skipped input.
		if(fileName != null && !fileName.isEmpty()){
			sourceTypeToFile.put(TWSDataCapture.SOURCE_INPUT_TYPE.RESOURCE_FILE, new File(fileName));
		}
		
		fileName = calendarsDefinitions;
		if(fileName != null && !fileName.isEmpty()){
			sourceTypeToFile.put(TWSDataCapture.SOURCE_INPUT_TYPE.CALENDARS_FILE, new File(fileName));
		}
		
		fileName = variableTablesDefinitions;
		if(fileName != null && !fileName.isEmpty()){
			sourceTypeToFile.put(TWSDataCapture.SOURCE_INPUT_TYPE.VARIABLE_TABLE_FILE, new File(fileName));
		}
		
		fileName = workstationParametersDirectory;
		if(fileName != null && !fileName.isEmpty()){
			// The workstation path is a directory, stored under AGENT_PARMS_DIR.
			sourceTypeToFile.put(TWSDataCapture.SOURCE_INPUT_TYPE.AGENT_PARMS_DIR, new File(fileName));
		}
		File csvFile = null;
		// The capture receives the destination folder, the input map and the bar, which may be
		// null.
		TWSDataCapture twsDataCapture = new TWSDataCapture(destinationFolderPath, sourceTypeToFile, progressBar);
		
		try {
			csvFile = twsDataCapture.createDataSource();
			
		} catch (ConvertorCancelClickException e) {
			
			// A cancel click is logged to the exception file and ends the import as ABORTED rather
			// than propagating.
			ExceptionHandler.writeToExceptionFile(e);
			return FlowGlobals.COMPLETION_MODE.ABORTED;
		}
		// A null CSV from createDataSource counts as FAILURE and any returned file as SUCCESS. No
		// other exception type is caught here.
		return 	csvFile != null ? FlowGlobals.COMPLETION_MODE.SUCCESS : FlowGlobals.COMPLETION_MODE.FAILURE;
	}
	
	
	public String getHelpTitle() {
		// Returns a lookup key for the help content, not display text.
		return "LOAD_DATA_TWS";
	}

	@Override
	public String getFieldsData() {

		// Builds one name=value line per field, in the constructor's field order, keyed by each
		// component's name. For example, a component named X holding a.txt gives the line X=a.txt.
		StringBuilder stringBuilder = new StringBuilder();

		stringBuilder.append(jobsDefinitions.getComponent().getName() + "=" + jobsDefinitions.getText() + "\n");
		stringBuilder.append(CPUDefinitions.getComponent().getName() + "=" + CPUDefinitions.getText() + "\n");
		stringBuilder.append(parameterDefinitions.getComponent().getName() + "=" + parameterDefinitions.getText() + "\n");
		stringBuilder.append(scheduleDefinitions.getComponent().getName() + "=" + scheduleDefinitions.getText() + "\n");
		stringBuilder.append(resourcesDefinitions.getComponent().getName() + "=" + resourcesDefinitions.getText() + "\n");
		stringBuilder.append(calendarsDefinitions.getComponent().getName() + "=" + calendarsDefinitions.getText() + "\n");
		stringBuilder.append(
				variableTablesDefinitions.getComponent().getName() + "=" + variableTablesDefinitions.getText() + "\n");
		stringBuilder.append(workstationParametersDirectory.getComponent().getName() + "="
				+ workstationParametersDirectory.getText() + "\n");

		return stringBuilder.toString();
	}

}
