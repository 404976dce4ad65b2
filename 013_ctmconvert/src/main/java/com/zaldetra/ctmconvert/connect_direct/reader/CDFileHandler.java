/*
 * Loads a stream's text into a StringBuilder at construction, in one of two modes. A positive
 * limit takes one read of up to that many characters. Zero or a negative limit reads every line,
 * each ending in "\n". Errors are written to the exception file instead of being thrown, so the
 * content may be partial, empty or null.
 */
package com.zaldetra.ctmconvert.connect_direct.reader;

import com.zaldetra.ctmconvert.common.ExceptionHandler;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Handles the reading of the file and retrieving the content of the file.
 *
 */
public class CDFileHandler {
	
	private BufferedReader br;
	private StringBuilder content;
	
	public CDFileHandler (String path, int limitedContentSize){
		try {
			InputStream inputStream = new FileInputStream(path);
			content = getFileContent(limitedContentSize, inputStream);
		} catch (FileNotFoundException e) {
			// If the file is missing, content is never assigned and getContent returns null.
			ExceptionHandler.writeToExceptionFile(e);
		}
	}
	
	public CDFileHandler(InputStream inputStream, int limitedContentSize) {
		content = getFileContent(limitedContentSize, inputStream);
	}
	
	private StringBuilder getFileContent(int limitedContentSize, InputStream inputStream) {
		StringBuilder fileContent = new StringBuilder();
		
		try {
			// The reader is kept in a field so the two helpers can read from it. It is closed in
			// finally, which also closes the stream the caller passed in.
			br = new BufferedReader(new InputStreamReader(inputStream));
			
			int NO_CONTENT_LIMIT = 0;
			
			// A limit of 0 or less selects the full line-by-line read.
			if (limitedContentSize > NO_CONTENT_LIMIT) {
				fileContent = getFileContentForAssessmentReport(limitedContentSize);
				
			} else {
				fileContent = getFileContentForConversionProcess();
			}
			
		} catch (IOException e) {
			ExceptionHandler.writeToExceptionFile(e);
			
		} finally {
			try {
				br.close();
			} catch (IOException e) {
				ExceptionHandler.writeToExceptionFile(e);
			}
		}
		
		return fileContent;
	}

	public StringBuilder getContent(){
		return content;
	}
	
	private StringBuilder getFileContentForAssessmentReport(int limitedContentSize) throws IOException {
		StringBuilder fileContent = new StringBuilder();
		
		char[] bufferToWriteTo;
		bufferToWriteTo = new char[limitedContentSize];
		
		br.read(bufferToWriteTo, 0, bufferToWriteTo.length);
		
		for (char x : bufferToWriteTo) {
			fileContent.append(x);
		}
		return fileContent;
	}
	
	private StringBuilder getFileContentForConversionProcess() throws IOException {
		StringBuilder fileContent = new StringBuilder();
		
		String currentLine;
		while ((currentLine = br.readLine()) != null) {
			fileContent.append(currentLine);
			// Line endings are normalised: "\r\n" becomes "\n", and a final "\n" is added even
			// when the file had none.
			fileContent.append("\n");
		}
		return fileContent;
	}

}
