/*
 * Writes a file holding 10,000 copies of one scheduled-task XML document under a "<Tasks>" root,
 * with each copy preceded by a marker comment naming it "\GeneratedNN\TaskNNNN". The task text is
 * built once in memory, and the output path comes from the first program argument. Each marker and
 * the closing "</Tasks>" sit on lines of their own. That is the layout XMLSplitter reads: it
 * starts a new task file at each line that begins with "<!--" and ends with "-->", and it stops at
 * the "</Tasks>" line.
 */
package com.zaldetra.ctmconvert.ms;

import com.zaldetra.ctmconvert.common.log.ConversionLogger;

import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class TaskGenerator {

	/**
	 * args[0] must be the output file path; with no arguments the array access throws before any
	 * stream exists, and the catch below only logs it.
	 */
	public static void main(String[] args) {

		// Declared outside the try so the finally block can close whichever streams were
		// constructed before a failure.
		FileOutputStream fOutStream = null;
		DataOutputStream oDataStream = null;
		OutputStreamWriter oWriterStream = null;
		BufferedWriter bufOutStream = null;
		
		//<!-- \GeneratedGroup\TaskNo -->
		String taskCommentFormat = "<!-- \\Generated%02d\\Task%04d -->";
		// Holds one complete task document; the same text is written for every generated task, so
		// copies differ only in their marker line.
		StringBuilder sFileContent = new StringBuilder();
		
		try
		{
			//<?xml version="1.0" encoding="UTF-16"?>
			sFileContent.append("<?xml version=\"1.0\" encoding=\"UTF-16\"?>");
			sFileContent.append("\n");
			// The xmlns value equals the namespace in this package's XmlSchema annotation.
			sFileContent.append("<Task version=\"1.3\" xmlns=\"http://schemas.microsoft.com/windows/2004/02/mit/task\">");
			sFileContent.append("\n");
			sFileContent.append("<RegistrationInfo>");
			sFileContent.append("\n");
			sFileContent.append("<URI>\\Some\\URI</URI>");
			sFileContent.append("\n");
			sFileContent.append("<Version>1.0</Version>");
			sFileContent.append("\n");
			sFileContent.append("<SecurityDescriptor>Security...</SecurityDescriptor>");
			sFileContent.append("\n");
			sFileContent.append("<Source>What source?</Source>");
			sFileContent.append("\n");
			sFileContent.append("<Author>Sample Author</Author>");
			sFileContent.append("\n");
			sFileContent.append("<Description>Generated Task</Description>");
			sFileContent.append("\n");
			sFileContent.append("</RegistrationInfo>");
			sFileContent.append("\n");
			sFileContent.append("<Triggers>");
			sFileContent.append("\n");
			sFileContent.append("<CalendarTrigger>");
			sFileContent.append("<StartBoundary>2012-12-18T18:27:17.5729433</StartBoundary>");
			sFileContent.append("\n");
			sFileContent.append("<Enabled>true</Enabled>");
			sFileContent.append("\n");
			sFileContent.append("<ScheduleByMonthDayOfWeek>");
			sFileContent.append("\n");
			sFileContent.append("<Weeks>");
			sFileContent.append("\n");
			sFileContent.append("<Week>3</Week>");
			sFileContent.append("\n");
			sFileContent.append("<Week>4</Week>");
			sFileContent.append("\n");
			sFileContent.append("</Weeks>");
			sFileContent.append("\n");
			sFileContent.append("<DaysOfWeek>");
			sFileContent.append("\n");
			sFileContent.append("<Wednesday />");
			sFileContent.append("\n");
			sFileContent.append("<Thursday />");
			sFileContent.append("\n");
			sFileContent.append("<Friday />");
			sFileContent.append("\n");
			sFileContent.append("</DaysOfWeek>");
			sFileContent.append("\n");
			sFileContent.append("<Months>");
			sFileContent.append("\n");
			sFileContent.append("<January />");
			sFileContent.append("\n");
			sFileContent.append("<February />");
			sFileContent.append("\n");
			sFileContent.append("<March />");
			sFileContent.append("\n");
			sFileContent.append("</Months>");
			sFileContent.append("\n");
			sFileContent.append("</ScheduleByMonthDayOfWeek>");
			sFileContent.append("\n");
			sFileContent.append("</CalendarTrigger>");
			sFileContent.append("\n");
			sFileContent.append("</Triggers>");
			sFileContent.append("\n");
			sFileContent.append("<Principals>");
			sFileContent.append("\n");
			sFileContent.append("<Principal id=\"LocalSystem\">");
			sFileContent.append("\n");
			sFileContent.append("<UserId>S-1-5-18</UserId>");
			sFileContent.append("\n");
			sFileContent.append("</Principal>");
			sFileContent.append("\n");
			sFileContent.append("</Principals>");
			sFileContent.append("\n");
			sFileContent.append("<Settings>");
			sFileContent.append("\n");
			sFileContent.append("<Enabled>false</Enabled>");
			sFileContent.append("\n");
			sFileContent.append("<AllowStartOnDemand>true</AllowStartOnDemand>");
			sFileContent.append("\n");
			sFileContent.append("<RunOnlyIfNetworkAvailable>true</RunOnlyIfNetworkAvailable>");
			sFileContent.append("\n");
			sFileContent.append("<DisallowStartIfOnBatteries>false</DisallowStartIfOnBatteries>");
			sFileContent.append("\n");
			sFileContent.append("<RunOnlyIfIdle>true</RunOnlyIfIdle>");
			sFileContent.append("\n");
			sFileContent.append("<IdleSettings>");
			sFileContent.append("\n");
			sFileContent.append("<Duration>PT10M</Duration>");
			sFileContent.append("\n");
			sFileContent.append("<WaitTimeout>PT2H</WaitTimeout>");
			sFileContent.append("\n");
			sFileContent.append("<StopOnIdleEnd>false</StopOnIdleEnd>");
			sFileContent.append("\n");
			sFileContent.append("<RestartOnIdle>false</RestartOnIdle>");
			sFileContent.append("\n");
			sFileContent.append("</IdleSettings>");
			sFileContent.append("\n");
			sFileContent.append("<RestartOnFailure>");
			sFileContent.append("\n");
			sFileContent.append("<Interval>PT2M</Interval>");
			sFileContent.append("\n");
			sFileContent.append("<Count>3</Count>");
			sFileContent.append("\n");
			sFileContent.append("</RestartOnFailure>");
			sFileContent.append("\n");
			sFileContent.append("<StartWhenAvailable>true</StartWhenAvailable>");
			sFileContent.append("\n");
			sFileContent.append("<UseUnifiedSchedulingEngine>true</UseUnifiedSchedulingEngine>");
			sFileContent.append("\n");
			sFileContent.append("</Settings>");
			sFileContent.append("\n");
			sFileContent.append("<Actions Context=\"LocalSystem\\\">");
			sFileContent.append("\n");
			sFileContent.append("<Exec>");
			sFileContent.append("\n");
			sFileContent.append("<Command>program_1</Command>");
			sFileContent.append("\n");
			sFileContent.append("</Exec>");
			sFileContent.append("\n");
			sFileContent.append("</Actions>");
			sFileContent.append("\n");
			sFileContent.append("</Task>");
			sFileContent.append("\n");

			//Open stream
			fOutStream = new FileOutputStream(args[0]);
			// FileOutputStream does not create the folder of args[0]; if that directory is missing, the
			// exception is only logged and nothing is written.
			oDataStream = new DataOutputStream(fOutStream);
			oWriterStream = new OutputStreamWriter(oDataStream);
			bufOutStream = new BufferedWriter(oWriterStream);
			
			//Write to the outStream.
			if(null != bufOutStream && (null != sFileContent && sFileContent.length() > 0))
			{
				// Each copy keeps its own XML declaration, so a copy cut out at its marker line is
				// a whole document by itself.
				bufOutStream.write("<Tasks>");
				bufOutStream.newLine();
				
				// The outer counter fills the group field and the inner counter fills the task
				// field, giving 100 groups of 100 tasks; group 100 prints as "Generated100"
				// because %02d only sets a minimum width.
				for(int OuterLoop = 1; OuterLoop <= 100; OuterLoop++)
				{
					for(int InnerLoop = 1; InnerLoop <= 100; InnerLoop++)
					{
						// Example: OuterLoop 3 and InnerLoop 45 give "<!-- \Generated03\Task0045
						// -->"; the doubled backslashes in the format string come out as single
						// ones.
						bufOutStream.write(String.format(taskCommentFormat, OuterLoop, InnerLoop));
						bufOutStream.newLine();
						// The template ends in "\n", so the next marker starts on a fresh line and
						// its whole line matches the splitter's start and end check.
						bufOutStream.write(sFileContent.toString());
						bufOutStream.flush();
					}
				}
				
				// Written without indentation on its own line, so an exact line comparison with
				// "</Tasks>" matches it.
				bufOutStream.write("</Tasks>");
				bufOutStream.newLine();
				bufOutStream.flush();
			}
		}
		catch(Exception ex)
		{
			// Any failure ends generation at that point, which can leave a partly written file;
			// only the message is logged and main returns normally.
			ConversionLogger.getLogger().info(ex.getMessage());
		}	
		finally
		{
				// One IOException here skips the remaining closes and is logged; on success
				// everything was already flushed after the loop.
				try {
					if(null != fOutStream)
						fOutStream.close();	
					if(null != oDataStream)
						oDataStream.close();
					if(null != oWriterStream)
						oWriterStream.close();
					if(null != bufOutStream)
						bufOutStream.close();
				} catch (IOException e) {
					ConversionLogger.getLogger().info(e.getMessage());
				}
		}
	}

}
