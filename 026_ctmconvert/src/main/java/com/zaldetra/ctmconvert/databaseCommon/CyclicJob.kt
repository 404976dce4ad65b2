/*
 * Maps the cyclic flag strings "1" and "0" to enum constants and back.
 */
package com.zaldetra.ctmconvert.databaseCommon

enum class CyclicJob(value: String) {
    Cyclic("1"),
    NotCyclic("0");

    val value: String

    init {
        this.value = value
    }

    companion object {
        /**
         * Uses first, so a string other than "1" or "0" throws NoSuchElementException.
         */
        fun from(findValue: String): CyclicJob = CyclicJob.values().first { it.value == findValue }
    }
}
