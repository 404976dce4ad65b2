/*
 * Builds the dSeries import screen of six folder fields and copies the chosen folders into the
 * data source folder. The constructor adds the fields to one section in a fixed order.
 * performDataImport reads their texts and hands them to staticDataImport, which the command-line
 * importer also calls. That method clears and refills one sub folder per export kind, moves the
 * progress bar, and reports success only if an applications folder results.
 */
package com.zaldetra.ctmconvert.dSeries;

import com.zaldetra.ctmconvert.base.BaseBrowseTextField;
import com.zaldetra.ctmconvert.base.BaseContentPanel;
import com.zaldetra.ctmconvert.base.BaseField;
import com.zaldetra.ctmconvert.base.BaseFieldValidator;
import com.zaldetra.ctmconvert.base.BaseFooterPanel;
import com.zaldetra.ctmconvert.base.BaseProgressBar;
import com.zaldetra.ctmconvert.base.BaseSection;
import com.zaldetra.ctmconvert.base.BaseTitlePanel;
import com.zaldetra.ctmconvert.base.DataImportVendor;
import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.ProcessAlertsManager;
import com.zaldetra.ctmconvert.common.TextManager;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Import screen for the dSeries XML exports: one folder each for applications, calendars, events,
 * variables, resources and agents. staticDataImport, shared with the command-line importer, copies
 * each folder given into the same-named sub folder of the data source folder, where DataReader
 * reads it.
 */
public class DataImportDSeries extends DataImportVendor {

	/**
	 * Keyed by the folder name; insertion order is the screen order, which getFieldsData relies
	 * on.
	 */
	private final LinkedHashMap<String, BaseBrowseTextField> folders = new LinkedHashMap<>();

	public DataImportDSeries() {
		importPanel = new BaseContentPanel(new BaseTitlePanel(TextManager.instance().get("DATA_IMPORT_TITLE_DSERIES")),
				new BaseFooterPanel(""));
		BaseSection section = new BaseSection(TextManager.instance().get("SECTION_IMPORT_DATA"));

		// Only the applications folder is mandatory, as for the command line.
		addFolderField(section, DseriesGlobals.DIRECTORY_APP, BaseFieldValidator.VALIDATOR_TYPE.DIRECTORY_PATH, true);
		addFolderField(section, DseriesGlobals.DIRECTORY_CAL, BaseFieldValidator.VALIDATOR_TYPE.DIRECTORY_PATH_OR_EMPTY, false);
		addFolderField(section, DseriesGlobals.DIRECTORY_EVT, BaseFieldValidator.VALIDATOR_TYPE.DIRECTORY_PATH_OR_EMPTY, false);
		addFolderField(section, DseriesGlobals.DIRECTORY_VAR, BaseFieldValidator.VALIDATOR_TYPE.DIRECTORY_PATH_OR_EMPTY, false);
		addFolderField(section, DseriesGlobals.DIRECTORY_RESOURCES, BaseFieldValidator.VALIDATOR_TYPE.DIRECTORY_PATH_OR_EMPTY, false);
		addFolderField(section, DseriesGlobals.DIRECTORY_AGENTS, BaseFieldValidator.VALIDATOR_TYPE.DIRECTORY_PATH_OR_EMPTY, false);

		importPanel.addSection(section);
		importPanel.buildContentPanel();
	}

	private void addFolderField(BaseSection section, String folder, BaseFieldValidator.VALIDATOR_TYPE validatorType,
			boolean mandatory) {
		BaseBrowseTextField field = new BaseBrowseTextField(new BaseFieldValidator(validatorType));
		// The component takes the folder name as its name, the same string that keys the map and
		// builds the text keys below.
		field.getComponent().setName(folder);
		folders.put(folder, field);
		// The label key is this prefix plus the folder name in upper case, and the description key
		// adds "_DESCRIPTION" to it.
		String key = "DATA_IMPORT_FIELD_DSERIES_" + folder.toUpperCase();
		section.addField(new BaseField(field, TextManager.instance().get(key), mandatory,
				TextManager.instance().get(key + "_DESCRIPTION")));
	}

	@Override
	public BaseContentPanel getNextPanel() {
		return importPanel;
	}

	@Override
	public Component getDefaultFocusedComponent() {
		return folders.get(DseriesGlobals.DIRECTORY_APP).getComponent();
	}

