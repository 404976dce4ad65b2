/*
 * Runs a chain of environment checks for the discovery process and reports one pass or fail result
 * through fireValidityEvent. run() first pings the server with ag_ping, then runs the agent
 * utilities ctmpsm and ctmcreate, then submits a job that lists the script location. It polls
 * ctmpsm until that job ends and looks for both capture script names in the job output. Each step
 * runs only if the earlier ones passed, and failure messages build up in lastError. The server
 * version probe is cached in isV8 so the repeated calls in the polling code run ctmpsm only once.
 */
package com.zaldetra.ctmconvert.discovery;

import com.zaldetra.ctmconvert.base.Base;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.ExternalCommand;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.TextManager;
import com.zaldetra.ctmconvert.common.exceptions.ConvertorException;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.zaldetra.ctmconvert.services.settings.SettingsStringKeys;
import com.zaldetra.ctmconvert.services.settings.SettingsTable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Meant to be run on its own thread; callers read isSuccessful and getError after run has
 * finished.
 */
public class PrereqTester extends Base implements Runnable {

	/**
	 * False until run completes with every test passing.
	 */
	private boolean success;
	/**
	 * Holds the accumulated failure text. It is null before the first run and is set to empty by a
	 * fully successful run.
	 */
	private String lastError;
	private boolean isUnixServer;
	/**
	 * Null means the version probe has not run yet; after the first probe it holds the cached
	 * answer.
	 */
	private Boolean isV8 = null;

	/**
	 * Directory passed to the listing job as PARM1. The Unix default is an environment variable
	 * reference that is left for the job's shell to expand.
	 */
	private String scriptLocation;

	/**
	 * CTor
	 * 
	 * @param isUnixServer
	 *            - whether the Control-M Server runs on UNIX
	 * @param testPath
	 *            - path for discovery scripts (empty for the default location)
	 */
	public PrereqTester(boolean isUnixServer, final String testPath) {
		this.isUnixServer = isUnixServer;
		// A null testPath throws here; only an empty string selects the default.
		if (testPath.isEmpty()) {
			scriptLocation = isUnixServer ? "$CONTROLM_SERVER" : "../../Control-M Server/ctm_server";
		} else {
			scriptLocation = testPath;
		}
		// On Windows the pattern removes a single trailing backslash, so "C:\x\" becomes "C:\x"
		// but "C:\x\\" becomes "C:\x\".
		if (!isUnixServer) {
			// makes sure there isn't a trailing backslash esp when testing
			// custom locations
			scriptLocation = scriptLocation.replaceAll("\\\\$", "");
		}
	}

	@Override
	public void run() {
		ConversionLogger.getLogger().info("Performing tests");
		// Reset on every run so a rerun does not carry text from an earlier failure;
		// testServerComm assigns rather than appends its message.
		lastError = "";
		success = true;
		success = success && testServerComm();

		try {
			/*
			 * This is parameter check, if fails the rest of the test will fail
			 */
			if (success) {
				success = success && testUtils();
			}

			/*
			 * There is no need to continue with further test that will probably
			 * fail.
			 */
			if (success) {
				success = success && testScriptExistence();
			}
		} catch (ConvertorException e) {
			// The exception message replaces any text the earlier tests appended.
			success = false;
			this.lastError = e.getMessage();
		}

		// testScriptExistence seeds lastError with a prefix before it knows the result, so a
		// passing run must clear it here.
		if (success) {
			this.lastError = "";
		}
		this.fireValidityEvent(success);
	}

