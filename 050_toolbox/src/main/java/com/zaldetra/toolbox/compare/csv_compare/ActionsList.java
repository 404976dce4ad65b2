/*
 * Tallies how often each action name occurs within one action type, keeping a Counter per name;
 * names come back as a fresh list, and a name never added counts as zero.
 */
package com.zaldetra.toolbox.compare.csv_compare;

import com.zaldetra.toolbox.utils.Counter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActionsList
{
	private Map<String, Counter> map = new HashMap<String, Counter>();

	public int getSize()
	{
		return map.size();
	}

	/**
	 * Returns the live map itself, so changes made through it alter this list.
	 */
	public Map<String, Counter> getMap()
	{
		return map;
	}

	public void addAction(ActionRecord actionRecord)
	{
		String actionName = actionRecord.getActionName();
		if (!map.containsKey(actionName))
		{
			map.put(actionName, new Counter());
		}
		Counter counter = map.get(actionName);
		counter.clack();

	}

	public int getActionNameOcurences(String actionName)
	{
		Counter counter = map.get(actionName);
		if (counter != null)
		{
			return counter.getCount();
		}
		return 0;
	}

	public List<String> getNames()
	{
		return new ArrayList<String>(map.keySet());
	}

	public boolean checkifExist(String action)
	{
		return map.containsKey(action);
	}

}
