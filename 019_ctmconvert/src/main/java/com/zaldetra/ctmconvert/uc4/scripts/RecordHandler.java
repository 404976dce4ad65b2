/*
 * Callback that the CSV and Excel readers feed each parsed row.
 */
package com.zaldetra.ctmconvert.uc4.scripts;

public interface RecordHandler {
	public void handleRecord(IRecord record);
}
