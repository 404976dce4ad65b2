/*
 * Fallback SQL Server conversion, chosen when the job detail record is null or its extended info
 * has no recognised job type. It maps no parameters and handles or suppresses no elements. It sets
 * the same DB autoedit defaults as the agent-job convertor, except that the execution type is
 * Stored Procedure. After the base conversion it adds warning WRN2336, naming the fixed connection
 * and the ignored elements.
 */
package com.zaldetra.ctmconvert.tidal;

import com.zaldetra.ctmconvert.utils.Pair;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class TidalDBMSSQLDefaultConvertor extends TidalXmlCmConvertor {

	public TidalDBMSSQLDefaultConvertor() {
		this.applForm = "Databases";
		this.applType = "DATABASE";
		this.applVer = "7.0.00";
		this.cmVer = "N/A";
	}

	@Override
	protected Map<String, String> getParamsToAutoeditsMap() {
		// Empty map, so no job parameter becomes an autoedit; every value comes from
		// setDefaultAutoeditValues.
		return new HashMap<String, String>();
	}

	@Override
	protected Map<String, NodeHandler> getElementsHandlerMap() {
		Map<String, NodeHandler> handledElementsMap = new HashMap<String, NodeHandler>();
		return handledElementsMap;
	}

	@Override
	protected Set<String> getSuppresedElementsSet() {
		Set<String> suppressed = new HashSet<String>();
		return suppressed;
	}

	@Override
	protected String getJobConvertedSuccessMessageID() {
		return "";
	}

	@Override
	protected Set<Pair<String, String>> getMandatoryAutoeditsToReportStringsList() {
		Set<Pair<String, String>> result = new HashSet<Pair<String, String>>();

		return result;
	}

	@Override
	protected void setDefaultAutoeditValues() {
		autoeditToValue.put("%%DB-ACCOUNT", "DB_DEFAULT_CONNECTION");
		// Stored Procedure is the only default that differs from TidalDBMSSQLConvertor.
		autoeditToValue.put("%%DB-EXEC_TYPE", "Stored Procedure");
		autoeditToValue.put("%%DB-SSIS_PACKAGE_SOURCE", "SQL Server");
		autoeditToValue.put("%%DB-APPEND_LOG", "Y");
		autoeditToValue.put("%%DB-APPEND_OUTPUT", "N");
		autoeditToValue.put("%%DB-STP_PACKAGE", "*");
		autoeditToValue.put("%%DB-OUTPUT_FORMAT", "Text");
		autoeditToValue.put("%%DB-AUTOCOMMIT", "N");
	}

	@Override
	public void convert(TidalJob tidalJob) {
		// The base conversion runs first, so ignoredElementsStringList is read only after it has
		// finished.
		super.convert(tidalJob);
		tidalJob.addMessage(
		        "WRN2336", 
		        "DB_DEFAULT_CONNECTION", 
		        ignoredElementsStringList.toString(),
		        tidalJob.getOriginalJobName(), 
		        tidalJob.getJobName());
	}

}
