/*
 * Formats each record as one line: a time stamp, the class name without its package, the method,
 * then the message.
 */
package com.zaldetra.ctmconvert.common.log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

public class LogFormatter extends Formatter {

	@Override
	public String format(LogRecord record) {

		String msg = record.getMessage();
		String sendingClass = record.getSourceClassName();
		// lastIndexOf gives -1 when there is no dot, so +1 yields 0 and the whole name is kept;
		// "a.b.Conv" becomes "Conv".
		sendingClass = sendingClass.substring(sendingClass.lastIndexOf('.') + 1);
		String method = record.getSourceMethodName();
		SimpleDateFormat sdf = new SimpleDateFormat("MMM-dd-yyyy HH:mm:ss");
		String time = sdf.format(new Date(record.getMillis()));

		return String.format("%s %s::%s: %s\n", time, sendingClass, method, msg);
	}
}
