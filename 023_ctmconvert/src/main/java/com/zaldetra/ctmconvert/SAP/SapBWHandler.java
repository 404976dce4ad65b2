/*
 * Converts one job into a process-chain job. It wraps the job in SapBwWrapper and runs its
 * conversion, then sets the wrapper's ID from the processchain attribute of the first sap_pchain
 * group.
 */
package com.zaldetra.ctmconvert.SAP;

import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.dollar_universe.DollarUniverseJob;
import com.zaldetra.ctmconvert.dollar_universe.DollarUniverseUprAttributes;
import com.zaldetra.ctmconvert.sap.SapBwWrapper;

public class SapBWHandler {
	private DollarUniverseJob dollarUniverseJob;
	private DollarUniverseUprAttributes uprAttributes;
	
	public SapBWHandler(DollarUniverseJob dollarUniverseJob, DollarUniverseUprAttributes uprAttributes) {
		this.dollarUniverseJob = dollarUniverseJob;
		this.uprAttributes = uprAttributes;
	}
	
	public void execute() {
		
		AttrHolderList attrList =  uprAttributes.getVariableParameters("sap_pchain");
		
		SapBwWrapper sapBwWrapper = new SapBwWrapper(dollarUniverseJob);
		sapBwWrapper.convertToSapJob();
		
		// Only the first group in the list is read; any further sap_pchain groups are ignored.
		String idJob = attrList.get(0).getAttr("processchain");
		
		sapBwWrapper.setID(idJob);
	}

}
