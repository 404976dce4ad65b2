/*
 * Supplies condition name prefixes: one for each bridge type, plus a global prefix. The
 * constructor sets defaults for every bridge type, and loadCustomPrefixes then overrides entries
 * from a key-value config stream.
 */
package com.zaldetra.caespToCtmBridgeBuilder;

import com.zaldetra.ctmconvert.common.KeyValueFileReader;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class ConditionPrefixesHandler  {
	private Map<Constants.BridgeType, String> bridgeType2PrefixMap;
	private String globalConditionPrefix;			


	public ConditionPrefixesHandler() {
		setUpDefault();
	}


	/**
	 * Keys must match a BridgeType constant name exactly, because valueOf is case-sensitive. The
	 * key "GLOBAL_CONIDITION_PREFIX" sets the global prefix instead, and any other key is ignored.
	 * A null stream keeps all defaults.
	 */
	public void loadCustomPrefixes(InputStream inputStream) {
		if (inputStream == null)
			return ;
		final KeyValueFileReader keyValueReader = new KeyValueFileReader();
		Map<String, String> conditionPrefixesMap = keyValueReader.convertFileToMap(inputStream);
		conditionPrefixesMap.keySet().stream().forEach(bridgeTypeValue -> {
			try {
				Constants.BridgeType bridgeType = Constants.BridgeType.valueOf(bridgeTypeValue);
				String prefix =  conditionPrefixesMap.get(bridgeTypeValue);
				bridgeType2PrefixMap.put(bridgeType, prefix);
			} catch (IllegalArgumentException e) {
				// Keys that are not bridge types may define the global condition prefix
				if(bridgeTypeValue.equals( "GLOBAL_CONIDITION_PREFIX" )) 
					globalConditionPrefix =  conditionPrefixesMap.get(bridgeTypeValue);
			}
		});
	}


	private void setUpDefault() {
		bridgeType2PrefixMap = new HashMap<Constants.BridgeType, String>();
		// Every bridge type starts with "EP-", so the map still has an entry for each type even
		// when the config names only some of them.
		for(Constants.BridgeType bridgeType : Constants.BridgeType.values()) {
			bridgeType2PrefixMap.put(bridgeType, "EP-");
		}
		globalConditionPrefix =  "GC-";
	}

	public String getGlobalConditionPrefix() {
		return globalConditionPrefix;
	}


	public Map<Constants.BridgeType, String> getBridgeType2PrefixMap() {
		return bridgeType2PrefixMap;
	}



}
