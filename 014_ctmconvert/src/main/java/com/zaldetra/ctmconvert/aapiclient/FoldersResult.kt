/*
 * Bundles API failures, the parsed Folders and per-folder error details, which default to an empty
 * list.
 */
package com.zaldetra.ctmconvert.aapiclient

import com.zaldetra.ctmconvert.ApiFailure
import com.zaldetra.ctmconvert.json.Folders

data class FoldersResult(
    val errors: List<ApiFailure>,
    val folder: Folders,
    val errorFolders: List<FolderErrorInfo> = emptyList(),
)
