/*
 * Folder entity that keeps the input XML element it was built from and returns its children
 * filtered by type, as all entities, jobs or subfolders, in a new list each time.
 */
package com.zaldetra.ctmconvert.scriptelement;

import com.zaldetra.ctmconvert.workspace.entities.BaseFolder;

import java.util.ArrayList;
import java.util.List;

public class CtmFolder extends BaseFolder implements CtmFolderBaseApi{

    /**
     * Set once in the constructor and returned unchanged by getFolderInputXmlData.
     */
    private final CtmXmlElement folderInputXmlData;

    public CtmFolder(CtmXmlElement folderInputXmlData) {
        this.folderInputXmlData = folderInputXmlData;
    }

    @Override
    public CtmBaseEntity getBaseEntity() {
        return this;
    }

    @Override
    public CtmXmlElement getFolderInputXmlData() {
        return folderInputXmlData;
    }

    // Returns the direct children that are CtmBaseEntity instances
    public List<CtmBaseEntity> getAllSubEntities() {
        // Children that are not CtmBaseEntity are skipped; order follows getChildren, and changing
        // the returned list does not change the folder's children.
        List<CtmBaseEntity> listOfSubEntities = new ArrayList<CtmBaseEntity>();
        getChildren().stream()
                .filter(entity -> entity instanceof CtmBaseEntity)
                .forEach(entity -> listOfSubEntities.add((CtmBaseEntity)entity));
        return listOfSubEntities;
    }

    /**
     * Only direct children are searched, so jobs inside subfolders are not included.
     */
    public List<CtmJob> getJobs() {
        List<CtmJob> listOfJobs = new ArrayList<CtmJob>();
        getAllSubEntities().stream()
                .filter(entity -> entity instanceof CtmJob)
                .forEach(entity -> listOfJobs.add((CtmJob)entity));
        return listOfJobs;
    }

    public List<CtmFolder> getSubFolders() {
        List<CtmFolder> listOfSubFolders = new ArrayList<CtmFolder>();
        getAllSubEntities().stream()
                .filter(entity -> entity instanceof CtmFolder)
                .forEach(entity -> listOfSubFolders.add((CtmFolder)entity));
        return listOfSubFolders;
    }
}
