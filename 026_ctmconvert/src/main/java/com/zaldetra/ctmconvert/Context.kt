/*
 * Lazily resolves the newest installed EM version once, defaulting to an empty string.
 */
package com.zaldetra.ctmconvert

class Context {

    companion object {
        val emVersion by lazy {
            InstalledVersionsParser().newestInstalledEMVersion() ?: ""
        }
    }
}
