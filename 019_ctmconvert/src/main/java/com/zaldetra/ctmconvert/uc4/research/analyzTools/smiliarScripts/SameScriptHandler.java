/*
 * Counts how many times each exact script text is passed in, keeping one Counter per distinct
 * string, and replays the counts afterwards.
 */
package com.zaldetra.ctmconvert.uc4.research.analyzTools.smiliarScripts;

import com.zaldetra.ctmconvert.utils.Counter;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

public class SameScriptHandler implements ISameScriptHandler {
	private Map<String,Counter> map=new HashMap<>();
	public void handleScript(String scriptValue) {
		if(!map.containsKey(scriptValue))
			map.put(scriptValue, new Counter());
		Counter counter = map.get(scriptValue);
		counter.clack();
	}

	/**
	 * Callbacks follow HashMap iteration, so their order is unspecified.
	 */
	public void forEachScript(BiConsumer<String, Integer> consumer) {
		for( String script:map.keySet()){
			Counter counter = map.get(script);
			consumer.accept(script,counter.getCount());
		}
	}
}
