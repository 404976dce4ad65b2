/*
 * Matches any Element whose tag name equals tagName, case-sensitively. The stored element is never
 * read by the test and serves only equals, which needs the same node, and hashCode.
 */
package com.zaldetra.ctmconvert.common.xml.predicates;

import org.w3c.dom.Element;

public class NamedTagPredicate extends ComparablePredicate {

    private final Element element;
    private final String tagName;

    public NamedTagPredicate(String tagName, Element element) {
        this.tagName = tagName;
        this.element = element;
    }

    @Override
    public boolean testImpl(Element other) {
        return tagName.equals(other.getTagName());
    }

    @Override
    public int hashCode() {
        // A null element gives 0; otherwise the two hashes are multiplied, wrapping around on int
        // overflow.
        return element == null ? 0 : element.hashCode() * 31 * tagName.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NamedTagPredicate other)) {
            return false;
        }

        boolean isSameNode = element.isSameNode(other.element);
        boolean isSameString = tagName.equals(other.tagName);
        return isSameNode && isSameString;
    }

}
