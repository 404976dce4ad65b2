/*
 * Wraps one job that is created through an agent's command-line tools and tracks its order id,
 * state and collected text. submit builds a ctmcreate argument list from the job's fields, from
 * attributes held by DiscoveryMonitor and from autoedit variables. It runs that list and reads the
 * order id out of the captured output. getLog and getSysout later use that order id to run the
 * agent's ctmlog and ctmpsm executables into temp files, which they cache. setOK and setNOTOK fold
 * the log and sysout into details and prepend a status line to generalDetails. The agent EXE
 * directory comes from the registry and is kept in a static field once it is found.
 */
package com.zaldetra.ctmconvert.discovery;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.ExternalCommand;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.TextManager;
import com.zaldetra.ctmconvert.common.exceptions.ConvertorException;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiscoveryJob implements Runnable
{
/**
 * NOT_SUBMITTED lasts until submit reads an order id and sets SUBMITTED. setEXEC gives EXECUTING,
 * and setOK or setNOTOK give the end states; a failed submit also ends in NOTOK.
 */
public enum JobStateEnum{NOT_SUBMITTED, SUBMITTED, EXECUTING, OK, NOTOK};
	
private String orderid = null;
private String cmdline = null;
private String script = null;
private String description = null;
private String owner = null;
private String node = null;
private String jobName = "";

private JobStateEnum state = JobStateEnum.NOT_SUBMITTED;
private boolean isMonintored = true;
/**
 * Shared by every instance and post-incremented in the constructor, so the first job gets id 0,
 * the next 1, and so on.
 */
private static Integer nextId = 0;
/**
 * Holds the agent EXE directory with a trailing separator. It is only assigned while it is still
 * null, so a failed lookup is tried again by the next constructor call.
 */
private static String agentExePath = null;
private Integer id;
/**
 * Stays null until the first setAutoedit call. Insertion order is kept so the -AUTOEDIT arguments
 * come out in the order the variables were set.
 */
private LinkedHashMap<String, String> autoedits;
/**
 * Both files are lazy caches; null means not fetched yet or the last fetch failed, and the next
 * getter call runs the agent command again.
 */
private File sysoutFile;
private File logFile;

//holds the job status summary
private StringBuilder generalDetails = new StringBuilder();
//holds the job execution details: log file, sysout
private StringBuilder details = new StringBuilder();

/**
 * isScript decides whether command lands in script or in cmdline, so exactly one of them is
 * non-null; submit uses that to choose the job type.
 */
public DiscoveryJob(String command, String description, String owner,
		String node, boolean isScript, String jobName)
{
	if (isScript)
	{
		this.script = command;
	}
	else
	{
		this.cmdline = command;
	}
	
	this.description = description;
	this.jobName = jobName;
	this.owner = owner;
	this.node = node;
	this.id = DiscoveryJob.nextId++;
	
	if (DiscoveryJob.agentExePath == null)
	{
		DiscoveryJob.agentExePath = getAgentExepath();
	}
}

//checks if the agent is installed by looking up its directory in the registry
public static boolean isAgentExist()
{
	return null != getAgentExepath();
}

/**
 * Queries the AGENT_DIR value and returns null on a non-zero exit. Example: output ending
 * "AGENT_DIR REG_SZ C:\Agent\" yields "C:\Agent\EXE" followed by the separator.
 */
public static String getAgentExepath()
{
	ExternalCommand extCmd = (new ExternalCommand.Builder((GlobalFunctions.isWindows() ? new String[]{"reg QUERY \"HKEY_LOCAL_MACHINE\\SOFTWARE\\BMC Software\\Control-M/Agent\\CONFIG\" /v AGENT_DIR"}
		: new String[]{"reg", "QUERY", "HKEY_LOCAL_MACHINE\\SOFTWARE\\BMC Software\\Control-M/Agent\\CONFIG", "/v", "AGENT_DIR"})))
	.waitFor(true).isScript(true).build();
	extCmd.start();
	if (extCmd.getExitValue() != 0)
    {
            return null;
	
    }
	// The text after "REG_SZ" is the registry value. "EXE" and a separator are appended so callers can join
	// executable names directly, such as "ctmcreate" or "ctmlog.exe".
	return extCmd.getOutputStdOut().split("REG_SZ")[1].trim() + "EXE" + Globs.DIRSEP;
}

/**
 * Same query for CTMSHOST. The trimmed value is returned without any suffix, and a non-zero exit
 * gives null.
 */
public static String getPrimaryServer()
{
	ExternalCommand extCmd = (new ExternalCommand.Builder((GlobalFunctions.isWindows() ? new String[]{"reg QUERY \"HKEY_LOCAL_MACHINE\\SOFTWARE\\BMC Software\\Control-M/Agent\\CONFIG\" /v CTMSHOST"}
		: new String[]{"reg", "QUERY", "HKEY_LOCAL_MACHINE\\SOFTWARE\\BMC Software\\Control-M/Agent\\CONFIG", "/v", "CTMSHOST"})))
	.waitFor(true).isScript(true).build();
	extCmd.start();

    if (extCmd.getExitValue() != 0)
    {
            return null;
        
    }

	String[] tmpArr = extCmd.getOutputStdOut().split("REG_SZ");
    return tmpArr[1].trim();
}

/**
 * Setting a name again replaces its value but keeps its first position in the order.
 */
public void setAutoedit(String name, String value)
{
	if (this.autoedits == null)
	{
		this.autoedits = new LinkedHashMap<String, String>();
	}
	this.autoedits.put(name, value);
}

/**
 * Merges into any existing variables, and incoming values overwrite ones with the same name.
 */
public void setAutoedit(Map<String,String> vars)
{
	if (this.autoedits == null)
	{
		this.autoedits = new LinkedHashMap<String, String>();
	}
	this.autoedits.putAll(vars);
}

@Override
public void run()
{
		
}

public boolean isMonitored()
{
	return this.isMonintored;
}

public void setMonitored(boolean desired)
{
	this.isMonintored = desired;
}

public void submit() throws IOException, InterruptedException, ConvertorException
{
	// Captures stdout and stderr of ctmcreate. It is read back either for the order id or for the
	// failure details.
	File tmpOutput = File.createTempFile("ctmcreate_output_", null, new File(Globs.TEMP_DIR));
	String redirToFile = "> \"" + tmpOutput.getAbsolutePath() + "\"";
	String redirErrToOut = "2>&1";
	// Only a readable copy for the log and details text; the process itself runs from the cmd
	// list.
	StringBuilder ctmcreateCmd = new StringBuilder("\"").append(agentExePath).append("ctmcreate").append("\"");
	// HashMap iteration order is unspecified, so the flag order varies; every flag is passed by
	// name.
	HashMap<String, String> cmdArgs = new HashMap<String, String>();
		
	ArrayList<String> cmd = new ArrayList<String>();
	cmd.add("ctmcreate");
	
	// Properties that are missing come back as null and are then dropped by the empty-value filter
	// below.
	Properties tmpProperties = com.zaldetra.ctmconvert.discovery.DiscoveryMonitor.getDiscoJobAttrs();
	String application = tmpProperties.getProperty("APPLICATION");
	String group = tmpProperties.getProperty("GROUP");
	String table = tmpProperties.getProperty("TABLE");
	
	
	// A script becomes an embedded script job with member name ".bat" and the script text in
	// quotes. Otherwise a Command job gets the quoted command line.
	if (this.script != null)
	{
		
		cmdArgs.put("TASKTYPE", "Job");
		cmdArgs.put("MEMNAME", ".bat");
		cmdArgs.put("JOBNAME", this.jobName);
		cmdArgs.put("MEMLIB", "EMBEDDED_SCRIPT");
		cmdArgs.put("OWNER", this.owner);
		cmdArgs.put("NODEGRP", this.node);
		cmdArgs.put("GROUP", group);
		cmdArgs.put("APPLICATION", application);
		cmdArgs.put("TABLE", table);
		cmdArgs.put("DESCRIPTION", this.description);	
		cmdArgs.put("EMBEDDED_SCRIPT", "\"" + this.script + "\"");
	}
	else
	{
		cmdArgs.put("JOBNAME", this.jobName);
		cmdArgs.put("TASKTYPE", "Command");
		cmdArgs.put("CMDLINE", "\""+this.cmdline + "\"");
		cmdArgs.put("OWNER", this.owner);
		cmdArgs.put("NODEGRP", this.node);
		cmdArgs.put("GROUP", group);
		cmdArgs.put("APPLICATION", application);
		cmdArgs.put("TABLE", table);
		cmdArgs.put("DESCRIPTION", this.description);
	}
	
	for (String arg : cmdArgs.keySet())
	{
		// Null or empty values produce no flag at all. For example, an empty description omits
		// -DESCRIPTION rather than passing an empty argument.
		if (cmdArgs.get(arg) != null && !cmdArgs.get(arg).isEmpty())
		{
			ctmcreateCmd.append(" -").append(arg).append(" ").append(cmdArgs.get(arg));
			cmd.add("-" + arg);
			cmd.add(cmdArgs.get(arg));
		}
	}
	
	if (this.autoedits != null && this.autoedits.keySet().size() > 0)
	{
		for (String varName :this.autoedits.keySet())
		{
			
			// Each variable adds three list entries: -AUTOEDIT, %%name and the raw value. For name
			// X and value "a b" the list gets "-AUTOEDIT", "%%X", "a b", while the logged text
			// shows the value in quotes.
			ctmcreateCmd.append(" -AUTOEDIT %%").append(varName).append(" \"").append(this.autoedits.get(varName)).append("\"");
			cmd.add("-AUTOEDIT" );
			cmd.add("%%" + varName);
			cmd.add(this.autoedits.get(varName));
		}
	}
	
	// The redirection text only goes into the logged string; the builder's redirectOutputToFile
	// does the actual capture.
	ctmcreateCmd.append(" ").append(redirToFile).append(" ").append(redirErrToOut);
	ConversionLogger.getLogger().info(ctmcreateCmd.toString());
	ConversionLogger.getLogger().info("Output file: " + tmpOutput);	
	ExternalCommand extCmd = (new ExternalCommand.Builder(cmd))
	.workingDirectory(DiscoveryJob.agentExePath).redirectErrToOut(true).redirectOutputToFile
	(tmpOutput).waitFor(true).isScript(false).build();
	extCmd.start();
		
	// On a non-zero exit the command line and captured output go into details before setNOTOK,
	// which then appends the job log as well.
	if (extCmd.getExitValue() != 0)
	{
	    this.generalDetails.append(TextManager.instance().get("DISCOVERY_JOB_DETAILS_FAILED_TO_SUBMIT")+"\n");
	    this.details
			.append(TextManager.instance().get("DISCOVERY_JOB_DETAILS_COMMAND_LINE")+": ").append(ctmcreateCmd.toString())
			.append("\n")
			.append(TextManager.instance().get("DISCOVERY_JOB_DETAILS_OUTPUT")+": ").append(file2String(tmpOutput));
		this.setNOTOK();
         ConversionLogger.getLogger().severe("Failed submission");
         ConversionLogger.getLogger().severe("\tOutput=<" + this.file2String(tmpOutput)+ ">");
    }
    else    // Read the orderid from the ctmcreate output
    {
        // Line breaks are folded into spaces so one pattern can match across the whole output. It
        // captures five or more lowercase letters or digits between "orderid:" and "(". For
        // example, "...orderid:00a1b(1)" gives "00a1b"; the greedy prefix picks the last match.
        Matcher oidMatcher = Pattern.compile(".*orderid:([0-9a-z]{5,})\\(.*").matcher(this.file2String(tmpOutput).replaceAll("[\r\n]+", " "));
        if (oidMatcher.matches() && oidMatcher.group(1) != null && !oidMatcher.group(1).isEmpty())
        {
           this.orderid = oidMatcher.group(1);
           this.state = JobStateEnum.SUBMITTED;
          ConversionLogger.getLogger().info("Submitted: " + this.orderid);
  		this.generalDetails.append(TextManager.instance().get("DISCOVERY_JOB_DETAILS_ORDER_ID")+": ").append(this.orderid).
  		append("\n");
        }
        else
        {
        	  // A zero exit without a readable order id still counts as a failure. orderid stays
        	  // null, so getLog and getSysout return null for this job.
        	  this.generalDetails.append(TextManager.instance().get("DISCOVERY_JOB_DETAILS_FAILED_TO_SUBMIT_UNABLE_TO_READ_OREDER_ID") +"\n");
        	  this.details
			.append(TextManager.instance().get("DISCOVERY_JOB_DETAILS_COMMAND_LINE")+": ").append(ctmcreateCmd.toString())
			.append("\n")
			.append(TextManager.instance().get("DISCOVERY_JOB_DETAILS_OUTPUT")+": ").append(file2String(tmpOutput));
              ConversionLogger.getLogger().info("Failed to read orderid");
              this.setNOTOK();
        }
    }
}

public String getSysoutFileFullPath()
{
	return this.sysoutFile == null ? "" : this.sysoutFile.getAbsolutePath();
}

/**
 * The first successful call runs ctmpsm -listsysout into a temp file and caches it, and later
 * calls reopen that file. The result is null without an order id, after a non-zero exit or after
 * an exception. A failed run clears the cache so the next call tries again. Every call opens a new
 * stream that the caller must close.
 */
public InputStream getSysout()
{
	InputStream inputStream = null;
		
	if (this.sysoutFile == null)
	{
		if (this.orderid != null)
		{
			try
			{
				this.sysoutFile = File.createTempFile(orderid + "_SYSOUT_", null, new File(Globs.TEMP_DIR));
				// This string is only logged; the builder below runs the command.
				String cmdline = "cmd /c \"\"" + getAgentExepath() + "ctmpsm\" -listsysout " + this.orderid + " > \""
						+ this.sysoutFile.getAbsoluteFile() + "\" 2>&1\"";
				
				ConversionLogger.getLogger().info("Temp file: " + this.sysoutFile.getAbsolutePath());
				ConversionLogger.getLogger().info("Command line: " + cmdline);
				
				ExternalCommand extCmd = new ExternalCommand.Builder(new String[]{"ctmpsm", "-listsysout", this.orderid})
					.workingDirectory(getAgentExepath())
					.redirectOutputToFile(this.sysoutFile)
					.redirectErrToOut(true)
					.isScript(false)
					.waitFor(true)
					.build();
				
				// InterruptedException from here is caught below, logged and written to the
				// exception file, with the cache cleared.
				extCmd.startThrows();
				if (extCmd.getExitValue() == 0)
				{
					inputStream = Files.newInputStream((Paths.get(this.sysoutFile.getAbsolutePath())));
				}
				else
				{	
					this.sysoutFile = null;
				}
				
				ConversionLogger.getLogger().info("Exit code: " + extCmd.getExitValue());

			}
			catch (IOException e)
			{
				ConversionLogger.getLogger().info("Caught IOException: " + e.getMessage());
				this.sysoutFile = null;
				ExceptionHandler.writeToExceptionFile(e);
			}
			catch (InterruptedException e)
			{
				ConversionLogger.getLogger().info("Caught InterruptedException: " + e.getMessage());
				this.sysoutFile = null;
				ExceptionHandler.writeToExceptionFile(e);
			}
		}
	}
	else
	{
		try
		{
			inputStream = Files.newInputStream((Paths.get(this.sysoutFile.getAbsolutePath())));
		}
		catch (IOException e)
		{
			ExceptionHandler.writeToExceptionFile(e);
			return null;
		}
	}
			
	return inputStream;
}

/**
 * Returns null when getLog cannot produce a file; otherwise the caller owns and closes the reader.
 */
public BufferedReader getLogAsStream() throws FileNotFoundException
{
	BufferedReader fReader = null;

	File logFile = this.getLog();
	if (logFile != null)
	{
		fReader = new BufferedReader(new FileReader(logFile));
	}
	
	return fReader;
}

/**
 * Reads the whole file and ends every line with '\n' whatever its original line ending.
 */
private String file2String(File file) throws IOException
{
        BufferedReader freader = new BufferedReader(new FileReader(file));
        StringBuilder contents = new StringBuilder();
        String line;
        while ( (line = freader.readLine()) != null )
        {
                contents.append(line).append('\n');
        }
        freader.close();
        return contents.toString();
}

public String getOid()
{
	return this.orderid;
}

public void setNOTOK()
{
	this.setNOTOK(null);
}

/**
 * Details are filled before the status line is built, so the log is read first. The failure text,
 * any caller message and any agent message are then prepended together to generalDetails.
 */
public void setNOTOK(String message)
{
	this.logAndOutputToDetails();
	String failureMesage = TextManager.instance().get("DISCOVERY_JOB_DETAILS_FAILED");
	if (message != null && !message.isEmpty())
	{
		failureMesage += ":\n" + message + "\n";
	}
	
	String extendedMessage = this.checkLogForAgentMessage();
	if (extendedMessage != null)
	{
		failureMesage += extendedMessage +"\n";
	}
	
	this.generalDetails.insert(0, failureMesage);
	
	this.state = JobStateEnum.NOTOK;
}

/**
 * Log lines are pipe-separated, and the text after the last pipe is the message column. The method
 * returns the column of the line right after the first one containing "message from agent
 * follows". Example: "a | b | Message from agent follows |" followed by "a | b | Access denied"
 * yields "Access denied". Without a log the result is "Failed to get job log".
 */
private String checkLogForAgentMessage()
{
	String msgFromLog = null;
	boolean last = false;
	
	try
	{
		BufferedReader joblogStream = this.getLogAsStream();
		if (joblogStream != null)
		{
			String logLine;

			while ((logLine = joblogStream.readLine()) != null)
			{
				// Strips a trailing pipe and spaces first, so the last column is the message text
				// rather than an empty string.
				logLine = logLine.replaceAll("\\s*\\|\\s*$", "");
				// Skips lines with no pipe or with only a leading pipe at index 0.
				if (logLine.lastIndexOf('|') <= 0)
				{
					continue;
				}
				msgFromLog = logLine.substring(logLine.lastIndexOf('|') + 1);
						
				if (last == true)
					break;

				if (msgFromLog.toLowerCase().contains("message from agent follows"))
				{
					last = true;
				}
			}
			
			// The loop reached the end without breaking, so there is no line after the marker (or
			// no marker at all) and the result is null.
			if (logLine == null)
			{
				msgFromLog = null;
			}
			joblogStream.close();
		}
		else
		{
			msgFromLog = "Failed to get job log";
		}
	}
	catch (IOException e)
	{
		ConversionLogger
		.getLogger()
		.info(String.format("Caught exeception %s: %s", e.getClass()
				.toString(), e.getMessage()));
		ExceptionHandler.writeToExceptionFile(e);
	}
	
	return msgFromLog;
}

public void setOK()
{
	this.setOK(null);
}

/**
 * Unlike setNOTOK, the status line is prepended before the log and output are gathered.
 */
public void setOK(String message)
{
	String successMesage = TextManager.instance().get("DISCOVERY_JOB_DETAILS_COMLETED_SUCCESSFULLY");
	if (message != null && !message.isEmpty())
	{
		successMesage += ":\n" + message + "\n";
	}
	this.generalDetails.insert(0, successMesage);
	this.logAndOutputToDetails();
	this.state = JobStateEnum.OK;
}

public void setEXEC()
{
	this.state = JobStateEnum.EXECUTING;
}

/**
 * Appends the full job log and then, unless the log shows a failed submission, the job's sysout.
 * getLog's cache means the log command runs at most once on success.
 */
private void logAndOutputToDetails()
{
	this.details.append(TextManager.instance().get("DISCOVERY_JOB_DETAILS_JOB_LOG")+": ").append("\n");
	
	try
	{
		BufferedReader reader = this.getLogAsStream();
		if (reader != null)
		{
			String line = "";
			while ((line = reader.readLine()) != null)
			{
				this.details.append(line).append("\n");
			}
		}
	} catch (IOException e)
	{
		this.details.append(TextManager.instance().get("DISCOVERY_JOB_DETAILS_FAILED_TO_READ_LOG_FROM") + " - \"").append(this.getLog()).append("\"\n");
		ExceptionHandler.writeToExceptionFile(e);
	}
	
	// Sysout is also skipped when no log can be obtained, because isFailedSubmit returns true in
	// that case.
	if (!this.isFailedSubmit())
	{
		this.details.append(TextManager.instance().get("DISCOVERY_JOB_DETAILS_JOB_OUTPUT")+": ").append("\n");

		try
		{
			InputStream sysout = this.getSysout();
			if (sysout != null)
			{
				BufferedReader reader = new BufferedReader(new InputStreamReader(
						sysout));
				String line = "";

				while ((line = reader.readLine()) != null)
				{
					this.details.append(line).append("\n");
				}
			}
		} catch (IOException e)
		{
			this.details.append(TextManager.instance().get("DISCOVERY_JOB_DETAILS_FAILED_TO_READ_OUTPUT_FROM") + " - \"").
			append(this.getSysout()).append("\"\n");
			ExceptionHandler.writeToExceptionFile(e);
		}
	}
}

public String getState()
{
	return this.state.toString();
}

public String getNode()
{
	return this.node;
}

public String getOwner()
{
	return this.owner;
}

public Integer getId()
{
	return this.id;
}

/**
 * Ensures ctmlog.exe exists next to the agent executables, copying it from ctmpsm.exe if needed.
 * It then runs "listord <orderid> *" into a temp file and caches that file. The result is null
 * when the agent path is unknown, there is no order id, the executable is missing or the run
 * fails.
 */
public File getLog()
{
	if (this.logFile == null)
	{
		String agentPath = DiscoveryJob.getAgentExepath();
		if (agentPath == null)
		{
			return null;
		}
		// Removes one leading and one trailing double quote from the directory path.
		String exePath = agentPath.replaceAll(
				"^\"", "").replaceAll("\"$", "");
		File ctmlogExe = new File(exePath.toString() + "ctmlog.exe");
		ConversionLogger.getLogger().info(
				String.format("ctmlog full path:<%s>", ctmlogExe
						.getAbsolutePath()));
		// ctmlog.exe is a copy of ctmpsm.exe; create it if missing
		if (!ctmlogExe.exists())
		{
			File source = new File(exePath.toString() + "ctmpsm.exe");
			ConversionLogger.getLogger().info(
					ctmlogExe.getAbsolutePath() + " not found copying from "
							+ source.getAbsolutePath());

			try
			{
				GlobalFunctions.copy(source, ctmlogExe);
			} catch (IOException e)
			{
				ConversionLogger
						.getLogger()
						.info(
								"Caught IOException <"
										+ e.getMessage()
										+ "> when copying from "
										+ source.getAbsolutePath() + " to "
										+ ctmlogExe.getAbsolutePath());
				// Only an "access is denied" message switches to a copy in the TEMP environment
				// directory; an existing copy there is reused.
				if (e.getMessage().toLowerCase().contains("access is denied"))
				{
					ctmlogExe = new File(System.getenv("TEMP") + Globs.DIRSEP
							+ "ctmlog.exe");
					if (!ctmlogExe.isFile())
					{
						try
						{
							GlobalFunctions.copy(source, ctmlogExe);
						} catch (IOException e2)
						{
							ConversionLogger.getLogger().info(
									"Caught IOException <" + e2.getMessage()
											+ "> when copying from "
											+ source.getAbsolutePath() + " to "
											+ ctmlogExe.getAbsolutePath());
							ExceptionHandler.writeToExceptionFile(e2);
						}
					}
				} else
				{
					ExceptionHandler.writeToExceptionFile(e);
				}
			}

			// Registered for cleanup whichever location was used, even when the copy attempt
			// failed.
			Params.instance().addToCleanup(ctmlogExe);
		}
		
		// The executable is set up before the order id is checked, so the copy can happen even for
		// a job that was never submitted.
		if (this.orderid == null || !ctmlogExe.isFile())
		{
			return null;
		}

		try
		{
			this.logFile = File.createTempFile(orderid + "_LOG_", null,
					new File(
							Globs.TEMP_DIR));
			ConversionLogger.getLogger().info(
					"Temp joblog: " + this.logFile.getAbsolutePath());
			// Only logged; the builder below runs the same command with redirection.
			String cmdline = String
					.format("cmd.exe /c \"\"%s\" listord %s \"*\" > \"%s\" 2>&1\"",
							ctmlogExe.getAbsolutePath(), this.orderid, this.logFile
									.getAbsolutePath());

			ConversionLogger.getLogger().info("Command line: " + cmdline);

			ExternalCommand extCmd = new ExternalCommand.Builder(new String[]{
					ctmlogExe.getAbsolutePath(), "listord", this.orderid, "*"}) 
					.redirectOutputToFile(
							this.logFile.getAbsolutePath()).redirectErrToOut(
							true).isScript(false).waitFor(true).build();
			
			extCmd.startThrows();
			if (extCmd.getExitValue() != 0)
			{
				this.logFile = null;
			}

			ConversionLogger.getLogger().info(
					"Exit code: " + extCmd.getExitValue());

		}
		catch (IOException e)
		{
			this.logFile = null;
			ConversionLogger.getLogger().severe("Caught IOException: " + e.getMessage());
			ExceptionHandler.writeToExceptionFile(e);
		}
		catch (InterruptedException e)
		{
			ConversionLogger.getLogger().severe(
					"Caught InterruptedException: " + e.getMessage());
			this.logFile = null;
			ExceptionHandler.writeToExceptionFile(e);
		}
	}
	return this.logFile;
}

public String getGeneralDetails()
{
	return generalDetails.toString();
}

/**
 * addToStart true inserts at position 0; otherwise the text is appended.
 */
public void addToGeneralDetails(boolean addToStart, String toAdd)
{
	if (addToStart)
	{
		this.generalDetails.insert(0, toAdd);
	}
	else
	{
		this.generalDetails.append(toAdd);
	}
}

public String getDetails()
{
	return this.details.toString();
}

/**
 * Same as addToGeneralDetails, but for the execution details buffer.
 */
public void addToDetails(boolean addToStart, String toAdd)
{
	if (addToStart)
	{
		this.details.insert(0, toAdd);
	}
	else
	{
		this.details.append(toAdd);
	}
}

/**
 * True when any log line contains "FAILED TO SUBMIT JOB" in any case, or when no log can be
 * retrieved. An IOException while reading leaves it false.
 */
public boolean isFailedSubmit()
{
	boolean failedSubmit = false;

	try
	{
		BufferedReader logStream = this.getLogAsStream();
		if (logStream != null)
		{
			String line;
			while ((line = logStream.readLine()) != null)
			{
				if (line.toUpperCase().contains("FAILED TO SUBMIT JOB"))
				{
					ConversionLogger.getLogger().info(
							String.format(
									"Found line %s Setting failedSubmit=true",
									line));
					failedSubmit = true;
					break;
				}
			}
			logStream.close();
		} else
		{
			failedSubmit = true;
			ConversionLogger.getLogger().info(
					"Failed to retrieve log assuming failedSubmit=true");
		}
	} catch (IOException e)
	{
		ConversionLogger.getLogger().info(
				String.format(
						"Caught exeception %s: %s, assuming failedSubmit=false",
						e.getClass().toString(), e.getMessage()));
		ExceptionHandler.writeToExceptionFile(e);
	}
	return failedSubmit;
}
}
