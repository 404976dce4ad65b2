/*
 * Caches the vendor's DataObject per project. getDataObject asks the subclass's reader for a fresh
 * read only when nothing is cached or the current project name differs from the one stored with
 * the cache. writeDataObjectToCsv then writes that object to a DataObject.csv file inside a target
 * directory.
 */
package com.zaldetra.ctmconvert.interfaces;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.zaldetra.ctmconvert.dataObject.DataObject;
import com.zaldetra.ctmconvert.io.csv.CsvWriter;
import com.zaldetra.ctmconvert.io.csv.DataObjectToCsvWriter;
import com.zaldetra.ctmconvert.services.ConversionEntitiesService;

import java.io.IOException;
import java.nio.file.Path;

/**
 * Default implementation of {@link VendorData}.
 * 
 */
public abstract class DefaultVendorData implements VendorData {
	private volatile DataObject dataObject;
	/**
	 * Name of the project the cached dataObject was read for, compared with the current project to
	 * decide whether to read again.
	 */
	private String dataObjectProjectName = "";

	// To be implemented by derived classes, will return an instance of class that
	// can read the data of this vendor
	protected abstract ConversionReader getReader();

	public DefaultVendorData() {
	}

	@Override
	public DataObject getDataObject() {
		String currentProject = ConversionEntitiesService.getCurrentProjectName();
		// A null result also counts as "not cached", so a vendor with no reader, or one whose read
		// returned null, is asked again on every call.
		if (dataObject == null || !currentProject.equals(dataObjectProjectName)) {
			ConversionReader reader = getReader();
			if (reader != null)
				dataObject = reader.read();
			else
				dataObject = null;
			
			dataObjectProjectName = currentProject;
		}
		
		return dataObject;
	}

	public void writeDataObjectToCsv(Path target) {
		DataObjectToCsvWriter dataObjectWriter = new DataObjectToCsvWriter();
		if (target != null) {
			try {
				if (dataObjectWriter.getCsvWriter() == null) {
					dataObjectWriter
							.setCsvWriter(new CsvWriter(target.toString() + Globs.DIRSEP + "DataObject.csv"));
				}
				dataObjectWriter.write(getDataObject());
			} catch (IOException e) {
				// IO failures are logged and recorded rather than rethrown, and a null target
				// skips writing entirely.
				ConversionLogger.getLogger().warning("Failed to write data object:" + e.getMessage());
				ExceptionHandler.writeToExceptionFile(e);
			}
		}
	}

}
