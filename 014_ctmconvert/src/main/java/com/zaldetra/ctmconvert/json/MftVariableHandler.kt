package com.zaldetra.ctmconvert.json

import com.fasterxml.jackson.databind.node.ArrayNode
import com.jayway.jsonpath.DocumentContext

class MftVariableHandler(private val context: DocumentContext) {

    /**
     * Returns the number of file transfer jobs with at least one transfer moved to a pool.
     */
    fun migrateMftGlobalVariablesToPoolVariables() : Int {
        // This counts jobs, not transfers. count visits every transfer, so transformToPool runs on
        // each one.
        return getMftJobs()
                .map{ GlobalFileWatcherToPool(it); }
                .map{ it.transfers }
                .filter { it.count { it.transformToPool() } > 0 }
                .count()
    }
    
    private fun getMftJobs() : ArrayNode {
        // Matches objects at any depth whose Type fits the pattern.
        return context.read("$..[?(@.Type =~ /Job:FileTransfer/)]")
    }
}