	@Override
	public FlowGlobals.COMPLETION_MODE performDataImport(String destinationFolderPath, BaseProgressBar progressBar) {
		// The screen import starts the progress bar at 0, so each of the six folders takes one
		// sixth of the bar.
		return staticDataImport(destinationFolderPath, text(DseriesGlobals.DIRECTORY_APP), text(DseriesGlobals.DIRECTORY_CAL),
				text(DseriesGlobals.DIRECTORY_EVT), text(DseriesGlobals.DIRECTORY_VAR), text(DseriesGlobals.DIRECTORY_RESOURCES),
				text(DseriesGlobals.DIRECTORY_AGENTS), 0.0, progressBar);
	}

	private String text(String folder) {
		return folders.get(folder).getText();
	}

	/**
	 * Static so the command-line importer can call it without the panel; progressBar may be null.
	 * Each folder given (null or empty skips it) replaces the content of its sub folder of
	 * destinationFolderPath. The progress bar moves from startProgress to 100 over the folders.
	 */
	public static FlowGlobals.COMPLETION_MODE staticDataImport(String destinationFolderPath, String applications,
			String calendars, String events, String variables, String resources, String agents, double startProgress,
			BaseProgressBar progressBar) {
		// Insertion order fixes the order of the copies and of the progress labels, with the
		// applications folder first.
		Map<String, String> sourceFolders = new LinkedHashMap<>();
		sourceFolders.put(DseriesGlobals.DIRECTORY_APP, applications);
		sourceFolders.put(DseriesGlobals.DIRECTORY_CAL, calendars);
		sourceFolders.put(DseriesGlobals.DIRECTORY_EVT, events);
		sourceFolders.put(DseriesGlobals.DIRECTORY_VAR, variables);
		sourceFolders.put(DseriesGlobals.DIRECTORY_RESOURCES, resources);
		sourceFolders.put(DseriesGlobals.DIRECTORY_AGENTS, agents);

		double progress = startProgress;
		// With startProgress 0 and six folders the step is about 16.67, so the bar shows 0, 16,
		// 33, 50, 66 and 83 as the folders begin, the int cast cutting off the fraction, and 100
		// at the end.
		double step = (100 - startProgress) / sourceFolders.size();
		for (Map.Entry<String, String> sourceFolder : sourceFolders.entrySet()) {
			Path target = Paths.get(destinationFolderPath, sourceFolder.getKey());
			if (progressBar != null) {
				progressBar.setLabel(sourceFolder.getKey());
				progressBar.setProgressValue((int) progress);
			}
			// The target is cleared before any copy and also when its field is blank, so a folder
			// left empty does not keep data from an earlier import.
			GlobalFunctions.deleteDir(target.toFile());
			String source = sourceFolder.getValue();
			if (source != null && !source.isBlank()) {
				try {
					GlobalFunctions.copyFolder(Paths.get(source), target);
				} catch (IOException e) {
					ProcessAlertsManager.instance().addMessage(String.format(
							TextManager.instance().get("DATA_IMPORT_COPY_FILE_ERROR_FORMAT"), source, target));
					// Stops at the first failed copy: the folders before it are already replaced
					// and those after it keep their old content.
					return FlowGlobals.COMPLETION_MODE.FAILURE;
				}
			}
			progress += step;
		}
		if (progressBar != null) {
			progressBar.setProgressValue(100);
		}
		// Only the applications folder decides the outcome; the other folders may be absent.
		return new File(destinationFolderPath, DseriesGlobals.DIRECTORY_APP).isDirectory()
				? FlowGlobals.COMPLETION_MODE.SUCCESS
				: FlowGlobals.COMPLETION_MODE.FAILURE;
	}

	@Override
	public String getHelpTitle() {
		return "LOAD_DATA_DSERIES";
	}

	/**
	 * One "name=value" line per folder field, in screen order.
	 */
	@Override
	public String getFieldsData() {
		StringBuilder stringBuilder = new StringBuilder();
		// Each line pairs the folder name with the field's current text, which may be empty.
		folders.forEach((folder, field) -> stringBuilder.append(folder).append("=").append(field.getText()).append("\n"));
		return stringBuilder.toString();
	}
}
