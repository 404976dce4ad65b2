package com.zaldetra.toolbox.compare.xml_compare.xml_compare_tool;

import java.io.File;

public class ArgsHandler
{
	public static final String CHANGES_CSV = "changes.csv";
	private String[] args ;
	private String errorMessage;
	
	/**
	 * A missing argument leaves an empty path, which fails the existence check in validateArgs.
	 */
	private File firstFile = new File("");
	private File secondFile = new File("");
	private File outputFile = new File("");
	private boolean isValid;

	public ArgsHandler(String[] args)
	{
		this.args = args;
		
		// initFiles must run first, because validateArgs checks the files it sets.
		initFiles();
		validateArgs();
	}
	
	private void initFiles() 
	{
		if(null != args)
		{
			if(args.length > 0)
			{
				firstFile = new File(args[0]);
			}
			
			if(args.length > 1)
			{
				secondFile = new File(args[1]);
			}
			
			initOutputFile();
		}
	}

	private void initOutputFile() 
	{
		if(args.length > 2)
		{
			outputFile = new File(args[2]);
		}
		else
		{
			// With no third argument, output goes to changes.csv relative to the working
			// directory.
			outputFile = new File(CHANGES_CSV);
		}
	}

	private void validateArgs()
	{
		isValid = false;
		// A null array leaves isValid false and errorMessage null.
		if(null == args)
		{
			return;
		}
	
		if(verifyIsFileAndExists(firstFile) && verifyIsFileAndExists(secondFile))
		{
				// An output file that does not exist yet is accepted. Only an existing, unwritable
				// one is rejected.
				if(outputFile.exists() && !outputFile.canWrite())
				{
					errorMessage = "cannot open file  "+ outputFile.getAbsolutePath();
					return;
				}	
				
				isValid = true;
		}
		else
		{
			errorMessage = "specified file cannot be found";
		}
	}

	private boolean verifyIsFileAndExists(File file) 
	{
		return file.exists() && !file.isDirectory();
	}

	public File getFirstFile() 
	{
		return firstFile;
	}

	public File getSecondFile() 
	{
		return secondFile;
	}

	public boolean isValidArgs() 
	{
		return isValid;
	}

	public File getOutPutFile() 
	{
		return outputFile;
	}

	public String getErrorMessage() 
	{
		return errorMessage;
	}
}
