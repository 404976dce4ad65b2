/*
 * Statement for COPY whose node and dataset names are attributes added by the parse listener after
 * construction; Direction selects the FROM or TO side to read.
 */
package com.zaldetra.ctmconvert.connect_direct.data;

import com.zaldetra.ctmconvert.connect_direct.globs.CDGlobals.CopyStatementAttributes;

public class CopyStatement extends Statement {

	public enum Direction { FROM, TO }
	
	public CopyStatement(String type, String originalText) {
		super(type, originalText);
	}

	public CopyStatement(String type, String originalText, String label) {
		super(type, originalText, label);
	}

	public String getNode(Direction direction) {
		if (direction == Direction.FROM) {
			// get() throws NoSuchElementException when that side has no node attribute, for
			// example a COPY written without a node. A null direction matches neither branch and
			// falls through to return null.
			return getAttributes().findFirst(CopyStatementAttributes.FROM_NODE).get();
		} else if (direction == Direction.TO) {
			return getAttributes().findFirst(CopyStatementAttributes.TO_NODE).get();
		} 
		
		return null;
	}

	public String getDSN(Direction direction) {
		if (direction == Direction.FROM) {
			return getAttributes().findFirst(CopyStatementAttributes.FROM_DSN).get();
		} else if (direction == Direction.TO) {
			return getAttributes().findFirst(CopyStatementAttributes.TO_DSN).get();
		} 
		
		return null;
	}
}
