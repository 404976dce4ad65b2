/*
 * Shared setup for the database converters. init() stores the job and task XML, sets the database
 * application attributes and default auto-edits, and derives %%DB-ACCOUNT. A subclass's
 * convertJob() then adds the statement-specific auto-edits, so init() must run first because
 * convertJob() reads the fields it sets.
 */
package com.zaldetra.ctmconvert.tws.tasks;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.tws.TwsJob;
import com.zaldetra.ctmconvert.tws.variables.VariablesHandler;

import java.util.List;

abstract public class TwsDBConvertorBase {
	protected TwsJob twsJob;
	protected XmlElement taskDefinitionXml;
	protected String connectionProfile;

	public void init(TwsJob twsJob, XmlElement taskDefinitionXml) {
		this.twsJob = twsJob;
		this.taskDefinitionXml = taskDefinitionXml;
		twsJob.setOptionalAtrribute("TASKTYPE", "Job");
		twsJob.setOptionalAtrribute("APPL_FORM", "Databases");
		twsJob.setOptionalAtrribute("APPL_TYPE", "DATABASE");
		twsJob.setOptionalAtrribute("CM_VER", "N/A");
		twsJob.setOptionalAtrribute("APPL_VER", "9.0.18.200");
		// default values
		twsJob.addAutoEdits("%%DB-AUTOCOMMIT", "N");
		twsJob.addAutoEdits("%%DB-CSV_SEPERATOR", ",");
		twsJob.addAutoEdits("%%DB-SSIS_PACKAGE_SOURCE", "SQL Server");
		twsJob.addAutoEdits("%%DB-APPEND_LOG", "Y");
		twsJob.addAutoEdits("%%DB-APPEND_OUTPUT", "N");
		twsJob.addAutoEdits("%%DB-OUTPUT_FORMAT", "Text");
		twsJob.addAutoEdits("%%DB-STP_PACKAGE", "*");

		List<XmlElement> taskApplctionXml = taskDefinitionXml.getAllDecnedElementByName("jsdldatabase:sqlActionInfo");
		// Only the first sqlActionInfo is read; without one the account falls back to
		// DEFAULT_CONNECTION.
		if (!taskApplctionXml.isEmpty()) {
			// %%DB-ACCOUNT
			connectionProfile = taskApplctionXml.get(0).getValueOfFirstChildElementByName("jsdldatabase:dbms");
			String databaseElement = taskApplctionXml.get(0).getValueOfFirstChildElementByName("jsdldatabase:database");
			// The account joins the dbms and database values, so dbms oracle with database sales
			// gives ORACLE_SALES after upper-casing. When the database value is a TWS variable,
			// only the dbms name is kept.
			connectionProfile = VariablesHandler.isTWSVariable(databaseElement) ? connectionProfile : connectionProfile + "_" + databaseElement;
			connectionProfile = connectionProfile.toUpperCase();
			twsJob.addAutoEdits("%%DB-ACCOUNT", connectionProfile);
			
		} else {
			twsJob.addAutoEdits("%%DB-ACCOUNT", "DEFAULT_CONNECTION");
			
		}
	}

	public abstract void convertJob();
}
