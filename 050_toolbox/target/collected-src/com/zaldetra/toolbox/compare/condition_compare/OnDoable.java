package com.zaldetra.toolbox.compare.condition_compare;

import com.zaldetra.toolbox.compare.condition_compare.entitites.DoCond;
import com.zaldetra.toolbox.compare.condition_compare.entitites.On;

/**
 * Implemented by DraftEntityImp; each call pairs one ON code with one DoCond.
 */
public interface OnDoable  {

	void addOnDo(On on, DoCond doCond);

}
