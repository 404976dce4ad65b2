/*
 * Keeps every stored DataEntity in an insertion-ordered list plus two maps, child to parent and
 * parent to children, so parent and child lookups need no scan. store is the only writer: it
 * checks the parent is already listed, then records the new entity in all three. Queries first
 * confirm the entity is listed, then read the maps; getFirstAncestor climbs through getParentOf.
 * PairToID is a separate key/value index with its own put and lookups.
 */
package com.zaldetra.ctmconvert.dataObject.entities;

import com.zaldetra.ctmconvert.dataObject.Attributes;
import com.zaldetra.ctmconvert.dataObject.Data;
import com.zaldetra.ctmconvert.dataObject.DataEntity;
import com.zaldetra.ctmconvert.dataObject.DataObject;
import com.zaldetra.ctmconvert.dataObject.IAttribute;
import com.zaldetra.ctmconvert.utils.Pair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * a DataEntity can be added with the same {@link Data} more than once but with different instances of DataEntity
 */
public class InMemoryDataObject implements DataObject {

    /**
     * Membership checks use List.contains, which is linear and compares by equals, meaning
     * identity for DataEntityImp.
     */
    private List<DataEntity> entites = new ArrayList<>();

    private Cache cache = new Cache();

    /**
     * Any call to add throws UnsupportedOperationException.
     */
    public class Cache {
        public void add(Predicate<DataEntity> predicate, List<DataEntity> ret) {
            throw new UnsupportedOperationException();

        }

    }

    /**
     * Filled only by store for entities given a parent; roots have no entry, so getParentOf
     * returns empty for them.
     */
    private Map<DataEntity, DataEntity> childToParent;
    private parentIdTochildsId          parentChildMap;

    /**
     * Maps a parent to its children in the order they were stored.
     */
    public class parentIdTochildsId extends HashMap<DataEntity, ArrayList<DataEntity>> {

        private static final long serialVersionUID = -6486716711115532959L;

        /**
         * Overloads HashMap.put with a single child: it creates the parent's list on first use and
         * appends, so a child passed twice is listed twice.
         */
        public void put(DataEntity parnet, DataEntity child) {
            if (!this.containsKey(parnet))
                this.put(parnet, new ArrayList<DataEntity>());
            this.get(parnet).add(child);
        }

        /**
         * Returns a copy, empty for an unknown parent, so callers cannot change the map through
         * it.
         */
        public ArrayList<DataEntity> getChilds(DataEntity parnet) {
            ArrayList<DataEntity> ret = new ArrayList<>();
            if (this.containsKey(parnet))
                ret.addAll(this.get(parnet));

            return ret;
        }
    }

    public InMemoryDataObject() {

        this.childToParent = new HashMap<>();
        this.pairToId = new PairToID();
        this.parentChildMap = new parentIdTochildsId();
    }

    // index of entities by their key/value pairs
    public class PairToID {

        @Override
        public String toString() {
            return super.toString() + "\n" + "PairToID [keyToPair=" + keyToPair + "]";
        }

        /**
         * Per key, the distinct pairs seen, in first-seen order; the keys also keep insertion
         * order.
         */
        private HashMap<String, List<Pair<String, String>>> keyToPair;

        /**
         * Per pair, every entity put under it, duplicates included.
         */
        private HashMap<Pair<String, String>, ArrayList<DataEntity>> PairToIds;

        public PairToID() {
            this.keyToPair = new LinkedHashMap<>();
            this.PairToIds = new HashMap<>();
        }

        /**
         * Example: put((k,a),E1), put((k,b),E1), put((k,a),E2) leaves keyToPair k to [(k,a),(k,b)]
         * and PairToIds (k,a) to [E1,E2] and (k,b) to [E1].
         */
        public void put(Pair<String, String> pair, DataEntity id) {
            if (!this.PairToIds.containsKey(pair))
                this.PairToIds.put(pair, new ArrayList<DataEntity>());
            if (!this.keyToPair.containsKey(pair.getKey()))
                this.keyToPair.put(pair.getKey(), new ArrayList<>());
            this.PairToIds.get(pair).add(id);
            if (!this.keyToPair.get(pair.getKey()).contains(pair))
                this.keyToPair.get(pair.getKey()).add(pair);
        }

        /**
         * Builds a new Pair for the lookup, so matching rests on Pair's equals and hashCode;
         * returns a copy, empty when nothing matches.
         */
        public List<DataEntity> getIdsThatHaveKeyWithValue(String Key, String Value) {
            Pair<String, String> pair = new Pair<>(Key, Value);

            ArrayList<DataEntity> ret = new ArrayList<>();

            ArrayList<DataEntity> ids = this.PairToIds.get(pair);
            if (ids != null)
                ret.addAll(ids);
            return ret;
        }

