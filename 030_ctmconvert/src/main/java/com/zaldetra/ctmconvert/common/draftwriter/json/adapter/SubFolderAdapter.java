/*
 * Builds a sub-folder model for a SUB_FOLDER or SUB_TABLE entity. When the entity is marked as a
 * reference, the model also carries the referenced path. A sub-folder reports no used variables of
 * its own.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.generated.json.models.base.BaseFolder;
import com.zaldetra.ctmconvert.generated.json.models.folder.SubFolder;

import java.util.HashSet;
import java.util.Set;

public class SubFolderAdapter extends BaseFolderAdapter<SubFolder.Type> {

    @Override
    public Set<String> getAllUsedVariablesInEntityProperties() {
        // A new empty set is returned on each call, so callers may add to it.
        return new HashSet<>();
    }

    public SubFolderAdapter(final SchedEntity entity, SchedEntity parent) {
        super(entity, parent);
    }

    @Override
    public SubFolder.Type getType() {
        return SubFolder.Type.SUB_FOLDER;
    }

    @Override
    protected BaseFolder buildBaseFolder() {
        final SubFolder subFolder = new SubFolder().withType(getType());

        String isReference = schedEntity.getAttr("IS_REFERENCE");

        // Only the exact string "1" marks a reference. A missing IS_REFERENCE or any other value
        // leaves the reference path unset.
        if ((isReference != null) && (isReference.equals("1"))) {
            // Referenced folders
            String referencePath = schedEntity.getAttr("REFERENCED_PATH");
            subFolder.withReferencePath(referencePath);
        }

        return subFolder;
    }
}
