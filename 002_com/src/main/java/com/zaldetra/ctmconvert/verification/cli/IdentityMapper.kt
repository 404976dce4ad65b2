/*
 * A NameMapper that returns each name unchanged, so no renaming is applied.
 */
package com.zaldetra.ctmconvert.verification.cli

class IdentityMapper : NameMapper {
    override fun getMatchingName(name: String): String {
        return name
    }
}
