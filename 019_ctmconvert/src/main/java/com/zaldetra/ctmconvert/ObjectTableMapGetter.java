/*
 * Fetches the UC4 object tables map for a datasource path and sets its unautomated flag from the
 * CONVERT_UNAUTOMATED boolean rule in the UC4 rules group.
 */
package com.zaldetra.ctmconvert;

import com.zaldetra.ctmconvert.rules.RulesDataSet;
import com.zaldetra.ctmconvert.uc4.UC4Objects.UC4ObjectTablesMap;

import java.nio.file.Path;

public class ObjectTableMapGetter {

	public UC4ObjectTablesMap getObjectTableMap(Path dataSourcrPath, RulesDataSet rules) {
		boolean includeUnautomatedEntitie = rules.getBooleanRule("UC4 rules", "CONVERT_UNAUTOMATED");
        UC4ObjectTablesMap uc4Object = UC4ObjectTablesMap.instance(dataSourcrPath);
        uc4Object.setUnAutomated(includeUnautomatedEntitie);
        return uc4Object;
	}

}
