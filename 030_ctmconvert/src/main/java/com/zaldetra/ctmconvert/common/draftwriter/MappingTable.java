/*
 * Loads a job mapping CSV into three lookup maps and writes mapping CSV files. Each row holds an
 * index, an original job name, a Control-M job name and an optional application. The table is a
 * singleton: the first instance() call creates it and, given a file name, passes that name to the
 * inherited load, and each record reaches the maps through handleRecord. Lookups between the two
 * name forms always pass through the index map. On the output side, buildMappedValues turns a job
 * into a row array and writeMappingFile writes a list of such rows under the fixed header.
 */
package com.zaldetra.ctmconvert.common.draftwriter;

import com.zaldetra.ctmconvert.common.CsvFile;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.SchedEntity;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Class on behalf of the Job Mapping Table
 * @see MappingEntity
 */

public class MappingTable extends CsvFile {
	
	/* static vars for table main fields positions */
	public static Integer MAPPING_NUMBER_OF_FIELDS = 4;
	/**
	 * Column positions inside the row arrays built by buildMappedValues and read by
	 * writeMappingFile; MAPPING_NUMBER_OF_FIELDS is the array length.
	 */
	public static Integer MAPPING_INDEX_INDEX = 0;
	public static Integer MAPPING_INDEX_ORIG_JOBNAME = 1;
	public static Integer MAPPING_INDEX_CTM_JOBNAME = 2;
	public static Integer MAPPING_INDEX_APPLICATION = 3;
	
	/* static vars with table field names */
	public static String MAPPING_HEADER_INDEX = "Mapping Index";
	/**
	 * These header texts serve both as attribute keys when reading records and as the header row
	 * when writing, so changing one changes both formats.
	 */
	public static String MAPPING_HEADER_ORIGINAL_JOBNAME = "Original jobname";
	public static String MAPPING_HEADER_CTM_JOBNAME = "Control-M Jobname";
	public static String MAPPING_HEADER_APPLICATION = "Application";
	
	/**
	 * All three maps hold the same MappingEntity objects under different keys. A duplicate key
	 * replaces the earlier entry in that map only. For example, two rows with original name A at
	 * indices 1 and 2 leave m_Mapping_Orig pointing at row 2, while m_Mapping_Index still holds
	 * both rows.
	 */
	private HashMap<String, MappingEntity> m_Mapping_Orig;
	private HashMap<String, MappingEntity> m_Mapping_Ctm;
	private HashMap<Integer, MappingEntity> m_Mapping_Index;
	
	/**
	 * Shared instance; it stays until destroy() resets it.
	 */
	private static MappingTable m_instance = null;
	
	private MappingTable(String mappingFileName) {
		super();
		m_Mapping_Orig = new HashMap<String, MappingEntity>();
		m_Mapping_Ctm = new HashMap<String, MappingEntity>();
		m_Mapping_Index = new HashMap<Integer, MappingEntity>();
		// With a null file name the maps stay empty, so index lookups return -1 and name lookups
		// return null.
		if ( mappingFileName != null )
			load(mappingFileName);
	}

	/**
	 * static method to get an instance of the mapping table
	 * @param mappingFileName - the path of a csv mapping file in case it needs to 
	 * be first set (if no need what so ever, this parameter can be "null")
	 */
	public static MappingTable instance(String mappingFileName) {
		// The file name is used only when the instance is first created; later calls ignore it
		// until destroy() has run.
		if ( m_instance == null )
			m_instance =  new MappingTable(mappingFileName);
		return m_instance;
	}
	
	/**
	 * static method to destroy a mapping table
	 */
	public static void destroy() {
		// Clears and drops every map and the instance itself, so the next instance() call builds a
		// fresh table and can load a different file.
		m_instance.m_Mapping_Orig.clear();
		m_instance.m_Mapping_Orig = null;
		m_instance.m_Mapping_Ctm.clear();
		m_instance.m_Mapping_Ctm = null;
		m_instance.m_Mapping_Index.clear();
		m_instance.m_Mapping_Index = null;
		m_instance = null;
	}
	
