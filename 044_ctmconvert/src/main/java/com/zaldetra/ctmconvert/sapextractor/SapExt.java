/*
 * Extracts background job definitions from an SAP system through the JCo library and turns them
 * into an XML document. Callers first fill the connection and filter fields through the setters.
 * Each public SAP operation opens a stateful session with startSapContext and closes it with
 * endSapContext in a finally block. getJobs selects matching jobs, reads each job's definition,
 * header, period values and steps, and adds them as Field elements under a static DOM document,
 * followed by the factory calendars those jobs reference. That document is then written to the
 * static output path by jobsToXml or passed to SaveOutputGUI. The logger, document, output path
 * and progress bar are static, so every instance shares them.
 */
package com.zaldetra.ctmconvert.sapextractor;

import com.sap.conn.jco.JCoContext;
import com.sap.conn.jco.JCoDestination;
import com.sap.conn.jco.JCoDestinationManager;
import com.sap.conn.jco.JCoException;
import com.sap.conn.jco.JCoFunction;
import com.sap.conn.jco.JCoRecord;
import com.sap.conn.jco.JCoStructure;
import com.sap.conn.jco.JCoTable;
import com.sap.conn.jco.ext.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Holds one set of connection and filter values. The connection fields must be set before any SAP
 * call, and the filter fields must also be set before getNumberOfJobs or getJobs, because both
 * validate before they connect.
 */
class SapExt {

	/**
	 * Filter values are kept as strings, and an empty string means "not set".
	 * validateFilterDetails requires a non-empty job name and user, while an empty job count is
	 * passed to SAP as it is.
	 */
	private String _jobName = "";
	private String _jobCount = "";
	private String _user = "";
	/**
	 * Both dates use the yyyyMMdd format and are sent only when _afterEvent is empty, so an event
	 * filter replaces the date range.
	 */
	private String _fromDate = "";
	private String _toDate = "";
	private String _afterEvent = "";
	/**
	 * Each status flag is copied straight into a JOB_SELECT_PARAM field: scheduled goes to PRELIM,
	 * released to SCHEDUL, active to RUNNING, canceled to ABORTED, and finished and ready keep
	 * their own names. At least one flag must be non-empty.
	 */
	private String _statusScheduled = "";
	private String _statusActive = "";
	private String _statusReleased = "";
	private String _statusFinished = "";
	private String _statusReady = "";
	private String _statusCanceled = "";
	/**
	 * This field is static and is reset to empty by every constructor, so it must be set after the
	 * instance is built. getJobs writes a file only when it is non-empty.
	 */
	public static String _outputFile = "";

	private String _hostName = "";
	private String _systemNumber = "";
	private String _clientNumber = "";
	private String _userName = "";
	/**
	 * Kept as a char array and turned into a String only when the JCo properties are built.
	 * validateConnDetails rejects a zero-length array.
	 */
	private char[] _password = new char[0];
	/**
	 * One shared document that each getJobs run replaces once the user confirms. addField and
	 * jobsToXml both read it, so they work only after getJobs has created it.
	 */
	public static Document doc;
	/**
	 * Rebuilt from the current field values on every connect, so setter changes take effect at the
	 * next SAP call.
	 */
	private Properties _connectProperties = null;
	/**
	 * Set by startSapContext and used by every later function call in the same session.
	 * endSapContext ends the JCo context on it.
	 */
	private JCoDestination destination = null;
	/**
	 * A fresh provider is registered on each connect and unregistered on each disconnect.
	 */
	MyDestinationDataProvider provider = null;
	/**
	 * Set by getJobs to the number of selected rows, before the confirmation dialog appears.
	 */
	private int totalNumOfJobs = 0;
	/**
	 * Counts the jobs fully converted so far in the current getJobs run (row index + 1).
	 */
	private int jobsExtractedSoFar = 0;
	private String _logPath = null;
	/**
	 * Must be assigned before getJobs(true) runs, because that call sets its value before doing
	 * anything else.
	 */
	public static JProgressBar jobsProgressBar;
	static Logger logger = Logger.getLogger(SapExt.class.getName());
	/**
	 * Set to 1 after the first constructor has configured logging, so later instances do not add a
	 * second file handler.
	 */
	static int logFlag = 0;
	/**
	 * Line ending used in log messages and by MyFormatter. It becomes CRLF on Windows.
	 */
	static String newLine = "\n";
	/**
	 * Collects the calendar IDs of every job converted by this instance. The set removes
	 * duplicates, and entries are never cleared, so a second getJobs call on the same instance
	 * also looks up the earlier calendars.
	 */
	HashSet<String> calNames = new HashSet<String>();

