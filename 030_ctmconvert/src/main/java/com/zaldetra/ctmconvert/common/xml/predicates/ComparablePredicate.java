/*
 * Base for Element predicates: test is final and forwards to the abstract testImpl, while equals
 * returns false for any argument and hashCode is always 0.
 */
package com.zaldetra.ctmconvert.common.xml.predicates;

import java.util.function.Predicate;

import org.w3c.dom.Element;

public abstract class ComparablePredicate implements Predicate<Element> {

    @Override
    public boolean equals(Object object) {
        return false;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public final boolean test(Element subjectElement) {
        return testImpl(subjectElement);
    }

    public abstract boolean testImpl(Element subjectElement);

}
