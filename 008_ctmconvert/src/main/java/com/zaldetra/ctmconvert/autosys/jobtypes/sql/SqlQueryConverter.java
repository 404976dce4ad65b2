/*
 * Turns an AutoSys job's SQL command into a database SQL job. The query and destination file come
 * from source attributes, with quotes removed and built-in auto-edits handled. DbSqlWrapper then
 * applies them to the job. The copy-to-file step runs after the SQL conversion.
 */
package com.zaldetra.ctmconvert.autosys.jobtypes.sql;

import com.zaldetra.ctmconvert.autosys.AutosysJob;
import com.zaldetra.ctmconvert.autosys.jobtypes.JobTypesHelper;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.SchedEntityUtils;
import com.zaldetra.ctmconvert.db.DbSqlWrapper;

import java.util.Optional;

public class SqlQueryConverter {
	
	private final AutosysJob job;
	private final JobTypesHelper helper;
	
	public SqlQueryConverter(AutosysJob autosysJob) {
		job = autosysJob;
		helper = new JobTypesHelper(job);
	}
	
	public void convert() {
		new DbSqlWrapper(job)
			.convertToDbSqlJob()
			.addSqlQuery(getQuery())
			.setConnectionProfile(helper.getConnectionProfile())
			.setAppendOutputTo(DbSqlWrapper.OutputFormat.TEXT)
		;
		// Sets no copy when destination_file is absent.
		copyOutputToFile();
	}

	private void copyOutputToFile() {
		getDestinationFile()
			.filter(name->!"NULL".equals(name))
			.ifPresent(file->SchedEntityUtils.setCopyOutputToFile(job, file))
		;
	}

	private Optional<String> getDestinationFile() {
		return helper.getOptionalSourceAttribute("destination_file")
			.map(GlobalFunctions::removeQuotesIfNeeded).map(helper::handleBuiltinAutoEdits);
	}

	private String getQuery() {
		return helper.getOptionalSourceAttribute("sql_command")
			.map(GlobalFunctions::removeQuotesIfNeeded).map(helper::handleBuiltinAutoEdits).orElse("");
	}

}
