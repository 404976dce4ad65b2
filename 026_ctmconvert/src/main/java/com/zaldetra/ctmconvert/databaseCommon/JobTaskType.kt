/*
 * Maps task type display strings to enum entries by an exact, case-sensitive match on value.
 */
package com.zaldetra.ctmconvert.databaseCommon

import com.zaldetra.ctmconvert.CommonLogger

enum class JobTaskType(val value: String) {
    SmartFolder("SMART Table"),
    SubFolder("Sub-Table"),
    Job("Job"),
    Command("Command"),
    Detached("Detached"),
    Dummy("Dummy"),
    ;

    companion object {
        fun from(findValue: String, logger: CommonLogger): JobTaskType =
            try {
                // The first entry whose value matches wins. An unknown string is logged as an
                // error and falls back to Job instead of throwing.
                JobTaskType.entries.first { it.value == findValue }
            } catch (e: NoSuchElementException) {
                logger.error("Value $findValue not found in JobTaskType enum. 'Job' will be used")
                Job
            }
    }
}
