/*
 * Parses a text report of sessions into rows of twelve columns. writeToCSV writes the column row,
 * then calls handleNextSession until it returns false. That method takes the next session's
 * attributes from SessionDetailsReader and its entry lines from getUprs; both read the same
 * BufferedReader, so each step continues where the last one stopped. All rows are buffered in
 * csvRecords and written only after the whole input is parsed.
 */
package com.zaldetra.ctmconvert.dollar_universe;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.io.csv.CsvWriter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

// Converts a session details report into a CSV file with one row per session entry.
// The ID column is built as <session>#<header>#<node name>.
public class Session {

	private static final String SESSION_HEADER = "header";
	private static final String SESSION_NAME = "ses";
	private static final String SESSION_LABEL = "label";
	/**
	 * Column order must match the *_INDEX constants, because OneRecord stores values by index and
	 * rows are written in array order; LABEL is column 9 and node name column 11.
	 */
	private static final String CSV_HEADER[] = new String[] { parameters.ID, parameters.SES, parameters.HEADER,
			parameters.NUMF, parameters.NUMS, parameters.PATH, parameters.FATHER, parameters.SON, parameters.HDPMU,
			parameters.LABEL, parameters.RETURN_CODE, parameters.NODE_NAME };

	public static class parameters {
		public static final String ID = "ID";
		public static final String RETURN_CODE = "Return Code";
		public static final String NODE_NAME = "node name";
		public static final String SES = "ses";
		public static final String HEADER = "header";
		public static final String NUMF = "NumF";
		public static final String NUMS = "NumS";
		public static final String PATH = "Path";
		public static final String FATHER = "Father";
		public static final String SON = "Son";
		public static final String HDPMU = "HDP/MU";

		public static final String PATH_OK = "OK";
		public static final String PATH_NOT_OK = "KO";

		final static int RETURN_CODE_INDEX = 10;
		final static int ID_INDEX = 0;
		final static int SES_INDEX = 1;
		final static int HEADER_INDEX = 2;
		final static int NUMF_INDEX = 3;
		final static int NUMS_INDEX = 4;
		final static int PATH_INDEX = 5;
		final static int FATHER_INDEX = 6;
		final static int SON_INDEX = 7;
		final static int HDPMU_INDEX = 8;
		final static String LABEL = "LABEL";
		final static int LABEL_INDEX = 9;
		final static int NUMBER_PARAMETERS = 12;
		final static int NODE_NAME_INDEX = 11;
	}

	public static class OneRecord {
		/**
		 * Cells never set stay null, such as NumS and Return Code on a synthesized header row.
		 */
		private final String[] recordValues = new String[parameters.NUMBER_PARAMETERS];

		public void setValue(int index, String value) {
			if (index >= 0 && index < parameters.NUMBER_PARAMETERS)
				recordValues[index] = value;
		}
		public String[] getValues() {
			return recordValues;	
		}
	}

	private final Reader sessionDetailsInput;
	private final OutputStream outputCsv;

	List<OneRecord> csvRecords;
	private SessionDetailsReader sessionDetailsReader;

	public Session(File sessionDetailsFile, String convertPath) throws IOException {
		// The path is plain string concatenation, so convertPath needs a trailing separator:
		// "out/" gives "out/session.csv", while "out" gives "outsession.csv".
		this(new FileInputStream(sessionDetailsFile), new FileOutputStream(convertPath + "session.csv"));
	}

	public Session(InputStream sessionDetailsFile, OutputStream output) {
		this.sessionDetailsInput = new InputStreamReader(sessionDetailsFile);
		this.outputCsv = output;
		this.csvRecords = new LinkedList<Session.OneRecord>();
	}

	public static String sessionId(String sess, String header, String nodeName) {
		return sess + "#" + header + "#" + nodeName;
	}

