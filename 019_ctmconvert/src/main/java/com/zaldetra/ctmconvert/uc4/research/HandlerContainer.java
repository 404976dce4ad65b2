/*
 * Sends each script to every registered handler in the order they were added, then joins their
 * results. Because it is a handler itself, containers can nest.
 */
package com.zaldetra.ctmconvert.uc4.research;

import java.util.ArrayList;

public class HandlerContainer implements ScriptreaderHandler{
	private final ArrayList<ScriptreaderHandler> ScriptHandlers = new ArrayList<ScriptreaderHandler>();
	
	public void handleScript(ScriptDetails script)
	{
		// With no handlers added, scripts are ignored and getResults returns an empty string.
		for(ScriptreaderHandler scriptreaderHandler : ScriptHandlers)
		{
			scriptreaderHandler.handleScript(script);
		}
	}
	
	public String getResults()
	{
		StringBuilder builder = new StringBuilder();
		for(ScriptreaderHandler scriptreaderHandler : ScriptHandlers)
		{
			// Each result block is the handler's class name followed by its getResults output.
			builder.append(scriptreaderHandler.getClass().getName()).append("\n");
			builder.append(scriptreaderHandler.getResults()).append("\n");
		}
		return builder.toString();
	}
	
	public void addHandler(ScriptreaderHandler collector) {
		ScriptHandlers.add(collector);
	}
}
