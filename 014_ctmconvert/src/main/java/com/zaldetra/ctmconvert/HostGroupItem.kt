/*
 * Pairs a host group name with its agent list rendered as JSON.
 */
package com.zaldetra.ctmconvert

data class HostGroupItem(val name: String, val json: String)
