/*
 * Copies a TWS resource definition file into resources.csv under the conversion path. The first
 * line must read $RESOURCE, ignoring case and surrounding blanks, or no CSV is created. Each later
 * non-blank line not starting with '#' is split into name, quantity and optional description and
 * written as one record after the header. Any exception goes to ExceptionHandler.
 */
package com.zaldetra.ctmconvert.tws;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.csvreader.CsvWriter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class Resources {
	final static char MARKSIGN = '#';
	final static String[] csvHeader = new String[] { "ResourceName", "quantity", "description" };

	private File inputFile;
	private String resourcesCsvFile;

	private CsvWriter resourcesCsv;
	/**
	 * A single buffer is reused for every record and overwritten field by field before each write.
	 */
	private String[] resourcesParametersValues;

	public Resources(File inputFile, String convertpath) {
		this.inputFile = inputFile;

		// Plain concatenation, so convertpath must already end with a separator.
		this.resourcesCsvFile = convertpath + "resources.csv";
		resourcesParametersValues = new String[csvHeader.length];
	}

	private void getParametersFromReadLine(String line) throws IOException {
		// The limit of 3 keeps spaces inside the description, so "TAPES 2 tape drives" gives
		// TAPES, 2 and "tape drives"; a single-field line is skipped.
		String[] params = line.split("[ \\t]+", 3);
		if (params.length != 2 && params.length != 3) { // potential size of Params array
			return;
		}
		resourcesParametersValues[0] = params[0];
		resourcesParametersValues[1] = params[1];
		if (params.length == 3) {
			resourcesParametersValues[2] = params[2];
		} else {
			resourcesParametersValues[2] = "";
		}
		resourcesCsv.writeRecord(resourcesParametersValues);
	}

	public void writeToCSV() {
		if (! inputFile.exists()) { 
			return;
		}

		try {
			BufferedReader input = new BufferedReader(new FileReader(inputFile));

			String line = input.readLine();
			if (line == null) {
				input.close();
				return;
			}
			line = line.trim();
			if (line.compareToIgnoreCase("$RESOURCE") != 0) {
				input.close();
				return;
			}

			resourcesCsv = new CsvWriter(resourcesCsvFile);

			resourcesCsv.writeRecord(csvHeader);

			while ((line = input.readLine()) != null) {
				line = line.trim();
				if (line.isEmpty() || line.charAt(0) == MARKSIGN) {
					continue;
				}
				getParametersFromReadLine(line);
			}

			resourcesCsv.close();
			input.close();

		} catch (FileNotFoundException e) {
			ExceptionHandler.writeToExceptionFile(e);
		} catch (IOException e) {
			ExceptionHandler.writeToExceptionFile(e);
		} catch (Exception e) {
			ExceptionHandler.writeToExceptionFile(e);
		}

	}

}
