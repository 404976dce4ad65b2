/*
 * Loads the trigger definitions from TRIGGER.csv under the configured datasource path, once per
 * process through a lazily built singleton. Each record is kept both as raw attributes, keyed by
 * trigger and event id, and as a TngTrigger in a list used for equality-based lookup.
 */
package com.zaldetra.ctmconvert.tng;

import com.zaldetra.ctmconvert.common.CsvFile;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.Params;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TriggerTable extends CsvFile
{
    /**
     * A later record with the same trigger and event key replaces the earlier one here.
     */
    private HashMap<String, IAttrHolder> m_Triggers = new HashMap<String, IAttrHolder>();

    private static TriggerTable m_instance = null;
    
    /**
     * Keeps one entry per record in read order, duplicates included, each with job number "NULL".
     */
    private List<TngTrigger> triggersList = new ArrayList<TngTrigger>();

    private TriggerTable()
    {

    }

    public static TriggerTable instance()
    {              
        if (m_instance == null)
        {
            m_instance = new TriggerTable();
            m_instance.load();
        }
        return m_instance;
    }

    /**
     * After this, the next instance() call builds a new table and reads the file again.
     */
    public static void destroy()
    {
        m_instance = null;
    }

    public void load()
    {
        String csvFile = Params.instance().getDatasourcePath() + Globs.DIRSEP + "TRIGGER.csv";

        load(csvFile);
    }

    protected void handleRecord(IAttrHolder new_record, int rec_number)
    {           
        String key = TngJob.buildJobIdKey(new_record.getAttr("TRIGGER_ID"), new_record.getAttr("EVENT_ID"), null);            
        m_Triggers.put(key, new_record);
        
        TngTrigger tngTrigger = new TngTrigger(new_record.getAttr("TRIGGER_ID"), new_record.getAttr("EVENT_ID"), "NULL");
        triggersList.add(tngTrigger);
    }

    public IAttrHolder getTrigger(String triggerId, String eventId)
    {
        String key = TngJob.buildJobIdKey(triggerId, eventId, null);
        return m_Triggers.get(key);
    }

	/**
	 * Finds the match with indexOf, which relies on TngTrigger.equals, and returns the stored
	 * element rather than the argument, or null when none matches.
	 */
	public TngTrigger getTngTrigger(TngTrigger tngTrigger) {
		TngTrigger trigger = null;
		
		if (triggersList.indexOf(tngTrigger)>-1){
			trigger = triggersList.get(triggersList.indexOf(tngTrigger));
		}
		
		return trigger;
	}
    
}
