/*
 * Turns the TWS text files in the current project data directory into CSV files, with one
 * converter per import entry ID. Entries run in list order, and each one advances the progress bar
 * by one; a stop request ends the loop. An IOException on a mandatory entry marks the run as
 * failed while the remaining entries still run, whereas a failure on an optional entry is only
 * logged. The schedule and jobs CSV names written here are the ones AppData opens as source
 * definitions.
 */
package com.zaldetra.ctmconvert;

import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.zaldetra.ctmconvert.dataimport.ImportEntry;
import com.zaldetra.ctmconvert.dataimport.ImportEntryList;
import com.zaldetra.ctmconvert.dataimport.Importer;
import com.zaldetra.ctmconvert.progress.Progressable;
import com.zaldetra.ctmconvert.services.ConversionEntitiesService;
import com.zaldetra.ctmconvert.tws.Cpu2csv;
import com.zaldetra.ctmconvert.tws.Jobs;
import com.zaldetra.ctmconvert.tws.Resources;
import com.zaldetra.ctmconvert.tws.Schedule;
import com.zaldetra.ctmconvert.tws.Vars2csv;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class TwsImporter extends Importer {

    private ImportEntryList entries;
    
	public TwsImporter(ImportEntryList entries) {
		this.entries = entries;		
	}

	@Override
	public Progressable.ProgressStatus performImport() {
		int count = 0;
		boolean mandatoryFailed = false;
		String dataSourcePath = ConversionEntitiesService.getCurrentProjectDataDirectory();
		setProgressMax(entries.size());

		for(ImportEntry entry : entries) {
				
			++count;					
			// Progress is set before the stop check, so the entry at which the run stops is
			// already counted. With three entries and a stop at the second, progress shows 2 of 3.
			setCurrentProgress(count);
			
			if (isStopped()) {
				break;
			}			
			try {
				switch (entry.getID()) {
				case "JOB":
					writeJobToCsv(dataSourcePath);
					break;
				case "CPU":
					writeCpuToCsv(dataSourcePath);
					break;
				case "RESOURCE":
					writeJResourceToCsv(dataSourcePath);
					break;
				case "SCHEDULE":
					writeScheduleToCsv(dataSourcePath);
					break;
				case "PARAMETER":
					writeParameterToCsv(dataSourcePath);
					break;
				// Unknown IDs are skipped without error.
				default:
					break;
				}
			} catch (IOException e) {
				// FileNotFoundException from the job and schedule writers is an IOException, so it
				// lands here too, and only its message is logged.
				if(entry.isMandatory()) {
					mandatoryFailed = true;
					setStatus(Progressable.ProgressStatus.ENDED_FAILURE);
				}
				ConversionLogger.getLogger().info(e.getMessage());
			} 
		}	
		// A failed mandatory entry keeps the failure status
		if (!mandatoryFailed) {
			setStatus(Progressable.ProgressStatus.ENDED_SUCCESS);
		}
		return getStatus();
	}

	private void writeJResourceToCsv(String dataSourcePath) {
		Resources res = new Resources(new File(dataSourcePath + "resource.txt").getAbsoluteFile(), dataSourcePath);
		res.writeToCSV();
	}

	private void writeCpuToCsv(String dataSourcePath) throws IOException {
		Cpu2csv cpus = new Cpu2csv(new File(dataSourcePath + "cpus.txt"), new File(dataSourcePath + Globs.DIRSEP + "cpus.csv"));
		cpus.writeToCSV();
	}

	private void writeJobToCsv(String dataSourcePath) throws FileNotFoundException {
		File jobsCsvfile = new File(dataSourcePath + "jobs.csv");
		File jobsInputFile = new File(dataSourcePath + "jobs.txt").getAbsoluteFile();
		
		// Without jobs.txt the entry is skipped quietly and no jobs.csv is written.
		if(!jobsInputFile.exists()) {
			return;
		}
		
		Jobs jobs = new Jobs(new FileInputStream(jobsInputFile), new FileOutputStream(jobsCsvfile));
		jobs.writeToCSV();
	}

	private void writeScheduleToCsv(String dataSourcePath) throws FileNotFoundException {
		
		File scheduleInputFile = new File(dataSourcePath + "schedule.txt").getAbsoluteFile();
		
		if(!scheduleInputFile.exists()) {
			return;
		}
		
		File scheduleCsvfile = new File(dataSourcePath + "schedule.csv");
		File scheduleParamsCsvFile = new File(dataSourcePath + "scheduleParams.csv");
		File jobsStatementsCsvFile = new File(dataSourcePath + "scheduleJobs.csv");
		File jobsStatementsParamsCsvFile = new File(dataSourcePath + "scheduleJobsParams.csv");

		// One schedule.txt feeds four CSV outputs: schedules, their parameters, job statements and
		// job statement parameters.
		Schedule sched = new Schedule(
				new FileInputStream(scheduleInputFile), 
				new FileOutputStream(scheduleCsvfile), 
				new FileOutputStream(scheduleParamsCsvFile),
				new FileOutputStream(jobsStatementsCsvFile),
				new FileOutputStream(jobsStatementsParamsCsvFile));
		sched.writeToCSV();
	}

	private void writeParameterToCsv(String dataSourcePath) throws IOException {
		// Parameters come from two text files and the ag_parm directory, which are passed together
		// to Vars2csv with variables.csv as the target.
		File varTableInputFile = new File(dataSourcePath + "var_tables.txt");
		File variablesInputFile = new File(dataSourcePath + "variables.txt");
		File parmsDir = new File(dataSourcePath + "ag_parm");
		File targetCsv = new File(dataSourcePath + Globs.DIRSEP + "variables.csv");
		
		Vars2csv vars = new Vars2csv(varTableInputFile, variablesInputFile, parmsDir, targetCsv);
		vars.createCsv();
	}

}
