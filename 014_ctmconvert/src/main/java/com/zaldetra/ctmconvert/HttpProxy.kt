/*
 * Builds an HttpProxy from raw settings and returns null unless the hostname is non-blank and the
 * trimmed port parses as an Int; both values are stored trimmed.
 */
package com.zaldetra.ctmconvert

data class HttpProxy(val proxyHostname: String, val proxyPort: Int) {
    companion object {
        fun parseOrNull(hostname: String?, port: String?): HttpProxy? {
            return if (hostname != null && hostname.isNotBlank() && isLegalPortNumber(port)) {
                HttpProxy(hostname.trim(), port!!.trim().toInt())
            } else {
                null
            }
        }

        private fun isLegalPortNumber(port: String?) = port != null && port.trim().toIntOrNull() != null
    }
}
