/*
 * Compares two action CSV streams by reading each into a map from action type to ActionsList, then
 * reports every difference through the IActionChangeHandler given at construction. A type present
 * in only one input is reported as a whole. For a type in both, its names are split into shared,
 * first-only and second-only groups, and count mismatches and one-sided names are reported with
 * their counts. Callbacks follow the iteration order of the type maps, and second-only types are
 * reported last.
 */
package com.zaldetra.toolbox.compare.csv_compare;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActionsComperator
{
	private IActionChangeHandler changeHandler;

	public ActionsComperator(IActionChangeHandler changeHandler)
	{
		this.changeHandler = changeHandler;
	}

	/**
	 * Both streams are read in full before any callback. Example: type A holding x twice and y
	 * once, against x three times and z once, gives a count change for x from 2 to 3, y only on
	 * first with 1, and z only on second with 1.
	 */
	public void compare(InputStream action1, InputStream action2)
	{
		ActionsReader actionsReader = new ActionsReader();

		Map<String, ActionsList> action1Actions = actionsReader.readActions(action1);
		Map<String, ActionsList> action2Actions = actionsReader.readActions(action2);

		for (String action : action1Actions.keySet())
		{
			if (!action2Actions.containsKey(action))
			{
				changeHandler.handleActionOnlyOnFirstChange(action);
			}
			else
			{
				ActionsList actions1 = action1Actions.get(action);
				ActionsList actions2 = action2Actions.get(action);
				List<String> actionsNames1 = actions1.getNames();
				List<String> actionsNames2 = actions2.getNames();
				List<String> sharedNames = getIntersection(actionsNames1, actionsNames2);
				List<String> onlyOnFirst = removeFromList(actionsNames1, sharedNames);
				List<String> onlyOnSecond = removeFromList(actionsNames2, sharedNames);

				for (String name : sharedNames)
				{
					int count1 = actions1.getActionNameOcurences(name);
					int count2 = actions2.getActionNameOcurences(name);
					if (count1 != count2)
					{
						CountChange change = new CountChange(action, name, count1, count2);
						changeHandler.handleActionCountChanged(change);
					}
				}

				for (String actionName : onlyOnFirst)
				{
					OnlyOneChange change = new OnlyOneChange(action, actionName, actions1.getActionNameOcurences(actionName));
					changeHandler.handleNameOnlyOnFirstChanged(change);
				}

				for (String actionName : onlyOnSecond)
				{
					OnlyOneChange change = new OnlyOneChange(action, actionName, actions2.getActionNameOcurences(actionName));
					changeHandler.handleNameOnlyOnSecondChanged(change);
				}
			}
		}
		for (String action : action2Actions.keySet())
		{
			if (!action1Actions.containsKey(action))
			{
				changeHandler.handleActionOnlyOnSecondChange(action);
			}
		}

	}

	/**
	 * Works on a copy, so the ActionsList name lists passed in stay unchanged.
	 */
	private List<String> removeFromList(List<String> actionsNames1, List<String> sharedNames)
	{
		List<String> tmp = new ArrayList<String>(actionsNames1);
		tmp.removeAll(sharedNames);
		return tmp;
	}

	// Returns the names present in both lists
	private List<String> getIntersection(List<String> actionsNames1, List<String> actionsNames2)
	{
		List<String> tmp = new ArrayList<String>(actionsNames1);
		tmp.retainAll(actionsNames2);
		return tmp;
	}

}
