/*
 * Counts every script passed in, empty ones included; getResults gives the count as a decimal
 * string.
 */
package com.zaldetra.ctmconvert.uc4.research;

public class ScriptCountJobs implements ScriptreaderHandler {
	
	private int counter = 0;
	
	@Override
	public void handleScript(ScriptDetails script) {
		++counter;
	}

	public int getCounter() {
		return counter;
	}
	
	public String getResults()
	{
		return String.valueOf(getCounter());
	}

	@Override
	public String toString() {
		return "ScriptCountJobs [counter=" + counter + "]";
	}

}
