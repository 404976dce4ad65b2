/*
 * Wraps a Data with a fresh DataEntityId and an optional parent, passing attribute and type
 * requests on to the Data; children and ancestors are not kept here, and those two calls throw
 * UnsupportedOperationException.
 */
package com.zaldetra.ctmconvert.dataObject.entities;

import com.zaldetra.ctmconvert.dataObject.Attributes;
import com.zaldetra.ctmconvert.dataObject.Data;
import com.zaldetra.ctmconvert.dataObject.DataEntity;
import com.zaldetra.ctmconvert.dataObject.DataEntityId;

import java.util.List;
import java.util.Optional;

/**
 * Does not override equals or hashCode, so entities compare by identity; the HashMap keys and
 * List.contains checks in InMemoryDataObject rely on that.
 */
public class DataEntityImp implements DataEntity {
    private Data             data;
    private DataEntityId     id;
    private DataEntity       parent;

    public DataEntityImp(Data data) {
        this.data = data;
        // Each construction draws a new id, so wrapping the same Data twice gives two distinct
        // ids.
        this.id = new DataEntityId();
    }

    public DataEntityImp(Data data, DataEntity parent) {
        this.data = data;
        this.parent = parent;
        this.id = new DataEntityId();
    }

    @Override
    public Attributes getAttributes() {
        return this.data.getAttributes();
    }

    @Override
    public Data getData() {
        return this.data;
    }

    @Override
    public DataEntityId getId() {
        return this.id;
    }

    @Override
    public Optional<DataEntity> getParent() {
        // Empty when built with the one-argument constructor or with a null parent.
        Optional<DataEntity> toRet = Optional.empty();
        if (this.parent != null)
            toRet = Optional.of(this.parent);
        return toRet;
    }

    @Override
    public List<DataEntity> getChildren() {
        throw new UnsupportedOperationException();

    }

    @Override
    public List<DataEntity> getAncestors() {
        throw new UnsupportedOperationException();

    }

    @Override
    public String getDataType() {
        return this.data.getDataType();
    }

    @Override
    public String toString() {
        return "DataEntityImp [data=" + data + ", id=" + id + "]";
    }

}
