/*
 * Two rerun choices, each printed as an external code string and resolvable from that string.
 */
package com.zaldetra.ctmconvert.sap;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum SapBWRerunOption {
	RestartFromPointOfFailure("PC_RUN_CURR_INSTANCE"), RerunFromStart("PC_RUN_NEW_INSTANCE");

	private String name;
	private final static Map<String, SapBWRerunOption> ENUM_MAP;

	SapBWRerunOption(String name) {
		this.name = name;
	}

	static {
		Map<String, SapBWRerunOption> map = new ConcurrentHashMap<>();
		for (SapBWRerunOption instance : SapBWRerunOption.values()) {
			map.put(instance.toString(), instance);
		}
		ENUM_MAP = Collections.unmodifiableMap(map);
	}

	public String toString() {
		return this.name;
	}

	/**
	 * The map is keyed by the code, not the constant name. get("PC_RUN_NEW_INSTANCE") gives
	 * RerunFromStart, but get("RerunFromStart") gives null. Null input throws from the
	 * ConcurrentHashMap.
	 */
	public static SapBWRerunOption get(String name) {
		return SapBWRerunOption.ENUM_MAP.get(name);
	}
}
