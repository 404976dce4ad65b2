/*
 * Builds a rule covering every month, with no day entries and a zero shift, exposed as properties.
 */
package com.zaldetra.ctmconvert.common.rbc;

import com.zaldetra.ctmconvert.workspace.entities.AbstractRbc;

import java.util.Properties;

public class NoneRbc extends AbstractRbc {
	
	public NoneRbc() {
		super("EMPTY_RBC");
	}
	
	@Override
	public Properties getProperties() {
		// Adds each month value to the inherited rule before reading it back.
		for (RBC.MONTHS month : RBC.MONTHS.values()) {
			rbc.addMonth(month);
		}
		// The local shadows the field, hence this.rbc.
		Properties rbc = this.rbc.getRBC();
		rbc.remove("DAYS");
		rbc.put("SHIFTNUM", "+00");
		return rbc;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof NoneRbc)) {
			return false;
		}
		
		// Equality rests solely on the generated properties.
		return getProperties().equals(((NoneRbc) obj).getProperties());
	}
}
