/*
 * Each change adds to the counter of its node key, and getStatisticStringNodes prints one "key:
 * count" line per node after a heading.
 */
package com.zaldetra.toolbox.compare.xml_compare.xml_compare_tool;

import com.zaldetra.toolbox.compare.xml_compare.changes.XmlChange;
import com.zaldetra.toolbox.utils.Counter;

import java.util.Map;
import java.util.TreeMap;

/**
 * Counts changes per node: the node type and name of the changed element or attribute, for
 * example "ELEMENT JOB" or "ATTRIBUTE DESCRIPTION". Nodes are listed in name order.
 */
public class NodesCounter
{
	/**
	 * A TreeMap sorts keys as strings, so "ATTRIBUTE DESCRIPTION" comes before "ELEMENT JOB" in
	 * the output.
	 */
	private Map<String, Counter> nodesStatistic = new TreeMap<>();

	public void handleChange(XmlChange change)
	{
		String node = change.getChaneType() + " " + change.getName();
		// A counter is made the first time a node is seen, then clack is called on it for this
		// change.
		nodesStatistic.computeIfAbsent(node, key -> new Counter()).clack();
	}

	public String getStatisticStringNodes()
	{
		StringBuilder stringBuilder = new StringBuilder("Changes per node:\n");
		for (Map.Entry<String, Counter> node : nodesStatistic.entrySet())
		{
			stringBuilder.append(node.getKey() + ": " + node.getValue().toInt()).append("\n");
		}
		return stringBuilder.toString();
	}
}
