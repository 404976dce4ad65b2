/*
 * Matches elements whose parent node is structurally equal to a given element.
 */
package com.zaldetra.ctmconvert.common.xml.predicates;

import org.w3c.dom.Element;

/**
 * Test the node: its parent is equal to the element, whatever its tag.
 */
public class ChildPredicate extends ComparablePredicate {

    private final Element element;

    public ChildPredicate(Element element) {
        this.element = element;
    }

    @Override
    public boolean testImpl(Element other) {
        // isEqualNode compares node type, names, attributes and children, so a structurally
        // identical parent somewhere else also matches.
        return element.isEqualNode(other.getParentNode());
    }

    @Override
    public int hashCode() {
        return element == null ? 0 : element.hashCode() * 31;
    }

    @Override
    public boolean equals(Object obj) {
        // equals uses node identity through isSameNode, so two predicates are equal only when they
        // hold the very same element.
        return obj instanceof ChildPredicate other && element.isSameNode(other.element);
    }
}
