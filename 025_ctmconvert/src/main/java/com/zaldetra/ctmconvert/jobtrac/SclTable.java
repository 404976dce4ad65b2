/*
 * Passes SCL records loaded from CSV into the parent JobtracDefs, and writes a list of attribute
 * holders back out as a CSV file.
 */
package com.zaldetra.ctmconvert.jobtrac;

import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.CsvFile;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.IAttrHolder;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class SclTable extends CsvFile {
	
	private JobtracDefs m_father;
	
	public SclTable(){
		
	}
	
	public SclTable(JobtracDefs father) {
		m_father = father;
	}
	
	// when we load the scl, we pull the member names to the loaded scl
	protected void handleRecord(IAttrHolder job, int record_number) {
		m_father.getLoadedScl().add(job);
		m_father.mapSclMemToCurrFile(job);	
	}
	
	public void saveCsv(String targetFile, AttrHolderList attributes){
		File target = new File(targetFile);
		IAttrHolder tmpAH;
		
		if(target.exists())
			target.delete();
		
		try {
			// Deleting the file and then creating it means the appending writer always starts on
			// an empty file.
			target.createNewFile();
			
			BufferedWriter fileBW = new BufferedWriter(new FileWriter(target, true));
			
			boolean headerWriten = false;
			if(!headerWriten && attributes.iterator().hasNext())
			{
				// The first holder's header serves for every row, and each row is that holder's
				// toString; an empty list produces an empty file.
				tmpAH = attributes.get(0);
				fileBW.write(tmpAH.getCsvHeader());
				fileBW.write("\n");
				headerWriten = true;
			}
			for(IAttrHolder job  : attributes) {
				String csvRow = job.toString();				
				fileBW.write(csvRow);
				fileBW.write("\n");								
			}
			
			fileBW.close();	
		} catch (IOException e) {
			ExceptionHandler.writeToExceptionFile(e);
		}
		
	}
	


}
