package com.zaldetra.toolbox.compare.condition_compare.draftReader;

import com.zaldetra.toolbox.compare.condition_compare.OnDoable;
import com.zaldetra.toolbox.compare.condition_compare.entitites.DoCond;
import com.zaldetra.toolbox.compare.condition_compare.entitites.On;

/**
 * Forwards each ON/DOCOND pair unchanged to the OnDoable, which is the draft entity in
 * ReaderFactory.
 */
public class OnDoAdder implements OnDoReader.OnDoHandler {

	private OnDoable onDoable;

	public OnDoAdder(OnDoable onDoable) {
		this.onDoable = onDoable;
	}

	@Override
	public void addOnDo(On on, DoCond doCond) {
		onDoable.addOnDo(on, doCond);
	}

}
