/*
 * Fills the shared schedule map with one TwsScheduleAttributes per schedule CSV record, keyed by
 * the record ID, and lets callers look a schedule up by that id.
 */
package com.zaldetra.ctmconvert.tws;

import com.zaldetra.ctmconvert.common.CsvFile;
import com.zaldetra.ctmconvert.common.IAttrHolder;

import java.util.HashMap;

/**
 * This class creates TWS schedule object 
 */

public class ScheduleTable extends CsvFile{

	private HashMap<String, TwsScheduleAttributes> schedules;
    
    public ScheduleTable(TwsDefs father) {
		this.schedules = father.getSchedules();
    }
    
    public ScheduleTable(HashMap<String,TwsScheduleAttributes> schedules) {
		this.schedules = schedules;
    	
    }
    
	@Override
	protected void handleRecord(IAttrHolder schedule, int record_number) {
		    String schedId = schedule.getAttr("ID");
		    // Empty IDs are skipped and the first record for an ID wins, so later duplicates are
		    // dropped; a null map makes every record a no-op.
		    if(this.schedules != null && !schedId.isEmpty() && !this.schedules.containsKey(schedId)) {
		    	this.schedules.put(schedId,new TwsScheduleAttributes(schedule));
		    }

	}

	public TwsScheduleAttributes getSceduleByID(String schedId) {
		// An unknown id gives null.
		return this.schedules.get(schedId);
	}


}
