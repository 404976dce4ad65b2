/*
 * Finds MFT file-transfer jobs, wraps each in GlobalFileWatcherToPool, and counts the jobs where
 * any transfer was converted to pool variables.
 */
package com.zaldetra.ctmconvert.json

import com.fasterxml.jackson.databind.node.ArrayNode
import com.jayway.jsonpath.DocumentContext

class MftVariableHandler (private val context: DocumentContext) {

    fun migrateMftGlobalVariablesToPoolVariables(): Int {
      // Three jobs, two with at least one transfer whose transformToPool returned true, give 2.
      return this.getMftJobs().map { GlobalFileWatcherToPool(it) }.map { it.getTransfers() }.count { it.count{ mftTransfer -> mftTransfer.transformToPool() } > 0 }
    }

    /**
     * Regex match, so any Type containing Job:FileTransfer qualifies.
     */
    private fun getMftJobs() = context.read<ArrayNode>("$..[?(@.Type =~ /Job:FileTransfer/)]")
}
