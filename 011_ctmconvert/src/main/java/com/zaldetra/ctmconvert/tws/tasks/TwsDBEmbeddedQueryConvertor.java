/*
 * Converts a database task that runs inline SQL. convertJob() sets the execution type to Open
 * Query, joins every dbStatement under the first sqlActionInfo into one query auto-edit with its
 * length, and always adds warning WRN6032.
 */
package com.zaldetra.ctmconvert.tws.tasks;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.tws.TwsJob;
import com.zaldetra.ctmconvert.tws.VarTable;
import com.zaldetra.ctmconvert.tws.variables.VariablesHandler;

import java.util.List;
import java.util.stream.Collectors;

public class TwsDBEmbeddedQueryConvertor extends TwsDBConvertorBase {

	public void convertJob() {
		twsJob.addAutoEdits("%%DB-EXEC_TYPE", "Open Query");

		List<XmlElement> taskApplicationXml = taskDefinitionXml.getAllDecnedElementByName("jsdldatabase:sqlActionInfo");
		if (!taskApplicationXml.isEmpty()) {
			List<XmlElement> embeddedScriptQueries = taskApplicationXml.get(0).getAllDecnedElementByName("jsdldatabase:dbStatement");
			// An empty statement list still reaches addQuery and writes an empty query with length
			// 0.
			if (embeddedScriptQueries != null) {
				addQuery(twsJob, embeddedScriptQueries);
			}
		}

		twsJob.addMessage("WRN6032", twsJob.getOriginalJobName(), twsJob.getJobName());
	}

	private void addQuery(TwsJob twsJob, List<XmlElement> embeddedScriptQueries) {
		// Statements are joined with "\n\r" and trimmed before variable conversion. The recorded
		// length is that of the converted text, not the original.
		String query = embeddedScriptQueries.stream()
				.map(XmlElement::getValue)
				.collect(Collectors.joining("\n\r")).trim();

		query = new VariablesHandler(twsJob, VarTable.instance()).convert(query);

		twsJob.addAutoEdits("%%DB-QTXT-N001-SUBQTXT", query);
		twsJob.addAutoEdits("%%DB-QTXT-N001-SUBQLENGTH", String.valueOf(query.length()));
	}
}
