package com.zaldetra.ctmconvert.flowupdater.convertor;

import com.zaldetra.ctmconvert.dataObject.DataEntity;

import java.util.function.Predicate;

/**
 * FlowUpdaterJobPredicate 
 * override the test function with the filter in filtering only JOB
 * from the dataEntity object
 *
 */
public class FlowUpdaterJobPredicate implements Predicate<DataEntity> {
	/**
	 * test the DataEntity
	 * 
	 * @return True for data entity representing a JOB
	 */
	@Override
	public boolean test(DataEntity de) {
		// Only an exact, case-sensitive "JOB" data type matches.
		return (de.getData().getDataType().equals("JOB"));
	}

}
