/*
 * Runs a conversion from the command line. It parses flag/value arguments, reads a JSON rules
 * file, converts one input file through SelfConversionExecuter, prints entity counts and writes
 * the produced XML to the result path. All user-facing text goes through messagePrinter into an
 * in-memory buffer, which run prints to standard output once at the end, so failures and results
 * appear together. The parsed paths live in static fields that parseArgs resets on each call and
 * runConversionCli reads afterwards, so parseArgs must run first. A failure at any stage is logged
 * to an exception file through ExceptionHandler and stops the run.
 */
package com.zaldetra.ctmconvert;

import static com.zaldetra.ctmconvert.SelfConversionCLIGlobals.*;

import com.zaldetra.ctmconvert.builderutils.BuilderUtils;
import com.zaldetra.ctmconvert.builderutils.CalculateJobTypes;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.draftwriter.DataAccumulator;
import com.zaldetra.ctmconvert.common.exceptions.ConvertorCancelClickException;
import com.zaldetra.ctmconvert.common.exceptions.ConvertorException;
import com.zaldetra.ctmconvert.rule.RulesParser;
import com.zaldetra.ctmconvert.rule.RulesProvider;
import com.zaldetra.ctmconvert.workspace.Workspace;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RunConversionCli {
	/**
	 * This is the user-facing text after a checked conversion failure or a logging failure; the
	 * detail goes only to the exception file.
	 */
	private static final String SELF_CONVERSION_CLI_ERROR_MESSAGE =
			"Conversion ended with Errors.\n" +
					"For more information, see <Conversion Home>\\logs\\selfConversionCliErrors";

	/**
	 * These are static, so every instance shares them; parseArgs overwrites all four before
	 * reading arguments.
	 */
	private static String inputDataPath = null;
	private static String conversionRulesPath = null;
	/**
	 * This is "18" unless -targetCtmVersion is given.
	 */
	private static String targetControlM = CLI_PARAMETER_VERSION_DEFAULT;
	private static String resultsPath = null;

	private String[] args;
	private FileSystem fileSystem = FileSystems.getDefault();
	/**
	 * This can be replaced through setMessagesWriter; run wraps whichever stream is set when it
	 * starts.
	 */
	private ByteArrayOutputStream messagesWriter = new ByteArrayOutputStream();
	private PrintWriter messagePrinter;

	public void run() {
		// Auto-flush makes each println reach the byte buffer, so toString at the end of run sees
		// every message.
		messagePrinter = new PrintWriter(messagesWriter, true);
		messagePrinter.println("\nRunning SelfConversion from CLI\n");
		// If the arguments are invalid, only the parameter error and usage text are printed.
		if(parseArgs(args)) {
			runConversionCli(fileSystem);
		}
		System.out.println(messagesWriter.toString());
	}

	private boolean parseArgs(String args[]) {
		inputDataPath = null;
		conversionRulesPath = null;
		targetControlM = CLI_PARAMETER_VERSION_DEFAULT;
		resultsPath = null;

		// A token that does not start with "-" is skipped. A repeated flag keeps its last value.
		// Flags match case-insensitively.
		for (int i = 0; i < args.length ; i++) {
			if (args[i].startsWith("-")) {
				if (i + 1 < args.length && args[i].equalsIgnoreCase(CLI_PARAMETER_INPUT)) {
					inputDataPath = args[++i];
				} else if (i + 1 < args.length && args[i].equalsIgnoreCase(CLI_PARAMETER_RULES)) {
					conversionRulesPath = args[++i];
				} else if (i + 1 < args.length && args[i].equalsIgnoreCase(CLI_PARAMETER_VERSION)) {
					targetControlM = args[++i];
				} else if (i + 1 < args.length && args[i].equalsIgnoreCase(CLI_PARAMETER_RESULT)) {
					resultsPath = args[++i];
				} else {
					messagePrinter.println("Illegal parameters were specified." + DESCRIPTION + CLI_USAGE);
					return false;
				}
			}
		}

		// Only the target version is optional.
		if (inputDataPath == null || conversionRulesPath == null || resultsPath == null) {
			messagePrinter.println("Missing parameters." + DESCRIPTION + CLI_USAGE);
			return false;
		}

		messagePrinter.println("\nParameters used:");
		messagePrinter.println("inputData: " + inputDataPath);
		messagePrinter.println("convRules: " + conversionRulesPath);
		messagePrinter.println("convResultFile: " + resultsPath);
		messagePrinter.println("targetCtmVersion: " + targetControlM + "\n");
		return true;

	}

	private void runConversionCli(FileSystem fileSystem) {
		// The executor takes an array of input paths, so the single CLI input is wrapped in one.
		JSONArray projectDataFilesPathArray = new JSONArray();
		projectDataFilesPathArray.put(inputDataPath);
		String ruleSavedContent;
		Workspace workspace;
		try {
			Path path = fileSystem.getPath(conversionRulesPath);
			// The bytes are decoded with the platform default charset.
			ruleSavedContent = new String(Files.readAllBytes(path));
		} catch (IOException e1) {
			String message = "Unable to read rules file: " + conversionRulesPath + "\n";
			writeToExceptionFile(messagePrinter, e1.getMessage(), message);
			return;
		}

		RulesParser parser;
		try {
			JSONObject ruleSavedContentJSONObj = new JSONObject(ruleSavedContent);
			// The rules file must be a JSON object holding a "rulesForServer" array. A missing key
			// or a wrong type throws JSONException and is reported as an illegal rules file.
			JSONArray ruleContentForBuilderJSONArray = ruleSavedContentJSONObj.getJSONArray("rulesForServer");
			parser = new RulesParser(ruleContentForBuilderJSONArray);
		} catch (JSONException e) {
			String message = "Illegal rules file: " + conversionRulesPath + "\n";
			writeToExceptionFile(messagePrinter, e.getMessage(), message);
			return;
		}

		Path resultDraftPath = fileSystem.getPath(resultsPath);
		BuilderUtils utils = new BuilderUtils(fileSystem);
		// The executor gets a callback that parses each input file through BuilderUtils, bound to
		// the same file system.
		SelfConversionExecuter selfConversionExecution = new SelfConversionExecuter(inputFile -> utils.parseInputData(inputFile));
		try {
			workspace = selfConversionExecution.executeConversion(projectDataFilesPathArray, (RulesProvider) parser, resultDraftPath,
					targetControlM);
		} catch (ConvertorCancelClickException | ConvertorException | IOException e) {
			writeToExceptionFile(messagePrinter, e.getMessage(), SELF_CONVERSION_CLI_ERROR_MESSAGE);
			return;
		} catch (RuntimeException e) {
			writeToExceptionFile(messagePrinter, e.getMessage(), "");
			return;
		}
		// The accumulator and XML buffer are read only after executeConversion returns normally.
		DataAccumulator dataAccumulator = selfConversionExecution.getDataAccumulator();
		ByteArrayOutputStream outputXmlWriter = selfConversionExecution.getOutputXmlWriter();
		// The summary is printed before the file is written, so a write failure adds its error
		// message after the summary.
		printResults(workspace, dataAccumulator, messagePrinter);
		writeXML(outputXmlWriter, messagePrinter, fileSystem);
	}

	private void writeXML(ByteArrayOutputStream outputXmlWriter, PrintWriter messagePrinter, FileSystem fileSystem) {
		Path path = fileSystem.getPath(resultsPath);
		// With no open options, the file is created or truncated. try-with-resources closes it
		// even if writeTo throws.
		try (OutputStream outputStream = Files.newOutputStream(path)){
			outputXmlWriter.writeTo(outputStream);
		} catch (IOException e) {
			String message = "Unable to write output XML to file: " + resultsPath + "\n";
			writeToExceptionFile(messagePrinter, e.getMessage(), message);
		}
	}

	private void printResults(Workspace workspace, DataAccumulator dataAccumulator, PrintWriter messagePrinter) {
		messagePrinter.println("\nConversion completed successfully");
		messagePrinter.println(resultsPath + " created.\n");

		messagePrinter.println("Entities created:");
		messagePrinter.println("----------------");
		messagePrinter.println("Control-M Folders: " + dataAccumulator.getCreatedFoldersCount().toString());
		messagePrinter.println("Control-M Sub Folders: " + dataAccumulator.getCreatedSubCount().toString());
		messagePrinter.println("Control-M Jobs: " + dataAccumulator.getCreatedJobsCount().toString());
		// A count below the workspace total means some entities were not emitted. For example, 8
		// created jobs against 10 in the workspace prints this warning.
		if (dataAccumulator.getCreatedJobsCount() < workspace.getJobsList().size()) {
			messagePrinter.println("Some jobs are missing from the output XML");
		}
		if (dataAccumulator.getCreatedFoldersCount() < workspace.getFoldersList().size()) {
			messagePrinter.println("Some folders are missing from the output XML");
		}

		messagePrinter.println("\nJob Types distribution:");
		messagePrinter.println("------------------------");
		JSONObject jsonResponse = new JSONObject();
		CalculateJobTypes calculateJobTypes = new CalculateJobTypes();
		// This fills jsonResponse with a "jobTypeResult" array of objects that hold "type" and
		// "counter". Each is printed as "type: counter".
		calculateJobTypes.sortJobsByKind(workspace, jsonResponse);
		JSONArray jobTypeCounts = (JSONArray) jsonResponse.get("jobTypeResult");
		for (int i = 0; i < jobTypeCounts.length(); i++) {
			JSONObject jobTypeCount = (JSONObject) jobTypeCounts.get(i);
			messagePrinter.println(jobTypeCount.get("type") + ": " + jobTypeCount.get("counter"));
		}

	}

	private void writeToExceptionFile(PrintWriter messagePrinter, String exceptionMessage, String message) {
		// The exception file is initialised before every write, once per failure.
		ExceptionHandler.initSelfConversionCLIExceptionFile();
		ExceptionHandler.writeToSelfConversionCliExceptionFile(message + exceptionMessage);
		messagePrinter.println(SELF_CONVERSION_CLI_ERROR_MESSAGE);
	}

	public static void main(String[] args) {
		RunConversionCli runConversionCli = new RunConversionCli();
		runConversionCli.setArgs(args);
		runConversionCli.run();
	}

	public void setArgs(String[] args) {
		this.args = args;
	}

	/**
	 * This must be called before run to take effect, since run wraps the buffer then.
	 */
	public void setMessagesWriter(ByteArrayOutputStream messagesWriter) {
		this.messagesWriter = messagesWriter;
	}

	/**
	 * The file system resolves the rules, input and result paths, so it must be set before run.
	 */
	public void setFileSystem(FileSystem fileSystem) {
		this.fileSystem = fileSystem;
	}
}
