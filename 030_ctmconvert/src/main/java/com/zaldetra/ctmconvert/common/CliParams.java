/*
 * Process-wide parameter store kept as a lazily created singleton; keys are trimmed and uppercased
 * on every put, get and containsKey, so "scheduler " and "SCHEDULER" reach one entry.
 */
package com.zaldetra.ctmconvert.common;

import java.util.HashMap;
import java.util.Set;

public class CliParams {
	private static CliParams instance = null;
	private HashMap<String, String> argsHash = new HashMap<String, String>();

	public static CliParams instance() {
		if (instance == null) {
			instance = new CliParams();
		}
		return instance;
	}

	private CliParams() {
	}

	public void put(String key, String value) {
		if (key == null || key.isEmpty()) {
			return;
		}
		key = key.trim().toUpperCase();
		argsHash.put(key, value);
	}

	/**
	 * Returns "" for an absent key, so use containsKey to tell an absent key from a stored empty
	 * value; a null key throws NullPointerException.
	 */
	public String get(String key) {
		key = key.trim().toUpperCase();
		String ret = "";

		if (argsHash.containsKey(key)) {
			ret = argsHash.get(key);
		}

		return ret;
	}

	public boolean containsKey(String key) {
		key = key.trim().toUpperCase();
		return (argsHash.containsKey(key));
	}

	public Set<String> keySet() {
		return argsHash.keySet();
	}

	@Override
	public String toString() {
		return argsHash.toString();
	}

	/**
	 * Drops the singleton so that the next instance() call starts with an empty map.
	 */
	public static void destroy() {
		instance = null;
	}
}
