/*
 * A typed ArrayList of attribute holders with no extra behaviour; the second constructor copies
 * the given holders in their iteration order.
 */
package com.zaldetra.ctmconvert.common;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The records of one kind read from a source (jobs, children of a folder, rows of a table), in
 * the order they were read.
 */
public class AttrHolderList extends ArrayList<IAttrHolder> {

	private static final long serialVersionUID = 1L;

	public AttrHolderList() {
		super();
	}

	public AttrHolderList(Collection<? extends IAttrHolder> holders) {
		super(holders);
	}
}
