/*
 * Runs ProcessStorer over every file that DirectoryRunner visits under the source directory, then
 * returns the DataObject the storer built. The storer is created once per reader, so calling read
 * a second time feeds the files into the same storer again.
 */
package com.zaldetra.ctmconvert.connect_direct.reader;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.dataObject.DataObject;
import com.zaldetra.ctmconvert.dataimport.DirectoryRunner;
import com.zaldetra.ctmconvert.interfaces.ConversionReader;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;

public class CDDataReader implements ConversionReader  {

	ProcessStorer processStorer = new ProcessStorer();
	private DirectoryRunner directoryRunner;

	public CDDataReader(Path sourceDir) {
		directoryRunner = new DirectoryRunner(sourceDir);
	}
	
	public DataObject read() {
		storeProcessFiles();
		return processStorer.getDataObject();
	}
	
	private void storeProcessFiles() {
		try {
			directoryRunner.runOnFiles((Path processFilePath, InputStream inputStream) -> processStorer.storeProcessesData(processFilePath, inputStream));
		} catch (IOException e) {
			// The IOException is written to the exception file and then rethrown unchecked, so
			// read fails instead of returning partial data.
			ExceptionHandler.writeToExceptionFile(e);
			throw new RuntimeException(e);
		}
	}
	
}
