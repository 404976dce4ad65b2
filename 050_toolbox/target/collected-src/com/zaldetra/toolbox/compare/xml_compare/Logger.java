package com.zaldetra.toolbox.compare.xml_compare;

import java.sql.Timestamp;
import java.util.Date;

public class Logger {
	public static Logger instance;
	private static boolean isPrint = false;
	
	/**
	 * The instance is created on the first call. The public field can also be assigned directly.
	 */
	public static Logger instance() {
		if(instance == null) {
			instance = new Logger();
		}
		return instance;
	}
	
	public static void setPrintable(boolean isToPrint) {
		isPrint = isToPrint;
	}
		
	public void add(String logString) {
		print(logString);
	}

	public void add(Integer logIntger) {
		print(logIntger.toString());
	}

	public void print(String logString) {
		// Index 3 skips getStackTrace, print and add, so the logged frame is the caller of add.
		// Calling print directly logs a frame one level higher.
		StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
		if(isPrint) {
			System.out.println(getTimeStamp()+ "-" +stackTraceElements[3] +" : " + logString);
		}
	}
	
	private String getTimeStamp() {
		Date date= new Date();
		Timestamp time = new Timestamp(date.getTime());
		return time.toString();
	}

	public void add(Exception e) {
		// Exceptions are printed even when printing is switched off.
		e.printStackTrace();
	}

	public void add(boolean b) {
		print(String.valueOf(b));
	}
}
