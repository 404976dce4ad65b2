/*
 * Holds the single Workspace model that entities are added into. Each SchedEntity is wrapped in an
 * adapter with a null parent and handed to addToWorkspace, which places it in that model. getData
 * returns the live model that has been built up.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.draftwriter.json.adapter.SchedEntityAdapter;
import com.zaldetra.ctmconvert.common.draftwriter.json.adapter.SchedEntityAdapterFactory;
import com.zaldetra.ctmconvert.generated.json.models.Workspace;

public class JSONWorkspace {
    private final Workspace workspace;

    public JSONWorkspace() {
        this.workspace = new Workspace();
    }

    public Workspace getData() {
        return workspace;
    }

    public void addEntity(final SchedEntity entity) {
        // A null parent is passed for every entity added here.
        addEntity(SchedEntityAdapterFactory.createSchedEntityAdapter(entity, null));
    }

    private void addEntity(final SchedEntityAdapter<?> adapter) {
        AddEntityToWorkspaceVisitorKt.addToWorkspace(adapter, workspace);
    }
}
