/*
 * File-size watcher that applies the default watcher settings and turns a greater-than condition
 * with a value into a minimum detected size in bytes. Other conditions get WRN8015 with the
 * FileType, operator, value and unit.
 */
package com.zaldetra.ctmconvert.uc4;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.uc4.UC4Objects.UC4Object;

public class FileEventHandlerSize extends FileEventHandlerDefault {

	public FileEventHandlerSize (UC4Object obj, UC4Job uc4Job) {
		super(obj, uc4Job);
	}
	@Override
	public void setAttributs(SchedEntity tmpJob) {
		setDefaultAttributs(tmpJob);
		// Any operator text containing "gt" after lower-casing qualifies, provided a value is
		// present.
		if (obj.getAttribute("Operator")
				.toLowerCase().contains("gt")
				&& !obj.getAttribute("Value")
				.isEmpty()) {
			tmpJob.addAutoEdits("%%FileWatch-MIN_DET_SIZE"
					,convertToByte(obj.getAttribute("Value"),
							obj.getAttribute("Unit")));
		}else {
			String fileEventLogic = obj.getAttribute("FileType")+" "
					+obj.getAttribute("Operator")+" "
					+obj.getAttribute("Value")+" "
					+obj.getAttribute("Unit");
			uc4Job.addMessage("WRN8015", obj.getAttribute("EVNT_name"),fileEventLogic
					,tmpJob.generateUniqueID());
		}
	}
	
	/**
	 * The unit is matched by suffix, so value "5" with unit "MB" gives 5×1024×1024 = "5242880".
	 * Null, empty or "0" gives "0", and an unmatched unit gives an empty string. The value is
	 * parsed as an int, but multiplying by long factors keeps the product from overflowing int.
	 */
	private String convertToByte(String value,String unit) {
		
		if (value == null || value.isEmpty() || value.equals("0"))
			return "0";
		
		String retVal = "";
		long val = Integer.valueOf(value);
		if(unit.endsWith("Bytes")) {
			retVal = String.valueOf(val);
		}else if(unit.endsWith("KB")) {
			retVal =String.valueOf(val*1024L);	
		}else if(unit.endsWith("MB")) {
			retVal =String.valueOf(val*1024L*1024L);	 	
		}else if(unit.endsWith("GB")) {
			retVal =String.valueOf(val*1024L*1024L*1024L);
		}else if(unit.endsWith("TB")) {
			retVal =String.valueOf(val*1024L*1024L*1024L*1024L);	  
		}
		return retVal;
	}

}