	/**
	 * Returns the live map keyed by original job name, so changes made through it affect the
	 * table.
	 */
	public HashMap<String, MappingEntity> getMapping() {
		return m_Mapping_Orig;
	}

	/**
	 * method going over a processed line and mapin it to the table. also creates 
	 * a mapentry object to the whole table, holding the field params
	 * @param mapping_entry attrholters
	 * @param record_number int of the record number
	 */
	@Override
	protected void handleRecord(IAttrHolder mapping_entry, int record_number) {
		// The single entity is registered in all three maps so that it can be found by either name
		// or by its index.
		MappingEntity mapping = new MappingEntity(mapping_entry);

		m_Mapping_Orig.put(  mapping.getOriginalJobName(), mapping);
		m_Mapping_Ctm.put(   mapping.getCtmJobName(),      mapping);
		m_Mapping_Index.put( mapping.getIndex(),           mapping);
	}
	
	/**
	 * Returns -1 as the not-found value; the name-to-name lookups below test for it.
	 */
	public Integer getCtmJobIndex(String ctmJobName) {
		MappingEntity mapping = m_Mapping_Ctm.get(ctmJobName);
		if (mapping != null) 
			return mapping.getIndex();
		return Integer.valueOf(-1);
	}

	public Integer getOrigJobIndex(String originalJobName) {
		MappingEntity mapping = m_Mapping_Orig.get(originalJobName);
		if (mapping != null) 
			return mapping.getIndex();
		return Integer.valueOf(-1);
	}
	
	public String getCtmJobName(Integer index) {
		MappingEntity mapping = m_Mapping_Index.get(index);
		if (mapping != null) 
			return mapping.getCtmJobName();
		return null;
	}

	public String getOrigJobName(Integer index) {
		MappingEntity mapping = m_Mapping_Index.get(index);
		if (mapping != null) 
			return mapping.getOriginalJobName();
		return null;
	}

	/**
	 * Two-step lookup: the original name gives an index, and that index is looked up in the index
	 * map. If A has index 5, the result is the Control-M name of the entry stored under 5.
	 */
	public String getCtmJobName(String origJobName) {
		Integer index = getOrigJobIndex(origJobName);
		if (index == -1) return null;
		return getCtmJobName(index);
	}

	public String getOrigJobName(String ctmJobName) {
		Integer index = getCtmJobIndex(ctmJobName);
		if (index == -1) return null;
		return getOrigJobName(index);
	}

	/**
	 * Gives an empty string for rows read without an Application column, and null when the index
	 * is unknown.
	 */
	public String getApplication(Integer index) {
		MappingEntity mapping = m_Mapping_Index.get(index);
		if (mapping != null) 
			return mapping.getApplication();
		return null;
	}

	/**
	 * inner class to map jobs details in a MappingEntity. holds originalJobName, ctmJobName, 
	 * application and index of the job
	 */
	public class MappingEntity  {
		/**
		 * Plain holder for one row; all fields start null until a constructor sets them.
		 */
		private Integer m_Index = null;
		private String  m_OriginalJobName = null;
		private String  m_CtmJobName = null;
		private String  m_Application = null;
		
		
		/**
		 * The index is read as an int attribute. The Application column is optional and defaults
		 * to an empty string.
		 */
		public MappingEntity(IAttrHolder mappingEntry) {
			setIndex(mappingEntry.getAttrAsInt(MAPPING_HEADER_INDEX));
			setOriginalJobName(mappingEntry.getAttr(MAPPING_HEADER_ORIGINAL_JOBNAME));
			setCtmJobName(mappingEntry.getAttr(MAPPING_HEADER_CTM_JOBNAME));
			if (mappingEntry.isFieldExist(MAPPING_HEADER_APPLICATION) == true)
				setApplication(mappingEntry.getAttr(MAPPING_HEADER_APPLICATION));
			else
			{
				// no application column given, use an empty application
				setApplication(""); 
			}
		}
		
