/*
 * Defines a table of unsupported destination and type pairs, plus filters that check API
 * destinations against it. The unsupported-destination filter flattens every destination list in
 * the response, drops null entries, and keeps each destination that any table entry's test
 * accepts. The alert and agent filters narrow a list to the destinations matched by an entry that
 * has the matching flag. In this table, every entry sets exactly one of the two flags.
 */
@file:JvmName("NotificationDestinationsQualifierKt")

package com.zaldetra.ctmconvert.qualifiction.qualifiers

import arrow.core.Either

import com.zaldetra.ctmconvert.ApiFailure
import com.zaldetra.ctmconvert.aapiclient.orDefault

import io.swagger.client.model.ShoutDestination
import io.swagger.client.model.ShoutDestinationsListResponse

// Destination/type pairs that are not supported and how each one gets adjusted
private val unSupportedTypes = listOf(
    UnSupportedType(Destination.User, "Server", isAdjustedToAgent = false, isAdjustedToAlert = true),
    UnSupportedType(Destination.Console, "Server", isAdjustedToAgent = false, isAdjustedToAlert = true),
    UnSupportedType(Destination.Program, "Server", isAdjustedToAgent = true, isAdjustedToAlert = false),
    UnSupportedType(Destination.Terminal, "Server", isAdjustedToAgent = true, isAdjustedToAlert = false),
    UnSupportedType(Destination.User, "Agent", isAdjustedToAgent = false, isAdjustedToAlert = true),
    UnSupportedType(Destination.Console, "Agent", isAdjustedToAgent = false, isAdjustedToAlert = true),
    UnSupportedType(Destination.Log, "Agent", isAdjustedToAgent = false, isAdjustedToAlert = true),
    UnSupportedType(Destination.Alert, "Agent", isAdjustedToAgent = false, isAdjustedToAlert = true)
)

/**
 * A null list of lists, or a null destinations list, counts as empty because of orEmpty. A
 * destination that matches several table entries still appears only once.
 */
fun unsupportedServerDestinations(destinations: Either<ApiFailure, ShoutDestinationsListResponse>?) =
    destinations.orDefault().shoutDestinationLists.orEmpty()
        .flatMap { it.shoutDestinations.orEmpty().filterNotNull() }
        .filter { d -> unSupportedTypes.any { it.test(d) } }

/**
 * Each destination is kept at most once, and their order is preserved. A destination is kept only
 * when a single entry both accepts it and has the alert flag.
 */
fun adjustedToAlert(destinations: List<ShoutDestination>) =
    destinations.filter { d -> unSupportedTypes.any { it.test(d) && it.isAdjustedToAlert } }

/**
 * This works like the alert filter above, but it checks the agent flag instead.
 */
fun adjustedToAgent(destinations: List<ShoutDestination>) =
    destinations.filter { d -> unSupportedTypes.any { it.test(d) && it.isAdjustedToAgent } }
