/*
 * Declares a chain that narrows a set of entity ids with queries. It then hands each remaining id,
 * its children, its attributes or the values of one key to a callback.
 */
package com.zaldetra.ctmconvert.common.dataObject;

import com.zaldetra.ctmconvert.common.dataObject.query.DataObjectQuery;

import java.util.function.Consumer;

public interface DataObjectStream {

    DataObjectStream filterEntites(DataObjectQuery condition);

    void forEachChildesIds(OnMemoryStorer.ParentHandler handler);

    void forEachEntityId(Consumer<Integer> consumer);

    void forEachAttributes(DataObject.AttributeHandler handler);

    void forEachEntityIdWithSpecificAttribute(String attributeName, DataObject.SpecificAttributeHandler handler);
}