	/**
	 * The result is decided as follows. Exit 0 with output mentioning LISTSUBAPPLICATION gives
	 * true, and exit 0 without it gives false. Any non-zero exit or an IOException also gives
	 * true.
	 */
	private Boolean isV8Server() {
		if (isV8 == null) {
			File verTestFile = null;
			try {
				// Dropping output to a temp file
				verTestFile = File.createTempFile("verTest", null, new File(Globs.TEMP_DIR));
				ConversionLogger.getLogger().info("verTestFile: " + verTestFile.getAbsolutePath());

				// The application and group names are placeholders; only the exit value and the
				// text written to the temp file are examined.
				ExternalCommand exCmd = (new ExternalCommand.Builder(new String[] { "ctmpsm.exe", "-listgroup",
						"NOT_AN_APP", "NOT_A_GROUP", "ODAT" }).isScript(false).waitFor(true)
								.workingDirectory(DiscoveryJob.getAgentExepath()).redirectErrToOut(true)
								.redirectOutputToFile(verTestFile).build());
				exCmd.start();
				if (exCmd.getExitValue() == 0) {
					// Reading the output to see if it mentions the V8
					// LISTSUBAPPLICATION option
					if (file2String(verTestFile).toUpperCase().contains("LISTSUBAPPLICATION")) {
						isV8 = true; // We have a V8 Server
					} else {
						isV8 = false;
					}
				} else {
					// Execution ended with anything but 0: treated as V8
					isV8 = true; // We have a V8 Server
				}
			} catch (IOException e) {
				ConversionLogger.getLogger().severe("Caught IOException: " + e.getMessage());
				ExceptionHandler.writeToExceptionFile(e);
				// A failed check is treated as V8, as a non-zero exit is above
				isV8 = true;
			}
			ConversionLogger.getLogger().info("Determined version=" + (isV8 ? "V8" : "700"));
		}
		return isV8;
	}

