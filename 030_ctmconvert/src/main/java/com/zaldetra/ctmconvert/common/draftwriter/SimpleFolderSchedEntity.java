/*
 * A folder-type scheduling entity, created with TYPE.TABLE, whose children are the list passed in.
 * getChildren returns that same list object, so later changes to the list are visible through the
 * folder.
 */
package com.zaldetra.ctmconvert.common.draftwriter;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.transformer.sched_entities.DefaultSchedEntity;

import java.util.List;

/**
 * Class on behalf of the folder entity
 * @see SchedEntity
 */

public class SimpleFolderSchedEntity extends DefaultSchedEntity {

    private final List<SchedEntity> children;

    public SimpleFolderSchedEntity(final String name, final List<SchedEntity> child) {
        super(name, TYPE.TABLE);
        children = child;
    }

    @Override
    public List<SchedEntity> getChildren() {
        return children;
    }
}
