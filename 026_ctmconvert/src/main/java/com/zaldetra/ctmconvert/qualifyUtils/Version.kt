/*
 * Wraps a version string that may be null and compares versions with the JDK module version
 * parser, treating null or empty as 0.
 */
package com.zaldetra.ctmconvert.qualifyUtils

import java.lang.module.ModuleDescriptor

class Version(private val version: String?) : Comparable<Version> {
    override operator fun compareTo(other: Version): Int {
        val versionA = ModuleDescriptor.Version.parse(formatVersion(this.toString()))
        val versionB = ModuleDescriptor.Version.parse(formatVersion(other.toString()))
        return versionA.compareTo(versionB)
    }

    override fun toString(): String = if (version.isNullOrEmpty()) "0" else version

    private fun formatVersion(version: String): String {
        if (version == "0") {
            return version
        }
        val elements = version.split(".")
        // Pads the last part with trailing zeros to three characters, so 1.2.3 becomes 1.2.300.
        return "${elements.dropLast(1).joinToString(".")}.${elements.last().padEnd(3, '0')}"
    }
}
