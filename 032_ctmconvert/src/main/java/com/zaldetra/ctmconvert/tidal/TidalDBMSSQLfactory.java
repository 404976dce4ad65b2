/*
 * Chooses the MSSQL convertor by substring tests on JOBDTL_EXTINFO: job type 2 or 3 gives the
 * agent-job convertor and 1 the query convertor bound to the stored job. Anything else, or a null
 * record, gives the default convertor.
 */
package com.zaldetra.ctmconvert.tidal;

import com.zaldetra.ctmconvert.common.IAttrHolder;

public class TidalDBMSSQLfactory {

	private TidalJob job;
	
	public TidalDBMSSQLfactory(TidalJob job) {
		this.job = job;
	}

	public TidalCmConvertor getConvertor(int jobMstId, IAttrHolder jobdtl_rec) {

		if (jobdtl_rec != null) {

			String jobdtl_extinfo = jobdtl_rec.getAttr("JOBDTL_EXTINFO");
			if (jobdtl_extinfo.contains("<jobtype>3</jobtype>")
					|| jobdtl_extinfo.contains("<jobtype>2</jobtype>"))
				return new TidalDBMSSQLConvertor();

			if (jobdtl_extinfo.contains("<jobtype>1</jobtype>"))
				return new TidalDBMSSQLQueryConvertor(this.job);
		}

		return new TidalDBMSSQLDefaultConvertor();
	}
}
