/*
 * Configures the shared XML-based conversion for SQL Server jobs that the factory marks as job
 * type 2 or 3. The parameter map and suppressed elements come from MssqlMap. The defaults fill the
 * DB autoedits with an agent-job execution type and a fixed connection, and after the base
 * conversion a WRN2334 warning is added.
 */
package com.zaldetra.ctmconvert.tidal;

import com.zaldetra.ctmconvert.utils.Pair;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class TidalDBMSSQLConvertor extends TidalXmlCmConvertor {

	/**
	 * Fixed application metadata; every instance describes the same database application form.
	 */
	public TidalDBMSSQLConvertor() {
		this.applForm = "Databases";
		this.applType = "DATABASE";
		this.applVer = "7.0.00";
		this.cmVer = "N/A";
	}

	@Override
	protected Map<String, String> getParamsToAutoeditsMap() {
		MssqlMap mssqlMap = new MssqlMap();
		return mssqlMap.getmap();

	}

	@Override
	protected Map<String, NodeHandler> getElementsHandlerMap() {
		Map<String, NodeHandler> handledElementsMap = new HashMap<String, NodeHandler>();
		// jobname is registered with no handler, unlike the query convertor, which supplies one
		// for sql.
		handledElementsMap.put("jobname", null);

		return handledElementsMap;
	}

	@Override
	protected Set<String> getSuppresedElementsSet() {
		MssqlMap mssqlMap = new MssqlMap();
		return mssqlMap.getSuppresedElementsSet();

	}

	@Override
	protected String getJobConvertedSuccessMessageID() {
		return "";
	}

	@Override
	protected Set<Pair<String, String>> getMandatoryAutoeditsToReportStringsList() {
		// Empty set: no mandatory autoedits are reported for this job type.
		Set<Pair<String, String>> result = new HashSet<Pair<String, String>>();

		return result;
	}

	@Override
	protected void setDefaultAutoeditValues() {
		// Every job of this kind gets the same account, DB_DEFAULT_CONNECTION, which the WRN2334
		// message also names.
		autoeditToValue.put("%%DB-ACCOUNT", "DB_DEFAULT_CONNECTION");
		autoeditToValue.put("%%DB-EXEC_TYPE", "MSSQL Agent Job");
		autoeditToValue.put("%%DB-SSIS_PACKAGE_SOURCE", "SQL Server");
		autoeditToValue.put("%%DB-APPEND_LOG", "Y");
		autoeditToValue.put("%%DB-APPEND_OUTPUT", "N");
		autoeditToValue.put("%%DB-STP_PACKAGE", "*");
		autoeditToValue.put("%%DB-OUTPUT_FORMAT", "Text");
		autoeditToValue.put("%%DB-AUTOCOMMIT", "N");
	}
	
	@Override
	public void convert(TidalJob tidalJob) {
		// The warning is added after the base conversion, so it carries the ignored-element list
		// as that conversion left it, together with the connection name and both job names.
		super.convert(tidalJob);
		tidalJob.addMessage(
		        "WRN2334", 
		        "DB_DEFAULT_CONNECTION", 
		        ignoredElementsStringList.toString(),
		        tidalJob.getOriginalJobName(), 
		        tidalJob.getJobName());
	} 
}
