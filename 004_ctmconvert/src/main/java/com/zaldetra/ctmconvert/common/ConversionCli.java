/*
 * run validates the two arguments and the licence, loads the parameter file into the shared
 * CliParams and checks the keys that the chosen action needs. It then hands over to dataImport or
 * convert, which return the exit code that main passes to System.exit. Both actions work through
 * shared singletons: CliParams holds the file's values, while Params and ConversionEntitiesService
 * hold the current project and conversion. The project is therefore set as current before any
 * import or conversion step.
 */
package com.zaldetra.ctmconvert.common;

import static com.zaldetra.ctmconvert.common.CliGlobs.*;

import com.zaldetra.ctmconvert.ConversionExecuter;
import com.zaldetra.ctmconvert.base.BaseFieldValidator;
import com.zaldetra.ctmconvert.base.CliImporter;
import com.zaldetra.ctmconvert.base.DataImportVendor;
import com.zaldetra.ctmconvert.common.draftwriter.VersionControl;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.zaldetra.ctmconvert.gui.flowpanels.LicensePanel;
import com.zaldetra.ctmconvert.interfaces.VendorData;
import com.zaldetra.ctmconvert.rules.RuleManager;
import com.zaldetra.ctmconvert.services.ConversionEntitiesService;
import com.zaldetra.ctmconvert.services.VendorDataManager;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/**
 * The conversion CLI: ConversionCli <DATAIMPORT | CONVERT> <PARAMETER_FILE>, started like the
 * program from two levels below HOME. The parameter file holds key=value lines and # remarks.
 * DATAIMPORT creates (or opens) PROJECT_NAME and runs the SCHEDULER plug-in's CliImporter;
 * CONVERT converts that project into a new conversion of it. Errors exit through
 * ProcessAlertsManager with CliGlobs' messages and codes.
 */
public class ConversionCli
{
	/**
	 * main only turns run's result into the process exit status, so run can be called without
	 * ending the JVM.
	 */
	public static void main(String[] args)
	{
		System.exit(run(args));
	}

	static int run(String[] args)
	{
		try
		{
			// A failure here is only written to the exception file, and the run goes on
			// regardless.
			ConversionLogger.InitLogging();
			TextManager.initiateInstance();
		}
		catch (Exception e)
		{
			ExceptionHandler.writeToExceptionFile(e);
		}
		ProcessAlertsManager alerts = ProcessAlertsManager.instance();
		// Later steps read args[0] and args[1], so exactly two arguments are required.
		if (args.length < 2)
			alerts.addMessagesAndExit(MISSING_ARGS, RETURN_CODE_ARGUMENT_MISSING_ERROR);
		if (args.length > 2)
			alerts.addMessagesAndExit(TOO_MANY_ARGS, RETURN_CODE_ARGUMENT_SYNTAX_ERROR);
		// The action is trimmed and upper-cased, so its case and any surrounding spaces do not
		// matter.
		String action = args[0].trim().toUpperCase();
		if (!action.equals(DATA_IMPORT) && !action.equals(CONVERT))
			alerts.addMessagesAndExit(ACTION + INVALID, RETURN_CODE_ARGUMENT_SYNTAX_ERROR);
		if (!LicensePanel.isLicenseAgreementSigned())
			alerts.addMessagesAndExit("The licence agreement is not signed: agree to it in the conversion program first",
					RETURN_CODE_GENERAL_CLI_ERROR);
		readParameterFile(Paths.get(args[1]));

		CliParams params = CliParams.instance();
		// Missing keys are only collected here and are reported together by exitIfMessages, so one
		// run names every missing key; DATACENTER_NAME is needed by CONVERT alone.
		if (params.get(SCHEDULER_NAME).isEmpty())
			alerts.addMessage(SCHEDULER_NAME_MISSING);
		if (params.get(PROJECT_NAME).isEmpty())
			alerts.addMessage(PROJECT_NAME_MISSING);
		if (action.equals(CONVERT) && params.get(DATACENTER_NAME).isEmpty())
			alerts.addMessage(DATACENTER_NAME_MISSING);
		alerts.exitIfMessages(RETURN_CODE_ARGUMENT_MISSING_ERROR);

		String vendor = params.get(SCHEDULER_NAME);
		VendorData vendorData = VendorDataManager.instance().getVendorData(vendor);
		if (vendorData == null)
			alerts.addMessagesAndExit(SCHEDULER_INVALID, RETURN_CODE_GENERAL_CLI_ERROR);
		// The vendor must be known to VendorDataManager before either action runs; its VendorData
		// goes only to dataImport.
		return action.equals(DATA_IMPORT) ? dataImport(vendor, vendorData) : convert();
	}

