package com.zaldetra.ctmconvert.qualify

/**
 * An abstraction for the current client system ([System]).
 */
interface ISystem {
    /**
     * Gets the system property indicated by the specified [name].
     */
    fun getProperty(name: String): String?

    /**
     * Gets the system environment variable indicated by the specified [name].
     */
    fun getEnv(name: String): String?
}
