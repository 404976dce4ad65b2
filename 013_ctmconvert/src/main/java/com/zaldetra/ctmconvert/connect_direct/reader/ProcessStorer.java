/*
 * Parses one process file through a callback listener and stores the results in a single in-memory
 * data object that keeps growing across calls. The listener stores the process header as a parent
 * entity and each statement under it. After a successful parse, the header gains three attributes
 * derived from the file path. Parse failures become error records in the same data object.
 */
package com.zaldetra.ctmconvert.connect_direct.reader;

import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.zaldetra.ctmconvert.connect_direct.data.ErrorDataParseError;
import com.zaldetra.ctmconvert.connect_direct.data.ProcessHeader;
import com.zaldetra.ctmconvert.connect_direct.data.Statement;
import com.zaldetra.ctmconvert.dataObject.AbstractData;
import com.zaldetra.ctmconvert.dataObject.DataEntity;
import com.zaldetra.ctmconvert.dataObject.DataObject;
import com.zaldetra.ctmconvert.dataObject.entities.Attribute;
import com.zaldetra.ctmconvert.dataObject.entities.InMemoryDataObject;
import com.zaldetra.ctmconvert.services.ConversionEntitiesService;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;

import org.antlr.v4.runtime.misc.ParseCancellationException;

public class ProcessStorer {

	/**
	 * Statements are stored under the entity returned when the header was stored, so a statement
	 * arriving before any header gets a null parent.
	 */
	private final class CDProcessFileListenerImplementation implements CDProcessFileListener{
		private DataEntity parentEntity;

		private ProcessHeader process=null;
		@Override
		public void onProcessHeader(final ProcessHeader header){
			process=header;
			parentEntity=dataObject.store(process);
		}
		
		@Override
		public void onStatement(final Statement statement){
			dataObject.store(statement, parentEntity);
		}
		
		public ProcessHeader getProcessHeader(){
			return process;
		}
		
	}

	private DataObject dataObject=new InMemoryDataObject();

	public DataObject getDataObject(){
		return dataObject;
	}
	

	public void storeProcessesData(final Path processFilePath,final InputStream processStream){
		// A fresh listener per file keeps one file's header from carrying over into the next.
		final CDProcessFileListenerImplementation listener=getListener();
		final CDProcessFileParser parser=getParser(listener);
		try {
			parser.parse(processStream);
			final ProcessHeader header=listener.getProcessHeader();
			addFilenameToData(processFilePath,header);
		} catch (final IOException e) {
			final ErrorDataParseError errorData=new ErrorDataParseError(processFilePath.toAbsolutePath().toString());
			dataObject.store(errorData);
			throw new RuntimeException(e);
		} catch (final ParseCancellationException e) {
			ConversionLogger.getLogger().warning(String.format("Failed to parse file: %s", processFilePath.toString()));
			final ErrorDataParseError errorData=new ErrorDataParseError(processFilePath.toAbsolutePath().toString());
			dataObject.store(errorData);
		}
	}
	
	CDProcessFileParser getParser(final CDProcessFileListener listener){
		return new CDProcessFileParser(listener);
	}	

	private CDProcessFileListenerImplementation getListener(){
		return new CDProcessFileListenerImplementation();
	}

	private void addFilenameToData(final Path processFile,final AbstractData theData){
		final String originalFileName = processFile.getFileName().toString();
		Attribute attributeToAdd = Attribute.from("process_file_name_with_extnsion", originalFileName);
		theData.add(attributeToAdd);
		// Example: "daily.cdp" gives "daily" and "a.b.cdp" gives "a.b", since only the text after
		// the last dot is dropped.
		String extensionlessFileName=originalFileName;
		if (hasExtension(originalFileName))
			extensionlessFileName=dropExtension(originalFileName);
		attributeToAdd = Attribute.from("process_file_name", extensionlessFileName);		
		theData.add(attributeToAdd);		
		// The project data directory and the file name are joined as they are, with no separator
		// inserted here.
		attributeToAdd = Attribute.from("process_full_path_to_file_in_project", ConversionEntitiesService.getCurrentProjectDataDirectory() + originalFileName);
		theData.add(attributeToAdd);
	}

	private String dropExtension(final String originalFileName) {
		return originalFileName.substring(0, originalFileName.lastIndexOf('.'));
	}

	private boolean hasExtension(final String originalFileName) {
		return originalFileName.contains(".");
	}
}
