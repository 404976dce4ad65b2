package com.zaldetra.caespToCtmBridgeBuilder;

import com.zaldetra.caespToCtmBridgeBuilder.Constants.BridgeType;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Lookup tables for ESP-triggered bridges: which ESP message the rule reacts to, and the condition
 * prefix before and after conversion. Only the four ESP-first types have entries, and any other
 * type returns null.
 */
public class ESPBridgeTypeMapper {

	static final String MF_IDENTIFIER = "ESP6640I";
	static final String DS_IDENTIFIER = "ESP6604I";
	private Map<BridgeType, String> bridgeType2MessageIdentifierMap;

	private Map<BridgeType, String> bridgeType2DesiredConditionPrefixMap;
	private Map<BridgeType, String> bridgeType2ExistingConditionPrefixMap;
	private Map<BridgeType, String> bridgeType2PrefixesMap;
	
	public ESPBridgeTypeMapper(ConditionPrefixesHandler conditionPrefixesHandler) throws IOException
	{
		bridgeType2PrefixesMap = conditionPrefixesHandler.getBridgeType2PrefixMap();
		this.bridgeType2MessageIdentifierMap = new HashMap<BridgeType, String>();
		
		// ESPDS= ESP on distributed , ESP-MF = ESP on Z/OS

		//Message Identifier Map - which message to use on ESP<->Control-M bridge 
		bridgeType2MessageIdentifierMap.put(BridgeType.ESPDS_CTMDS, DS_IDENTIFIER); 
		bridgeType2MessageIdentifierMap.put(BridgeType.ESPDS_CTMMF, DS_IDENTIFIER); 
		bridgeType2MessageIdentifierMap.put(BridgeType.ESPMF_CTMDS, MF_IDENTIFIER); 
		bridgeType2MessageIdentifierMap.put(BridgeType.ESPMF_CTMMF, MF_IDENTIFIER); 
		
		// Calculate the Condition prefix from what is written in the ESP Job and what we want the 
		// Control-M Job to wait on
		bridgeType2DesiredConditionPrefixMap = new HashMap<BridgeType, String>();
		
		String globalConditionPrefix = conditionPrefixesHandler.getGlobalConditionPrefix();
		
		// Only ESPDS_CTMDS adds the global prefix here; for the ESPDS_CTMMF and ESPMF_CTMDS types
		// it is already part of the existing name. For example, ESPMF_CTMDS with global "GC-",
		// type prefix "M-", ESP job ESPJ and CTM job JOBA turns "GC-ESPJ-JOBA" into
		// "M-GC-ESPJ-JOBA".
		bridgeType2DesiredConditionPrefixMap.put(BridgeType.ESPDS_CTMDS, globalConditionPrefix + bridgeType2PrefixesMap.get(BridgeType.ESPDS_CTMDS)); 
		bridgeType2DesiredConditionPrefixMap.put(BridgeType.ESPDS_CTMMF, bridgeType2PrefixesMap.get(BridgeType.ESPDS_CTMMF)); 
		bridgeType2DesiredConditionPrefixMap.put(BridgeType.ESPMF_CTMDS, bridgeType2PrefixesMap.get(BridgeType.ESPMF_CTMDS)); 
		bridgeType2DesiredConditionPrefixMap.put(BridgeType.ESPMF_CTMMF, bridgeType2PrefixesMap.get(BridgeType.ESPMF_CTMMF)); 
		
		// Prefix of the bridge condition name as it currently exists in the Control-M job
		bridgeType2ExistingConditionPrefixMap = new HashMap<BridgeType, String>();
		// An empty prefix means the existing condition is just "ESPJ-JOBA".
		bridgeType2ExistingConditionPrefixMap.put(BridgeType.ESPDS_CTMDS, "");
		bridgeType2ExistingConditionPrefixMap.put(BridgeType.ESPDS_CTMMF, globalConditionPrefix);
		bridgeType2ExistingConditionPrefixMap.put(BridgeType.ESPMF_CTMDS, globalConditionPrefix);
		bridgeType2ExistingConditionPrefixMap.put(BridgeType.ESPMF_CTMMF, "");
	}

	public String getIdentifier(BridgeType bridgeType) {
		return bridgeType2MessageIdentifierMap.get(bridgeType);
	}

	public String getDesiredConditonPrefix(BridgeType bridgeType) {
		return bridgeType2DesiredConditionPrefixMap.get(bridgeType);
	}
	
	public String getExistConditonPrefix(BridgeType bridgeType) {
		return bridgeType2ExistingConditionPrefixMap.get(bridgeType);
	}
}
