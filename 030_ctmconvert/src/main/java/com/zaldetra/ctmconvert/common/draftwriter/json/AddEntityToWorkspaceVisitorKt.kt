/*
 * Adds an adapter's JSON to a Workspace as an additional property keyed by the adapter's name. A
 * RegularFolderAdapter also adds the JSON of its zosAdapter. Adapters whose toJson is empty add
 * nothing.
 */
@file:JvmName("AddEntityToWorkspaceVisitorKt")

package com.zaldetra.ctmconvert.common.draftwriter.json

import com.zaldetra.ctmconvert.common.draftwriter.json.adapter.RegularFolderAdapter
import com.zaldetra.ctmconvert.common.draftwriter.json.adapter.SchedEntityAdapter
import com.zaldetra.ctmconvert.generated.json.models.Workspace

fun SchedEntityAdapter<*>.addToWorkspace(workspace: Workspace ):Unit {
    // The two branches look alike, but the smart cast in the first one makes the call resolve to
    // the RegularFolderAdapter overload of visit.
    when(this) {
        is RegularFolderAdapter -> this.visit(workspace)
        else -> this.visit(workspace)
    }
}

private fun SchedEntityAdapter<*>.visit(workspace: Workspace):Unit {
    workspace.addToWorkspace(this)
}

private fun RegularFolderAdapter.visit(workspace: Workspace):Unit {
    workspace.addToWorkspace(this)
    workspace.addToWorkspace(this.zosAdapter)
}

private fun Workspace.addToWorkspace(schedEntityAdapter: SchedEntityAdapter<*>) {
    schedEntityAdapter.toJson().ifPresent { this.setAdditionalProperty(schedEntityAdapter.name, it) }
}
