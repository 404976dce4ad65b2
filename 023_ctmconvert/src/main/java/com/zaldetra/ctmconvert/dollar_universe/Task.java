/*
 * Reads a task export and writes each task block as one row to one of two CSV outputs. A block
 * begins at a "TYPE | tsk" line, continues at the next "ITEMS |" line, and ends at a lone "|".
 * Parameter lines of the form "| name : value" or "| name" fill a single reused TaskRecord, whose
 * columns follow CSVTaskHeader. The row goes to the session file when the block has a non-empty
 * ses value, and to the upr file otherwise. nodeName, taken from the last "Command : ... node=X"
 * line seen while searching, and the ID counter are static, so every Task instance shares them.
 */
package com.zaldetra.ctmconvert.dollar_universe;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.csvreader.CsvWriter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Task {

	private final InputStream taskInput;
	private final OutputStream csvTaskSessionStream;
	private final OutputStream csvTaskUPRStream;
	private CsvWriter taskSessionCSVWriter;
	private CsvWriter taskUPRCSVWriter;
	private TaskRecord nextRecord;

	/**
	 * multiLineParam, multiLineValue and paramName carry a launchvar, mulw or rule value from one
	 * handleParameter call to the next.
	 */
	private boolean multiLineParam;
	private final StringBuilder multiLineValue;
	private String paramName;
	private static String nodeName = "";
	private static int counter = 0;
	/**
	 * Set from the ses parameter and read by both setId and the output routing.
	 */
	private boolean taskWithSession;

	public Task(File taskFile, String convertPath) throws FileNotFoundException{
		// convertPath is concatenated directly, so it needs a trailing separator: "out/" gives
		// "out/task_session.csv".
		this(new FileInputStream(taskFile), new FileOutputStream(convertPath + "task_session.csv"), new FileOutputStream(convertPath + "task_upr.csv"));
	}
	
	public Task(InputStream inputStreamTask, OutputStream taskSession, OutputStream taskUPR) {
		this.taskInput = inputStreamTask;
		this.csvTaskSessionStream = taskSession;
		this.csvTaskUPRStream = taskUPR;
		this.multiLineValue = new StringBuilder();
		this.multiLineParam = false;
	}

	public static class Parameters {
        public static final String ID = "ID";
        public static final String SES = "ses";
        public static final String VSES = "vses";
        public static final String UPR = "upr";
        public static final String VUPR = "vupr";
        public static final String MU = "mu";
        public static final String MODEL = "model";
        public static final String NOMODEL = "nomodel";
        public static final String TYPE = "type";
        public static final String USER = "user";
        public static final String PRINTER = "printer";
        public static final String PRTY = "prty";
        public static final String QUEUE = "queue";
        public static final String PDATE = "pdate";
        public static final String HOLD = "hold";
        public static final String NOHOLD = "nohold";
        public static final String DISABLE = "disable";
        public static final String ENABLE = "enable";
        public static final String NODENAME = "node name";
        
        public static final String MULT = "mult";
        public static final String NOMULT = "nomult";
        public static final String AUTOREL = "autorel";
        public static final String NOAUTOREL = "noautorel";
        public static final String FORCE = "force";
        public static final String NOFORCE = "noforce";
        public static final String CENTRAL = "central";
        public static final String NOCENTRAL = "nocentral";
        public static final String HISTORY = "history";
        public static final String NOHISTORY = "nohistory";
        public static final String RESTART = "restart";
        public static final String NORESTART = "norestart";
        public static final String SERIAL = "serial";
        public static final String PARALLEL = "parallel";
        public static final String RULE = "rule";
        public static final String SDATE = "sdate";
        public static final String EDATE = "edate";
        public static final String XDATE = "xdate";
        public static final String EXCLUSION = "exclusion";
        public static final String DALW = "dalw";
        public static final String MON = "mon";
        public static final String TUE = "tue";
        public static final String WED = "wed";
        public static final String THU = "thu";
        public static final String FRI = "fri";
        public static final String SAT = "sat";
        public static final String SUN = "sun";
        public static final String MULW = "mulw";
        public static final String ELAPSE = "elapse";
        public static final String RELW = "relw";
        public static final String PRLW = "prlw";
        public static final String CYCLICAL = "cyclical";
        public static final String LAUNCHVAR = "launchvar";
        public static final String OFFSET = "offset";
        public static final String TSK = "tsk";

        /**
         * Column order for both CSV outputs; TaskRecord sizes its array from this.
         */
        public static final String[] CSVTaskHeader = new String[] { ID, TSK, SES, VSES, UPR, VUPR, MU, MODEL, TYPE,
                PRINTER, QUEUE, PRTY, USER, HOLD, FORCE, CENTRAL, RESTART, SERIAL, PARALLEL, MULT, PDATE, OFFSET, RULE,
                SDATE, PRLW, AUTOREL, HISTORY, EDATE, XDATE, EXCLUSION, DALW, MON, TUE, WED, THU, FRI, SAT, SUN, MULW,
                ELAPSE, RELW, CYCLICAL, LAUNCHVAR, DISABLE, ENABLE, NODENAME };

        /**
         * Names accepted from the input, matched case-sensitively; this is the header set plus the
         * "no" variants.
         */
        public static final String[] params = new String[] { ID, TSK, SES, VSES, UPR, VUPR, MU, MODEL, NOMODEL, TYPE,
                PRINTER, QUEUE, PRTY, USER, HOLD, NOHOLD, FORCE, NOFORCE, CENTRAL, NOCENTRAL, RESTART, NORESTART, SERIAL,
                PARALLEL, MULT, NOMULT, PDATE, OFFSET, RULE, SDATE, PRLW, AUTOREL, NOAUTOREL, HISTORY, NOHISTORY, EDATE, XDATE,
                EXCLUSION, DALW, MON, TUE, WED, THU, FRI, SAT, SUN, MULW, ELAPSE, RELW, CYCLICAL, LAUNCHVAR, DISABLE, ENABLE,
                NODENAME };

        /**
         * Each name maps to the column of its name without the leading "no", so "nohold" writes
         * into the hold column.
         */
        public static final String[] dualParams = new String[] { NOHOLD, NOMULT, NOAUTOREL, NOFORCE, NOCENTRAL, NOHISTORY, NORESTART, NOMODEL };
        public static final String[] booleanValuesParams = new String[] { SERIAL, PARALLEL };

	}
	
	private boolean isParam(String param) {
		// Rebuilds the list on every call.
		return List.of(Parameters.params).contains(param);
	}

	private boolean isBooleanParam(String param) {
		for (int i = 0; i < Parameters.booleanValuesParams.length; i++) {
			if (param.equals(Parameters.booleanValuesParams[i])) {
				return true;
			}
		}

		return false;
	}
		
	/**
	 * Lines are trimmed, so the leading ( *) groups of expr match nothing. Every non-empty line
	 * scanned also updates the node name. Returns null at end of input.
	 */
	private String findExpression(BufferedReader input, String expr) throws IOException {
		String line;
		while ((line = input.readLine()) != null) {
			line = line.trim();
			if (line.isEmpty()) {
				continue;
			}
			updateToTheNextNode(line);
			if (line.matches(expr)) {
				return line;
			}
		}
		return null;
	}
	
	private String findNextTask(BufferedReader input) throws IOException {
		String line = findExpression(input, "( *)TYPE( *)\\|( *)tsk( *)");
		if (line == null) {
			return null;
		}
		
		line = findExpression(input, "( *)ITEMS( *)\\|(.*)");
		if (line == null) {
			return null;
		}
		// Keeps the text from '|' onward: "ITEMS | upr : JOB1" becomes "| upr : JOB1", the block's
		// first parameter line.
		line = line.substring(line.indexOf('|'));
		return line;
	}

	private void updateToTheNextNode(String line) {
		String regex = "( *)Command( *):( *)(.*)node=(\\S*)";
		Pattern pattern = Pattern.compile(regex);
		java.util.regex.Matcher matcher = pattern.matcher(line);

		// find() lets the Command text appear anywhere in the line. An empty node= value keeps the
		// previous name.
		if (matcher.find()) {
			String nodeName = matcher.group(5);
			if (!nodeName.isEmpty()) {
				Task.nodeName = nodeName;
			}
		}
	}

	private String getTaskName(String input) {
		// The lazy group stops at the first ')': "TSK(ABC) x" gives "ABC". Input that does not
		// match is returned unchanged.
		Pattern itemPattern = Pattern.compile("TSK\\((?<name>.*?)\\).*");
		Matcher matcher = itemPattern.matcher(input);
		if (matcher.matches()) {
			return matcher.group("name");
		}
		return input;
	}

	public class TaskRecord {
		/**
		 * Every entry is reset to "" by initialize, so unset columns are written as empty strings.
		 */
		private final String[] recordValues;

        public TaskRecord() {
            recordValues = new String[Parameters.CSVTaskHeader.length];
            initialize();
        }

        /**
         * Returns -1 for names not in the header; setValue silently ignores those.
         */
        private int optionIndex(String option) {
            String optionToFind = option;

            for (int i = 0; i < Parameters.dualParams.length; i++) {
                if (option.equals(Parameters.dualParams[i])) {
                    optionToFind = Parameters.dualParams[i].substring(2);
                }
            }
            
            for (int i = 0; i < Parameters.CSVTaskHeader.length; i++) {
                if (optionToFind.equals(Parameters.CSVTaskHeader[i])) {
                    return i;
                }
            }
            return -1;
        }

        public void setValue(String option, String value) {
            int index = optionIndex(option);
            if (index >= 0) {
                recordValues[index] = value;
            }
        }

        public String[] getValues() {
            return recordValues;
        }

        public void initialize() {
            for (int i = 0; i < Parameters.CSVTaskHeader.length; i++) {
                recordValues[i] = "";
            }
        }

        /**
         * Must run after all parameters are set. With tsk T1, upr U1 and mu M1 the ID is
         * "T1#U1#M1". With session S1 and counter 0 it becomes "S1#T1#U1#M1#0", and counter moves
         * to 1.
         */
        public void setId() {
            recordValues[optionIndex(Parameters.ID)] = recordValues[optionIndex(Parameters.TSK)] + "#"
                    + recordValues[optionIndex(Parameters.UPR)] + "#" + recordValues[optionIndex(Parameters.MU)];
            if (taskWithSession)
                recordValues[optionIndex(Parameters.ID)] = recordValues[optionIndex(Parameters.SES)] + "#"
                        + recordValues[optionIndex(Parameters.ID)] + "#" + counter++;
        }
	}
	
    /**
     * Returns true only for the lone "|" that ends a block. Callers pass non-empty trimmed lines,
     * because charAt(0) needs at least one character.
     */
    private boolean handleParameter(String line) {
		if (multiLineParam) {
			// Lines not starting with '|' continue a pending value. "| rule : R1" followed by "R2"
			// stores rule as "R1\nR2". The value is stored when the next '|' line arrives, and
			// that line is then processed normally.
			if (line.charAt(0) != '|') {
				multiLineValue.append("\n");
				multiLineValue.append(line);
				return false;
			} else {
				if (isParam(paramName)) {
					nextRecord.setValue(paramName, multiLineValue.toString());
				}
				multiLineParam = false;
                multiLineValue.delete(0, multiLineValue.length());
			}
		}
		
		if (line.equals("|")) {
			return true;
		}
		
		String paramValue;
		
		// Drops everything up to the first '|'; a line without '|' is kept whole.
		line = line.substring(line.indexOf('|') + 1).trim();
		
		int index = line.indexOf(':');
		if (index >= 0) {
			// The split is at the first colon, so a value that contains colons stays intact.
			paramName = line.substring(0, line.indexOf(':')).trim();
			paramValue = line.substring(line.indexOf(':') + 1).trim();

			if (paramName.equals(Parameters.SES)) {
				taskWithSession = !paramValue.isEmpty();
			}
			if (paramName.equals(Parameters.LAUNCHVAR) || paramName.equals(Parameters.MULW) || paramName.equals(Parameters.RULE) ) {
				multiLineParam = true;
				multiLineValue.append(paramValue);
				return false;
			}
		} else {
			// A flag line such as "| nohold" stores its own name as the value, here in the hold
			// column.
			paramName = line;
			if (isBooleanParam(paramName)) {
				paramValue = paramName;
			} else {
				paramValue = line;
			}
		}
		if (isParam(paramName)) {
			if (paramName.equals(Parameters.TSK)) {
				nextRecord.setValue(paramName, getTaskName(paramValue));
			} else {
				nextRecord.setValue(paramName, paramValue);
			}
		}
		return false;
	}
	
	private void taskParameters(BufferedReader input, String readLine) throws IOException {
		String line;
		handleParameter(readLine);
		while ((line = input.readLine()) != null) {
			line = line.trim();
			if (line.isEmpty()) {
				continue;
			}
			if (handleParameter(line)) {
				break;
			}
		}

		// Node name, ID and routing are done only after the whole block is read, because setId and
		// the session flag depend on every parameter.
		nextRecord.setValue(Parameters.NODENAME, nodeName);

		nextRecord.setId();

		if (taskWithSession) {
			taskSessionCSVWriter.writeRecord(nextRecord.getValues());
		} else {
			taskUPRCSVWriter.writeRecord(nextRecord.getValues());
		}
		// The record and session flag are reset because the same TaskRecord is reused for the next
		// block.
		nextRecord.initialize();
		taskWithSession = false;
	}

	public void writeToCSV() {
		this.taskSessionCSVWriter = new CsvWriter(new OutputStreamWriter(csvTaskSessionStream), ',');
		this.taskUPRCSVWriter = new CsvWriter(new OutputStreamWriter(csvTaskUPRStream), ',');
		try {
			taskSessionCSVWriter.writeRecord(Parameters.CSVTaskHeader);
			taskUPRCSVWriter.writeRecord(Parameters.CSVTaskHeader);

			InputStreamReader taskInputReader = new InputStreamReader(taskInput);
			BufferedReader tasksFile = new BufferedReader(taskInputReader);

			nextRecord = new TaskRecord();
 
			String line;
			while ((line = findNextTask(tasksFile)) != null) {
				taskParameters(tasksFile, line);
			}

			taskSessionCSVWriter.close();
			taskUPRCSVWriter.close();
			tasksFile.close();
		} catch (IOException e) {
			// IOExceptions go to the exception file instead of propagating.
			ExceptionHandler.writeToExceptionFile(e);
		}
	}
}
