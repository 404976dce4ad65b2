/*
 * The contract for turning a name into the name it matches.
 */
package com.zaldetra.ctmconvert.verification.cli

interface NameMapper {
    fun getMatchingName(name: String): String
}
