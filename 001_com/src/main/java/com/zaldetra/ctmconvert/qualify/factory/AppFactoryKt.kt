/*
 * Reads EM_HOME as a Path, giving null when it is unset or empty.
 */
package com.zaldetra.ctmconvert.qualify.factory

import java.nio.file.Path
import java.nio.file.Paths

fun emHomePath(): Path? = System.getenv("EM_HOME").let {
    if (it.isNullOrEmpty()) null else Paths.get(it)
}
