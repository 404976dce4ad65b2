/*
 * Reads numbered cron data sets (MACHINE_NAME_n, USER_NAME_n and DATA_FILE_n) from the
 * command-line parameters and copies the listed files into a destination folder. The constructor
 * validates every set and stores their count in numberOfArgs, and doImport depends on that count.
 * Each field error is queued on the shared ProcessAlertsManager, and the queue is checked only
 * after all sets have been seen.
 */
package com.zaldetra.ctmconvert.cron;

import com.zaldetra.ctmconvert.base.BaseFieldValidator;
import com.zaldetra.ctmconvert.base.CliImporter;
import com.zaldetra.ctmconvert.common.CliParams;
import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.ProcessAlertsManager;
import com.zaldetra.ctmconvert.discovery.ManualFilesDiscovery;
import com.zaldetra.ctmconvert.discovery.OsDataHolder;

import java.util.ArrayList;

public class CliImporterCron extends CliImporter 
{
	/**
	 * Builds keys such as MACHINE_NAME_2 from a field prefix and a 1-based set number.
	 */
	private String format = "%s_%d"; // %s=fields, %d=field occurrence
	private int numberOfArgs = 1;
	
	public CliImporterCron() {
	
		checkParamsValidiy();
	}
	
	public FlowGlobals.COMPLETION_MODE doImport(String destinationFolderPath) {
		
		ArrayList<OsDataHolder> ds = new ArrayList<OsDataHolder>();
		for (int i = 1; i <= numberOfArgs; ++i)
		{
			String machineName = CliParams.instance().get(String.format(format, "MACHINE_NAME", i));
			String dataFile = CliParams.instance().get(String.format(format, "DATA_FILE", i));
			String userName = CliParams.instance().get(String.format(format, "USER_NAME", i));
			
			// A set with any empty value is dropped here without a report; the third OsDataHolder
			// argument is always passed as an empty string.
			if (!machineName.isEmpty() && !dataFile.isEmpty() && !userName.isEmpty())
				ds.add(new OsDataHolder(machineName,dataFile,"",userName));
		}
		
		return ManualFilesDiscovery.staticCopyFilesToDestinationFolder(destinationFolderPath, ds);
	}
	
    public void checkParamsValidiy() {
    	
    	BaseFieldValidator datasourceValidator = null; 
    	
    	// Sets are scanned from 1 upward, and the scan stops at the first number that lacks any of
    	// the three keys, so a gap hides every later set: with sets 1, 2 and 4, only 1 and 2 are
    	// checked.
    	while (CliParams.instance().containsKey(String.format(format, "MACHINE_NAME", numberOfArgs))
    			&& CliParams.instance().containsKey(String.format(format, "USER_NAME", numberOfArgs))
    			&& CliParams.instance().containsKey(String.format(format, "DATA_FILE", numberOfArgs)) ) 
    	{
    		datasourceValidator = new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.NOT_EMPTY);
    		if ( !datasourceValidator.isValid(CliParams.instance().get(String.format(format, "MACHINE_NAME", numberOfArgs))) )
    			ProcessAlertsManager.instance().addMessage( String.format(format, "MACHINE_NAME", numberOfArgs) + ": " + datasourceValidator.getErrorMessage() );	
    		if ( !datasourceValidator.isValid(CliParams.instance().get(String.format(format, "USER_NAME", numberOfArgs))) )
    			ProcessAlertsManager.instance().addMessage( String.format(format, "USER_NAME", numberOfArgs) + ": " + datasourceValidator.getErrorMessage() );
    		datasourceValidator = new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.FILE_PATH);
    		if ( !datasourceValidator.isValid(CliParams.instance().get(String.format(format, "DATA_FILE", numberOfArgs))) )
    			ProcessAlertsManager.instance().addMessage( String.format(format, "DATA_FILE", numberOfArgs) + ": " + datasourceValidator.getErrorMessage() );	
    		
    		++numberOfArgs;
    	}
    	
    	// Undoes the last increment so the field holds the number of complete sets, for example 2
    	// after sets 1 and 2, or 0 when there are none.
    	--numberOfArgs;
    	
    	ProcessAlertsManager.instance().exitIfMessages(1);
    }
}
