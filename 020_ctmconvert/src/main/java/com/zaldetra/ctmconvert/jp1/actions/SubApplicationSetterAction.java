/*
 * Sets the GROUP attribute from the name of the enclosing JP1 unit of type g, as found by
 * Jp1HierarchyUtils for the given id.
 */
package com.zaldetra.ctmconvert.jp1.actions;

import com.zaldetra.ctmconvert.common.dataObject.DataObject;
import com.zaldetra.ctmconvert.common.transformer.workspaces.WorkspaceEntity;
import com.zaldetra.ctmconvert.jp1.globs.Jp1HierarchyUtils;

public class SubApplicationSetterAction implements Action {

    private DataObject dataobject;

    public SubApplicationSetterAction(DataObject dataobject) {
        this.dataobject = dataobject;
    }

    @Override
    public void act(int id, WorkspaceEntity entity) {
        String subApplication;
        subApplication = Jp1HierarchyUtils.getUnitNameByType(id, dataobject, "g");
        // An empty unit name falls back to DEFAULT_SUB_APPLICATION so GROUP is not left empty.
        subApplication = subApplication.equals("") ? "DEFAULT_SUB_APPLICATION" : subApplication;
        entity.addAttribute("GROUP", subApplication);
    }

}