        /**
         * Unions the entities of every pair under the key through a HashSet, so each appears once
         * but order is lost; with the example in put, key k gives E1 and E2.
         */
        public List<DataEntity> getIdWhoHasKey(String key) {

            if (!this.keyToPair.containsKey(key))
                return Collections.emptyList();

            List<Pair<String, String>> pairsWithId = keyToPair.get(key);

            Set<DataEntity> set = new HashSet<>();
            for (Pair<String, String> pair : pairsWithId) {
                ArrayList<DataEntity> ids = this.PairToIds.get(pair);
                set.addAll(ids);
            }
            return new ArrayList<>(set);
        }
    }

    /**
     * Rejects null data with IllegalArgumentException; the new entity is appended last, so stream
     * returns entities in store order.
     */
    @Override
    public DataEntity store(Data data, DataEntity parent) throws IllegalArgumentException {
        if (data == null)
            throw new IllegalArgumentException("cannot store Null value");

        DataEntity entity = null;
        if (parent != null) {
            // Built before the parent check, so a rejected store still draws an id from the shared
            // counter.
            entity = new DataEntityImp(data, parent);
            // the parent must have been stored before
            if (!this.entites.contains(parent))
                throw new IllegalArgumentException("The DataObject does NOT contain " + parent);

            // Both maps are written only after the check passes, so a rejected parent leaves them
            // untouched.
            this.childToParent.put(entity, parent);
            this.parentChildMap.put(parent, entity);
        } else {
            entity = new DataEntityImp(data);
        }
        this.entites.add(entity);
        return entity;
    }

    @Override
    public DataEntity store(Data data) {

        DataEntity entity = this.store(data, null);

        return entity;
    }

    private PairToID pairToId;

    @Override
    public DataObject filterEntitiesBy(Predicate<DataEntity> predicate) {

        throw new UnsupportedOperationException();
    }

    /**
     * Streams the backing list in store order, roots and children mixed.
     */
    @Override
    public Stream<DataEntity> stream() {
        return entites.stream();
    }

    /**
     * Throws RuntimeException for an unknown entity; otherwise copies its direct children in store
     * order and keeps those the predicate accepts, giving an empty list when there are none.
     */
    @Override
    public List<DataEntity> getChildrenOf(DataEntity entity, Predicate<DataEntity> predicate) throws RuntimeException {
        if (!this.entites.contains(entity))
            throw new RuntimeException("Reuqested entity does not exist - " + entity.toString());
        List<DataEntity> ret = new ArrayList<>();
        if (this.parentChildMap.containsKey(entity))
            ret.addAll(this.parentChildMap.get(entity));

        ret = ret.stream().filter(predicate)
                        .collect(Collectors.toList());
        return ret;

    }

    /**
     * Throws IllegalArgumentException for an unknown entity, and returns empty for a stored root.
     */
    @Override
    public Optional<DataEntity> getParentOf(DataEntity entity) throws IllegalArgumentException {

        if (!this.entites.contains(entity))
            throw new IllegalArgumentException("Reuqested entity does not exist - " + entity.toString());

        DataEntity parent = this.childToParent.get(entity);
        Optional<DataEntity> ret = Optional.ofNullable(parent);

        return ret;
    }

    @Override
    public List<DataEntity> getDecendentsOf(DataEntity dataEntity) throws Exception {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<DataEntity> getAncestorsOf(DataEntity dataEntity) throws Exception {
        throw new UnsupportedOperationException();
    }

    /**
     * Starts at the parent, not at child itself, and returns the nearest ancestor the predicate
     * accepts: for A above B above C, getFirstAncestor(C, p) tests B, then A, then returns empty
     * at the root. An unknown child makes getParentOf throw.
     */
    public Optional<DataEntity> getFirstAncestor(DataEntity child, Predicate<DataEntity> predicate) throws Exception {

        Optional<DataEntity> candidateParent = getParentOf(child);
        while (candidateParent.isPresent()) {

            DataEntity parnet = candidateParent.get();

            if (predicate.test(parnet))
                return candidateParent;
            candidateParent = getParentOf(parnet);

        }

        return Optional.empty();
    }

    @Override
    public String toString() {
        // One line per attribute, tab-separated: the entity's identity hashCode, the name and the
        // value; entities without attributes add no lines.
        StringBuilder stringBuilder = new StringBuilder(this.getClass().getName() + "\n");

        for (DataEntity entity : this.entites) {
            Attributes attributes = entity.getAttributes();
            for (IAttribute attribute : attributes)
                stringBuilder
                                .append(entity.hashCode()).append("\t")
                                .append(attribute.getName())
                                .append("\t")
                                .append(attribute.getValue())
                                .append("\n");

        }
        return stringBuilder.toString();
    }
}
