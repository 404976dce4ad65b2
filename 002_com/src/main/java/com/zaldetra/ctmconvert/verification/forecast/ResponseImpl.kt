/*
 * Immutable data-class holder for a Response's return code and body.
 */
package com.zaldetra.ctmconvert.verification.forecast

data class ResponseImpl(override val returnCode: Int,
                        override val body: String) : Response
