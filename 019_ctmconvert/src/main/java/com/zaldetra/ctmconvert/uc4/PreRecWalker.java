/*
 * Feeds the consumer each predecessor record of the job, paired with the parent process flow, in
 * list order. Nothing is called when the job has no parent, when the parent's object is not a
 * JOBP, or when no records exist for the job's task_Lnr.
 */
package com.zaldetra.ctmconvert.uc4;

import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.uc4.UC4Objects.UC4ObjectProcessFlow;

import java.util.function.BiConsumer;

public class PreRecWalker {
	
	private UC4Job uc4Job;

	public PreRecWalker(UC4Job uc4Job) {
		this.uc4Job = uc4Job;
	}
	
	public void forEachPreRec(BiConsumer<IAttrHolder, UC4ObjectProcessFlow> consumer) {
		UC4Job jobParent = uc4Job.getParent();

		if (jobParent == null || !jobParent.getObj().getType().equals(UC4Globals.UC4_TYPES.JOBP)) {
			return;
		}
	
		UC4ObjectProcessFlow processFlow = (UC4ObjectProcessFlow) jobParent.getObj();
		String task_Lnr = uc4Job.getUc4TaskAttr().getAttr("task_Lnr");

		AttrHolderList prerecs = processFlow.getJobPredAttributesByPreLnr(task_Lnr);
		
		if (prerecs == null) {
			return;
		}
		for (IAttrHolder preRec : prerecs) {
			consumer.accept(preRec, processFlow);
		}
	}
}