	/**
	 * Tests that the discovery scripts exist in the script location
	 * 
	 * @return true if scripts exists
	 */
	private boolean testScriptExistence() {
		boolean toRet = false;
		ConversionLogger.getLogger().info("Testing scripts existence for "
				+ (isUnixServer ? "UNIX Server" : "Windows Server") + "under: " + scriptLocation);

		// Unix gives "cd  %%PARM1;ls " and Windows gives "cd /d %%PARM1&dir ". The job lists the
		// directory that PARM1 is set to below.
		DiscoveryJob scriptTester = new DiscoveryJob("cd " + (isUnixServer ? "" : "/d") + " %%PARM1"
				+ (isUnixServer ? ";ls " : "&dir "), "Check_script_existence", null, null, false,
				"check_scripts_existence");
		scriptTester.setAutoedit("PARM1", scriptLocation);

		// Prefix for every failure message this method appends; run clears it if all tests pass.
		lastError = TextManager.instance().get("PRERQ_TESTER_ERROR_UNABLE_FIND_SCRIPT") + ".\n";
		try {
			Properties tmpProps = DiscoveryMonitor.getDiscoJobAttrs();
			String application = tmpProps.getProperty("APPLICATION");
			String group = tmpProps.getProperty("GROUP");
			File tmpOutput = File.createTempFile("CTMPSM_", null, new File(Globs.TEMP_DIR));
			// Used only in log and error text; the command actually run is extCmd below.
			String cmdline = String.format("cmd /c \"\"%s\\ctmpsm\" -%s %s %s ODAT> \"%s\" 2>&1\"",
					DiscoveryJob.getAgentExepath(),
					(isV8Server() ? "LISTSUBAPPLICATION" : "listgroup"), 
					application, group,
					tmpOutput.getAbsoluteFile());

			scriptTester.submit();

			// Lists the discovery application and group. The option name depends on the server
			// version, so the row layout matched below is the same either way.
			ExternalCommand extCmd = new ExternalCommand.Builder(new String[] { "ctmpsm.exe",
					"-" + (isV8Server() ? "LISTSUBAPPLICATION" : "listgroup"), 
					application, group, "ODAT" }).isScript(true)
							.waitFor(true).workingDirectory(DiscoveryJob.getAgentExepath()).redirectErrToOut(true)
							.redirectOutputToFile(tmpOutput).build();

			if (scriptTester.getOid() != null) {
				// OIDs are compared as base-36 numbers, so "00a" and "a" both give 10.
				Integer jobOid = Integer.valueOf(scriptTester.getOid(), 36);

				String line;
				// Polls the job state until it ends, waits for its node or is held
				while (true) {
					extCmd.startThrows();
					if (extCmd.getExitValue()!= 0)
					{
					      ConversionLogger.getLogger().info(String.format("Execution of %s failed with rc=%d", cmdline, extCmd.getExitValue()));
							lastError += String.format(TextManager.instance().get("PRERQ_TESTER_ERROR_EXECUTION_OF_FAILED_WITH_RC"), cmdline, extCmd.getExitValue());
							break;
					}
					
					BufferedReader freader = new BufferedReader(new FileReader(tmpOutput));
					// A row starts with the OID and later has CMD or JOB. Then come spaces or
					// literal pipes, an eight-digit field, and the rest as group 3. For example
					// "0k2 ... JOB | 12345678 | Post proc NOTOK" yields "Post proc NOTOK".
					Pattern psmPat = Pattern.compile("^([0-9a-z]+).+?(CMD|JOB)[\\s|]+[0-9]{8}[\\s|]+(.*)");
					while ((line = freader.readLine()) != null) {
						Matcher psmMatch = psmPat.matcher(line);
						if (!psmMatch.matches()) {
							continue;
						}
						Integer lineOid = Integer.valueOf(psmMatch.group(1), 36);
						if (lineOid.equals(jobOid)) {
							// job row found
							String lineStateStat = psmMatch.group(3);
							// A state matching none of the three checks leaves the job state
							// unchanged, so the loop polls again.
							if (lineStateStat.toUpperCase().contains("POST PRO")) {
								// checking if its NOTOK or OK
								if (lineStateStat.toUpperCase().contains("NOTOK")) {
									scriptTester.setNOTOK();
								} else {
									scriptTester.setOK();
								}
								ConversionLogger.getLogger().info("Test job ended " + scriptTester.getState());
							} else if (lineStateStat.toUpperCase().contains("WAIT NOD")) {
								lastError += TextManager.instance().get("PRERQ_TESTER_ERROR_AGENT_NOT_AVAILABLE") + "\n";
								scriptTester.setNOTOK();
							} else if (lineStateStat.toUpperCase().contains("HELD")) {
								// a held job does not run until it is freed, so the check ends here
								lastError += lineStateStat.trim() + "\n";
								scriptTester.setNOTOK();
							}
							// Stopping at the matching row leaves line non-null, which the check
							// below relies on.
							break;
						}
					}

					freader.close();
					// The file ended without a row for this OID, so the job status cannot be
					// followed.
					if (line == null) {
						lastError += TextManager.instance().get("PRERQ_TESTER_ERROR_FAILED_CHECK_FILE_EXISTENCE_TEST_JOB_STATUS");
						break;
					}

					if (scriptTester.getState().equals("NOTOK")) {
						lastError += TextManager.instance().get("PRERQ_TESTER_ERROR_FILE_EXISTENCE_TEST_JOB_ENDED_NOTOK");
						break;
					} else if (scriptTester.getState().equals("OK")) {
						boolean unixFound = false;
						boolean windowsFound = false;

						// Both file names must appear in the listing; the read stops early once
						// both have been seen.
						BufferedReader Joboutput = new BufferedReader(
								new InputStreamReader(scriptTester.getSysout()));

						while ((line = Joboutput.readLine()) != null) {
							unixFound = unixFound || line.contains("captureScriptUNIX.txt");
							windowsFound = windowsFound || line.contains("captureScriptWindows.txt");
							if (unixFound && windowsFound) {
								break;
							}
						}

						Joboutput.close();
						if (!windowsFound) {
							lastError += String.format(TextManager.instance().get("PRERQ_TESTER_ERROR_UNABLE_TO_FIND_UNDER") + "\n", "captureScriptWindows.txt",
									scriptLocation);
						}
						if (!unixFound) {
							lastError += String.format(TextManager.instance().get("PRERQ_TESTER_ERROR_UNABLE_TO_FIND_UNDER") + "\n", "captureScriptUNIX.txt",
									scriptLocation);
						}
						// True only when the job ended OK and both names were listed.
						toRet = unixFound && windowsFound;
						break;
					}
					Thread.sleep(1000);
				}
			} else {
				// No OID means the submission gave nothing to poll.
				lastError += TextManager.instance().get("PRERQ_TESTER_ERROR_FAILD_SUBMIT_FILE_EXISTENCE_TEST_JOB");
			}
		} catch (IOException e) {
			// Every caught failure is appended to lastError and the method returns false rather
			// than propagating, except that ConvertorException is not logged to the exception
			// file.
			ConversionLogger.getLogger().info("Caught IOException: " + e.getMessage());
			lastError += String.format(TextManager.instance().get("PRERQ_TESTER_ERROR_CAUGHT_IOEXCEPTION"), e.getMessage());
			ExceptionHandler.writeToExceptionFile(e);
		} catch (InterruptedException e) {
			ConversionLogger.getLogger().info("Caught InterruptedException: " + e.getMessage());
			lastError += String.format(TextManager.instance().get("PRERQ_TESTER_ERROR_CAUGHT_INTERRUPTED_EXCEPTION"), e.getMessage());
			ExceptionHandler.writeToExceptionFile(e);
		} catch (ConvertorException e) {
			// Invalid discovery job settings
			lastError += String.format(TextManager.instance().get("PRERQ_TESTER_ERROR_INVALID_VALUE_FOR_DISCOVERY_JOBS"), e.getMessage());
		}
		return toRet;
	}

