/*
 * Submits registered discovery jobs, polls their progress by running the ctmpsm listing command,
 * and copies each finished job's output into data files that the results tables report on.
 * `registerJob` queues jobs into `waitingJobs`. `run` then loops: it submits up to five queued
 * jobs into `runningJobs` (indexed through `orderId2JobId`) and calls `refresh`, which parses the
 * listing and moves finished jobs into `completedJobs`. Monitored jobs get a row in the BASE
 * model, found by agent name and user name, and `refresh` updates that row's status ("0" running,
 * "1" OK, "2" NOTOK). The loop ends when no jobs remain, when `stopMonitoring` is called, or after
 * repeated refresh failures. For an agent-list run, the AGENTS table is then filled from the agent
 * job's sysout.
 */
package com.zaldetra.ctmconvert.discovery;

import com.zaldetra.ctmconvert.base.Base;
import com.zaldetra.ctmconvert.base.BaseMessageDialog;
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
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiscoveryMonitor extends Base implements Runnable {

	/**
	 * Jobs that received an order id on submit and have not yet been seen finished in a listing,
	 * keyed by job id.
	 */
	private HashMap<Integer, DiscoveryJob> runningJobs;
	/**
	 * Finished jobs keyed by job id: moved here by `refresh`, or put here directly when a
	 * monitored job gets no order id on submit.
	 */
	private HashMap<Integer, DiscoveryJob> completedJobs;
	/**
	 * FIFO queue: `registerJob` appends and `run` takes from the front, at most five per loop
	 * pass.
	 */
	private ArrayList<DiscoveryJob> waitingJobs;
	private DiscoveryResults discoModel;
	/**
	 * Maps each order id, read as a base-36 number, to its job id so listing lines can be matched
	 * back to jobs.
	 */
	private HashMap<Integer,Integer> orderId2JobId;
	/**
	 * Null until `isV8Server` probes the server; the cached value chooses between the
	 * LISTSUBAPPLICATION and listgroup listing options.
	 */
	private Boolean isV8 = null;
	/**
	 * Created lazily by the MS sysout parser; holds machine name to short-date format, and `run`
	 * stores it to dateMap.txt when the loop ends.
	 */
	private Properties dateFormatMap;
	private boolean stoppedByUser;
	/**
	 * Number of consecutive failed refreshes that ends the monitor loop; `isFailedMonitor`
	 * compares `failCount` against it.
	 */
	private final static int maxFailures = 3;
	/**
	 * Reset to 0 by each successful refresh and raised by each failed one; set to 100 on a
	 * configuration error so the loop stops after that pass.
	 */
	private int failCount = 0;

	/**
	 * Reused by every refresh to hold the latest ctmpsm output; created when null, so
	 * `resetTmpOutput` makes the next refresh create a fresh file. Its contents go into the
	 * failure dialog.
	 */
	private File tmpOutput;
	/**
	 * Created at the start of `run`; refresh errors append their messages here for the failure
	 * dialog.
	 */
	private StringBuilder lastFailureDetails;

	/**
	 * Probes the server version here, which runs an external command and blocks until it exits.
	 */
	public  DiscoveryMonitor(DiscoveryResults resultsModel, String agentExePath) {
		runningJobs = new HashMap<Integer, DiscoveryJob>();
		completedJobs = new HashMap<Integer, DiscoveryJob>();
		waitingJobs = new ArrayList<DiscoveryJob>();
		discoModel = resultsModel;
		orderId2JobId = new HashMap<Integer,Integer>();
		isV8 = isV8Server(agentExePath);
	}

	/**
	 * Only sets a flag that the `run` loop checks at the top of each pass, so the current pass,
	 * including its refresh and sleep, still completes.
	 */
	public void stopMonitoring() {
		stoppedByUser = true;
	}

	/**
	 * Reads the application, group and folder names from the settings, using the CRON keys when
	 * the vendor is "CRON" and the MS keys otherwise. Application and group must be 1 to 64
	 * characters and the folder 1 to 770, with no space, tab or single quote. A "7" GUI version
	 * changes only the wording of the error. The result holds the keys TABLE, GROUP and
	 * APPLICATION.
	 */
	public static Properties getDiscoJobAttrs() throws ConvertorException {
		String application = SettingsTable.instance().getProperty(Params.instance().getVendorName().equals("CRON")? SettingsStringKeys.CRON_DISCOVERY_JOBS_APPLICATION: SettingsStringKeys.MS_DISCOVERY_JOBS_APPLICATION);
		String group = SettingsTable.instance().getProperty(Params.instance().getVendorName().equals("CRON")? SettingsStringKeys.CRON_DISCOVERY_JOBS_SUB_APPLICATION: SettingsStringKeys.MS_DISCOVERY_JOBS_SUB_APPLICATION);
		String table = SettingsTable.instance().getProperty(Params.instance().getVendorName().equals("CRON")? SettingsStringKeys.CRON_DISCOVERY_JOBS_FOLDER_NAME: SettingsStringKeys.MS_DISCOVERY_JOBS_FOLDER_NAME);
		boolean isV7 = (SettingsTable.instance().getProperty(SettingsStringKeys.GUI_VERSION).equals("7"));
		String exceptionPrefix = "Invalid";
		String exceptionSuffix = "name defined for discovery job";

		if( !application.matches("[^ \t']{1,64}") ) {
			throw new ConvertorException(exceptionPrefix + " application " + exceptionSuffix);
		} else if( !group.matches("[^ \t']{1,64}") ) {
			throw new ConvertorException(exceptionPrefix + " " + (isV7 ? "group" : "sub application") + " " + exceptionSuffix);
		} else if( !table.matches("[^ \t']{1,770}") ) {
			throw new ConvertorException(exceptionPrefix + " " + (isV7 ? "table" : "folder") + " " + exceptionSuffix);
		}
		Properties toRet = new Properties();
		toRet.setProperty("TABLE", table);
		toRet.setProperty("GROUP", group);
		toRet.setProperty("APPLICATION", application);

		return toRet;
	}

	/**
	 * Runs ctmpsm -listgroup with placeholder names from the agent directory and captures stdout
	 * and stderr in a temp file. Exit 0 with "LISTSUBAPPLICATION" in the output (case-insensitive)
	 * means V8; exit 0 without it means not V8; a non-zero exit means V8. The answer is cached in
	 * `isV8`, so later calls run nothing.
	 */
	private Boolean isV8Server(String agentExePath) {
		if( isV8 == null ) {

			File verTestFile = null;
			try {
				verTestFile = File.createTempFile("verTest", null, new File(Globs.TEMP_DIR));
				ConversionLogger.getLogger().info("verTestFile: " + verTestFile.getAbsolutePath());
				ExternalCommand exCmd = new ExternalCommand.Builder(new String[] {"ctmpsm.exe", "-listgroup", "NOT_AN_APP", "NOT_A_GROUP", "ODAT"}).
						isScript(false).
						waitFor(true).
						workingDirectory(agentExePath).
						redirectErrToOut(true).redirectOutputToFile(verTestFile).build();
				exCmd.start();

				if( exCmd.getExitValue() == 0 ) {
					if( file2String(verTestFile).toUpperCase().contains("LISTSUBAPPLICATION") ) {
						isV8 = true;
					} else {
						isV8 = false;
					}
				} else {
					isV8 = true;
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

	public boolean isFailedMonitor() {
		return failCount >= maxFailures;
	}

	public File getOutFile() {
		return tmpOutput;
	}

	public void resetTmpOutput() {
		tmpOutput = null;
	}

	/**
	 * Reads the file line by line and appends '\n' after each line, so line endings come out as
	 * '\n' and a last line without a newline gains one.
	 */
	private String file2String(File file) throws IOException {
		BufferedReader freader = new BufferedReader(new FileReader(file));
		String line;
		StringBuilder contents = new StringBuilder();
		while( (line = freader.readLine()) != null ) {
			contents.append(line).append('\n');
		}
		freader.close();

		return contents.toString();
	}


	/**
	 * Column order here must match the BASE model columns: id, status code, node, owner, then the
	 * target file caption.
	 */
	private String[] job2TableRow(DiscoveryJob job) {
		return new String[] {	job.getId().toString(),
				state2Stateus(job.getState()),
				job.getNode(),job.getOwner(),
				TextManager.instance().get("DISCOVERY_MONITOR_TARGET_FILE")};
	}

	/**
	 * Maps "OK" to "1" and "NOTOK" to "2"; any other state, including a running one, maps to "0".
	 * These are the same codes `refresh` writes straight into the status column.
	 */
	private String state2Stateus(String state) {
		if( state.equals("OK") ) {
			return "1";
		} else if( state.equals("NOTOK") ) {
			return "2";
		} else {
			return "0";
		}
	}

	@Override
	public void run() {
		// Row lookup key, reused across jobs: each use overwrites the agent name and user name
		// entries before searching.
		HashMap<Integer,String> values = new HashMap<Integer,String>();
		Integer agentListJobId = null;
		// Submitting at most five jobs per pass means a refresh runs between batches; twelve
		// queued jobs take three passes (5, 5, 2).
		int chunk = 5;
		lastFailureDetails = new StringBuilder();

		// Each pass submits one batch, refreshes once, then either finishes, sleeps one second, or
		// loops straight on to the next batch.
		while( !stoppedByUser && !isFailedMonitor() ) {

			for(int i = 0; i < chunk  && !waitingJobs.isEmpty(); i++) {
				DiscoveryJob currJob = waitingJobs.remove(0);

				//Save the agent list job id
				if (discoModel.getResultsType().equals(DiscoveryResults.ResultsType.AGENTS_LIST))
					agentListJobId = currJob.getId();

				// A job with an order id is running. Its order id is parsed as base 36, so "x7"
				// becomes 33*36+7 = 1195. A monitored job that got no order id is marked NOTOK at
				// once, and its BASE row gets status "2" plus the job's details.
				try {
					currJob.submit();
					if( currJob.getOid() != null ) {
						orderId2JobId.put(Integer.valueOf(currJob.getOid(),36), currJob.getId());
						runningJobs.put(currJob.getId(), currJob);
					} else if( currJob.isMonitored() ) {
						values.put(DiscoveryResults.COLUMN_AGENT_NAME, currJob.getNode());
						values.put(DiscoveryResults.COLUMN_USER_NAME, currJob.getOwner());
						currJob.setNOTOK();
						discoModel.getModel(DiscoveryResults.BASE).setValueAt("2",discoModel.getRowIndexByValues(DiscoveryResults.BASE, values),DiscoveryResults.COLUMN_STATUS);
						completedJobs.put(currJob.getId(),currJob);
						discoModel.getModel(DiscoveryResults.BASE).setValueAt(currJob.getGeneralDetails(), discoModel.getRowIndexByValues(DiscoveryResults.BASE, values), DiscoveryResults.COLUMN_GENERAL_DETAILS);
						discoModel.getModel(DiscoveryResults.BASE).setValueAt(currJob.getDetails(), discoModel.getRowIndexByValues(DiscoveryResults.BASE, values), DiscoveryResults.COLUMN_DETAILS);
					}
				} catch (IOException e) {
					ExceptionHandler.writeToExceptionFile(e);
				} catch (InterruptedException e) {
					ExceptionHandler.writeToExceptionFile(e);
				} catch (ConvertorException e) {
				}
			}

			// Three failed refreshes in a row end the loop; any successful one restarts the count.
			// A configuration error from `getDiscoJobAttrs` sets the count to 100, so the loop
			// stops right after this pass.
			try {
				if( refresh() ) {
					failCount = 0;
				} else {
					failCount++;
				}
			} catch (ConvertorException e) {
				ConversionLogger.getLogger().severe(e.getMessage());
				failCount = 100;
				lastFailureDetails.append(e.getMessage());
			}

			// With nothing running or queued, the work is done. For an agent-list run, each parsed
			// agent row is matched by agent name in the AGENTS model: a new agent is added as a
			// row, and for an existing one only the status cell is updated.
			if( runningJobs.isEmpty() && waitingJobs.isEmpty() ) {
				if( discoModel.getResultsType().equals(DiscoveryResults.ResultsType.AGENTS_LIST) && agentListJobId != null && completedJobs.get(agentListJobId) != null ) {
					Object[][] agentList = getAgentList(completedJobs.get(agentListJobId));
					if( agentList != null ) {
						for(int row = 0; row < agentList.length; row++) {
							values.put(DiscoveryResults.AGENT_COLUMN_AGENT_NAME,(String) agentList[row][DiscoveryResults.AGENT_COLUMN_AGENT_NAME]);
							int rowIndex = discoModel.getRowIndexByValues(DiscoveryResults.AGENTS, values);
							if( rowIndex == -1 ) {
								discoModel.getModel(DiscoveryResults.AGENTS).addRow(agentList[row]);
							} else {
								discoModel.getModel(DiscoveryResults.AGENTS).setValueAt(agentList[row][DiscoveryResults.AGENT_COLUMN_AGENT_STATUS], rowIndex, DiscoveryResults.AGENT_COLUMN_AGENT_STATUS);
							}
						}
					}
				}
				break;
			} else if( waitingJobs.isEmpty() ) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					ExceptionHandler.writeToExceptionFile(e);
				}
			}

		}

		// Only MS sysout parsing fills this map, and only non-agent-list runs save it, under the
		// datasource path as dateMap.txt.
		if( !discoModel.getResultsType().equals(DiscoveryResults.ResultsType.AGENTS_LIST) && dateFormatMap != null) {
			try {
				dateFormatMap.store(new BufferedWriter(new FileWriter(Params.instance().getDatasourcePath() + "dateMap.txt")), null);
			} catch (IOException e) {
				ExceptionHandler.writeToExceptionFile(e);
			}
		}

		// The results model is told to stop only on user stop or failure, not when every job
		// simply completed.
		if( stoppedByUser || isFailedMonitor() ) {
			discoModel.stopMonitoring();
		}

		setValid(true);
		
		// The title and message wording depend on whether this was an agent-list run; the details
		// combine the collected errors with the last ctmpsm output.
		if( isFailedMonitor() ) {
			String title = discoModel.getResultsType().equals(DiscoveryResults.ResultsType.AGENTS_LIST) ? TextManager.instance().get("DISCOVERY_MONITOR_MSG_DIALOG_TITLE_AGENT_LIST") : TextManager.instance().get("DISCOVERY_MONITOR_MSG_DIALOG_TITLE_RESULT_LIST");
			String message = String.format(TextManager.instance().get("DISCOVERY_MONITOR_MSG_DIALOG_FAILED_TO_RETRIVE"), discoModel.getResultsType().equals(DiscoveryResults.ResultsType.AGENTS_LIST) ? TextManager.instance().get("DISCOVERY_MONITOR_MSG_DIALOG_TITLE_AGENT_LIST") : TextManager.instance().get("DISCOVERY_MONITOR_MSG_DIALOG_DATA_COLLECTION_STATUS"));
			String details = getFailureDetails();
			BaseMessageDialog.showMessageDialog(title, message, BaseMessageDialog.TYPE.ERROR_MESSAGE,details);
		}

	}

	/**
	 * Changes `lastFailureDetails` in place: it puts an errors header in front when there is any
	 * text, then appends a stdout header and the contents of the last listing output file.
	 */
	private String getFailureDetails() {
		if( lastFailureDetails.length() > 0 ) {
			lastFailureDetails.insert(0, TextManager.instance().get("DISCOVERY_MONITOR_FAILURE_DETAILS_ERRORS") + ":\n");
		}
		if( tmpOutput != null ) {
			try {
				lastFailureDetails.append(TextManager.instance().get("DISCOVERY_MONITOR_FAILURE_DETAILS_STDOUT") + ":\n");
				lastFailureDetails.append(file2String(tmpOutput));
			} catch (IOException e) {
				lastFailureDetails.append(e.getMessage());
				ExceptionHandler.writeToExceptionFile(e);
			}
		}
		return lastFailureDetails.toString();
	}



	/**
	 * Monitored jobs get their BASE row at registration, so the later lookups by agent name and
	 * user name in `run` and `refresh` can find it.
	 */
	public void registerJob(DiscoveryJob job) {

		ConversionLogger.getLogger().info(String.format("Registered %s job with owner: %s, node: %s", job.isMonitored()?"monitored":"unmonitored", job.getOwner()==null?"NULL":job.getOwner(), job.getNode()==null?"NULL":job.getNode()));

		waitingJobs.add(job);
		if( job.isMonitored() ) {
			discoModel.getModel(DiscoveryResults.BASE).addRow(job2TableRow(job));
		}
	}

	/**
	 * Returns false when the listing command exits non-zero or the call is interrupted or fails
	 * with an I/O error; `run` counts these as failures. Invalid configured names throw
	 * `ConvertorException` instead.
	 */
	public boolean refresh() throws ConvertorException {
		boolean toRet = true;
		HashMap<Integer,String> values = new HashMap<Integer,String>();
		try {

			if( tmpOutput == null ) {
				tmpOutput = File.createTempFile("CTMPSM_", null, new File(Globs.TEMP_DIR));
			}

			Properties tmpProps = getDiscoJobAttrs();
			String application = tmpProps.getProperty("APPLICATION");
			String group = tmpProps.getProperty("GROUP");
			ConversionLogger.getLogger().info("Temp PSM: " + tmpOutput.getAbsolutePath());

			// This string is only logged; the command actually run is built below as an argument
			// array with the same options.
			final String cmdline = String.format("cmd /c \"\"%s\\ctmpsm\" -%s %s %s  ODAT> \"%s\" 2>&1\"",
					DiscoveryJob.getAgentExepath(),
					isV8 ? "LISTSUBAPPLICATION" : "listgroup",
							application,
							group,
							tmpOutput.getAbsoluteFile());

			ConversionLogger.getLogger().info("PSM command: " + cmdline);

			ExternalCommand exCmd = new ExternalCommand.Builder(new String[] {"ctmpsm.exe", "-" + (isV8 ? "LISTSUBAPPLICATION" : "listgroup"), application, group, "ODAT"}).
					isScript(false).
					waitFor(true).
					workingDirectory(DiscoveryJob.getAgentExepath()).
					redirectErrToOut(true).redirectOutputToFile(tmpOutput.getAbsoluteFile()).build();

			exCmd.startThrows();

			// Only a zero exit leads to parsing; any other exit value leaves every job state
			// untouched and counts as a failed refresh.
			if( exCmd.getExitValue() == 0 ) {

				BufferedReader freader = new BufferedReader(new FileReader(tmpOutput));
				String line;
				// A line matches when it starts with an order id of digits and lowercase letters,
				// then reaches CMD or JOB, then separators of whitespace or '|', then eight
				// digits, then more separators. Group 3 captures the remaining state text, such as
				// "POST PROCESSING [NOTOK]".
				Pattern psmPat = Pattern.compile("^([0-9a-z]+).+?(CMD|JOB)[\\s|]+[0-9]{8}[\\s|]+(.*)");
				Matcher psmMatch;
				while( ( line = freader.readLine() ) != null ) {
					psmMatch = psmPat.matcher(line);
					if( psmMatch.matches() ) {
						Integer lineOid = Integer.valueOf(psmMatch.group(1),36);
						Integer jobId = orderId2JobId.get(lineOid);
						// Lines for orders this monitor does not track, or whose jobs already
						// completed, are skipped; an unknown order id gives a null job id, which
						// is never a key.
						if( !runningJobs.containsKey(jobId)) {
							continue;
						}
						// The row key is set only for monitored jobs, because only they have a
						// BASE row.
						if (runningJobs.get(jobId).isMonitored()) {
							values.put(DiscoveryResults.COLUMN_AGENT_NAME, runningJobs.get(jobId).getNode());
							values.put(DiscoveryResults.COLUMN_USER_NAME, runningJobs.get(jobId).getOwner());
						}
						String lineStateStat = psmMatch.group(3);
						// State text containing "POST PRO" (case-insensitive) means the job
						// finished; "NOTOK" inside it (case-sensitive) means it failed. Any other
						// state counts as still executing.
						if( lineStateStat.toUpperCase().contains("POST PRO") ) {
							//POST PROCESSING [NOTOK]
							if( lineStateStat.contains("NOTOK") ) {
								ConversionLogger.getLogger().info("Job orederid=" + Integer.toString(lineOid,36) + " ended NOTOK");
								runningJobs.get(jobId).setNOTOK(TextManager.instance().get("DISCOVERY_MONITOR_SET_NOTOK_RETRIVEAL_JOB_ENDED_NOTOK"));
								if( runningJobs.get(jobId).isMonitored() ) {
									discoModel.getModel(DiscoveryResults.BASE).setValueAt("2",discoModel.getRowIndexByValues(DiscoveryResults.BASE, values),DiscoveryResults.COLUMN_STATUS);
									discoModel.getModel(DiscoveryResults.BASE).setValueAt(runningJobs.get(jobId).getGeneralDetails(), discoModel.getRowIndexByValues(DiscoveryResults.BASE, values), DiscoveryResults.COLUMN_GENERAL_DETAILS);
									discoModel.getModel(DiscoveryResults.BASE).setValueAt(runningJobs.get(jobId).getDetails(), discoModel.getRowIndexByValues(DiscoveryResults.BASE, values), DiscoveryResults.COLUMN_DETAILS);
									runningJobs.get(jobId).getLog();
									if( !runningJobs.get(jobId).isFailedSubmit() ) {
										runningJobs.get(jobId).getSysout();
									}
								}
								completedJobs.put(jobId, runningJobs.remove(jobId));
							} else {
								// On an OK end, a monitored job's result depends on whether its
								// sysout could be turned into a data file: the status becomes "1"
								// if so and "2" if not. An unmonitored job is simply set OK.
								// Either way the job moves to `completedJobs`.
								ConversionLogger.getLogger().info("Job orederid=" + Integer.toString(lineOid,36) + " ended OK");
								if( runningJobs.get(jobId).isMonitored() ) {
									if( sysout2datasource(runningJobs.get(jobId)) ) {
										discoModel.getModel(DiscoveryResults.BASE).setValueAt("1",discoModel.getRowIndexByValues(DiscoveryResults.BASE, values),DiscoveryResults.COLUMN_STATUS);
										discoModel.getModel(DiscoveryResults.BASE).setValueAt(runningJobs.get(jobId).getGeneralDetails(), discoModel.getRowIndexByValues(DiscoveryResults.BASE, values), DiscoveryResults.COLUMN_GENERAL_DETAILS);
										discoModel.getModel(DiscoveryResults.BASE).setValueAt(runningJobs.get(jobId).getDetails(), discoModel.getRowIndexByValues(DiscoveryResults.BASE, values), DiscoveryResults.COLUMN_DETAILS);
										runningJobs.get(jobId).getSysout();
										runningJobs.get(jobId).getLog();
									} else {
										discoModel.getModel(DiscoveryResults.BASE).setValueAt("2",discoModel.getRowIndexByValues(DiscoveryResults.BASE, values),DiscoveryResults.COLUMN_STATUS);
										discoModel.getModel(DiscoveryResults.BASE).setValueAt(runningJobs.get(jobId).getGeneralDetails(), discoModel.getRowIndexByValues(DiscoveryResults.BASE, values), DiscoveryResults.COLUMN_GENERAL_DETAILS);
										discoModel.getModel(DiscoveryResults.BASE).setValueAt(runningJobs.get(jobId).getDetails(), discoModel.getRowIndexByValues(DiscoveryResults.BASE, values), DiscoveryResults.COLUMN_DETAILS);
										runningJobs.get(jobId).getSysout();
										runningJobs.get(jobId).getLog();
									}
								} else {
									runningJobs.get(jobId).setOK();
								}
								completedJobs.put(jobId, runningJobs.remove(jobId));
							}
						} else {
							ConversionLogger.getLogger().info("Job orederid=" + Integer.toString(lineOid,36) + " Still executing");
							//ACTIVE [OK]
							if( runningJobs.get(jobId).isMonitored() ) {
								discoModel.getModel(DiscoveryResults.BASE).setValueAt("0",discoModel.getRowIndexByValues(DiscoveryResults.BASE, values),DiscoveryResults.COLUMN_STATUS);
							}
							runningJobs.get(jobId).setEXEC();
						}
					}
				}
				freader.close();


				// A job can already be NOTOK without the listing saying so; such jobs are moved to
				// completed here. The keys are copied first so removing entries during the loop
				// does not break the iteration.
				for( Integer tmpId: new ArrayList<Integer>(runningJobs.keySet())) {
					ConversionLogger.getLogger().info("Peeking at Job orederid=" + runningJobs.get(tmpId).getOid());
					if( runningJobs.get(tmpId).getState().equals(DiscoveryJob.JobStateEnum.NOTOK.name()) ) {
						if( runningJobs.get(tmpId).isMonitored() ) {
							values.put(DiscoveryResults.COLUMN_AGENT_NAME, runningJobs.get(tmpId).getNode());
							values.put(DiscoveryResults.COLUMN_USER_NAME, runningJobs.get(tmpId).getOwner());
							discoModel.getModel(DiscoveryResults.BASE).setValueAt("2",discoModel.getRowIndexByValues(DiscoveryResults.BASE, values),DiscoveryResults.COLUMN_STATUS);
							discoModel.getModel(DiscoveryResults.BASE).setValueAt(runningJobs.get(tmpId).getGeneralDetails(), discoModel.getRowIndexByValues(DiscoveryResults.BASE, values), DiscoveryResults.COLUMN_GENERAL_DETAILS);
							discoModel.getModel(DiscoveryResults.BASE).setValueAt(runningJobs.get(tmpId).getDetails(), discoModel.getRowIndexByValues(DiscoveryResults.BASE, values), DiscoveryResults.COLUMN_DETAILS);
							ConversionLogger.getLogger().info("Job orederid=" + runningJobs.get(tmpId).getOid() + " Forced to NOTOK");
						}
						completedJobs.put(tmpId, runningJobs.remove(tmpId));
					}
				}

			} else {
				toRet = false;
			}

			ConversionLogger.getLogger().info("Command returned " + exCmd.getExitValue());
		} catch (InterruptedException e) {
			toRet = false;
			lastFailureDetails.append(e.getMessage());
			ExceptionHandler.writeToExceptionFile(e);
		} catch (IOException e) {
			lastFailureDetails.append(e.getMessage());
			ExceptionHandler.writeToExceptionFile(e);
			toRet = false;
		}
		ConversionLogger.getLogger().info("Refresh " + (toRet ? "successful" : "failed"));
		return toRet;
	}


	/**
	 * `fetchOwners` and `fetchAgents` read the same stream in turn, so the owners section must
	 * come before "Fetching Agents" in the sysout. UNIX agents are kept only for CRON and Windows
	 * agents only for MS. Each row holds id, checkbox, full status, node, platform, owner and
	 * collection status. Non-Windows nodes with known owners get one row per owner; others get one
	 * row with owner "ALL". Ids follow table order, so a row added after two rows gets "3".
	 * Returns null on an I/O error.
	 */
	public Object[][] getAgentList(DiscoveryJob dJob) {
		Object[][] toRet = null;

		try {
			BufferedReader sysout = new BufferedReader(new InputStreamReader(dJob.getSysout()));
			HashMap<String,ArrayList<String>> ownersMap = fetchOwners(sysout);
			ArrayList<HashMap<String, String>> agentsMap = fetchAgents(sysout);

			ArrayList<ArrayList<Object>> mergedTable = new ArrayList<ArrayList<Object>>();
			for(HashMap<String,String> node: agentsMap) {
				if( (node.get("PLATFORM").toUpperCase().contains("UNIX") && !Params.instance().getVendorName().equals("CRON")) ||
						(node.get("PLATFORM").toUpperCase().contains("WINDOWS") && !Params.instance().getVendorName().equals("MS"))	) {
					continue;
				}
				ArrayList<Object> toAdd = new ArrayList<Object>();
				toAdd.add(Integer.toString(mergedTable.size()+1));
				toAdd.add(new Boolean(node.get("STATUS").equals("V")));
				toAdd.add(convetToFullStatus(node.get("STATUS")));
				toAdd.add(node.get("NODE"));
				toAdd.add(node.get("PLATFORM"));
				if( ownersMap != null && ownersMap.containsKey(node.get("NODE")) && !node.get("PLATFORM").toUpperCase().contains("WINDOWS") ) {
					for(String owner: ownersMap.get(node.get("NODE"))) {
						ArrayList<Object> tmpArr = new ArrayList<Object>(toAdd);
						tmpArr.add(DiscoveryResults.AGENT_COLUMN_OWNER, owner);
						tmpArr.set(DiscoveryResults.AGENT_COLUMN_ID,Integer.toString(mergedTable.size()+1));
						tmpArr.add(getCollectionStatus(Params.instance().getVendorName(), node.get("NODE"), owner));
						Boolean isChecked = true;
						// The checkbox test uses the node-wide collection status (owner null), not
						// this owner's. The box is cleared when data was collected, the agent
						// status is not "V", or the platform is blank.
						if( getCollectionStatus(Params.instance().getVendorName(), node.get("NODE"), null).equals("Data collected") || !node.get("STATUS").equals("V") || node.get("PLATFORM").trim().isEmpty()) {
							isChecked = false;
						}
						tmpArr.set(DiscoveryResults.AGENT_COLUMN_BOOLEAN, isChecked);
						mergedTable.add(tmpArr);
					}
				} else {
					toAdd.add(DiscoveryResults.AGENT_COLUMN_OWNER, "ALL");
					toAdd.add(getCollectionStatus(Params.instance().getVendorName(), node.get("NODE"), null));
					Boolean isChecked = true;
					if( getCollectionStatus(Params.instance().getVendorName(), node.get("NODE"), null).equals(DiscoveryResults.AGENT_RETRIEVE_STATUS_COLLECTED) || !node.get("STATUS").equals("V") || node.get("PLATFORM").trim().isEmpty()) {
						isChecked = false;
					}
					toAdd.set(DiscoveryResults.AGENT_COLUMN_BOOLEAN, isChecked);
					mergedTable.add(toAdd);
				}
			}

			// Every row built above has exactly seven entries, so `toArray` fills the seven-slot
			// array completely.
			toRet = new Object[mergedTable.size()][7];
			for(int i=0; i < toRet.length; i++) {
				Object[] tmpArr = new Object[7];
				tmpArr = mergedTable.get(i).toArray(tmpArr);
				toRet[i] = tmpArr;
			}

			sysout.close();
		} catch (IOException e) {
			ExceptionHandler.writeToExceptionFile(e);
		}

		return toRet;
	}

	/**
	 * Status letters are compared case-insensitively; an unknown letter gives an empty string.
	 */
	private String convetToFullStatus(String value) {
		if ( value.equalsIgnoreCase("V") ) {
			return DiscoveryResults.AGENT_STATUS_AVAILABLE;
		} else if (value.equalsIgnoreCase("P")) {
			return DiscoveryResults.AGENT_STATUS_UPGRADING;
		} else if (value.equalsIgnoreCase("U")) {
			return DiscoveryResults.AGENT_STATUS_UNAVAILABLE;
		} else if (value.equalsIgnoreCase("D")) {
			return DiscoveryResults.AGENT_STATUS_DISABLED;
		} else if (value.equalsIgnoreCase("R")) {
			return DiscoveryResults.AGENT_STATUS_DISCOVERING;
		} else if (value.equalsIgnoreCase("E")) {
			return DiscoveryResults.AGENT_STATUS_ERASE;
		} else {
			return "";
		}
	}

	/**
	 * Returns null unless a "Fetching Agents" line appears; a later such line starts a new, empty
	 * list. After it, a line beginning with PLATFORM= that contains "@#@" is split on that
	 * separator. With at least five fields, each field is split at its first '=' into a trimmed
	 * key and value. For example, "PLATFORM=UNIX @#@ NODE=h1 @#@ STATUS=V ..." gives
	 * PLATFORM=UNIX, NODE=h1, STATUS=V.
	 */
	private ArrayList<HashMap<String,String>> fetchAgents(BufferedReader sysout) throws IOException {
		ArrayList<HashMap<String, String>> toRet = null;
		String line;
		while( ( line = sysout.readLine() ) != null ) {
			if( line.contains("Fetching Agents") )
				toRet = new ArrayList<HashMap<String,String>>();
			if( toRet != null && line.contains("@#@") && line.matches("^\\s*PLATFORM=.*") ) {
				String[] lineArr = line.split("\\s*@#@\\s*");
				if( lineArr != null && lineArr.length >= 5 ) {
					HashMap<String, String> lineHash = new HashMap<String,String>();
					for(int i=0; i < lineArr.length; i++) {
						String[] tmpArr = lineArr[i].split("=", 2);
						lineHash.put(tmpArr[0].trim(), tmpArr[1].trim());
					}
					ConversionLogger.getLogger().info("Found agent:\n\t" + lineHash.toString());
					toRet.add(lineHash);
				}
			}
		}
		return toRet;
	}

	/**
	 * Skips to the "Fetching owners" line, then to the next line beginning with dashes. It then
	 * reads lines until one consists only of non-whitespace characters, or until a line has fewer
	 * than three whitespace-separated parts. The first part is the owner and the second the node,
	 * so "root h1 x" records owner root under node h1. Returns null when no owner line is read.
	 */
	private HashMap<String,ArrayList<String>> fetchOwners(BufferedReader sysout) throws IOException {
		HashMap<String,ArrayList<String>> toRet = null;
		String line;
		while( ( line = sysout.readLine() ) != null && !line.contains("Fetching owners") ) {}
		while( ( line = sysout.readLine() ) != null && !line.matches("^-+.*") ) {}
		while( ( line = sysout.readLine() ) != null && !line.matches("^\\S+") ) {
			String[] tmpArr = line.split("\\s+", 3);
			if( tmpArr.length < 3 || line.matches("found\\.\\s*$") )
				break;
			if( toRet == null ) {
				toRet = new HashMap<String,ArrayList<String>>();
			}
			if( ! toRet.containsKey(tmpArr[1]) ) {
				toRet.put(tmpArr[1], new ArrayList<String>());
			}
			toRet.get(tmpArr[1]).add(tmpArr[0]);
			ConversionLogger.getLogger().info(String.format("Mapped owner %s in node %s", tmpArr[0], tmpArr[1]));
		}

		return toRet;
	}

	
	/**
	 * Defaults to "No data". For CRON with no owner, any file in the temp import directory whose
	 * lowercased name ends with "%" plus the node and ".txt" counts as collected. With an owner,
	 * the exact file owner%node.txt under the datasource path is checked, for example root%h1.txt.
	 * Other vendors look for node.xml or node.csv in the datasource path.
	 */
	private String getCollectionStatus(String vendor, String node, String owner) {
		String toRet = "No data";

		if( vendor.equals("CRON") ) {
			if( owner == null) {
				File testDir = new File(Globs.TEMP_IMPORT_DIR);
				File[] contents = testDir.listFiles();
				if( contents != null ) {
					for( int i=0; i < contents.length; i++ ) {
						if( contents[i].getName().toLowerCase().endsWith("%" + node + ".txt") ) {
							toRet = "Data collected";
							break;
						}
					}
				}
			} else {
				File testFile = new File(String.format("%s%%%s.txt", Params.instance().getDatasourcePath() + Globs.DIRSEP + owner, node));
				if( testFile.isFile() ) {
					toRet = "Data collected";
				}
			}
		} else {
			String baseFname = Params.instance().getDatasourcePath() + Globs.DIRSEP + node + ".";
			File testFile1 = new File(baseFname+"xml");
			File testFile2 = new File(baseFname+"csv");
			if( testFile1.isFile() || testFile2.isFile() ) {
				toRet = "Data collected";
			}
		}

		return toRet;
	}

	/**
	 * Chooses the parser by vendor name ("Cron", case-insensitive, or otherwise MS); an I/O error
	 * counts as failure. The chosen parser sets the job's OK or NOTOK message.
	 */
	public boolean sysout2datasource(DiscoveryJob job) {
		ConversionLogger.getLogger().info("Adding <" + job.getSysoutFileFullPath() + "> to datasource");
		boolean success;
		try {
			if( Params.instance().getVendorName().equalsIgnoreCase("Cron") ) {
				success = sysout2cronDatasource(job);
			} else {
				success = sysout2MSSchedDatasource(job);
			}
		} catch (IOException e) {
			success = false;
			ConversionLogger.getLogger().severe("Caught IOException: " + e.getMessage());
			ExceptionHandler.writeToExceptionFile(e);
		}
		if( success ) {
			ConversionLogger.getLogger().info("Added successfully");
		} else {
			ConversionLogger.getLogger().info("Failed to add <" + job.getSysoutFileFullPath() + "> to datasource");
		}

		return success;
	}

	/**
	 * Skips to "getting cron defs", then treats each "getting jobs for [path/]user" header as the
	 * start of one user's definitions. A header such as "getting jobs for x/root" gives user root.
	 * The header flushes the previous user's definitions into user%machine.txt in the temp import
	 * directory and adds a retrieved or failed line to the message. A user who produced no
	 * definitions has the file marked for deletion. The section ends at "got cron defs".
	 */
	private boolean sysout2cronDatasource(DiscoveryJob job) throws IOException {

		String line, machine = job.getNode(), user=null;
		BufferedReader fReader = new BufferedReader(new InputStreamReader(job.getSysout()));
		BufferedWriter fWriter = null;
		File dataFile = null;
		Pattern linePat = Pattern.compile("^getting jobs for (\\S+/)?(\\S+)");
		Matcher lineMatcher;
		boolean success = false;
		StringBuilder message = new StringBuilder(), currentDefs = new StringBuilder();
		boolean deleteDataFile = false;
		String messageDetails = null;

		while( ( line = fReader.readLine() ) != null && !line.equals("getting cron defs") ) {}

		//Each time we see the message in the start of the line we know a new user definitions are about to appear
		while( ( line = fReader.readLine() ) != null ) {
			lineMatcher = linePat.matcher(line);
			if( lineMatcher.matches() ) {
				if( currentDefs.length() > 0 ) {
					fWriter.write(currentDefs.toString());
					message.append(String.format(TextManager.instance().get("DISCOVERY_MONITOR_MSG_RETRIVED_DEFINITIONS_FOR") + " %s@%s\n", user, machine));
					success = true;
					currentDefs.delete(0, currentDefs.length());
				} else if( dataFile != null ) {
					deleteDataFile = true;
					message.append(String.format(TextManager.instance().get("DISCOVERY_MONITOR_MSG_FAILED_TO_RETRIVE_DEFINITIONS_FOR") + " %s@%s\n", user, machine));
				}
				if( messageDetails != null && ! messageDetails.isEmpty() ) {
					message.append(messageDetails);
					messageDetails = null;
				}

				user = lineMatcher.group(2);
				//Close the writing writer if exists on previous file
				if( fWriter != null ) {
					fWriter.close();
				}

				//For the case when there was an invalid user so no cron definition were output
				if( deleteDataFile && dataFile!=null && dataFile.isFile() ) {
					deleteDataFile = false;
					dataFile.delete();
				}

				//Open a new file for this user
				dataFile = new File(Globs.TEMP_IMPORT_DIR + String.format("%s%%%s.txt", user, machine));
				// The data file and its writer are opened only when the temp import directory
				// exists.
				if( new File(Globs.TEMP_IMPORT_DIR).exists() ) {
					dataFile.createNewFile();
					fWriter = new BufferedWriter(new FileWriter(dataFile));
				}
			} else if( line.matches("^\\s*crontab returned [0-9].*") ) {
				//This is output from invoking crontab -l
				if( line.matches(".*crontab returned 0+\\s*$") ) {
					//Either no cron definition file or external command was invoked without errors
					success = true;
				} else {
					// A non-zero crontab result turns the lines collected so far, plus the result
					// line, into tab-indented details. For example, "err\n" followed by "crontab
					// returned 1" becomes "\terr\n\tcrontab returned 1". The definitions are
					// discarded and the file is marked for deletion.
					currentDefs.insert(0,'\t');
					currentDefs.append(line);
					messageDetails = currentDefs.toString().replace("\n", "\n\t");
					currentDefs.delete(0, currentDefs.length());
					deleteDataFile = true;
				}
			} else if( line.equals("got cron defs") ) {
				success = true;
				if( currentDefs.length() > 0 ) {
					message.append(String.format(TextManager.instance().get("DISCOVERY_MONITOR_MSG_RETRIVED_DEFINITIONS_FOR") + " %s@%s\n", user, machine));
				} else {
					message.append(String.format(TextManager.instance().get("DISCOVERY_MONITOR_MSG_FAILED_TO_RETRIVE_DEFINITIONS_FOR") + " %s@%s\n", user, machine));
					deleteDataFile = true;
				}
				if( messageDetails != null && ! messageDetails.isEmpty() ) {
					message.append(messageDetails);
					messageDetails = null;
				}
				break;
			} else if( line.matches("^\\s*\\+.*") ) {
				//Ignore these lines
			} else if( !line.trim().isEmpty() && user != null ) {
				//These are lines which contain user defitions from cron file
				currentDefs.append(line).append('\n');
			}
		}

		fReader.close();
		// The job is marked from `success`, which any header with definitions, any zero crontab
		// result or the closing marker can set; lines still collected after the closing marker are
		// written to the last user's file.
		if( success ) {
			job.setOK(message.toString());
		} else {
			job.setNOTOK(message.toString());
		}

		if( currentDefs.length() > 0 && fWriter != null ) {
			fWriter.write(currentDefs.toString());
		}
		if( fWriter != null ) {
			fWriter.close();
		}
		if( deleteDataFile && dataFile != null && dataFile.isFile()) {
			dataFile.delete();
		}

		return success;
	}

	/**
	 * Scans for the registry short-date line and records its third token as this machine's date
	 * format. For example, "sShortDate REG_SZ dd/MM/yyyy" stores dd/MM/yyyy; the line must come
	 * before the task output, because scanning stops there. A "<Tasks>" line starts machine.xml,
	 * which is copied through "</Tasks>" inclusive. A line containing the schtasks CSV command
	 * starts machine.csv, which is copied up to the line ending "end of CSV tasks", excluding that
	 * line.
	 */
	private boolean sysout2MSSchedDatasource(DiscoveryJob job) throws IOException {
		String line, machine = job.getNode();
		BufferedReader fReader = new BufferedReader(new InputStreamReader(job.getSysout()));
		BufferedWriter fWriter = null;
		boolean isXML = true;
		File dataFile = null;
		String[] tmpArr;

		while( ( line = fReader.readLine() ) != null ) {
			if( line.matches("\\s*sShortDate\\s+REG_SZ\\s+\\S+.*") ) {
				tmpArr = line.trim().split("\\s+", 3);
				if( dateFormatMap == null ) {
					dateFormatMap = new Properties();
				}
				dateFormatMap.setProperty(machine, tmpArr[2]);
			}
			if( line.matches("\\s*<\\s*Tasks\\s*>") ) {
				//New XML started
				dataFile = new File(Globs.TEMP_IMPORT_DIR + String.format("%s.xml", machine));
				fWriter = new BufferedWriter(new FileWriter(dataFile));
				isXML = true;
				fWriter.write(line+"\n");
				break;
			} else if (line.contains("schtasks /Query /V /FO CSV")) {
				//New CSV started
				dataFile = new File(Globs.TEMP_IMPORT_DIR + String.format("%s.csv", machine));
				fWriter = new BufferedWriter(new FileWriter(dataFile));
				isXML = false;
				break;
			}
		}

		while(( line = fReader.readLine() ) != null && !(!isXML && line.trim().endsWith("end of CSV tasks")) ) {
			fWriter.write(line + "\n");
			//XML tags are closed
			if( isXML && line.matches("\\s*</\\s*Tasks\\s*>") ) {
				break;
			}
		}
		fReader.close();
		if( fWriter != null ) {
			fWriter.close();
		}

		// Success means the end marker was reached before end of input. If no start marker was
		// found, both loops hit the end of input, so the job is set NOTOK without writing
		// anything, and a partial data file is deleted.
		boolean success = (line != null);
		if( success ) {
			job.setOK(TextManager.instance().get("DISCOVERY_MONITOR_MSG_SUCCESSFULLY_RETRIVED_DEFINTIONS_FROM") + " " + machine + "\n");
		} else {
			job.setNOTOK(TextManager.instance().get("DISCOVERY_MONITOR_MSG_SUCCESSFULLY_RETRIVED_DEFINTIONS_FROM") + " " + machine + "\n\t" + TextManager.instance().get("DISCOVERY_MONITOR_MSG_UNEXPECTED_EOF"));
			if( dataFile != null ) {
				dataFile.delete();
			}
		}

		return success;
	}

}
