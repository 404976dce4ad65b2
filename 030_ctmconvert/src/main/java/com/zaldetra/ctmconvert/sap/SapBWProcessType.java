/*
 * Two process types, each printed by its own display name and found again from that name through a
 * prebuilt map.
 */
package com.zaldetra.ctmconvert.sap;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum SapBWProcessType {
	ProcessChain("ProcessChain"), InfoPackage("InfoPackage");

	private String name;
	private final static Map<String, SapBWProcessType> ENUM_MAP;

	SapBWProcessType(String name) {
		this.name = name;
	}

	static {
		Map<String, SapBWProcessType> map = new ConcurrentHashMap<>();
		for (SapBWProcessType instance : SapBWProcessType.values()) {
			map.put(instance.toString(), instance);
		}
		ENUM_MAP = Collections.unmodifiableMap(map);
	}

	public String toString() {
		return this.name;
	}

	/**
	 * Looks up the exact, case-sensitive name: unknown text returns null, and null throws because
	 * the backing ConcurrentHashMap rejects null keys.
	 */
	public static SapBWProcessType get(String name) {
		return SapBWProcessType.ENUM_MAP.get(name);
	}
}
