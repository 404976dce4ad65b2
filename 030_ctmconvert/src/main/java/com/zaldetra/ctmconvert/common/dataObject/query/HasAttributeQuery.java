/*
 * Collects the ids that the DataObject reports, through its whenHasAttribute callback, as having
 * the given attribute.
 */
package com.zaldetra.ctmconvert.common.dataObject.query;

import com.zaldetra.ctmconvert.common.dataObject.DataObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class HasAttributeQuery implements DataObjectQuery {
    private String attribute;

    public HasAttributeQuery(String attribute) {
        this.attribute = attribute;
    }

    @Override
    public List<Integer> filter(DataObject db) {
        List<Integer> ret = new ArrayList<>();
        // Each id the DataObject passes back is appended. When nothing matches, the list comes
        // back empty.
        Consumer<Integer> collector = id -> ret.add(id);
        db.whenHasAttribute(attribute, collector);
        return ret;
    }
}
