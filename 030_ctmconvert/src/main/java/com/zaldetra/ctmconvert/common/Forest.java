/*
 * Keeps a directed graph of distinct data values, each held once in a Node whose links are
 * recorded on both ends, so both successors and predecessors can be read back. addLink is the only
 * public way to add data: it creates any missing node, then links source to destination. Lookups
 * scan the node list linearly and match data by == or equals, while the Node sets hold nodes by
 * identity, since Node defines no equals. Nothing rejects cycles or self-links, so the structure
 * can hold any directed graph.
 */
package com.zaldetra.ctmconvert.common;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class Forest<T> implements Iterable<T>
{
	/**
	 * Nodes are kept in insertion order; iterator, toArray and toString follow that order.
	 */
	private ArrayList<Node<T>> nodes;

	public Forest()
	{
		nodes = new ArrayList<Node<T>>();
	}

	// add new node
	private Node<T> addNode(T data)
	{
		Node<T> newNode = new Node<T>(data);
		nodes.add(newNode);
		return newNode;
	}

	// adds missing nodes for both ends, then links source to destination
	public void addLink(T linkSource, T linkDestination)
	{
		// A node is added only when missing, which keeps one node per data value. Linking a to b
		// and then b to c reuses b's node and yields the chain a, b, c.
		if (!containsNode(linkSource))
			addNode(linkSource);
		
		if (!containsNode(linkDestination))
			addNode(linkDestination);
			
		Node<T> predecessor = getNode(linkSource);
		Node<T> successor = getNode(linkDestination);
		
		if(predecessor==null || successor==null)
			return;
		
		predecessor.addSuccessor(successor);
	}

	// checks whether the forest holds a node for the data
	public boolean containsNode(T data)
	{
		
		Node<T> node = getNode(data);
		
		if (node==null)
		{
			return false;
		}
		
		return true;
	}

	// get node if exist in the forest
	private Node<T> getNode(T data)
	{
		for(Node<T> node : nodes) {
			// The == test also covers null data: a node holding null matches a null lookup, which
			// the equals branch alone would never reach.
			if (node.data == data) {
				return node;
			} else if (node.data != null && node.data.equals(data)) {
				return node;
			}
		}
		return null;
	}

	public static class Node<T>
	{
		// contents
		private T data;

		// parents and children
		private Set<Node<T>> predecessors;
		private Set<Node<T>> successors;

		// creates an unlinked node
		public Node(T data)
		{

			this.data = data;
			this.predecessors = new HashSet<Node<T>>();
			this.successors = new HashSet<Node<T>>();
		}

		public void addSuccessor(Node<T> anotherNode)
		{
			// Linking is mutual: each side calls the other's add method, and the has-check stops
			// the call back once the other side already holds the link, so the recursion ends
			// after one round.
			this.successors.add(anotherNode);

			if (!anotherNode.hasPredecessor(this))
				anotherNode.addPredecessor(this);
		}

		public void addPredecessor(Node<T> anotherNode)
		{
			this.predecessors.add(anotherNode);

			if (!anotherNode.hasSuccessor(this))
				anotherNode.addSuccessor(this);
		}

		private boolean hasPredecessor(Node<T> node)
		{
			return this.predecessors.contains(node);
		}

		private boolean hasSuccessor(Node<T> node)
		{
			return this.successors.contains(node);
		}

		/**
		 * Returns the node's own set, not a copy.
		 */
		public Set<Node<T>> getSuccessors()
		{
			return this.successors;
		}

		public Set<Node<T>> getPredecessors()
		{
			return this.predecessors;
		}

		public T getData()
		{
			return this.data;
		}

		@Override
		public String toString()
		{
			StringBuilder b = new StringBuilder("Node=\n");

			b.append("data = " + this.data).append("\n");

			b.append("predecessors=");
			for (Node<T> node : predecessors)
				b.append(node.getData()).append("\t");
			b.append("\nsuccessors=");
			for (Node<T> node : successors)
				b.append(node.getData()).append("\t");

			return b.toString();
		}
	}

	/**
	 * Returns a new set of data values; data with no node yields an empty set, not null.
	 */
	public Set<T> getNodeSuccessors(T data)
	{
		Set<T> ret = new HashSet<T>();

		Node<T> node = getNode(data);

		if (node != null)
		{
			Set<Node<T>> successors = node.getSuccessors();

			for (Node<T> successor : successors)
				ret.add(successor.getData());
		}

		return ret;
	}

	public Set<T> getNodePredecessors(T data)
	{
		Set<T> ret = new HashSet<T>();

		Node<T> node = getNode(data);

		if (node != null)
		{
			Set<Node<T>> predecessors = node.getPredecessors();

			for (Node<T> predecessor : predecessors)
				ret.add(predecessor.getData());
		}

		return ret;
	}

	public int size()
	{
		return nodes.size();
	}

	@Override
	public Iterator<T> iterator()
	{
		// Iterates a snapshot list of the data, so nodes added after this call are not seen, and
		// the iterator's remove does not change the forest.
		List<T> dataList = nodes.stream().map(node -> node.getData())
				.collect(Collectors.toList());

		return dataList.iterator();
	}

	public Object[] toArray()
	{
		List<T> dataList = nodes.stream().map(node -> node.getData())
				.collect(Collectors.toList());

		return dataList.toArray();
	}

	@Override
	public String toString()
	{
		StringBuilder b = new StringBuilder("Forest nodes=\n");

		for (Node<T> node : nodes)
			b.append(node).append("\n");

		return b.toString();
	}

	public boolean isEmpty()
	{
		return nodes.isEmpty();
	}
}
