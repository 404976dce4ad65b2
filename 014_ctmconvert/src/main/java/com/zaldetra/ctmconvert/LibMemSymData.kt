/*
 * Holds one control-file entry; the pool name defaults from the remote path.
 */
package com.zaldetra.ctmconvert

data class LibMemSymData(
    val localFilePath: String,
    val remoteFilePath: String,
    val poolName: String = makeValidPoolName(remoteFilePath)
) {
    fun validPoolName(): String = poolName
}
