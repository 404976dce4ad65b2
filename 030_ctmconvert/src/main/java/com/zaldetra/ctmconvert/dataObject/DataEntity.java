/*
 * Extends Data with the wrapped Data, an id, an optional parent and lists of children and
 * ancestors.
 */
package com.zaldetra.ctmconvert.dataObject;

import java.util.List;
import java.util.Optional;

public interface DataEntity extends Data {

    Data getData();

    DataEntityId getId();

    Optional<DataEntity> getParent();

    List<DataEntity> getChildren();

    List<DataEntity> getAncestors();

}
