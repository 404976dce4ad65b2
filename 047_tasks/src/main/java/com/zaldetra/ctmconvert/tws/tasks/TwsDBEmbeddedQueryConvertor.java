/*
 * Converts an embedded database query task into job auto-edits. It marks the job as an open query,
 * gathers the statements under the first sqlActionInfo element, converts their variables, stores
 * the query and its length, and then adds a warning message.
 */
package com.zaldetra.ctmconvert.tws.tasks;

import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.tws.TwsJob;
import com.zaldetra.ctmconvert.tws.VarTable;
import com.zaldetra.ctmconvert.tws.variables.VariablesHandler;

import java.util.List;
import java.util.stream.Collectors;

public class TwsDBEmbeddedQueryConvertor extends TwsDBConvertorBase {

	@Override
	public void convertJob() {
		twsJob.addAutoEdits("%%DB-EXEC_TYPE", "Open Query");
		List<XmlElement> taskApplicationXml = taskDefinitionXml.getAllDecnedElementByName("jsdldatabase:sqlActionInfo");
		if (!taskApplicationXml.isEmpty()) {
			List<XmlElement> embeddedScriptQueries = taskApplicationXml.get(0).getAllDecnedElementByName("jsdldatabase:dbStatement");
			if (embeddedScriptQueries != null) {
				addQuery(twsJob, embeddedScriptQueries);
			}
		}
		twsJob.addMessage("WRN6032", twsJob.getOriginalJobName(), twsJob.getJobName());
	}

	private void addQuery(TwsJob twsJob, List<XmlElement> embeddedScriptQueries) {
		// Statements are joined with "\n\r" and trimmed only at the ends, so "A" and "B" become
		// "A\n\rB".
		String query = embeddedScriptQueries.stream().map(XmlElement::getValue).collect(Collectors.joining("\n\r")).trim();
		query = new VariablesHandler(twsJob, VarTable.instance()).convert(query);
		twsJob.addAutoEdits(Globs.DATABASE_QUERY, query);
		// Length is measured after variable conversion, so it matches the stored query text.
		twsJob.addAutoEdits(Globs.DATABASE_QUERY_LENGTH, String.valueOf(query.length()));		
	}
}
