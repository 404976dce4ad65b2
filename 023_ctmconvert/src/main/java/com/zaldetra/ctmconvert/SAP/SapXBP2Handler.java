/*
 * Converts one job whose upr attributes carry XBP2 variable parameters. execute first builds a
 * SapJob, which stamps the defaults onto the job. It then gathers the job-level group and the
 * step, print and archive groups into an Xbp2SapConvertor and runs it.
 */
package com.zaldetra.ctmconvert.SAP;

import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.dollar_universe.DollarUniverseJob;
import com.zaldetra.ctmconvert.dollar_universe.DollarUniverseUprAttributes;

import java.util.Optional;

public class SapXBP2Handler {
	private DollarUniverseJob dollarUniverseJob;
	private DollarUniverseUprAttributes uprAttributes;
	
	public SapXBP2Handler(DollarUniverseJob dollarUniverseJob, DollarUniverseUprAttributes uprAttributes) {
		this.dollarUniverseJob = dollarUniverseJob;
		this.uprAttributes = uprAttributes;
	}
	
	public void execute() {
		SapJob sapJob = new SapJob(dollarUniverseJob);
		Xbp2SapConvertor sapConvertor = getSapConvrtor(sapJob);
		sapConvertor.convertSapParameters();
	}

	public Xbp2SapConvertor getSapConvrtor(SapJob sapJob) {
		// Stays empty when there is no sap_xbp2 group, so the convertor skips every job-level
		// setter; when there are several groups, only the first is used.
		Optional<IAttrHolder> sap_xbp2Attributes = Optional.empty();

		
		AttrHolderList xbpVariableParameter = uprAttributes.getVariableParameters("sap_xbp2");
		if(xbpVariableParameter != null && !xbpVariableParameter.isEmpty()) {
			sap_xbp2Attributes = Optional.of(xbpVariableParameter.get(0));
		}
		
		AttrHolderList stepsVariableParameters = uprAttributes.getVariableParameters("sap_xbp2_step");
		// Absent step, print and archive groups become empty lists, so the convertor can size and
		// index them directly; with no step groups, no steps are added.
		if(stepsVariableParameters == null)
			stepsVariableParameters = new AttrHolderList();
		
		AttrHolderList stepsPrintParameters = uprAttributes.getVariableParameters("sap_xbp2_step_pr");
		if(stepsPrintParameters == null)
			stepsPrintParameters = new AttrHolderList();
		
		AttrHolderList stepsArchiveParameters = uprAttributes.getVariableParameters("sap_xbp2_step_ar");
		if(stepsArchiveParameters == null)
			stepsArchiveParameters = new AttrHolderList();
		
		
		Xbp2SapConvertor sapConvertor = new Xbp2SapConvertor(sapJob, sap_xbp2Attributes, stepsVariableParameters, stepsPrintParameters, stepsArchiveParameters);
		
		return sapConvertor;
	}

}
