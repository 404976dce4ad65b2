/*
 * Describes a collection of name/value attributes that can be iterated, streamed, filtered and
 * searched by name; every default lookup scans stream() in order, so an implementation only
 * supplies stream to make them work.
 */
package com.zaldetra.ctmconvert.dataObject;

import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Stream;

public interface Attributes extends Iterable<IAttribute> {

    @Override
    Iterator<IAttribute> iterator();

    Stream<? extends IAttribute> stream();

    List<String> getValuesof(String attributeName);

    /**
     * Returns the value of the first attribute with that name in stream order, and empty when none
     * matches or that value is null.
     */
    default Optional<String> findFirst(String attributeName) {
        return stream().filter(attribute -> attribute.getName().equals(attributeName)).findFirst()
                        .map(IAttribute::getValue);
    }

    Attributes filter(Predicate<IAttribute> predicate);

    default boolean hasAttribute(String attributeName) {
        return stream().anyMatch(attribute -> attribute.getName().equals(attributeName));
    }

    /**
     * Name and value must both match on the same attribute, not on two different ones.
     */
    default boolean hasAttribute(String attributeName, String attributeValue) {
        return stream()
                        .anyMatch(attribute -> attribute.getName().equals(attributeName)
                                        && attribute.getValue().equals(attributeValue));
    }

    default boolean hasAttribute(Predicate<IAttribute> predicate) {
        return stream().anyMatch(attribute -> predicate.test(attribute));
    }

}
