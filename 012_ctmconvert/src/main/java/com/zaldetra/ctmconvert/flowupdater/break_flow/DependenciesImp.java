/*
 * Holds a directed dependency graph between orderable entities as two adjacency maps, filled one
 * edge at a time through add and read through the Dependencies methods. Each add records the edge
 * in both directions, so successor lookups and head checks stay consistent with each other.
 */
package com.zaldetra.ctmconvert.flowupdater.break_flow;

import com.zaldetra.ctmconvert.workspace.OrderableEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DependenciesImp implements Dependencies{
	/**
	 * Successors keyed by the producing entity, in insertion order; adding the same edge twice
	 * stores it twice.
	 */
	private Map<OrderableEntity, List<OrderableEntity>> jobsSuccssorMap;
	private Map<OrderableEntity, List<OrderableEntity>> jobsPrevMap;
	
	public DependenciesImp() {
		jobsSuccssorMap = new HashMap<>();
		jobsPrevMap = new HashMap<>();
	}

	public void add(OrderableEntity jobWithOut, OrderableEntity jobWithIn) {
		addAJobToJobBMap(jobWithOut, jobWithIn);
		addJobBToJobAMap(jobWithOut, jobWithIn);
	}
	
	private void addJobBToJobAMap(OrderableEntity jobWithOut, OrderableEntity jobWithIn) {
		if (!jobsPrevMap.containsKey(jobWithIn)){
			List<OrderableEntity> addToMap = new ArrayList<>();
			jobsPrevMap.put(jobWithIn, addToMap);
		}
		jobsPrevMap.get(jobWithIn).add(jobWithOut);
	}
	
	private void addAJobToJobBMap(OrderableEntity jobWithOut, OrderableEntity jobWithIn) {
		if (!jobsSuccssorMap.containsKey(jobWithOut)) {
			List<OrderableEntity> addToMap = new ArrayList<>();
			jobsSuccssorMap.put(jobWithOut, addToMap);
		}
		jobsSuccssorMap.get(jobWithOut).add(jobWithIn);;
	}

	@Override
	public List<OrderableEntity> getEntityDependencies(OrderableEntity entity) {
		List<OrderableEntity> ret = new ArrayList<>();
		if (jobsSuccssorMap.containsKey(entity)) {
			List<OrderableEntity> condtionGetters = jobsSuccssorMap.get(entity);
			ret.addAll(condtionGetters);
		}
		return ret;
	}

	@Override
	public boolean isHead(OrderableEntity job) {
		if (!jobsPrevMap.containsKey(job)){
			return true;
		}
		List<OrderableEntity> prevs = jobsPrevMap.get(job);
		if (prevs.isEmpty()) {
			return true;
		}
		return false;
	}
}
