/*
 * A sorted set of node names that also carries a group name. equals and hashCode take both the
 * name and the members into account, while notEquals compares the members alone.
 */
package com.zaldetra.ctmconvert.dollar_universe;

import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;

/**
 * A host group to be created in the target: its name and the names of its member nodes (kept
 * sorted, so the nodes list reads the same for the same members).
 */
public class NodeGroup extends TreeSet<String> {

  private static final long serialVersionUID = 1L;

  private final String name;

  public NodeGroup(String name) {
    this.name = name;
  }

  public NodeGroup(String name, Set<String> nodes) {
    this(name);
    addAll(nodes);
  }

  public String getName() {
    return name;
  }

  /**
   * True when the other group has other member nodes, whatever the names.
   */
  public boolean notEquals(NodeGroup other) {
    // Both sides are copied into plain TreeSets, so the comparison is set equality of members
    // only, without this class's name check.
    return !new TreeSet<>(this).equals(new TreeSet<>(other));
  }

  public String getNodesAsString() {
    // For example, members b and a give "a,b", in sorted order.
    return String.join(",", this);
  }

  /**
   * Two groups are equal when both the name and the member nodes are the same.
   */
  @Override
  public boolean equals(Object o) {
    return o instanceof NodeGroup && Objects.equals(name, ((NodeGroup) o).name) && super.equals(o);
  }

  @Override
  public int hashCode() {
    return Objects.hash(name, super.hashCode());
  }
}
