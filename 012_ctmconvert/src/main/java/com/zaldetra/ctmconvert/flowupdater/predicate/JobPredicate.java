/*
 * Accepts a data entity only when its data type equals "JOB" exactly, case-sensitive.
 */
package com.zaldetra.ctmconvert.flowupdater.predicate;

import com.zaldetra.ctmconvert.dataObject.DataEntity;

import java.util.function.Predicate;

public class JobPredicate implements Predicate<DataEntity>{

	@Override
	public boolean test(DataEntity de) {
		return de.getDataType().equals("JOB");
	}

}
