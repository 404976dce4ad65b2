/*
 * Turns every regular file in one folder into CSV rows. Each file's text is read as Latin-1 and
 * split into statement records by cdprocess, and each record becomes one row tagged with the
 * customer name and the file's name. validate checks the argument count, the folder and the .csv
 * suffix first, and execute relies on those three arguments being present.
 */
package com.zaldetra.toolbox.CD_DataAnalysis;

import com.zaldetra.toolbox.ToolBoxCLIEntity;
import com.csvreader.CsvWriter;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

public class DataAnalysis implements ToolBoxCLIEntity {

	private String errorMessage = "";
	private int RC = 0;
	private final static int ERR = -1;
	private List<String> StdOut = new ArrayList<>();

	@Override
	public void execute(String... args) {
		// Arguments are positional: data folder, output CSV path, customer name.
		String dataFolder = args[0];
		String destinationCSV = args[1];
		String customerName = args[2];

		CsvWriter writer = new CsvWriter(destinationCSV);
		
		// These names give both the header row and the property keys read for each record, so
		// every row lists its columns in this order.
		List<String> fields = Arrays.asList(
				"customer","filename","process","retain","lable","cmd","param",
				"nStatmentLines","nEmptyLines","nCommentLines");
		
		for (String f : fields){
			try {
				writer.write(f);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try {
			writer.endRecord();
		} catch (IOException e) {
			e.printStackTrace();			
		}
		
		String filename = "UNNAMED";

		File folder = new File(dataFolder);
		if(folder != null){
			// Only the top level is read; subdirectories are skipped, not entered.
			for (final File fileEntry : folder.listFiles()) {
				if (fileEntry.isDirectory()) {
					continue;
				}
				filename = fileEntry.getName();
				Path path = FileSystems.getDefault().getPath(fileEntry.getPath());
				String data = "";
				try {
					// If reading fails, data stays empty, which analysis turns into an empty list,
					// so that file adds no rows.
					data = new String(Files.readAllBytes(path),"Latin1");
				} catch (IOException e) {
					e.printStackTrace();
				}
				cdprocess process = new cdprocess();
				ArrayList<Properties> ret = process.analysis(data);
				for (Properties properties : ret) {
					// fill missing fields
					properties.setProperty("customer", customerName);
					properties.setProperty("filename", filename);
		
					for (String name : fields){

						try {
							writer.write(properties.getProperty(name));
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					try {
						writer.endRecord();
					} catch (IOException e) {
						e.printStackTrace();			
					}
				}
			}
		}
		writer.close();
	}

	@Override
	public boolean validate(String... args) {
		// Each failed check appends its own line and sets RC to ERR, so several problems are
		// reported together; the suffix test is case-sensitive.
		boolean isValid = true;
		if (args.length != 3){
			errorMessage += "\nWrong arguments number.\nNeed to be only 3.";
			isValid = false;
			RC = ERR;
		}
		else{
			if(! new File(args[0]).isDirectory()){
				errorMessage += "\nData directory not found: " + args[0];
				isValid = false;
				RC = ERR;
			}
			if( ! args[1].endsWith(".csv") ){
				errorMessage += "\nDestination file should end with .csv: " + args[1];
				isValid = false;
				RC = ERR;

			}
		}
		return isValid;
	}

	@Override
	public String getUsage() {
		return "Usage: CD_DATA_ANALYSIS <Data folder name> <outputFileName.csv> <CustomerName>\n";
	}

	@Override
	public String getOutput() {
		return ListToString(StdOut);
	}

	@Override
	public int getRC() {
		return RC;
	}
	
	@Override
	public String getValidationErrors() {
		return errorMessage;
	}

	private String ListToString(List<String> strList) {
		StringBuilder toRet = new StringBuilder();
		if(strList != null && !strList.isEmpty()) {
			for(String str : strList) {
				toRet.append(str).append('\n');
			}
		}
		return toRet.toString();
	}

}
