@file:JvmName("FactoryKt")

package com.zaldetra.ctmconvert.verification

import java.lang.module.ModuleDescriptor

private const val oldSchedulingAPIVersion = "9.21.0"

/**
 * Compare controlm server versions.
 * Compare controlm version strings in format like 1.2.3.4 where every part is a number.
 * E.g.: 9.21.0.3 > 9.20.0.1
 */
fun String.isGreaterThen(version: String): Boolean {
    // Version.parse throws IllegalArgumentException for strings it cannot parse.
    val currentVersion = ModuleDescriptor.Version.parse(this)
    val otherVersion = ModuleDescriptor.Version.parse(version)

    return currentVersion.compareTo(otherVersion) > 0
}
