/*
 * Reads comma-separated rows from a path, stream or reader into attribute holders keyed by header
 * name, passes each non-blank row to an overridable hook, and can write grouped holders back out
 * as CSV. Every load overload ends in load(Reader, boolean). That method wraps the reader in a
 * CsvReader, builds the header map through AttrHolder.buildHeadersMap and then loops over the
 * records, numbering them from 1. Subclasses override handleRecord to keep or process the rows.
 * The record counter is never reset, so numbering and getRecordsReadCount carry on across loads on
 * the same object.
 */
package com.zaldetra.ctmconvert.common;

import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.zaldetra.ctmconvert.io.FileUtils;
import com.zaldetra.ctmconvert.io.csv.CsvReader;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.TreeMap;

public class CsvFile {

	/**
	 * Maps header name to column index. It is replaced on each load and shared with every
	 * AttrHolder built during that load.
	 */
	protected HashMap<String, Integer> m_header2Index = new HashMap<String, Integer>();
	/**
	 * Counts non-blank records only. Because it is never reset, a second load continues numbering
	 * where the first one stopped.
	 */
	private int m_counter = 0;

	public CsvFile() {
	}
	
	public int getRecordsReadCount()
	{
		return m_counter;
	}

	/**
	 * Hook called once per non-blank record with its 1-based number; the base version does
	 * nothing. If it throws, the rest of the file is not read.
	 */
	protected void handleRecord(IAttrHolder record, int record_number) throws Exception {

	}

	public void load(String fullPathCSVFile) {
		this.load(fullPathCSVFile, false);
	}

	public void load(InputStream input) {
		InputStreamReader reader = new InputStreamReader(input);
		load(reader, false);
	}

	public void load(InputStream input, boolean safetySwitch) {
		InputStreamReader reader = new InputStreamReader(input);
		load(reader, safetySwitch);
	}

	/**
	 * An IOException here is logged and rethrown unchecked, unlike the path overloads, which only
	 * log. The CsvReader is closed when the load ends.
	 */
	public void load(Reader reader, boolean safetySwitch) {
		try (CsvReader csvReader = new CsvReader(reader)) {
			handleLoadedData(safetySwitch, csvReader);
		} catch (IOException e) {
			ConversionLogger.getLogger().info(e.getMessage());
			throw new RuntimeException(e);
		}

	}

	/**
	 * Only an IOException from opening the file is swallowed here. A read failure still reaches
	 * the caller as a RuntimeException from load(Reader, boolean).
	 */
	public void load(String fullPathCSVFile, boolean safetySwitch) {
		try {
			this.load(this.createReader(Paths.get(fullPathCSVFile)), safetySwitch);
		} catch (IOException e) {
			ConversionLogger.getLogger().info(e.getMessage());
		}
	}

	public Reader createReader(Path path) throws IOException
	{
		return FileUtils.createNewReader(path);
	}
	
	public void load(Path fullPathCSVFile, boolean safetySwitch) {
		try {
			this.load(this.createReader(fullPathCSVFile), safetySwitch);
		} catch (IOException e) {
			ConversionLogger.getLogger().info(e.getMessage());
		}
	}

	private void handleLoadedData(boolean safetySwitch, CsvReader reader) throws IOException {
		// The switch is set before the header map is built, so it applies to the header row as
		// well.
		reader.setSafetySwitch(safetySwitch);
		m_header2Index = AttrHolder.buildHeadersMap(reader);

		while (reader.readRecord()) {
			String[] values = reader.getValues();
			// A row whose values are all empty, or that has no values at all, is skipped before
			// counting. For example, ["", ""] is skipped and leaves the numbering unchanged, while
			// ["", "x"] is handled.
			boolean recordIsEmpty = true;
			for (String val : values) {
				if (!val.isEmpty()) {
					recordIsEmpty = false;
					break;
				}
			}
			if (recordIsEmpty) {
				continue;
			}
			m_counter++;
			try {
				handleRecord(new AttrHolder(reader.getValues(), m_header2Index), m_counter);
			} catch (Exception e) {
				ConversionLogger.getLogger().info(e.getMessage());
				return;
			}
		}
	}

	/**
	 * Replaces csvFile with the header of the first holder, then every holder's row, one a line.
	 * I/O errors are logged, not thrown.
	 */
	public void saveCsv(TreeMap<String, AttrHolderList> boxes, File csvFile) {
		// The header comes from the first holder in key order of the TreeMap and is written once.
		// If every list is empty, the file is left empty.
		try (BufferedWriter fileBW = Files.newBufferedWriter(csvFile.toPath())) {
			boolean headerWritten = false;
			for (AttrHolderList list : boxes.values()) {
				for (IAttrHolder holder : list) {
					if (!headerWritten) {
						fileBW.write(holder.getCsvHeader() + "\n");
						headerWritten = true;
					}
					fileBW.write(holder.toString() + "\n");
				}
			}
		} catch (IOException e) {
			ExceptionHandler.writeToExceptionFile(e);
		}
	}

}
