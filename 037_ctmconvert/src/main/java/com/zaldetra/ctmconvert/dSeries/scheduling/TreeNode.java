/*
 * Holds a value and an ordered list of child nodes built by addChild, which returns the new child
 * so callers can keep adding below it. The predicate lookups search one level deep, the node
 * itself included, while getAllNodes walks the whole subtree.
 */
package com.zaldetra.ctmconvert.dSeries.scheduling;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * A node of the schedule token tree. The lookups by predicate look at this node first and then at
 * its direct children, in the order they were added.
 */
public class TreeNode<T> {
    private final T data;
    private final List<TreeNode<T>> children = new ArrayList<>();

    public TreeNode(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    /**
     * @return the new child node, holding the given data
     */
    public TreeNode<T> addChild(T childData) {
        TreeNode<T> child = new TreeNode<>(childData);
        children.add(child);
        return child;
    }

    public List<TreeNode<T>> getChildren() {
        // The live list is returned, so changes to it change the tree.
        return children;
    }

    public TreeNode<T> getFirstChild() {
        // Throws NoSuchElementException when the node has no children.
        return children.getFirst();
    }

    public Optional<TreeNode<T>> getChildBy(Predicate<TreeNode<T>> predicate) {
        // The node itself is tested first, so a matching parent is returned ahead of its children.
        return selfAndChildren().filter(predicate).findFirst();
    }

    public List<TreeNode<T>> getChildrenBy(Predicate<TreeNode<T>> predicate) {
        return selfAndChildren().filter(predicate).collect(Collectors.toList());
    }

    /**
     * @return this node and all its descendants, depth first, each node before its children
     */
    public List<TreeNode<T>> getAllNodes() {
        List<TreeNode<T>> nodes = new ArrayList<>();
        nodes.add(this);
        // For a root with children A and B, where A has child A1, the result is root, A, A1, B.
        children.forEach(child -> nodes.addAll(child.getAllNodes()));
        return nodes;
    }

    private Stream<TreeNode<T>> selfAndChildren() {
        return Stream.concat(Stream.of(this), children.stream());
    }
}
