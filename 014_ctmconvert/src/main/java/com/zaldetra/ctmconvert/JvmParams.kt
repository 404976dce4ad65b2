/*
 * Reduces a list of JVM command-line arguments to a record of which proxy host and port system
 * properties appear, plus the first -Xmx option. fromCliParams runs each private check over the
 * same list, and every check trims an argument before matching its prefix.
 */
package com.zaldetra.ctmconvert

data class JvmParams(val usingHttpProxyHostName: Boolean,
                     val usingHttpsProxyHostName: Boolean,
                     val usingHttpProxyPort : Boolean,
                     val usingHttpsProxyPort : Boolean,
                     val maxHeapSize: String ) {

    companion object {
        fun fromCliParams(params: List<String>): JvmParams {

            // Arguments are positional, so the HTTP port check must come before the HTTPS one to
            // match the constructor order.
            return JvmParams(
                isUsingHttp(params),
                isUsingHttps(params),
                isUingHttpPort(params),
                isUingHttpsPort(params),
                getMaxHeapSize(params)
            )
        }

        /**
         * Returns the whole trimmed argument, e.g. "-Xmx4g" rather than "4g"; if it is repeated,
         * the first one wins.
         */
        private fun getMaxHeapSize(params: List<String>): String {
            return (params
                .map { it.trim() }
                .filter { it.startsWith("-Xmx") }
                .firstOrNull() ?: "Not specified")
        }

        private fun isUsingHttp(params: List<String>): Boolean {
            return params.any { it.trim().startsWith("-Dhttp.proxyHost=") }
        }

        private fun isUsingHttps(params: List<String>): Boolean {
            return params.any { it.trim().startsWith("-Dhttps.proxyHost=") }
        }

        private fun isUingHttpsPort(params: List<String>): Boolean {
            return params.any { it.trim().startsWith("-Dhttps.proxyPort=") }
        }
        private fun isUingHttpPort(params: List<String>): Boolean {
            return params.any { it.trim().startsWith("-Dhttp.proxyPort=") }
        }
    }
}
