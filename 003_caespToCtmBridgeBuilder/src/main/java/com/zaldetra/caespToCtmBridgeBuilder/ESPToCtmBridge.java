/*
 * Handles bridges whose trigger is an ESP job. For each record it asks ESPBridgeTypeMapper for the
 * bridge type's existing prefix, desired prefix and message id. It queues a CTO rule built from
 * the message id, the ESP job and the desired condition, then queues an action item that renames
 * the CTM job's in condition from the existing name to the desired one.
 */
package com.zaldetra.caespToCtmBridgeBuilder;

import com.zaldetra.caespToCtmBridgeBuilder.Constants.BridgeType;
import com.zaldetra.caespToCtmBridgeBuilder.Constants.ChangeType;
import com.zaldetra.ctmconvert.excel.ActionItem;

import java.io.IOException;

public class ESPToCtmBridge implements IBridgeHandler {

	private CtoRulesHandler ctoRulesCreator;
	private ActionItemsHandler actionItemsHandler;
	private ESPBridgeTypeMapper mapper;
	
	public ESPToCtmBridge(CtoRulesHandler ctoRulesCreator, ActionItemsHandler actionItemsHandler, ConditionPrefixesHandler conditionPrefixesHandler) throws IOException {
		this.ctoRulesCreator = ctoRulesCreator;
		this.actionItemsHandler = actionItemsHandler;
		this.mapper = new ESPBridgeTypeMapper(conditionPrefixesHandler);
	}

	public void handleRecord(BridgeRecord record) {
		BridgeType bridgeType = record.getType();

		// The ESP job comes before the CTM job here, the reverse of CtmToEspBridge. Example for
		// ESPMF_CTMDS with global prefix GC-, vendor job E1 and CTM job A1: the existing name is
		// GC-E1-A1, and the desired name is the configured ESPMF_CTMDS prefix followed by
		// GC-E1-A1.
		String existingConditionName = mapper.getExistConditonPrefix(bridgeType) + record.getVendorJob() + "-" + record.getCtmJob();
		String desiredConditionName = mapper.getDesiredConditonPrefix(bridgeType) + existingConditionName;
		String identifierMessage = mapper.getIdentifier(bridgeType);
		
		// The ESP job name fills the @ESP_JOBNAME@ token, and the rule adds the desired name, the
		// same name the in condition is renamed to.
		ctoRulesCreator.addRule(identifierMessage, record.getVendorJob(), desiredConditionName);

		ActionItem change = new ChangeActionItem(record.getCtmPath(), ChangeType.InCondition, existingConditionName, desiredConditionName);
		actionItemsHandler.addActionItem(change);

	}
}