	/**
	 * Reads one session's entry table; every row gets the session's ID, name, header and node
	 * name, and the list is empty when no table heading or no "||" row is found.
	 */
	private List<OneRecord> getUprs(BufferedReader input, String sessionName, String headerName, String labelName, String nodeName) throws IOException {
		List<OneRecord> sessionRecords = new ArrayList<>();

		// Advances the shared reader to the heading line; if none is left, the input is now
		// exhausted.
		String line = sessionDetailsReader.findExpression("( *)\\|\\|( *)NumF(.*)");
		if (line == null)
			return sessionRecords;

		// read records until we get a single | sign, which indicates the end of the session.
		while ((line = input.readLine()) != null) {
			line = line.trim();
			if (line.isEmpty()) {
				continue;
			}
			if (isLineIsARecord(line)) {
				// Drops the leading "||"; splitting "0001 | 0002 | OK | HDR | JOB1 | MU1" yields
				// NumF, NumS, Path, Father, Son and HDP/MU in that order, with an optional return
				// code as the seventh field.
				line = line.substring(2);
				line = line.trim();

				String params[] = line.split("\\|");
				String fatherUproc = params[3].trim();
				// The session label is kept only on rows whose father is the header entry; all
				// other rows get an empty label.
				String rowLabel = labelName;
				if (!headerName.equals(fatherUproc)) {
					rowLabel = "";
				}
				OneRecord nextRecord = createBasicRecord(sessionName, headerName, rowLabel, nodeName);
				nextRecord.setValue(parameters.NUMF_INDEX, params[0].trim());
				nextRecord.setValue(parameters.NUMS_INDEX, params[1].trim());
				nextRecord.setValue(parameters.PATH_INDEX, params[2].trim());
				nextRecord.setValue(parameters.FATHER_INDEX, params[3].trim());
				nextRecord.setValue(parameters.SON_INDEX, params[4].trim());
				nextRecord.setValue(parameters.HDPMU_INDEX, params[5].trim());
				// split drops trailing empty strings, so a row ending in an empty return code
				// field also has six fields and gets "".
				if(params.length >= 7)
					nextRecord.setValue(parameters.RETURN_CODE_INDEX, params[6].trim());
				else
					nextRecord.setValue(parameters.RETURN_CODE_INDEX, "");
				sessionRecords.add(nextRecord);
			}
			// Only a line that is a lone "|" after trimming ends the table; other non-record lines
			// are skipped.
			if (isEndOfSession(line)) {
				// no more records, start of another attribute
				break;
			}
		}
		return sessionRecords;
	}


	private OneRecord createBasicRecord(String sessionName, String headerName, String labelName, String nodeName) {
		OneRecord nextRecord = new OneRecord();
		nextRecord.setValue(parameters.ID_INDEX, sessionId(sessionName, headerName, nodeName));
		nextRecord.setValue(parameters.SES_INDEX, sessionName);
		nextRecord.setValue(parameters.HEADER_INDEX, headerName);
		nextRecord.setValue(parameters.LABEL_INDEX, labelName);
		nextRecord.setValue(parameters.NODE_NAME_INDEX, nodeName);
		return nextRecord;
	}

	private void writeRecords(CsvWriter writer) throws IOException {
		for (OneRecord csvRecord : csvRecords) {
			writer.writeRecord(csvRecord.getValues());
		}

	}

	private boolean isLineIsARecord(String line) {
		return line.startsWith("||");
	}

	private boolean isEndOfSession(String line) {
		return line.equals("|");
	}

	/**
	 * read a single session from the session details file.
	 * 
	 * @throws IOException
	 */
	private boolean handleNextSession(BufferedReader input) throws IOException {
		// Returns an empty map when no further session start exists, and a map without "header"
		// when that attribute is missing; either way the false result stops the loop in
		// writeToCSV, so a session without a header ends the whole conversion.
		Map<String, String> sessionAttributes = sessionDetailsReader.readNextSessionAttributes();

		if (!sessionAttributes.containsKey(SESSION_NAME)) {
			return false;
		}
		if (!sessionAttributes.containsKey(SESSION_HEADER)) {
			return false;
		}
		String sessionName = sessionAttributes.get(SESSION_NAME);
		String sessionLabel = sessionAttributes.get(SESSION_LABEL);
		String headerName = sessionAttributes.get(SESSION_HEADER);

		List<OneRecord> uprs = getUprs(input, sessionName, headerName, sessionLabel, sessionAttributes.get("nodeName"));
		// For a session without entries a single row is made, with NumF "0001", Path "OK" and the
		// header as its own father, so the session still appears in the output.
		if (uprs.isEmpty()) {
			OneRecord headerRecord = createBasicRecord(sessionName, headerName, sessionLabel, sessionAttributes.get("nodeName"));
			headerRecord.setValue(parameters.NUMF_INDEX, "0001");
			headerRecord.setValue(parameters.PATH_INDEX, "OK");
			headerRecord.setValue(parameters.FATHER_INDEX, headerName);
			uprs.add(headerRecord);
		}
		csvRecords.addAll(uprs);
		return true;
	}

	public void writeToCSV() {
		try (CsvWriter sessionCsvWriter = new CsvWriter(new OutputStreamWriter(this.outputCsv), ',');
				BufferedReader detailsFile = new BufferedReader(this.sessionDetailsInput);) {

			sessionCsvWriter.writeRecord(CSV_HEADER);

			sessionDetailsReader = new SessionDetailsReader(detailsFile);

			while (handleNextSession(detailsFile))
				;
			writeRecords(sessionCsvWriter);

		} catch (IOException e) {
			// The failure is logged through ExceptionHandler and rethrown unchecked, so callers
			// get a RuntimeException instead of an IOException.
			ExceptionHandler.writeToExceptionFile(e); // TODO - find better exception handling mechanism
			throw new RuntimeException(e);
		}
	}


}
