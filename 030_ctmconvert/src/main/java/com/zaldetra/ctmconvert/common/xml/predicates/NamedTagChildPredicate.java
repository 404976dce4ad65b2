/*
 * Matches an Element when its tag name equals tagName and its parent node is DOM-equal to the
 * stored element. Two predicates are equal only when they hold the very same element node and
 * equal tag names.
 */
package com.zaldetra.ctmconvert.common.xml.predicates;

import org.w3c.dom.Element;

/**
 * Test the node:
 * 1. its parent is equal to the element
 * 2. its tag is the same
 *
 */
public class NamedTagChildPredicate extends ComparablePredicate {

    private Element element;
    private String tagName;

    public NamedTagChildPredicate(String tagName, Element element) {
        this.tagName = tagName;
        this.element = element;
    }

    @Override
    public boolean testImpl(Element other) {
        // isEqualNode compares node content, not identity, so a child of a different but identical
        // parent also passes.
        boolean isOtherChildOfThis = element.isEqualNode(other.getParentNode());
        boolean isOtherTagNameMatch = tagName.equals(other.getTagName());
        return isOtherChildOfThis && isOtherTagNameMatch;
    }

    @Override
    public int hashCode() {
        return element == null ? 0 : element.hashCode() * 31 * tagName.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NamedTagChildPredicate other)) {
            return false;
        }
        boolean isSameNode = element.isSameNode(other.element);
        boolean isSameString = tagName.equals(other.tagName);
        return isSameNode && isSameString;
    }
}
