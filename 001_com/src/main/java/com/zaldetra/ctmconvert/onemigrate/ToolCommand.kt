/*
 * Maps a command word to its enum constant by comparing it with each value text.
 */
package com.zaldetra.ctmconvert.onemigrate

enum class ToolCommand(val value: String) {
    Qualify("qualify"),
    Export("export"),
    Show("show"),
    Import("import"),
    Diff("diff"),
    WorkLoadArchive("workload-archive"),
    UNDEFINED("undefined");

    companion object {
        /**
         * Matching ignores case, so "Workload-Archive" gives WorkLoadArchive, while unknown or
         * empty text gives UNDEFINED.
         */
        fun make(command: String): ToolCommand {
            return ToolCommand.entries.firstOrNull { it.value.equals(command, ignoreCase = true) }
                ?: UNDEFINED
        }
    }
}
