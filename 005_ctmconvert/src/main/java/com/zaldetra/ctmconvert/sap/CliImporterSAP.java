package com.zaldetra.ctmconvert.sap;

import com.zaldetra.ctmconvert.base.CliImporter;
import com.zaldetra.ctmconvert.common.CliParams;
import com.zaldetra.ctmconvert.common.FlowGlobals;

import java.util.ArrayList;

public class CliImporterSAP extends CliImporter {

	public CliImporterSAP()
	{
		checkParamsValidiy();
	}
	
	@Override
	public FlowGlobals.COMPLETION_MODE doImport(String destinationFolderPath) {
		ArrayList<String> filesPath = new ArrayList<String>();
		//Go over all string which starts with the word "path" and add them to the file path array
		for(String key : CliParams.instance().keySet())
		{
			// Keys match without regard to case, so "path1" and "PATH_2" both count. File order
			// follows the key order of CliParams.
			if(key.toLowerCase().startsWith("path"))
			{
				filesPath.add(CliParams.instance().get(key));
			}
		}
		
		// null is passed as the third argument.
		return DataImportSAP.performDataImport(destinationFolderPath, filesPath, null);
	}

	@Override
	public void checkParamsValidiy() {
		
	}
}
