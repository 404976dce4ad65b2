/*
 * Adapts a folder-like workspace entity as a SMART_TABLE whose table name is its job name.
 * getChildren skips children that are not orderable. It wraps Folders and XmlEntities typed
 * SMART_TABLE or SUB_TABLE as SubFolderSchedEntity and everything else as JobSchedEntity, so
 * nested tables repeat the same walk through those wrappers.
 */
package com.zaldetra.ctmconvert.workspace.schedentity;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.workspace.IWorkspaceEntity;
import com.zaldetra.ctmconvert.workspace.OrderableEntity;
import com.zaldetra.ctmconvert.workspace.entities.Folder;
import com.zaldetra.ctmconvert.workspace.entities.XmlEntity;

import java.util.ArrayList;
import java.util.List;

public class SmartFolderSchedEntity extends OrderableSchedEntity {
    /**
     * Runs after the super constructor has set entity; an entity that is not a Folder leaves
     * this null.
     */
    private Folder folder = entity instanceof Folder ? (Folder) entity : null;

    public class SubFolderUnsupportedRuntimeException extends RuntimeException {
        private static final long serialVersionUID = 1L;

        public SubFolderUnsupportedRuntimeException(String message) {
            super(message);
        }
    }

    public SmartFolderSchedEntity(OrderableEntity orderableEntity) {
        super(orderableEntity);
    }

    @Override
    public SchedEntity.TYPE type() {
        return SchedEntity.TYPE.SMART_TABLE;
    }

    @Override
    public List<SchedEntity> getChildren() {
        List<SchedEntity> ret = new ArrayList<>();
        List<IWorkspaceEntity> childrenList = folder != null ? folder.getChildren() : null;
        if (childrenList != null) {
            for (IWorkspaceEntity child : childrenList) {
            	// Both wrappers need an OrderableEntity, so skipping the others here avoids a
            	// ClassCastException on the cast.
            	if (!(child instanceof OrderableEntity)) {
                	continue;
                }
            	
                // This test differs from the base class: here any orderable child that is neither
                // a Folder nor a table-typed XmlEntity becomes a job.
                if (child instanceof Folder || isSubTableOrSmartTable(child)) {
                    OrderableSchedEntity job = new SubFolderSchedEntity((OrderableEntity) child);
                    ret.add(job);
                } else {
                    OrderableSchedEntity job = new JobSchedEntity((OrderableEntity) child);
                    ret.add(job);
                }
            }
        }
        return ret;
    }

    /**
     * The XmlEntity check comes first, so an entity of another kind with a table type still counts
     * as a job unless it is a Folder.
     */
    private boolean isSubTableOrSmartTable(IWorkspaceEntity child) {
        return child instanceof XmlEntity &&
                (child.getType() == SchedEntity.TYPE.SMART_TABLE ||
                        child.getType() == SchedEntity.TYPE.SUB_TABLE);
    }

    @Override
    public String getTableName() {
        return this.getJobName();
    }
}
