/*
 * Extensions used by the JSON adapters: wrapping nullable values as Optional, mapping an
 * output-operation string to the JSON enum, and choosing a folder library from an entity's
 * children and attributes.
 */
@file:JvmName("AdapterUtilsKt")

package com.zaldetra.ctmconvert.common.draftwriter.json.adapter

import com.zaldetra.ctmconvert.common.SchedEntity
import com.zaldetra.ctmconvert.generated.json.models.if_schema.actions.OutputHandling
import com.zaldetra.ctmconvert.ondo.DoOutput
import java.util.Optional

fun <T : Any> T?.asOptional():Optional<T> {
    return Optional.ofNullable(this)
}


/**
 * Matches against the toString of each DoOutput.Operation constant, so the text of Move gives
 * MOVE. Any unmatched string, including an empty one, gives DELETE.
 */
fun String.parseOperation(): OutputHandling.Operation {
    return when (this) {
        DoOutput.Operation.Copy.toString() -> OutputHandling.Operation.COPY
        DoOutput.Operation.File.toString() -> OutputHandling.Operation.FILE
        DoOutput.Operation.Move.toString() -> OutputHandling.Operation.MOVE
        DoOutput.Operation.NewDest.toString() -> OutputHandling.Operation.NEW_DESTINATION
        DoOutput.Operation.ChangeClass.toString() -> OutputHandling.Operation.CHANGE_CLASS
        DoOutput.Operation.Print.toString() -> OutputHandling.Operation.PRINT
        DoOutput.Operation.Delete.toString() -> OutputHandling.Operation.DELETE
        else -> OutputHandling.Operation.DELETE
    }
}

/**
 * Present only when some child is a mainframe job. In that case it is the TABLE_DSN attribute, or
 * the literal DEFAULT_FOLDER_LIBRARY when that attribute is null.
 */
fun SchedEntity.getFolderLibrary():Optional<String> {
    return if(this.hasZosChildren()){
    (this.getAttr("TABLE_DSN") ?: "DEFAULT_FOLDER_LIBRARY")
            .asOptional()} else Optional.empty()
}

/**
 * An empty child list gives false.
 */
fun SchedEntity.hasZosChildren():Boolean {
    return this.children.any{it.isMFJob}
}
