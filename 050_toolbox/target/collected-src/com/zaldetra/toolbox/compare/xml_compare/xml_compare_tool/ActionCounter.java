package com.zaldetra.toolbox.compare.xml_compare.xml_compare_tool;

import com.zaldetra.toolbox.compare.xml_compare.changes.XmlChange;
import com.zaldetra.toolbox.utils.Counter;

import java.util.HashMap;

/**
 * Counts changes per action. An action gets a counter only on its first change, so actions that
 * never occurred are not listed.
 */
public class ActionCounter
{
	
	private HashMap<XmlChange.Action, Counter> actionsStatistic = new HashMap<>();
	
	public void handleChange(XmlChange change)
	{
		if(!actionsStatistic.containsKey(change.getAction()))
		{
			actionsStatistic.put(change.getAction(), new Counter());
		}
		
		Counter counter = actionsStatistic.get(change.getAction());
		counter.clack();
	}
	
	public String buildStatisticStringACtions()
	{
		StringBuilder stringBuilder = new StringBuilder(); 
		
		// HashMap iteration order is unspecified, so the action lines may come in any order. The
		// Total line always comes last.
		for (XmlChange.Action action : actionsStatistic.keySet()) 
		{
			Counter actionCounter = actionsStatistic.get(action);
			int changesAmount = actionCounter.toInt();

			stringBuilder.append(action + ": " +  changesAmount).append("\n");
		}
		
		int totalChanges = getTotalNumberOfChanges();

		stringBuilder.append("Total: " +  totalChanges).append("\n");
		return stringBuilder.toString();
	}
	
	/**
	 * Sum over all actions, and 0 when no change was handled. For example, ADD 2 and REMOVED 3
	 * give 5.
	 */
	int getTotalNumberOfChanges()
	{
		int totalChanges = 0;
		for (XmlChange.Action action : actionsStatistic.keySet()) 
		{
			int changesAmount = actionsStatistic.get(action).toInt();
			totalChanges += changesAmount;
		}
		
		return totalChanges;
	}
}
