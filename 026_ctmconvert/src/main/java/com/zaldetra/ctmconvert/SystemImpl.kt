/*
 * ISystem backed directly by JVM system properties and environment variables, both returning null
 * when unset.
 */
package com.zaldetra.ctmconvert

class SystemImpl : ISystem {
    override fun getProperty(name: String): String? = System.getProperty(name)
    override fun getEnv(name: String): String? = System.getenv(name)
}
