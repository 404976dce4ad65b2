/*
 * Represents an expression that names one MU directly. It resolves to a set holding just that
 * expression and uses the expression as its relationship string. It also reports itself as not
 * HDP.
 */
package com.zaldetra.ctmconvert.dollar_universe.hdpmu;

import com.zaldetra.ctmconvert.dollar_universe.DollarUniverseDefs;
import com.zaldetra.ctmconvert.dollar_universe.SessionManipulator;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

/**
 * specific mu expression
 */
public class SpecificMU extends HDPRelationship {

	public SpecificMU(String HDPexpression,String commandNode) {
		super(HDPexpression,commandNode);
	}

	@Override
	public String getRelationshipString() {
		return getExpression();
	}


	@Override
	public Set<String> resolveNodes(String currentMu, MuHierarchy muHierarchy) {
		Set<String> ret = new HashSet<String>();
		// Ignores currentMu and the hierarchy, so every MU maps to this single entry.
		ret.add(this.getExpression());
		return ret;
	}


	@Override
	public Boolean isHdp() {
		return false;
	}

	/**
	 * When a current data source is present, the MU expression and command node are turned into a
	 * physical name through it; otherwise the raw expression is returned.
	 */
	@Override
	public String getNodeGroupAutoEditValue() {
		Optional<DollarUniverseDefs> sorceDefinition = SessionManipulator.getCurrentDataSource();

		String muExpression = getExpression();
		String commandNode = getCommandNodeName();

		if (sorceDefinition.isPresent())
		{
			return sorceDefinition.get().getMuPhysicalName(muExpression,commandNode);
		}

		return muExpression;
	}

	@Override
	public HDPRelationShip getRelationship() {
		return HDPRelationShip.SPECIFIC;
	}
}
