/*
 * Lists the connection profile kinds, serializable by their constant names.
 */
package com.zaldetra.ctmconvert

import kotlinx.serialization.Serializable

@Serializable
enum class ConnectionProfileType {
    Hadoop, Database, FileTransfer, Informatica, SAP, AWS, Azure
}
