/*
 * Collects up to five AutoSys export file paths through an import panel and turns them into files
 * in a project folder. The constructor builds the panel. `performDataImport` reads the field texts
 * and hands them to `staticDataImport`, which runs the same steps without the UI. Those steps copy
 * each given file into the destination folder under a fixed name, then convert the job-definition
 * file into `jil.csv` with `Jil2Csv`. A cancel during conversion, a copy error and a converter
 * failure come back as distinct `COMPLETION_MODE` values.
 */
package com.zaldetra.ctmconvert.autosys;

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
import com.zaldetra.ctmconvert.common.FileFunctions;
import com.zaldetra.ctmconvert.common.FlowGlobals.COMPLETION_MODE;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.ProcessAlertsManager;
import com.zaldetra.ctmconvert.common.TextManager;
import com.zaldetra.ctmconvert.common.exceptions.ConvertorCancelClickException;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.zaldetra.ctmconvert.common.streamutils.InputStreamGetter;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class DataImportAutosys extends DataImportVendor
{
	/**
	 * Key of the localized field description; it is formatted with three arguments: the file kind,
	 * the AutoSys command that produces the file, and the vendor name from `Params`.
	 */
	public static final String CA_AUTOSYS_DESCRIPTION = "CA_AUTOSYS_DESCRIPTION";

	/**
	 * Only the job-definitions field is mandatory: it uses a `FILE_PATH` validator and the
	 * required flag, while the other four fields accept an empty value.
	 */
	private final BaseBrowseTextField jobDefinitions;
	private final BaseBrowseTextField timeZoneDefinitions;
	private final BaseBrowseTextField calendarDefinitions;
	private final BaseBrowseTextField extendedCalendarDefinitions;
	private final BaseBrowseTextField globalVariablesDefinitions;

	public DataImportAutosys()
	{
		// `importPanel` is inherited from `DataImportVendor` and is the same panel `getNextPanel`
		// returns.
		importPanel = new BaseContentPanel(
				new BaseTitlePanel(TextManager.instance().get("CAPTURE_DATA_TITLE_IMPORT_AUTOSYS")),
				new BaseFooterPanel(""));

		final BaseSection section = new BaseSection(TextManager.instance().get("SECTION_IMPORT_DATA"));

		jobDefinitions = new BaseBrowseTextField(new String[] {"JIL"}, new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.FILE_PATH));
		String description = String.format(TextManager.instance().get(CA_AUTOSYS_DESCRIPTION), "(.Jil)", "\"autorep -j ALL -q\"", Params.instance().getVendorName());
		// The `true` argument marks this field as required; the other four fields pass `false`.
		section.addField(new BaseField(jobDefinitions, TextManager.instance().get("CAPTURE_DATA_FIELD_AUTOSYS_JOB_DEFINITIONS"), true, description));

		timeZoneDefinitions = new BaseBrowseTextField(new String[] {"TZO"}, new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.FILE_PATH_OR_EMPTY));
		description = String.format(TextManager.instance().get(CA_AUTOSYS_DESCRIPTION), "Time Zone", "\"autotimezone -l\"", Params.instance().getVendorName());
		section.addField(new BaseField(timeZoneDefinitions, TextManager.instance().get("FIELD_AUTOSYS_TIME_ZONE_DEFINITIONS"), false, description));

		calendarDefinitions = new BaseBrowseTextField(new String[] {"CAL"}, new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.FILE_PATH_OR_EMPTY));
		description = String.format(TextManager.instance().get(CA_AUTOSYS_DESCRIPTION), "Calendar", "\"autocal_asc -E autosys.STANDARD_CAL -s ALL\"", Params.instance().getVendorName());
		BaseField calendarField = new BaseField(calendarDefinitions, TextManager.instance().get("FIELD_AUTOSYS_CALENDAR_DEFINITIONS"), false, description);
		calendarField.setTooltip("Select the file that contains CA Autosys calendar definitions (optional).");
		section.addField(calendarField);

		extendedCalendarDefinitions = new BaseBrowseTextField(new String[] {"CAL"}, new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.FILE_PATH_OR_EMPTY));
		description = String.format(TextManager.instance().get(CA_AUTOSYS_DESCRIPTION), "Extended calendar", "\"autocal_asc -E extended.CAL -e ALL\"", Params.instance().getVendorName());
		section.addField(new BaseField(extendedCalendarDefinitions, TextManager.instance().get("FIELD_AUTOSYS_EXTENDED_CALENDAR_DEFINITIONS"), false, description));

		globalVariablesDefinitions = new BaseBrowseTextField(new String[] {"txt"}, new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.FILE_PATH_OR_EMPTY));
		description = String.format(TextManager.instance().get(CA_AUTOSYS_DESCRIPTION), "Global Variables", "\"autorep -G ALL\"", Params.instance().getVendorName());
		section.addField(new BaseField(globalVariablesDefinitions, TextManager.instance().get("FIELD_AUTOSYS_GLOBAL_VARIABLES_DEFINITIONS"), false, description));

		importPanel.addSection(section);

		// Builds the panel only after the section holding all five fields has been added.
		importPanel.buildContentPanel();
	}

	@Override
	public BaseContentPanel getNextPanel()
	{
		return importPanel;
	}

	@Override
	public Component getDefaultFocusedComponent()
	{
		return jobDefinitions.getComponent();
	}

	/**
	 * Passes the current text of the five fields in the parameter order `staticDataImport`
	 * expects: jobs, time zone, calendar, extended calendar, global variables.
	 */
	@Override
	public COMPLETION_MODE performDataImport(String destinationFolderPath, BaseProgressBar progressBar)
	{
		return staticDataImport(destinationFolderPath,
				jobDefinitions.getText(), timeZoneDefinitions.getText(), calendarDefinitions.getText(),
				extendedCalendarDefinitions.getText(), globalVariablesDefinitions.getText(), progressBar);
	}

	/**
	 * `progressBar` may be null, and every use of it is guarded. `destinationFolderPath` is joined
	 * to file names by plain concatenation, so it must already end with a separator. For example,
	 * "/proj/" gives "/proj/jil.csv", but "/proj" gives "/projjil.csv".
	 */
	public static COMPLETION_MODE staticDataImport(String destinationFolderPath,
												   String jobDefinitionsFilePath,
												   String timeZoneDefinitionsFilePath,
												   String calendarDefinitionsFilePath,
												   String extendedCalDefinitionsFilePath,
												   String globalVariablesDefinitions,
												   BaseProgressBar progressBar)
	{
		if (progressBar != null) progressBar.setLabel(TextManager.instance().get("AUTOSYS_PROGRESS_BAR_IMPORTING_DATA_FILES"));

		// 1. Copy input files to project workspace
		COMPLETION_MODE failure = copyInputFiles(destinationFolderPath, jobDefinitionsFilePath, timeZoneDefinitionsFilePath,
				calendarDefinitionsFilePath,extendedCalDefinitionsFilePath,globalVariablesDefinitions);

		// A failed copy stops the import before any conversion is attempted.
		if (failure != COMPLETION_MODE.SUCCESS)
		{
			return failure;
		}

		// 2. Convert the JIL to CSV formatted file ( jil.csv )
		if (progressBar != null) progressBar.setLabel(TextManager.instance().get("AUTOSYS_PROGRESS_BAR_PROCESSING_JILL_FILE"));
		// Two separate streams are opened on the job file. The buffered reader is read to the end
		// by the job count, so the converter needs its own fresh `inputStream`.
		InputStreamGetter getter = new InputStreamGetter();
		Path pathInputStream = Paths.get(jobDefinitionsFilePath);
		BufferedReader inputBufferedReader = new BufferedReader(new InputStreamReader(getter.getInputStream(pathInputStream)));
		InputStream inputStream = getter.getInputStream(pathInputStream);
		Path pathoutputStream = Paths.get(destinationFolderPath + "jil.csv");
		OutputStream outputStream = null;
		try {
			// If the output file cannot be created, the error is only logged and `outputStream`
			// stays null when it is passed to the converter.
			outputStream =Files.newOutputStream(pathoutputStream);
		}
		catch (IOException e1) {
			ConversionLogger.getLogger().info(e1.getMessage());
		}

		// The JIL file might contain scripts and the like, so counting the number of lines in the file will result in a much
		//larger number than the number of actual jobs. Instead we count the number of 'word' in the file that start the line  and are equal to 'insert_job':
		if (progressBar != null) {
			// Jobs are counted only when there is a progress bar to size. If reading fails, the
			// maximum is left at 0.
			int totalJobs = 0;
			try {
				totalJobs = getHowManyWords(inputBufferedReader);
			}
			catch (IOException e) {
				ConversionLogger.getLogger().info(e.getMessage());
			}
			progressBar.setProgressMax(totalJobs);
		}

		// The converter reads the JIL stream, writes CSV rows to `outputStream` and advances
		// `progressBar` as it goes.
		Jil2Csv j2csv = new Jil2Csv(inputStream, outputStream, progressBar);
		boolean success;

		try {
			success = j2csv.convert2CSV();
		}
		catch (ConvertorCancelClickException e) {
			// A cancel click is logged to the exception file and reported as `ABORTED`, separately
			// from an ordinary conversion failure.
			ExceptionHandler.writeToExceptionFile(e);
			return COMPLETION_MODE.ABORTED;
		}

		if (outputStream != null)
		{
			try {
				outputStream.close();
			}
			catch (IOException e)
			{
				ConversionLogger.getLogger().info(e.getMessage());
			}
		}
		// `SUCCESS` only when `convert2CSV` returned true; otherwise `FAILURE`.
		return success ? COMPLETION_MODE.SUCCESS : COMPLETION_MODE.FAILURE;
	}

	/**
	 * Copies the files in a fixed order: time zone, calendar, extended calendar, jobs, global
	 * variables. The first `IOException` skips the remaining copies and yields `FAILURE`, and
	 * files already copied stay in the destination folder.
	 */
	private static COMPLETION_MODE copyInputFiles(String destinationFolderPath,
												  String jobDefinitionsFilePath,
												  String timeZoneDefinitionsFilePath,
												  String calendarDefinitionsFilePath,
												  String extendedCalDefinitionsFilePath,
												  String globalVariablesDefinitions)
	{
		try
		{
			copyInputFileToProjectWorkspace(timeZoneDefinitionsFilePath, destinationFolderPath, "AutosysTz.TZO");
			copyInputFileToProjectWorkspace(calendarDefinitionsFilePath, destinationFolderPath, "AutosysCalendars.CAL");
			copyInputFileToProjectWorkspace(extendedCalDefinitionsFilePath, destinationFolderPath, "ExtendedCalendars.CAL");
			// The job-definition file is stored as `AutosysJil.JIL` whatever its original name.
			copyInputFileToProjectWorkspace(jobDefinitionsFilePath, destinationFolderPath, "AutosysJil.JIL");
			copyInputFileToProjectWorkspace(globalVariablesDefinitions, destinationFolderPath, "GlobalVariables.txt");
		}
		catch (IOException exception)
		{
			return COMPLETION_MODE.FAILURE;
		}

		return COMPLETION_MODE.SUCCESS;
	}

	/**
	 * Copies one file to `destinationFolderPath + targetFileName`, so an existing target is
	 * handled as `FileFunctions.copyFile` does. A path whose file name part is empty, such as "",
	 * is skipped without error.
	 */
	private static void copyInputFileToProjectWorkspace(final String inputFileName, final String destinationFolderPath, String targetFileName) throws IOException
	{
		File inputFile = new File(inputFileName);
		// An empty path means the optional file was not given
		if (!inputFile.getName().isEmpty())
		{
			File destFile = new File(destinationFolderPath + targetFileName);
			try
			{
				FileFunctions.copyFile(inputFile, destFile);
			}
			catch (IOException e)
			{
				// Records a user-visible alert naming both paths, then rethrows so
				// `copyInputFiles` can report `FAILURE`.
				ProcessAlertsManager.instance().addMessage(String.format("Failed to copy %s to %s", inputFile, destFile));
				throw e;
			}
		}
	}

	@Override
	public String getHelpTitle()
	{
		return "LOAD_DATA_AUTOSYS";
	}

	@Override
	public String getFieldsData()
	{
		// Produces one "componentName=text" line per field, in the same fixed order as the copy,
		// joined by newlines with no trailing newline. For example, with only the job file set it
		// gives "jobs=/x/a.jil" followed by four lines ending in "=".
		return Stream.of(jobDefinitions, timeZoneDefinitions, calendarDefinitions, extendedCalendarDefinitions, globalVariablesDefinitions)
			.map(item -> item.getComponent().getName() + "=" + item.getText())
			.collect(Collectors.joining("\n"));
	}

	/**
	 * Consumes the reader to the end. A line counts when its trimmed text starts with
	 * `insert_job`, so "  insert_job: a" counts, "insert_jobs" also counts, and "# insert_job"
	 * does not.
	 */
	private static int getHowManyWords(BufferedReader inputBufferedReader) throws IOException
	{
		// Count the lines that start with 'insert_job', ignoring leading and trailing whitespace.
		int cnt = 0;
		String line;
		while ((line = inputBufferedReader.readLine()) != null){
			if (line.trim().startsWith("insert_job"))
				cnt++;
		}
		return cnt;
	}
}
