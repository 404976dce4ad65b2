/*
 * Collects the ids that the DataObject reports, through its WhenAttributeEqual callback, as having
 * the given key equal to the given value.
 */
package com.zaldetra.ctmconvert.common.dataObject.query;

import com.zaldetra.ctmconvert.common.dataObject.DataObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class KeyValueQuery implements DataObjectQuery {
    private String key;
    private String value;

    public KeyValueQuery(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public List<Integer> filter(DataObject db) {
        ArrayList<Integer> ret = new ArrayList<>();
        Consumer<Integer> collector = (id) -> ret.add(id);
        // Ids keep the order in which the callback delivers them, and repeats are kept as given.
        db.WhenAttributeEqual(key, value, collector);
        return ret;
    }
}
