/*
 * Lazily created single instance that prints messages to standard output and writes them as bytes
 * to a stream once setOutputStream has supplied one. Without a stream, only console output
 * happens. Write failures are printed and swallowed, so callers never see an IOException.
 */
package com.zaldetra.ctmconvert.common.log;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.commons.lang3.exception.ExceptionUtils;

public class Logger {

	private static final String LINE_SEP = "*************************************************";
	private static Logger logger = null;
	private OutputStream outputStream = null;

	private Logger() {
		// singleton, use getLogger()
	}

	public static Logger getLogger() {
		if (logger == null) {
			logger = new Logger();
		}
		return logger;
	}

	public void setOutputStream(OutputStream outputStream) {
		this.outputStream = outputStream;
	}

	/**
	 * Each logged entry is followed by a newline and a line of asterisks.
	 */
	public void writeToLog(String message) {
		// write to console
		System.out.println(message);

		// write to log file
		if (this.outputStream != null) {
			try {
				message += "\n";
				message += LINE_SEP + "\n";
				this.outputStream.write(message.getBytes());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Writes only to the stream, with a newline but no separator line.
	 */
	public void writeToLogOnly(String message) {
		// write to log file
		if (this.outputStream != null) {
			try {
				message += "\n";
				this.outputStream.write(message.getBytes());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Writes the full stack trace and separator to the stream only; nothing goes to the console.
	 */
	public void writeToLog(Exception e) {

		if (this.outputStream != null) {
			String stackTrace = ExceptionUtils.getStackTrace(e);
			stackTrace += "\n";
			stackTrace += LINE_SEP + "\n";
			try {
				this.outputStream.write(stackTrace.getBytes());
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}
}
