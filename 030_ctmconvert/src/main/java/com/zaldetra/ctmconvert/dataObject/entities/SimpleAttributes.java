/*
 * Holds attributes in an ArrayList that keeps insertion order and duplicates; lookups scan it
 * front to back, and filter copies the matching attributes into a new SimpleAttributes that shares
 * the same attribute objects.
 */
package com.zaldetra.ctmconvert.dataObject.entities;

import com.zaldetra.ctmconvert.dataObject.Attributes;
import com.zaldetra.ctmconvert.dataObject.IAttribute;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;

public class SimpleAttributes implements Attributes {

    private List<IAttribute> attributes = new ArrayList<>();

    @Override
    public Iterator<IAttribute> iterator() {
        return this.attributes.iterator();
    }

    @Override
    public Stream<? extends IAttribute> stream() {
        return this.attributes.stream();
    }

    /**
     * Collects every value for that name in insertion order, so a repeated name gives several
     * values and an unknown name an empty list.
     */
    @Override
    public List<String> getValuesof(String attributeName) {
        List<String> ret = new ArrayList<>();
        for (IAttribute attribute : this.attributes) {
            if (attribute.getName().equals(attributeName))
                ret.add(attribute.getValue());
        }
        return ret;
    }

    @Override
    public Attributes filter(Predicate<IAttribute> predicate) {
        SimpleAttributes ret = new SimpleAttributes();
        for (IAttribute attribute : this.attributes) {
            if (predicate.test(attribute))
                ret.add(attribute);
        }
        return ret;
    }

    /**
     * Appends without checking for an existing attribute of the same name.
     */
    public void add(IAttribute attribute) {
        this.attributes.add(attribute);
    }

    /**
     * Uses each attribute's own toString, one per line.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (IAttribute iAttribute : this.attributes) {
            sb.append(iAttribute).append("\n");

        }
        return "SimpleAttributes [attributes=" + sb.toString() + "]";
    }

}
