package com.zaldetra.ctmconvert.base;

import javax.swing.tree.TreeNode;

/**
 * A functional interface for description handling for building menu items tree.
 * It's an alternative for the use of Anonymous inner classes
 */
@FunctionalInterface
public interface DescriptionHandler
{
	public int handleDescription(int leafCount, TreeNode parent, int currentSize);
}
