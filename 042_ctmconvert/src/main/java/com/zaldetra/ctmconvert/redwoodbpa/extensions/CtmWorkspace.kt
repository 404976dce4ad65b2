/*
 * Searches the whole workspace by original name, fetching each item's definition on every call.
 */
package com.zaldetra.ctmconvert.redwoodbpa.extensions

import com.zaldetra.ctmconvert.scriptelement.CtmFolder
import com.zaldetra.ctmconvert.scriptelement.CtmJob
import com.zaldetra.ctmconvert.scriptelement.CtmWorkspace

fun CtmWorkspace.getJobByOriginalName(originalJobDefinitionName: String): List<CtmJob> {
    return this.getAllJobs().filter {
        it.getJobDefinition().name == originalJobDefinitionName
    }
}

/**
 * Folders match on the business-key item name, so a folder named "PROD.APP.chain" matches "chain";
 * jobs compare the full name.
 */
fun CtmWorkspace.getJobChainByOriginalName(originalJobDefinitionName: String): List<CtmFolder> {
    return this.getAllFolders().filter {
        getItemNameFromBusinessKey(it.getJobDefinition().name) == originalJobDefinitionName
    }
}
