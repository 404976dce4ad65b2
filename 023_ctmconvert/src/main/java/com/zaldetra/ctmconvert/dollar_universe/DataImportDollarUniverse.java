/*
 * Wraps each Dollar Universe input path in a File, keyed by its SOURCE_INPUT_TYPE, and hands the
 * map, destination folder and optional progress bar to DollarUniverseDataCapture. The result of
 * createDataSource becomes a completion mode: a cancel exception gives ABORTED, a non-null file
 * SUCCESS and null FAILURE.
 */
package com.zaldetra.ctmconvert.dollar_universe;

import com.zaldetra.ctmconvert.base.BaseProgressBar;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.TextManager;
import com.zaldetra.ctmconvert.common.exceptions.ConvertorCancelClickException;

import java.io.File;
import java.util.HashMap;

public class DataImportDollarUniverse {

	
	/**
	 * progressBar may be null, as the command-line importer passes. Every path argument must be
	 * non-null, because new File(null) throws NullPointerException; an empty string gives a File
	 * with an empty path.
	 */
	public static FlowGlobals.COMPLETION_MODE staticDataImport(String destinationFolderPath, String sessionDetails,
			String task, String UPR, String rule, String resource, String calendar, String managementUnitDetails,
			String agentMapping, String sapJobs, String muDependencies, BaseProgressBar progressBar) {

		// One entry per input kind, ten in all, each key being a SOURCE_INPUT_TYPE constant.
		HashMap<DollarUniverseDataCapture.SOURCE_INPUT_TYPE, File> sourceTypeToFile = new HashMap<>();
		if (progressBar != null) {
			progressBar.setLabel(TextManager.instance().get("DOLLAR_UNIVERSE_PROGRESS_BAR_PROCESSING_DU_FILES"));
		}

		sourceTypeToFile.put(DollarUniverseDataCapture.SOURCE_INPUT_TYPE.SESSION_DETAILS, new File(sessionDetails));
		sourceTypeToFile.put(DollarUniverseDataCapture.SOURCE_INPUT_TYPE.TASK, new File(task));
		sourceTypeToFile.put(DollarUniverseDataCapture.SOURCE_INPUT_TYPE.UPR, new File(UPR));
		sourceTypeToFile.put(DollarUniverseDataCapture.SOURCE_INPUT_TYPE.RULES, new File(rule));
		sourceTypeToFile.put(DollarUniverseDataCapture.SOURCE_INPUT_TYPE.RESOURCES, new File(resource));
		sourceTypeToFile.put(DollarUniverseDataCapture.SOURCE_INPUT_TYPE.CALENDARS, new File(calendar));
		sourceTypeToFile.put(DollarUniverseDataCapture.SOURCE_INPUT_TYPE.MU_DETAILS, new File(managementUnitDetails));
		sourceTypeToFile.put(DollarUniverseDataCapture.SOURCE_INPUT_TYPE.AGENT_MAPPING, new File(agentMapping));
		sourceTypeToFile.put(DollarUniverseDataCapture.SOURCE_INPUT_TYPE.SAP_JOBS, new File(sapJobs));
		sourceTypeToFile.put(DollarUniverseDataCapture.SOURCE_INPUT_TYPE.MU_DEPENDENCIES, new File(muDependencies));
		
		DollarUniverseDataCapture dollarUniverseDataCapture = new DollarUniverseDataCapture(destinationFolderPath, sourceTypeToFile, progressBar);
		// Stays null if createDataSource returns null, which is then reported as FAILURE.
		File csvFile = null;
		
		try {
			csvFile = dollarUniverseDataCapture.createDataSource();
		} catch (ConvertorCancelClickException e) {
				// Only the cancel exception is caught; it is written to the exception file before
				// ABORTED is returned, and any other exception propagates to the caller.
				ExceptionHandler.writeToExceptionFile(e);
				return FlowGlobals.COMPLETION_MODE.ABORTED;
		}
		
		return (csvFile != null) ? FlowGlobals.COMPLETION_MODE.SUCCESS : FlowGlobals.COMPLETION_MODE.FAILURE;
	}
}
