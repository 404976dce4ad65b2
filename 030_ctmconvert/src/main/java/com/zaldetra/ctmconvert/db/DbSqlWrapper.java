/*
 * Fills a scheduler job entity with the attributes and %%DB auto-edit variables of a database job,
 * through calls that return the wrapper for chaining. The constructor sets fixed job attributes,
 * and a convertTo method then writes the defaults. setConnectionProfile and setAppendOutputTo
 * write keys that the defaults also write (%%DB-ACCOUNT, %%DB-APPEND_OUTPUT, %%DB-OUTPUT_FORMAT),
 * so call them after the convert step.
 */
package com.zaldetra.ctmconvert.db;

import com.zaldetra.ctmconvert.common.SchedEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class DbSqlWrapper {
	
	private final SchedEntity job;
	
	public DbSqlWrapper(final SchedEntity job) {
		this.job = job;
		this.job.addAttribute("TASKTYPE", "Job");
		this.job.addAttribute("APPL_FORM", "Databases");
		this.job.addAttribute("APPL_TYPE", "DATABASE");
		this.job.addAttribute("APPL_VER", "9.0.00");
		this.job.addAttribute("CM_VER", "9.0.00");
	}

	public DbSqlWrapper convertToDbSqlJob() {
		setDefaultValues("Open Query");
		return this;
	}

	public DbSqlWrapper convertToStoredProcedureDatabaseJob(final String storedProcedureName) {
		setDefaultValues("Stored Procedure");
		job.addAutoEdits("%%DB-STP_NAME", storedProcedureName);
		return this;
	}

	public void setDefaultValues(final String databaseExecType) {
		job.addAutoEdits("%%DB-ACCOUNT", "DB_DEFAULT_CONNECTION");
		job.addAutoEdits("%%DB-EXEC_TYPE", databaseExecType);
		job.addAutoEdits("%%DB-SSIS_PACKAGE_SOURCE", "SQL Server");
		job.addAutoEdits("%%DB-APPEND_LOG", "Y");
		job.addAutoEdits("%%DB-APPEND_OUTPUT", "N");
		job.addAutoEdits("%%DB-STP_PACKAGE", "*");
		job.addAutoEdits("%%DB-OUTPUT_FORMAT", "Text");
		job.addAutoEdits("%%DB-AUTOCOMMIT", "N");		
	}
	
	public DbSqlWrapper addSqlQuery(String query) {
		// Each \n or \r\n becomes the three characters %4E, which count toward the part length:
		// 'SELECT 1\nFROM t' becomes 'SELECT 1%4EFROM t', stored under N001 with length 17.
		query = query.replaceAll("\r?\n", "%4E");
		int QUERY_MAX_LENGHT = 214;
		// Longer queries are cut into 214-character parts. For example, 500 characters give 214,
		// 214 and 72 under N001 to N003. Each part is kept whole, spaces included, so the parts
		// rejoin to the original query.
		if (query.length() > QUERY_MAX_LENGHT) {
			List<String> queryList = new ArrayList<>();
			for (int i = 0; i < query.length(); i += QUERY_MAX_LENGHT) {
				queryList.add(query.substring(i, Math.min(i + QUERY_MAX_LENGHT, query.length())));
			}
			setMultipleDataBaseQuery(queryList);

		} else {
			job.addAutoEdits("%%DB-QTXT-N001-SUBQTXT", query);
			job.addAutoEdits("%%DB-QTXT-N001-SUBQLENGTH", Integer.toString(query.length()));
		}
		return this;
	}

	private void setMultipleDataBaseQuery(List<String> queryList) {
		// An AtomicInteger serves as a mutable counter inside the lambda, numbering parts from 1.
		AtomicInteger atomicCounter = new AtomicInteger(1);
		queryList.forEach(query -> {
			int counter = atomicCounter.getAndIncrement();
			// %%%% prints as %%, and %03d pads the counter, so part 1 gives
			// %%DB-QTXT-N001-SUBQTXT.
			String dataBaseQueryValue = String.format("%%%%DB-QTXT-N%03d-SUBQTXT", counter);
			String dataBaseQueryLenght = String.format("%%%%DB-QTXT-N%03d-SUBQLENGTH", counter);
			job.addAutoEdits(dataBaseQueryValue, query);
			job.addAutoEdits(dataBaseQueryLenght, Integer.toString(query.length()));
		});
	}

	public DbSqlWrapper setConnectionProfile(String connectionProfile) {
		job.addAutoEdits("%%DB-ACCOUNT", connectionProfile);
		return this;
	}

	public DbSqlWrapper setAppendOutputTo(OutputFormat outputFormat) {
		job.addAutoEdits("%%DB-APPEND_OUTPUT", "Y");
		job.addAutoEdits("%%DB-OUTPUT_FORMAT", outputFormat.toXmlValue());
		// Only CSV output also gets a comma separator key.
		if (outputFormat.equals(OutputFormat.CSV))
			job.addAutoEdits("%%DB-CSV_SEPERATOR", ",");
		return this;
	}

	public enum OutputFormat {
		TEXT,
		XML,
		CSV,
		HTML;
		
		/**
		 * Gives the value written into %%DB-OUTPUT_FORMAT; TEXT is the only constant whose
		 * spelling changes.
		 */
		public String toXmlValue() {
			return switch (this) {
				case TEXT -> "Text";
				case XML -> "XML";
				case CSV -> "CSV";
				case HTML -> "HTML";
			};
		}
	}
	
}
