/*
 * Attaches each schedule-parameter record to the schedule whose ID matches. When built from a
 * TwsDefs, a FOLLOWS record is also passed to that object's createDeps with its VALUE and ID. The
 * map-only constructor leaves father null and turns dependency creation off.
 */
package com.zaldetra.ctmconvert.tws;

import com.zaldetra.ctmconvert.common.CsvFile;
import com.zaldetra.ctmconvert.common.IAttrHolder;

import java.util.HashMap;

public class scheduleParamsTable extends CsvFile {
	private TwsDefs father;

	/**
	 * When there is a schedule with the same name in schedules.csv, we should
	 * add all it's parameters to TwsSchedulesAttributes object
	 */
	private HashMap<String, TwsScheduleAttributes> schedules;

	private boolean createDeps;

	public scheduleParamsTable(TwsDefs father) {
		this.father = father;
		this.schedules = father.getSchedules();
		this.createDeps = true;
	}

	public scheduleParamsTable(HashMap<String, TwsScheduleAttributes> schedules) {
		this.schedules = schedules;
		this.createDeps = false;
	}

	@Override
	protected void handleRecord(IAttrHolder scheduleParams, int record_number) {
		String schedId = scheduleParams.getAttr("ID");
		// Records with an empty or unknown ID are not stored, but a FOLLOWS record still creates
		// dependencies.
		if (schedules != null && !schedId.isEmpty() && schedules.containsKey(schedId)) {
			schedules.get(schedId).addToParams(scheduleParams);
		}

		// create dependencies
		if (createDeps && scheduleParams.getAttr("PARAMETER").equalsIgnoreCase("FOLLOWS")) {
			father.createDeps(scheduleParams.getAttr("VALUE"), scheduleParams.getAttr("ID"));
		}
	}
}
