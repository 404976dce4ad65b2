/*
 * Pairs a job's names with its JSON node and works out once, at construction, whether PGP
 * encryption is enabled.
 */
package com.zaldetra.ctmconvert.json

import com.fasterxml.jackson.databind.JsonNode

data class MftJob(val parentName: String, val jobName: String, private val node: JsonNode) {
    
    /**
     * True if any Variables entry sets FTP-PGP_ENABLE1 through 5 to the text "1"; a missing
     * Variables field gives false.
     */
    val hasPgpEncryption: Boolean = node.get("Variables")
            ?.any { variable ->
                IntRange(1,5).map { "FTP-PGP_ENABLE$it" }.any { pgpAttribute ->
                    variable.has(pgpAttribute) && variable.get(pgpAttribute).textValue() == "1"
                }
            } ?: false
}
