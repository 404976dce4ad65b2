package com.zaldetra.ctmconvert.common;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ConversionProcessSearcher {

	public enum ProcessTag {
		Conversion, SelfConversion
	};

	public enum ProcessStatus {
		Running, NotRunning
	};

	// ########################################### Constants ###########################################
	private final String taskListCommand	= "tasklist";
	private final String filterFlag 		= "/fi";
	private final String filterByName 		= "windowtitle";
	private final String equal 				= "eq";
	private final String conversionExe		= "javaw.exe";
	private final String selfConversionExe	= "electron.exe";
	
	// #################################################################################################
	public ProcessStatus searchProcess(ProcessTag processTag) throws IOException {
		// tasklist and the window-title search are Windows' own: elsewhere no running process is found
		if (!"\\".equals(Globs.DIRSEP)) {
			return ProcessStatus.NotRunning;
		}

		String name = getProcessFullName(processTag);
		// Any tag other than Conversion searches for the Electron executable.
		String exeName = (processTag.equals(ProcessTag.Conversion)) ? conversionExe : selfConversionExe;

		// tasklist /fi "windowtitle eq [name]"
		String[] cmdArray = { taskListCommand, filterFlag, filterByName + " " + equal + " " + name };

		// retrieve data about now running process
		Runtime runTime = Runtime.getRuntime();
		// The arguments go in as an array, so the window title stays one filter argument even when
		// it contains spaces.
		Process process = runTime.exec(cmdArray);
		
		InputStream inputStream			= process.getInputStream();
		InputStreamReader inputStreamReader	= new InputStreamReader(inputStream);
		BufferedReader bufferedReader	= new BufferedReader(inputStreamReader);

		String line = bufferedReader.readLine();

		// count the lines of the cmd output that mention the process name
		int instanceCounter = 0;
		// tasklist prints one row per matching process. Any row naming the executable counts as
		// running, and extra instances change nothing.
		while (line != null) {
			if (line.contains(exeName)) {
				instanceCounter++;
			}
			
			line = bufferedReader.readLine();
		}

		// app named process already running
		return instanceCounter >= 1 ? ProcessStatus.Running : ProcessStatus.NotRunning;
	}

	// window title used for the search by title
	private String getProcessFullName(ProcessTag processTag) {
		// The titles come from the text resources, so a changed title text changes what the search
		// matches.
		if (processTag == ProcessTag.Conversion) {
			return TextManager.instance().get("CONVERSION_TOOL_TITLE");
		} else {
			return TextManager.instance().get("SELF_CONVERSION_TITLE");
		}
	}
}
