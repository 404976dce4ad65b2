/*
 * Lists the supported target versions, each serialized under a dotted version string that toString
 * also returns, and the companion finds the highest and lowest entry.
 */
package com.zaldetra.ctmconvert.qualifyUtils

import java.lang.module.ModuleDescriptor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class TargetHelixVersion {
    @SerialName("9.0.22.000") V9_0_22_000,
    @SerialName("9.0.22.100") V9_0_22_100;

    operator fun Comparable<TargetHelixVersion>.compareTo(other: TargetHelixVersion): Int {
        val currentVersion = ModuleDescriptor.Version.parse(this.toString())
        val otherVersion = ModuleDescriptor.Version.parse(other.toString())
        return currentVersion.compareTo(otherVersion)
    }

    override fun toString(): String {
        return when (this) {
            V9_0_22_000 -> "9.0.22.000"
            V9_0_22_100 -> "9.0.22.100"
        }
    }

    companion object {
        /**
         * maxBy and minBy use the enum's own ordering, which follows declaration order.
         */
        fun max(): TargetHelixVersion {
            return entries.maxBy { it }
        }

        fun min(): TargetHelixVersion {
            return entries.minBy { it }
        }
    }
}
