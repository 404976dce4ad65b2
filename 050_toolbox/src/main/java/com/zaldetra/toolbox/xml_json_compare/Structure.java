/*
 * Common view of a hierarchical document node: name, type, parent, string attributes, children,
 * and the key filter and mapper for its format. transformAttributes maps each key first and then
 * filters on the mapped key, so filter rules must name keys as they are after transformation.
 * Ordering by name lets children be sorted for pairwise comparison.
 */
package com.zaldetra.toolbox.xml_json_compare;

import java.util.List;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

public interface Structure extends Comparable<Structure>{
    String getName();
    String getType();

    Optional<Structure> getParent();

    List<Pair<String, String>> getAttributes();

    List<Structure> getChildren();

    Predicate<String> getFilter();
    Function<String, String> getMapper();

    default boolean hasChildren() {
        return !getChildren().isEmpty();
    }

    default List<Pair<String, String>> transformAttributes() {
        return getAttributes().stream()
            .map(attribute -> {
                String attributeKey = getMapper().apply(attribute.getKey());
                return (Pair<String, String>) new ImmutablePair<>(attributeKey, attribute.getValue());
            })
            .filter(attribute -> getFilter().test(attribute.getKey()))
            .sorted()
            .collect(Collectors.toList());
    }
    
    @Override
    default int compareTo(Structure other) {
        // Orders by name only, so nodes of different types with the same name compare as equal.
        return this.getName().compareTo(other.getName());
    }
}
