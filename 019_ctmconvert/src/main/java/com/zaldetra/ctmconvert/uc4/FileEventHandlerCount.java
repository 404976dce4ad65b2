/*
 * File-count watcher that applies the default watcher settings and maps only a greater-than-zero
 * count to a minimum detected size of 0. Any other count condition gets WRN8015 with the FileType,
 * operator, value and unit.
 */
package com.zaldetra.ctmconvert.uc4;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.uc4.UC4Objects.UC4Object;

public class FileEventHandlerCount extends FileEventHandlerDefault {


	public FileEventHandlerCount (UC4Object obj, UC4Job uc4Job) {
		super(obj, uc4Job);
	}
	@Override
	public void setAttributs(SchedEntity tmpJob) {
		setDefaultAttributs(tmpJob);
		// The operator test is a lower-cased substring check, so any operator text containing "gt"
		// qualifies.
		if (obj.getAttribute("Operator")
				.toLowerCase().contains("gt")
				&& !obj.getAttribute("Value")
				.isEmpty()
				&& obj.getAttribute("Value")
				.equals("0")) {
			tmpJob.addAutoEdits("%%FileWatch-MIN_DET_SIZE", "0");
		}else {
			String fileEventLogic = obj.getAttribute("FileType")+" "
					+obj.getAttribute("Operator")
					+" "+obj.getAttribute("Value")+" "
					+obj.getAttribute("Unit");
			uc4Job.addMessage("WRN8015", obj.getAttribute("EVNT_name"),fileEventLogic
					,tmpJob.generateUniqueID());
		}

	}


}
