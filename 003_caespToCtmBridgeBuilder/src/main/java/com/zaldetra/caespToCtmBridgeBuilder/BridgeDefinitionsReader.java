/*
 * Reads bridge rows from a CSV stream into BridgeRecord objects, treating the first row as
 * descriptions and skipping it. A row that BridgeRecord rejects is logged with a [SKIP] prefix and
 * left out, so one bad row does not stop the read. I/O errors still propagate.
 */
package com.zaldetra.caespToCtmBridgeBuilder;

import com.zaldetra.ctmconvert.common.log.Logger;
import com.zaldetra.ctmconvert.io.csv.CsvReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads bridges definition information from a csv file provided as input.
 * 
 *
 */
public class BridgeDefinitionsReader {

	private class InternalReader extends CsvReader {

		private String[] line;

		public InternalReader(Reader targetReader) {
			super(targetReader);
		}

		public BridgeRecord getRecord() throws IOException, BridgeException {
			// Takes the values of the row most recently read by readRecord, so it must follow a
			// readRecord call that returned true.
			line = getValues();
			return new BridgeRecord(line);
		}

	}

	public List<BridgeRecord> read(InputStream input) throws IOException {

		Reader targetReader = new InputStreamReader(input);
		List<BridgeRecord> records = new ArrayList<>();
		try (InternalReader reader = new InternalReader(targetReader)) {
			// Skip descriptions
			reader.readRecord();
			while (reader.readRecord()) {
				try {
					BridgeRecord record = reader.getRecord();
					records.add(record);
				} catch (BridgeException e) {
					String message = "[SKIP] " + e.getMessage();
					Logger.getLogger().writeToLog(message);
				}
			}
		}
		return records;
	}

}
