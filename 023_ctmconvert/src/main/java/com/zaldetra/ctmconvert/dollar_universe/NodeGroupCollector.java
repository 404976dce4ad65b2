/*
 * Holds a set of node groups and finds them by name, ignoring case, so a caller can ask whether a
 * group of that name is held and whether its nodes differ.
 */
package com.zaldetra.ctmconvert.dollar_universe;

import java.util.HashSet;

public class NodeGroupCollector extends HashSet<NodeGroup> {

  private static final long serialVersionUID = 3797716958245403804L;

  public NodeGroupCollector() {
    super(new HashSet<NodeGroup>());
  }

  public boolean hasDifferentNodes(NodeGroup nodeGroup) {
    NodeGroup existing = get(nodeGroup.getName());
    if (existing == null) {
      return false;
    }
    return existing.notEquals(nodeGroup);
  }

  /**
   * A linear scan that returns the first group whose name matches, or null when none does.
   */
  public NodeGroup get(String nodeGroupName) {
    NodeGroup nodeGroup = null;
    for (NodeGroup eNodeGroup : this) {

      if (eNodeGroup.getName().equalsIgnoreCase(nodeGroupName)) {
        nodeGroup = eNodeGroup;
        break;
      }
    }
    return nodeGroup;
  }

  public boolean containsNodeGroupWithName(String nodeGroupName) {
    return get(nodeGroupName) != null;
  }
}
