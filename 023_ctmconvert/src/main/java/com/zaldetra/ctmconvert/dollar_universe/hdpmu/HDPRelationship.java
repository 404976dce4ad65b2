/*
 * Base of the HDP relationship types. Each subclass maps an MU to a set of related MUs through a
 * MuHierarchy and gives a relationship string used to name node groups. The base keeps the raw
 * expression and the command node, resolves a whole set of MUs into a map, and filters MU names by
 * a leading type. Equality and hash code use only the expression and the exact class, so instances
 * that differ only in command node compare equal.
 */
package com.zaldetra.ctmconvert.dollar_universe.hdpmu;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * base class for all HDP relationship
 */
public abstract class HDPRelationship {

	public enum HDPRelationShip {CHILDREN,PARENTS,BROTHERS,NONE,SPECIFIC};
	public static final String MU_CHARACTERS      = "a-zA-Z0-9_";
	/**
	 * Both formats join two values with an underscore; in the group format the MU comes before the
	 * relationship string.
	 */
	public static final String HDP_GROUP_FORMAT         = "%s_%s";
	public static final String HDP_MU_RELATION_FORMAT   = "%s_%s";

	public static interface TypedReleaionship{
		public String getType() ;
	}

	private String HDPexpression;
	private String commandNode;

	public HDPRelationship(String HDPexpression,String commandNode) {
		this.HDPexpression = HDPexpression;
		this.commandNode     = commandNode;
	}

	abstract   public HDPRelationShip  getRelationship();

	abstract public String getRelationshipString();

	abstract public Set<String> resolveNodes(String currentMu, MuHierarchy muHierarchy);

	abstract public Boolean  isHdp() ;

	/**
	 * MUs that resolve to an empty set are left out, so the map holds only MUs with at least one
	 * related node.
	 */
	public Map<String,Set<String>> resolveNodes(Set<String> currentMUs, MuHierarchy muHierarchy) {
		HashMap<String,Set<String>> ret = new HashMap <String,Set<String>>();

		for (String currentMu : currentMUs) {
			Set<String> childsNames = resolveNodes(currentMu,muHierarchy);

			if ( !childsNames.isEmpty()) 
			{
				ret.put(currentMu,childsNames);
			}
		}

		return ret;
	}

	public String getExpression() {
		return HDPexpression;
	}

	public String getCommandNodeName() {
		return commandNode;
	}

	/**
	 * MU M1 with a children relationship of type J gives M1_J_CHILDREN.
	 */
	public String resolveNodeGroupName(String mu) {
		return String.format(HDP_GROUP_FORMAT,mu,getRelationshipString());
	}

	/**
	 * Keeps a node when its name starts with the type, so type J keeps JAX and drops AJX; the
	 * result is a new set and the input is left as it was.
	 */
	protected Set<String> filterType (Set<String> nodes,String type) {
		Set<String> ret = new HashSet<String>();

		for (String node : nodes) {
			if (node.startsWith(type)) {
				ret.add(node);
			}
		}

		return ret;
	}

	@Override
	public String toString() {
		return "HDPRelationship [HDPexpression=" + HDPexpression + "]";
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((HDPexpression == null) ? 0 : HDPexpression.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		HDPRelationship other = (HDPRelationship) obj;
		if (HDPexpression == null) {
			if (other.HDPexpression != null)
				return false;
		} else if (!HDPexpression.equals(other.HDPexpression))
			return false;
		return true;
	}

	/**
	 * Passes %%NODEID. as the MU, so type J children yields %%NODEID._J_CHILDREN; NoneRelationship
	 * and SpecificMU override this.
	 */
	public String getNodeGroupAutoEditValue() {
		return resolveNodeGroupName("%%NODEID.");
	}

	/**
	 * Builds a one-off relationship through HDPFactory and asks it; of the five subclasses, only
	 * the children, parents and brothers forms answer true.
	 */
	public static  boolean isHdpExpression(String expression,
										   String commandNode) {

		HDPFactory factory = new HDPFactory();
		HDPRelationship  hdpExpreession = factory.makeRelationShip(expression,commandNode);
		return hdpExpreession.isHdp();
	}
}
