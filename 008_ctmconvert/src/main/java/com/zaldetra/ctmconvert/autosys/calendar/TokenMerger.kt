/*
 * Declares TokenMerger, whose isMerged method takes no arguments and returns Unit.
 */
package com.zaldetra.ctmconvert.autosys.calendar

class TokenMerger {
    fun isMerged() {

    }
}
