/*
 * Records a process file that failed to parse. The constructor stores the error type, the full
 * path and the short file name as attributes, so generic attribute filters such as the one in
 * ParsingErrorAction can find the record. The getters derive the message and the file name from
 * the stored path.
 */
package com.zaldetra.ctmconvert.connect_direct.data;

import com.zaldetra.ctmconvert.connect_direct.globs.CDGlobals.DataType;
import com.zaldetra.ctmconvert.connect_direct.globs.CDGlobals.ErrorAttributes;
import com.zaldetra.ctmconvert.connect_direct.globs.CDGlobals.ProcessAttributes;
import com.zaldetra.ctmconvert.dataObject.AbstractData;
import com.zaldetra.ctmconvert.dataObject.entities.Attribute;

import java.nio.file.InvalidPathException;
import java.nio.file.Paths;

public class ErrorDataParseError extends AbstractData implements ErrorData{
	
	private ErrorType errorType;
	private String processFullPathFileName = "";
	
	public ErrorDataParseError(String processFullPathFileName) {
		setErrorType(ErrorType.PARSE_ERROR);
		setProcessFullPathFileName(processFullPathFileName);
		// Must run after setProcessFullPathFileName, because getFileName reads the path field that
		// call sets.
		setProcessName();
	}
	
	private void setErrorType(ErrorType errorType) {
		this.errorType = errorType;
		add(Attribute.from(ErrorAttributes.ERROR_TYPE, this.errorType.toString()));	
	}
	
	public ErrorType getErrorType() {
		return errorType;
	}

	private void setProcessFullPathFileName(String data) {
		this.processFullPathFileName = data;
		add(Attribute.from(ErrorAttributes.PROCESS_FULL_PATH_FILE_NAME, processFullPathFileName));
	}
	
	private void setProcessName() {
		add(Attribute.from(ProcessAttributes.PROCESS_FILE_NAME, getFileName()));
	}
	
	public String getErrorMessage() {
		String messageFormat = "";
		messageFormat = "Process file name - '%s'";
		
		// The message embeds the full path, not the short name: "/in/daily.cdp" gives "Process
		// file name - '/in/daily.cdp'".
		return String.format(messageFormat, processFullPathFileName);
	}

	public String getProcessFullPathFileName() {
		return processFullPathFileName;
	}
	
	public String getFileName() {
		try {
			// Returns the last path element, so "/in/daily.cdp" gives "daily.cdp". Only
			// InvalidPathException is caught, and it yields the literal "Not a file".
			return Paths.get(processFullPathFileName).getFileName().toString();
		} catch (InvalidPathException e) {
			return "Not a file";
		}
	}
	
	public String getDataType() {
		return DataType.ERROR;
	}
}
