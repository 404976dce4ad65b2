package com.zaldetra.ctmconvert.common;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * This class is used to read the output stream buffer of some process "on the
 * fly". This take place in particular if the buffer is too long to or the
 * generator of the buffer stalls until the buffer is "emptied".
 * 
 */
public class StreamGobbler extends Thread {
	private BufferedReader bufferReader;
	private StringBuffer outputStream;
	private File outputFile;

	/**
	 * Use this constructor when only getStream() is needed. A null buffer in the other constructor
	 * also falls back to a new one.
	 */
	public StreamGobbler(InputStream inputStream) {
		bufferReader = new BufferedReader(new InputStreamReader(inputStream));
		outputStream = new StringBuffer();
	}

	/**
	 * 
	 * Constructor
	 * 
	 * @param inputStream
	 * @param outputStream
	 *            - this is an already used StringBuffer to which the content of
	 *            inputStream should be appended
	 */
	public StreamGobbler(InputStream inputStream, StringBuffer outputStream) {
		bufferReader = new BufferedReader(new InputStreamReader(inputStream));
		this.outputStream = (outputStream == null ? new StringBuffer() : outputStream);
	}

	/**
	 * Reads outputFile once at start, so setOutputFile must be called before start(). The file is
	 * overwritten, not appended to. Every line gets "\n" whatever its original line ending was.
	 */
	public void run() {
		try {
			BufferedWriter bufferedWriter = null;
			if (outputFile != null)
				bufferedWriter = new BufferedWriter(new FileWriter(outputFile));
			// read the content of the buffer until it is exhausted
			String line = null;
			// Reading until end of stream keeps the producing process from blocking on a full
			// pipe.
			while ((line = bufferReader.readLine()) != null) {
				outputStream.append(line + "\n");
				if (bufferedWriter != null)
					bufferedWriter.write(line + "\n");
			}
			bufferReader.close();

			if (bufferedWriter != null)
				bufferedWriter.close();
		} catch (IOException e) {
			ExceptionHandler.writeToExceptionFile(e);
		}
	}

	/**
	 * Returns whatever has been read so far. The full output is only available after the thread
	 * has finished, for example after join().
	 */
	public String getStream() {
		return outputStream.toString();
	}

	public void setOutputFile(File output) {
		outputFile = output;
	}
}
