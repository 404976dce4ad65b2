/*
 * Declares lookups of named system properties and environment variables; each lookup may return
 * null.
 */
package com.zaldetra.ctmconvert

interface ISystem {
    fun getProperty(name: String): String?
    fun getEnv(name: String): String?
}
