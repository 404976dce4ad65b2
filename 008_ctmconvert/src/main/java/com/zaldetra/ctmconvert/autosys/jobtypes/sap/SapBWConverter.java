/*
 * Converts an Autosys SAP BW job by giving its chain ID to the SAP BW wrapper, which then does the
 * conversion.
 */
package com.zaldetra.ctmconvert.autosys.jobtypes.sap;

import com.zaldetra.ctmconvert.autosys.AutosysJob;
import com.zaldetra.ctmconvert.autosys.jobtypes.JobTypesHelper;
import com.zaldetra.ctmconvert.sap.SapBwWrapper;

public class SapBWConverter {
	private final AutosysJob autosysJob;
	private final JobTypesHelper helper;

	public SapBWConverter(AutosysJob autosysJob) {
		this.autosysJob = autosysJob;
		this.helper = new JobTypesHelper(autosysJob);
	}
	
	public void convert() {
		new SapBwWrapper(autosysJob)
				.setID(getId())
				.convertToSapJob();
	}

	private String getId() {
		// An absent sap_chain_id becomes an empty ID; a present one goes through builtin auto-edit
		// handling first.
		return helper.getOptionalSourceAttribute("sap_chain_id")
				.map(helper::handleBuiltinAutoEdits)
				.orElse("");
	}
}
