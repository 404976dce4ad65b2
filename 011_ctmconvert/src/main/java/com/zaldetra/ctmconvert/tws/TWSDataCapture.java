/*
 * Copies each supplied TWS source into the work directory and converts it into CSV files, moving a
 * progress bar forward and stopping when the bar's task is cancelled. createDataSource loops over
 * fileMap. For each source, copyToWorkArea and createCsv each choose their output names by source
 * type, with dataSourcePath as the prefix. The three variable sources share one Vars2csv run,
 * guarded by varsCreated.
 */
package com.zaldetra.ctmconvert.tws;

import com.zaldetra.ctmconvert.base.BaseProgressBar;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.exceptions.ConvertorCancelClickException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class TWSDataCapture {
	
	/**
	 * These are the input kinds. Each one has a work-area copy name, and all except CALENDARS_FILE
	 * also have a CSV conversion.
	 */
	public enum SOURCE_INPUT_TYPE {
		SCHEDULE_FILE,
		JOBS_FILE,
		VARIABLES_FILE,
		CPU_FILE,
		RESOURCE_FILE,
		CALENDARS_FILE,
		AGENT_PARMS_DIR,
		VARIABLE_TABLE_FILE
	}

	private String dataSourcePath = null;
	private HashMap<SOURCE_INPUT_TYPE, File> fileMap = null;
    private BaseProgressBar m_progressBar = null;
	
	public TWSDataCapture(String dataSourcePath, HashMap<SOURCE_INPUT_TYPE, File> fileMap, BaseProgressBar pb) {
		this.dataSourcePath = dataSourcePath;
		this.fileMap = fileMap;
		this.m_progressBar = pb;
	}


	public File createDataSource() throws ConvertorCancelClickException {

		if (m_progressBar != null) {
			// Each map entry counts as two steps, copy and convert. Entries with a null file still
			// count, so with 3 entries of which one is null, the max is 6 but the bar only reaches
			// 4.
			m_progressBar.setProgressMax(fileMap.keySet().size() * 2);
		}

		int i = 0;
		try {
			for (SOURCE_INPUT_TYPE source : fileMap.keySet()) { 			
				if (fileMap.get(source) == null)
					continue;

				// Cancellation is checked before the copy and again before the conversion; files
				// written so far are left in place.
				if ( (m_progressBar != null) && ( m_progressBar.getTask().isCancelled() ) ) {
					throw new ConvertorCancelClickException();
				} else if (m_progressBar != null) {
					m_progressBar.setProgressValue(++i);
				}

				copyToWorkArea(source);

				if ( (m_progressBar != null) && ( m_progressBar.getTask().isCancelled() ) ) {
					throw new ConvertorCancelClickException();
				} else if (m_progressBar != null) {
					m_progressBar.setProgressValue(++i);
				}

				createCsv(source);
			}
		} catch (IOException e) {
			// An IOException from any source stops the loop, is logged, and makes the method
			// return null. The cancel exception is not caught here and reaches the caller.
			ExceptionHandler.writeToExceptionFile(e);
			return null;
		}


		return new File(dataSourcePath + Globs.DIRSEP + "schedule.csv");
	}

	private void createCsv(SOURCE_INPUT_TYPE source) throws IOException {

		switch (source) {
		case SCHEDULE_FILE: // run in case of schedule
			File scheduleInputFile = fileMap.get(SOURCE_INPUT_TYPE.SCHEDULE_FILE).getAbsoluteFile();
			
			if (!scheduleInputFile.exists()) {
				return;
			}
			
			File scheduleCsvfile = new File(dataSourcePath + "schedule.csv");
			File scheduleParamsCsvFile = new File(dataSourcePath + "scheduleParams.csv");
			File jobsStatementsCsvFile = new File(dataSourcePath + "scheduleJobs.csv");
			File jobsStatementsParamsCsvFile = new File(dataSourcePath + "scheduleJobsParams.csv");

			// One schedule text becomes four CSVs: schedules, schedule params, job statements and
			// job params.
			Schedule sched = new Schedule(new FileInputStream(scheduleInputFile), new FileOutputStream(scheduleCsvfile),
					new FileOutputStream(scheduleParamsCsvFile), new FileOutputStream(jobsStatementsCsvFile), new FileOutputStream(jobsStatementsParamsCsvFile));
			sched.writeToCSV();
			break;
		case JOBS_FILE:
			File jobsInputFile = fileMap.get(SOURCE_INPUT_TYPE.JOBS_FILE).getAbsoluteFile();
			File jobsCsvfile = new File(dataSourcePath + "jobs.csv");
			if (!jobsInputFile.exists()) {
				return;
			}
			
			Jobs jobs = new Jobs(new FileInputStream(jobsInputFile), new FileOutputStream(jobsCsvfile));
			jobs.writeToCSV();
			break;
		case VARIABLES_FILE:
		case AGENT_PARMS_DIR:
		case VARIABLE_TABLE_FILE:
			 
			// VARIABLES_FILE, AGENT_PARMS_DIR and VARIABLE_TABLE_FILE all feed one Vars2csv, which
			// gets whichever of them are in the map. varsCreated makes it run once, on the first
			// of them the loop reaches.
			if (!varsCreated) {
				varsCreated = true;
				Vars2csv vars = new Vars2csv(
						fileMap.get(SOURCE_INPUT_TYPE.VARIABLE_TABLE_FILE), // tableFile
						fileMap.get(SOURCE_INPUT_TYPE.VARIABLES_FILE), // glbFile
						fileMap.get(SOURCE_INPUT_TYPE.AGENT_PARMS_DIR), // agentParamsDir
						new File(dataSourcePath + Globs.DIRSEP + "variables.csv")); // csvFile
				vars.createCsv();
			}
			break;
			
		// Simple Resources
		case CPU_FILE: // Agents
			// The CPU and resource conversions do not check first whether the input exists.
			Cpu2csv cpus = new Cpu2csv(fileMap.get(SOURCE_INPUT_TYPE.CPU_FILE), new File(dataSourcePath + Globs.DIRSEP + "cpus.csv"));
			cpus.writeToCSV();
			break;

		// Resources
		case RESOURCE_FILE:
			Resources res = new Resources(fileMap.get(SOURCE_INPUT_TYPE.RESOURCE_FILE).getAbsoluteFile(), dataSourcePath);
			res.writeToCSV();
			break;

		default:
			break;
		}
	}

	/**
	 * This starts false for each instance, so a second createDataSource on the same object skips
	 * the variables conversion.
	 */
	private boolean varsCreated;

	private void copyToWorkArea(SOURCE_INPUT_TYPE source) throws IOException {
		// CALENDARS_FILE is only copied here; createCsv has no case for it.
		File target = null;


		switch (source) {
		case SCHEDULE_FILE:
			target = new File(dataSourcePath + "schedule.txt");
			break;

		case JOBS_FILE:
			target = new File(dataSourcePath + "jobs.txt");
			break;

		case VARIABLES_FILE:
			target = new File(dataSourcePath + "variables.txt");
			break;

		case CPU_FILE:
			target = new File(dataSourcePath + "cpus.txt");
			break;

		case RESOURCE_FILE:
			target = new File(dataSourcePath + "resource.txt");
			break;

		case CALENDARS_FILE:
			target = new File(dataSourcePath + "calendars.txt");
			break;

		case AGENT_PARMS_DIR:
			target = new File(dataSourcePath + "ag_parm");
			break;

		case VARIABLE_TABLE_FILE:
			target = new File(dataSourcePath + "var_tables.txt");
			break;

		default:
			break;
		}

		// Every SOURCE_INPUT_TYPE has a case above, so each source gets a target name under
		// dataSourcePath.
		GlobalFunctions.copy(fileMap.get(source), target);
	}
}
