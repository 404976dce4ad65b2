/*
 * Resolves a parents expression such as { D}, where whitespace is followed by one type character.
 * The constructor captures that character. resolveNodes returns the current MU's predecessors
 * whose names start with it.
 */
package com.zaldetra.ctmconvert.dollar_universe.hdpmu;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parent expression: { x} where: x - father type
 *
 */
public class ParentsRelationship extends HDPRelationship implements HDPRelationship.TypedReleaionship {
	/**
	 * The whitespace comes before the character, which separates this form from the children form
	 * {J }.
	 */
	public static final String PARENT_PATTERN = "\\{\\s([a-zA-Z0-9_])\\}";


	private String parentType ="";

	protected ParentsRelationship(String hdpExpr, String commandNode) {
		super(hdpExpr, commandNode);

		Pattern pattern	=	Pattern.compile(PARENT_PATTERN);
		Matcher matcher = pattern.matcher(hdpExpr);

		if (matcher.matches()) {
			parentType = matcher.group(1);

		}
	}

	@Override
	public String getRelationshipString() {
		// Type D yields D_PARENTS.
		return String.format(HDP_MU_RELATION_FORMAT,parentType,HDPRelationShip.PARENTS);
	}


	@Override
	public Set<String> resolveNodes(String currentMu, MuHierarchy muHierarchy) {
		Set<String> ret = new HashSet<String>();
		Set<String> allparents = muHierarchy.getParents(currentMu);
		Set<String> parentByType = filterType(allparents,parentType);
		ret.addAll(parentByType);
		return ret;
	}

	@Override
	public String toString() {
		// Prints only the relationship string, for example D_PARENTS, not the expression.
		return getRelationshipString();
	}




	@Override
	public Boolean isHdp() {
		return true;
	}

	@Override
	public String getType() {
		return this.parentType;
	}

	@Override
	public HDPRelationShip getRelationship() {
		return HDPRelationShip.PARENTS;
	}



}
