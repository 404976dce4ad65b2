/*
 * Console entry point that parses arguments, opens the input and output streams through
 * UtilityStreamRepository, prints the paths used, and then runs UtilityRunner. A missing required
 * option prints the CLI error and a usage text. A DuplicateRbcException prints its message, and
 * any other setup exception prints a stack trace. A failure during the run prints only the log
 * file path. Every failure path returns from main rather than throwing.
 */
package com.zaldetra.ctmconvert.calendars.find.duplicate.rbcs;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.cli.ParseException;
import org.xml.sax.SAXException;

public class Main {

	public static void main(String[] args) throws IOException, ParserConfigurationException, SAXException {

		System.out.println("Running CalendarsDuplicatesRemoval ...\r\n");
		
		ArgumentParser argumentParser = new ArgumentParser();
		UtilityStreamRepository streamRepository = null;
		try {
			argumentParser.parse(args);
			// The catch below shows that this constructor can raise DuplicateRbcException.
			streamRepository = new UtilityStreamRepository(argumentParser);
		} catch (ParseException e) {

			System.out.println(e.getMessage());

			// The usage text is shown only for ParseException, for example when -ctmData is
			// omitted.
			System.out.println("The CalendarsDuplicatesRemoval utility uses Control-M calendar and data xml files as input files (created by the Conversion Tool or exported from Control-M), " + 
							   " \r\nremoves all identical Control-M Rule Based Calendars (RBCs), and updates the Control-M data, which references the remaining RBCs.\r\n" +
							   "\r\nWhen completed, the following files are created:\r\n" + 
							   "-\tupdateCalendars.xml: Contains the remaining RBCs.\r\n" +
							   "-\tupdateCtmData.xml: Contains the updated Control-M data with new references to the remaining RBCs.\r\n" +
							   "-\tcalDuplicatesRemovalReport.xlsx: Contains a list of the names of the remaining RBCs and the names of the RBCs that have been removed.\r\n" +
							   "\r\nUsage: CalendarsDuplicatesRemoval\r\n" +						  
							   "        -calendarFile < Mandatory. Path to the Control-M calendar xml file >\r\n" +
							   "        -ctmData < Mandatory. Path to the Control-M data that contains the input calendars file references > \r\n" +
							   "        [ -outputDirectory <Optional. Path to the directory where CalendarsDuplicatesRemoval outputs will be created > ]\r\n");
			
			return;
		} catch (DuplicateRbcException e) {
			System.out.println(e.getMessage());
			return;
		}
		catch (Exception e) {
			e.printStackTrace();
			return;
		}

		// streamRepository is non-null here, because every setup failure returns above.
		String pathsUsedDescription = streamRepository.getPathsUsedDescription();
		System.out.println(pathsUsedDescription);
		
		UtilityRunner runner = new UtilityRunner();

		try {
			runner.run(streamRepository);
		}
		catch (Exception e) {
			// The exception details are not printed; the message points to the log file instead.
			String generalErrorMessage = String.format("Utility ended with errors, for more information, see %s", streamRepository.getLogFilePath());
			System.out.println(generalErrorMessage);
			return;
		}
		
		System.out.println("Utility ended successfully.");
	}
}
