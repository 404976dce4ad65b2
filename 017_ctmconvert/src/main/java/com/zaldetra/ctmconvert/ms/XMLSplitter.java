package com.zaldetra.ctmconvert.ms;

import com.zaldetra.ctmconvert.common.ExceptionHandler;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Cuts a combined tasks file, such as TaskGenerator writes, into one file per task, named from
 * each marker comment line.
 */
public class XMLSplitter {

private static final String TaskStart = "<!--";
private static final String TaskEnd = "-->";
private static final String TasksEnd = "</Tasks>";
private List<String> filesNamesList = null;
private List<String> tasksNamesList = null;

	public List<String> getFilesNames()
	{

		return filesNamesList;
	}
	public List<String> getTasksList()
	{
		return tasksNamesList;
	}
	private static boolean isInsideDirectory(final String baseDirectoryName, final File target)
	{
		Path basePath = new File(baseDirectoryName).toPath().toAbsolutePath().normalize();
		Path targetPath = target.toPath().toAbsolutePath().normalize();
		// The base directory itself does not count as inside.
		return targetPath.startsWith(basePath) && !targetPath.equals(basePath);
	}
	public void splitXMLFile(final String inFileName, final String outDirectoryName)
	{
		//Initilize the list:
		if(null != filesNamesList)
		{
			// The getters hand out these very lists, so clearing also empties any list a caller
			// kept from an earlier call.
			filesNamesList.clear();
		}
		 filesNamesList = new ArrayList<String>();
		
		 if(null != tasksNamesList)
			{
				tasksNamesList.clear();
			}
		 tasksNamesList = new ArrayList<String>();
		//Read the InFile content
		try
		{
			BufferedReader mainFileReader = new BufferedReader(new FileReader(inFileName));
			String sCurrentLine = null;
			String sCurrentOutName = "";
			StringBuilder sFileContent = new StringBuilder(8*1024);
			
			BufferedWriter bufOutStream = null;
			
			File outFile = null;
			
			//Create the output directory
			new File(outDirectoryName).mkdirs();
			
			// The line is compared before tabs are stripped, so only an unindented "</Tasks>" line
			// stops reading; otherwise reading runs to the end of the file.
			while((null != (sCurrentLine = mainFileReader.readLine())) && !sCurrentLine.equals(TasksEnd))
			{
				sCurrentLine = sCurrentLine.replaceAll("\t", "");
				
				if(sCurrentLine.trim().length() > 0)
				{
					// Any one-line XML comment counts as a task marker, so task bodies must not
					// contain one. Lines before the first marker are dropped.
					if(sCurrentLine.startsWith(TaskStart) && sCurrentLine.endsWith(TaskEnd))
					{
						//Assumption: The file tasks have a directory structure
						sCurrentOutName = sCurrentLine.replaceAll(TaskStart, "").replaceAll(TaskEnd, "").trim();
						//Add the task name to the list
						tasksNamesList.add(sCurrentOutName);
						
						//Write the collected content of the previous task to its file
						if(null != outFile)
						{
							//Open stream
							bufOutStream = new BufferedWriter(new FileWriter(outFile));
							if(null != bufOutStream && (null != sFileContent && sFileContent.length() > 0))
							{
								bufOutStream.write(sFileContent.toString());
								bufOutStream.close();
							}
						}
						
						//Clean the content buffer:
						sFileContent.setLength(0);
						
						// For example, "\Generated03\Task0042" splits to "", "Generated03" and
						// "Task0042", giving outDirectoryName + "Generated03" + separator +
						// "Task0042.xml". outDirectoryName must end with a separator.
						String[] namesSplit = sCurrentOutName.split("[\\\\]");
						String fileName = namesSplit[namesSplit.length - 1];
						String path = "";
						
						if(namesSplit.length > 2)
						{
							//Assemble the path
							for(int index = 1; index < namesSplit.length - 1; index++)
							{
								path+= namesSplit[index] + MSGlobals.FILESEPARATOR;
							}
						}
						
						//Set the output file of the current task:
						outFile = new File(outDirectoryName + path + fileName + ".xml");
						// A name whose normalized path leaves the output directory ends the whole
						// split through the catch below.
						if(!isInsideDirectory(outDirectoryName, outFile))
						{
							throw new IOException("Task name resolves outside the output directory: " + sCurrentOutName);
						}
						
						if(namesSplit.length > 2)
						{
							//Create the needed path, if it doesn't exist:
							new File(outDirectoryName + path).mkdirs();
						}
						//Add the file to the list:
						filesNamesList.add(outFile.toString());
					}
					else
					{
						//Read the content to the buffer
						sFileContent.append(sCurrentLine);
						// The output uses the platform line separator, whatever the input used.
						sFileContent.append(System.getProperty("line.separator"));
					}
				}
			}
			
			//Open stream for the last task
			bufOutStream = new BufferedWriter(new FileWriter(outFile));
			//Write to the outStream.
			if(null != bufOutStream && (null != sFileContent && sFileContent.length() > 0))
			{
				bufOutStream.write(sFileContent.toString());
				bufOutStream.close();
			}
			
			mainFileReader.close();
		}
		catch(Exception e)
		{
			ExceptionHandler.writeToExceptionFile("Exception while reading file: " + inFileName + " , Exception: " + e.getMessage());
		}
		
	}
}
