/*
 * Holds a process-wide java.util.logging logger that drops every record until InitLogging swaps in
 * a named logger writing to a timestamped file under Globs.LOGS_DIR. Callers always go through
 * getLogger, so logging before initialization runs without error but writes nothing. If the file
 * cannot be opened, the IOException is recorded through ExceptionHandler and rethrown as
 * GUITextFileNotFoundException.
 */
package com.zaldetra.ctmconvert.common.log;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.exceptions.GUITextFileNotFoundException;

import java.io.IOException;
import java.util.GregorianCalendar;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

public class ConversionLogger {

	/**
	 * Logging calls such as info reach log(LogRecord), so overriding it to do nothing drops every
	 * record.
	 */
	private static class NullLogger extends java.util.logging.Logger {
		public NullLogger() {
			// A null name makes an anonymous logger that is not registered with the LogManager.
			super(null, null);
		}

		@Override
		public void log(LogRecord record) {
		}
	}

	private static java.util.logging.Logger logger = new NullLogger();

	public static void InitLogging() throws GUITextFileNotFoundException {
		// Create an instance of the Logger
		java.util.logging.Logger logger = java.util.logging.Logger.getLogger("Conversion");
		logger.setLevel(Level.FINEST);

		// The fields are not zero-padded, so minute 5 appears as "5" and the name can vary in
		// length.
		String timeStamp = String.format("%d.%d.%d-%d.%d.%d",
				GregorianCalendar.getInstance().get(GregorianCalendar.MONTH) + 1, // January is 0
				GregorianCalendar.getInstance().get(GregorianCalendar.DAY_OF_MONTH),
				GregorianCalendar.getInstance().get(GregorianCalendar.YEAR),
				GregorianCalendar.getInstance().get(GregorianCalendar.HOUR_OF_DAY),
				GregorianCalendar.getInstance().get(GregorianCalendar.MINUTE),
				GregorianCalendar.getInstance().get(GregorianCalendar.SECOND));

		FileHandler fhandler;
		try {
			fhandler = new FileHandler(Globs.LOGS_DIR + "conversion" + timeStamp + ".log");
			LogFormatter logFormatter = new LogFormatter();
			fhandler.setFormatter(logFormatter);
			logger.addHandler(fhandler);
			// Without this, records would also pass to the root logger's console handler.
			logger.setUseParentHandlers(false);
		} catch (IOException e) {
			ExceptionHandler.writeToExceptionFile(e);
			throw new GUITextFileNotFoundException();
		}

		// The field is replaced only after the handler is attached, so after an IOException
		// getLogger keeps returning the NullLogger.
		ConversionLogger.logger = logger;
	}

	public static java.util.logging.Logger getLogger() {
		return logger;
	}
}
