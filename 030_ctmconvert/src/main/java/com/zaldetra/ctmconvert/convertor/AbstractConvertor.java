/*
 * Runs a conversion as three actions in a fixed order: convert asks the subclass for a folders
 * creator, a jobs creator and a hierarchy creator, and calls act on each. Subclasses work from the
 * DataObject and Workspace given at construction, and share the entity-to-workspace map and any
 * source definitions.
 */
package com.zaldetra.ctmconvert.convertor;

import com.zaldetra.ctmconvert.convertor.actions.FoldersCreator;
import com.zaldetra.ctmconvert.convertor.actions.HierarchyCreator;
import com.zaldetra.ctmconvert.convertor.actions.JobsCreator;
import com.zaldetra.ctmconvert.dataObject.DataEntityId;
import com.zaldetra.ctmconvert.dataObject.DataObject;
import com.zaldetra.ctmconvert.workspace.Workspace;
import com.zaldetra.ctmconvert.workspace.WorkspaceId;
import com.zaldetra.ctmconvert.workspace.sourceDefinitions.GeneralSourceDefinitions;

import java.util.HashMap;

public abstract class AbstractConvertor implements Convertor {

    /**
     * Null until addSourceDefinitions is called; the constructor does not set it.
     */
    protected GeneralSourceDefinitions sourceDefinitions;

    protected HashMap<DataEntityId, WorkspaceId> dataEntityToWorkspaceEntityMap = new HashMap<>();

    protected DataObject             dataObject;
    protected Workspace              workspace;

    public AbstractConvertor(DataObject dataObject, Workspace workspace) {

        this.dataObject = dataObject;
        this.workspace = workspace;

    }

    public abstract FoldersCreator getFoldersCreator();

    public abstract JobsCreator getJobsCreator();

    public abstract HierarchyCreator createHierarchy();

    /**
     * Each getter is called again on every convert, and an exception from one act stops the
     * actions after it.
     */
    @Override
    public void convert() {
        getFoldersCreator().act();
        getJobsCreator().act();
        createHierarchy().act();

    }

    public void addSourceDefinitions(GeneralSourceDefinitions sourceDefinitions) {
        this.sourceDefinitions = sourceDefinitions;
    }

}
