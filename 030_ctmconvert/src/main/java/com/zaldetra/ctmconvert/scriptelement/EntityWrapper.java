/*
 * Lets a type act as a workspace entity by forwarding id, name, type and parent access to the
 * CtmBaseEntity returned by getBaseEntity.
 */
package com.zaldetra.ctmconvert.scriptelement;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.workspace.IWorkspaceEntity;
import com.zaldetra.ctmconvert.workspace.WorkspaceId;
import com.zaldetra.ctmconvert.workspace.entities.Folder;

import java.util.Optional;

public interface EntityWrapper extends IWorkspaceEntity {
    /**
     * Source of all forwarded state; each default method calls it again, so it must not return
     * null.
     */
    CtmBaseEntity getBaseEntity();

    @Override
    default WorkspaceId getId() {
        return getBaseEntity().getId();
    }

    @Override
    default void setParent(Folder folder) {
        getBaseEntity().setParent(folder);
    }

    @Override
    default Optional<Folder> getParent() {
        return getBaseEntity().getParent();
    }

    @Override
    default String getName() {
        return getBaseEntity().getName();
    }

    @Override
    default SchedEntity.TYPE getType() {
        return getBaseEntity().getType();
    }
}
