/*
 * Chooses a SAP convertor by plain substring search in the JOBDTL_EXTINFO text, checking in order:
 * first-step codes 1 to 3 (R3 create), 5, 4, then a "sapclone" element. A null record or no match
 * gives the default convertor.
 */
package com.zaldetra.ctmconvert.tidal.sap;

import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.tidal.TidalCmConvertor;

public class TidalSAPfactory {

	public TidalCmConvertor getConvertor(int jobMstId,IAttrHolder jobdtl_rec) {
		if(jobdtl_rec != null){
			String jobdtl_extinfo = jobdtl_rec.getAttr("JOBDTL_EXTINFO");
			// Matching is exact, so any spacing inside stype1 fails these checks.
			if(jobdtl_extinfo.contains("<stype1>1</stype1>") || jobdtl_extinfo.contains("<stype1>2</stype1>") || jobdtl_extinfo.contains("<stype1>3</stype1>")){
				return new TidalSAPR3CreateConvertor();
			}
			else if(jobdtl_extinfo.contains("<stype1>5</stype1>")){
				return new TidalSAPBWProcessChainConvertor();
			}else if(jobdtl_extinfo.contains("<stype1>4</stype1>")){
				return new TidalSAPBWInfoPackageConvertor();
			}else if(jobdtl_extinfo.contains("<sapclone>")){
				return new TidalSAPR3CopyConvertor();
			}
			
		}
			return new TidalSAPDefaultConvertor();
	}
	
	
}
