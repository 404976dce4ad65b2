/*
 * Loads the vendor's UC4ScriptRating.csv into a map keyed by TYPE and upper-cased NAME_VAL, and
 * serves rating records by the same key. instance() creates and loads the singleton on first use.
 * destroy() drops it, so the next instance() reloads the file.
 */
package com.zaldetra.ctmconvert.uc4;

import com.zaldetra.ctmconvert.common.CsvFile;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.Params;

import java.util.HashMap;

/**
 * Class holder for UC4 rating table
 *
 */
public class UC4ScriptRatingTable extends CsvFile
{
	private HashMap<String, IAttrHolder> m_Ratings = new HashMap<String, IAttrHolder>();
	private static UC4ScriptRatingTable		m_instance = null;
	
	private UC4ScriptRatingTable()
	{
	}
	
	public static UC4ScriptRatingTable instance()
	{
		if(m_instance == null)
		{
			m_instance = new UC4ScriptRatingTable();
			m_instance.load();
		}
		
		return m_instance;
	}
	
	public static void destroy()
	{
		m_instance = null;
	}
	
	public void load()
	{
		String csvFile = Globs.MODULES_DATA_DIR + Globs.DIRSEP + Params.instance().getVendorName() + Globs.DIRSEP + "UC4ScriptRating.csv";
		load(csvFile);
	}
	
	protected void handleRecord(IAttrHolder new_record, int rec_number)
	{
		// A later record with the same TYPE and NAME_VAL replaces an earlier one.
		String key = buildRatingKey(new_record.getAttr("TYPE"), new_record.getAttr("NAME_VAL"));
		m_Ratings.put(key, new_record);
	}
	
	/**
	 * Only the name is upper-cased, so lookups ignore case in the name but not in the type; a null
	 * name yields just the type followed by the separator.
	 */
	public  String buildRatingKey(String type, String name_val)
	{
		String key = "";
		if(name_val == null)
			key = type + Globs.DIRSEP;
		else
			key = type + Globs.DIRSEP + name_val.toUpperCase();
		
		return key;
	}
	
	public IAttrHolder getRating(String type, String name_val)
	{
		String key = buildRatingKey(type, name_val);
		return m_Ratings.get(key);
	}
}
