/*
 * Resolves a children expression such as {J }, where one type character is followed by one
 * whitespace character. The constructor captures that character. resolveNodes returns the current
 * MU's successors in the hierarchy whose names start with it.
 */
package com.zaldetra.ctmconvert.dollar_universe.hdpmu;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Child expression: {x } where: x - son type
 * 
 *
 */
public class ChildRelationship extends HDPRelationship implements HDPRelationship.TypedReleaionship{
	/**
	 * The whitespace comes after the character, which separates this form from the parents form {
	 * J}.
	 */
	public static final String CHILDREN_PATTERN = "\\{([a-zA-Z0-9_])\\s\\}";
	private String childType;


	/**
	 * HDPFactory calls this only after the trimmed expression matches this pattern, so childType
	 * is set on that path.
	 */
	protected ChildRelationship(String hdpExpr, String commandNode) {
		super(hdpExpr, commandNode);

		Pattern childrenPattern	= Pattern.compile(CHILDREN_PATTERN);
		Matcher childrenMatcher = childrenPattern.matcher(hdpExpr);

		if (childrenMatcher.matches())
		{
			childType = childrenMatcher.group(1);
		}
	}

	@Override
	public String getRelationshipString() {
		// Type J yields J_CHILDREN.
		return String.format(HDP_MU_RELATION_FORMAT,childType,HDPRelationShip.CHILDREN);
	}



	@Override
	public Set<String> resolveNodes(String currentMu, MuHierarchy muHierarchy) {
		Set<String> ret = new HashSet<String>();

		Set<String> allchilds = muHierarchy.getChildren(currentMu);
		Set<String> childsByType = filterType(allchilds,childType);
		ret.addAll(childsByType);

		return ret;
	}

	@Override
	public String toString() {
		return "ChildRelationship [childType=" + childType + ", getName()="
				+ getRelationshipString() + "]";
	}



	@Override
	public Boolean isHdp() {
		return true;
	}

	@Override
	public HDPRelationShip getRelationship() {
		return HDPRelationShip.CHILDREN;
	}



	@Override
	public String getType() {
		return childType;
	}
}
