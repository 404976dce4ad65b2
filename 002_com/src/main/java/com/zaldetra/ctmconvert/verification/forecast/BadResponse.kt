/*
 * Adapts a caught exception into a Response, always reporting return code 0.
 */
package com.zaldetra.ctmconvert.verification.forecast

data class BadResponse(val e: Exception) : Response {
	override val returnCode: Int = 0
	/**
	 * A null message falls back to the exception's own string form.
	 */
	override val body: String = e.message ?: "${e}"
}
