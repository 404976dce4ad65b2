/*
 * Runs the MS import from the command line, where each source machine is given as a numbered group
 * of MACHINE_NAME_n, DATA_FILE_n and DATE_FORMAT_n parameters. The constructor validates the
 * groups and stores their count in numberOfArgs. doImport then reads groups 1 to that count,
 * copies their data files into the destination folder and runs the same CSV and XML processing as
 * the interactive import.
 */
package com.zaldetra.ctmconvert.ms;

import com.zaldetra.ctmconvert.base.BaseFieldValidator;
import com.zaldetra.ctmconvert.base.CliImporter;
import com.zaldetra.ctmconvert.common.CliParams;
import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.ProcessAlertsManager;
import com.zaldetra.ctmconvert.discovery.ManualFilesDiscovery;
import com.zaldetra.ctmconvert.discovery.OsDataHolder;

import java.util.ArrayList;

public class CliImporterMs extends CliImporter
{
	/**
	 * Builds parameter keys, e.g. "DATA_FILE" and 2 give "DATA_FILE_2".
	 */
	private String format = "%s_%d";
	private int numberOfArgs = 1;
	
	public CliImporterMs()
	{
		checkParamsValidiy();
	}
	
	@Override
	public FlowGlobals.COMPLETION_MODE doImport(String destinationFolderPath)
	{
		ArrayList<OsDataHolder> osDataHolderList = new ArrayList<OsDataHolder>();

		// A group with any empty value is left out of the list passed to the copy step.
		for(int i = 1; i <= numberOfArgs; i++)
		{
			String machineName = CliParams.instance().get(String.format(format, "MACHINE_NAME", i));
			String dataFile = CliParams.instance().get(String.format(format, "DATA_FILE", i));
			String dateFormat = CliParams.instance().get(String.format(format, "DATE_FORMAT", i));

			if (!(machineName.isEmpty() || dataFile.isEmpty() || dateFormat.isEmpty()))
			{
				osDataHolderList.add(new OsDataHolder(machineName, dataFile, dateFormat, ""));
			}
		}
		
		FlowGlobals.COMPLETION_MODE ended = ManualFilesDiscovery.staticCopyFilesToDestinationFolder(destinationFolderPath, osDataHolderList);
		
		// There is no progress bar in CLI mode, and the returned mode comes only from the copy
		// step.
		DataImportMS.preformImport(destinationFolderPath, null);
		
		return ended;
	}
	
	/**
	 * Validates the CLI parameters
	 * 
	 */
	@Override
	public void checkParamsValidiy()
	{
		BaseFieldValidator datasourceValidator = null;

		// Scans from group 1 and stops at the first number whose three keys are not all present,
		// so groups after a gap are never read.
		while(CliParams.instance().containsKey(String.format(format, "MACHINE_NAME", numberOfArgs)) &&
				CliParams.instance().containsKey(String.format(format, "DATE_FORMAT", numberOfArgs)) &&
				CliParams.instance().containsKey(String.format(format, "DATA_FILE", numberOfArgs)))
		{
			// validate the machine name is not empty
			datasourceValidator = new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.NOT_EMPTY);
			if(!datasourceValidator.isValid(CliParams.instance().get(String.format(format, "MACHINE_NAME", numberOfArgs))))
			{
				ProcessAlertsManager.instance().addMessage(String.format(format, "MACHINE_NAME", numberOfArgs) + ": " + datasourceValidator.getErrorMessage());
			}

			// validate the date format is not empty
			if(!datasourceValidator.isValid(CliParams.instance().get(String.format(format, "DATE_FORMAT", numberOfArgs))))
			{
				ProcessAlertsManager.instance().addMessage(String.format(format, "DATE_FORMAT", numberOfArgs) + ": " + datasourceValidator.getErrorMessage());
			}
			
			// validate the data file path
			datasourceValidator = new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.FILE_PATH);
			if(!datasourceValidator.isValid(CliParams.instance().get(String.format(format, "DATA_FILE", numberOfArgs))))
			{
				ProcessAlertsManager.instance().addMessage(String.format(format, "DATA_FILE", numberOfArgs) + ": " + datasourceValidator.getErrorMessage());
			}
			
			numberOfArgs++;
		}

		// remove the additional increment from the parameters counter
		--numberOfArgs;

		// Errors from every group are collected before this call, so all of them are reported
		// together. After the decrement numberOfArgs is the count of complete groups: with groups
		// 1 and 2 the loop stops at 3 and leaves 2, and with none it leaves 0.
		ProcessAlertsManager.instance().exitIfMessages(1);	
	}
}
