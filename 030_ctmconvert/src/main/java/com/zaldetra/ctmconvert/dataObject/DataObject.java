/*
 * Declares a tree of DataEntity objects: store wraps Data in a new entity under an optional
 * parent, and the queries return a parent, filtered children, descendants, ancestors, or a stream
 * of all entities.
 */
package com.zaldetra.ctmconvert.dataObject;

import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Stream;

public interface DataObject {

    Optional<DataEntity> getParentOf(DataEntity dataEntity) throws IllegalArgumentException;

    List<DataEntity> getChildrenOf(DataEntity parentDataEntity, Predicate<DataEntity> filter) throws RuntimeException;

    List<DataEntity> getDecendentsOf(DataEntity dataEntity) throws Exception;

    List<DataEntity> getAncestorsOf(DataEntity dataEntity) throws Exception;

    Stream<DataEntity> stream();

    DataObject filterEntitiesBy(Predicate<DataEntity> predicate);

    /**
     * Stores a root entity with no parent.
     */
    default DataEntity store(Data data) throws IllegalArgumentException {
        return this.store(data, null);
    }

    public DataEntity store(Data data, DataEntity parent) throws IllegalArgumentException;

}
