/*
 * Handles bridges whose trigger is a CTM job. For each record it builds the condition name that
 * the CTM job raises, made of a type-dependent prefix plus ctmJob-vendorJob, and keeps it with the
 * job and folder names for later job generation. CTMDS_ESPDS records also queue an action item
 * that renames the job's existing out condition. Callers feed records through handleRecord and
 * then read getJobsParametersList.
 */
package com.zaldetra.caespToCtmBridgeBuilder;

import com.zaldetra.caespToCtmBridgeBuilder.Constants.BridgeType;
import com.zaldetra.caespToCtmBridgeBuilder.Constants.ChangeType;
import com.zaldetra.ctmconvert.excel.ActionItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CtmToEspBridge implements IBridgeHandler {

	private ActionItemsHandler actionItemsHandler;
	private List<BridgeJobParameters> jobsParameterslist;
	
	/**
	 * CTMDS_ESPDS gets the global prefix plus its configured prefix, the two mixed-platform types
	 * get only the global prefix, and CTMMF_ESPMF gets none.
	 */
	protected Map<BridgeType, String> bridgeTypeToCondtionPrefixMap;
			
	public CtmToEspBridge(ActionItemsHandler actionItemsHandler, ConditionPrefixesHandler conditionPrefixesHandler) 
	{
		Map<BridgeType, String> bridgeType2PrefixMap = conditionPrefixesHandler.getBridgeType2PrefixMap();
		String globalConditionPrefix = conditionPrefixesHandler.getGlobalConditionPrefix();
		jobsParameterslist = new ArrayList<BridgeJobParameters>();
		this.actionItemsHandler = actionItemsHandler;
		
		bridgeTypeToCondtionPrefixMap = new HashMap<BridgeType, String>();
		bridgeTypeToCondtionPrefixMap.put(BridgeType.CTMDS_ESPDS, globalConditionPrefix + bridgeType2PrefixMap.get(BridgeType.CTMDS_ESPDS));
		bridgeTypeToCondtionPrefixMap.put(BridgeType.CTMDS_ESPMF, globalConditionPrefix);
		bridgeTypeToCondtionPrefixMap.put(BridgeType.CTMMF_ESPDS, globalConditionPrefix);
		bridgeTypeToCondtionPrefixMap.put(BridgeType.CTMMF_ESPMF, "");
	}

	public void handleRecord(BridgeRecord record) {
		BridgeType bridgeType = record.getType();
		String ctmJob = record.getCtmJob();
		String vendorJob = record.getVendorJob();
		
		// Example: with global prefix GC-, a configured CTMDS_ESPDS prefix P-, CTM job A1 and
		// vendor job E1, the name is GC-P-A1-E1; for CTMMF_ESPMF it is plain A1-E1.
		String conditionName = bridgeTypeToCondtionPrefixMap.get(bridgeType) + ctmJob + "-" + vendorJob;
		
		//Remember the condition for when creating the MF Jobs in the skeleton
		BridgeJobParameters parameters = new BridgeJobParameters(ctmJob, vendorJob, record.getCtmFolder(), conditionName);
		jobsParameterslist.add(parameters);
		
		// Other bridge types only add job parameters and produce no rename action item.
		if (bridgeType.equals(BridgeType.CTMDS_ESPDS)) {
			addActionItem(record);
		}
	}

	private void addActionItem(BridgeRecord record) {
		// Example: A1-E1 becomes GC-P-A1-E1, the same name handleRecord stored for the job, so the
		// renamed out condition matches the generated job.
		String actualConditionName = record.getCtmJob() + "-" + record.getVendorJob();
		String desiredConditionName = bridgeTypeToCondtionPrefixMap.get(record.getType())+ actualConditionName;
		ActionItem actionItem = new ChangeActionItem(record.getCtmPath(), ChangeType.OutCondition, actualConditionName, desiredConditionName);
		actionItemsHandler.addActionItem(actionItem);
	}

	public List<BridgeJobParameters> getJobsParametersList() {
		// Returns a new list so callers cannot add or remove entries in the handler's own list;
		// the parameter objects themselves are shared.
		return new ArrayList<BridgeJobParameters>(this.jobsParameterslist);
	}
}
