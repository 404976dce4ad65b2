/*
 * Looks up folders grouped by Control-M server, treating "*" as every server at once.
 */
package com.zaldetra.ctmconvert.verification.forecast

import arrow.core.flatten

class FolderIdsMapping(private val ctmServerToFolders: Map<String, List<Folder>> ) {
    // "*" stands for all Control-M servers
    private fun getByCtm(ctm: String): List<Folder> =
        if (ctm == "*") ctmServerToFolders.values.flatten() else ctmServerToFolders.getOrDefault(ctm, emptyList())

    fun getByCtmAndFolder(ctm: String, folderName: String): Folder {
        // First name match wins; an unknown server or folder yields the shared emptyFolder
        // sentinel.
        return getByCtm(ctm).firstOrNull { it.name==folderName }?:emptyFolder
    }

    fun getAllNames(): Set<String> = ctmServerToFolders.values.flatten().map { it.name }.toSet()
}