		/**
		 * Unlike buildMappedValues, this constructor copies a null application as null.
		 */
		public MappingEntity(Integer index, SchedEntity job) {
			setIndex(index);
			setOriginalJobName(job.getOriginalJobName());
			setCtmJobName(job.getJobName());
			setApplication(job.getApplication());
		}

		public void setIndex(Integer index) {
			this.m_Index = index;
		}
		public Integer getIndex() {
			return m_Index;
		}
		public void setOriginalJobName(String originalJobName) {
			this.m_OriginalJobName = originalJobName;
		}
		public String getOriginalJobName() {
			return m_OriginalJobName;
		}
		public void setCtmJobName(String ctmJobName) {
			this.m_CtmJobName = ctmJobName;
		}
		public String getCtmJobName() {
			return m_CtmJobName;
		}
		public void setApplication(String application) {
			this.m_Application = application;
		}
		public String getApplication() {
			return m_Application;
		}
	}
	
	/**
	 * Builds a row in column order, turning a null application into an empty string. Index 3 with
	 * job names X and Y and no application gives {"3", "X", "Y", ""}.
	 */
	public static String[] buildMappedValues(Integer index, SchedEntity job) {
		String[] mappedValues = new String[MAPPING_NUMBER_OF_FIELDS];
		mappedValues[MAPPING_INDEX_INDEX] = index.toString();
		mappedValues[MAPPING_INDEX_ORIG_JOBNAME] = job.getOriginalJobName();
		mappedValues[MAPPING_INDEX_CTM_JOBNAME] = job.getJobName();
		if (job.getApplication() == null)
			mappedValues[MAPPING_INDEX_APPLICATION] = "";
		else
			mappedValues[MAPPING_INDEX_APPLICATION] = job.getApplication();
		return mappedValues;
	}
	
	/**
	 * Any existing file is deleted first, so the appending writer starts from an empty file
	 * holding only this header and the given rows.
	 */
	public static void writeMappingFile(String mapFileName, LinkedList<String[]> mapValues){
		File mapFile = new File(mapFileName);
		if (mapFile.exists())
			mapFile.delete();
		BufferedWriter mappingBW;
		try {
			mappingBW = new BufferedWriter(new FileWriter(mapFile,true));
			mappingBW.write(MAPPING_HEADER_INDEX);
			mappingBW.write(",");
			mappingBW.write(MAPPING_HEADER_ORIGINAL_JOBNAME);
			mappingBW.write(",");
			mappingBW.write(MAPPING_HEADER_CTM_JOBNAME);
			mappingBW.write(",");
			mappingBW.write(MAPPING_HEADER_APPLICATION);
			mappingBW.write("\n");
			Iterator<String[]> iterator = mapValues.iterator();
			while (iterator.hasNext()){
				String[] mappedValue = iterator.next();
				// The index is written bare, and the three text fields are each wrapped in double
				// quotes.
				mappingBW.write(mappedValue[MAPPING_INDEX_INDEX]);
				mappingBW.write(",");
				mappingBW.write("\"" + mappedValue[MAPPING_INDEX_ORIG_JOBNAME] + "\"");
				mappingBW.write(",");
				mappingBW.write("\"" + mappedValue[MAPPING_INDEX_CTM_JOBNAME] + "\"");
				mappingBW.write(",");
				mappingBW.write("\"" + mappedValue[MAPPING_INDEX_APPLICATION] + "\"");
				mappingBW.write("\n");
			}
			mappingBW.flush();
			mappingBW.close();
		} catch (IOException e) {
			ExceptionHandler.writeToExceptionFile(e);
			mapFile.delete();
		}

	}
}
