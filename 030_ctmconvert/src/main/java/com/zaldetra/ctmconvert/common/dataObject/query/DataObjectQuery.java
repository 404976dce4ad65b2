/*
 * Contract for queries that return matching record ids from a DataObject.
 */
package com.zaldetra.ctmconvert.common.dataObject.query;

import com.zaldetra.ctmconvert.common.dataObject.DataObject;

import java.util.List;

public interface DataObjectQuery {
    List<Integer> filter(DataObject db);
}
