/*
 * Minimal result shape: a numeric return code plus body text.
 */
package com.zaldetra.ctmconvert.verification.forecast

interface Response {
    val returnCode: Int
    val body: String
}
