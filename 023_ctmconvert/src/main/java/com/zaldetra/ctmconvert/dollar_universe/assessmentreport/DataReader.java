/*
 * Reads a CSV stream and builds a map from each row's key column to a multi-line description of
 * that row. The key column name and the source type come from the given VendorEntities. Each
 * non-empty cell is formatted by DescriptionGetter according to that type. Rows with a blank key
 * are skipped. I/O errors are written through ExceptionHandler, and whatever rows were read before
 * the error are still returned.
 */
package com.zaldetra.ctmconvert.dollar_universe.assessmentreport;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.io.csv.CsvReader;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class DataReader {

	/**
	 * 
	 * @param vEntities
	 * @param fileInput
	 * @return map of entity name to its description
	 */
	public Map<String, String> read(VendorEntities vEntities, InputStream fileInput) {
		
		Map<String, String> toRet = new HashMap<String, String>();
		ASSESSMENT_SOURCE_INPUT_TYPE type = vEntities.type;
		String entityNAme =  vEntities.name;
		
		InputStreamReader reader = new InputStreamReader(fileInput);
		try (CsvReader csvReader = new CsvReader(reader)) {
			csvReader.readHeaders();
			DescriptionGetter descriptionGetter = new DescriptionGetter();
			while (csvReader.readRecord()) {
				
				// The key is looked up by header name, so the readHeaders call above must come
				// first.
				String name = csvReader.get(entityNAme);
				
				if(name == null || name.isEmpty()){
					continue;
				}
				
				StringBuilder description = new StringBuilder();
				// Cells are visited in header order, so the description lines keep the file's
				// column order.
				for(int i=0 ; i < csvReader.getHeaderCount() ; i++){
					String param = csvReader.get(i);
					if(param == null || param.isEmpty()){
						continue;
					}
					description.append(descriptionGetter.getDescriptionLine(type, csvReader.getHeader(i), param));
				}
				// When a key repeats, the first row's description is kept and later rows are
				// ignored.
				if(toRet.get(name) == null){
					toRet.put(name, description.toString());	
				}
			}
			
		} catch (FileNotFoundException e) {
			ExceptionHandler.writeToExceptionFile(e);
		} catch (IOException e) {
			ExceptionHandler.writeToExceptionFile(e);
		}
		
		return toRet;

	}

	
}
