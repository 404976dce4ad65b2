/*
 * Chooses the relationship subclass for an expression by testing patterns in a fixed order:
 * children, parents, brothers, then empty. Any other text becomes a SpecificMU naming a single MU.
 */
package com.zaldetra.ctmconvert.dollar_universe.hdpmu;

/**
 * HDPRelationship Factory
 */
public class HDPFactory {
	public HDPRelationship makeRelationShip(String hdpExpr,String commandNode) {
		// Trimming matters because each pattern must match the whole string; without it, ' {J } '
		// would fall through to SpecificMU.
		hdpExpr = hdpExpr.trim();
		if (hdpExpr.matches(ChildRelationship.CHILDREN_PATTERN))
			return new ChildRelationship(hdpExpr,commandNode);

		if (hdpExpr.matches(ParentsRelationship.PARENT_PATTERN))
			return new ParentsRelationship(hdpExpr,commandNode);

		if (hdpExpr.matches(BrothersRelationship.BROTHERS_PATTERN))
			return new BrothersRelationship(hdpExpr,commandNode) ;

		if (hdpExpr.matches(NoneRelationship.EMPTY_PATTERN))
			return new NoneRelationship(hdpExpr,commandNode);

		return new SpecificMU(hdpExpr,commandNode);
	}
}
