/*
 * Wraps an ordered list of key/value pairs, in which a key may repeat, and answers lookups by key,
 * by exact pair, by value prefix or by a caller-supplied test. Every search scans the list in
 * order, so the first match is always the earliest pair.
 */
package com.zaldetra.ctmconvert.common.dataObject;

import com.zaldetra.ctmconvert.utils.Pair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.function.BiPredicate;

public class Attributes implements Iterable<Pair<String, String>> {
    private final List<Pair<String, String>> attributes;

    /**
     * Keeps the given list itself, so later changes made by the caller show up in iteration and
     * lookups.
     */
    public Attributes(List<Pair<String, String>> attributes) {
        super();
        this.attributes = attributes;
    }

    /**
     * Returns a fresh list, so adding or removing pairs in it leaves this object unchanged.
     */
    public List<Pair<String, String>> getPairs() {
        return new ArrayList<>(attributes);
    }

    @Override
    public Iterator<Pair<String, String>> iterator() {
        return attributes.iterator();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (Pair<String, String> pair : attributes) {
            builder.append(pair).append("\n");
        }
        return builder.toString();
    }

    /**
     * Collects every value whose key matches, in list order and with duplicates kept; an unknown
     * key gives an empty list.
     */
    public List<String> getValuesof(String attributeName) {
        List<String> ret = new ArrayList<>();
        for (Pair<String, String> attriute : attributes) {
            if (attriute.getKey().equals(attributeName)) {
                ret.add(attriute.getValue());
            }
        }
        return ret;
    }

    /**
     * Keeps whole pairs, with their keys, whose value begins with the prefix, and wraps them in a
     * new Attributes.
     */
    public Attributes getAttributesThatValueStartWith(String prefix) {
        List<Pair<String, String>> ret = new ArrayList<>();
        for (Pair<String, String> attriute : attributes) {
            if (attriute.getValue().startsWith(prefix)) {
                ret.add(attriute);
            }
        }

        return new Attributes(ret);
    }

    public boolean hasAttribute(String attributeName) {
        return attributes.stream().anyMatch(attribute -> attribute.getKey().equals(attributeName));
    }

    public boolean hasAttribute(String attributeName, String attributeValue) {
        return attributes.stream().anyMatch(attribute ->
                attribute.getKey().equals(attributeName) && attribute.getValue().equals(attributeValue));
    }

    public boolean hasAttribute(BiPredicate<String, String> predicate) {
        return attributes.stream().anyMatch(attribute -> predicate.test(attribute.getKey(), attribute.getValue()));
    }

    /**
     * Stops at the first pair with the key and returns empty when no pair has it.
     */
    public Optional<String> findFirstValue(String attributeName) {
        for (Pair<String, String> attribute : attributes) {
            if (attribute.getKey().equals(attributeName)) {
                return Optional.of(attribute.getValue());
            }
        }

        return Optional.empty();
    }
}
