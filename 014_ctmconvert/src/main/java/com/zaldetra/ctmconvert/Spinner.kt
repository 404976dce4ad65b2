/*
 * A contract of two calls, start and stop, taking no arguments.
 */
package com.zaldetra.ctmconvert

interface Spinner {
    public fun start()
    public fun stop()
}
