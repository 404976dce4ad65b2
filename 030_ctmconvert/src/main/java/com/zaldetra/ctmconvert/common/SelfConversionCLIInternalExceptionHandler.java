/*
 * Appends timestamped exception reports to a text file under LOGS_DIR. Each write opens the file
 * in append mode and closes it through try-with-resources. A failed write is only printed to
 * standard error. For a ConvertorException, a second block after the stack trace gives the entity
 * id, its state and the error cause.
 */
package com.zaldetra.ctmconvert.common;

import com.zaldetra.ctmconvert.common.exceptions.ConvertorException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

public class SelfConversionCLIInternalExceptionHandler implements ExceptionHandler.IExceptionHandler {

	/**
	 * Static and set by the constructor, so all instances write to the file named by the most
	 * recently built one.
	 */
	private static File selfConversionCLIexceptionFile = null;

	public SelfConversionCLIInternalExceptionHandler() {
		selfConversionCLIexceptionFile = new File(Globs.LOGS_DIR + Globs.SELF_CONVERSION_CLI_EXCEPTION_FILE + ".txt");
	}

	@Override
	public void writeToExceptionFile(String message) {
		String timeString = GlobalFunctions.getCurrentDateByFormat("yyyy-MM-dd HH:mm:ss");

		try (BufferedWriter fileBW = new BufferedWriter(new FileWriter(selfConversionCLIexceptionFile, true))) {
			fileBW.write(timeString + "\n" + message);
			fileBW.write("\n");
			fileBW.write("*************************************************");
			fileBW.write("\n");
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void writeToExceptionFile(Exception e) {
		writeToExceptionFile(getStackTrace(e));
		if (e instanceof ConvertorException) {
			String entityHandled = " EntitCurrenty id";
			// The label tells whether the reported entity had finished or was still being handled
			// when the exception arose.
			if (((ConvertorException) e).isCurrentEntityCompleted())
				entityHandled = "Last handled Entity id";
			try (BufferedWriter fileBW = new BufferedWriter(new FileWriter(selfConversionCLIexceptionFile, true))) {
				fileBW.write("\n");
				fileBW.write("*************************************************");
				String failureMessage = "\n" + entityHandled + "\t:" + ((ConvertorException) e).getCurrentEntity() + "\nState\t\t\t:"
						+ ((ConvertorException) e).getCurrentEntityState() + "\n";
				fileBW.write(failureMessage);
				fileBW.write("Error cause\t\t:" + ((ConvertorException) e).getError() + "\n");
				fileBW.write("*************************************************\n");
				fileBW.write("\n");
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}

	@Override
	public String getStackTrace(final Exception e) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw, true);
		e.printStackTrace(pw);
		pw.flush();
		sw.flush();
		return sw.toString();
	}

}