	/**
	 * Tests the ctmpsm utility and that a simple ctmcreate job can be created
	 * in the discovery folder.
	 * 
	 * @return true if both utilities succeeded
	 * @throws ConvertorException
	 */
	private boolean testUtils() throws ConvertorException {
		ConversionLogger.getLogger().info("Testing Agent utilities");

		// Only the exit status matters; the calendar name is a fixed test value.
		ExternalCommand psmExtCmd = new ExternalCommand.Builder(new String[] { "ctmpsm",
				"-listcal", "convrsion_psm_test", "2000" }).workingDirectory(DiscoveryJob.getAgentExepath())
						.waitFor(true).build();

		psmExtCmd.start();
		boolean psmResult = psmExtCmd.getExitValue() == 0;

		if (!psmResult) {
			lastError += TextManager.instance().get("PRERQ_TESTER_ERROR_FAILED_EXECUTE_CTMPSM") + ".\n";
		}

		// Application, Group and Table of the discovery jobs come from the
		// settings
		String application = SettingsTable.instance().getProperty(
				Params.instance().getVendorName().equals("CRON")
				? SettingsStringKeys.CRON_DISCOVERY_JOBS_APPLICATION
				: SettingsStringKeys.MS_DISCOVERY_JOBS_APPLICATION);

		// A vendor name of "CRON" selects the cron keys; any other vendor uses the MS keys for all
		// three values.
		String group = SettingsTable.instance().getProperty(
				Params.instance().getVendorName().equals("CRON")
				? SettingsStringKeys.CRON_DISCOVERY_JOBS_SUB_APPLICATION
				: SettingsStringKeys.MS_DISCOVERY_JOBS_SUB_APPLICATION);

		String table = SettingsTable.instance().getProperty(
				Params.instance().getVendorName().equals("CRON")
				? SettingsStringKeys.CRON_DISCOVERY_JOBS_FOLDER_NAME
				: SettingsStringKeys.MS_DISCOVERY_JOBS_FOLDER_NAME);

		// Creates a dummy job named test_ctmcreate in the discovery folder. It runs even if ctmpsm
		// failed, so both errors can be reported together.
		ExternalCommand createExtCmd = new ExternalCommand.Builder(new String[] { "ctmcreate", "-tasktype", "dummy",
				"-application", application, "-group", group, "-jobname", "test_ctmcreate", "-table", table })
						.workingDirectory(DiscoveryJob.getAgentExepath()).waitFor(true).build();

		createExtCmd.start();
		boolean createResult = createExtCmd.getExitValue() == 0;
		if (!createResult) {
			lastError += TextManager.instance().get("PRERQ_TESTER_ERROR_FAILED_EXECUTE_CTMCREATE") + ".\n";
		}
		return createResult && psmResult;
	}

	private boolean testServerComm() {
		ConversionLogger.getLogger().info("Testing server communication with ag_ping");

		// Unlike the other commands, no working directory is set, so ag_ping is resolved from the
		// process environment.
		ExternalCommand extCmd = (new ExternalCommand.Builder(new String[] { "ag_ping" })).waitFor(true).build();

		extCmd.start();
		boolean toRet = extCmd.getExitValue() == 0;
		if (!toRet) {
			lastError = TextManager.instance().get("PRERQ_TESTER_ERROR_FAILED_PING_TO_CTM_SERVER");
		}
		return toRet;
	}

	/**
	 * Meaningful only after run has returned.
	 */
	public boolean isSuccessful() {
		return success;
	}

	public String getError() {
		return lastError;
	}

	/**
	 * Joins lines with '\n' whatever the file's own line endings, adding one after the last line;
	 * an empty file yields "".
	 */
	private String file2String(File file) throws IOException {
		BufferedReader freader = new BufferedReader(new FileReader(file));
		StringBuilder contents = new StringBuilder();
		String line;
		while ((line = freader.readLine()) != null) {
			contents.append(line).append('\n');
		}
		freader.close();
		return contents.toString();
	}
}
