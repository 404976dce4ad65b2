package com.zaldetra.toolbox.compare.condition_compare.entitites;

import com.zaldetra.toolbox.compare.condition_compare.DraftEntityImp;

/**
 * Pairs the entity holding the in side with the entity holding the out side.
 */
public class Dependency {

	DraftEntityImp entityWithIn;
	DraftEntityImp entityWithOut;
	
	public Dependency(DraftEntityImp entityWithIn,DraftEntityImp entityWithOut) {
		this.entityWithIn = entityWithIn;
		this.entityWithOut = entityWithOut;
	}

	public DraftEntityImp getEntityWithIn() {
		return entityWithIn;
	}

	public DraftEntityImp getEntityWithOut() {
		return entityWithOut;
	}

	/**
	 * Two dependencies are equal when both the in path and the out path match. Other entity fields
	 * are ignored.
	 */
	@Override
	public boolean equals(Object dependency) {
		if((dependency instanceof Dependency) == false)
			return false;
		return isEquals((Dependency)dependency);
	}

	private boolean isEquals(Dependency dependency) {
		if(dependency.getEntityWithIn().getPath().equals(this.entityWithIn.getPath()) &&
				dependency.getEntityWithOut().getPath().equals(this.entityWithOut.getPath())){
			return true;
		}
		return false;
	}

	/**
	 * Printed as "Out <out path> ---> In <in path>".
	 */
	@Override
	public String toString() {
		return "Out "+ entityWithOut.getPath() + " ---> In " + entityWithIn.getPath();
	}
	
}
