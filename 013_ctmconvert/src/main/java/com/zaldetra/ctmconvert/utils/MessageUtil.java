/*
 * Collects message ids with their parameters in a map; setting an id again replaces its earlier
 * parameters.
 */
package com.zaldetra.ctmconvert.utils;

import java.util.HashMap;

public class MessageUtil {

	private HashMap<String,String[]>msgHM=new HashMap<>();
	
	public void setMessageInfo(final String msgId,final String...parameters){
		msgHM.put(msgId,parameters);
	}
	public HashMap<String, String[]> getMsgHM() {
		return msgHM;
	}
		
}
