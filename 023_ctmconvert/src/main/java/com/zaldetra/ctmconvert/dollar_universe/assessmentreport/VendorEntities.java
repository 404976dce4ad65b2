/*
 * Groups a source type, the full path of its data file, and the column DataReader uses as each
 * row's key.
 */
package com.zaldetra.ctmconvert.dollar_universe.assessmentreport;

import com.zaldetra.ctmconvert.common.Params;

public class VendorEntities {
	ASSESSMENT_SOURCE_INPUT_TYPE type;
	String fileName;
	String name;
	
	public VendorEntities(ASSESSMENT_SOURCE_INPUT_TYPE type, String fileName, String name) {
		this.type = type;
		// Plain concatenation with no separator added, so the datasource path must already end
		// with one.
		this.fileName = Params.instance().getDatasourcePath()
				+ fileName;
		this.name = name;
	}
	
	
}
