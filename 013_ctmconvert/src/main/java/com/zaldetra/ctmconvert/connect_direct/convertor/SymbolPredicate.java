/*
 * Matches statements whose STATEMENT_TYPE is SYMBOL. The job creator uses it to exclude them and
 * the symbol handler to select them, so they get warnings rather than jobs.
 */
package com.zaldetra.ctmconvert.connect_direct.convertor;

import com.zaldetra.ctmconvert.connect_direct.data.Statement;
import com.zaldetra.ctmconvert.dataObject.Data;
import com.zaldetra.ctmconvert.dataObject.DataEntity;

import java.util.function.Predicate;

public class SymbolPredicate implements Predicate<DataEntity> {

	@Override
	public boolean test(DataEntity dataEntity) {
		Data data = dataEntity.getData();
		if (data instanceof Statement) {
			Statement statementData = (Statement) data;
			String type = getStatementType(statementData);
			if (type.equals("SYMBOL"))
				return true;
		}
		return false;
	}
	
	private String getStatementType(Statement statementData) {
		// A Statement without STATEMENT_TYPE makes test throw NoSuchElementException.
		return statementData.getAttributes().findFirst("STATEMENT_TYPE").get();
	}

}
