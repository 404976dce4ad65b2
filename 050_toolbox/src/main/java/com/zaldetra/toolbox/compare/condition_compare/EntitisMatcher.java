/*
 * Indexes two entity lists by path so entities from two parses can be paired. If a list holds two
 * entities with the same path, the map keeps the later one.
 */
package com.zaldetra.toolbox.compare.condition_compare;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class EntitisMatcher {
	private List<DraftEntityImp> entites1;
	private Map<DraftPath, DraftEntityImp> entites2Map;
	private Map<DraftPath, DraftEntityImp> entites1Map;

	public EntitisMatcher(List<DraftEntityImp> entites1, List<DraftEntityImp> entites2) {
		super();
		this.entites1 = entites1;
		this.entites2Map = map(entites2);
		this.entites1Map = map(entites1);
	}

	/**
	 * Keeps the first list's order. A path repeated in the first list comes back repeated.
	 */
	public List<DraftPath> getSharedEntites() {
		Predicate<? super DraftPath> onlyWith2Predicate = path -> entites2Map.containsKey(path);
		List<DraftPath> shared = entites1.stream().map(entity -> entity.getPath()).filter(onlyWith2Predicate)
				.collect(Collectors.toList());
		return shared;
	}

	private Map<DraftPath, DraftEntityImp> map(List<DraftEntityImp> entites) {
		Map<DraftPath, DraftEntityImp> entitesMap = new HashMap<>();
		for (DraftEntityImp draftEntityImp : entites) {
			DraftPath path = draftEntityImp.getPath();
			entitesMap.put(path, draftEntityImp);
		}
		return entitesMap;
	}

	
	public  boolean isOnSecond(DraftEntityImp entity) {
		DraftPath path = entity.getPath();
		if (entites2Map.containsKey(path)) {
			return true;
		}
		return false;
	}

	public  boolean isOnFirst(DraftEntityImp entity) {
		DraftPath path = entity.getPath();
		if (entites1Map.containsKey(path)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Returns null when the path is missing from that side; getSecond behaves the same way.
	 */
	public DraftEntityImp getFirst(DraftPath path) {
		return entites1Map.get(path);
	}
	public DraftEntityImp getSecond(DraftPath path) {
		return entites2Map.get(path);
	}
}
