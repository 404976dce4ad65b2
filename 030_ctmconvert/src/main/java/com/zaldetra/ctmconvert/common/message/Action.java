/*
 * Read-only view of an action's type, job name, entry name and status, all as strings.
 */
package com.zaldetra.ctmconvert.common.message;

public interface Action {

	String getActionType();

	String getActionJobName();

	String getActionEntryName();
	
	String getActionStatus();
}
