/*
 * Declares a store of entities arranged as a parent/child tree, each identified by an integer id
 * and described by key/value pairs. Callbacks receive entity ids for matching attributes. Children
 * can be filtered by key, or by key and value. Ancestors are searched upward by attribute or by
 * predicate, and stream() gives a DataObjectStream for chained query filtering.
 */
package com.zaldetra.ctmconvert.common.dataObject;

import com.zaldetra.ctmconvert.utils.Pair;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Predicate;

public interface DataObject {

    void WhenAttributeEqual(String attributeKey, String attributeValue, Consumer<Integer> consumer);

    /**
     * Adapts a Runnable to the id consumer and drops the id, so the runner runs once per matching
     * entity.
     */
    default void WhenAttributeEqual(String attributeKey, String attributeValue, Runnable runner) {
        WhenAttributeEqual(attributeKey, attributeValue, dummy -> runner.run());
    }

    void whenHasAttribute(String attribute, Consumer<Integer> consumer);

    default void whenHasAttribute(String attribute, Runnable runner) {
        whenHasAttribute(attribute, dummy -> runner.run());
    }

    List<Pair<String, String>> getAttributes(Integer unitId);

    List<String> getAttribute(String attributeKey, Integer unitId);

    Optional<String> findFirstAttribute(String attributeName, Integer unitId);

    DataObjectStream stream();

    List<Integer> getChildrenIds(Integer unitId);

    List<Integer> getChildrenIds(int oid, String attributeName);

    List<Integer> getIdsWhoHasAttribute(String attribute);

    List<Integer> getChildrenIds(int oid, String attributeName, String attributeValue);

    /**
     * Maps each child id to its parent id.
     */
    Map<Integer, Integer> getHirarchy();

    /**
     * Looks up each entity's pairs with getAttributes before calling the handler, unless an
     * implementation overrides this method.
     */
    default void foreachEntity(AttributeHandler handler) {
        Consumer<Integer> consumer = id -> handler.handle(id, getAttributes(id));
        foreachEntity(consumer);
    }

    void foreachEntity(Consumer<Integer> consumer);

    Optional<Integer> getParent(int childId);

    Optional<Integer> getFirstAncestor(int id, String key, String valueTofind);

    Optional<Integer> getFirstAncestor(int id, Predicate<Attributes> predicate);

    Optional<String> getAttributeValueFromParent(int childId, String attributeKey);

    @FunctionalInterface
    public static interface AttributeHandler {
        void handle(int entityID, List<Pair<String, String>> attributes);
    }

    @FunctionalInterface
    public static interface SpecificAttributeHandler {
        void handle(int entityID, String value);
    }

}
