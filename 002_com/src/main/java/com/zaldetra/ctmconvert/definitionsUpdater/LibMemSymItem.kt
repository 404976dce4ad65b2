/*
 * Pairs one remote file path with a pool name and its variable names.
 */
package com.zaldetra.ctmconvert.definitionsUpdater

data class LibMemSymItem(val remoteFilePath: String, val poolName: String, val variableList: List<String>) {
}
