/*
 * Reads a CSV script file through CsvReader and passes each data row, wrapped as a Record, to the
 * RecordHandler given at construction.
 */
package com.zaldetra.ctmconvert.uc4.scripts;

import com.zaldetra.ctmconvert.io.csv.CsvReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

public class ScriptCSVReader {
	private  RecordHandler handler;

	private class InternalScriptReader extends CsvReader{

		private String[] line;

		public InternalScriptReader(Reader targetReader) {
			super(targetReader);
		}
		
		public IRecord getRecord() throws IOException {
			line= getValues();
			return new Record(line);
		}
	}

	public ScriptCSVReader(RecordHandler postHandler){
		handler = postHandler;
	}
	public void loadScriptFile(InputStream fileInputStream) throws IOException {
		// InputStreamReader without a charset decodes with the platform default.
		Reader targetReader = new InputStreamReader(fileInputStream);
		try (InternalScriptReader reader = new InternalScriptReader(targetReader)) {
			// Reads and drops the first row, so the header line never reaches the handler.
			reader.readRecord();
			while (reader.readRecord()) {
				IRecord record = reader.getRecord();
				handler.handleRecord(record);
			}
		}
	}

}
