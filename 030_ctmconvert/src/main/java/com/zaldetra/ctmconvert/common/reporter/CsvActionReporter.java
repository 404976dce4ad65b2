/*
 * Writes each reported action as one row of Actions.csv in the temporary evaluation directory,
 * with columns fixed by the global action report header. The first addAction opens the report,
 * which deletes any old file, writes the header and flushes. Each later call fills one row and
 * flushes it at once.
 */
package com.zaldetra.ctmconvert.common.reporter;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.io.FileUtils;
import com.zaldetra.ctmconvert.io.csv.CsvWriter;

import java.io.File;
import java.io.IOException;
import java.nio.file.Paths;
import java.util.Map;

public class CsvActionReporter implements ActionReporter {

	private CsvWriter csvWriter;

	private File actionFile;
	/**
	 * Counts rows written; while it is zero, addAction first calls initActionsReport.
	 */
	private int m_actionSerial = 0;

	@Override
	public void initActionsReport() {
		// Generic inits
		if (actionFile == null)
			actionFile = new File(Globs.TEMP_EVALUATION_DIR + Globs.DIRSEP + "Actions.csv");

		if (csvWriter != null) {
			csvWriter.close();
			csvWriter = null;
		}

		if (actionFile.exists())
			actionFile.delete();

		try {
			csvWriter = new CsvWriter(FileUtils.createNewWriter(Paths.get(actionFile.getAbsolutePath())));
			csvWriter.writeRecord(Globs.ACTION_REPORT_HEADR_ARR);
			csvWriter.flush();
		} catch (IOException e) {
			ExceptionHandler.writeToExceptionFile(e);
		}
	}

	@Override
	public void addAction(Map<String, String> action) {
		if (m_actionSerial == 0)
			initActionsReport();
		// If opening failed, no row is written and the serial stays zero, so the next call tries
		// to open the report again.
		if (csvWriter == null)
			return;
		m_actionSerial++;
		String[] actEntry = new String[Globs.ACTION_REPORT_HEADR_ARR.length];
		for (int i = 0; i < Globs.ACTION_REPORT_HEADR_ARR.length; i++) {
			// ACTID gets the running serial, so the third row gets "3". Other columns take the map
			// value, or "" when the key is absent.
			if (Globs.ACTION_REPORT_HEADR_ARR[i].equals("ACTID"))
				actEntry[i] = Integer.toString(m_actionSerial);

			else if (action.containsKey(Globs.ACTION_REPORT_HEADR_ARR[i]))
				actEntry[i] = action.get(Globs.ACTION_REPORT_HEADR_ARR[i]);
			else
				actEntry[i] = "";
		}

		try {
			csvWriter.writeRecord(actEntry);
			csvWriter.flush();
		} catch (IOException e) {
			ExceptionHandler.writeToExceptionFile(e);
		}
	}

	@Override
	public void reset() {
		if (csvWriter != null)
			csvWriter.close();
		csvWriter = null;
	}

}
