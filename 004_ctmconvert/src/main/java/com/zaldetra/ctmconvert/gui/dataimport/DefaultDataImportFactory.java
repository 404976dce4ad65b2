/*
 * Picks the DefaultDataImport subclass for an entry list by its type: database tables and manual
 * files each get their own class, and every other type falls back to automatic file import.
 */
package com.zaldetra.ctmconvert.gui.dataimport;

import com.zaldetra.ctmconvert.base.DataImportVendor;
import com.zaldetra.ctmconvert.dataimport.ImportEntryList;

public class DefaultDataImportFactory
{
	public DataImportVendor getDataImport(ImportEntryList entries)
	{
		DefaultDataImport importer;
		switch(entries.getType())
		{
			case DBTable:
				importer = new DatabaseDataImport(entries);
				break;
			case ManualFile:
				importer = new ManualFileDataImport(entries);
				break;
			default:
				importer = new AutomaticFilesDataImport(entries);
				break;
		}
		
		return importer;
	}
}
