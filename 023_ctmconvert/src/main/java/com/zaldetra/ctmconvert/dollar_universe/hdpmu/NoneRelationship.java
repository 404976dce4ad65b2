/*
 * Represents an empty HDP expression. It resolves to no MUs, reports itself as not HDP, and uses
 * the bare node id as its node group value.
 */
package com.zaldetra.ctmconvert.dollar_universe.hdpmu;

import java.util.HashSet;
import java.util.Set;

/**
 * None expression: {}
 * 
 */

public class NoneRelationship extends HDPRelationship {
	/**
	 * Accepts braces with only whitespace in and around them, or a string made only of whitespace,
	 * including one of length zero.
	 */
	public static final String EMPTY_PATTERN = "(\\s*\\{\\s*\\}\\s*)|\\s*";


	protected NoneRelationship(String hdpExpr, String commandNode) {
		super(hdpExpr, commandNode);
	}

	@Override
	public String getRelationshipString() {
		return HDPRelationShip.NONE.toString();
	}

	@Override
	public Set<String> resolveNodes(String currentMu, MuHierarchy muHierarchy) {
		Set<String> ret = new HashSet<String>();

		// Always empty, so resolving a set of MUs through this relationship gives an empty map.
		return ret;
	}

	@Override
	public String toString() {
		return "NoneHDPRelationship [getName()=" + getRelationshipString()
				+ "]";
	}


	@Override
	public Boolean isHdp() {
		return false;
	}

	@Override
	public String getNodeGroupAutoEditValue() {
		// Has no trailing dot or relationship suffix, unlike the base form.
		return "%%NODEID";
	}

	@Override
	public HDPRelationShip getRelationship() {
		return HDPRelationShip.NONE;
	}
}
