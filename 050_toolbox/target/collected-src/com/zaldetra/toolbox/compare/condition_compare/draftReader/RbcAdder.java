package com.zaldetra.toolbox.compare.condition_compare.draftReader;

import com.zaldetra.toolbox.compare.condition_compare.DraftEntityImp;

/**
 * Records each calendar name read by RbcReader on the given draft entity.
 */
public class RbcAdder implements RbcHandler {

	private DraftEntityImp draftEntity;

	public RbcAdder(DraftEntityImp draftEntity) {
		this.draftEntity = draftEntity;

	}

	@Override
	public void accept(String rbcName) {

		draftEntity.addRbc(rbcName);

	}

}
