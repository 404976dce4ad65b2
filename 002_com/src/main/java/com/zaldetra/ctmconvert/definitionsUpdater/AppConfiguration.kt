/*
 * Holds the countOfParallelExtractorsForFolders setting; default() builds one from the top-level
 * defaultCountOfParallelExtractorsForFolders value.
 */
package com.zaldetra.ctmconvert.definitionsUpdater

data class AppConfiguration(val countOfParallelExtractorsForFolders: Int) {
    companion object {
        fun default() : AppConfiguration {
            return AppConfiguration(defaultCountOfParallelExtractorsForFolders)
        }
    }
}
