/*
 * Holds a tree of entities in memory, each described by a list of key/value pairs, plus a separate
 * map from calendar name to content. store assigns increasing ids and updates three structures
 * together: the child-to-parent map, the parent-to-children lists, and the PairToID index from
 * keys and key/value pairs to entity ids. The lookup methods read whichever structure fits, and
 * ancestor searches climb childToParent one parent at a time. OnMemoryStream reads these maps
 * directly and narrows a working id list through successive queries before passing ids, children
 * or attribute values to callbacks.
 */
package com.zaldetra.ctmconvert.common.dataObject;

import com.zaldetra.ctmconvert.common.dataObject.query.DataObjectQuery;
import com.zaldetra.ctmconvert.utils.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class OnMemoryStorer implements DataObject {

    /**
     * Maps child id to parent id; an id absent from this map has no parent, which ends ancestor
     * walks.
     */
    private final Map<Integer, Integer> childToParent;
    /**
     * Maps a parent id to its children in store order; the parent need not be a stored entity.
     */
    private final Map<Integer, List<Integer>> parentChildMap;
    private final Map<Integer, List<Pair<String, String>>> entitiesAttributes;
    private final OnMemoryStorer.PairToID pairToId;
    private final Map<String, String> calendars;
    /**
     * Last id handed out; store pre-increments it, so the first entity gets 1.
     */
    private int currentUnitID = 0;

    public OnMemoryStorer() {
        this.childToParent = new HashMap<>();
        this.parentChildMap = new HashMap<>();
        this.entitiesAttributes = new HashMap<>();
        this.pairToId = new PairToID();
        this.calendars = new HashMap<>();
    }

    /**
     * Example: on a new store, store(0, attrs) returns 1, records 1→0 and adds 1 to the children
     * of 0. The attribute list is kept by reference, but the PairToID index is built only here, so
     * pairs added to the list afterwards are missed by key lookups.
     */
    public int store(int parentId, List<Pair<String, String>> attributes) {
        int id = ++currentUnitID;

        childToParent.put(id, parentId);
        parentChildMap.computeIfAbsent(parentId, ArrayList::new).add(id);
        entitiesAttributes.put(id, attributes);

        for (Pair<String, String> pair : attributes) {
            pairToId.put(pair, id);
        }

        return id;
    }

    public void storeCalendar(String name, String content) {
        calendars.put(name, content);
    }

    public String getCalendar(String name) {
        return calendars.get(name);
    }

    /**
     * Returns the live map, so callers can add or remove calendars through it.
     */
    public Map<String, String> getCalendars() {
        return calendars;
    }

    public Map<Integer, Integer> getHirarchy() {
        return new HashMap<>(this.childToParent);
    }

    /**
     * Iterates in HashMap key order and passes each stored list itself, not a copy.
     */
    @Override
    public void foreachEntity(AttributeHandler handler) {

        for (Integer id : entitiesAttributes.keySet()) {
            List<Pair<String, String>> attributes = entitiesAttributes.get(id);
            handler.handle(id, attributes);
        }
    }

    @Override
    public void foreachEntity(Consumer<Integer> consumer) {
        entitiesAttributes.keySet().forEach(consumer);
    }

    public Map<Integer, List<Pair<String, String>>> getEntitiesAttributes() {
        return entitiesAttributes;
    }

    /**
     * Ids arrive in ascending order, because store appends each new, larger id to the pair's list.
     */
    @Override
    public void WhenAttributeEqual(String attributeKey, String attributeValue, Consumer<Integer> consumer) {
        List<Integer> ids = pairToId.getIdsThatHaveKeyWithValue(attributeKey, attributeValue);

        for (Integer integer : ids) {
            consumer.accept(integer);
        }
    }

    /**
     * Returns a copy; an unknown id gives an empty list.
     */
    @Override
    public List<Pair<String, String>> getAttributes(Integer unitId) {

        List<Pair<String, String>> ret = new ArrayList<>();
        if (entitiesAttributes.containsKey(unitId)) {
            ret.addAll(entitiesAttributes.get(unitId));
        }

        return ret;
    }

    @Override
    public List<String> getAttribute(String attributeKey, Integer unitId) {

        List<String> ret = new ArrayList<>();

        for (Pair<String, String> pair : getAttributes(unitId)) {
            if (pair.getKey().equals(attributeKey)) {
                ret.add(pair.getValue());
            }
        }

        return ret;
    }

    @Override
    public OnMemoryStream stream() {
        return new OnMemoryStream(this);
    }

    /**
     * Returns the stored children list itself when the parent has children, so changes to it alter
     * the tree; otherwise returns a new empty list.
     */
    @Override
    public List<Integer> getChildrenIds(Integer unitId) {
        return parentChildMap.getOrDefault(unitId, new ArrayList<>());
    }

    /**
     * Copies the children first, so retainAll on the result leaves the stored list intact.
     */
    @Override
    public List<Integer> getChildrenIds(int unitId, String WithAttribute) {
        List<Integer> ret = new ArrayList<>(getChildrenIds(unitId));
        List<Integer> idsWithAttribute = pairToId.getIdWhoHasKey(WithAttribute);

        ret.retainAll(idsWithAttribute);

        return ret;
    }

    @Override
    public List<Integer> getChildrenIds(int unitId, String withAttributeName, String withAttributeValue) {
        List<Integer> ret = new ArrayList<>();

        if (parentChildMap.containsKey(unitId)) {
            ret.addAll(parentChildMap.get(unitId));
        }

        // retainAll keeps the children's order and drops those without this exact key/value pair.
        List<Integer> idsWithAttribute = pairToId.getIdsThatHaveKeyWithValue(withAttributeName, withAttributeValue);
        ret.retainAll(idsWithAttribute);
        return ret;
    }

    @Override
    public void whenHasAttribute(String attribute, Consumer<Integer> consumer) {
        List<Integer> ids = pairToId.getIdWhoHasKey(attribute);

        if (ids != null) {
            ids.forEach(consumer);
        }
    }

    /**
     * Copied because getIdWhoHasKey may return an immutable empty list; the order follows a
     * HashSet, not id order.
     */
    @Override
    public List<Integer> getIdsWhoHasAttribute(String attribute) {
        List<Integer> ids = pairToId.getIdWhoHasKey(attribute);
        return new ArrayList<>(ids);
    }

    @Override
    public Optional<Integer> getParent(int childId) {
        Integer parentId = childToParent.get(childId);
        return Optional.ofNullable(parentId);
    }

    /**
     * Starts at the parent, never the entity itself, and climbs until an ancestor holds the value
     * under the key; reaching an id with no parent returns empty.
     */
    @Override
    public Optional<Integer> getFirstAncestor(int id, String key, String valueTofind) {
        Optional<Integer> candidateParent = getParent(id);

        while (candidateParent.isPresent()) {
            Integer parentId = candidateParent.get();
            List<String> attributeValues = getAttribute(key, parentId);

            if (attributeValues.contains(valueTofind)) {
                return candidateParent;
            }

            candidateParent = getParent(parentId);
        }

        return candidateParent;
    }

    /**
     * Same climb as above, but tests each ancestor's pairs wrapped in Attributes.
     */
    @Override
    public Optional<Integer> getFirstAncestor(int id, Predicate<Attributes> predicate) {
        Optional<Integer> candidateParent = getParent(id);

        while (candidateParent.isPresent()) {
            Integer parentId = candidateParent.get();
            List<Pair<String, String>> attributePairs = getAttributes(parentId);
            Attributes attributes = new Attributes(attributePairs);

            if (predicate.test(attributes)) {
                return candidateParent;
            }
            candidateParent = getParent(parentId);
        }

        return Optional.empty();
    }

    /**
     * Example: in the chain 3→2→1, where only 1 has key K with values a then b, child 3 gives
     * Optional "a".
     */
    @Override
    public Optional<String> getAttributeValueFromParent(int childId, String attributeKey) {
        Optional<Integer> candidateParent = getFirstAncestor(childId, attributes -> attributes.hasAttribute(attributeKey));

        return candidateParent
                .map(this::getAttributes)
                .flatMap(attr -> attr.stream()
                        .filter(attribute -> attribute.getKey().equals(attributeKey))
                        .findFirst())
                .map(Pair::getValue);
    }

    @FunctionalInterface
    public static interface ParentHandler {
        void handle(int childId, int parentId);
    }

    /**
     * Holds entitesList as null until the first filter. forEachChildesIds and forEachAttributes
     * loop over it directly, so they need at least one filter first, while forEachEntityId does
     * nothing on null.
     */
    public static class OnMemoryStream implements DataObjectStream {

        private final OnMemoryStorer db;
        private List<Integer> entitesList;

        public OnMemoryStream(OnMemoryStorer onMemoryStorer) {
            this.db = onMemoryStorer;
            this.entitesList = null;
        }

        @Override
        public OnMemoryStream filterEntites(DataObjectQuery condition) {
            List<Integer> ret = condition.filter(db);
            filter(ret);
            return this;
        }

        /**
         * The first filter adopts the query result as is; each later filter keeps only ids that
         * are also in the new list, preserving the current order.
         */
        private void filter(List<Integer> fileredList) {
            if (entitesList == null) {
                entitesList = fileredList;
            } else {
                entitesList = entitesList
                        .stream()
                        .filter(fileredList::contains)
                        .collect(Collectors.toList());
            }
        }

        @Override
        public void forEachChildesIds(ParentHandler handler) {
            // Calls the handler with the child id first and the parent id second; entities with no
            // children are skipped.
            for (Integer unitId : entitesList) {
                List<Integer> childIds = db.parentChildMap.getOrDefault(unitId, Collections.emptyList());

                for (Integer childId : childIds) {
                    handler.handle(childId, unitId);
                }
            }
        }

        @Override
        public void forEachEntityId(Consumer<Integer> consumer) {
            if (entitesList != null) {
                for (Integer unitId : entitesList) {
                    consumer.accept(unitId);
                }
            }
        }

        @Override
        public void forEachAttributes(AttributeHandler handler) {
            for (Integer unitId : entitesList) {
                List<Pair<String, String>> attributes = db.entitiesAttributes.get(unitId);
                handler.handle(unitId, attributes);
            }
        }

        @Override
        public void forEachEntityIdWithSpecificAttribute(String attribute, SpecificAttributeHandler consumer) {
            // Narrows the stream itself by the key, so this works with no earlier filter, and the
            // narrowing stays for later calls.
            List<Integer> ids = db.pairToId.getIdWhoHasKey(attribute);
            filter(ids);

            for (Integer unitId : entitesList) {
                List<Pair<String, String>> attributes = db.getAttributes(unitId);
                // Makes one callback per value, so an entity with the key twice is handled twice.
                attributes
                        .stream()
                        .filter(pair -> pair.getKey().equals(attribute))
                        .map(Pair::getValue)
                        .forEach(value -> consumer.handle(unitId, value));
            }

        }

    }

    /**
     * Indexes key/value pairs: keyToPair lists each key's distinct pairs in first-seen order, and
     * PairToIds lists the ids holding each pair. Example: entity 1 with (A,x),(A,y) and entity 2
     * with (A,x) give A→[(A,x),(A,y)], (A,x)→[1,2] and (A,y)→[1].
     */
    public static class PairToID {
        private final HashMap<String, List<Pair<String, String>>> keyToPair;
        private final HashMap<Pair<String, String>, ArrayList<Integer>> PairToIds;

        public PairToID() {
            keyToPair = new LinkedHashMap<>();
            PairToIds = new HashMap<>();
        }

        @Override
        public String toString() {
            return super.toString() + "\nPairToID [keyToPair=" + keyToPair + "]";
        }

        /**
         * An id is added once per occurrence, so an entity listing an equal pair twice appears
         * twice under it.
         */
        public void put(Pair<String, String> pair, int id) {
            if (!PairToIds.containsKey(pair)) {
                PairToIds.put(pair, new ArrayList<>());
            }

            if (!keyToPair.containsKey(pair.getKey())) {
                keyToPair.put(pair.getKey(), new ArrayList<>());
            }

            PairToIds.get(pair).add(id);

            if (!keyToPair.get(pair.getKey()).contains(pair)) {
                keyToPair.get(pair.getKey()).add(pair);
            }
        }

        /**
         * Looks up with a newly built Pair, so matching relies on Pair's equals and hashCode;
         * returns a copy, which is empty when the pair was never seen.
         */
        public List<Integer> getIdsThatHaveKeyWithValue(String Key, String Value) {
            Pair<String, String> pair = new Pair<>(Key, Value);

            ArrayList<Integer> ret = new ArrayList<>();
            ArrayList<Integer> ids = PairToIds.get(pair);

            if (ids != null) {
                ret.addAll(ids);
            }

            return ret;
        }

        /**
         * Unions the ids over all pairs with the key and drops duplicates through a set; in the
         * example above, key A gives 1 and 2.
         */
        public List<Integer> getIdWhoHasKey(String key) {
            if (!keyToPair.containsKey(key)) {
                return Collections.emptyList();
            }
            List<Pair<String, String>> pairsWithId = keyToPair.get(key);
            Set<Integer> set = new HashSet<>();

            for (Pair<String, String> pair : pairsWithId) {
                ArrayList<Integer> ids = PairToIds.get(pair);
                set.addAll(ids);
            }

            return new ArrayList<>(set);
        }
    }

    /**
     * Returns the first value in stored pair order, or empty when the id or key is missing.
     */
    @Override
    public Optional<String> findFirstAttribute(String attributeName, Integer unitId) {
        return getAttribute(attributeName, unitId).stream().findFirst();
    }

    /**
     * Writes one line per pair, as id, key and value separated by tabs, after the class name.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder(this.getClass().getName() + "\n");

        for (Integer id : entitiesAttributes.keySet()) {
            List<Pair<String, String>> attributes = entitiesAttributes.get(id);

            for (Pair<String, String> pair : attributes) {
                stringBuilder
                        .append(id)
                        .append("\t")
                        .append(pair.getKey())
                        .append("\t")
                        .append(pair.getValue())
                        .append("\n");
            }
        }

        return stringBuilder.toString();
    }

}
