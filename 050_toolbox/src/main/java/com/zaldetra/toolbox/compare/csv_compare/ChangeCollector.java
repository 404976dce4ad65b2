/*
 * Collects the callbacks of an action comparison into five lists: count changes, names found on
 * only one side, and types found on only one side. The getters hand back the live lists, so
 * results are read after the comparison finishes, and any later callbacks keep appending to the
 * same lists.
 */
package com.zaldetra.toolbox.compare.csv_compare;

import java.util.ArrayList;
import java.util.List;

public class ChangeCollector implements IActionChangeHandler, IActionChangeResultHandler
{

	/**
	 * Each list keeps callback order and keeps duplicates, since nothing here checks for repeats.
	 */
	private List<CountChange> countChanges = new ArrayList<CountChange>();
	/**
	 * Filled by handleNameOnlyOnFirstChanged; each entry carries that name's count from the first
	 * input.
	 */
	private List<OnlyOneChange> onlyOnFirstChanges = new ArrayList<OnlyOneChange>();
	private List<OnlyOneChange> onlyOnSecondChanges = new ArrayList<OnlyOneChange>();
	private ArrayList<String> actionTypeNotExistinFirstChanges = new ArrayList<String>();
	private ArrayList<String> actionTypeNotExistinSecondChanges = new ArrayList<String>();

	public ChangeCollector()
	{
	}

	@Override
	public List<CountChange> getCountChanges()
	{
		return countChanges;
	}

	@Override
	public ArrayList<String> getActionTypeNotExistinFirstChanges()
	{
		return actionTypeNotExistinFirstChanges;
	}

	@Override
	public ArrayList<String> getActionTypeNotExistinSecondChanges()
	{
		return actionTypeNotExistinSecondChanges;
	}

	/**
	 * Returns the same list object as getCountChanges.
	 */
	public List<CountChange> getCoutChanges()
	{
		return countChanges;
	}

	/**
	 * A type found only in the first input goes into actionTypeNotExistinSecondChanges.
	 */
	@Override
	public void handleActionOnlyOnFirstChange(String action)
	{
		actionTypeNotExistinSecondChanges.add(action);
	}

	@Override
	public void handleActionCountChanged(CountChange change)
	{
		countChanges.add(change);
	}

	@Override
	public void handleNameOnlyOnFirstChanged(OnlyOneChange change)
	{
		onlyOnFirstChanges.add(change);
	}

	@Override
	public void handleNameOnlyOnSecondChanged(OnlyOneChange change)
	{
		onlyOnSecondChanges.add(change);
	}

	@Override
	public List<OnlyOneChange> getOnlyOnFirstChanges()
	{
		return onlyOnFirstChanges;
	}

	@Override
	public List<OnlyOneChange> getOnlyOnSecondChanges()
	{
		return onlyOnSecondChanges;
	}

	/**
	 * A type found only in the second input goes into actionTypeNotExistinFirstChanges.
	 */
	@Override
	public void handleActionOnlyOnSecondChange(String action)
	{
		actionTypeNotExistinFirstChanges.add(action);

	}
}
