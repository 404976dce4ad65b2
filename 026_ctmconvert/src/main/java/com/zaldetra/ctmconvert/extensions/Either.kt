/*
 * Returns the Right value, or null when the Either is a Left.
 */
package com.zaldetra.ctmconvert.extensions

import arrow.core.Either

fun <A, B> Either<A, B>.rightOrNull() = when (this) {
    is Either.Right -> this.value
    is Either.Left -> null
}
