package com.zaldetra.toolbox.compare.csv_compare;

/**
 * Callbacks for action differences between the first and the second input.
 */
public interface IActionChangeHandler {
	public void handleActionOnlyOnFirstChange(String action);
	public void handleActionCountChanged(CountChange countChange);
	public void handleNameOnlyOnFirstChanged(OnlyOneChange onlyOneChange);
	public void handleNameOnlyOnSecondChanged(OnlyOneChange onlyOneChange);
	public void handleActionOnlyOnSecondChange(String action);
}
