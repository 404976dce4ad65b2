/*
 * Sends log text to standard output and, once setOutputStream has supplied one, to a stream kept
 * by a lazily created single instance. writeToLog(String) does both, appending a separator line to
 * the stream copy; writeToLogOnly writes only to the stream; writeToLog(Exception) writes only the
 * stack trace. An IOException from a write is printed to standard error rather than thrown.
 */
package com.zaldetra.ctmconvert.common.log;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.commons.lang.exception.ExceptionUtils;

public class Logger {
	
	private static final String LINE_SEP = "*************************************************";
	private static Logger logger = null;
	
	private OutputStream out = null;

	private Logger() {
	}
	
	public static Logger getLogger() {
		if (logger == null) {
			logger = new Logger();
		}
		return logger;
	}
	
	public void setOutputStream(OutputStream os) {
		this.out = os;
	}

	public void writeToLog(String str) {
		//print it
		System.out.println(str);
		
		//log it
		if (out != null) {
			 try {
				str += "\n" + LINE_SEP + "\n";
				out.write(str.getBytes());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void writeToLogOnly(String str) {
		//log it
		if (out != null) {
			 try {
				str += "\n";
				out.write(str.getBytes());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void writeToLog(Exception e) {
		//log it
		if (out != null) {
			 String str = ExceptionUtils.getStackTrace(e);
			 str += "\n" + LINE_SEP + "\n";
			 try {
				out.write(str.getBytes());
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}
}
