/*
 * Sends a SAP command to the process-chain convertor or the R/3 convertor, and both of them write
 * their results into the given TwsJob.
 */
package com.zaldetra.ctmconvert.tws;

public class SapHandler {

	public static boolean isSap(String tasktype) {
		// The task type is trimmed and compared ignoring case, so " sap " matches; a null task
		// type throws NullPointerException.
		return tasktype.trim().equalsIgnoreCase("SAP");
	}
	
	public void convertToSap(String command, TwsJob twsJob) {

		if (isSapProcessChain(command)) {
			ProcessChainConvertor processChainConvertor = new ProcessChainConvertor();
			processChainConvertor.convert(command, twsJob);
		} else {
			SapR3Convertor sapR3Convertor = new SapR3Convertor();
			sapR3Convertor.convert(command, twsJob);
		}
	}
	
	public static boolean isSapProcessChain(String command) {
		
		// This is a plain substring test, so "-i pchain_" anywhere in the command picks the
		// process-chain path.
		if (command.contains("-i pchain_")) {
			return true;
		}
		
		return false;
	}
}
