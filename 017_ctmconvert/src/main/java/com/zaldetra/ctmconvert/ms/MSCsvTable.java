/*
 * Holds one CSV file as a process-wide singleton and stores each parsed record under its record
 * number as a string key. instance loads the file only on first use, so a different file name has
 * no effect until destroy clears the instance.
 */
package com.zaldetra.ctmconvert.ms;

import com.zaldetra.ctmconvert.common.CsvFile;
import com.zaldetra.ctmconvert.common.IAttrHolder;

import java.util.HashMap;

public class MSCsvTable extends CsvFile
{
	private HashMap<String, IAttrHolder> m_MSCsvList = new HashMap<String, IAttrHolder>();
	private static MSCsvTable m_instance = null;
	
	private MSCsvTable()
	{ }
	
	public static MSCsvTable instance(String csvFile)
	{
		if (m_instance == null)
		{
			m_instance = new MSCsvTable();
			m_instance.load(csvFile);
		}
		
		return m_instance;
	}
	
	public static void destroy()
	{
		m_instance = null;
	}
	
	protected void handleRecord(IAttrHolder new_record, int rec_number)
	{
		String key = String.valueOf(rec_number);
		m_MSCsvList.put(key, new_record);
	}
	
	public IAttrHolder getMSCsvTableAttributes(int rec_number)
	{
		String key = String.valueOf(rec_number);
		return m_MSCsvList.get(key);
	}	
}
