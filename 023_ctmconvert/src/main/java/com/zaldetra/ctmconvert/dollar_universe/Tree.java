/*
 * Stores a rooted tree of distinct values in which every node is also kept in one flat list in the
 * order it was added. Lookups, iteration, size and the flat listings scan that list, while parent
 * and child links serve paths and pre-order walks. Nodes are found by equals on their data, so
 * each value appears at most once and identifies its own node. A root must exist, through the
 * value constructor or reset, before addChild can attach anything.
 */
package com.zaldetra.ctmconvert.dollar_universe;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Consumer;

// Iterable so the tree can be used directly in a for-each loop
public class Tree<T> implements Iterable<T> {

    private TreeNode<T> root;
    /**
     * Holds the root and every added node in the order they were added; after reset the root is
     * first.
     */
    private ArrayList<TreeNode<T>> allNodes;

    public Tree(T rootData) {
        reset(rootData);
    }
    /**
     * Leaves root unset and the list empty, so getNode finds nothing and addChild returns false
     * until reset supplies a root.
     */
    public Tree() {
        allNodes = new ArrayList<>();
    }
    public void reset(T rootData) {
        root = new TreeNode<T>(null, rootData);
        allNodes = new ArrayList<>();
        allNodes.add(root);
    }


    /**
     * Returns false and changes nothing when the parent value is absent or the child value is
     * already present, so a value can never get a second parent.
     */
    public boolean addChild(T parent, T child) {
        TreeNode<T> parentNode = getNode(parent);
        if (parentNode != null) {
            if (contains(child)) {
                return false;
            }
            TreeNode<T> childNode = new TreeNode<T>(parentNode, child);
            parentNode.addChild(childNode);
            allNodes.add(childNode);
            return true;
        }
        return false;
    }

    /**
     * Linear scan comparing with equals, so each lookup costs time proportional to the tree size.
     */
    private TreeNode<T> getNode(T data){
        for (TreeNode<T> treeNode : allNodes) {
            if (treeNode.data.equals(data)) {
                return treeNode;
            }
        }
        return null;
    }

    public T getRoot() {
        return root.getData();
    }

    /**
     * Walks parent links upward, so the list starts with the element and ends with the root: with
     * root A, child B and grandchild C, passing C gives [C, B, A]. An absent element gives an
     * empty list.
     */
    public List<T> getPathFromRoot(T element) {
        List<T> path = new ArrayList<>();
        if (!contains(element)) {
            return path;
        }
        TreeNode<T> node = getNode(element);
        while(node != null) {
            path.add(node.getData());
            node = node.getParent();
        }
        return path;
    }
    /**
     * @param element The element whose children we want
     * @return The List of elements that are children of the given element
     */
    public List<T> getChildren(T element) {
        ArrayList<T> children = new ArrayList<>();
        TreeNode<T> elementNode = getNode(element);
        if (elementNode != null) {
            children.addAll(elementNode.getChildren());
        }
        return children;
    }

    public List<T> getAllElements() {
        ArrayList<T> elements = new ArrayList<>();
        for (TreeNode<T> childNode : allNodes) {
            elements.add(childNode.getData());
        }
        return elements;
    }
    public T getParent(T child) {
        TreeNode<T> node = getNode(child);
        if (node == null)
            return null;
        TreeNode<T> parentNode = node.getParent();
        if (parentNode == null)
            return null;
        return parentNode.getData();
    }
    /**
     * False both for a value not in the tree and for the root.
     */
    public boolean hasParent(T child) {
        TreeNode<T> node = getNode(child);
        if (node == null)
            return false;
        TreeNode<T> parentNode = node.getParent();
        if (parentNode == null)
            return false;
        return true;
    }
    /**
     * @return The total number of elements in this tree
     */
    public int size() {
        return allNodes.size();
    }

    /**
     * @return <code>true</code> if this tree contains no elements
     */
    public boolean isEmpty() {
        return allNodes.isEmpty();
    }

    public boolean contains(T o) {
        return getNode(o) != null;
    }

    /**
     * Yields data in insertion order, the same order as getAllElements and toList, not in tree
     * order.
     */
    @Override
    public Iterator<T> iterator() {
        final Iterator<TreeNode<T>> iterator = allNodes.iterator();
        Iterator<T> ret = new Iterator<T>() {
            @Override
            public boolean hasNext() {
                return iterator.hasNext();
            }

            @Override
            public T next() {
                return iterator.next().getData();
            }
        };
        return ret;
    }

    public List<T> toList() {
        ArrayList<T> ret = new ArrayList<T>();
        for(TreeNode<T> t : allNodes) ret.add(t.getData());
        return ret;
    }

    /**
     * Leaves root null, so reset must be called before getRoot or the pre-order methods are used
     * again.
     */
    public void clear() {
        allNodes.clear();
        root = null;
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Tree \n root="+root).append("\n");
        for (TreeNode<T> childNode : allNodes) {
            b.append("tree child="+childNode).append("\n");
        }
        return b.toString();
    }
    /**
     * Visits a node before its children, recursing through getChildren, which scans the node list
     * once per visited node.
     */
    public void forEachPreOrder(Consumer<? super T> action) {
        T root = getRoot();
        forEachPreOrder(root,action);
    }
    private void forEachPreOrder(T element, Consumer<? super T> action) {
        action.accept(element);
        List<T> children = getChildren(element);
        for (T child : children)
            forEachPreOrder(child,action);

    }
    public List<T> toListPreOrder() {
        List<T> elements = new ArrayList<>();
        forEachPreOrder(element -> elements.add(element));
        return elements;
    }

    public boolean isRoot(T element) {
        return getRoot().equals(element);
    }
}
