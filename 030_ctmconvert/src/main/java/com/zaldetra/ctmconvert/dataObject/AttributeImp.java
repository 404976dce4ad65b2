/*
 * Implements Attributes with each of its four methods returning null instead of an iterator,
 * stream, list or filtered set; SimpleAttributes is the list-backed implementation.
 */
package com.zaldetra.ctmconvert.dataObject;

import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;

public class AttributeImp implements Attributes {

    @Override
    public Iterator<IAttribute> iterator() {
        return null;
    }

    @Override
    public Stream<IAttribute> stream() {
        return null;
    }

    @Override
    public List<String> getValuesof(String attributeName) {
        return null;
    }

    @Override
    public Attributes filter(Predicate<IAttribute> predicate) {
        return null;
    }

}
