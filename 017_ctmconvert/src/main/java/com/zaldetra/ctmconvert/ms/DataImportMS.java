/*
 * Adds the MS Task Scheduler steps to the generic OS data import. After the base import fills the
 * destination folder, preformImport turns each CSV export there into XML. It then splits every XML
 * file into per-machine pieces under the Data subfolder, which MSDefs later reads. The CLI
 * importer calls the same static step with no progress bar.
 */
package com.zaldetra.ctmconvert.ms;

import com.zaldetra.ctmconvert.base.BaseField;
import com.zaldetra.ctmconvert.base.BaseProgressBar;
import com.zaldetra.ctmconvert.base.BaseRadioButton;
import com.zaldetra.ctmconvert.bmcdiscovery.DiscoveryIntegrationException;
import com.zaldetra.ctmconvert.bmcdiscovery.OSDiscoveryDefinitionsParser;
import com.zaldetra.ctmconvert.bmcdiscovery.OSDiscoveryFilesWriter;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.TextManager;
import com.zaldetra.ctmconvert.ms.bmcdiscovery.MsDiscoveryDefinitionsParser;
import com.zaldetra.ctmconvert.ms.bmcdiscovery.MsDiscoveryFilesWriter;
import com.zaldetra.ctmconvert.os.DISCOVERY_OS_TYPE;
import com.zaldetra.ctmconvert.os.DataImportOS;
import com.zaldetra.ctmconvert.os.DiscoveryCollectionHandler;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class DataImportMS extends DataImportOS {
	@Override
	public FlowGlobals.COMPLETION_MODE performDataImport(String destinatinoFolderPath, BaseProgressBar progressBar)
	{
		// The base import runs first so its files are in the folder before conversion, and its
		// completion mode is the one returned.
		FlowGlobals.COMPLETION_MODE ended = super.performDataImport(destinatinoFolderPath, progressBar);
		preformImport(destinatinoFolderPath, progressBar);		
		return ended;
	}
	

	static public void preformImport(String destinatinoFolderPath, BaseProgressBar progressBar)
	{
		// translate all csv files in the destination folder
		String [] machinesCSVFiles = TasksDirectories.getMachinesListInDirectory(destinatinoFolderPath, ".csv");
		if (null != machinesCSVFiles && machinesCSVFiles.length > 0)
		{
			Properties dateFormatMap = new Properties();
			String dateFormat = null;
			// dateMap.txt is optional, and if it is missing every CSV gets a null date format.
			// Other read errors are logged and the conversion still runs.
			try(FileReader reader = new FileReader(Params.instance().getDatasourcePath() + "dateMap.txt"))
			{
				dateFormatMap.load(reader);
			}
			catch (FileNotFoundException e)
			{
				//Do Nothing, The file does not exist
			}
			catch (IOException e)
			{
				ExceptionHandler.writeToExceptionFile(e);
			}
			for (String csvMachineFile : machinesCSVFiles)
			{
				try
				{
					// The key is the file name without its extension, e.g. host1.csv looks up
					// host1. A failure on one file is logged and the remaining files continue.
					dateFormat = dateFormatMap.getProperty((String) csvMachineFile.subSequence(0, csvMachineFile.lastIndexOf(".")));
					new MSCsv2XmlTransformer(csvMachineFile, destinatinoFolderPath, dateFormat);
				}
				catch (Exception e)
				{
					ExceptionHandler.writeToExceptionFile(e);
				}
			}
		}
		
		
		String [] machinesFiles = TasksDirectories.getMachinesListInDirectory(destinatinoFolderPath, ".xml");
		int progress = 25;
		String machine = "";
		
		if (progressBar != null)
		{
			progressBar.setProgressValue(progress);
			progressBar.setLabel(TextManager.instance().get("DATA_IMPORT_OS_PROGRESS_BAR_PROCESSING"));
		}
		
		XMLSplitter sp = new XMLSplitter();

		for (String machineFile : machinesFiles)
		{	
			// Cuts the dot and the three-letter extension: host1.xml has length 9, and 9 - 3 - 1 =
			// 5 leaves host1.
			machine = machineFile.substring(0, machineFile.length() - MSGlobals.iXMLPrefixLen - 1); //Removes the .xml suffix
			sp.splitXMLFile(destinatinoFolderPath + MSGlobals.FILESEPARATOR + machineFile, destinatinoFolderPath + MSGlobals.FILESEPARATOR + MSGlobals.DATA_DIRECTORY + MSGlobals.FILESEPARATOR + machine + MSGlobals.FILESEPARATOR);
		
			if (progressBar != null)
			{
				// Spreads the remaining 75 points over the files with integer division, e.g. 3
				// files step by 25 to 100, and 7 files by 10 to 95.
				progress = progress + 75 / machinesFiles.length;
				progressBar.setProgressValue(progress);
			}
		}
	}
	
	public String getHelpTitle()
	{
		String helpTitle = "";
		
		// Any panel not listed here gives an empty title.
		switch (importPanels)
		{
			case DATA_IMPORT:
				helpTitle = "LOAD_DATA_MS_MANUAL_OR_AUTOMATIC";
				break;
			case DISCOVERY_AGENTS_LIST:
			case DISCOVERY_RESULT_LIST:
				helpTitle = "LOAD_DATA_MS_AUTOMATIC";
				break;
			case MANUAL_DATA_IMPORT:
				helpTitle = "LOAD_DATA_MS_MANUAL";
			default:
				break;
		}
		
		return helpTitle;
	}

	@Override
	protected Map<BaseRadioButton, BaseField> getCustomComponents() {
		// An empty map adds no vendor-specific options.
		return new HashMap<>();
	}

	@Override
	public FlowGlobals.COMPLETION_MODE getHandleDiscoveryCollection(String destinationFolderPath, String hostname, String username,
			String password) throws DiscoveryIntegrationException {
		
		OSDiscoveryDefinitionsParser cronDefParser = new MsDiscoveryDefinitionsParser();
		OSDiscoveryFilesWriter cronFilesWriter = new MsDiscoveryFilesWriter(destinationFolderPath);
		DiscoveryCollectionHandler discoveryCollectionHandler = new DiscoveryCollectionHandler(destinationFolderPath);
		
		// Uses the MS parser and writer with the Windows discovery type, writing into the
		// destination folder.
		return discoveryCollectionHandler.handleDiscoveryCollection(hostname, username, password, DISCOVERY_OS_TYPE.DISCOVERY_TOOL_WINDOWS, cronDefParser, cronFilesWriter);
	}


	@Override
	protected String getManualDataImportInstructions() {
		// The three line breaks fill the format placeholders in the localized text.
		return String.format(TextManager.instance().get("MS_DATA_IMPORT_MANUAL_DESCRIPTION"), "\n", "\n", "\n");
	}

}
