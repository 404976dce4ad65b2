/*
 * Builds HTTP calls out of lambdas that return a Response. retry reruns one call while a predicate
 * accepts its result. isOk and isNotOk are predicates on status 200. runRequests chains calls and
 * moves on only while each returns 200.
 */
@file:JvmName("RestClientKt")

package com.zaldetra.ctmconvert.verification.forecast

const val MILLISECONDS = 1000
const val MINUTES = 60000

/**
 * Each rejected attempt sleeps, then recurses with one fewer retry, keeping that response as
 * lastResponse; with retries = 2 the call runs at most three times.
 */
fun (() -> Response).retry(
    shouldRetry: (Response) -> Boolean,
    retries: Int,
    delayInMilliseconds: Int = 0,
    lastResponse: Response? = null,
): Response {
    // Starting with a negative count means no lastResponse exists, and the !! throws.
    if (retries < 0)
        return lastResponse!!.also {
            println(
                """
                    |HTTP request retry limit reached. last response:
                    |$lastResponse
                """.trimMargin()
            )
        }
    val response: Response = this()
    return if (shouldRetry(response)) {
        Thread.sleep(delayInMilliseconds.toLong())
        retry(
            shouldRetry,
            retries - 1,
            delayInMilliseconds,
            response
        )
    } else {
        response
    }
}

fun isNotOk(): (Response) -> Boolean = { response -> !isOk()(response) }

fun isOk(): (Response) -> Boolean = { response -> response.returnCode == 200 }

// Runs the requests in order, stopping at the first one that does not succeed
fun List<() -> Response>.runRequests(folderName: String): String =
    fold<() -> Response, Response>(ResponseImpl(200, "dummy")) { acc, func ->
        if (isOk()(acc)){
            func()
        } else
            acc
    }.also {
        if (it.returnCode != 200)
            println(
                """
                    |Error: failed getting forecast report for folder '$folderName':
                    |$it
                """.trimMargin()
            )
    }.body
