package com.zaldetra.toolbox.compare.csv_compare;

import java.util.ArrayList;
import java.util.List;

/**
 * Exposes the collected action differences, grouped by the input they occur in.
 */
public interface IActionChangeResultHandler {

	public List<OnlyOneChange> getOnlyOnSecondChanges();
	public List<OnlyOneChange> getOnlyOnFirstChanges();
	public ArrayList<String> getActionTypeNotExistinSecondChanges();
	public ArrayList<String> getActionTypeNotExistinFirstChanges();
	public List<CountChange> getCountChanges();
}