	private static void readParameterFile(Path file)
	{
		List<String> lines = null;
		try
		{
			lines = Files.readAllLines(file);
		}
		catch (IOException e)
		{
			ProcessAlertsManager.instance().addMessagesAndExit(PARAMETER_FILE + FILE_NOT_FOUND + ": " + file,
					RETURN_CODE_GENERAL_CLI_ERROR);
		}
		for (int i = 0; i < lines.size(); i++)
		{
			String line = lines.get(i).trim();
			if (line.isEmpty() || line.startsWith(REMARK))
				continue;
			int equals = line.indexOf(EQUALS);
			// indexOf gives -1 when there is no separator and 0 when the line starts with it, so
			// both count as a syntax error. The reported number is 1-based and counts every line,
			// so the third line of the file gives 3 even when the earlier lines are remarks.
			if (equals < 1)
				ProcessAlertsManager.instance().addMessagesAndExit(SYNTAX_ERROR_IN_LINE_AT + " " + (i + 1),
						RETURN_CODE_ARGUMENT_SYNTAX_ERROR);
			// Only the first separator splits the line, so a line A=b=c stores key A with the
			// value b=c.
			CliParams.instance().put(line.substring(0, equals), line.substring(equals + 1).trim());
		}
	}

	/**
	 * Creates the project as the new-project dialog does (or opens an existing one), then imports
	 * into its data directory.
	 */
	private static int dataImport(String vendor, VendorData vendorData)
	{
		String name = CliParams.instance().get(PROJECT_NAME);
		// An unknown name creates the project, marked writable and not yet imported; an existing
		// project is reused as it is, and its name is not validated again.
		if (ConversionEntitiesService.getProjectDetails(name) == null)
		{
			if (!new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.DATASOURCE_NAME).isValid(name))
				ProcessAlertsManager.instance().addMessagesAndExit(PROJECT_NAME_INVALID, RETURN_CODE_GENERAL_CLI_ERROR);
			Properties projectData = new Properties();
			projectData.setProperty("NAME", name);
			projectData.setProperty("DESCRIPTION", CliParams.instance().get(PROJECT_DESCRIPTION));
			projectData.setProperty("VENDOR", vendor);
			projectData.setProperty("VENDOR_FULL_NAME", vendorData.getDisplayName());
			projectData.setProperty("DATE", GlobalFunctions.getCurrentDateByFormat("dd-MM-yyyy HH:mm"));
			projectData.setProperty("WRITABLE", "Y");
			projectData.setProperty("IMPORT_COMPLETE", "N");
			ConversionEntitiesService.registerNewProject(projectData);
			GlobalFunctions.createDatasourceDirectory(projectData);
			ConversionEntitiesService.saveCurrentProjectDetails();
		}
		ConversionEntitiesService.setCurrentProjectName(name);
		Params.instance().setIsZOS(vendorData.isZOS());

