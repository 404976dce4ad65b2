/*
 * Static helpers that list file-system paths and slice them into task and directory names, using
 * the MSGlobals separator. Entries ending in ".xml" in any case count as tasks, and everything
 * else counts as a directory. Most helpers cut at startPath.length() - 1, which keeps the start
 * path's last character, so a start path ending in a separator yields names with a leading
 * separator.
 */
package com.zaldetra.ctmconvert.ms;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

public class TasksDirectories {
	
	/**
	 * Returns null for a null list, and parent must be non-empty. Example with "/" as the
	 * separator: parent "/r/t" and entry "/r/t/a/b.xml" give "t/a/b.xml", which splits to
	 * ["t","a","b.xml"], so "/r/t/a" is added once. A file lying directly under parent is added as
	 * well.
	 */
	public static List<String> getFirstLevelChildrenOfParent(List<String> dirsList, String parent)
	{
		List<String> resultList = null;
		
		if(null != dirsList)
		{
			resultList = new ArrayList<String>();
			for(String name : dirsList)
			{
				//If it's a child of parent:
				if(name.startsWith(parent + MSGlobals.FILESEPARATOR) && (name.length() > parent.length()))
				{
					String childName = name.substring(parent.length() - 1);
					String[] childNameSplitted = childName.split("[\\\\/]");
					
					if(childNameSplitted.length >= 2)
					{
						if(!resultList.contains(parent + MSGlobals.FILESEPARATOR + childNameSplitted[1]))
						{
							//Add the sub-directory
							resultList.add(parent + MSGlobals.FILESEPARATOR + childNameSplitted[1]);
						}
					}
				}
			}
		}
		
		return resultList;
	}
	
	public static String getTaskFullName(String fullTaskName, String startingPath)
	{
		// replaceAll reads ".xml" as a pattern whose dot matches any character. Example with "/":
		// start "/r/" and "/r/A/B.xml" become "\a\b".
		return fullTaskName.substring(startingPath.length() - 1).toLowerCase().replaceAll(".xml", "").replace(MSGlobals.FILESEPARATOR, "\\");
	}
	
	
	public static String getTaskFileName(String fullTaskName)
	{
		if(null != fullTaskName)
		{
			String[] fileNameTokens = fullTaskName.split("[\\\\/]");
			
			// A name made only of separators splits into no tokens and is returned unchanged.
			if(fileNameTokens.length < 1)
			{
				return fullTaskName;
			}
			String fileNameNoExt = fileNameTokens[fileNameTokens.length - 1].substring(0, fileNameTokens[fileNameTokens.length - 1].length() - MSGlobals.iXMLPrefixLen - 1);
			
			return fileNameNoExt;
		}
		return null;
	}
	
	public static String getDirectoryLastName(String fullDirectoryPath)
	{
		if(null != fullDirectoryPath)
		{
			String[] lastNameTokens = fullDirectoryPath.split("[\\\\/]");
			
			// A path with no separator has one token and comes back as given.
			if(lastNameTokens.length < 2)
			{
				return fullDirectoryPath;
			}
			if(isTask(lastNameTokens[lastNameTokens.length - 1]))
			{
				return getTaskFileName(lastNameTokens[lastNameTokens.length - 1]);
			}
			else
			{
				return lastNameTokens[lastNameTokens.length - 1];
			}
		}
		
		return null;
	}
	
	public static boolean isTask(String fullTaskName)
	{
		return fullTaskName.toLowerCase().endsWith(".xml");
	}
	
	public static String getParentName(String fullTaskName, String startPath)
	{
		String tempTaskName = fullTaskName;
		String parentName = "";
		
		if(!isTask(fullTaskName))
		{
			if(fullTaskName.endsWith(MSGlobals.FILESEPARATOR))
			{
				//Remove the trailing separator:
				tempTaskName = fullTaskName.substring(0, fullTaskName.length() - MSGlobals.FILESEPARATOR.length());
			}
		}
		else
		{
			// A task path must contain the separator, otherwise lastIndexOf returns -1 and
			// substring throws.
			tempTaskName = fullTaskName.substring(0, fullTaskName.lastIndexOf(MSGlobals.FILESEPARATOR));
		}
			
		// Example with "/": start "/r/" and "/r/a/b.xml" give "/a"; "/r/a/c/" gives "/a/c".
		parentName = tempTaskName.substring(startPath.length() - 1);
		
		return parentName;
	}
	
	
	public static String[] getMachinesListInDirectory(String sPath, String sFilter){
		
		final String filter = sFilter.toLowerCase();
		File oFile = new File(sPath);
	        FilenameFilter ff = new FilenameFilter()
	        {
	            @Override
	            public boolean accept(File oFile, String sName)
	            {
	                return sName.toLowerCase().endsWith(filter.toLowerCase());
	            }
	        };
	        // Returns bare names, not paths, and is null when sPath is not a directory.
	        String machinesFiles[] = oFile.list(ff);
		return machinesFiles;
	}
	
	public static List<String> getFilesListInDirectory(String sPath)
	{
		List<String> resultList = new ArrayList<String>();
		File filePath = new File(sPath);
		// listFiles returns null for a non-directory, so sPath must be a readable directory;
		// entries come before their contents, depth first.
		File[] files = filePath.listFiles();
		
		for (int index = 0; index < files.length; index++){
			resultList.add(new String(files[index].getPath()));
			if(files[index].isDirectory()){
				List<String> filesInDir = new ArrayList<String>(getFilesListInDirectory(files[index].getPath()));
				if(null != filesInDir)
				{
					resultList.addAll(filesInDir);
				}
			}
		}
		return resultList;
	}
	
	public static String getFullDirectoryName(String fullPath, String startPath)
	{
		// Unlike the helpers above, this cuts the whole startPath, so no leading separator
		// remains: "/r/" and "/r/a/c" give "a/c".
		if(fullPath.toLowerCase().endsWith(".xml"))
		{
			return fullPath.substring(startPath.length(), fullPath.length() - MSGlobals.iXMLPrefixLen - 1);
		}
		else
		{
			return fullPath.substring(startPath.length());
		}
	}
}
