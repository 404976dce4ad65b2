/*
 * Fallback file-event handler that applies the default watcher settings and then records WRN8015
 * every time. The warning carries the event name, a text of FileType, operator, value and unit,
 * and the target's generated unique ID.
 */
package com.zaldetra.ctmconvert.uc4;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.uc4.UC4Objects.UC4Object;

public class FileEventHandlerNotSupported extends FileEventHandlerDefault {

	public FileEventHandlerNotSupported (UC4Object obj, UC4Job uc4Job) {
		super(obj, uc4Job);
	}
	@Override
	public void setAttributs(SchedEntity tmpJob) {
		setDefaultAttributs(tmpJob);
		String fileEventLogic = obj.getAttribute("FileType")+" "
				+obj.getAttribute("Operator")
				+" "+obj.getAttribute("Value")+" "
				+obj.getAttribute("Unit");
		uc4Job.addMessage("WRN8015", obj.getAttribute("EVNT_name"),fileEventLogic
				,tmpJob.generateUniqueID());
	}

}
