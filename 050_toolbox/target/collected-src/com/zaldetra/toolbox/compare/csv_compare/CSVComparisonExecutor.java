package com.zaldetra.toolbox.compare.csv_compare;

import com.zaldetra.toolbox.ToolBoxCLIEntity;
import com.csvreader.CsvReader;
import com.csvreader.CsvWriter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * CLI entry for csv_compare. The rc is 0 on success, INVALID_INPUT_RC when arguments fail
 * validation, and FAILED_TO_COMPARE_RC on an IOException.
 */
public class CSVComparisonExecutor implements ToolBoxCLIEntity
{
	private int rc = 0;
	private ArrayList<String> validationMessages = new ArrayList<String>();
	private ArrayList<String> StdOut = new ArrayList<String>();
	private static final String usage =
		"Usage:\nCompare two CSV files, and output results to a 3rd CSV file.\n" +
		"\tcsv_compare -old < file> -new < file> [-out_file < file>] [-keys <column name> [column name...]] [-ignore <column name> [column name...]] [-ordered {Y|N}]\n" +
		"\t\t-old, -new: existing CSVs to be compared\n" +
		"\t\t-out: CSV file to hold comparison results. File contents will be overwritten.\n"+
		"\t\t\tDefault: create a temporary file\n" +
		"\t\t-keys: a space separated list of column names to be used as row IDs.\n" +
		"\t\t\tTwo rows will be tested against each other if and only if all values in key columns are identical\n" +
		"\t\t\tDefault: Empty - Changes within a row will be detected as new/removed line\n" +
		"\t\t-ignore: a space separated list of column names. Values in these columns will be ignored when comparaing two lines\n" +
		"\t\t\tDefault: Empty - All columns will be regarded.\n" +
		"\t\t-ordered: Is row order siginifcant\n" +
		"\t\t\tDefault: N - Row order is not significant\n";
		
	private static final int INVALID_INPUT_RC = 17;
	private static final int FAILED_TO_COMPARE_RC = 11;

	/**
	 * Appends the errors to validationMessages, so each call adds to what earlier calls left
	 * there.
	 */
	@Override
	public boolean validate(String... args)
	{
		Map<String, List<String>> argsMap = ArgsHandler.mapArgs(args);
		validationMessages.addAll(ArgsHandler.getValidationErrs(argsMap));
		boolean isValid = (validationMessages.size() == 0);
		if (!isValid)
		{
			rc = INVALID_INPUT_RC;
		}
		return isValid;
	}

	@Override
	public String getUsage()
	{
		return usage;
	}

	@Override
	public void execute(String... args)
	{
		// The arguments are parsed again after validation, so "-old" and "-new" each hold one
		// value here.
		if (validate(args))
		{
			HashMap<String, List<String>> argsMap = ArgsHandler.mapArgs(args);
			String oldFile = argsMap.get("-old").get(0);
			String newFile = argsMap.get("-new").get(0);
			CsvComparator comparator = null;
			try
			{
				comparator = new CsvComparator(new CsvReader(oldFile), new CsvReader(newFile));
				// The value is already limited to Y/N by validation, so anything other than y or Y
				// turns order significance off.
				if (argsMap.containsKey("-ordered"))
				{
					comparator.setOrderSignificant(argsMap.get("-ordered").get(0).equalsIgnoreCase("y"));
				}
				if (argsMap.containsKey("-keys"))
				{
					for (String key : argsMap.get("-keys"))
					{
						comparator.addKeyColumn(key);
					}
				}
				if (argsMap.containsKey("-ignore"))
				{
					for (String colname : argsMap.get("-ignore"))
					{
						comparator.addIgnoredColumn(colname);
					}
				}
				
				//Finished preparations
				//Time to run
				comparator.compare();
				
				//Finished running
				//Time to handle output
				String outFileStr = null;
				if (argsMap.get("-out") != null && argsMap.get("-out").get(0) != null) {
					outFileStr = argsMap.get("-out").get(0);
				}
				// With no -out, the temporary file goes in the directory of the new file. A bare
				// file name has no parent, and createTempFile then uses the system temp directory.
				handleOutput(comparator, outFileStr, new File(newFile).getParentFile());
				//Run went successfully
				rc = 0;
			}
			catch (IOException e)
			{
				rc = FAILED_TO_COMPARE_RC;
				// The stack trace is flattened with Arrays.toString, so it appears on one line in
				// the output.
				StdOut.add(String.format("Failed to compare: %s. Stack trace:\n*********************************\n%s", e.getMessage(), Arrays.toString(e.getStackTrace())));
			}
		}

	}

	/**
	 * Nothing is written when no changes are found, and then no file is created at all.
	 */
	private void handleOutput(CsvComparator comparator, String outFileName, File defaultDir)
			throws IOException
	{
		CsvChangeList changes = comparator.getChangeList();
		StdOut.add(String.format("Done comparing, (%d) changes found", changes.size()));
		if (changes.size() > 0)
		{
			File outFile = resolveToFile(outFileName, defaultDir);
			changes.writeToFile(new CsvWriter(outFile.toString()));
			StdOut.add(String.format("Changes written to %s", outFile.getPath()));
		}
	}

	private File resolveToFile(String outFile, File defaultDir) throws IOException
	{
		File toRet = null;
		// An empty string is handled like an absent -out.
		if (outFile == null || outFile.isEmpty())
		{
			toRet = File.createTempFile("CSV_COMP_", ".csv", defaultDir);
		}
		else
		{
			toRet = new File(outFile);
		}

		return toRet;
	}

	@Override
	public int getRC()
	{
		return rc;
	}
	/**
	 * Each entry ends with a newline, and a null list gives an empty string.
	 */
	private String ListToString(List<String> strList)
	{
		StringBuilder toRet = new StringBuilder();
		if (strList != null)
		{
			for (String str : strList)
			{
				toRet.append(str).append('\n');
			}
		}
		return toRet.toString();
	}
	
	@Override
	public String getOutput()
	{
		return ListToString(StdOut);
	}

	@Override
	public String getValidationErrors()
	{
		return ListToString(validationMessages);
	}

}
