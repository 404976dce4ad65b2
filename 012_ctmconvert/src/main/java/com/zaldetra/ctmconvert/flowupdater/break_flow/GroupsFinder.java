/*
 * Partitions entities into groups of connected flows by depth-first search along successor edges,
 * started once from each head, meaning an entity with no predecessors. Each entity is visited at
 * most once; when a search reaches an entity already owned by an earlier group, the current head's
 * group is folded into that group, so heads that share any descendant end up together. Entities
 * that no head can reach, such as those in a cycle with no head feeding it, end up in no group.
 */
package com.zaldetra.ctmconvert.flowupdater.break_flow;

import com.zaldetra.ctmconvert.workspace.OrderableEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GroupsFinder {

	private Dependencies dependencies;
	private Set<OrderableEntity> visited;
	private Groups groups;
	private List<OrderableEntity> jobs;

	public class Groups {
		private Map<OrderableEntity, Group> jobsToGroups;
		private Set<Group> groups;

		public Groups() {
			jobsToGroups = new HashMap<>();
			groups = new HashSet<>();
		}

		public void addGroup(OrderableEntity head) {
			Group newGroup = new Group(head);
			jobsToGroups.put(head, newGroup);
			groups.add(newGroup);
		}

		public void addToGroupByHead(OrderableEntity head, OrderableEntity child) {
			Group group = jobsToGroups.get(head);
			group.add(child);
			jobsToGroups.put(child, group);
		}

		/**
		 * Moves every member of the head's group into the child's group and drops the head's
		 * group, so later additions under this head land in the merged group. It does nothing when
		 * the child has no group yet, which happens when the child was reached earlier in the
		 * current search but not yet added, because entities join a group only after their
		 * successors.
		 */
		public void mergeGroupsByChild(OrderableEntity child, OrderableEntity head) {
			Group childGroup = jobsToGroups.get(child);
			Group headGroup = jobsToGroups.get(head);
			if (childGroup == null || childGroup == headGroup) {
				return;
			}

			List<OrderableEntity> nodes = headGroup.getNodes();
			for (OrderableEntity node : nodes) {
				childGroup.add(node);
				jobsToGroups.put(node, childGroup);
			}
			headGroup.clear();
			groups.remove(headGroup);
		}

		@Override
		public String toString() {
			return "Groups [groups=" + groups + "]";
		}

		public List<Group> getGroups() {
			return new ArrayList<>(groups);
		}

	}

	public class Group {
		private Set<OrderableEntity> jobs;

		public Group(OrderableEntity head) {
			jobs = new HashSet<>();
			jobs.add(head);
		}

		public void clear() {
			jobs.clear();
		}

		public List<OrderableEntity> getNodes() {
			List<OrderableEntity> ret = new ArrayList<>();
			ret.addAll(jobs);
			return ret;
		}

		public void add(OrderableEntity job) {
			jobs.add(job);
		}

		@Override
		public String toString() {
			return "Group [jobs=" + jobs + "]";
		}
	}

	public GroupsFinder(List<OrderableEntity> jobs, Dependencies dependencies) {
		this.jobs = jobs;
		this.dependencies = dependencies;
		visited = new HashSet<>();
		groups = new Groups();
		createGroups();
	}

	private void createGroups() {
		List<OrderableEntity> heads = getHeads();
		for (OrderableEntity head : heads) {
			if (!isVisited(head)) {
				createGroup(head);
				dfsUtil(head, head);
			}
		}
	}

	/**
	 * Example: heads H1 and H2 both lead to A. The search from H1 yields the group {H1, A}; the
	 * search from H2 finds A already visited and merges {H2} into that group, giving the single
	 * group {H1, A, H2}.
	 */
	private void dfsUtil(OrderableEntity topHead, OrderableEntity node) {
		if (isVisited(node)) {
			groups.mergeGroupsByChild(node, topHead);
			return;
		}
		visited.add(node);
		if (isLeaf(node)) {
			groups.addToGroupByHead(topHead, node);
			return;
		}
		List<OrderableEntity> childs = getChilds(node);
		for (OrderableEntity child : childs) {
			dfsUtil(topHead, child);
		}
		groups.addToGroupByHead(topHead, node);
	}

	private List<OrderableEntity> getHeads() {
		List<OrderableEntity> ret = new ArrayList<>();
		for (OrderableEntity job : jobs) {
			if (dependencies.isHead(job)) {
				ret.add(job);
			}
		}
		return ret;
	}

	private boolean isVisited(OrderableEntity head) {
		return visited.contains(head);
	}

	private void createGroup(OrderableEntity head) {
		groups.addGroup(head);
	}

	private List<OrderableEntity> getChilds(OrderableEntity node) {
		return dependencies.getEntityDependencies(node);
	}

	private boolean isLeaf(OrderableEntity child) {
		List<OrderableEntity> childs = getChilds(child);
		boolean isLeaf = childs.isEmpty();
		return isLeaf;
	}

	public List<Group> getGroups() {
		return groups.getGroups();
	}
}
