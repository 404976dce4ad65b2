/*
 * Entry point that picks a tool by its first argument, compared case-insensitively, and passes the
 * remaining arguments to it through a CLIRunner, which validates before executing. Each branch
 * also stores the chosen tool in a static field that getCompareToolChosed returns.
 */
package com.zaldetra.toolbox;

import com.zaldetra.toolbox.CD_DataAnalysis.DataAnalysis;
import com.zaldetra.toolbox.CopyConversionResults.CopyAllConversionResultsFolders;
import com.zaldetra.toolbox.compare.csv_compare.CSVComparisonExecutor;
import com.zaldetra.toolbox.compare.properties_compare.ComparePropertiesFiles;
import com.zaldetra.toolbox.compare.xml_compare.CalendarComparator;
import com.zaldetra.toolbox.compare.xml_compare.DraftComparator;
import com.zaldetra.toolbox.compare.xml_compare.xml_compare_tool.XMLCompareTool;
import com.zaldetra.toolbox.xml_json_compare.JsonXmlCompareTool;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

/**
 * Main entry point of ToolBox program
 *
 */
public class ToolBox {
	public static final String USAGE = "\nUsage:\nToolBox <TOOL NAME> [TOOL ARGS]";
	private static int RC = 0;
	private static ToolBoxCLIEntity compareToolChosed = null;


	public static void main( String[] args ) {
		Runnable tool = null;
		// With no arguments the program prints the usage and exits with status 1 before args[0] is
		// read.
		if(args.length == 0) {
			System.out.println("no tool specified" + USAGE);
			System.exit(1);
		}
		String command = args[0];
		String[] actualArgs = Arrays.copyOfRange(args, 1, args.length);
		switch (command.toUpperCase()) {
		case "CD_DATA_ANALYSIS":
			tool = new CLIRunner(compareToolChosed = new DataAnalysis(), actualArgs);
			break;
		case "DRAFT_XML_COMPARE":
			// The draft compare is the only tool whose ignore list is taken from the arguments;
			// both XML tools receive the arguments in their constructor as well as in run.
			List<String> ignoreAttributes = getIgnoreAttributesFrom(actualArgs);
			tool = new CLIRunner(compareToolChosed = new XMLCompareTool(actualArgs, new DraftComparator(ignoreAttributes)), actualArgs);
			break;
		case "CALENDAR_XML_COMPARE":
			tool = new CLIRunner(compareToolChosed = new XMLCompareTool(actualArgs, new CalendarComparator()), actualArgs);
			break;
		case "PROPERTY_COMPARE":
			tool = new CLIRunner(compareToolChosed = new ComparePropertiesFiles(), actualArgs);
			break;
		case "CSV_COMPARE":
			tool = new CLIRunner(compareToolChosed = new CSVComparisonExecutor(), actualArgs);
			break;
		case "COPY_RESULTS_FILES":
			tool = new CLIRunner(compareToolChosed = new CopyAllConversionResultsFolders(), actualArgs);
			break;
		case "JSON_XML_COMPARE":
			tool = new CLIRunner(compareToolChosed = new JsonXmlCompareTool(), actualArgs);
			break;
		default:
			// An unknown name exits here, so tool is set whenever run is reached.
			System.out.println(command + " is not a known tool" + USAGE);
			System.exit(RC);
		}
		
		tool.run();
	}


	private static List<String> getIgnoreAttributesFrom(String[] actualArgs) {
		// Takes the argument right after -ignore_xml_attributes and splits it on commas. For
		// 'a.xml b.xml -ignore_xml_attributes id,name' the result is [id, name]; a missing flag,
		// or one in last place, gives an empty list.
		return Stream.of(actualArgs)
		.dropWhile(arg -> !arg.equals("-ignore_xml_attributes"))
		.skip(1)
		.map(arg -> List.of(arg.split(",")))
		.findFirst()
		.orElse(Collections.emptyList());
	}


	public static ToolBoxCLIEntity getCompareToolChosed() {
		return compareToolChosed;
	}

}
