/*
 * Declares the automation API endpoint and credential accessors, plus a helper that normalizes
 * endpoint strings.
 */
package com.zaldetra.ctmconvert.onequalify

interface AapiArguments {
    fun apiEndpoint(): String
    fun apiUser(): String
    fun apiPassword(): String

    companion object {
        fun fixApiEndpoint(apiEndpoint: String): String {
            return when {
                // A trailing slash after the "/automation-api" suffix is dropped; anything else
                // gets the suffix appended, so "h" becomes "h/automation-api".
                apiEndpoint.endsWith("/automation-api/") -> apiEndpoint.dropLast(1)
                apiEndpoint.endsWith("/automation-api") -> apiEndpoint

                else -> {
                    "$apiEndpoint/automation-api"
                }
            }
        }
    }
}
