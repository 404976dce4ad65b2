/*
 * A generic tree node holding its data, a parent link fixed at construction and a list of child
 * nodes that only grows. The constructor does not add the node to its parent, so the caller must
 * also call addChild on the parent.
 */
package com.zaldetra.ctmconvert.dollar_universe;

import java.util.ArrayList;
import java.util.List;

/**
 * One node of a {@link Tree}: its data, its parent node (null for the root) and its child nodes in
 * the order they were added.
 */
public class TreeNode<T> {
    final T data;
    private final TreeNode<T> parent;
    private final List<TreeNode<T>> children = new ArrayList<>();

    public TreeNode(TreeNode<T> parent, T data) {
        this.parent = parent;
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public TreeNode<T> getParent() {
        return parent;
    }

    public void addChild(TreeNode<T> child) {
        children.add(child);
    }

    /**
     * @return the data of the child nodes, in the order they were added
     */
    public List<T> getChildren() {
        // Returns a fresh list of the children's data, so changing it does not alter the node.
        List<T> ret = new ArrayList<>();
        for (TreeNode<T> child : children) {
            ret.add(child.getData());
        }
        return ret;
    }

    @Override
    public String toString() {
        return String.valueOf(data);
    }
}
