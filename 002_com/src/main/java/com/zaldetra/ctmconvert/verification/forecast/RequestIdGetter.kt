/*
 * Holds a random UUID as the request id; get repeats it until next replaces it and returns a fresh
 * one.
 */
package com.zaldetra.ctmconvert.verification.forecast

import java.util.UUID

@SuppressWarnings("WeakerAccess")
class RequestIdGetter {
	private fun getUniqueId() = UUID.randomUUID().toString()

	@Suppress("MemberVisibilityCanBePrivate")
	private var requestId: String = getUniqueId()

	fun get() = requestId

	fun next() : String {
		requestId = getUniqueId()
		return get()
	}
}
