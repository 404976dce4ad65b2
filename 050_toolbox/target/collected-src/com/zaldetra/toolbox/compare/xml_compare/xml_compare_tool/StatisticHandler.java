package com.zaldetra.toolbox.compare.xml_compare.xml_compare_tool;

import com.zaldetra.toolbox.compare.xml_compare.XmlCompare;
import com.zaldetra.toolbox.compare.xml_compare.changes.XmlChange;

/**
 * Feeds every change it is handed to both the action counter and the node counter.
 */
public class StatisticHandler implements XmlCompare.ChangeHandelr
{
	ActionCounter actioncounter = new ActionCounter();
	NodesCounter nodesCounter = new NodesCounter();


	@Override
	public void handleChange(XmlChange change)
	{
		actioncounter.handleChange(change);
		nodesCounter.handleChange(change);
	}

	@Override
	public String toString() 
	{
		int totalChanges = actioncounter.getTotalNumberOfChanges();
		// With no changes, only this message is returned and both statistics blocks are skipped.
		if(totalChanges == 0)
		{
			return "There is no changes between these two files"; 
		}

		String ActionsStats = actioncounter.buildStatisticStringACtions();

		String Nodestats = nodesCounter.getStatisticStringNodes();

		return ActionsStats + Nodestats;
	}


	public boolean isThereAnyChange() 
	{
		int totalChanges = actioncounter.getTotalNumberOfChanges();
		return totalChanges > 0;
	}

	public ActionCounter getActionCounter()
	{
		return actioncounter;
	}

	/**
	 * toString and isThereAnyChange both read this counter, so replacing it changes what they
	 * report.
	 */
	public void setActionCounter(ActionCounter statistic) 
	{
		this.actioncounter = statistic;
	}

	public NodesCounter getNodesCounter() 
	{
		return nodesCounter;
	}
}
