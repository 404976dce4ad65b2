/*
 * Runs the bridge conversion: build reads all bridge records from the repository's bridge data and
 * routes each one to a handler chosen by the prefix of its type. Records whose type starts with
 * ESP go to an ESP-to-CTM handler that is given the CTO rules handler. Records starting with CTM
 * go to a CTM-to-ESP handler that collects job parameters. Both handlers share one action items
 * handler and one condition prefixes handler. The getters read those handlers and only work after
 * build has created them.
 */
package com.zaldetra.caespToCtmBridgeBuilder;

import com.zaldetra.ctmconvert.excel.ActionItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.function.Predicate;

public class BridgesBuilder {
	private final static String ESP_BRIDGE_PREFIX = "ESP";
	private final static String CTM_BRIDGE_PREFIX = "CTM";	
	private BridgeStreamRepository bridgeStreamRepository;
	
	private CtoRulesHandler ctoRulesHandler; 
	private ActionItemsHandler actionItemsHandler; 
	private CtmToEspBridge ctmToEsp;

	public BridgesBuilder(BridgeStreamRepository bridgeStreamRepository) {
		this.bridgeStreamRepository = bridgeStreamRepository;
	}

	public void build() throws IOException, BridgeException {
		ctoRulesHandler = new CtoRulesHandler(bridgeStreamRepository.getCtoRuleTemplateStream());
		actionItemsHandler = new ActionItemsHandler();
		ConditionPrefixesHandler conditionPrefixesHandler = new ConditionPrefixesHandler();
		// Custom prefixes are loaded before either bridge handler is created; a null stream leaves
		// the defaults in place.
		conditionPrefixesHandler.loadCustomPrefixes( bridgeStreamRepository.getConditionPrefixesStream() );
		 		 
		IBridgeHandler espToCtm = new ESPToCtmBridge(ctoRulesHandler, actionItemsHandler, conditionPrefixesHandler);
		ctmToEsp = new CtmToEspBridge(actionItemsHandler, conditionPrefixesHandler);
		
		BridgeDefinitionsReader bridgeDefinitionsReader = new BridgeDefinitionsReader();
		InputStream bridgeData = bridgeStreamRepository.getBridgeData();
		List<BridgeRecord> records = bridgeDefinitionsReader.read(bridgeData);
		
		// Every ESP record is processed before any CTM record.
		handleRecordsByPrefix( records ,ESP_BRIDGE_PREFIX, espToCtm);
		handleRecordsByPrefix( records ,CTM_BRIDGE_PREFIX, ctmToEsp);
	}

	private void handleRecordsByPrefix(List<BridgeRecord> records, String bridgePrefix, IBridgeHandler handler) {
		// Matching ignores case on the start of the type's toString: a type printed as "esp_x"
		// becomes "ESP_X" and matches ESP. A record matching neither prefix is never handled.
		Predicate<? super BridgeRecord> isMatchBridge = (BridgeRecord record) ->
			    record.getType().toString().toUpperCase().startsWith(bridgePrefix);
		records.stream()
			.filter(isMatchBridge)
			.forEach(bridgeRecord -> handler.handleRecord(bridgeRecord));
	}

	public List<String> getCtoRules() {
		return ctoRulesHandler.getCtoRulesList();
	}

	public List<ActionItem> getActionItems() {
	   return actionItemsHandler.getActionItems();
	}

	public List<BridgeJobParameters> getJobsParametersList() {
		
		return ctmToEsp.getJobsParametersList();
	}

}
