/*
 * Converts an AutoSys job into a stored-procedure database job. The procedure name comes from the
 * sp_name attribute, with quotes removed and auto-edits handled, and the connection profile comes
 * from the job.
 */
package com.zaldetra.ctmconvert.autosys.jobtypes.sql;

import com.zaldetra.ctmconvert.autosys.AutosysJob;
import com.zaldetra.ctmconvert.autosys.jobtypes.JobTypesHelper;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.db.DbSqlWrapper;

public class StoredProcedureConverter {
	private final AutosysJob job;
	private final JobTypesHelper helper;

	public StoredProcedureConverter(AutosysJob autosysJob) {
		job = autosysJob;
		helper = new JobTypesHelper(job);
	}

	public void convert() {
		new DbSqlWrapper(job)
			.convertToStoredProcedureDatabaseJob(getStoredProcName())
			.setConnectionProfile(helper.getConnectionProfile());
	}

	private String getStoredProcName() {
		return helper.getOptionalSourceAttribute("sp_name")
				.map(GlobalFunctions::removeQuotesIfNeeded)
				.map(helper::handleBuiltinAutoEdits)
				.orElse("");
	}

}
