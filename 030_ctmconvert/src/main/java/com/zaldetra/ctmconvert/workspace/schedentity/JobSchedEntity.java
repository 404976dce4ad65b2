/*
 * Wraps an orderable workspace entity as a scheduling entity registered with type JOB, adding
 * nothing to its parent class.
 */
package com.zaldetra.ctmconvert.workspace.schedentity;

import com.zaldetra.ctmconvert.workspace.OrderableEntity;

public class JobSchedEntity extends OrderableSchedEntity {

	public JobSchedEntity(OrderableEntity orderableEntity) {
		super(orderableEntity);
	}

}
