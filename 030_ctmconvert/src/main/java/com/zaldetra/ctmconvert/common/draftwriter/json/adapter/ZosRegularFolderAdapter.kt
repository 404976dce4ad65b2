/*
 * Turns a scheduling entity into folder JSON that keeps only mainframe-flagged children, takes its
 * name and library from entity attributes with fallbacks, and gives no JSON when no such child
 * exists.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter

import com.zaldetra.ctmconvert.common.SchedEntity
import java.util.Optional

class ZosRegularFolderAdapter(schedEntity: SchedEntity) : RegularFolderAdapter(schedEntity) {

    override fun toJson(): Optional<Any> {
        // Relies on the filtered getChildren, so a folder with only other children is dropped.
        return if (children.isNotEmpty()) super.toJson() else Optional.empty()
    }

    override fun getName(): String {
        return schedEntity.getAttr("FOLDER_MF_NAME") ?: schedEntity.tableName
    }

    override fun getChildren(): List<SchedEntity> {
        return allChildren.filter { it.isMFJob }.toMutableList()
    }

    override fun getFolderLibrary(): Optional<String> {
        // The literal fallback means the returned Optional is never empty.
        val attr = schedEntity.getAttr("TABLE_DSN") ?: "DEFAULT_FOLDER_LIBRARY"
        return Optional.ofNullable(attr)
    }
}
