/*
 * Copies a map whose values are collections into a LinkedHashMap ordered by collection size,
 * largest first, so that iterating the result walks the biggest groups before the smaller ones.
 */
package com.zaldetra.ctmconvert.uc4.research.group_key_words;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Orders maps by their values.
 */
public class MapSorter {

	/** Orders a map of collections by the size of each collection, largest first. */
	public static class CollectionMapSorter<K, V> {

		public <C extends Collection<V>> LinkedHashMap<K, C> sortByLength(Map<K, C> map) {
			List<Map.Entry<K, C>> entries = new ArrayList<>(map.entrySet());
			// List.sort is stable, so collections of equal size keep the input map's iteration
			// order.
			entries.sort((e1, e2) -> Integer.compare(e2.getValue().size(), e1.getValue().size()));
			LinkedHashMap<K, C> sorted = new LinkedHashMap<>();
			for (Map.Entry<K, C> entry : entries) {
				sorted.put(entry.getKey(), entry.getValue());
			}
			return sorted;
		}
	}
}
