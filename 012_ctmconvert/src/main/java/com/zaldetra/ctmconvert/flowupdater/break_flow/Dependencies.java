/*
 * Read-only view of an entity dependency graph: each entity's successors, and whether it has no
 * predecessors.
 */
package com.zaldetra.ctmconvert.flowupdater.break_flow;

import com.zaldetra.ctmconvert.workspace.OrderableEntity;

import java.util.List;

public interface Dependencies {
	List<OrderableEntity> getEntityDependencies(OrderableEntity job);

	boolean isHead(OrderableEntity e);
}
