/*
 * Command-line entry point with two actions: "test" checks the connection, and "extract" writes
 * jobs to an output file. It checks the action name (ignoring case) and the argument count,
 * confirms that the rule file exists, and for extract creates the output file ahead of time. It
 * then loads the rule file as Java properties, copies every setting into a single static SapExt,
 * and runs the chosen action. Each failure prints a message and exits with status 1; in the action
 * phase the message is also logged through SapExt's static logger.
 */
package com.zaldetra.ctmconvert.sapextractor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.util.Properties;
import java.util.logging.Level;

class MainUtilCMD 
{
	private static String _outputFile = "";
	private static String _extPropertiesFile = "";
	private static SapExt _sapExt = null;
	
	public static void main(String[] args) 
	{
		// A null log path is passed to the extractor; the logging destination in that case is
		// decided by SapExt.
		_sapExt = new SapExt(null);
		
		if (args.length < 1)
		{
			System.out.println("Error: Missing action");
			System.out.println("usage: sapext.cmd test <rule_file_path>");
			System.out.println("usage: sapext.cmd extract <rule_file_path> <output_file_path>");
			System.exit(1);
		}
		
		// compareToIgnoreCase lets "TEST" or "Test" match as well.
		if (args[0].compareToIgnoreCase("test") == 0)
		{
			if (args.length < 2)
			{
				System.out.println("Error: Missing parameters for action \"test\"");
				System.out.println("usage: sapext.cmd test <rule_file_path>");
				System.exit(1);
			}			
			_extPropertiesFile = args[1];
			
			if (!checkFileExist(_extPropertiesFile))
			{
				System.out.println("Error: Rule file '" + _extPropertiesFile + "' was not found.");
				System.exit(1);
			}
		}
		else if (args[0].compareToIgnoreCase("extract") == 0)
		{
			if (args.length < 3)
			{
				System.out.println("Error: Missing parameters for action \"extract\"");
				System.out.println("usage: sapext.cmd extract <rule_file_path> <output_file_path>");
				System.exit(1);
			}	
			_extPropertiesFile = args[1];
			_outputFile = args[2];

			if (!checkFileExist(_extPropertiesFile))
			{
				System.out.println("Error: Rule file '" + _extPropertiesFile + "' was not found.");
				System.exit(1);
			}
									
			PrintWriter writer = null;
			
			try 
			{
				// Opening a PrintWriter creates the file, or truncates an existing one, and
				// closing it right away serves only to confirm that the path can be written before
				// connecting.
				writer = new PrintWriter(_outputFile);
			} 
			catch (FileNotFoundException e) 
			{
				System.out.println("Error: Failed to create output file '" + _outputFile +"': " + e.getLocalizedMessage());
				System.exit(1);
			}
			writer.close();			
		}
		
		Properties properties = new Properties();
		
		try 
		{
			// An action other than test or extract leaves the path as "", so this load fails and
			// the program exits with status 1 before reaching the unsupported-action branch below.
			properties.load(new FileInputStream(_extPropertiesFile));
		} 
		catch (Exception e) 
		{
			System.out.println("Error: Failed to create properties from file '" + _extPropertiesFile +"': " + e.getLocalizedMessage());
			System.exit(1);
		}
		
		//Read the properties file parameters 
		_sapExt.setFromDate(properties.getProperty(Constants.FROM_DATE, ""));		
		_sapExt.setJobCount(properties.getProperty(Constants.JOB_COUNT, ""));
		_sapExt.setJobName(properties.getProperty(Constants.JOB_NAME, ""));
		// The output path comes from the command line, not from the rule file; it stays "" for the
		// test action.
		_sapExt.setOutputFile(_outputFile);
		_sapExt.setStatusActive(properties.getProperty(Constants.STATUS_ACTIVE, ""));
		_sapExt.setStatusCanceled(properties.getProperty(Constants.STATUS_CANCELED, ""));
		_sapExt.setStatusFinished(properties.getProperty(Constants.STATUS_FINISHED, ""));
		_sapExt.setStatusReady(properties.getProperty(Constants.STATUS_READY, ""));
		_sapExt.setStatusReleased(properties.getProperty(Constants.STATUS_RELEASED, ""));
		_sapExt.setStatusScheduled(properties.getProperty(Constants.STATUS_SCHEDULED, ""));
		_sapExt.setToDate(properties.getProperty(Constants.TO_DATE, ""));
		_sapExt.setUser(properties.getProperty(Constants.SCHEDULED_BY, ""));
		_sapExt.setAfterEvent(properties.getProperty(Constants.AFTER_EVENT, ""));
		_sapExt.setClientNumber(properties.getProperty(Constants.CLIENT, ""));
		_sapExt.setHostName(properties.getProperty(Constants.HOST, ""));
		// getProperty with a default never returns null, so toCharArray cannot fail here.
		_sapExt.setPassword(properties.getProperty(Constants.LOGIN_USER_PASSWORD, "").toCharArray());
		_sapExt.setSystemNumber(properties.getProperty(Constants.SYSTEM, ""));
		_sapExt.setUserName(properties.getProperty(Constants.LOGIN_USER_NAME, ""));
		
		// If this is a test connection run
		if (args[0].compareToIgnoreCase("test") == 0)
		{
			try 
			{
				_sapExt.testConnection();
			} 
			catch (Exception e) 
			{
				System.out.println(e.getLocalizedMessage());
				SapExt.logger.log(Level.WARNING, e.getLocalizedMessage());
				System.exit(1);
			}
			
			System.out.println("Connection tested successfully.");
		}
		// If this is a job extract run
		else if (args[0].compareToIgnoreCase("extract") == 0)
		{
			try 
			{
				// The false argument matches the one ConvSapExt.getData passes; its meaning is
				// defined by SapExt.
				_sapExt.getJobs(false);
			} 
			catch (Exception e) 
			{				
				System.out.println(e.getLocalizedMessage());
				SapExt.logger.log(Level.WARNING, e.getLocalizedMessage());
				System.exit(1);
			}
			
			System.out.println("Jobs extracted successfully to: " + _outputFile);
		}
		// We got an unsupported action to execute
		else
		{
			System.out.println("Error: Unsupported action '" + args[0] + "'.");
			System.exit(1);
		}
	}

	/**
	 * File.exists is also true for a directory; such a path passes this check and then fails when
	 * the properties are loaded.
	 */
	private static boolean checkFileExist(String fileName) 
	{
		File file = new File(fileName);
		if(file.exists()) 
		{ 
			return true;
		}
		return false;
	}
	
	private static void testConnection() 
	{
		
	}
}
