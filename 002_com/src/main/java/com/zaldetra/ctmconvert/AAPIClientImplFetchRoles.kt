/*
 * Looks up roles by name concurrently in the caller's coroutine scope, returning one entry per
 * name in input order, with null where a lookup yields nothing or fails with an API error.
 */
package com.zaldetra.ctmconvert

import io.swagger.client.ApiException
import io.swagger.client.model.RoleData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Every lookup is started before any is awaited, so the requests overlap, and awaiting in list
 * order keeps each result at its name's index.
 */
internal suspend fun CoroutineScope.fetchRoles(impl: AAPIClientImpl, roleNames: List<String>): List<RoleData?> =
        roleNames.map { roleName ->
            async {
                try {
                    impl.getRoleBy(roleName).orNull()
                } catch (apiException: ApiException) {
                    // Only ApiException is turned into a logged warning and null, so other
                    // exceptions are not caught here.
                    impl.logger.warning("""
                                                |unable to retrieve role $roleName
                                                |${apiException.responseBody ?: ""}
                                            """.trimMargin(),
                            apiException)
                    null
                }
            }
        }.map { it.await() }
