/*
 * Pairs a destination with an address. test matches a ShoutDestination whose destination equals
 * the pair's short name and whose address is equal.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import io.swagger.client.model.ShoutDestination

data class UnSupportedType(
    val destination: Destination,
    val address: String,
    val isAdjustedToAgent: Boolean = false,
    val isAdjustedToAlert: Boolean = false
) {
    fun test(d: ShoutDestination) =
        d.destination == destination.shortName && d.address == address
}
