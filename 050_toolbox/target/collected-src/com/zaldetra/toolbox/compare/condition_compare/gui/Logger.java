package com.zaldetra.toolbox.compare.condition_compare.gui;

/**
 * It has a single method, so a lambda can serve as a Logger.
 */
@FunctionalInterface
public interface Logger {
	public void notify(String message);
}
