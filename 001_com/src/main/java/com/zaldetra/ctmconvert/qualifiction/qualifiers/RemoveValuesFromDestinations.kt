/*
 * Strips destination values the target cannot hold, mutating the response's destination entries.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import io.swagger.client.model.ShoutDestinationsListResponse

/**
 * Clears the value of every destination whose type takes no value in SaaS, in place.
 */
fun ShoutDestinationsListResponse.removeValuesFromDestinations() {
    // Types are compared by shortName against each entry's destination field. Null lists and null
    // entries are skipped rather than failing.
    val typesWithoutValue = Destination.values().filter { !it.isValueSupported }.map { it.shortName }
    shoutDestinationLists.orEmpty()
        .flatMap { it.shoutDestinations.orEmpty() }
        .filterNotNull()
        .filter { typesWithoutValue.contains(it.destination) }
        .forEach { it.value = null }
}
