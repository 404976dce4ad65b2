/*
 * Drives one run. It parses the arguments, opens streams through BridgeStreamRepository, builds
 * bridge data with BridgesBuilder, and passes both to BridgeResultsWriter. The repository is
 * shared by the builder and the writer. Once it has been created, it is closed in finally however
 * the run ends. Errors go to the shared Logger instead of being thrown back to main.
 */
package com.zaldetra.caespToCtmBridgeBuilder;

import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.log.Logger;

import java.io.IOException;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;

/**
 * Builds Control-O rules for bridges from CA ESP to Control-M and MF jobs for bridges from Control-M to CA ESP
 * 
 *
 */

public class BridgeBuilderRunner {

	/**
	 * Handed to BridgeStreamRepository to resolve paths. The one-argument constructor allows a
	 * FileSystem other than the default.
	 */
	private FileSystem fileSystem;
	/**
	 * Stays null if parsing or repository construction fails, which is why finally checks it
	 * before closing.
	 */
	private BridgeStreamRepository bridgeStreamRepository = null;

	public BridgeBuilderRunner(FileSystem fileSystem) {
		this.fileSystem = fileSystem;
	}

	public BridgeBuilderRunner() {
		 this.fileSystem = FileSystems.getDefault();
	}

	public void run(String[] args) {

		ArgumentsParser argumetParser = new ArgumentsParser();

		try {
			System.out.println("Running BridgeBuilder\n");
			argumetParser.parse(args);	
			printArgsToConsole(argumetParser);
			// Created only after parse succeeds, because it is built from the parsed paths.
			bridgeStreamRepository = new BridgeStreamRepository(argumetParser, fileSystem);

			BridgesBuilder bridgesBuilder = new BridgesBuilder(bridgeStreamRepository);
			bridgesBuilder.build();

			BridgeResultsWriter bridgesResultsWriter = new BridgeResultsWriter(bridgesBuilder, bridgeStreamRepository);
			bridgesResultsWriter.writeReports();

			String successfullMessage = String.format("BridgeBuilder completed successfully.\r\n"
					+ "Outputs directory: %s", bridgeStreamRepository.getOutputFolder());

			System.out.println("\n" + successfullMessage);
		} catch (BridgeException e) {
			// The BridgeException carries the usage or validation text itself, so only its message
			// is logged.
			Logger.getLogger().writeToLog(e.getMessage());
		} catch (IOException e) {
			Logger logger = Logger.getLogger();			
			logger.writeToLog(e);			
			// Rebuilds the log location shown to the user. Without -outputDirectory it falls back
			// to the Output subfolder of Globs.BRIDGE_BUILDER_DIRECTORY.
			String outputFolderPath = argumetParser.getOutputPath().isEmpty() ? Globs.BRIDGE_BUILDER_DIRECTORY + Globs.DIRSEP + "Output" : argumetParser.getOutputPath();
			String messageForUser = String.format("BridgeBuilder completed with errors, see log file at %s for more information.",			
					outputFolderPath + Globs.DIRSEP + "logs.txt");	
			logger.writeToLog(messageForUser);
		} finally {
			try {
				if(bridgeStreamRepository != null) {
					bridgeStreamRepository.close();
				}
			} catch (IOException e) {
				// A failure to close is only printed, so it does not replace the outcome already
				// reported.
				e.printStackTrace();			
			}
		}
	}

	private void printArgsToConsole(ArgumentsParser argumetParser) {

		System.out.println("Parameters used:");

		String argValue = "";

		argValue = argumetParser.getInputPath();
		// Each flag name is printed without its leading dash through substring(1), for example
		// "bridgesData: a.csv". Unset values are skipped.
		if (!argValue.isEmpty())
			System.out.println("-bridgesData".substring(1) + ": " + argValue);

		argValue = argumetParser.getTemplateCtoPath();
		
		if (argValue != null && !argValue.isEmpty())
			System.out.println("-ctoTemplate".substring(1) + ": " + argValue);

		argValue = argumetParser.getXmlSkeletonPath();
		
		if (argValue != null && !argValue.isEmpty())
			System.out.println("-ctmTemplate".substring(1) + ": " + argValue);

		argValue = argumetParser.getOutputPath();
		if (!argValue.isEmpty())
			System.out.println("-outputDirectory".substring(1) + ": " + argValue);

	}

}