		CliImporter importer = VendorDataManager.instance().getCLIImporter(vendor);
		if (importer == null)
			ProcessAlertsManager.instance().addMessagesAndExit(UNSUPPORTED_SCHEDULER, RETURN_CODE_GENERAL_CLI_ERROR);
		importer.checkParamsValidiy();
		DataImportVendor.cleanupDirectories();
		FlowGlobals.COMPLETION_MODE mode;
		try
		{
			// A RuntimeException from the plug-in is logged and counted as FAILURE, so it takes
			// the same exit path as a failure the importer reports.
			mode = importer.doImport(Params.instance().getDatasourcePath());
		}
		catch (RuntimeException e)
		{
			ExceptionHandler.writeToExceptionFile(e);
			mode = FlowGlobals.COMPLETION_MODE.FAILURE;
		}
		boolean success = mode == FlowGlobals.COMPLETION_MODE.SUCCESS;
		if (!success)
			DataImportVendor.cleanupDirectories();
		// The completion flag is saved in either case before a failure exits, so the project
		// records whether its import finished.
		Params.instance().setIsImportComplete(success);
		Params.instance().saveProjectProperties();
		if (!success)
			ProcessAlertsManager.instance().addMessagesAndExit(DATAIMPOR_FAILD_MESSEGE, RETURN_CODE_DATA_IMPORT_FAILD);
		System.out.println(DATAIMPOR_SUCCESSE_MESSEGE);
		return RETURN_CODE_SUCCESS;
	}

	/**
	 * Runs the engine on the imported project as the conversion panels do; the results (draft
	 * included) are saved as a new conversion named CLI, CLI_1, ... of the project.
	 */
	private static int convert()
	{
		CliParams params = CliParams.instance();
		ProcessAlertsManager alerts = ProcessAlertsManager.instance();
		String name = params.get(PROJECT_NAME);
		// Unlike DATAIMPORT, an unknown project name ends the run here instead of creating the
		// project.
		if (ConversionEntitiesService.getProjectDetails(name) == null)
			alerts.addMessagesAndExit(PROJECT_NAME_DOES_NOT_EXIST, RETURN_CODE_GENERAL_CLI_ERROR);
		ConversionEntitiesService.setCurrentProjectName(name);
		Params.instance().setIsZOS(VendorDataManager.instance().getVendorData().isZOS());

		// An empty OUTPUT_VERSION or CONFIGURATION_NAME leaves the version or rule set as it is; a
		// value that is given must name a known version or data set.
		String version = params.get(OUTPUT_VERSION);
		if (!version.isEmpty())
		{
			VersionControl versionControl = new VersionControl();
			if (!Arrays.asList(versionControl.getVersions()).contains(version))
				alerts.addMessagesAndExit(OUTPUT_VERSION + INVALID, RETURN_CODE_GENERAL_CLI_ERROR);
			Params.instance().setGUIVersion(versionControl.getVersionValue(version));
		}
		String rules = params.get(CONFIGURATION_NAME);
		if (!rules.isEmpty())
		{
			if (RuleManager.instance().getDataSetByName(rules) == null)
				alerts.addMessagesAndExit(CONFIGURATION_NAME_INVALID, RETURN_CODE_GENERAL_CLI_ERROR);
			RuleManager.instance().loadDataSet(rules);
		}

		// The new-conversion flag is raised only while the engine runs and is lowered after a
		// successful run.
		Params.instance().setIsNewConversion(true);
		Params.instance().setConversionName(GlobalFunctions.getUniqueFileOrFoldertName(CLI_COMMAND,
				ConversionEntitiesService.getCurrentProjectConversionsDirectory()));
		Params.instance().setConversionDescription(params.get(PROJECT_DESCRIPTION));
		Params.instance().setDatacenterName(params.get(DATACENTER_NAME));
		// On z/OS, the one DATACENTER_NAME also serves as the mainframe data center name.
		if (Params.instance().isZOS())
			Params.instance().setMFDatacenterName(params.get(DATACENTER_NAME));
		if (!new ConversionExecuter().execute(true))
			alerts.addMessagesAndExit(CONVERSION_FAILD_MESSEGE, RETURN_CODE_CONVERTOR_FAILURE);
		Params.instance().setIsNewConversion(false);
		System.out.println(CONVERSION_SUCCESSE_MESSEGE + ": " + ConversionEntitiesService.getCurrentConversionDirectory());
		return RETURN_CODE_SUCCESS;
	}
}
