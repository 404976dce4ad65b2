package com.zaldetra.ctmconvert.common;

import com.zaldetra.ctmconvert.common.exceptions.ConvertorException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

/**Exception handler contains the logic in order to write errors/exceptions to the exception files
 */
public class ExceptionHandler
{
	private static File exceptionFile=null;
	private final static String HEADER="Exception file";
	private final static String SELF_CONVERSION_CLI_HEADER="Self Conversion CLI Exception file";
	private static IExceptionHandler exceptionHandler=null;
	private static IExceptionHandler selfConversionCliexceptionHandler=null;


	/**
	 * initExceptionFile is called in order to initialize the exception file
	*/
	public static void initExceptionFile()
	{
		String exceptionFileName=Globs.EXCEPTION_FILE;
		// No separator is added, so LOGS_DIR must already end with one; the file is LOGS_DIR +
		// EXCEPTION_FILE + ".txt".
		exceptionFile=new File(Globs.LOGS_DIR+exceptionFileName+".txt");
		exceptionHandler=new InternalExceptionHandler();
		exceptionHandler.writeToExceptionFile(HEADER);

	}

	/**
	 * initSelfConversionCLIExceptionFile is called in order to initialize the exception file  fro Self Conversion CLI
	*/

	public static void initSelfConversionCLIExceptionFile()
	{
		selfConversionCliexceptionHandler=new SelfConversionCLIInternalExceptionHandler();
		selfConversionCliexceptionHandler.writeToExceptionFile(SELF_CONVERSION_CLI_HEADER);

	}

	/**
	 * writeToExceptionFile called in order to write a messageto the exception file
	 * @param message -short description of the exception
	*/
	public static void writeToExceptionFile(String message)
	{
		// The first write creates the handler lazily, which also writes the header once.
		if (exceptionHandler==null)
			initExceptionFile();
		exceptionHandler.writeToExceptionFile(message);
	}

	/**
	 * writeToExceptionFile called in order to write an exception details to the exception file
	 * @param e - Exception instance to write into the file
	*/
	public static void writeToExceptionFile(Exception e)
	{
		if (exceptionHandler==null)
			initExceptionFile();
		exceptionHandler.writeToExceptionFile(e);
	}

	/**
	 * writeToExceptionFile called in order to write an exception details to the exception file - used with SelfConversionCLI
	 * @param e - Exception instance to write into the file
	*/
	public static void writeToSelfConversionCliExceptionFile(Exception e)
	{
		// initSelfConversionCLIExceptionFile must have run first, because this path has no lazy
		// initialization.
		selfConversionCliexceptionHandler.writeToExceptionFile(e);
	}

	/**
	 * writeToExceptionFile called in order to write a messageto the exception file - - used with SelfConversionCLI
	 * @param message -short description of the exception
	*/
	public static void writeToSelfConversionCliExceptionFile(String message)
	{
		selfConversionCliexceptionHandler.writeToExceptionFile(message);
	}


	/**
	 * getStackTrace returns the stack trace out of exception instance
	 * @param e - Exception instance
	*/

	public static String getStackTrace(Exception e)
	{
		// This uses whatever handler is current without initializing one, so a handler must
		// already be set or initExceptionFile must have run.
		return exceptionHandler.getStackTrace(e);
	}


	/**
	 * IExceptionHandler encapsulates the interface needed in order to write to the exception file
	 */
	public interface IExceptionHandler
	{
		void writeToExceptionFile(String message);
		void writeToExceptionFile(Exception e);
		/**
		 * @return the stack trace from the exception given, returns the string
		 */
		String getStackTrace(Exception e);
	}


	/**
	 * NullExceptionHandler - Class of "Do Nothing" Implementation.
	 */
	private static class NullExceptionHandler extends InternalExceptionHandler
	{
		public NullExceptionHandler(){}
		public void writeToExceptionFile(String message){	}
		public void writeToExceptionFile(Exception e) {	}
		public String getStackTrace(Exception e) {return "";	}
	}

	/**
	 * InternalExceptionHandler - a class of exception handler writing to the exception file
	 */
	private static class InternalExceptionHandler implements IExceptionHandler
	{
		public InternalExceptionHandler(){}

		public void writeToExceptionFile(String message)
		{
			BufferedWriter fileBW;
			String timeString=GlobalFunctions.getCurrentDateByFormat("yyyy-MM-dd HH:mm:ss");
			try
			{
				// The file is opened in append mode and closed on every entry, so entries pile up
				// after the header; an IOException is only printed and is never rethrown to the
				// caller.
				fileBW = new BufferedWriter(new FileWriter(exceptionFile, true));
				fileBW.write(timeString+"\n"+message);
				fileBW.write("\n");
				fileBW.write("*************************************************");
				fileBW.write("\n");
				fileBW.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}

		/**
		 * writeToExceptionFile called in order to write an exception details to the exception file
		 * @param e - Exception instance to write into the file
		 *
		 * **/
		public void writeToExceptionFile(Exception e)
		{
			BufferedWriter fileBW;
			// The stack trace goes through the message overload first, so it gets its own
			// timestamp and separator; the ConvertorException details follow as a second block
			// with no timestamp.
			writeToExceptionFile(getStackTrace(e));
			if (e instanceof ConvertorException)
			{
				try
				{
					String entityHandled=" EntitCurrenty id";
					if(((ConvertorException) e).isCurrentEntityCompleted())
					{
						entityHandled="Last handled Entity id";
					}
					fileBW = new BufferedWriter(new FileWriter(exceptionFile, true));
					fileBW.write("\n");
					fileBW.write("*************************************************");
					String failureMessage="\n"+entityHandled+"\t:"+((ConvertorException) e).getCurrentEntity()+"\nState\t\t\t:"+((ConvertorException) e).getCurrentEntityState() +"\n";
					fileBW.write(failureMessage);
					fileBW.write("Error cause\t\t:"+((ConvertorException) e).getError()+"\n");
					fileBW.write("*************************************************\n");
					fileBW.write("\n");
					fileBW.close();
				}
				catch (IOException e1)
				{
					e1.printStackTrace();
				}
			}
		}


		/**
		 * getStackTrace returns the stack trace out of exception instance
		 * @param e - Exception instance
		 */
		public String getStackTrace(Exception e)
		{
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw,true);
			e.printStackTrace(pw);
			pw.flush();
			sw.flush();
			return sw.toString();
		}
	}

	/**
	 * Writes only initialize when the handler is null, so a handler set here is kept and is not
	 * replaced by the default file handler.
	 */
	public static void setExceptionHandler(IExceptionHandler newExceptionHandler)
	{
		ExceptionHandler.exceptionHandler=newExceptionHandler;
	}

}
