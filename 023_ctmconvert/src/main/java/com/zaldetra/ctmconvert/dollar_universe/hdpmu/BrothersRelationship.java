/*
 * Resolves a brothers expression such as {JD}. The constructor captures the two type characters.
 * resolveNodes climbs from the current MU to its parents whose names start with the second
 * character. It then descends to those parents' children whose names start with the first
 * character, and leaves out the current MU. getRelationshipString and getType build their names
 * from the same two characters.
 */
package com.zaldetra.ctmconvert.dollar_universe.hdpmu;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Brothers expression: {xy} where: x - son type, y - father type
 *
 */
public class BrothersRelationship extends HDPRelationship implements HDPRelationship.TypedReleaionship{
	/**
	 * Each capture group takes exactly one letter, digit or underscore; for example {JD} gives
	 * childType J and parentType D.
	 */
	public static final String BROTHERS_PATTERN = "\\{([a-zA-Z0-9_])([a-zA-Z0-9_])\\}";
	/**
	 * Puts child type, parent type, an underscore and the enum name together; J and D give
	 * JD_BROTHERS.
	 */
	private static final String HDP_BROTHERS_GROUP_FORMAT = "%s%s_%s";

	private String childType;
	private String parentType;

	public BrothersRelationship(String hdpExpr, String commandNode) {
		super(hdpExpr, commandNode);

		Pattern pattern = Pattern.compile(BROTHERS_PATTERN);
		Matcher matcher = pattern.matcher(hdpExpr);

		if (matcher.matches())
		{
			childType = matcher.group(1);
			parentType = matcher.group(2);
		}
	}

	@Override
	public String getRelationshipString() {

		return String.format(HDP_BROTHERS_GROUP_FORMAT, childType, parentType,
				HDPRelationShip.BROTHERS);
	}


	@Override
	public Set<String> resolveNodes(String currentMu, MuHierarchy muHierarchy) {
		Set<String> allBrothers = new HashSet<String>();
		
		// Parents are filtered by type before their children are read, so only siblings under a
		// matching parent are gathered.
		Set<String> allparent = muHierarchy.getParents(currentMu);
		Set<String> parentByType = filterType(allparent,parentType);

		for (String parent : parentByType) {
			Set<String> allchilds = muHierarchy.getChildren(parent);
			Set<String> childsByType = filterType(allchilds,childType);
			// All matching parents feed one set, so a brother under two parents appears once.
			allBrothers.addAll(childsByType);	
		}
	
		// The current MU is a child of its own parents, so it must be removed to leave only its
		// siblings.
		allBrothers.remove(currentMu);
		return allBrothers;
	}

	@Override
	public String toString() {
		return "BrothersRelationship [childType=" + childType
				+ ", parentType=" + parentType + ", getName()="
				+ getRelationshipString() + "]";
	}



	@Override
	public Boolean isHdp() {
		return true;
	}

	@Override
	public HDPRelationShip getRelationship() {
		return HDPRelationShip.BROTHERS;
	}



	@Override
	public String getType() {
		// Joins both characters, for example JD.
		return childType+parentType;
	}


}
