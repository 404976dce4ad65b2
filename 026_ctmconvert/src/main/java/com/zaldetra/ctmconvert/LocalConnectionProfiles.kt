/*
 * Sealed result carrying type and nodeId; implementations must share this package and module.
 */
package com.zaldetra.ctmconvert

sealed interface LocalConnectionProfiles {
    val type: String
    val nodeId: String
}