	/**
	 * Only the first constructor call sets up logging. Every call clears the shared output path.
	 */
	public SapExt(String logPath) {
		if (logFlag == 0) {
			// The os.name system property decides whether log lines end with CRLF or LF.
			if (System.getProperty("os.name").startsWith("Win"))
				newLine = "\r\n";
			else
				newLine = "\n";
			// The timestamp format gives the log file a name unique to the second, in the form
			// sapext_yyyyMMddHHmmss.log.
			DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
			Date date = new Date();
			try {
				// Loads logging settings from a fixed relative path. If that file can't be read,
				// the logger drops to WARNING and INFO tracing is hidden.
				LogManager.getLogManager().readConfiguration(
						new FileInputStream("resources/log.properties"));
			} catch (Exception e) {
				// Only this class's logger is changed; the global LogManager setup stays as it
				// was.
				logger.setLevel(Level.WARNING);
			}
			Handler fileHandler = null;
			try {
				File file = null;
				// With no path given, logs go to a logs folder under the working directory.
				if (logPath != null)
					file = new File(logPath);
				else
					file = new File("./logs/");
				// mkdirs also creates any missing parent folders of the log path.
				if (!file.exists())
					file.mkdirs();
				// FileHandler opens the log file itself and may throw IOException if the folder
				// can't be written.
				fileHandler = new FileHandler(file.getPath() + "/sapext_"
						+ dateFormat.format(date) + ".log");
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// MyFormatter is an inner class, so this instance becomes the enclosing object the
			// formatter uses.
			fileHandler.setFormatter(new MyFormatter());
			logger.addHandler(fileHandler);
			logger.log(Level.INFO, "Log started" + newLine);
			// Marks logging as set up for the rest of the JVM's life.
			logFlag = 1;
		}
		// Clears the output path shared by every instance, so a path set earlier on another
		// instance is lost.
		_outputFile = "";
	}

	/**
	 * Setting trace to true raises the level to INFO, which turns on the per-field log lines in
	 * getJobs. Setting it to false keeps only warnings. This replaces any level taken from
	 * log.properties.
	 */
	public void setTrace(boolean trace) {
		if (trace) {
			logger.setLevel(Level.INFO);
			// Logged after the level is raised, so this message is actually recorded.
			logger.log(Level.INFO, "log trace set to " + trace);
		} else
			logger.setLevel(Level.WARNING);
	}

	/**
	 * A null path is ignored and leaves the earlier value in place.
	 */
	public void setlogPath(String logPath) {
		if (logPath != null)
			_logPath = logPath;
	}

	/**
	 * All five connection values must be non-null and non-empty. The check runs before any
	 * properties are built or any provider is registered.
	 */
	private void validateConnDetails() throws Exception {
		if (_hostName == null || _hostName.length() == 0 || _systemNumber == null || _systemNumber.length() == 0
				|| _clientNumber == null || _clientNumber.length() == 0 || _userName == null
				|| _userName.length() == 0 || _password == null || _password.length == 0)
			throw new Exception("Missing connection information. All Connection fields are mandatory.");
	}

	/**
	 * Checks only the fields the user must supply. The job count and event may stay empty.
	 */
	private void validateFilterDetails() throws Exception {

		if (_jobName.length() == 0)
			throw new Exception("Filter Job Name is mandatory.");
		if (_user.length() == 0)
			throw new Exception("Filter User Name is mandatory.");
		// The check fails only when all six status flags are empty. A single flag such as "X" is
		// enough to pass.
		if (_statusActive.length() == 0 && _statusCanceled.length() == 0 && _statusFinished.length() == 0
				&& _statusReady.length() == 0 && _statusReleased.length() == 0 && _statusScheduled.length() == 0)
			throw new Exception("At least one Filter Job Status should be specified.");
		if (_fromDate.length() > 0) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			// With non-lenient parsing, an impossible value such as month 13 or day 32 throws
			// ParseException instead of rolling over into the next month or year.
			sdf.setLenient(false);
			try {
				sdf.parse(_fromDate);
			} catch (ParseException e) {
				throw new Exception("Filter From Date format is incorrect, should be yyyyMMdd:"
						+ e.getLocalizedMessage());
			}
		}
		if (_toDate.length() > 0) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			sdf.setLenient(false);
			try {
				sdf.parse(_toDate);
			} catch (ParseException e) {
				throw new Exception("Filter To Date format is incorrect, should be yyyyMMdd: "
						+ e.getLocalizedMessage());
			}
		}
	}

	/**
	 * Maps the connection fields onto JCo client property keys. These properties are what the
	 * destination data provider hands to JCo under the host-name destination.
	 */
	private void setConnectionDetails() {
		_connectProperties = new Properties();
		_connectProperties.setProperty("jco.client.ashost", _hostName);
		_connectProperties.setProperty("jco.client.sysnr", _systemNumber);
		_connectProperties.setProperty("jco.client.client", _clientNumber);
		_connectProperties.setProperty("jco.client.user", _userName);
		// The password becomes a String here because Properties stores only strings.
		_connectProperties.setProperty("jco.client.passwd", new String(_password));
		// The logon language is always English.
		_connectProperties.setProperty("jco.client.lang", "en");
	}

	/**
	 * Opens a session with XBP version 3.0, calls the event-definition BAPI, and returns the
	 * EVENTID column of E_T_EVENTS in row order. The list is empty when no events match.
	 */
	public ArrayList<String> getEventsNames(boolean fromGUI) throws Exception {
		try {
			ArrayList<String> eventNames = new ArrayList<String>();

			validateConnDetails();
			startSapContext("3.0");
			JCoFunction function_EVENT_DEFINITIONS_GET = destination.getRepository().getFunction(
					"BAPI_XBP_EVENT_DEFINITIONS_GET");
			// getFunction returns null when the function module is missing from the repository.
			// The check turns that into a JCoException.
			if (function_EVENT_DEFINITIONS_GET == null)
				throw new JCoException(0, "BAPI_XBP_EVENT_DEFINITIONS_GET doesn't exist on SAP");
			function_EVENT_DEFINITIONS_GET.getImportParameterList().setValue("I_EXTERNAL_USER_NAME", _userName);
			// The GUI passes the event field's text as the mask. Other callers use "%", which
			// matches every event ID.
			if (fromGUI)
				function_EVENT_DEFINITIONS_GET.getImportParameterList().setValue("I_EVENTID_MASK",
						MainUtilGUI.afterEventText.getText());
			else
				function_EVENT_DEFINITIONS_GET.getImportParameterList().setValue("I_EVENTID_MASK", "%");
			logger.log(Level.INFO, "Running BAPI_XBP_EVENT_DEFINITIONS_GET");

			// execute function
			function_EVENT_DEFINITIONS_GET.execute(destination);

			// print table contents
			JCoTable eventsTable = function_EVENT_DEFINITIONS_GET.getExportParameterList().getTable("E_T_EVENTS");
			logger.log(Level.INFO, "Attributes for table E_T_EVENTS as extracted from SAP (list of events):");
			logger.log(Level.INFO, newLine + eventsTable.toString());

			// Each setRow moves the table cursor, so getValue reads the column from that row.
			for (int rowIndex = 0; rowIndex < eventsTable.getNumRows(); rowIndex++) {
				eventsTable.setRow(rowIndex);
				eventNames.add((String) eventsTable.getValue("EVENTID"));
			}
			return eventNames;
		} catch (JCoException je) {
			throw new Exception("BAPI_XBP_EVENT_DEFINITIONS_GET doesn't exist on SAP");
		} catch (Exception e) {
			// Other failures are logged at WARNING and rethrown with only their message, without
			// the cause.
			logger.log(Level.WARNING, e.getLocalizedMessage());
			throw new Exception(e.getLocalizedMessage());
		} finally {
			// Ends the session and unregisters the provider even when connecting or the BAPI call
			// failed.
			endSapContext();
		}
	}

	/**
	 * Connection check. It validates the fields, opens a full session (ping and XMI logon with
	 * version 2.0), pings again through a fresh lookup of the destination, and always closes the
	 * session.
	 */
	public void testConnection() throws Exception {
		validateConnDetails();
		// The host name doubles as the JCo destination name, here and in startSapContext.
		String DESTINATION_NAME = _hostName;
		setConnectionDetails();
		try {
			// startSapContext already pings and logs on, so a logon failure also fails the test.
			// Its non-JCo exceptions pass through without the wrapper message.
			startSapContext("2.0");
			JCoDestination destination = null;
			// This local destination hides the field. The field set by startSapContext is the one
			// endSapContext uses.
			destination = JCoDestinationManager.getDestination(DESTINATION_NAME);
			destination.ping();
		} catch (JCoException e) {
			String msg = "Failed to connect to SAP system, please check the SAP connection details.\n"
					+ "SAP Error message follows:\n" + e.getLocalizedMessage();
			throw new Exception(msg);
		} finally {
			endSapContext();
		}
	}

	/**
	 * Ends the stateful JCo context, then unregisters the provider. JCo accepts only one
	 * registered destination data provider at a time, so unregistering lets the next
	 * startSapContext register its own.
	 */
	private void endSapContext() {
		try {
			// A failure to end the context is ignored, so the unregister step below still runs.
			JCoContext.end(destination);
		} catch (JCoException e) {
		}
		Environment.unregisterDestinationDataProvider(provider);
	}

	/**
	 * The order matters. Properties are built, the provider is registered, the destination is
	 * looked up and pinged, then JCoContext.begin makes later calls share one session, which the
	 * XMI logon and the XBP calls after it need. Every caller pairs this with endSapContext in a
	 * finally block, which also covers a failure halfway through.
	 */
	private void startSapContext(String xbpVersion) throws Exception {
		logger.log(Level.INFO, "Connecting to SAP system...");
		String DESTINATION_NAME = _hostName;
		setConnectionDetails();

		try {
			provider = new MyDestinationDataProvider();
			// Registers the connection properties under the host name so the getDestination call
			// below resolves to them.
			provider.addDestination(DESTINATION_NAME, _connectProperties);
			Environment.registerDestinationDataProvider(provider);
			destination = JCoDestinationManager.getDestination(DESTINATION_NAME);
			// ping fails fast on wrong connection values, before the stateful context begins.
			destination.ping();
		} catch (JCoException e) {
			throw new Exception(
					"Failed to connect to SAP system, please check the SAP connection details.\n"
							+ "SAP Error message follows:\n" + e.getLocalizedMessage());
		}

		// set context
		JCoContext.begin(destination);
		logger.log(Level.INFO, "Connected successfully");

		// log in to XMI
		JCoFunction function_BAPI_XMI_LOGON = destination.getRepository().getFunction("BAPI_XMI_LOGON");
		// The external company and product names identify the caller to XMI and are fixed values.
		function_BAPI_XMI_LOGON.getImportParameterList().setValue("EXTCOMPANY", "BMC Software");
		function_BAPI_XMI_LOGON.getImportParameterList().setValue("EXTPRODUCT", "Control-M");
		function_BAPI_XMI_LOGON.getImportParameterList().setValue("INTERFACE", "XBP");
		// The caller picks the interface version: 3.0 for event definitions, 2.0 for job selection
		// and the connection test.
		function_BAPI_XMI_LOGON.getImportParameterList().setValue("VERSION", xbpVersion);
		function_BAPI_XMI_LOGON.execute(destination);

		// session has been established and should be kept alive as long as
		// needed
		String sessionID = function_BAPI_XMI_LOGON.getExportParameterList().getString("SESSIONID");
		// An empty or null session ID counts as a failed logon. The exception leaves the context
		// open for the caller's finally block to close.
		if (sessionID != null && sessionID.length() > 0)
			logger.log(Level.INFO, "XMI logged in with session ID: " + sessionID);
		else
			throw new Exception("Log in was not completed successfully, failed to create session.");
	}

	/**
	 * Runs the same job selection as getJobs but only returns the number of matching rows, without
	 * building any output. Every failure is rethrown with its message alone.
	 */
	public int getNumberOfJobs() throws Exception {
		try {
			validateConnDetails();
			validateFilterDetails();
			startSapContext("2.0");
			JCoFunction function_JOB_SELECT = destination.getRepository().getFunction("BAPI_XBP_JOB_SELECT");
			function_JOB_SELECT.getImportParameterList().setValue("EXTERNAL_USER_NAME", _userName);

			// prepare import parameters
			JCoRecord jr = function_JOB_SELECT.getImportParameterList().getStructure("JOB_SELECT_PARAM");
			jr.setValue("USERNAME", _user);
			jr.setValue("JOBNAME", _jobName);
			jr.setValue("JOBCOUNT", _jobCount);
			// An event filter takes priority over dates and is upper-cased. For example,
			// "z_my_event" is sent as "Z_MY_EVENT", and any from/to dates are then ignored.
			if (_afterEvent.length() > 0) {
				jr.setValue("EVENTID", _afterEvent.toUpperCase());
			} else {
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
				if (_fromDate.length() > 0) {
					// This parser is lenient, but validateFilterDetails has already rejected badly
					// formed dates, so parsing here succeeds.
					Date fromDate = dateFormat.parse(_fromDate);
					jr.setValue("FROM_DATE", fromDate);
				}
				if (_toDate.length() > 0) {
					Date toDate = dateFormat.parse(_toDate);
					jr.setValue("TO_DATE", toDate);
				}
			}
			// SAP field names differ from the GUI labels. Released jobs go to SCHEDUL and
			// scheduled jobs go to PRELIM.
			jr.setValue("FINISHED", _statusFinished);
			jr.setValue("READY", _statusReady);
			jr.setValue("SCHEDUL", _statusReleased);
			jr.setValue("RUNNING", _statusActive);
			jr.setValue("ABORTED", _statusCanceled);
			jr.setValue("PRELIM", _statusScheduled);
			logger.log(Level.INFO, "Running BAPI_XBP_JOB_SELECT with the follwoing values:");
			logger.log(Level.INFO, "USERNAME = " + _user);
			logger.log(Level.INFO, "JOBNAME = " + _jobName);
			logger.log(Level.INFO, "JOBCOUNT = " + _jobCount);
			logger.log(Level.INFO, "FROM_DATE = " + _fromDate);
			logger.log(Level.INFO, "To_DATE = " + _toDate);
			logger.log(Level.INFO, "EVENTID = " + _afterEvent);
			logger.log(Level.INFO, "FINISHED = " + _statusFinished);
			logger.log(Level.INFO, "READY = " + _statusReady);
			logger.log(Level.INFO, "SCHEDUL = " + _statusReleased);
			logger.log(Level.INFO, "RUNNING = " + _statusActive);
			logger.log(Level.INFO, "ABORTED = " + _statusCanceled);
			logger.log(Level.INFO, "PRELIM = " + _statusScheduled);
			// Logs the whole parameter structure as JCo prints it, after the individual values.
			logger.log(Level.INFO, newLine + jr.toString());
			function_JOB_SELECT.execute(destination);
			// The matching jobs come back in a table parameter, not in the export list.
			JCoTable selectedJobsTable = function_JOB_SELECT.getTableParameterList().getTable("SELECTED_JOBS");
			int numberOfJobsFound = selectedJobsTable.getNumRows();

			return numberOfJobsFound;
		} catch (Exception e) {
			throw new Exception(e.getLocalizedMessage());
		} finally {
			endSapContext();
		}
	}

	/**
	 * Main extraction. It selects jobs, asks for confirmation when run from the GUI, builds a new
	 * document with one JobData per selected row and a CalendarData section, then writes or shows
	 * the result. Each job needs three calls: JOB_SELECT once, then DEFINITION_GET and JOB_READ
	 * for every row.
	 */
	public void getJobs(boolean fromGUI) throws Exception {
		// The progress bar is reset before validation, so a validation error still leaves it at
		// zero.
		if (fromGUI)
			jobsProgressBar.setValue(0);
		// Validation runs outside the try block, so its exceptions reach the caller unwrapped and
		// no session is opened or closed.
		validateConnDetails();
		validateFilterDetails();

		try {
			startSapContext("2.0");
			JCoFunction function_JOB_SELECT = destination.getRepository().getFunction("BAPI_XBP_JOB_SELECT");

			function_JOB_SELECT.getImportParameterList().setValue("EXTERNAL_USER_NAME", _userName);

			// prepare import parameters
			JCoRecord jr = function_JOB_SELECT.getImportParameterList().getStructure("JOB_SELECT_PARAM");
			jr.setValue("USERNAME", _user);
			jr.setValue("JOBNAME", _jobName);
			jr.setValue("JOBCOUNT", _jobCount);
			if (_afterEvent.length() > 0) {
				jr.setValue("EVENTID", _afterEvent.toUpperCase());
			} else {
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
				if (_fromDate.length() > 0) {
					Date fromDate = dateFormat.parse(_fromDate);
					jr.setValue("FROM_DATE", fromDate);
				}
				if (_toDate.length() > 0) {
					Date toDate = dateFormat.parse(_toDate);
					jr.setValue("TO_DATE", toDate);
				}
			}

			jr.setValue("FINISHED", _statusFinished);
			jr.setValue("READY", _statusReady);
			jr.setValue("SCHEDUL", _statusReleased);
			jr.setValue("RUNNING", _statusActive);
			jr.setValue("ABORTED", _statusCanceled);
			jr.setValue("PRELIM", _statusScheduled);
			logger.log(Level.INFO, "Running BAPI_XBP_JOB_SELECT with the follwoing values:");
			logger.log(Level.INFO, "USERNAME = " + _user);
			logger.log(Level.INFO, "JOBNAME = " + _jobName);
			logger.log(Level.INFO, "JOBCOUNT = " + _jobCount);
			logger.log(Level.INFO, "FROM_DATE = " + _fromDate);
			logger.log(Level.INFO, "To_DATE = " + _toDate);
			logger.log(Level.INFO, "EVENTID = " + _afterEvent);
			logger.log(Level.INFO, "FINISHED = " + _statusFinished);
			logger.log(Level.INFO, "READY = " + _statusReady);
			logger.log(Level.INFO, "SCHEDUL = " + _statusReleased);
			logger.log(Level.INFO, "RUNNING = " + _statusActive);
			logger.log(Level.INFO, "ABORTED = " + _statusCanceled);
			logger.log(Level.INFO, "PRELIM = " + _statusScheduled);
			logger.log(Level.INFO, newLine + jr.toString());

			// The busy cursor covers only the selection call. If that call throws, the finally
			// block restores the cursor.
			if (fromGUI)
				MainUtilGUI.setCursorBusy();
			function_JOB_SELECT.execute(destination);
			if (fromGUI)
				MainUtilGUI.setCursorDefault();
			JCoTable selectedJobsTable = function_JOB_SELECT.getTableParameterList().getTable("SELECTED_JOBS");

			int numberOfJobsFound = selectedJobsTable.getNumRows();
			// No matching jobs counts as an error. The outer catch passes its message on, and the
			// finally block still closes the session.
			if (numberOfJobsFound == 0) {
				throw new Exception("No SAP jobs that match the filter criteria were found.");
			}
			logger.log(Level.INFO, "Found " + numberOfJobsFound + " jobs in SAP");
			// Set before the dialog, so the total is kept even when the user declines.
			totalNumOfJobs = numberOfJobsFound;

			if (fromGUI) {
				int dialogButton = JOptionPane.YES_NO_OPTION;
				int dialogResult = JOptionPane.showConfirmDialog(null, "Found " + selectedJobsTable.getNumRows()
						+ " job(s) in SAP that match(es) the filter criteria.\nDo you want to continue?",
						"Confirmation", dialogButton);
				// Only an explicit No returns early. The finally block still closes the session,
				// and doc keeps its earlier content.
				if (dialogResult == JOptionPane.NO_OPTION)
					return;
			}

			// A new document replaces the shared one for every confirmed run.
			DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
			// root elements
			doc = docBuilder.newDocument();
			Element rootElement = doc.createElement("ApplicationData");
			doc.appendChild(rootElement);

			Element applicationJobs = doc.createElement("ApplicationJobs");
			rootElement.appendChild(applicationJobs);
			// The ApplicationJobs attributes are fixed values, the same for every job.
			applicationJobs.setAttribute("APPL_FORM", "SAP R3");
			applicationJobs.setAttribute("APPL_TYPE", "SAP");
			applicationJobs.setAttribute("APPL_VER", "46C/46D");
			applicationJobs.setAttribute("CM_VER", "610");

			// Added now but filled only after all jobs are converted, once calNames holds every
			// referenced calendar.
			Element calendarData = doc.createElement("CalendarData");
			rootElement.appendChild(calendarData);

			// The maximum is clamped to at least 1, so the bar's range is never empty.
			int maxProgBar = selectedJobsTable.getNumRows();
			if (fromGUI) {
				jobsProgressBar.setMaximum(maxProgBar > 0 ? maxProgBar : 1);
				jobsProgressBar.setMinimum(0);
				jobsProgressBar.setValue(0);
			}
			// One JobData element per selected row. Variables, Cyclic and Scheduling are created
			// in that order before any field is added, so they always exist even when empty.
			for (int rowIndex = 0; rowIndex < selectedJobsTable.getNumRows(); rowIndex++) {
				// ApplicationJobs properties
				Element jobData = doc.createElement("JobData");
				applicationJobs.appendChild(jobData);

				// ApplicationJobs sub properties
				Element variables = doc.createElement("Variables");
				jobData.appendChild(variables);

				Element cyclic = doc.createElement("Cyclic");
				jobData.appendChild(cyclic);

				Element scheduling = doc.createElement("Scheduling");
				jobData.appendChild(scheduling);

				// second step, get details on job
				JCoFunction function_DEFINITION_GET = destination.getRepository().getFunction(
						"BAPI_XBP_JOB_DEFINITION_GET");
				function_DEFINITION_GET.getImportParameterList().setValue("EXTERNAL_USER_NAME", _userName);
				// The row is set before JOBNAME and JOBCOUNT are read. Both together identify the
				// job for the detail calls.
				selectedJobsTable.setRow(rowIndex);
				String jobname = selectedJobsTable.getString("JOBNAME");
				String jobcount = selectedJobsTable.getString("JOBCOUNT");
				function_DEFINITION_GET.getImportParameterList().setValue("JOBCOUNT", jobcount);
				function_DEFINITION_GET.getImportParameterList().setValue("JOBNAME", jobname);
				function_DEFINITION_GET.execute(destination);
				jobData.setAttribute("JOBNAME", jobname);
				// FOLDER is always written as an empty attribute.
				jobData.setAttribute("FOLDER", "");
				logger.log(Level.INFO, "--> Job definitions for jobname '" + jobname + "' jobcount '" + jobcount + "'");
				// ################ attributes for struct RECIPIENT ###############
				try {
					JCoStructure recipientStruct = function_DEFINITION_GET.getExportParameterList().getStructure(
							"RECIPIENT");
					logger.log(Level.INFO, newLine + recipientStruct.toString());
					logger.log(Level.INFO,
							"Attributes for struct RECIPIENT as extracted from SAP (spool list recipient):");
					String COPY = (String) recipientStruct.getValue("COPY");
					logger.log(Level.INFO, String.format("%1$-14s", "COPY") + "= " + COPY);
					// An empty flag becomes "N", while any other value passes through unchanged.
					// For example, "" becomes N and "X" stays X. The same rule applies to EXPRESS,
					// BLIND_COPY and NO_FORWARDING below.
					if (COPY.length() == 0)
						COPY = "N";
					addField(variables, "COPY", COPY, "%%SAPR3-RECIP_COPY");

					String EXPRESS = (String) recipientStruct.getValue("EXPRESS");
					logger.log(Level.INFO, String.format("%1$-14s", "EXPRESS") + "= " + EXPRESS);
					if (EXPRESS.length() == 0)
						EXPRESS = "N";
					addField(variables, "EXPRESS", EXPRESS, "%%SAPR3-RECIP_EXPRESS");

					String RECIPIENT = (String) recipientStruct.getValue("RECIPIENT");
					logger.log(Level.INFO, String.format("%1$-14s", "RECIPIENT") + "= " + RECIPIENT);
					addField(variables, "RECIPIENT", RECIPIENT, "%%SAPR3-RECIPIENT");

					String BLIND_COPY = (String) recipientStruct.getValue("BLIND_COPY");
					logger.log(Level.INFO, String.format("%1$-14s", "BLIND_COPY") + "= " + BLIND_COPY);
					if (BLIND_COPY.length() == 0)
						BLIND_COPY = "N";
					addField(variables, "BLIND_COPY", BLIND_COPY, "%%SAPR3-RECIP_BLIND_COPY");

					String NO_FORWARDING = (String) recipientStruct.getValue("NO_FORWARDING");
					logger.log(Level.INFO, String.format("%1$-14s", "NO_FORWARDING") + "= " + NO_FORWARDING);
					if (NO_FORWARDING.length() == 0)
						NO_FORWARDING = "N";
					addField(variables, "NO_FORWARDING", NO_FORWARDING, "%%SAPR3-RECIP_NO_FORWARDING");

					String REC_TYPE = (String) recipientStruct.getValue("REC_TYPE");
					logger.log(Level.INFO, String.format("%1$-14s", "REC_TYPE") + "= " + REC_TYPE);
					addField(variables, "REC_TYPE", REC_TYPE, "%%SAPR3-RECIP_TYPE");
				} catch (Exception e) {
					logger.log(
							Level.WARNING,
							"**** Failed to get structure RECIPIENT from SAP, spool list recipient information will not be extracted: "
									+ e.getLocalizedMessage());
					addField(variables, "COPY", "CTM_VALUE_NOT_EXTRACTED", "%%SAPR3-RECIP_COPY");
					addField(variables, "EXPRESS", "CTM_VALUE_NOT_EXTRACTED", "%%SAPR3-RECIP_EXPRESS");
					addField(variables, "RECIPIENT", "CTM_VALUE_NOT_EXTRACTED", "%%SAPR3-RECIPIENT");
					addField(variables, "BLIND_COPY", "CTM_VALUE_NOT_EXTRACTED", "%%SAPR3-RECIP_BLIND_COPY");
					addField(variables, "NO_FORWARDING", "CTM_VALUE_NOT_EXTRACTED", "%%SAPR3-RECIP_NO_FORWARDING");
					addField(variables, "REC_TYPE", "CTM_VALUE_NOT_EXTRACTED", "%%SAPR3-RECIP_TYPE");
				}
				// ################ attributes for struct JOB_HEAD ###############
				JCoStructure jobHeadStruct = function_DEFINITION_GET.getExportParameterList().getStructure("JOB_HEAD");
				logger.log(Level.INFO, "Attributes for struct JOB_HEAD as extracted from SAP:");
				logger.log(Level.INFO, newLine + jobHeadStruct.toString());
				String JOBNAME = (String) jobHeadStruct.getValue("JOBNAME");
				logger.log(Level.INFO, String.format("%1$-14s", "JOBNAME") + "= " + JOBNAME);
				addField(variables, "JOBNAME", JOBNAME, "%%SAPR3-JOBNAME");

				String JOBCOUNT = (String) jobHeadStruct.getValue("JOBCOUNT");
				logger.log(Level.INFO, String.format("%1$-14s", "JOBCOUNT") + "= " + JOBCOUNT);
				// An empty AUTOEDIT marks fields that are kept for information and not mapped to
				// an auto-edit variable.
				addField(variables, "JOBCOUNT", JOBCOUNT, "");

				String STATUS = (String) jobHeadStruct.getValue("STATUS");
				logger.log(Level.INFO, String.format("%1$-14s", "STATUS") + "= " + STATUS);
				addField(variables, "STATUS", STATUS, "");

				String JOBCLASS = (String) jobHeadStruct.getValue("JOBCLASS");
				logger.log(Level.INFO, String.format("%1$-14s", "JOBCLASS") + "= " + JOBCLASS);
				addField(variables, "JOBCLASS", JOBCLASS, "%%SAPR3-JOBCLASS");

				// STEPCOUNT comes back as an Integer. It is unboxed here and turned back into text
				// for the field.
				int STEPCOUNT = (Integer) jobHeadStruct.getValue("STEPCOUNT");
				logger.log(Level.INFO, String.format("%1$-14s", "STEPCOUNT") + "= " + STEPCOUNT);
				addField(variables, "STEPCOUNT", Integer.valueOf(STEPCOUNT).toString(), "");

				// the following 2 parameters SDLSTRTDT & SDLSTRTTM are for
				// status = S
				if (STATUS.compareToIgnoreCase("S") == 0) {
					SimpleDateFormat dfdate = new SimpleDateFormat("dd.MM.yyyy");
					String SDLSTRTDT = null;
					// Any failure while formatting, such as a null or non-Date value, leaves an
					// empty string. The finally block still logs and adds the field.
					try {
						SDLSTRTDT = dfdate.format((Date) jobHeadStruct.getValue("SDLSTRTDT"));
					} catch (Exception e) {
						SDLSTRTDT = "";
					} finally {
						logger.log(Level.INFO, String.format("%1$-14s", "SDLSTRTDT") + "= " + SDLSTRTDT);
						addField(scheduling, "SDLSTRTDT", SDLSTRTDT, "");

					}
					// SDLSTRTTM is formatted as HH:mm:ss, so a time of day appears as, for
					// example, 14:30:00.
					SimpleDateFormat dftime = new SimpleDateFormat("HH:mm:ss");
					String SDLSTRTTM = null;
					try {
						SDLSTRTTM = dftime.format((Date) jobHeadStruct.getValue("SDLSTRTTM"));
					} catch (Exception e) {
						SDLSTRTTM = "";
					} finally {
						logger.log(Level.INFO, String.format("%1$-14s", "SDLSTRTTM") + "= " + SDLSTRTTM);
						addField(scheduling, "SDLSTRTTM", SDLSTRTTM, "");
					}
				} else {
					addField(scheduling, "SDLSTRTDT", "", "");
					addField(scheduling, "SDLSTRTTM", "", "");
				}

				// the time of day is taken from the fourth token of Date.toString()
				String LASTSTRTTM = null;
				try {
					// Date.toString follows the pattern "EEE MMM dd HH:mm:ss zzz yyyy", so
					// splitting on whitespace puts HH:mm:ss at index 3. A null value or a split
					// with too few parts falls back to an empty string.
					LASTSTRTTM = ((Date) jobHeadStruct.getValue("LASTSTRTTM")).toString();
					String[] timeArr = LASTSTRTTM.split("\\s+");
					LASTSTRTTM = timeArr[3];
				} catch (Exception e) {
					LASTSTRTTM = "";
				} finally {
					logger.log(Level.INFO, String.format("%1$-14s", "LASTSTRTTM") + "= " + LASTSTRTTM);
					addField(scheduling, "LASTSTRTTM", LASTSTRTTM, "");
				}
				SimpleDateFormat dfdate_LASTSTRTDT = new SimpleDateFormat("dd.MM.yyyy");
				String LASTSTRTDT = null;
				try {
					// Formatted as dd.MM.yyyy like SDLSTRTDT. Failures give an empty value, and
					// the field is always added.
					LASTSTRTDT = dfdate_LASTSTRTDT.format((Date) jobHeadStruct.getValue("LASTSTRTDT"));
				} catch (Exception e) {
					LASTSTRTDT = "";
				} finally {
					String desc = null;
					if (LASTSTRTTM.length() == 0)
						desc = "don't execute before";
					else
						desc = "latest execution date";
					logger.log(Level.INFO, String.format("%1$-14s", "LASTSTRTDT") + "= " + LASTSTRTDT);
					addField(scheduling, "LASTSTRTDT", LASTSTRTDT, "");
				}

				// add predefined values
				addField(variables, "", "S", "%%SAPR3-KEEP_JOBLOG_OPTION");
				addField(variables, "", "X", "%%SAPR3-OVERRIDE_JOBLOG_DEFAULT");
				addField(variables, "", "*SYSOUT", "%%SAPR3-JOBLOG");
				String EXECSERVER = (String) jobHeadStruct.getValue("EXECSERVER");
				logger.log(Level.INFO, String.format("%1$-14s", "EXECSERVER") + "= " + EXECSERVER);
				addField(variables, "EXECSERVER", EXECSERVER, "%%SAPR3-TARGET_SERVER");
				String EVENTID = (String) jobHeadStruct.getValue("EVENTID");
				logger.log(Level.INFO, String.format("%1$-14s", "EVENTID") + "= " + EVENTID);
				addField(variables, "EVENTID", EVENTID, "%%SAPR3-EVENT_ID");
				String EVENTPARM = (String) jobHeadStruct.getValue("EVENTPARM");
				logger.log(Level.INFO, String.format("%1$-14s", "EVENTPARM") + "= " + EVENTPARM);
				addField(variables, "EVENTPARM", EVENTPARM, "%%SAPR3-EVENT_PARAM");

				String CALENDARID = (String) jobHeadStruct.getValue("CALENDARID");
				logger.log(Level.INFO, String.format("%1$-14s", "CALENDARID") + "= " + CALENDARID);
				addField(scheduling, "CALENDARID", CALENDARID, "");
				// Only non-empty calendar IDs are collected, and the HashSet keeps one entry per
				// ID for the calendar lookup after the job loop.
				if (CALENDARID.length() > 0)
					calNames.add(CALENDARID);

				// ################ attributes for job cyclic (from
				// structure jobhead) ###############
				String PERIODIC = (String) jobHeadStruct.getValue("PERIODIC");
				logger.log(Level.INFO, String.format("%1$-10s", "PERIODIC") + "= " + PERIODIC);
				addField(cyclic, "PERIODIC", PERIODIC, "");

				// The period values are read through a separate header-only job read, using the
				// same name and count as the definition call.
				JCoFunction function_BAPI_XBP_JOB_READ = destination.getRepository().getFunction("BAPI_XBP_JOB_READ");
				function_BAPI_XBP_JOB_READ.getImportParameterList().setValue("EXTERNAL_USER_NAME", _userName);
				function_BAPI_XBP_JOB_READ.getImportParameterList().setValue("JOBCOUNT", jobcount);
				function_BAPI_XBP_JOB_READ.getImportParameterList().setValue("JOBNAME", jobname);
				function_BAPI_XBP_JOB_READ.getImportParameterList().setValue("JOB_HEADER_ONLY", "X");
				function_BAPI_XBP_JOB_READ.execute(destination);
				JCoStructure jobReadHeadStruct = function_BAPI_XBP_JOB_READ.getExportParameterList().getStructure(
						"JOBHEAD");
				logger.log(Level.INFO, "Attributes for struct JOBHEAD as extracted from SAP (periodic values):");
				logger.log(Level.INFO, newLine + jobReadHeadStruct.toString());
				String PRDMINS = (String) jobReadHeadStruct.getValue("PRDMINS");
				logger.log(Level.INFO, String.format("%1$-10s", "PRDMINS") + "= " + PRDMINS);
				addField(cyclic, "PRDMINS", PRDMINS, "");

				String PRDHOURS = (String) jobReadHeadStruct.getValue("PRDHOURS");
				logger.log(Level.INFO, String.format("%1$-10s", "PRDHOURS") + "= " + PRDHOURS);
				addField(cyclic, "PRDHOURS", PRDHOURS, "");

				String PRDDAYS = (String) jobReadHeadStruct.getValue("PRDDAYS");
				logger.log(Level.INFO, String.format("%1$-10s", "PRDDAYS") + "= " + PRDDAYS);
				addField(cyclic, "PRDDAYS", PRDDAYS, "");

				String PRDWEEKS = (String) jobReadHeadStruct.getValue("PRDWEEKS");
				logger.log(Level.INFO, String.format("%1$-10s", "PRDWEEKS") + "= " + PRDWEEKS);
				addField(cyclic, "PRDWEEKS", PRDWEEKS, "");

				String PRDMONTHS = (String) jobReadHeadStruct.getValue("PRDMONTHS");
				logger.log(Level.INFO, String.format("%1$-10s", "PRDMONTHS") + "= " + PRDMONTHS);
				addField(cyclic, "PRDMONTHS", PRDMONTHS, "");

				// ################ attributes for job cyclic (end) ###############

				// ################ attributes for steps ###############
				JCoTable table_STEP_TBL = function_DEFINITION_GET.getTableParameterList().getTable("STEP_TBL");
				JCoTable table_SPOOL_ATTR = null;
				// SPOOL_ATTR is optional. When it can't be read it stays null, and the spool-only
				// step fields receive the placeholder value.
				try {
					table_SPOOL_ATTR = function_DEFINITION_GET.getTableParameterList().getTable("SPOOL_ATTR");
				} catch (Exception e) {
					logger.log(Level.WARNING,
							"**** Failed to get table SPOOL_ATTR from SAP, some fields will not be extracted: "
									+ e.getLocalizedMessage());
				}
				logger.log(Level.INFO, "Attributes for struct STEP_TBL as extracted from SAP (steps):");
				logger.log(Level.INFO, newLine + table_STEP_TBL.toString());
				if (table_SPOOL_ATTR != null)
					try {
						logger.log(Level.INFO, "Attributes for struct SPOOL_ATTR as extracted from SAP (steps):");
						logger.log(Level.INFO, newLine + table_SPOOL_ATTR.toString());
					} catch (Exception e) {
					}
				// Step rows and SPOOL_ATTR rows are matched by index. If setRow fails on
				// SPOOL_ATTR, that error is ignored and the spool table stays on its previous row.
				for (int tableRowIndex = 0; tableRowIndex < table_STEP_TBL.getNumRows(); tableRowIndex++) {
					table_STEP_TBL.setRow(tableRowIndex);
					if (table_SPOOL_ATTR != null)
						try {
							table_SPOOL_ATTR.setRow(tableRowIndex);
						} catch (Exception e) {
						}

					// The step number is 1-based and padded to two digits. Row index 0 gives
					// %%SAPR3-STEP-S01 and row index 11 gives %%SAPR3-STEP-S12.
					String autoeditPrefix = "%%SAPR3-STEP-S" + String.format("%02d", (tableRowIndex + 1));
					logger.log(Level.INFO, "Attributes for step " + (tableRowIndex + 1));

					String TYP = (String) table_STEP_TBL.getValue("TYP");
					logger.log(Level.INFO, String.format("%1$-10s", "TYP") + "= " + TYP);

					// Type A steps carry program, print and archive settings. Types X and C carry
					// external command settings. Any other type is only logged and adds no fields.
					if (TYP.compareToIgnoreCase("A") == 0) {
						addField(variables, "TYP", "A", autoeditPrefix + "-STEP_TYPE");
						String PROGRAM = (String) table_STEP_TBL.getValue("PROGRAM");
						logger.log(Level.INFO, String.format("%1$-10s", "PROGRAM") + "= " + PROGRAM);
						addField(variables, "PROGRAM", PROGRAM, autoeditPrefix + "-PROGRAM");

						String PARAMETER = (String) table_STEP_TBL.getValue("PARAMETER");
						logger.log(Level.INFO, String.format("%1$-10s", "PARAMETER") + "= " + PARAMETER);
						addField(variables, "PARAMETER", PARAMETER, autoeditPrefix + "-VAR-NAME");

						String AUTHCKNAM = (String) table_STEP_TBL.getValue("AUTHCKNAM");
						logger.log(Level.INFO, String.format("%1$-10s", "AUTHCKNAM") + "= " + AUTHCKNAM);
						addField(variables, "AUTHCKNAM", AUTHCKNAM, autoeditPrefix + "-OWNER");

						String LANGUAGE = (String) table_STEP_TBL.getValue("LANGUAGE");
						logger.log(Level.INFO, String.format("%1$-10s", "LANGUAGE") + "= " + LANGUAGE);
						addField(variables, "LANGUAGE", LANGUAGE, autoeditPrefix + "-LANGU");

						String PDEST = (String) table_STEP_TBL.getValue("PDEST");
						logger.log(Level.INFO, String.format("%1$-10s", "PDEST") + "= " + PDEST);
						addField(variables, "PDEST", PDEST, autoeditPrefix + "-PRINT_DEST");

						String PRCOP = (String) table_STEP_TBL.getValue("PRCOP");
						logger.log(Level.INFO, String.format("%1$-10s", "PRCOP") + "= " + PRCOP);
						addField(variables, "PRCOP", PRCOP, autoeditPrefix + "-PRINT_COPIES");

						String PRNEW = (String) table_STEP_TBL.getValue("PRNEW");
						logger.log(Level.INFO, String.format("%1$-10s", "PRNEW") + "= " + PRNEW);
						// Normalized to X or N. Any value other than X or x, including empty,
						// becomes N. PRREL uses the same rule.
						if (PRNEW.compareToIgnoreCase("X") == 0)
							addField(variables, "PRNEW", "X", autoeditPrefix + "-NEW_LIST_ID");
						else
							addField(variables, "PRNEW", "N", autoeditPrefix + "-NEW_LIST_ID");

						String PEXPI = (String) table_STEP_TBL.getValue("PEXPI");
						logger.log(Level.INFO, String.format("%1$-10s", "PEXPI") + "= " + PEXPI);
						addField(variables, "PEXPI", PEXPI, autoeditPrefix + "-PRINT_EXPIRATION");

						String PRREL = (String) table_STEP_TBL.getValue("PRREL");
						logger.log(Level.INFO, String.format("%1$-10s", "PRREL") + "= " + PRREL);
						if (PRREL.compareToIgnoreCase("X") == 0)
							addField(variables, "PRREL", "X", autoeditPrefix + "-PRINT_RELEASE");
						else
							addField(variables, "PRREL", "N", autoeditPrefix + "-PRINT_RELEASE");

						String PRIMM = (String) table_STEP_TBL.getValue("PRIMM");
						logger.log(Level.INFO, String.format("%1$-10s", "PRIMM") + "= " + PRIMM);
						// Empty becomes N, while any other value is copied as it is, so the output
						// never has an empty PRIMM.
						if (PRIMM.length() == 0)
							addField(variables, "PRIMM", "N", autoeditPrefix + "-PRINT_IMMED");
						else
							addField(variables, "PRIMM", PRIMM, autoeditPrefix + "-PRINT_IMMED");

						String ARMOD = (String) table_STEP_TBL.getValue("ARMOD");
						logger.log(Level.INFO, String.format("%1$-10s", "ARMOD") + "= " + ARMOD);
						// Archive mode 1, 2 or 3 maps to PRINT, ARCHIVE or PRINT_ARCHIVE. Any
						// other value, including empty, adds no ARMOD field.
						if (ARMOD.compareToIgnoreCase("1") == 0)
							addField(variables, "ARMOD", "PRINT", autoeditPrefix + "-PRINT_ARCHMODE");
						else if (ARMOD.compareToIgnoreCase("2") == 0) {
							addField(variables, "ARMOD", "ARCHIVE", autoeditPrefix + "-PRINT_ARCHMODE");
						} else if (ARMOD.compareToIgnoreCase("3") == 0)
							addField(variables, "ARMOD", "PRINT_ARCHIVE", autoeditPrefix + "-PRINT_ARCHMODE");

						// With SPOOL_ATTR present, a read failure silently skips RECEIVER. With
						// SPOOL_ATTR absent, the placeholder is written. OSCOVER and AUTHORITY
						// below follow the same rule.
						if (table_SPOOL_ATTR != null)
							try {
								String RECEIVER = (String) table_SPOOL_ATTR.getValue("RECEIVER");
								logger.log(Level.INFO, String.format("%1$-10s", "RECEIVER") + "= " + RECEIVER);
								addField(variables, "RECEIVER", RECEIVER, autoeditPrefix + "-PRINT_RECIPIENT");
							} catch (Exception e) {
							}
						else
							addField(variables, "RECEIVER", "CTM_VALUE_NOT_EXTRACTED", autoeditPrefix
									+ "-PRINT_RECIPIENT");

						String PRBIG = (String) table_STEP_TBL.getValue("PRBIG");
						logger.log(Level.INFO, String.format("%1$-10s", "PRBIG") + "= " + PRBIG);
						// The comparison ignores case, so both x and X give X, and everything else
						// gives N.
						if (PRBIG.compareToIgnoreCase("x") == 0)
							addField(variables, "PRBIG", "X", autoeditPrefix + "-PRINT_BANNER_PAGE");
						else
							addField(variables, "PRBIG", "N", autoeditPrefix + "-PRINT_BANNER_PAGE");

						String PRSAP = (String) table_STEP_TBL.getValue("PRSAP");
						logger.log(Level.INFO, String.format("%1$-10s", "PRSAP") + "= " + PRSAP);
						// This comparison is case-sensitive. Only upper-case D or X is kept, and
						// every other value becomes N.
						if (PRSAP.compareTo("D") == 0)
							addField(variables, "PRSAP", "D", autoeditPrefix + "-PRINT_BANNER");
						else if (PRSAP.compareTo("X") == 0)
							addField(variables, "PRSAP", "X", autoeditPrefix + "-PRINT_BANNER");
						else
							addField(variables, "PRSAP", "N", autoeditPrefix + "-PRINT_BANNER");

						String PRABT = (String) table_STEP_TBL.getValue("PRABT");
						logger.log(Level.INFO, String.format("%1$-10s", "PRABT") + "= " + PRABT);
						addField(variables, "PRABT", PRABT, autoeditPrefix + "-DEPT");

						if (table_SPOOL_ATTR != null)
							try {
								String OSCOVER = (String) table_SPOOL_ATTR.getValue("OSCOVER");
								logger.log(Level.INFO, String.format("%1$-10s", "OSCOVER") + "= " + OSCOVER);
								if (OSCOVER.compareTo("D") == 0)
									addField(variables, "OSCOVER", "D", autoeditPrefix + "-PRINT_HOST_BANNER");
								else if (OSCOVER.compareTo("X") == 0)
									addField(variables, "OSCOVER", "X", autoeditPrefix + "-PRINT_HOST_BANNER");
								else
									addField(variables, "OSCOVER", "N", autoeditPrefix + "-PRINT_HOST_BANNER");
							} catch (Exception e) {
							}
						else
							addField(variables, "OSCOVER", "CTM_VALUE_NOT_EXTRACTED", autoeditPrefix
									+ "-PRINT_HOST_BANNER");

						String PLIST = (String) table_STEP_TBL.getValue("PLIST");
						logger.log(Level.INFO, String.format("%1$-10s", "PLIST") + "= " + PLIST);
						addField(variables, "PLIST", PLIST, autoeditPrefix + "-LIST_NAME");

						String PRTXT = (String) table_STEP_TBL.getValue("PRTXT");
						logger.log(Level.INFO, String.format("%1$-10s", "PRTXT") + "= " + PRTXT);
						addField(variables, "PRTXT", PRTXT, autoeditPrefix + "-LIST_TEXT");

						if (table_SPOOL_ATTR != null)
							try {
								String AUTHORITY = (String) table_SPOOL_ATTR.getValue("AUTHORITY");
								logger.log(Level.INFO, String.format("%1$-10s", "AUTHORITY") + "= " + AUTHORITY);
								addField(variables, "AUTHORITY", AUTHORITY, autoeditPrefix + "-PRINT_AUTH");
							} catch (Exception e) {
							}
						else
							addField(variables, "AUTHORITY", "CTM_VALUE_NOT_EXTRACTED", autoeditPrefix
									+ "-PRINT_AUTH");

						// LINCT and LINSZ come back as Integer and are written as decimal text.
						String LINCT = Integer.toString((Integer) table_STEP_TBL.getValue("LINCT"));
						logger.log(Level.INFO, String.format("%1$-10s", "LINCT") + "= " + LINCT);
						addField(variables, "LINCT", LINCT, autoeditPrefix + "-PRINT_NUMLINES");

						String LINSZ = Integer.toString((Integer) table_STEP_TBL.getValue("LINSZ"));
						logger.log(Level.INFO, String.format("%1$-10s", "LINSZ") + "= " + LINSZ);
						addField(variables, "LINSZ", LINSZ, autoeditPrefix + "-PRINT_NUMCOLUMNS");

						String PAART = (String) table_STEP_TBL.getValue("PAART");
						logger.log(Level.INFO, String.format("%1$-10s", "PAART") + "= " + PAART);
						addField(variables, "PAART", PAART, autoeditPrefix + "-PRINT_LAYOUT");

						String SAP_OBJECT = (String) table_STEP_TBL.getValue("SAP_OBJECT");
						logger.log(Level.INFO, String.format("%1$-10s", "SAP_OBJECT") + "= " + SAP_OBJECT);
						addField(variables, "SAP_OBJECT", SAP_OBJECT, autoeditPrefix + "-ARCHIVE_SAPOBJECT");

						String AR_OBJECT = (String) table_STEP_TBL.getValue("AR_OBJECT");
						logger.log(Level.INFO, String.format("%1$-10s", "AR_OBJECT") + "= " + AR_OBJECT);
						addField(variables, "AR_OBJECT", AR_OBJECT, autoeditPrefix + "-ARCHIVE_OBJECT");

						String INFO = (String) table_STEP_TBL.getValue("INFO");
						logger.log(Level.INFO, String.format("%1$-10s", "INFO") + "= " + INFO);
						addField(variables, "INFO", INFO, autoeditPrefix + "-ARCHIVE_INFO");

						String ARCHIV_ID = (String) table_STEP_TBL.getValue("ARCHIV_ID");
						logger.log(Level.INFO, String.format("%1$-10s", "ARCHIV_ID") + "= " + ARCHIV_ID);
						addField(variables, "ARCHIV_ID", ARCHIV_ID, autoeditPrefix + "-ARCH_ID");

						String ARCTEXT = (String) table_STEP_TBL.getValue("ARCTEXT");
						logger.log(Level.INFO, String.format("%1$-10s", "ARCTEXT") + "= " + ARCTEXT);
						addField(variables, "ARCTEXT", ARCTEXT, autoeditPrefix + "-ARCH_TEXT");
					} else if (TYP.compareToIgnoreCase("X") == 0 || TYP.compareToIgnoreCase("C") == 0) {
						if (TYP.compareToIgnoreCase("X") == 0)
							addField(variables, "TYP", "E", autoeditPrefix + "-STEP_TYPE");
						else
							addField(variables, "TYP", "C", autoeditPrefix + "-STEP_TYPE");

						String OPSYSTEM = (String) table_STEP_TBL.getValue("OPSYSTEM");
						logger.log(Level.INFO, String.format("%1$-10s", "OPSYSTEM") + "= " + OPSYSTEM);
						addField(variables, "OPSYSTEM", OPSYSTEM, autoeditPrefix + "-OPERSYS");

						String PROGRAM = (String) table_STEP_TBL.getValue("PROGRAM");
						logger.log(Level.INFO, String.format("%1$-10s", "PROGRAM") + "= " + PROGRAM);
						addField(variables, "PROGRAM", PROGRAM, autoeditPrefix + "-PROGRAM");

						String AUTHCKNAM = (String) table_STEP_TBL.getValue("AUTHCKNAM");
						logger.log(Level.INFO, String.format("%1$-10s", "AUTHCKNAM") + "= " + AUTHCKNAM);
						addField(variables, "AUTHCKNAM", AUTHCKNAM, autoeditPrefix + "-OWNER");

						String PARAMETER = (String) table_STEP_TBL.getValue("PARAMETER");
						logger.log(Level.INFO, String.format("%1$-10s", "PARAMETER") + "= " + PARAMETER);
						addField(variables, "PARAMETER", PARAMETER, autoeditPrefix + "-VAR-NAME");

						String XPGTGTSYS = (String) table_STEP_TBL.getValue("XPGTGTSYS");
						logger.log(Level.INFO, String.format("%1$-10s", "XPGTGTSYS") + "= " + XPGTGTSYS);
						addField(variables, "XPGTGTSYS", XPGTGTSYS, autoeditPrefix + "-TARGET_HOST");

						String TERMCNTL = (String) table_STEP_TBL.getValue("TERMCNTL");
						logger.log(Level.INFO, String.format("%1$-10s", "TERMCNTL") + "= " + TERMCNTL);
						// Each control flag becomes X or N: TERMCNTL C, STDOUTCNTL M, STDERRCNTL M
						// and TRACECNTL 3 give X, and any other value gives N.
						addField(variables, "TERMCNTL", (TERMCNTL.compareToIgnoreCase("C") == 0) ? "X" : "N",
								autoeditPrefix + "-WAIT_FOR_TERM");

						String STDOUTCNTL = (String) table_STEP_TBL.getValue("STDOUTCNTL");
						logger.log(Level.INFO, String.format("%1$-10s", "STDOUTCNTL") + "= " + STDOUTCNTL);
						addField(variables, "STDOUTCNTL", (STDOUTCNTL.compareToIgnoreCase("M") == 0) ? "X" : "N",
								autoeditPrefix + "-LOG_STDOUT");

						String STDERRCNTL = (String) table_STEP_TBL.getValue("STDERRCNTL");
						logger.log(Level.INFO, String.format("%1$-10s", "STDERRCNTL") + "= " + STDERRCNTL);
						addField(variables, "STDERRCNTL", (STDERRCNTL.compareToIgnoreCase("M") == 0) ? "X" : "N",
								autoeditPrefix + "-LOG_STDERR");

						String TRACECNTL = (String) table_STEP_TBL.getValue("TRACECNTL");
						logger.log(Level.INFO, String.format("%1$-10s", "TRACECNTL") + "= " + TRACECNTL);
						addField(variables, "TRACECNTL", (TRACECNTL.compareToIgnoreCase("3") == 0) ? "X" : "N",
								autoeditPrefix + "-ACTIVATE_TRACE");
					}
				}

				// ################ attributes for steps (end) ###############
				if (fromGUI)
					jobsProgressBar.setValue(rowIndex + 1);
				// Updated after each job is fully converted, so a failure partway through leaves
				// the count of finished jobs.
				jobsExtractedSoFar = rowIndex + 1;
			}

			// extract calendar definitions for calendars that are used in jobs
			Iterator<String> calIterator = calNames.iterator();
			JCoFunction function_SBFC_FACTORY_CALENDAR_TRANSFER = destination.getRepository().getFunction(
					"SBFC_FACTORY_CALENDAR_TRANSFER");
			function_SBFC_FACTORY_CALENDAR_TRANSFER.execute(destination);
			JCoTable calTable = function_SBFC_FACTORY_CALENDAR_TRANSFER.getTableParameterList().getTable("E_T_TFACS");

			Element calIdElement = null, calYearElement, calMonthElement;
			String days;
			Integer month;

			String monthFieldName = null;
			while (calIterator.hasNext()) {
				String calId = calIterator.next().toString();
				// The first matching row creates the Calendar element. Each later match for the
				// same ID adds another Year to it.
				boolean created = false;
				for (int rowIndex = 0; rowIndex < calTable.getNumRows(); rowIndex++) {
					calTable.setRow(rowIndex);
					if (calTable.getValue("IDENT").toString().compareToIgnoreCase(calId) == 0) {
						if (!created) {
							created = true;
							calIdElement = doc.createElement("Calendar");
							// The NAME comes from the SAP row, so its case may differ from the ID
							// stored in the job.
							calIdElement.setAttribute("NAME", (String) calTable.getValue("IDENT"));
							calendarData.appendChild(calIdElement);
						}
						String year = (String) calTable.getValue("JAHR");
						calYearElement = doc.createElement("Year");
						calYearElement.setAttribute("Number", year);
						calIdElement.appendChild(calYearElement);
						// Month numbers map to field names MON01 to MON12. Month 9 reads MON09 and
						// month 10 reads MON10, and each Month element copies the day string as it
						// is.
						for (month = 1; month <= 12; month++) {
							if (month < 10) {
								monthFieldName = "MON0" + month.toString();
							} else {
								monthFieldName = "MON" + month.toString();
							}
							days = (String) calTable.getValue(monthFieldName);
							calMonthElement = doc.createElement("Month");
							calMonthElement.setAttribute("Number", month.toString());
							calMonthElement.setAttribute("Days", days);
							calYearElement.appendChild(calMonthElement);
						}
					}
				}
			}

			// Output goes to the file when a path is set, otherwise to a save window in GUI mode.
			// Without either, the run fails after all extraction work has already been done.
			if (_outputFile.length() > 0) {
				jobsToXml();
			} else if (fromGUI) {
				SaveOutputGUI frame = new SaveOutputGUI(doc);
				frame.setLocationRelativeTo(null);
				frame.setVisible(true);
			} else
				throw new Exception("Output filename is missing");
		} catch (Exception e) {
			// Wraps every failure in a new exception that keeps only its message, not its type or
			// cause.
			throw new Exception(e.getLocalizedMessage());
		} finally {
			endSapContext();
			// Restores the cursor on every exit, including failures after setCursorBusy.
			if (fromGUI)
				MainUtilGUI.setCursorDefault();
		}
	}

	/**
	 * Serializes the shared document to the path in _outputFile, replacing any existing file. It
	 * must run only after getJobs has created doc.
	 */
	static void jobsToXml() throws TransformerFactoryConfigurationError, TransformerException {
		// write the content into xml file
		Transformer xformer = TransformerFactory.newInstance().newTransformer();
		DOMSource source = new DOMSource(doc);
		StreamResult result = new StreamResult(new File(_outputFile));
		xformer.setOutputProperty(OutputKeys.INDENT, "yes");
		// The Apache indent-amount key makes nested elements indent by four spaces, because INDENT
		// alone doesn't set a width.
		xformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
		xformer.transform(source, result);
	}

	public String getJobName() {
		return _jobName;
	}

	public void setJobName(String jobName) {
		this._jobName = jobName;
	}

	public String getJobCount() {
		return _jobCount;
	}

	public void setJobCount(String jobCount) {
		this._jobCount = jobCount;
	}

	/**
	 * Returns the host name, which is also used as the JCo destination name.
	 */
	public String gethostNamet() {
		return _hostName;
	}

	public void setHostName(String hostName) {
		this._hostName = hostName;
	}

	public String getSystemNumber() {
		return _systemNumber;
	}

	public void setSystemNumber(String systemNumber) {
		this._systemNumber = systemNumber;
	}

	public String getClientNumber() {
		return _clientNumber;
	}

	public void setClientNumber(String clientNumber) {
		this._clientNumber = clientNumber;
	}

	public String getUserName() {
		return _userName;
	}

	public void setUserName(String userName) {
		this._userName = userName;
	}

	/**
	 * Returns the stored array itself, so changing it changes the password this instance uses.
	 */
	public char[] getPassword() {
		return _password;
	}

	/**
	 * Stores the caller's array reference without copying it.
	 */
	public void setPassword(char[] password) {
		this._password = password;
	}

	public String getUser() {
		return _user;
	}

	public void setUser(String user) {
		this._user = user;
	}

	public String getFromDate() {
		return _fromDate;
	}

	public void setFromDate(String fromDate) {
		this._fromDate = fromDate;
	}

	public String getToDate() {
		return _toDate;
	}

	public void setToDate(String toDate) {
		this._toDate = toDate;
	}

	public String getStatusActive() {
		return _statusActive;
	}

	public void setStatusActive(String statusActive) {
		this._statusActive = statusActive;
	}

	public String getStatusCanceled() {
		return _statusCanceled;
	}

	public void setStatusCanceled(String statusCanceled) {
		this._statusCanceled = statusCanceled;
	}

	/**
	 * Appends one Field element with NAME, VALUE and AUTOEDIT attributes to the given parent. It
	 * uses the shared doc, so it only works after getJobs has created that document.
	 */
	private void addField(Element el, String name, String value, String autoedit) {
		Element field = doc.createElement("Field");
		el.appendChild(field);
		field.setAttribute("NAME", name);
		field.setAttribute("VALUE", value);
		field.setAttribute("AUTOEDIT", autoedit);
	}

	public String getStatusScheduled() {
		return _statusScheduled;
	}

	public void setStatusScheduled(String statusScheduled) {
		this._statusScheduled = statusScheduled;
	}

	public String getStatusReleased() {
		return _statusReleased;
	}

	/**
	 * The parameter has the same name as the field, so this.prefix is needed to assign the field.
	 */
	public void setStatusReleased(String _statusReleased) {
		this._statusReleased = _statusReleased;
	}

	public String getStatusFinished() {
		return _statusFinished;
	}

	public void setStatusFinished(String statusFinished) {
		this._statusFinished = statusFinished;
	}

	public String getStatusReady() {
		return _statusReady;
	}

	public void setStatusReady(String statusReady) {
		this._statusReady = statusReady;
	}

	public String getOutputFile() {
		return _outputFile;
	}

	/**
	 * Sets the static path shared by all instances, which jobsToXml and later getJobs calls read.
	 */
	public void setOutputFile(String outputFile) {
		SapExt._outputFile = outputFile;
	}

	/**
	 * Returns the event filter, which takes priority over the date range in job selection.
	 */
	public String getAfterEevent() {
		return _afterEvent;
	}

	public void setAfterEvent(String afterEvent) {
		this._afterEvent = afterEvent;
	}

	/**
	 * Holds the row count from the last selection. It stays zero until getJobs gets past its
	 * empty-result check.
	 */
	public int getTotalNumOfJobs() {
		return totalNumOfJobs;
	}

	public int getJobsExtractedSoFar() {
		return jobsExtractedSoFar;
	}

	/**
	 * Formats each log line as the record's time in Date.toString form, then "::", the raw message
	 * and newLine. Message parameters are not substituted, because getMessage returns the
	 * unformatted text.
	 */
	public class MyFormatter extends Formatter {
		@Override
		public String format(LogRecord record) {
			return new Date(record.getMillis()) + "::" + record.getMessage() + newLine;
		}
	}
}
