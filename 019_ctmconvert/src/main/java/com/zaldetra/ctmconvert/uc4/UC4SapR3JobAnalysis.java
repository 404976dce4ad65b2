/*
 * Collects one row per converted SAP job and writes the rows to a CSV report. The constructor
 * writes the header at once; addToContent stores each row with the object's running instance
 * number, and writeAllContentToCsv appends each object's final total, writes the rows and closes
 * the writer, so it belongs after the last addToContent.
 */
package com.zaldetra.ctmconvert.uc4;

import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.csvreader.CsvWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class UC4SapR3JobAnalysis {
	private final ArrayList<String[]> content;
	private final CsvWriter writer;
	private int totalSapR3Jobs = 0;
	private final Map<String, Integer> instanceCount = new HashMap<>();

	private static final String[] HEADERS =
			{
					"UC4 Object name",
					"SAP Job name",
					"SAP Type",
					"Control-M Job name",
					"Script",
					"Instance",
					"Total Instances"
			};


	public UC4SapR3JobAnalysis() {
		this(Globs.TEMP_EVALUATION_DIR + Globs.DIRSEP + "UC4SapR3ConvertedAnalysis.csv");
	}

	public UC4SapR3JobAnalysis(String path) {
		content = new ArrayList<>();
		writer = new CsvWriter(path);

		try {
			writer.writeRecord(HEADERS);
		} catch (IOException e) {
			ConversionLogger.getLogger().info(e.getMessage());
		}
	}

	/**
	 * Expects the analysis columns with the UC4 object name first; adding object A twice stores
	 * instances 1 and 2.
	 */
	public void addToContent(String[] content) {
		addObjectInstance(content[0]); // content[0] is object name
		totalSapR3Jobs++;
		var newContent = append(content, getObjectInstanceCount(content[0]));
		this.content.add(newContent);
	}

	private <T> T[] append(T[] arr, T element) {
		final int N = arr.length;
		arr = Arrays.copyOf(arr, N + 1);
		arr[N] = element;
		return arr;
	}

	public void writeAllContentToCsv() {
		// what if all are converted?
		ConversionLogger.getLogger().info("Total SAP R3 jobs: " + getTotalSapR3Jobs());
		ConversionLogger.getLogger().info("Total SAP R3 jobs Converted: 0");
		// Total instances

		for (var strArr : content) {
			// The total is read only now, so both rows of A end with 2, giving instance 1 of 2 and
			// 2 of 2.
			var newContent = append(strArr, getObjectInstanceCount(strArr[0]));

			try {
				writer.writeRecord(newContent);
			} catch (IOException e) {
				// A write failure is only logged, and the loop goes on with the next row.
				ConversionLogger.getLogger().info(e.getMessage());
			}
		}

		writer.close();
	}

	public int getTotalSapR3Jobs() {
		return totalSapR3Jobs;
	}

	private void addObjectInstance(String objectName) {
		var instance = 1;

		if (instanceCount.containsKey(objectName))
			instance = instanceCount.get(objectName) + 1;

		instanceCount.put(objectName, instance);
	}

	/**
	 * Unknown names count as 1.
	 */
	private String getObjectInstanceCount(String objectName) {
		var instance = instanceCount.get(objectName);

		if (instance == null)
			instance = 1;

		return instance.toString();
	}
}
