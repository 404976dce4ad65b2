/*
 * Chooses a scheduling entity for a workspace entity by its runtime type: parentless folders
 * become SmartFolder, nested folders SubFolder, jobs DummyJob, and any other entity is rejected
 * with an unchecked exception.
 */
package com.zaldetra.ctmconvert.common.transformer.sched_entities;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.transformer.workspaces.Folder;
import com.zaldetra.ctmconvert.common.transformer.workspaces.Job;
import com.zaldetra.ctmconvert.common.transformer.workspaces.WorkspaceEntity;

public class DefaultDraftAdapter implements DraftAdapter {

    public class InValidControlMEntityTypeExeption extends RuntimeException {
        private static final long serialVersionUID = -4676180550739558608L;

        public InValidControlMEntityTypeExeption(WorkspaceEntity entity) {
            super("Unrecognized Control-M Entity type: " + entity);
        }
    }

    @Override
    public SchedEntity getSchedEntity(WorkspaceEntity entity) {
        SchedEntity ret = null;
        // The parentless test must come first, because the next branch accepts any Folder;
        // swapping the branches would turn every folder into a SubFolder.
        if(entity instanceof Folder && !entity.hasParent()) {
            ret = new SmartFolder((Folder) entity);
        } else if(entity instanceof Folder) {
            ret = new SubFolder((Folder) entity);
        } else if (entity instanceof Job) {
            ret = new DummyJob(entity);
        } else {
            // A null entity also lands here, since instanceof is false for null.
            throw new InValidControlMEntityTypeExeption(entity);
        }

        return ret;
    }

}
