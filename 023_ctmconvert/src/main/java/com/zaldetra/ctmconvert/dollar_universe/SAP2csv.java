/*
 * Copies a tab-separated table with a header row into a comma-separated one with the same columns.
 * writeToCSV reads the header row and writes it unchanged. It then rebuilds each data row by
 * looking up every value by its header name, so output columns follow the header order. The input
 * stream is closed by the try-with-resources readers when writeToCSV ends, so an instance can
 * convert only once.
 */
package com.zaldetra.ctmconvert.dollar_universe;

import com.zaldetra.ctmconvert.io.csv.CsvReader;
import com.zaldetra.ctmconvert.io.csv.CsvWriter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public class SAP2csv {
	
	private InputStream sapDetailsFile      = null;
	private OutputStream sapCreatedFile     = null;

	public SAP2csv(InputStream sapDetailsFile, OutputStream sapCreatedFile) {
	    this.sapDetailsFile  = sapDetailsFile;
	    this.sapCreatedFile  = sapCreatedFile;
	}
	
	public void writeToCSV() throws IOException {
	    try (InputStreamReader fileReader   = new InputStreamReader(this.sapDetailsFile);
	         BufferedReader inputStream     = new BufferedReader(fileReader);
	         CsvReader reader               = new CsvReader(inputStream,'\t');
	         CsvWriter writer               = new CsvWriter(new OutputStreamWriter(this.sapCreatedFile), ','))  {
	        reader.readHeaders();
	        String[] headers = reader.getHeaders();
	        writer.writeRecord(headers);
	        // Each pass reads one data row; the loop ends when readRecord returns false at the end
	        // of input.
	        while (reader.readRecord()) {
	            ArrayList<String> newRecList = new ArrayList<>();
	            for (String headerName : headers) {
	                String value = reader.get(headerName);
	                newRecList.add(value);
	            }
	            String[] newrec = newRecList.toArray(new String[newRecList.size()]);
	            writer.writeRecord(newrec);
	        }

	    }
	
	}
	
	
}
