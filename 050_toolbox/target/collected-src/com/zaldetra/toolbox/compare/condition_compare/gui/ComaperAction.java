package com.zaldetra.toolbox.compare.condition_compare.gui;

/**
 * One comparison started from the GUI. Each action reports through its own text area.
 */
@FunctionalInterface
public interface ComaperAction {

	void compare();

}
