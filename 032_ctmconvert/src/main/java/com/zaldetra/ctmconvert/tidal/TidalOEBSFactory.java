package com.zaldetra.ctmconvert.tidal;

import com.zaldetra.ctmconvert.common.IAttrHolder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Tidal OEBS factory convertor, all it does is to create the right
 * specific convertor based on the request type in tidal.
 * 
 *
 */
public class TidalOEBSFactory {

	/**
	 * Factory method to create the convertor based on the cp_rs_flag tag
	 * in JOBDTL_EXTINFO. If exists use it (C - Request, R - Request Set) and pass
	 * it to derive class. If not exists then get default single request.
	 * 
	 * @param jobMstId
	 *            the job master id
	 * @param job
	 *            the tidal job to convert
	 * 
	 * @return the specific convertor.
	 */
	public TidalCmConvertor getConvertor(int jobMstId, TidalJob job) {
		IAttrHolder jobdtl_rec = job.getJobdtlRec();
		if (jobdtl_rec != null) {
			String info = null;
			String jobdtl_extinfo = jobdtl_rec.getAttr("JOBDTL_EXTINFO");
			// Only the single letter right after the opening tag is read, case-sensitively. C
			// gives a single request and R gives a request set. Any other letter, no match, or no
			// jobdtl record falls through to a single request with no extinfo.
			Pattern pattern = Pattern.compile("<cp_rs_flag>([A-Za-z])");
			Matcher matcher = pattern.matcher(jobdtl_extinfo);
			if (matcher.find()) {
				info = matcher.group(1);
				if (info.equals("C")) {
					// The whole extinfo string is passed on, and the convertor parses it itself.
					return new TidalOEBSSingleRequestConvertor(jobdtl_extinfo, job.getOwner());
				} else if (info.equals("R")) {
					return new TidalOEBSRequestSetConvertor(jobdtl_extinfo, job.getOwner());
				}
			}
		}
		// Fall back to the simplest default option which is Single request
		return new TidalOEBSSingleRequestConvertor(null, job.getOwner());

	}

}
